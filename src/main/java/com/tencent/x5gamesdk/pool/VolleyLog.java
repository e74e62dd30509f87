/*
 * Writes debug messages at verbose level only while DEBUG is true. Each message is prefixed with
 * the thread id and the calling class and method.
 */
package com.tencent.x5gamesdk.pool;

import android.util.Log;

import java.util.Locale;

public class VolleyLog {
   public static boolean DEBUG = false;
   public static String TAG = "Volley";

   public static void d(String format, Object... args) {
      if(DEBUG) {
         Log.v(TAG, buildMessage(format, args));
      }

   }

   private static String buildMessage(String format, Object... args) {
      if(args != null) {
         // A null args array leaves format as the literal message, with no String.format pass.
         format = String.format(Locale.US, format, args);
      }

      String name = "<unknown>";
      StackTraceElement[] trace = (new Throwable()).fillInStackTrace().getStackTrace();
      // The stack is captured inside buildMessage, so index 0 is buildMessage and index 1 is d;
      // starting at 2 lands on the method that called d.
      int index = 2;

      String caller;
      while(true) {
         if(index < trace.length) {
            if(trace[index].getClass().equals(VolleyLog.class)) {
               ++index;
               continue;
            }

            caller = trace[index].getClassName();
            int separator = caller.lastIndexOf(46);
            // The class name is cut after the last of each of two separator characters in turn,
            // then joined with the method name to form the caller label.
            caller = caller.substring(separator + 1);
            separator = caller.lastIndexOf(36);
            name = trace[index].getMethodName();
            caller = caller.substring(separator + 1);
            caller = caller + "." + name;
            break;
         }

         // A trace too short to reach the caller frame leaves the label as <unknown>.
         caller = name;
         break;
      }

      // Thread 12 logging "done" from Foo.bar yields "[12] Foo.bar: done".
      return String.format(Locale.US, "[%d] %s: %s", new Object[]{Long.valueOf(Thread.currentThread().getId()), caller, format});
   }
}
