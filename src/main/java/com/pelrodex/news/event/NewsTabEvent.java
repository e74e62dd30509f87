/*
 * Serializable message describing tab changes. It carries added entries both as string pairs and
 * as NewsTabBean objects, a list of removed entries as strings, and a selected tab id. Every field
 * starts null until its setter is called.
 */
package com.pelrodex.news.event;

import android.util.Pair;

import com.pelrodex.news.main.entity.NewsTabBean;

import java.io.Serializable;
import java.util.List;

public class NewsTabEvent implements Serializable {

    private List<Pair<String, String>> mAddList;
    private List<String> mDeleteList;
    private List<NewsTabBean> mAddTabList;
    private String mSelectedTabId;

    public List<Pair<String, String>> getAddList() {
        return mAddList;
    }

    public List<NewsTabBean> getAddTabList() {
        return mAddTabList;
    }

    public List<String> getDeleteList() {
        return mDeleteList;
    }

    public String getSelectedTabId() {
        return mSelectedTabId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * event.
     */
    public void setAddList(List<Pair<String, String>> addList) {
        mAddList = addList;
    }

    public void setAddTabList(List<NewsTabBean> addTabList) {
        mAddTabList = addTabList;
    }

    public void setDeleteList(List<String> deleteList) {
        mDeleteList = deleteList;
    }

    public void setSelectedTabId(String selectedTabId) {
        mSelectedTabId = selectedTabId;
    }
}
