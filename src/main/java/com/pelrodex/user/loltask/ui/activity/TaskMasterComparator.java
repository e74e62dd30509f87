/*
 * Orders task list entries for the user task screen. Weights parse as ints and creation times as
 * longs, and an empty string counts as 0 in both cases.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.text.TextUtils;

import com.pelrodex.user.loltask.bean.TaskListBean;

import java.util.Comparator;

// 按权重降序排列，权重相同时按创建时间降序
class TaskMasterComparator implements Comparator<TaskListBean.TaskMasterBean> {
    final UserTaskActivity activity;

    TaskMasterComparator(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(TaskListBean.TaskMasterBean o1, TaskListBean.TaskMasterBean o2) {
        int p1, p2;
        try {
            // Any parse failure, for example weight "abc", or a null entry, drops to the catch and
            // makes the pair compare equal.
            p1 = TextUtils.isEmpty(o1.getWeight()) ? 0 : Integer.parseInt(o1.getWeight());
            p2 = TextUtils.isEmpty(o2.getWeight()) ? 0 : Integer.parseInt(o2.getWeight());
            if (p1 == p2) {
                long time1 = TextUtils.isEmpty(o1.getCreate_time()) ? 0L : Long.valueOf(o1.getCreate_time());
                long time2 = TextUtils.isEmpty(o2.getCreate_time()) ? 0L : Long.valueOf(o2.getCreate_time());
                // The comparison is reversed for descending order. Times 200 vs 100 give a negative
                // result, so the newer task comes first.
                return Long.compare(time2, time1);
            }

        } catch (Exception e) {
            return 0;
        }
        // Negating p1 - p2 puts larger weights first: weights 5 and 3 give -2, so the weight-5
        // task sorts earlier.
        return -(p1 - p2);
    }
}
