package com.pelrodex.moments.main.fragment;

import com.pelrodex.view.dynamic.entity.DynamicBean;

import java.util.ArrayList;
import java.util.List;

/** The circle tests' view of a feed: the ids, texts and authors of the moments it holds, in order. */
public final class FeedIds {
    private FeedIds() {
    }

    public static List<String> of(DynamicListFragment feed) {
        List<String> ids = new ArrayList<>();
        for (DynamicBean bean : feed.dynamicList) {
            ids.add(bean.getId());
        }
        return ids;
    }

    public static List<String> contents(DynamicListFragment feed) {
        List<String> contents = new ArrayList<>();
        for (DynamicBean bean : feed.dynamicList) {
            contents.add(bean.getContent());
        }
        return contents;
    }

    /** The number of pictures of each moment. */
    public static List<Integer> pictures(DynamicListFragment feed) {
        List<Integer> counts = new ArrayList<>();
        for (DynamicBean bean : feed.dynamicList) {
            counts.add(bean.getResource_list() == null ? 0 : bean.getResource_list().size());
        }
        return counts;
    }

    public static List<String> authors(DynamicListFragment feed) {
        List<String> names = new ArrayList<>();
        for (DynamicBean bean : feed.dynamicList) {
            names.add(bean.getUser_name());
        }
        return names;
    }
}
