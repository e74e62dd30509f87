/* Stand-in for the H5 game SDK's game description answer (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

import com.tencent.mtt.game.base.data.GameMenuItem;
import com.tencent.mtt.game.base.model.GameTaskItem;

import java.util.ArrayList;
import java.util.List;

public class GameResponse {
    public GameInfo gameInfo;
    public GameInfo2 appInfo;
    public GameResInfo resInfo;
    public GameTagInfo tagInfo;
    public ArrayList<String> orientations;
    public ArrayList<GameMenuItem> menuItems;
    public List<GameTaskItem> menuList;

    public static class GameInfo {
        public String url;
        public String gameName;
    }

    public static class GameInfo2 {
        public String appId;
        public String appName;
        public String appDesc;
        public String iconUrl;
        public String version;
        public String gameUrl;
        public String entryUrl;
        public String category;
        public String extInfo;
    }

    public static class GameResInfo {
        public String resUrl;
        public String resMd5;
        public String resVersion;
        public long resSize;
    }

    public static class GameTagInfo {
        public ArrayList<String> tags;
        public int tagType;
    }
}
