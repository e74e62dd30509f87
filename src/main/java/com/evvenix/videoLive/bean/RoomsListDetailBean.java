/*
 * Read-only record of one live room as strings; VideoLiveRoomsAdapter shows its title, anchor and
 * watch count.
 */
package com.evvenix.videoLive.bean;

/** One live room of the room list. */
public class RoomsListDetailBean {
    /**
     * With no setters, any field not filled from outside these methods reads null.
     */
    private String room_id, title, anchor, room_cover, platform_watch_count, source_anchor_head_cover, live_status;

    public String getRoom_id() { return room_id; }
    public String getTitle() { return title; }
    public String getAnchor() { return anchor; }
    public String getRoom_cover() { return room_cover; }
    public String getPlatform_watch_count() { return platform_watch_count; }
    public String getSource_anchor_head_cover() { return source_anchor_head_cover; }
    public String getLive_status() { return live_status; }
}
