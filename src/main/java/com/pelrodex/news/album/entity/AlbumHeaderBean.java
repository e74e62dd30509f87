/*
 * Serializable, read-only holder for an album header: id, name, picture, description, creation and
 * update times, and list column count, all kept as strings. No constructor or setter here assigns
 * them.
 */
package com.pelrodex.news.album.entity;

import java.io.Serializable;

public class AlbumHeaderBean implements Serializable {

    private String id;
    private String name;
    private String pic;
    private String desc;
    private String create_time;
    private String update_time;
    private String list_column_count;

    public String getCreate_time() {
        return create_time;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getList_column_count() {
        return list_column_count;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
