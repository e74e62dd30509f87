/*
 * Models a schedule listing. The root holds time strings and a list of day groups, each day holds
 * its matches, and each match holds its teams and tournament. Data flows only downward through the
 * getters, and nothing is sorted, grouped or checked, so order and grouping are whatever the
 * setters received. Every nested type is a non-static inner class, so a TeamsModel can only be
 * created through a MatchDetailModel, which needs a MatchListDateModel, which in turn needs a
 * MatchListModelNew. Unlike the history model, none of these types is Serializable.
 */
package com.pelrodex.lol.match.entity;

import java.util.List;

public class MatchListModelNew {

    private List<MatchListDateModel> list;
    /**
     * Both time fields are opaque strings; no format is parsed or enforced, so comparing them to
     * each other or to a clock is the caller's job.
     */
    private String server_time;
    private String timeline;

    public List<MatchListDateModel> getList() {
        return list;
    }

    public String getServer_time() {
        return server_time;
    }

    public String getTimeline() {
        return timeline;
    }

    public void setList(List<MatchListDateModel> list) {
        this.list = list;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public void setTimeline(String timeline) {
        this.timeline = timeline;
    }

    public class MatchListDateModel {

        private String date_str;
        /**
         * The getter is named isIs_today, which JavaBeans introspection reads as a property called
         * is_today, so bean-based and field-based mapping agree on the name. Defaults to false
         * when never set.
         */
        private boolean is_today;
        private List<MatchDetailModel> matches;

        public String getDate_str() {
            return date_str;
        }

        public List<MatchDetailModel> getMatches() {
            return matches;
        }

        public boolean isIs_today() {
            return is_today;
        }

        public void setDate_str(String date_str) {
            this.date_str = date_str;
        }

        public void setIs_today(boolean is_today) {
            this.is_today = is_today;
        }

        public void setMatches(List<MatchDetailModel> matches) {
            this.matches = matches;
        }

        public class MatchDetailModel {

            private String begin_time;
            /**
             * lifecycle, begin_time and time are raw strings, with no fixed set of values checked
             * here.
             */
            private String lifecycle;
            private String match_id;
            /**
             * Holds the list passed to setTeams by reference; the code expects no particular
             * number of teams and keeps whatever was set, including null or an empty list.
             */
            private List<TeamsModel> teams;
            private String time;
            private TournamentModel tournament;

            public String getBegin_time() {
                return begin_time;
            }

            public String getLifecycle() {
                return lifecycle;
            }

            public String getMatch_id() {
                return match_id;
            }

            public List<TeamsModel> getTeams() {
                return teams;
            }

            public String getTime() {
                return time;
            }

            public TournamentModel getTournament() {
                return tournament;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setLifecycle(String lifecycle) {
                this.lifecycle = lifecycle;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public void setTeams(List<TeamsModel> teams) {
                this.teams = teams;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTournament(TournamentModel tournament) {
                this.tournament = tournament;
            }

            public class TeamsModel {

                private String icon_url;
                private String id;
                private String name;
                /**
                 * Score is text, so a missing or non-numeric score reaches the caller unchanged.
                 */
                private String score;

                public String getIcon_url() {
                    return icon_url;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getScore() {
                    return score;
                }

                public void setIcon_url(String icon_url) {
                    this.icon_url = icon_url;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setScore(String score) {
                    this.score = score;
                }
            }

            public class TournamentModel {

                /**
                 * bo and split are plain strings with no range or format check; a caller doing
                 * arithmetic on bo must parse it first.
                 */
                private String bo;
                private String id;
                private String name;
                private String short_name;
                private String split;

                public String getBo() {
                    return bo;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getShort_name() {
                    return short_name;
                }

                public String getSplit() {
                    return split;
                }

                public void setBo(String bo) {
                    this.bo = bo;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setShort_name(String short_name) {
                    this.short_name = short_name;
                }

                public void setSplit(String split) {
                    this.split = split;
                }
            }
        }
    }
}
