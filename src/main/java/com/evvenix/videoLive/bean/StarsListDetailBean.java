package com.evvenix.videoLive.bean;

/** One anchor of the anchor pop-up list. */
public class StarsListDetailBean {
    private String room_id, name, live_status;

    public String getRoom_id() { return room_id; }
    public String getName() { return name; }
    public String getLive_status() { return live_status; }
}
