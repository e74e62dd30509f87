/*
 * Holds the advert config tree in four LolBean slots, of which getLol returns one chosen by
 * AppStateUtil flags. Each slot carries a version and an AdvInfoBean of nested beans, int lists,
 * ints and strings. AdConfigManager adopts the chosen slot's AdvInfoBean and caches it as JSON
 * with Gson. Every nested type is a static Serializable holder with a getter and setter per field.
 * Gson maps JSON keys to field names, so the field names are the keys and must keep their spelling
 * for cached data to read back.
 */
package com.pelrodex.advertnew;

import com.pelrodex.base.util.AppStateUtil;

import java.io.Serializable;
import java.util.List;

public class BeanADConfig implements Serializable {

    /**
     * These slots have no setters, so only reflective or Java deserialization fills them. Any slot
     * whose key is absent stays null.
     */
    private LolBean lol;
    private LolBean lscs;
    private LolBean blzz;
    private LolBean dnf;

    /**
     * Checks the flags in a fixed order and returns the first match: isFlagTwoEnabled gives lol,
     * then isLscsGame gives lscs, then isFlagOneEnabled gives blzz. With none set it returns null.
     * So when both isFlagTwoEnabled and isLscsGame are true, lol wins. A null result makes
     * AdConfigManager.requestConfig keep its current config.
     */
    public LolBean getLol() {
        if (AppStateUtil.isFlagTwoEnabled()) {
            return lol;
        } else if (AppStateUtil.isLscsGame()) {
            return lscs;
        } else if(AppStateUtil.isFlagOneEnabled()){
            return blzz;
        } else {
            return null;
        }
    }

    /**
     * Per-slot config: a version number plus the adv_info payload that AdConfigManager adopts.
     */
    public static class LolBean implements Serializable {

        /**
         * Declared as int, so an absent version reads as 0.
         */
        private int version;
        /**
         * Can be null when the source lacks it. AdConfigManager then stores and caches that null,
         * and getSplashDisplayTime falls back to 3.
         */
        private AdvInfoBean adv_info;

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public AdvInfoBean getAdv_info() {
            return adv_info;
        }

        public void setAdv_info(AdvInfoBean adv_info) {
            this.adv_info = adv_info;
        }

        /**
         * The object AdConfigManager keeps as advInfo, writes to preferences with Gson.toJson and
         * reads back with Gson.fromJson. Gson fills it by field name and ignores unknown keys. A
         * missing int key becomes 0 and a missing object, list or string key becomes null, so 0
         * and null cover both absent and explicit values.
         */
        public static class AdvInfoBean implements Serializable {

            /**
             * Nested object fields are null when their key is absent, so readers null-check them
             * as getSplashDisplayTime does for f_advert_splash.
             */
            private FRecommendListBean f_recommend_list;
            private FAdvertCommentBean f_advert_comment;
            private FAdvertSplashBean f_advert_splash;
            private FAdvertZixunXiangqingBean f_advert_zixun_xiangqing;
            /**
             * Plain int values: an absent key reads as 0, the same as an explicit 0.
             */
            private int f_advert_reward_video;
            private int f_advert_discover;
            private int f_config_preload_count;
            private FAdvertXinxiliuZixunBean f_advert_xinxiliu_zixun;
            private FCircleListBean f_circle_list;
            /**
             * String-valued entries, kept as raw strings with no parsing here.
             */
            private String f_advert_xinxiliu_guanchang;

            private String f_advert_flashbox;
            private String f_advert_recommend_flashbox;
            private String f_discover_flashbox;


            /**
             * Further int settings under the same 0-when-absent rule. This class applies no range
             * check or default to them.
             */
            private int f_config_delete_time;
            private int f_switch_advert_not_wifi;
            private int f_switch_splash_advert_not_wifi;
            private int f_advert_wifi_download_dialog;

            /**
             * The accessors below only read or replace a field and never copy, validate or default
             * it. A returned list is therefore the live one held by this bean.
             */
            public String getF_advert_flashbox() {
                return f_advert_flashbox;
            }

