package com.pelrodex.base.util;

/**
 * All methods are empty, so logging calls produce no output.
 */
public class Logger {

    public static void log(String msg) {
    }

    public static void log(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }
}
