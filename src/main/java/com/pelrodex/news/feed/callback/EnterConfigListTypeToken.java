/*
 * Gson type token capturing the generic type List<EnterConfigBean>, so JSON can be read back as
 * that list.
 */
package com.pelrodex.news.feed.callback;

import com.google.gson.reflect.TypeToken;
import com.pelrodex.news.main.entity.EnterConfigBean;

import java.util.List;

/**
 * 入口配置列表类型令牌
 */
class EnterConfigListTypeToken extends TypeToken<List<EnterConfigBean>> {
    final NewsHomePresenter host;

    EnterConfigListTypeToken(NewsHomePresenter host) {
        this.host = host;
    }
}
