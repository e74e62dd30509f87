/*
 * Fills each row of a list of users on the gray or black list with an avatar, a VIP badge, the
 * nickname, how long ago the user was blacklisted, and an action button whose text and selected
 * state depend on is_black. The button, avatar and name are registered as child click targets, so
 * taps reach the BaseQuickAdapter child-click listener that the screen sets.
 */
package com.pelrodex.user.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.UserListBean;
import com.pelrodex.view.badge.VipBadgeHelper;

import java.util.List;

/**
 * Description : 灰黑名单列表适配器
 */
public class GrayListAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {

    private Context context;

    public GrayListAdapter(List<UserListBean> data, Context context) {
        super(R.layout.user_item_gray_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserListBean item) {
        ImageView userHead = helper.getView(R.id.user_head);
        ImageView ivRole = helper.getView(R.id.img_v_flag);
        TextView tvGrayAction = helper.getView(R.id.tv_gray_action);
        // The user_avator_bg drawable is shown when the small avatar fails to load.
        Glide.with(context)
                .load(item.getAvatar_small())
                .apply(RequestOptions.errorOf(R.drawable.user_avator_bg)
                        .error(R.drawable.user_avator_bg))
                .into(userHead);
        try {
            // If the badge cannot be bound, the badge view is hidden rather than left with a stale
            // icon.
            VipBadgeHelper.bindVipIcon(item.getCertification_title(), ivRole);
        } catch (Exception e) {
            e.printStackTrace();
            ivRole.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_name, item.getNickname());

        // The created date is parsed to milliseconds and divided by 1000, because
        // formatRelativeTime takes seconds.
        helper.setText(R.id.tv_signature, "拉黑于" + DateUtils.formatRelativeTime(DateUtils.parseDateTimeToMillis(item.getCreated()) / 1000L));
        // A user who is still blacklisted gets the unselected "解除" button, and a released one gets
        // the selected "再次拉黑" button.
        if (item.getIs_black()) {
            tvGrayAction.setText("解除");
            tvGrayAction.setSelected(false);
        } else {
            tvGrayAction.setText("再次拉黑");
            tvGrayAction.setSelected(true);
        }

        helper.addOnClickListener(R.id.tv_gray_action);
        helper.addOnClickListener(R.id.user_head);
        helper.addOnClickListener(R.id.tv_name);
    }
}
