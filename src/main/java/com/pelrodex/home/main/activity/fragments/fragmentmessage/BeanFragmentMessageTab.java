/*
 * Serializable description of one message tab: id, name, redirect type and data, sort order and
 * game alias. FragmentMessage passes it to each tab page through the page's arguments. Equality
 * rests on toString, which FragmentMessage uses to decide whether tabs loaded from the network
 * differ from the ones already shown.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class BeanFragmentMessageTab implements Serializable {
    private String id;
    private String name;
    private String redirect_type;
    private String redirect_data;
    private String sort_order;
    private String game_alias;
    /**
     * refreshTabs sets this on the first tab only. It is not part of toString, so equals ignores
     * it.
     */
    public boolean isShowBanner;

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRedirect_data() {
        return redirect_data;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getSort_order() {
        return sort_order;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedirect_data(String redirect_data) {
        this.redirect_data = redirect_data;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    @Override
    public String toString() {
        return "BeanFragmentMessageTab{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", redirect_type='" + redirect_type + '\'' +
                ", redirect_data='" + redirect_data + '\'' +
                ", sort_order='" + sort_order + '\'' +
                ", game_alias='" + game_alias + '\'' +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof BeanFragmentMessageTab) {
            BeanFragmentMessageTab tab = (BeanFragmentMessageTab) obj;
            // Two tabs are equal when every string field printed by toString matches, nulls
            // included, since a null prints as "null" in both.
            if (this.toString().equals(tab.toString())) {
                return true;
            }
        }
        // When the printed fields differ, or obj is not a tab, the result falls back to identity,
        // so such an object equals only itself.
        return super.equals(obj);
    }
}
