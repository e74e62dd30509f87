/* Stand-in for AndroLua's video parser (not served): no Lua parser runs, so no video page is parsed. */
package com.androlua;

import android.content.Context;

public class VideoParserManage {
    public static final String DEFAULT_LUA_PARSER = "video_parser.7z";
    private static VideoParserManage instance;

    public static synchronized VideoParserManage getInstance(Context context) {
        if (instance == null) {
            instance = new VideoParserManage();
        }
        return instance;
    }

    public void checkLuaVideoParser(String tag) {
    }

    /** No parser script is loaded. */
    public String getLuaVer() {
        return "";
    }

    /** Empty: the page could not be parsed. */
    public String parseVideo(String url, String id) {
        return "";
    }
}
