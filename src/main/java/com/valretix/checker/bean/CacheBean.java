/*
 * Describes one third party's cache status through ICacheBean, filled in with chainable setters
 * and read back through getMsg and getStatus.
 */
package com.valretix.checker.bean;

/**
 * 第三方缓存的状态的对象
 */
public class CacheBean implements ICacheBean {
    
    /**
     * The fields default to empty strings, so getMsg shows no "null" text unless a setter was
     * given null.
     */
    private String thirdName = "";
    private String thirdId = "";
    private String cacheStatus = "";
    private String msg = "";
    
    @Override
    public String getMsg() {
        // Joins the name, the id in brackets, two spaces, then the message: name "A", id "7" and
        // msg "ok" give "A [7]  ok". With nothing set, it returns " []  ".
        StringBuilder builder = new StringBuilder();
        builder.append(thirdName).append(" [").append(thirdId).append("]  ").append(msg);
        return builder.toString();
    }
    
    @Override
    public String getStatus() {
        return cacheStatus;
    }
    
    public String getThirdId() {
        return thirdId;
    }
    
    public CacheBean setCacheStatus(String cacheStatus) {
        this.cacheStatus = cacheStatus;
        return this;
    }
    
    public CacheBean setMsg(String msg) {
        this.msg = msg;
        return this;
    }
    
    public CacheBean setThirdId(String thirdId) {
        this.thirdId = thirdId;
        return this;
    }
    
    public CacheBean setThirdName(String thirdName) {
        this.thirdName = thirdName;
        return this;
    }
}
