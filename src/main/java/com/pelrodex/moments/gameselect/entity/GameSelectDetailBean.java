/*
 * Holds a game-selection result as two lists: games the user follows and other games. Each list
 * has its own nested bean type, and both types carry the same eight fields as GameInfo. Keeping
 * them as separate classes lets GameSelectAdapter pick a row layout by instanceof: followed games
 * get view type 1 and other games get view type 2. Both lists stay null until their setters are
 * called.
 */
package com.pelrodex.moments.gameselect.entity;

import java.io.Serializable;
import java.util.List;

public class GameSelectDetailBean implements Serializable{

    /**
     * Null until setFollowed_games runs. The getter returns this same list object, so changes a
     * caller makes to it also change this bean.
     */
    private List<FollowedGamesBean> followed_games;

    /**
     * Same null and shared-reference behaviour as followed_games.
     */
    private List<OtherGamesBean> other_games;

    public List<FollowedGamesBean> getFollowed_games() {
        return followed_games;
    }

    public List<OtherGamesBean> getOther_games() {
        return other_games;
    }

    public void setFollowed_games(List<FollowedGamesBean> followed_games) {
        this.followed_games = followed_games;
    }

    public void setOther_games(List<OtherGamesBean> other_games) {
        this.other_games = other_games;
    }

    // 关注过游戏实体
    public static class FollowedGamesBean implements Serializable{
        /**
         * GameListAdapter loads this big icon for a followed game. GameSelectAdapter instead shows
         * small_icon for a followed game and copies all eight fields into a GameInfo when the row
         * is tapped.
         */
        private String big_icon;

        private String cover_url;

        private String game_alias;

        private String game_name;

        private String game_tag_id;

        /**
         * Stored as a String and passed through unchanged to GameInfo.setIs_group on click.
         */
        private String is_group;

        /**
         * GameSelectAdapter formats this number into the moments_select_num string for the
         * followed-game row's info text.
         */
        private int users_count_num;

        private String small_icon;

        public String getBig_icon() {
            return big_icon;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getGame_alias() {
            return game_alias;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_tag_id() {
            return game_tag_id;
        }

        public String getIs_group() {
            return is_group;
        }

        public String getSmall_icon() {
            return small_icon;
        }

        public int getUsers_count_num() {
            return users_count_num;
        }

        public void setBig_icon(String big_icon) {
            this.big_icon = big_icon;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setGame_alias(String game_alias) {
            this.game_alias = game_alias;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setGame_tag_id(String game_tag_id) {
            this.game_tag_id = game_tag_id;
        }

        public void setIs_group(String is_group) {
            this.is_group = is_group;
        }

        public void setSmall_icon(String small_icon) {
            this.small_icon = small_icon;
        }

        public void setUsers_count_num(int users_count_num) {
            this.users_count_num = users_count_num;
        }
    }

    //其他游戏实体
    public static class OtherGamesBean implements Serializable{
        /**
         * Same fields as FollowedGamesBean. Because it is a distinct class, GameSelectAdapter
         * gives it view type 2, the "other" layout and a square icon.
         */
        private String big_icon;

        /**
         * Not displayed in the row; it is only copied into GameInfo when the row is tapped.
         */
        private String cover_url;

        private String game_alias;

        private String game_name;

        private String game_tag_id;

        private String is_group;

        /**
         * Not shown in the other-game row. It only reaches GameInfo on click.
         */
        private int users_count_num;

        /**
         * Copied into GameInfo on click. The row itself loads big_icon, not this field.
         */
        private String small_icon;

        public String getBig_icon() {
            return big_icon;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getGame_alias() {
            return game_alias;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_tag_id() {
            return game_tag_id;
        }

        public String getIs_group() {
            return is_group;
        }

        public String getSmall_icon() {
            return small_icon;
        }

        public int getUsers_count_num() {
            return users_count_num;
        }

        public void setBig_icon(String big_icon) {
            this.big_icon = big_icon;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setGame_alias(String game_alias) {
            this.game_alias = game_alias;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setGame_tag_id(String game_tag_id) {
            this.game_tag_id = game_tag_id;
        }

        public void setIs_group(String is_group) {
            this.is_group = is_group;
        }

        public void setSmall_icon(String small_icon) {
            this.small_icon = small_icon;
        }

        public void setUsers_count_num(int users_count_num) {
            this.users_count_num = users_count_num;
        }
    }
}
