/*
 * Adds up the unread counts from a message list result and saves the total under
 * "message_flag_accord". It then posts the total as a MessageBean on the default EventBus for any
 * subscribers.
 */
package com.pelrodex.home.main.activity;

import android.text.TextUtils;

import com.evvenix.net.Result;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.user.mine.entity.MyMessageBean;
import com.pelrodex.router.entity.MessageBean;

import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class MessageCountConsumer implements Consumer<Result<List<MyMessageBean>>> {

    final HomeActivity activity;

    MessageCountConsumer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<MyMessageBean>> result) throws Exception {
        List<MyMessageBean> data = result.getData();
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            String temp = data.get(i).getUnread();
            // Empty or null unread values add nothing, and the rest are parsed as decimal
            // integers. For example, "2", "" and "3" give a total of 5.
            if (!TextUtils.isEmpty(temp)) {
                count += Integer.parseInt(temp);
            }
        }
        PrefsUtils.putPreference("message_flag_accord", "un_read_msg_count", count);
        EventBus.getDefault().post(new MessageBean(count));
    }

}
