/*
 * Fills each row of the user's own feedback list with its parent and child type names, relative
 * creation time, text, optional picture and a colored status label. Empty fields hide their views.
 * The numeric status picks both the label text and the text color.
 */
package com.pelrodex.user.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.MyFeedBackBean;

import java.util.List;

/**
 * Description : 我的反馈列表适配器
 */
public class MyFeedBackAdapter extends BaseQuickAdapter<MyFeedBackBean, BaseViewHolder> {

    private Context context;

    public MyFeedBackAdapter(int layoutResId, List<MyFeedBackBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFeedBackBean item) {
        String firstType = item.getFq_parent_name();
        String seconedType = item.getFq_name();
        // The type labels are set only when both parts are present; otherwise both labels are
        // cleared.
        if (!TextUtils.isEmpty(firstType) && !TextUtils.isEmpty(seconedType)) {
            helper.setText(R.id.first_type, firstType.trim());
            helper.setText(R.id.seconed_type, seconedType.trim());
        } else {
            helper.setText(R.id.first_type, "");
            helper.setText(R.id.seconed_type, "");
        }
        if (!TextUtils.isEmpty(item.getCreate_time())) {
            // Appending "" turns the creation time into the string the formatter expects.
            helper.setText(R.id.create_time, DateUtils.formatRelativeTimeFromString(item.getCreate_time() + "") );
            helper.setVisible(R.id.create_time,true);
        } else {
            helper.setGone(R.id.create_time,true);
        }

        if (!TextUtils.isEmpty(item.getContent())) {
            helper.setVisible(R.id.feedback_content,true);
            helper.setText(R.id.feedback_content, item.getContent());
        } else {
            helper.setGone(R.id.feedback_content,true);
        }

        String picPath = item.getPic_path();
        ImageView imageView = helper.getView(R.id.iv_content);
        if (TextUtils.isEmpty(picPath)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(picPath)
                    .into(imageView);
        }

        TextView textView = helper.getView(R.id.status);
        String statusString = "";
        try {
            // A status that is not a number throws and is caught, which leaves statusString empty.
            int statusInt = Integer.valueOf(item.getStatus());
            switch (statusInt) {
                // For example, status "1" gives "已回复" in color t_19_1, while a status such as "5"
                // falls to default and sets nothing.
                case 0:
                    statusString = "未回复";
                    textView.setTextColor(context.getResources().getColor(R.color.t_1));
                    break;
                case 1:
                    statusString = "已回复";
                    textView.setTextColor(context.getResources().getColor(R.color.t_19_1));
                    break;
                case 2:
                    statusString = "已处理";
                    textView.setTextColor(context.getResources().getColor(R.color.t_19_3));
                    break;
                default:
                    break;
            }
        }catch (Exception e){

        }

        // With no mapped status, the status text view is not touched and keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(statusString)) {
            helper.setText(R.id.status, statusString);
        }
    }
}
