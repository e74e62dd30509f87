/*
 * Carries one banner entry: title, image and background colour for display, redirect fields for
 * where a tap leads, and optional advert data. The isAdvert flag and advertDetailBean together
 * mark and describe an advert banner; they default to false and null until set.
 */
package com.pelrodex.news.main.entity;

import com.pelrodex.advert.entity.AdvertDetailBean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private String redirect_type;
    private String redirect_data;
    private String uri;
    private String id;

    private String title;
    private String image_url;
    private String background_color_code;
    private AdvertDetailBean advertDetailBean;
    /**
     * game_aliases and uri have getters but no setters, so other code cannot set them except
     * through reflection or deserialization.
     */
    private String game_aliases;
    /**
     * The bean property is named advert: isAdvert() pairs with setAdvert(boolean), and the flag
     * stays false unless a caller sets it.
     */
    private boolean isAdvert;

    public AdvertDetailBean getAdvertDetailBean() {
        return advertDetailBean;
    }

    public String getBackground_color_code() {
        return background_color_code;
    }

    public String getGame_aliases() {
        return game_aliases;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getRedirect_data() {
        return redirect_data;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public void setAdvertDetailBean(AdvertDetailBean advertDetailBean) {
        this.advertDetailBean = advertDetailBean;
    }

    public void setBackground_color_code(String background_color_code) {
        this.background_color_code = background_color_code;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setRedirect_data(String redirect_data) {
        this.redirect_data = redirect_data;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
