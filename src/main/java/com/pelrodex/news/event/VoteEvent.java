/*
 * Plain mutable carrier of four string identifiers: vote, news, game alias and opinion. Each field
 * starts null and is returned unchanged by its getter; nothing validates the fields or ties them
 * together.
 */
package com.pelrodex.news.event;

public class VoteEvent {

    private String mVoteId;
    private String mNewsId;
    private String mGameAlias;
    private String mOpinionId;

    public String getGameAlias() {
        return mGameAlias;
    }

    public String getNewsId() {
        return mNewsId;
    }

    public String getOpinionId() {
        return mOpinionId;
    }

    public String getVoteId() {
        return mVoteId;
    }

    public void setGameAlias(String gameAlias) {
        mGameAlias = gameAlias;
    }

    public void setNewsId(String newsId) {
        mNewsId = newsId;
    }

    public void setOpinionId(String opinionId) {
        mOpinionId = opinionId;
    }

    public void setVoteId(String voteId) {
        mVoteId = voteId;
    }
}
