/*
 * Carries a configuration error's status and message through ICacheBean; unlike CacheBean, getMsg
 * returns the message unchanged, with no name or id added.
 */
package com.valretix.checker.bean;

/**
 * 配置出错的对象
 */
public class ConfigErrorBean implements ICacheBean {
    
    /**
     * Both fields default to empty strings rather than null.
     */
    private String cacheStatus = "";
    private String msg = "";
    
    @Override
    public String getMsg() {
        return msg;
    }
    
    @Override
    public String getStatus() {
        return cacheStatus;
    }
    
    public ConfigErrorBean setCacheStatus(String cacheStatus) {
        this.cacheStatus = cacheStatus;
        return this;
    }
    
    public ConfigErrorBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
