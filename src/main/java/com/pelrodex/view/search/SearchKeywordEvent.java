/*
 * Carries one keyword over EventBus from row click listeners to SearchActivity.
 */
package com.pelrodex.view.search;

public class SearchKeywordEvent {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
