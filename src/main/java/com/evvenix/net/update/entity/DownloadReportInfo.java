/*
 * Holds five string values for a download report: a URL, tagetid, targettype, clickid and gameId,
 * each with a plain getter and setter. Nothing is validated or defaulted, so each value is null
 * until set. Unlike the upgrade beans, this class is not Serializable.
 */
package com.evvenix.net.update.entity;

public class DownloadReportInfo {
    private String url;
    private String tagetid;
    private String targettype;
    private String clickid;
    private String gameId;
    
    public String getClickid() {
        return clickid;
    }
    
    public String getGameId() {
        return gameId;
    }
    
    public String getTagetid() {
        return tagetid;
    }
    
    public String getTargettype() {
        return targettype;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setClickid(String clickid) {
        this.clickid = clickid;
    }
    
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    
    public void setTagetid(String tagetid) {
        this.tagetid = tagetid;
    }
    
    public void setTargettype(String targettype) {
        this.targettype = targettype;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
}
