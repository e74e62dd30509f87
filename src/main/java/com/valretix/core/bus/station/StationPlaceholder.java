package com.valretix.core.bus.station;

/**
 * 空的占位类
 */
class StationPlaceholder {

}
