/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the base of the feed adapters. */
package com.valretix.platform.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.FeedAdParams;
import com.valretix.core.bean.AdRequest;
import com.valretix.core.helper.MainThreadScheduler;
import com.valretix.platform.base.BasicPlatform;

import java.util.List;

public abstract class BaseFeedAdAdapter extends BasicPlatform<Context> {
    public FeedAdParams mParams;

    @Override
    public int getPlatformType() {
        return 8;
    }

    public abstract void preload();

    public abstract int getStatusCode();

    public abstract boolean isTimeout();

    public abstract void registerViewForInteraction(ViewGroup container, ViewGroup adLayout, List<View> clickViews,
                                                    List<View> creativeViews, Object adData);

    public abstract void release(Object adData);

    public void setRequest(AdRequest request) {
        mParams = request.getAdRequestParams();
        setCurMediaBlockId(request.getOurBlockId());
    }

    public void postTask(Runnable task) {
        MainThreadScheduler.post(task);
    }

    protected boolean isVisibleToUser(ViewGroup view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }
}
