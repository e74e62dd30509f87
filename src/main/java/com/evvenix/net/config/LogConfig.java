/*
 * Holds one global, mutable switch that decides whether the package's error logger writes
 * anything.
 */
package com.evvenix.net.config;

public class LogConfig {

    public static boolean logEnabled = true;

}
