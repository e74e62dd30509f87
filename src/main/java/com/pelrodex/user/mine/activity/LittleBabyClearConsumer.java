/*
 * Handles the reply to clearing LittleBabyMessageActivity's message list. When the server reports
 * true, it empties the list, hides the clear button and shows the empty state; a false result
 * changes nothing.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;

import io.reactivex.functions.Consumer;

class LittleBabyClearConsumer implements Consumer<Result<Boolean>> {
    final LittleBabyMessageActivity activity;

    LittleBabyClearConsumer(LittleBabyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<Boolean> result) throws Exception {
        // getData() is auto-unboxed here, so null data would throw a NullPointerException instead
        // of being treated as false.
        if (result.getData()) {
            activity.newestId = "0";
            activity.messages.clear();
            activity.adapter.setNewData(activity.messages);
            // 隐藏顶部清楚操作
            activity.funcButton.setVisibility(View.GONE);
            // 恢复提示语，显示为空
            activity.statusView.setEmptyAttention(R.drawable.no_data,
                    activity.getResources().getString(R.string.my_empty_text));
            activity.statusView.displayEmpty();
            // 保存已清空的系统消息的id到本地
            if (!UserManager.getInstance().isLoggedIn()) {
                // Only when no user is logged in is oldestId written under the message_flag_accord
                // preferences; this method leaves oldestId unchanged, so the stored value is
                // whatever the activity last held.
                PrefsUtils.putPreference("message_flag_accord", "max_delete_announcement_id", activity.oldestId);
            }
        }
    }
}
