/*
 * Image loading listener tied to the task detail activity that keeps every default callback of
 * SimpleImageLoadingListener.
 */
package com.pelrodex.user.loltask.ui.activity;

class TaskDetailCallback extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final TaskDetailActivity activity;

    TaskDetailCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }
}
