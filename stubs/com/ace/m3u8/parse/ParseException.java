/* Stand-in for the m3u8 parser library (not served): text that is not an M3U8 playlist. */
package com.ace.m3u8.parse;

public class ParseException extends Exception {
    public ParseException(String message) {
        super(message);
    }
}
