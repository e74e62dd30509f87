/*
 * Image loading listener bound to a TaskAdvertAdapter that keeps every default callback of
 * SimpleImageLoadingListener.
 */
package com.pelrodex.user.loltask.ui.adapter;

class TaskItemCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final TaskAdvertAdapter owner;

    TaskItemCallback(TaskAdvertAdapter owner) {
        this.owner = owner;
    }
}