            public void setF_advert_flashbox(String f_advert_flashbox) {
                this.f_advert_flashbox = f_advert_flashbox;
            }

            public String getF_advert_recommend_flashbox() {
                return f_advert_recommend_flashbox;
            }

            public void setF_advert_recommend_flashbox(String f_advert_recommend_flashbox) {
                this.f_advert_recommend_flashbox = f_advert_recommend_flashbox;
            }

            public String getF_discover_flashbox() {
                return f_discover_flashbox;
            }

            public void setF_discover_flashbox(String f_discover_flashbox) {
                this.f_discover_flashbox = f_discover_flashbox;
            }

            public int getF_config_delete_time() {
                return f_config_delete_time;
            }

            public void setF_config_delete_time(int f_config_delete_time) {
                this.f_config_delete_time = f_config_delete_time;
            }

            public int getF_switch_advert_not_wifi() {
                return f_switch_advert_not_wifi;
            }

            public void setF_switch_advert_not_wifi(int f_switch_advert_not_wifi) {
                this.f_switch_advert_not_wifi = f_switch_advert_not_wifi;
            }

            public int getF_switch_splash_advert_not_wifi() {
                return f_switch_splash_advert_not_wifi;
            }

            public void setF_switch_splash_advert_not_wifi(int f_switch_splash_advert_not_wifi) {
                this.f_switch_splash_advert_not_wifi = f_switch_splash_advert_not_wifi;
            }

            public int getF_advert_wifi_download_dialog() {
                return f_advert_wifi_download_dialog;
            }

            public void setF_advert_wifi_download_dialog(int f_advert_wifi_download_dialog) {
                this.f_advert_wifi_download_dialog = f_advert_wifi_download_dialog;
            }

            public FRecommendListBean getF_recommend_list() {
                return f_recommend_list;
            }

            public void setF_recommend_list(FRecommendListBean f_recommend_list) {
                this.f_recommend_list = f_recommend_list;
            }

            public FAdvertCommentBean getF_advert_comment() {
                return f_advert_comment;
            }

            public void setF_advert_comment(FAdvertCommentBean f_advert_comment) {
                this.f_advert_comment = f_advert_comment;
            }

            public FAdvertSplashBean getF_advert_splash() {
                return f_advert_splash;
            }

            public void setF_advert_splash(FAdvertSplashBean f_advert_splash) {
                this.f_advert_splash = f_advert_splash;
            }

            public FAdvertZixunXiangqingBean getF_advert_zixun_xiangqing() {
                return f_advert_zixun_xiangqing;
            }

            public void setF_advert_zixun_xiangqing(FAdvertZixunXiangqingBean f_advert_zixun_xiangqing) {
                this.f_advert_zixun_xiangqing = f_advert_zixun_xiangqing;
            }

            public int getF_advert_reward_video() {
                return f_advert_reward_video;
            }

            public void setF_advert_reward_video(int f_advert_reward_video) {
                this.f_advert_reward_video = f_advert_reward_video;
            }

            public int getF_advert_discover() {
                return f_advert_discover;
            }

            public void setF_advert_discover(int f_advert_discover) {
                this.f_advert_discover = f_advert_discover;
            }

            public int getF_config_preload_count() {
                return f_config_preload_count;
            }

            public void setF_config_preload_count(int f_config_preload_count) {
                this.f_config_preload_count = f_config_preload_count;
            }

            public FAdvertXinxiliuZixunBean getF_advert_xinxiliu_zixun() {
                return f_advert_xinxiliu_zixun;
            }

            public void setF_advert_xinxiliu_zixun(FAdvertXinxiliuZixunBean f_advert_xinxiliu_zixun) {
                this.f_advert_xinxiliu_zixun = f_advert_xinxiliu_zixun;
            }

            public FCircleListBean getF_circle_list() {
                return f_circle_list;
            }

            public void setF_circle_list(FCircleListBean f_circle_list) {
                this.f_circle_list = f_circle_list;
            }

