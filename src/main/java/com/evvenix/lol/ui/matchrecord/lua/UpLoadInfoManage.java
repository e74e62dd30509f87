package com.evvenix.lol.ui.matchrecord.lua;

/** Upload of the summoner ids that the Lua record queries return: no upload service is configured in this build, so the calls send nothing. */
public class UpLoadInfoManage {

    public static void uploadUid() {
    }

    public static void uploadUid(String json, String summoner, String areaId) {
    }
}
