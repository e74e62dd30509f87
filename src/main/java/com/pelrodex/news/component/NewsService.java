/*
 * Supplies the news screen to other modules. Each getNewsFragment call builds and returns a new
 * NewsTabFragment instance.
 */
package com.pelrodex.news.component;

import android.support.v4.app.Fragment;

import com.pelrodex.news.main.fragment.NewsTabFragment;
import com.pelrodex.router.component.INewsService;

public class NewsService implements INewsService {
    @Override
    public Fragment getNewsFragment() {
        NewsTabFragment newsTabFragment = new NewsTabFragment();
        return newsTabFragment;
    }
}
