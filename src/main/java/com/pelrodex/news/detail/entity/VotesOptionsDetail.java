/*
 * Holds one vote option: its id, view text, prepared comment, vote count and whether it was voted.
 * Every accessor stores or returns the field unchanged.
 */
package com.pelrodex.news.detail.entity;

/**
 * @Descrip 投票 选项的详情
 */
public class VotesOptionsDetail {
    private String prepared_comment;
    private String view;
    private String vote_option_id;
    /**
     * Count for this option only; nothing in this class adds it into a total such as
     * NewsDetailBean's voted_total_sum.
     */
    private int votes;
    /**
     * is_voted is independent of votes, so it can be true while votes is 0.
     */
    private boolean is_voted;

    public String getPrepared_comment() {
        return prepared_comment;
    }

    public String getView() {
        return view;
    }

    public String getVote_option_id() {
        return vote_option_id;
    }

    public int getVotes() {
        return votes;
    }

    public boolean isIs_voted() {
        return is_voted;
    }

    public void setIs_voted(boolean is_voted) {
        this.is_voted = is_voted;
    }

    public void setPrepared_comment(String prepared_comment) {
        this.prepared_comment = prepared_comment;
    }

    public void setView(String view) {
        this.view = view;
    }

    public void setVote_option_id(String vote_option_id) {
        this.vote_option_id = vote_option_id;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }
}
