/* Stand-in for the H5 game SDK's game info (not served): what a player knows of the running game. */
package com.tencent.mtt.game.export.utils.info;

import android.graphics.Bitmap;

import org.json.JSONObject;

public class GameInfo {
    public String gameId;
    public String gameName;
    public String gameIconUrl;
    public Bitmap gameIconBitmap;
    public String gameUrl;
    public String runUrl;
    public String gameSchemeUrl;
    public String gameCommunityUrl;
    public String gameEngineName;
    public String gameRunJsonStr;
    public JSONObject gameRunJson;
    public long gameRunningTime;
    public int screenOrientation;
}
