package com.valretix.core.bus;

/**
 * 空的占位类
 */
class BusPlaceholder {

}
