/*
 * Holds a task list payload as plain Serializable data: a top-level record with four text fields
 * and a list of task entries, each of which may carry one nested ad detail record. No method does
 * more than read or replace one field, so no call order is needed and nothing is validated. Unset
 * text fields and the list stay null, and unset int fields stay 0. Because every level implements
 * Serializable, a whole BeanTask graph can be written with Java serialization, provided the List
 * object stored in it is serializable too.
 */
package com.pelrodex.activitys.activitytaskcenter;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or renaming a field changes that value, and previously serialized instances then fail
 * to deserialize.
 */
public class BeanTask implements Serializable {

    /**
     * The time strings are stored exactly as given and never parsed here, so any format checks
     * belong to the callers.
     */
    private String remain_time;
    private String start_time;
    private String template_title;
    private String template_type;
    /**
     * The field is typed as the List interface, which is not itself Serializable. Serialization
     * succeeds only if the concrete list set here is serializable, as ArrayList is.
     */
    private List<TasksBean> tasks;

    public String getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getTemplate_title() {
        return template_title;
    }

    public void setTemplate_title(String template_title) {
        this.template_title = template_title;
    }

    public String getTemplate_type() {
        return template_type;
    }

    public void setTemplate_type(String template_type) {
        this.template_type = template_type;
    }

    /**
     * Returns the stored list reference, not a copy, so a caller that adds or removes entries
     * changes this bean directly.
     */
    public List<TasksBean> getTasks() {
        return tasks;
    }

    public void setTasks(List<TasksBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * One entry of the tasks list. It is static so it can be built and serialized without an
     * enclosing BeanTask. It must stay Serializable, or writing the parent's list throws
     * NotSerializableException.
     */
    public static class TasksBean implements Serializable {

        /**
         * Null when no detail was set, so readers must check it before dereferencing.
         */
        private AdsDetailBean ads_detail;
        private String alias;
        private String frequency;
        private String next_time;
        private String btn_text;
        private String title;
        private String desc;
        /**
         * related_ads_id, completed and times are ints, so they read 0 when never set, and a real
         * 0 cannot be told apart from an absent value.
         */
        private int related_ads_id;
        private String reward_num;
        private String icon;
        private int completed;
        private int times;

        public AdsDetailBean getAds_detail() {
            return ads_detail;
        }

        public void setAds_detail(AdsDetailBean ads_detail) {
            this.ads_detail = ads_detail;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public String getNext_time() {
            return next_time;
        }

        public void setNext_time(String next_time) {
            this.next_time = next_time;
        }

        public String getBtn_text() {
            return btn_text;
        }

        public void setBtn_text(String btn_text) {
            this.btn_text = btn_text;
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

        public int getRelated_ads_id() {
            return related_ads_id;
        }

        public void setRelated_ads_id(int related_ads_id) {
            this.related_ads_id = related_ads_id;
        }

        public String getReward_num() {
            return reward_num;
        }

        public void setReward_num(String reward_num) {
            this.reward_num = reward_num;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getCompleted() {
            return completed;
        }

        public void setCompleted(int completed) {
            this.completed = completed;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        /**
         * Nested record reachable only through TasksBean.ads_detail. Like its parents it is static
         * and Serializable, which keeps the whole graph writable in one pass.
         */
        public static class AdsDetailBean implements Serializable {

            /**
             * Every field here except reached is text, including id- and count-like values such as
             * target_id and remain_count, so any numeric handling is left to the reader.
             */
            private String status_new;
            private String overview_id;
            private String target_id;
            private String icon;
            private String status;
            private String remain_count;
            private String resume;
            private int reached;
            private String mobileGameId;
            private String mobileGameDesc;
            private String mobileGameName;

            public String getStatus_new() {
                return status_new;
            }

            public void setStatus_new(String status_new) {
                this.status_new = status_new;
            }

            public String getOverview_id() {
                return overview_id;
            }

            public void setOverview_id(String overview_id) {
                this.overview_id = overview_id;
            }

            public String getTarget_id() {
                return target_id;
            }

            public void setTarget_id(String target_id) {
                this.target_id = target_id;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getRemain_count() {
                return remain_count;
            }

            public void setRemain_count(String remain_count) {
                this.remain_count = remain_count;
            }

            public String getResume() {
                return resume;
            }

            public void setResume(String resume) {
                this.resume = resume;
            }

            public int getReached() {
                return reached;
            }

            public void setReached(int reached) {
                this.reached = reached;
            }

            public String getMobileGameId() {
                return mobileGameId;
            }

            public void setMobileGameId(String mobileGameId) {
                this.mobileGameId = mobileGameId;
            }

            public String getMobileGameDesc() {
                return mobileGameDesc;
            }

            public void setMobileGameDesc(String mobileGameDesc) {
                this.mobileGameDesc = mobileGameDesc;
            }

            public String getMobileGameName() {
                return mobileGameName;
            }

            public void setMobileGameName(String mobileGameName) {
                this.mobileGameName = mobileGameName;
            }
        }
    }
}
