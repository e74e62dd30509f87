/*
 * Holds a grouped list of matches: the outer list holds titled groups, each group holds match
 * entries, and each entry holds its teams and its competition. Every field is private with only
 * getters, except a team's score, so values arrive only through reflection or deserialization and
 * otherwise stay null, zero or false. All nested types are Serializable, so the whole tree can be
 * written out as one object.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class MyMatchBean implements Serializable {
    /**
     * Returned by getList as the same list object, not a copy, so a caller that changes it changes
     * this bean; null if nothing filled it.
     */
    private List<DataListBean> list;

    public List<DataListBean> getList() {
        return list;
    }

    public static class DataListBean implements Serializable {
        private String title;
        /**
         * Groups carry a title and their own list, so an empty group still has a title but a null
         * or empty match list.
         */
        private List<MatchDetailBean> match;

        public String getTitle() {
            return title;
        }

        public List<MatchDetailBean> getMatch() {
            return match;
        }

        public static class MatchDetailBean implements Serializable {
            private String match_id;
            private String time;
            private String timestamp;
            /**
             * An int, unlike the string fields around it, so it reads as 0 when the source gave no
             * value.
             */
            private int status;
            /**
             * The code fixes no size for this list, so readers must check its length before
             * indexing it.
             */
            private List<TeamsBean> teams;
            private CompetitionsBean competitions;

            public String getMatch_id() {
                return match_id;
            }

            public String getTime() {
                return time;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public int getStatus() {
                return status;
            }

            public List<TeamsBean> getTeams() {
                return teams;
            }

            public CompetitionsBean getCompetitions() {
                return competitions;
            }

            public static class TeamsBean implements Serializable {
                private String name;
                private String logo;
                private int score;

                public String getName() {
                    return name;
                }

                public String getLogo() {
                    return logo;
                }

                public int getScore() {
                    return score;
                }

                /**
                 * The only setter in the whole tree, so a score is the one value that can change
                 * after loading; e.g. setScore(3) replaces whatever score was read.
                 */
                public void setScore(int score) {
                    this.score = score;
                }
            }

            public static class CompetitionsBean implements Serializable {
                private String name;
                private String short_name;
                private String phase;
                private String bo;

                public String getName() {
                    return name;
                }

                public String getShort_name() {
                    return short_name;
                }

                public String getPhase() {
                    return phase;
                }

                public String getBo() {
                    return bo;
                }
            }
        }
    }
}
