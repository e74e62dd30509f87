/*
 * Binds each MyMessageBean to a message-category row. It picks an icon from the type string, shows
 * the unread badge only for a positive count, and fills in the title, the HTML-formatted content
 * and a relative time built from a timestamp in seconds.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.MyMessageBean;
import com.pelrodex.view.emoji.CommentTextFormatter;

import java.util.List;

/**
 * 功    能：我的消息列表适配器（个人中心-消息列表）
 */
public class MyMessageAdapter extends BaseQuickAdapter<MyMessageBean, BaseViewHolder> {
    /**
     * Needed by the HTML formatter that renders each message's content.
     */
    private Context context;
    public MyMessageAdapter(int layoutResId, List<MyMessageBean>data, Context context) {
        super(layoutResId,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMessageBean item) {
        ImageView img_message = helper.getView(R.id.img_message);
        TextView tv_msg_num = helper.getView(R.id.tv_msg_num);
           // getType is the receiver of each equals, so a null type throws. A type matching none
           // of the six strings keeps whatever icon the recycled view already had.
           if (item.getType().equals("notification")){
            img_message.setImageResource(R.drawable.xx_pltx_ic);
        }else if (item.getType().equals("announcement")) {
            img_message.setImageResource(R.drawable.xx_xbtx_ic);
        }else if (item.getType().equals("submission_notice")){
            img_message.setImageResource(R.drawable.user_xx_cztx_ic);
        }else if (item.getType().equals("tribe_message")){
               img_message.setImageResource(R.drawable.user_xx_bl_ic);
           }else if (item.getType().equals("message_board")){
               img_message.setImageResource(R.drawable.user_xx_lytx_ic);
           }else if(item.getType().equals("brawl_message")){
               img_message.setImageResource(R.drawable.xx_hydbg_ic);
           }
        try {
            // Null, "" or "0" hides the badge, and "5" shows "5". A non-numeric value throws
            // NumberFormatException, which is logged, and the badge visibility stays as before.
            if (TextUtils.isEmpty(item.getUnread()) || Integer.valueOf(item.getUnread()) <= 0) {
                tv_msg_num.setVisibility(View.GONE);
            } else {
                tv_msg_num.setVisibility(View.VISIBLE);
                tv_msg_num.setText(item.getUnread());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_msg_name,item.getTitle());
        helper.setText(R.id.tv_content,CommentTextFormatter.getInstance().buildHtmlText(context,item.getContent()));
        helper.setText(R.id.tv_time, DateUtils.formatRelativeTimeFromSeconds(item.getCreate_time()));
    }
}
