/*
 * Holds one comparison row between a host and a guest side: an int rate for each plus ready-made
 * text labels and a description, all set and read through plain accessors.
 */
package com.pelrodex.lol.match.entity;

public class GraphStripModel {
    private String desc_text;
    private String guest_progress_text;
    /**
     * guest_rate and host_rate are ints that default to 0 when unset. Nothing here ties them to
     * the text fields or requires them to sum to any total, and the rate_text and progress_text
     * strings are stored exactly as given.
     */
    private int guest_rate;
    private String guest_rate_text;
    private String host_progress_text;
    private int host_rate;
    private String host_rate_text;

    public String getDesc_text() {
        return desc_text;
    }

    public String getGuest_progress_text() {
        return guest_progress_text;
    }

    public int getGuest_rate() {
        return guest_rate;
    }

    public String getGuest_rate_text() {
        return guest_rate_text;
    }

    public String getHost_progress_text() {
        return host_progress_text;
    }

    public int getHost_rate() {
        return host_rate;
    }

    public String getHost_rate_text() {
        return host_rate_text;
    }

    public void setDesc_text(String desc_text) {
        this.desc_text = desc_text;
    }

    public void setGuest_progress_text(String guest_progress_text) {
        this.guest_progress_text = guest_progress_text;
    }

    public void setGuest_rate(int guest_rate) {
        this.guest_rate = guest_rate;
    }

    public void setGuest_rate_text(String guest_rate_text) {
        this.guest_rate_text = guest_rate_text;
    }

    public void setHost_progress_text(String host_progress_text) {
        this.host_progress_text = host_progress_text;
    }

    public void setHost_rate(int host_rate) {
        this.host_rate = host_rate;
    }

    public void setHost_rate_text(String host_rate_text) {
        this.host_rate_text = host_rate_text;
    }
}
