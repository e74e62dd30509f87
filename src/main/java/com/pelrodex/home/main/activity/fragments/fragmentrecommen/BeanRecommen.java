/*
 * Serializable data model for a recommendation response. A BeanRecommen carries a feedback status,
 * a user tag, game info and two lists of FirstStageBean stages. Each stage has a title, title
 * image and background colour, and a list of SubBean, each holding a type string and a list of
 * ItemsBean. Every class here implements Serializable; fields typed with classes defined elsewhere
 * must be serializable too for the whole graph to serialize. The adapter reads getSubs() and
 * getItems() to decide which stages and subs become rows.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.home.main.activity.startquestion.BeanQuestion;

import java.io.Serializable;
import java.util.List;

/**
 * An instance can sit directly in the adapter's dataList, where it passes through as one row
 * rather than being expanded, and removeRecommen drops the first one found.
 */
public class BeanRecommen implements Serializable {

    /**
     * Primitive int, so it reads 0 until set.
     */
    private int feedback_status;

    /**
     * Starts null; no default list is created. It holds the same FirstStageBean type that the
     * adapter filters and expands.
     */
    private List<FirstStageBean> first_stage;

    private BeanQuestion user_tag;

    public BeanQuestion getUser_tag() {
        return user_tag;
    }

    public void setUser_tag(BeanQuestion user_tag) {
        this.user_tag = user_tag;
    }

    public int getFeedback_status() {
        return feedback_status;
    }

    public void setFeedback_status(int feedback_status) {
        this.feedback_status = feedback_status;
    }

    /**
     * Accessors for second_stage, whose field is declared further down; it holds the same stage
     * type as first_stage and also starts null.
     */
    public List<FirstStageBean> getSecond_stage() {
        return second_stage;
    }

    public void setSecond_stage(List<FirstStageBean> second_stage) {
        this.second_stage = second_stage;
    }

    private List<FirstStageBean> second_stage;

    public GameInfoBean getGame_info() {
        return game_info;
    }

    public void setGame_info(GameInfoBean game_info) {
        this.game_info = game_info;
    }

    private GameInfoBean game_info;

    /**
     * Public mutable flag with no accessors, false until set. It is not transient, so it is
     * serialized along with the data fields.
     */
    public boolean isReportedShow = false;

    /**
     * name and desc are package-private, so code in this package can reach them without the
     * getters.
     */
    public static class GameInfoBean implements Serializable {
        String name;
        String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public List<FirstStageBean> getFirst_stage() {
        return first_stage;
    }

    public void setFirst_stage(List<FirstStageBean> first_stage) {
        this.first_stage = first_stage;
    }

    /**
     * The adapter groups rows by comparing stage instances with ==, and this class defines no
     * equals. Two stages with identical content therefore still form separate groups.
     */
    public static class FirstStageBean implements Serializable{
        /**
         * Plain int, 0 until set; the setter accepts any value.
         */
        private int nowPosition;

        private String title_img_url;
        private String title_bg_color;
        private String title;

        /**
         * rebuildItems calls size() on this list without a null check, so a stage needs a non-null
         * subs list. An empty list gets the stage dropped from the feed.
         */
        private List<SubBean> subs;

        public int getNowPosition() {
            return nowPosition;
        }

        public void setNowPosition(int nowPosition) {
            this.nowPosition = nowPosition;
        }

        public String getTitle_img_url() {
            return title_img_url;
        }

        public void setTitle_img_url(String title_img_url) {
            this.title_img_url = title_img_url;
        }

        public String getTitle_bg_color() {
            return title_bg_color;
        }

