/*
 * Opens the image list detail screen for a topic's pictures. The picture list is fixed when the
 * listener is built, while the game alias and topic id are read from the activity on each click
 * and packed into a Bundle for the router.
 */
package com.pelrodex.moments.detail.view;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;

import java.util.ArrayList;

/**
 * This is a plain OnClickListener, not the debouncing base class, so each click starts a
 * navigation.
 */
class ImageListClickListener implements View.OnClickListener {
    final TopicDetaiActivity activity;
    final ArrayList picList;

    ImageListClickListener(TopicDetaiActivity topicDetaiActivity, ArrayList arrayList) {
        this.activity = topicDetaiActivity;
        this.picList = arrayList;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", this.picList);
        // Position 0 makes the viewer open on the first picture, whichever view in the list was
        // tapped.
        bundle.putInt("pic_current_position", 0);
        bundle.putString("game_alias", this.activity.gameAlias);
        bundle.putString("topic_id", this.activity.topicId);
        // The clicked view is passed as the transition source, so the animation starts from the
        // tapped image.
        RouterUtil.navigateWithTransition(this.activity, RouterConfig.routerHostNews, "/imageListDetail", view, bundle);
    }
}
