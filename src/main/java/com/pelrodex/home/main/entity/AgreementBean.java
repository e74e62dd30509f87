package com.pelrodex.home.main.entity;

/**
 * Answer of document.getone: the latest agreement's version, title and update text.
 */
public class AgreementBean {
    private long version;
    private String title;
    private String content;

    public long getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
