/*
 * A clickable text span, drawn without an underline by its parent class, that opens the user
 * center for the user id fixed at construction, starting from the holder's activity.
 */
package com.pelrodex.news.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.textspan.NoUnderlineClickableSpan;

class NewsCardUserClickListener extends NoUnderlineClickableSpan {

    private final String userId;
    private final NewsCardBaseHolder holder;

    NewsCardUserClickListener(NewsCardBaseHolder holder, Context context, String userId) {
        super(context);
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        // The parent's click handling runs before the navigation.
        super.onClick(widget);

        Bundle data = new Bundle();
        data.putString("user_id", userId);
        RouterUtil.openUserCenter(holder.activity, data);
    }
}
