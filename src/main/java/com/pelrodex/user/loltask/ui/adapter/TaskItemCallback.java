package com.pelrodex.user.loltask.ui.adapter;

/**
 * Holds the owning adapter and declares no members of its own.
 */
class TaskItemCallback implements b.h.a.a.c.a_2 {
    final TaskAdvertAdapter owner;

    TaskItemCallback(TaskAdvertAdapter owner) {
        this.owner = owner;
    }
}
