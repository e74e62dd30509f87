/*
 * Holds one vote: id, title, type and a list of VotesOptionsDetail entries, with plain getters and
 * setters and no checks.
 */
package com.pelrodex.news.detail.entity;

import java.util.List;

/**
 * @Descrip 投票 选项
 */
public class VotesOptions {
    private String vote_id;
    private String title;
    /**
     * Null until setOptions is called, and kept by reference: getOptions returns this same list.
     */
    private List<VotesOptionsDetail> options;
    /**
     * vote_type is stored as raw text, and nothing here reads or checks it.
     */
    private String vote_type;

    public List<VotesOptionsDetail> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public String getVote_id() {
        return vote_id;
    }

    public String getVote_type() {
        return vote_type;
    }

    public void setOptions(List<VotesOptionsDetail> options) {
        this.options = options;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVote_id(String vote_id) {
        this.vote_id = vote_id;
    }

    public void setVote_type(String vote_type) {
        this.vote_type = vote_type;
    }
}
