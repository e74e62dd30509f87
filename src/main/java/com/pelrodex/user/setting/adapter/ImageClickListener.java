/*
 * Opens the full-screen image viewer when a chat picture is tapped. It reads the FeedBackChatBean
 * that FeedBackChatAdapter stored under the user_tag_first key, wraps its picture path in a
 * one-item list opened at position 0, and routes through the adapter's activity.
 */
package com.pelrodex.user.setting.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.FeedBackChatBean;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {
    final FeedBackChatAdapter adapter;

    ImageClickListener(FeedBackChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        try {
            ArrayList<String> list = new ArrayList<>();
            // Any exception, such as a view with no bean tag, is caught below and the tap does
            // nothing.
            FeedBackChatBean bean = (FeedBackChatBean) v.getTag(R.id.user_tag_first);
            String imageUrl = bean.getPic_path();
            ArrayList<String> pics = new ArrayList<>();
            pics.add(imageUrl);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pic_list", pics);
            // There is only one picture, so the viewer opens at index 0.
            bundle.putInt("pic_current_position", 0);
            RouterUtil.navigate(adapter.activity, RouterConfig.routerHostNews, "/imageListDetail", bundle);
        } catch (Exception e) {

        }
    }
}
