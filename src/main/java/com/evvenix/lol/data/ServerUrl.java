/*
 * Holds endpoint path constants for hero ranking data and joins a path onto a base URL read from
 * ServerConfig.
 */
package com.evvenix.lol.data;

import com.evvenix.config.ServerConfig;

public class ServerUrl {

    // 英雄
    public static final String HERO_DATA = "/rank.getherodata";

    public static final String HERO_DATA_CHART = "/rank.getchart";

    public static final String HERO_DATA_EQUIPAGE = "/rank.getitemrecommend";

    public static final String HERO_RANK_LIST = "/rank.getherolist";

    public static final String HERO_DATA_RANK_LIST = "/rank.getherogodlist";

    /**
     * 拼接接口地址
     * 
     * @param api
     * @return
     */
    public static final String LOL_USER_RANK_URL(String api) {
        // Plain concatenation with no separator added, so each constant carries its own leading
        // slash; HERO_DATA yields the base followed by /rank.getherodata.
        return ServerConfig.getInstance().getUrl(ServerConfig.LOL_USER_RANK_URL_KEY) + api;
    }

}
