package com.pelrodex.router.component;

import android.content.Context;
import android.content.Intent;

/**
 * 任务中心接口
 */

public interface ITaskService {
    /**
     * 产生任务中心Intent
     * @param context
     * @return Intent
     */
    Intent createTaskComponentIntent(Context context);

    /**
     * 产生金币任务Intent
     * @param context
     * @return Intent
     */
    Intent createCoinListComponentIntent(Context context);
}
