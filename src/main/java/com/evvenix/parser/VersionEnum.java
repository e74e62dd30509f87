package com.evvenix.parser;

public enum VersionEnum {

    DATA_VERSION,//数据包版本
    LUA_VERSION,//LUA文件版本
    VIDEO_VERSION,//视频解析脚本版本
    TORDAREL_SCRIPT_VERSION//DoLit解析脚本版本

}
