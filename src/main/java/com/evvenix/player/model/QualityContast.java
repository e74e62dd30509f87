/*
 * Holds the quality keys that VideoQualityModel compares against.
 */
package com.evvenix.player.model;

public class QualityContast {
    public static String QUALITY_SHD = "shd";
    public static String QUALITY_HD = "hd";
    public static String QUALITY_SD = "sd";
}
