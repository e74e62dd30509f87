/*
 * Every method here has an empty body, so each call, whatever overload or tag, is discarded and
 * prints nothing.
 */
package com.pelrodex.base.util;

public class Logger {

    public static void log(String msg) {
    }

    public static void log(String tag, String msg) {
    }

    public static void logError(String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void debug(String tag, String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void error(String msg) {
    }

    public static void print(String msg) {
    }
}
