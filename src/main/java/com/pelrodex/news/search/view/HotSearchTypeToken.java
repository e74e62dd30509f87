/*
 * Captures the full generic type List<HotSearchBean> in a Gson TypeToken subclass, so Gson can
 * parse a JSON array into that list.
 */
package com.pelrodex.news.search.view;

import com.google.gson.reflect.TypeToken;
import com.pelrodex.view.search.HotSearchBean;

import java.util.List;

class HotSearchTypeToken extends TypeToken<List<HotSearchBean>> {

    final NewsSearchActivity activity;

    HotSearchTypeToken(final NewsSearchActivity activity) {
        super();
        this.activity = activity;
    }
}
