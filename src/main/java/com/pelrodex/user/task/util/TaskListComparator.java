/*
 * Parses the String weight and create_time of two TaskListBean entries to order them. Empty values
 * fall back to 0, and any parse failure makes the pair compare equal.
 */
package com.pelrodex.user.task.util;

import android.text.TextUtils;

import com.pelrodex.user.task.entity.TaskListBean;

import java.util.Comparator;

// Orders by weight descending, then by create time descending
final class TaskListComparator implements Comparator<TaskListBean> {
    TaskListComparator() {
    }

    /**
     * The first argument is named o2 and feeds weight1 and create_time1; the second, o1, feeds
     * weight2 and create_time2.
     */
    public int compare(TaskListBean o2, TaskListBean o1) {
        try {
            int weight1 = TextUtils.isEmpty(o2.getWeight()) ? 0 : Integer.parseInt(o2.getWeight());
            int weight2 = TextUtils.isEmpty(o1.getWeight()) ? 0 : Integer.parseInt(o1.getWeight());
            if (weight1 != weight2) {
                // Example: weights "5" and "2" give -(5 - 2) = -3, so the first entry sorts ahead.
                return -(weight1 - weight2);
            }
            long create_time1 = TextUtils.isEmpty(o2.getCreate_time()) ? 0 : Long.valueOf(o2.getCreate_time()).longValue();
            long create_time2 = TextUtils.isEmpty(o1.getCreate_time()) ? 0 : Long.valueOf(o1.getCreate_time()).longValue();
            // create_time2 is passed first so that larger times sort ahead: times 200 and 100 give
            // Long.compare(100, 200) = -1, putting the first entry before the second.
            return Long.compare(create_time2, create_time1);
        } catch (Exception e) {
            // Any parse failure, such as "abc" or a number too large for int, makes the pair
            // compare equal, leaving their relative order to the sort.
            return 0;
        }
    }
}
