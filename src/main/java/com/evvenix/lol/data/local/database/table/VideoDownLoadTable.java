/*
 * Table and column name constants for downloaded videos: row id, item id, title, description,
 * published field, and picture, web, live and video URLs.
 */
package com.evvenix.lol.data.local.database.table;

public class VideoDownLoadTable {
    public static final String TABLE_NAME = "videodownload";
    /**
     * The "_id" row key is separate from the item_id column.
     */
    public static final String ID= "_id";
    public static final String PIC_URL= "pic_url";
    public static final String PUBLISHED= "published";
    public static final String LIVE_URL= "live_url";
    public static final String VIDEO_URL= "video_url";
    public static final String ITEMID= "item_id";
    public static final String TITLE= "title";
    public static final String WEB_URL= "web_url";
    public static final String DESC= "desc";
}
