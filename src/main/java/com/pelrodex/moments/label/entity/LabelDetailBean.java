/*
 * Serializable holder for one label's detail record: its identity and game binding, title,
 * description, image, timestamps, counters and display flags. Each field has a plain getter and
 * setter, with no validation and no derived values. Being Serializable, it can travel in a Bundle
 * or Intent extra. No serialVersionUID is declared, so the runtime derives one from the class
 * shape, and adding, removing or retyping a field changes it for any stored or passed serialized
 * form. The snake_case names are used as they stand in both the fields and the accessor names.
 */
package com.pelrodex.moments.label.entity;

import java.io.Serializable;

public class LabelDetailBean implements Serializable {

    private String id;
    private String game_alias;
    private String game;
    private int user_id;
    private String title;
    private String desc;
    /**
     * image_id and image_url are set independently, and nothing here keeps them consistent with
     * each other.
     */
    private String image_id;
    /**
     * The time fields are int, so each holds at most Integer.MAX_VALUE, and a larger incoming
     * number cannot be stored.
     */
    private int create_time;
    private int publish_time;
    private int status;
    /**
     * The counters start at 0, and each setter accepts any int, including a negative one.
     */
    private int bad_count;
    private int fav_count;
    private int comment_count;
    private int good_count;
    private int update_time;
    private String backend_user_id;
    /**
     * is_hot and is_front are ints, not booleans, so callers compare their numeric values; the
     * bean itself gives them no meaning.
     */
    private int is_hot;
    private int is_front;
    private int weight;
    private int topic_count;
    private String image_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBad_count() {
        return bad_count;
    }

    public void setBad_count(int bad_count) {
        this.bad_count = bad_count;
    }

    public int getFav_count() {
        return fav_count;
    }

    public void setFav_count(int fav_count) {
        this.fav_count = fav_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getGood_count() {
        return good_count;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public String getBackend_user_id() {
        return backend_user_id;
    }

    public void setBackend_user_id(String backend_user_id) {
        this.backend_user_id = backend_user_id;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public int getIs_front() {
        return is_front;
    }

    public void setIs_front(int is_front) {
        this.is_front = is_front;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(int topic_count) {
        this.topic_count = topic_count;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
