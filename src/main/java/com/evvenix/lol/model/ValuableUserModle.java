/*
 * Holds one ranked user: avatar address, rank, tierQueue, username and win points, all read-only
 * Strings.
 */
package com.evvenix.lol.model;

/**
 * Old answer model.
 */
public class ValuableUserModle extends BaseModel {

    private String avatar_url;
    private String rank;
    private String tierQueue;
    private String username;
    /**
     * Points kept as text; parse before sorting by value.
     */
    private String win_point;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getRank() {
        return rank;
    }

    public String getTierQueue() {
        return tierQueue;
    }

    public String getUsername() {
        return username;
    }

    public String getWin_point() {
        return win_point;
    }
}
