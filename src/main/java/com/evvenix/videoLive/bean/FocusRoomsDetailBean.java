/*
 * Holds one followed room as strings. The grid and reminder adapters read its names and watch
 * count, and the reminder list reads and writes the remind flag through getIs_remind and
 * setIs_remind.
 */
package com.evvenix.videoLive.bean;

/** One followed live room. */
public class FocusRoomsDetailBean {
    private String room_id, room_name, room_cover, anchor_name, anchor_head_cover, platform_watch_count, live_status, is_remind;

    public String getRoom_id() { return room_id; }
    public void setRoom_id(String room_id) { this.room_id = room_id; }
    public String getRoom_name() { return room_name; }
    public void setRoom_name(String room_name) { this.room_name = room_name; }
    public String getRoom_cover() { return room_cover; }
    public void setRoom_cover(String room_cover) { this.room_cover = room_cover; }
    public String getAnchor_name() { return anchor_name; }
    public void setAnchor_name(String anchor_name) { this.anchor_name = anchor_name; }
    public String getAnchor_head_cover() { return anchor_head_cover; }
    public void setAnchor_head_cover(String anchor_head_cover) { this.anchor_head_cover = anchor_head_cover; }
    public String getPlatform_watch_count() { return platform_watch_count; }
    public void setPlatform_watch_count(String platform_watch_count) { this.platform_watch_count = platform_watch_count; }
    /**
     * live_status can only be read here; no setter exists for it.
     */
    public String getLive_status() { return live_status; }
    /**
     * A flag never set, or set to null, reads as "0", so a comparison with "1" treats it as off.
     */
    public String getIs_remind() { return is_remind == null ? "0" : is_remind; }
    public void setIs_remind(String is_remind) { this.is_remind = is_remind; }
}
