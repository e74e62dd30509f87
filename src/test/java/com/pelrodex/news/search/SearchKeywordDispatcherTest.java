package com.pelrodex.news.search;

import com.pelrodex.news.NewsTests;
import com.pelrodex.news.search.view.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;

/** Job: the keyword dispatcher outlives the search screen, which must leave it (with its history list) when closed. */
@RunWith(AppTestRunner.class)
public class SearchKeywordDispatcherTest {

    @Test
    public void aClosedSearchScreenLeavesNoListener() {
        NewsTests.startApp();
        int before = SearchKeywordDispatcher.getInstance().listeners.size();
        Robolectric.buildActivity(SearchActivity.class).setup().pause().stop().destroy();
        assertEquals(before, SearchKeywordDispatcher.getInstance().listeners.size());
    }
}
