package com.evvenix.push.core;

/**
 * 推送管理的基类
 */
public class PushBase {

}
