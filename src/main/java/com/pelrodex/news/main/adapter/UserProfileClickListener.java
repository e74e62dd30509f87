/*
 * Clickable text span that opens a user's profile. The user id is fixed when the span is built,
 * and a tap routes to the user center with it. The holder supplies only the activity.
 */
package com.pelrodex.news.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.textspan.NoUnderlineClickableSpan;

class UserProfileClickListener extends NoUnderlineClickableSpan {
    final NewsListBaseHolder holder;
    final String userId;

    UserProfileClickListener(NewsListBaseHolder holder,
                                     Context context, String userId) {
        super(context);
        this.holder = holder;
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        // The superclass click handling runs first, before the profile is opened.
        super.onClick(widget);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        RouterUtil.openUserCenter(holder.activity, bundle);
    }
}
