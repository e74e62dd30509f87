/*
 * Groups six public int constants with consecutive values from 1001 to 1006, and nothing else.
 */
package com.evvenix.parser;

public class VideoStatus {

    public static final int CODE_ONE = 1001;

    public static final int CODE_TWO = 1002;

    public static final int CODE_THREE = 1003;

    public static final int CODE_FOUR = 1004;

    public static final int CODE_FIVE = 1005;

    public static final int CODE_SIX = 1006;

}