        public void setTitle_bg_color(String title_bg_color) {
            this.title_bg_color = title_bg_color;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, not a copy. Rows keep only an index into it, so changing
         * the list after a refresh changes which sub a row resolves to.
         */
        public List<SubBean> getSubs() {
            return subs;
        }

        public void setSubs(List<SubBean> subs) {
            this.subs = subs;
        }

        /**
         * Only subs whose items list is non-null and non-empty become adapter rows; the others are
         * skipped but keep their index.
         */
        public static class SubBean implements Serializable{
            /**
             * The sub's own type string, separate from each item's type field.
             */
            private String type;

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * Field behind the accessors above; null until set.
             */
            private List<ItemsBean> items;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * ItemsBean implements Serializable, like the classes that enclose it.
             */
            public static class ItemsBean implements Serializable{
                /**
                 * Every field is optional: nothing in this class checks which ones are set, so any
                 * object field may be null.
                 */
                private String discount_label_color;

                /**
                 * Primitive int, 0 until set.
                 */
                private int change;


                /**
                 * Both away_team and home_team use the nested HomeTeamBean type, which holds a
                 * name and a badge URL.
                 */
                private HomeTeamBean away_team;

                private String desc;

                private String early_desc;

                private String discount_label;

                private String id;

                private String intro;

                private HomeTeamBean home_team;

                private String mid_desc;

                /**
                 * Kept as a String; no parsing or format check happens here.
                 */
                private String match_time;

                private String type;

                private String pic_url;
                /**
                 * Counts and prices are held as Strings, so this class enforces no numeric range
                 * or format.
                 */
                private String user_count;
                private String title;
                private String discounted_price;
                private String original_price;
                private String hot;
                private String match_id;

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                /**
                 * Declared below its accessors, as several fields in this class are.
                 */
                private String create_time;

                public int getChange() {
                    return change;
                }

                public void setChange(int change) {
                    this.change = change;
                }

                public String getGame_alias() {
                    return game_alias;
                }

                public void setGame_alias(String game_alias) {
                    this.game_alias = game_alias;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getBadge_url() {
                    return badge_url;
                }

                public void setBadge_url(String badge_url) {
                    this.badge_url = badge_url;
                }

                private String game_alias;

                private String state;

                private String score;

                private String badge_url;

                /**
                 * The getter adds an is prefix to the field name is_history; the field is a
                 * primitive boolean, false until set.
                 */
                public boolean isIs_history() {
                    return is_history;
                }

                public void setIs_history(boolean is_history) {
                    this.is_history = is_history;
                }

                private boolean is_history;

                public HomeTeamBean getAway_team() {
                    return away_team;
                }

                public void setAway_team(HomeTeamBean away_team) {
                    this.away_team = away_team;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getEarly_desc() {
                    return early_desc;
                }

                public void setEarly_desc(String early_desc) {
                    this.early_desc = early_desc;
                }

                public String getDiscount_label() {
                    return discount_label;
                }

                public void setDiscount_label(String discount_label) {
                    this.discount_label = discount_label;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public HomeTeamBean getHome_team() {
                    return home_team;
                }

                public void setHome_team(HomeTeamBean home_team) {
                    this.home_team = home_team;
                }

                public String getMid_desc() {
                    return mid_desc;
                }

                public void setMid_desc(String mid_desc) {
                    this.mid_desc = mid_desc;
                }

                public String getMatch_time() {
                    return match_time;
                }

                public void setMatch_time(String match_time) {
                    this.match_time = match_time;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public String getUser_count() {
                    return user_count;
                }

                public void setUser_count(String user_count) {
                    this.user_count = user_count;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDiscounted_price() {
                    return discounted_price;
                }

                public void setDiscounted_price(String discounted_price) {
                    this.discounted_price = discounted_price;
                }

                public String getOriginal_price() {
                    return original_price;
                }

                public void setOriginal_price(String original_price) {
                    this.original_price = original_price;
                }

                public String getHot() {
                    return hot;
                }

                public void setHot(String hot) {
                    this.hot = hot;
                }

                public String getMatch_id() {
                    return match_id;
                }

                public void setMatch_id(String match_id) {
                    this.match_id = match_id;
                }

                public String getBo() {
                    return bo;
                }

                public void setBo(String bo) {
                    this.bo = bo;
                }

                private String bo;

                /**
                 * Used for both home_team and away_team.
                 */
                public static class HomeTeamBean implements Serializable{
                    private String name;
                    private String badge_url;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getBadge_url() {
                        return badge_url;
                    }

                    public void setBadge_url(String badge_url) {
                        this.badge_url = badge_url;
                    }
                }
                private String tag_color;
                private String perfer_latitude;
                /**
                 * These lists use nested types of LOLChess and have no default, so each stays null
                 * until set.
                 */
                private List<LOLChess.PerferPieceBean> perfer_piece;
                private List<LOLChess.EarlyPieceIdsBean> early_piece_ids;
                private List<LOLChess.MidPieceIdsBean> mid_piece_ids;
                private List<LOLChess.FetterBean> fetter;
                private List<LOLChess.PieceIdsDetailBean> piece_ids_detail;

                private String nativeView;

                /**
                 * data and moduleEntranceRelations are public with no accessors, so callers read
                 * and assign them directly; both use nested types of GameTemplateBean.
                 */
                public GameTemplateBean.ModuleDetailBean data;

                public GameTemplateBean.ModuleEntranceRelationsBean moduleEntranceRelations;

                private String tag_name;
                /**
                 * weight and version are Strings as well, with no numeric check.
                 */
                private String weight;
                private String version;
                private String icon;
                private String name;
                private String piece_ids;
                private String natural_force;

                public String getTag_color() {
                    return tag_color;
                }

                public void setTag_color(String tag_color) {
                    this.tag_color = tag_color;
                }

                public String getPerfer_latitude() {
                    return perfer_latitude;
                }

                public void setPerfer_latitude(String perfer_latitude) {
                    this.perfer_latitude = perfer_latitude;
                }

                public List<LOLChess.PerferPieceBean> getPerfer_piece() {
                    return perfer_piece;
                }

                public void setPerfer_piece(List<LOLChess.PerferPieceBean> perfer_piece) {
                    this.perfer_piece = perfer_piece;
                }

                public List<LOLChess.EarlyPieceIdsBean> getEarly_piece_ids() {
                    return early_piece_ids;
                }

                public void setEarly_piece_ids(List<LOLChess.EarlyPieceIdsBean> early_piece_ids) {
                    this.early_piece_ids = early_piece_ids;
                }

                public List<LOLChess.MidPieceIdsBean> getMid_piece_ids() {
                    return mid_piece_ids;
                }

                public void setMid_piece_ids(List<LOLChess.MidPieceIdsBean> mid_piece_ids) {
                    this.mid_piece_ids = mid_piece_ids;
                }

                public List<LOLChess.FetterBean> getFetter() {
                    return fetter;
                }

                public void setFetter(List<LOLChess.FetterBean> fetter) {
                    this.fetter = fetter;
                }

                public List<LOLChess.PieceIdsDetailBean> getPiece_ids_detail() {
                    return piece_ids_detail;
                }

                public void setPiece_ids_detail(List<LOLChess.PieceIdsDetailBean> piece_ids_detail) {
                    this.piece_ids_detail = piece_ids_detail;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public void setTag_name(String tag_name) {
                    this.tag_name = tag_name;
                }

                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public String getVersion() {
                    return version;
                }

                public void setVersion(String version) {
                    this.version = version;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPiece_ids() {
                    return piece_ids;
                }

                public void setPiece_ids(String piece_ids) {
                    this.piece_ids = piece_ids;
                }

                public String getNatural_force() {
                    return natural_force;
                }

                public void setNatural_force(String natural_force) {
                    this.natural_force = natural_force;
                }

                /**
                 * Accessors for discount_label_color, the first field declared in this class.
                 */
                public String getDiscount_label_color() {
                    return discount_label_color;
                }

                public void setDiscount_label_color(String discount_label_color) {
                    this.discount_label_color = discount_label_color;
                }
            }
        }
    }
}
