/*
 * Performs the one-time startup of the game SDK and holds the static build, engine, channel, extra
 * and debug values that SdkConfigProvider later reads. initialize resolves the resource apk path,
 * either a copy extracted from assets or the host apk, and passes it to ResourceLoader. It then
 * sets up the TBS environment and WUP handler through initServices and the plugin manager through
 * initPlugins. After that it starts the core task manager and the game player engine. A
 * synchronized guard flag makes later calls do nothing once a full pass has finished.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.impl.GameServiceImpl;
import com.tencent.mtt.game.export.GamePlayerEngine;
import com.tencent.x5gamesdk.common.app.ContextHolder;
import com.tencent.x5gamesdk.common.plugin.PluginManager;
import com.tencent.x5gamesdk.common.plugin.ServiceConnector;
import com.tencent.x5gamesdk.common.utils.CpuInfoUtils;
import com.tencent.x5gamesdk.common.utils.GpuInfoUtils;
import com.tencent.x5gamesdk.common.utils.LinuxToolsJni;
import com.tencent.x5gamesdk.common.wup.WupManager;
import com.tencent.x5gamesdk.tbs.common.base.BaseEnvironment;
import com.tencent.x5gamesdk.tbs.common.core.CoreInitializer;
import com.tencent.x5gamesdk.tbs.common.core.CoreTaskManager;
import com.tencent.x5gamesdk.tbs.common.core.TbsEnvironment;
import com.tencent.x5gamesdk.tbs.common.resource.ResourceLoader;
import com.tencent.x5gamesdk.tbs.common.settings.SdkSettings;
import com.tencent.x5gamesdk.tbs.common.wup.TbsWupHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GameSdkInitializer {
   /**
    * The build, engine and channel codes are read on each call by SdkConfigProvider, so changing
    * them before initialize alters what the core receives.
    */
   static String channelCode = "GA";
   static String engineCode = "GE";
   static String buildNumber = "9422";
   /**
    * Set only at the end of initialize, so a step that throws leaves it false and the next call
    * runs every step again.
    */
   private static boolean initialized = false;
   private static String statusCode = "0";
   static boolean debugMode;
   static String extraParam = "";

   // Copies the bundled resource apk out of the assets and records its version.
   private static boolean extractResourceApk(Context context, File file) {
      InputStream input = null;
      FileOutputStream output = null;
      try {
         input = context.getAssets().open("gamesdk_res.apk");
         // The null result is handled as a failed extraction, so resolveApkPath falls back to the
         // host apk path.
         if (input == null) {
            return false;
         }

         // The files directory may lack the parent folder on first run; without it the
         // FileOutputStream would throw and extraction would fail.
         if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
         }

         output = new FileOutputStream(file);
         // Copies in 102400-byte chunks, so a 250000-byte asset takes three writes of 102400,
         // 102400 and 45200 bytes.
         byte[] buffer = new byte[102400];

         while (true) {
            int read = input.read(buffer);
            // The loop stops on -1 at end of stream; a zero read also ends it, which is harmless
            // because the buffer is never empty.
            if (read <= 0) {
               break;
            }

            output.write(buffer, 0, read);
         }

         // The version stamp is written only after the whole copy succeeds, so an interrupted copy
         // leaves no stamp and the next start extracts again.
         context.getSharedPreferences("gamesdk_res_version", Context.MODE_PRIVATE).edit().putInt("gamesdk_res_version", 9010).commit();
         return true;
      } catch (Throwable e) {
         e.printStackTrace();
         return false;
      } finally {
         // Output is closed before input, and each close has its own catch so a failure on one
         // still lets the other close.
         if (output != null) {
            try {
               output.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         if (input != null) {
            try {
               input.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }
      }
   }

   private static boolean initPlugins(Context context) {
      // Plugin setup is skipped when the host package is com.tencent.mgame; in either case the
      // method reports true.
      if (!"com.tencent.mgame".equalsIgnoreCase(context.getPackageName())) {
         Context applicationContext = context.getApplicationContext();
         PluginManager.getInstance().init(applicationContext, context, false, new SdkPluginAdapter(), null);
         PluginManager.getInstance().addListener(new PluginEventListener());
         ServiceConnector.getInstance(applicationContext).bind(PluginManager.getInstance());
      }

      return true;
   }

   private static boolean initServices(Context context) {
      // TbsEnvironment.init runs before the WUP handler and prepare, and the config provider, host
      // and port are set before CoreInitializer.init, which is the order this method keeps.
      TbsEnvironment.init(context.getApplicationContext());
      WupManager.setHandler(new TbsWupHandler());
      TbsEnvironment.prepare(context.getApplicationContext());
      // The CPU, Linux tools and GPU helpers each receive the app's native library directory.
      CpuInfoUtils.init(context.getApplicationInfo().nativeLibraryDir);
      LinuxToolsJni.init(context.getApplicationInfo().nativeLibraryDir);
      GpuInfoUtils.init(context.getApplicationInfo().nativeLibraryDir);
      TbsEnvironment.setConfigProvider(new SdkConfigProvider());
      TbsEnvironment.setHost("0.0.0.0");
      TbsEnvironment.setPort(25436);
      CoreInitializer.init();
      SharedPreferences preferences = context.getSharedPreferences("mgame_proxy_setting", Context.MODE_PRIVATE);
      // Proxy type 0 removes wup_proxy_url from the mgame_proxy_setting preferences; any other
      // type stores a fixed proxy URL there.
      if (SdkSettings.getInstance(context).getProxyType() == 0) {
         preferences.edit().remove("wup_proxy_url").commit();
      } else {
         preferences.edit().putString("wup_proxy_url", "http://203.0.113.1:18000").commit();
      }

      return true;
   }

   public static synchronized void initialize(Context context) {
      if (!initialized) {
         // The service locator and context holder are set first, and the resource loader receives
         // its apk path before any other component starts.
         GameServiceLocator.getInstance().setService(GameServiceImpl.getInstance());
         ContextHolder.setContext(context.getApplicationContext());
         ResourceLoader.init(context, resolveApkPath(context));
         BaseEnvironment.init(context.getApplicationContext());
         initServices(context);
         initPlugins(context);
         CoreTaskManager.getInstance().start();
         GamePlayerEngine.init(context, context, "", "", new GameInitCallback());
         GamePlayerEngine.setSoLoadPath(context.getApplicationInfo().nativeLibraryDir);
         GamePlayerEngine.setGamePlayerPrivateResolver(PrivateResolverProvider.getInstance());
         initialized = true;
      }

   }

   private static boolean isResourceVersionCurrent(Context context) {
      // A missing entry reads as -1, so a fresh install counts as not current and triggers
      // extraction.
      return 9010 == context.getSharedPreferences("gamesdk_res_version", Context.MODE_PRIVATE).getInt("gamesdk_res_version", -1);
   }

   // Falls back to the host apk when the resource apk can't be extracted.
   private static String resolveApkPath(Context context) {
      File file = new File(context.getFilesDir(), "gamesdk_res.apk");
      // If the stamp equals 9010 and the file exists, the existing copy is used; otherwise
      // extraction runs, and only when it succeeds and the file then exists is its path returned,
      // else getPackageCodePath.
      return !isResourceVersionCurrent(context) || !file.exists() ? (extractResourceApk(context, file) && file.exists() ? file.getAbsolutePath() : context.getPackageCodePath()) : file.getAbsolutePath();
   }

   public static void setNetworkMode(Context context, int mode) {
      // Both this method and getProxyType go through SdkSettings, the same store that initServices
      // consults when it writes the proxy preference.
      SdkSettings.getInstance(context).setNetworkMode(mode);
   }

   public static int getProxyType(Context context) {
      return SdkSettings.getInstance(context).getProxyType();
   }
}
