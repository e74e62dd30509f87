/*
 * Declares the two outcomes a video parse reports: the parsed data or an error.
 */
package com.evvenix.parser;

import com.evvenix.parser.entity.VideoData;

public interface VideoParseCallback {
    public void onResult(VideoData videoParserResult);
    public void error(int code, String error);
}