            public String getF_advert_xinxiliu_guanchang() {
                return f_advert_xinxiliu_guanchang;
            }

            public void setF_advert_xinxiliu_guanchang(String f_advert_xinxiliu_guanchang) {
                this.f_advert_xinxiliu_guanchang = f_advert_xinxiliu_guanchang;
            }

            /**
             * Wraps a list of PosListBeanXX entries. pos_list is null when absent and may be
             * empty.
             */
            public static class FRecommendListBean implements Serializable {
                private List<PosListBeanXX> pos_list;

                public List<PosListBeanXX> getPos_list() {
                    return pos_list;
                }

                public void setPos_list(List<PosListBeanXX> pos_list) {
                    this.pos_list = pos_list;
                }

                /**
                 * One entry holds an index, a show_type and a list of source_type ints.
                 * PosListBean and PosListBeanXXX have the same shape but are distinct types, so
                 * values cannot be passed between them without copying.
                 */
                public static class PosListBeanXX implements Serializable{

                    private int index;
                    private int show_type;
                    /**
                     * Elements are boxed Integers, so unboxing a null element throws
                     * NullPointerException.
                     */
                    private List<Integer> source_type;

                    public int getIndex() {
                        return index;
                    }

                    public void setIndex(int index) {
                        this.index = index;
                    }

                    public int getShow_type() {
                        return show_type;
                    }

                    public void setShow_type(int show_type) {
                        this.show_type = show_type;
                    }

                    public List<Integer> getSource_type() {
                        return source_type;
                    }

                    public void setSource_type(List<Integer> source_type) {
                        this.source_type = source_type;
                    }
                }
            }

            /**
             * Holds two subtitude ints, an ads_indices list and an untyped pos_list.
             */
            public static class FAdvertCommentBean implements Serializable{

                private int subtitude_source_show_type;
                private int subtitude_source_type;
                private List<Integer> ads_indices;
                /**
                 * Typed as List<Object>, so Gson fills it with whatever JSON values appear: maps
                 * for objects, Double for numbers, and strings, booleans or lists. Callers must
                 * check and cast each element.
                 */
                private List<Object> pos_list;

                public int getSubtitude_source_show_type() {
                    return subtitude_source_show_type;
                }

                public void setSubtitude_source_show_type(int subtitude_source_show_type) {
                    this.subtitude_source_show_type = subtitude_source_show_type;
                }

                public int getSubtitude_source_type() {
                    return subtitude_source_type;
                }

                public void setSubtitude_source_type(int subtitude_source_type) {
                    this.subtitude_source_type = subtitude_source_type;
                }

                public List<Integer> getAds_indices() {
                    return ads_indices;
                }

                public void setAds_indices(List<Integer> ads_indices) {
                    this.ads_indices = ads_indices;
                }

                public List<Object> getPos_list() {
                    return pos_list;
                }

                public void setPos_list(List<Object> pos_list) {
                    this.pos_list = pos_list;
                }

            }

            /**
             * AdConfigManager.getSplashDisplayTime reads display_time from this bean.
             */
            public static class FAdvertSplashBean implements Serializable{

                private int source_type;
                private int material_type;
                private int subtitude_source_type;
                /**
                 * skip_deadline, standby_time and the other ints here follow the 0-when-absent
                 * rule, and this class sets no unit or range for them.
                 */
                private int skip_deadline;
                private int standby_time;

                public int getStandby_time() {
                    return standby_time;
                }

                public void setStandby_time(int standby_time) {
                    this.standby_time = standby_time;
                }

                /**
                 * Declared after the accessors above but still an ordinary field. A value of 0,
                 * whether sent or absent, makes getSplashDisplayTime use 3 instead; any other
                 * value, negative included, is passed through.
                 */
                private int display_time;

                public int getDisplay_time() {
                    return display_time;
                }

                public void setDisplay_time(int display_time) {
                    this.display_time = display_time;
                }

                public int getSource_type() {
                    return source_type;
                }

                public void setSource_type(int source_type) {
                    this.source_type = source_type;
                }

