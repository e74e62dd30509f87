/*
 * Logs under the tag devTest and appends timestamped lines to a per-day text file in the
 * configured log directory, creating the directory and the file when they are missing.
 */
package app.ui;

import android.util.Log;

import com.pelrodex.base.config.AppConstants;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

/**
 * 日志工具
 */
public class LogUtils {

  public static void logError(String log) {
    Log.e("devTest", log);
  }

  public static void logInfo(String log) {
    Log.i("devTest", log);
  }

  /**
   * 将日志写入本地文件
   * @param log
   */
  public static void writeLogToFile(String log) {
    logInfo("write log - " + log);
    Calendar calendar = Calendar.getInstance();
    int date = calendar.get(Calendar.DATE);
    // Calendar.MONTH counts from zero, so the 5th of March gives 2-5.txt, and that day shares one
    // file across years.
    String logFileName = calendar.get(Calendar.MONTH) + "-" + date + ".txt";
    File logDirectory = new File(AppConstants.logDir);
    if (!logDirectory.exists()) {
      logDirectory.mkdirs();
    }

    File logFile = new File(AppConstants.logDir + logFileName);
    if (!logFile.exists()) {
      try {
        logFile.createNewFile();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    try {
      int hour = calendar.get(Calendar.HOUR_OF_DAY);
      int minute = calendar.get(Calendar.MINUTE);
      int second = calendar.get(Calendar.SECOND);
      // Fields are not zero-padded, so 9:05:03 is written as 9:5:3.
      String datetime = hour + ":" + minute + ":" + second + " - ";
      log = datetime + log;
      // The true flag opens the file for appending, so each call adds one line to the day's file.
      FileWriter fileWriter = new FileWriter(logFile, true);
      BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
      bufferedWriter.write(log);
      bufferedWriter.newLine();
      bufferedWriter.close();
      fileWriter.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
