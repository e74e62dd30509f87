package com.pelrodex.user.loltask.ui.activity;

/**
 * Holds the owning activity and declares no members of its own.
 */
class TaskDetailCallback implements b.h.a.a.c.a_2 {
    final TaskDetailActivity activity;

    TaskDetailCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }
}
