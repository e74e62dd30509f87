/*
 * Mutable holder for one tag's details: an id, a name, a title, a user count and a nested
 * ImageBean that carries only a url string. Getters and setters store and return values exactly as
 * given, with no checks, so an unset string or image reads as null and the count as 0.
 */
package com.pelrodex.moments.main.entity;

import java.io.Serializable;

public class CircleTagDetailBean implements Serializable {
    private String game_tag_id;
    private String game_tag_name;
    private ImageBean image;
    private String title;
    private int users_count_num;

    public String getGame_tag_id() {
        return game_tag_id;
    }

    public String getGame_tag_name() {
        return game_tag_name;
    }

    public ImageBean getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public int getUsers_count_num() {
        return users_count_num;
    }

    public void setGame_tag_id(String game_tag_id) {
        this.game_tag_id = game_tag_id;
    }

    public void setGame_tag_name(String game_tag_name) {
        this.game_tag_name = game_tag_name;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUsers_count_num(int users_count_num) {
        this.users_count_num = users_count_num;
    }

    /**
     * Declared as a non-static inner class, so creating one directly needs an enclosing
     * CircleTagDetailBean instance.
     */
    public class ImageBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