                public int getMaterial_type() {
                    return material_type;
                }

                public void setMaterial_type(int material_type) {
                    this.material_type = material_type;
                }

                public int getSkip_deadline() {
                    return skip_deadline;
                }

                public void setSkip_deadline(int skip_deadline) {
                    this.skip_deadline = skip_deadline;
                }

                /**
                 * The accessor names say substitute while the field keeps the subtitude spelling.
                 * Gson uses the field name, so the JSON key is subtitude_source_type and renaming
                 * the field would change it.
                 */
                public int getSubstitute_source_type() {
                    return subtitude_source_type;
                }

                public void setSubstitute_source_type(int subtitude_source_type) {
                    this.subtitude_source_type = subtitude_source_type;
                }
            }

            /**
             * Holds only a source_type list of ints, null when absent.
             */
            public static class FAdvertZixunXiangqingBean implements Serializable{
                private List<Integer> source_type;

                public List<Integer> getSource_type() {
                    return source_type;
                }

                public void setSource_type(List<Integer> source_type) {
                    this.source_type = source_type;
                }
            }

            /**
             * Has the same two subtitude ints as FAdvertCommentBean. Its pos_list is typed as
             * PosListBean, so Gson builds real entries instead of raw objects.
             */
            public static class FAdvertXinxiliuZixunBean implements Serializable{

                private int subtitude_source_show_type;
                private int subtitude_source_type;
                /**
                 * Null when absent; entries keep the order of the JSON array.
                 */
                private List<PosListBean> pos_list;

                public int getSubtitude_source_show_type() {
                    return subtitude_source_show_type;
                }

                public void setSubtitude_source_show_type(int subtitude_source_show_type) {
                    this.subtitude_source_show_type = subtitude_source_show_type;
                }

                public int getSubtitude_source_type() {
                    return subtitude_source_type;
                }

                public void setSubtitude_source_type(int subtitude_source_type) {
                    this.subtitude_source_type = subtitude_source_type;
                }

                public List<PosListBean> getPos_list() {
                    return pos_list;
                }

                public void setPos_list(List<PosListBean> pos_list) {
                    this.pos_list = pos_list;
                }

                /**
                 * Entry type for that pos_list, shaped like PosListBeanXX.
                 */
                public static class PosListBean implements Serializable{

                    private int index;
                    private int show_type;
                    private List<Integer> source_type;

                    public int getIndex() {
                        return index;
                    }

                    public void setIndex(int index) {
                        this.index = index;
                    }

                    public int getShow_type() {
                        return show_type;
                    }

                    public void setShow_type(int show_type) {
                        this.show_type = show_type;
                    }

                    public List<Integer> getSource_type() {
                        return source_type;
                    }

                    public void setSource_type(List<Integer> source_type) {
                        this.source_type = source_type;
                    }
                }
            }

            /**
             * Wraps a list of PosListBeanXXX entries, null when absent.
             */
            public static class FCircleListBean implements Serializable{
                private List<PosListBeanXXX> pos_list;

                public List<PosListBeanXXX> getPos_list() {
                    return pos_list;
                }

                public void setPos_list(List<PosListBeanXXX> pos_list) {
                    this.pos_list = pos_list;
                }

                /**
                 * Entry for FCircleListBean, shaped like the other position entries. Its
                 * source_type getter returns the live list, so editing that list changes the bean
                 * it came from.
                 */
                public static class PosListBeanXXX implements Serializable{

                    private int index;
                    private int show_type;
                    private List<Integer> source_type;

                    public int getIndex() {
                        return index;
                    }

                    public void setIndex(int index) {
                        this.index = index;
                    }

                    public int getShow_type() {
                        return show_type;
                    }

                    public void setShow_type(int show_type) {
                        this.show_type = show_type;
                    }

                    public List<Integer> getSource_type() {
                        return source_type;
                    }

                    public void setSource_type(List<Integer> source_type) {
                        this.source_type = source_type;
                    }
                }
            }
        }
    }

}
