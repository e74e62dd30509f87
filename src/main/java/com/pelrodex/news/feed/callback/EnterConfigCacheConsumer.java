/*
 * Caches an entry-config list as JSON in PreferenceStore under the news_enter_tool_config store,
 * keyed by categoryId and regionCode, removing that entry when the result is null, empty or
 * serializes to an empty string. Every call then sets a tool_config flag for the same pair.
 */
package com.pelrodex.news.feed.callback;

import android.text.TextUtils;

import app.device.GsonProvider;
import app.device.PreferenceStore;

import com.evvenix.net.Result;
import com.pelrodex.news.main.entity.EnterConfigBean;

import java.util.List;

/**
 * 入口配置缓存消费者
 */
class EnterConfigCacheConsumer implements io.reactivex.functions.Consumer<Result<List<EnterConfigBean>>> {
    final NewsHomePresenter host;
    /**
     * categoryId and regionCode together form the key; e.g. category 5 and region cn give entry
     * key 5_cn and flag key tool_config_5_cn.
     */
    final String categoryId;
    final String regionCode;

    EnterConfigCacheConsumer(NewsHomePresenter host, String categoryId, String regionCode) {
        this.host = host;
        this.categoryId = categoryId;
        this.regionCode = regionCode;
    }

    @Override
    public void accept(Result<List<EnterConfigBean>> listResult) throws Exception {
        if (listResult == null) {
            PreferenceStore.remove("news_enter_tool_config", categoryId + "_" + regionCode);
        } else {
            List<EnterConfigBean> list = listResult.getData();
            if (list != null && !list.isEmpty()) {
                // The whole list is serialized into one JSON string and stored as a single value.
                String json = GsonProvider.getGson().toJson(list);
                if (TextUtils.isEmpty(json)) {
                    PreferenceStore.remove("news_enter_tool_config", categoryId + "_" + regionCode);
                } else {
                    PreferenceStore.putString("news_enter_tool_config", categoryId + "_" + regionCode, json);
                }
            } else {
                PreferenceStore.remove("news_enter_tool_config", categoryId + "_" + regionCode);
            }
        }
        PreferenceStore.putBoolean("tool_config_" + categoryId + "_" + regionCode, true);
    }
}
