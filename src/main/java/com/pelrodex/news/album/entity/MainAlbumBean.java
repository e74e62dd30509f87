/*
 * Serializable holder for one album group and, through the nested AlbumCollectionBean, for its
 * entries. MainAlbumAdapter uses it as a group key and reads the name, icon, cover shape and game
 * alias from it. Its children are rendered as cards from their pic, name and update_time. Every
 * group field has both a getter and a setter, while the nested bean is read-only.
 */
package com.pelrodex.news.album.entity;

import java.io.Serializable;
import java.util.List;

public class MainAlbumBean implements Serializable {

    private String alias;
    private String id;
    private String is_parent;
    /**
     * Sent as the "game_alias" extra when any child of this group is tapped.
     */
    private String game_alias;
    /**
     * An empty or null value is shown as "--" in the group header.
     */
    private String group_name;
    private String icon_url;
    /**
     * Only the exact value "round" gives circle cards; anything else, including null, gives square
     * cards.
     */
    private String cover_shape;
    private List<AlbumCollectionBean> collections;

    public String getAlias() {
        return alias;
    }

    public List<AlbumCollectionBean> getCollections() {
        return collections;
    }

    public String getCover_shape() {
        return cover_shape;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_parent() {
        return is_parent;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCollections(List<AlbumCollectionBean> collections) {
        this.collections = collections;
    }

    public void setCover_shape(String cover_shape) {
        this.cover_shape = cover_shape;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_parent(String is_parent) {
        this.is_parent = is_parent;
    }

    /**
     * A non-static inner class, so instances hold their enclosing MainAlbumBean and serialize it
     * along with themselves.
     */
    public class AlbumCollectionBean implements Serializable {

        private String id;
        private String alias;
        private String is_parent;
        private String name;
        private String desc;
        /**
         * For circle cards, an empty pic means the card is not added to its container at all.
         */
        private String pic;
        private String create_time;
        /**
         * Formatted with DateUtils.formatRelativeTimeFromSeconds for the card's date text.
         */
        private String update_time;

        public String getAlias() {
            return alias;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getIs_parent() {
            return is_parent;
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
}
