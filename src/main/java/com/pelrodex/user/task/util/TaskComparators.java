/*
 * Exposes one shared, stateless TaskListComparator for sorting TaskListBean lists.
 */
package com.pelrodex.user.task.util;

import com.pelrodex.user.task.entity.TaskListBean;

import java.util.Comparator;

public class TaskComparators {
    public static Comparator<TaskListBean> taskComparator = new TaskListComparator();
}
