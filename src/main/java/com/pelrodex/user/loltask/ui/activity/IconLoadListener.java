package com.pelrodex.user.loltask.ui.activity;

/**
 * Load listener of the game icon in the task detail header; keeps a reference to its activity and
 * adds no other members.
 */
class IconLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final TaskDetailActivity activity;

    IconLoadListener(TaskDetailActivity activity) {
        this.activity = activity;
    }
}
