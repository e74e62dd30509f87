/*
 * Binds a followed or following user to a row: the avatar loaded through Glide with a fallback
 * drawable, a verification badge, nickname, signature, avatar frame and a name colour for VIP
 * users. The cancel-follow view is registered as a child click, so BaseQuickAdapter reports it to
 * its item-child listener.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evvenix.next.view.IconUrlLoader;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.UserListBean;
import com.pelrodex.view.badge.VipBadgeHelper;

import java.util.List;

public class FansAttentionAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {
    private Context context;

    public FansAttentionAdapter(int layoutResId, List<UserListBean> datas, Context context) {
        super(layoutResId, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserListBean item) {
        ImageView imgHead = (ImageView) baseViewHolder.getView(R.id.user_head);
        ImageView userFlag = (ImageView) baseViewHolder.getView(R.id.img_v_flag);
        ImageView iv_frame_bg = (ImageView) baseViewHolder.getView(com.pelrodex.view.R.id.iv_frame_bg);
        com.bumptech.glide.Glide.with(context).load(item.getAvatar_small()).apply(RequestOptions.errorOf(R.drawable.user_avator_bg).error(R.drawable.user_avator_bg)).into(imgHead);
        // If binding the badge throws, the badge view is hidden and the rest of the row still
        // binds.
        try {
            VipBadgeHelper.bindVipIcon(item.getCertification_title(), userFlag);
        } catch (Exception ex) {
            ex.printStackTrace();
            userFlag.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_name, item.getNickname());
        // An empty or null signature shows a fixed placeholder sentence instead.
        baseViewHolder.setText(R.id.tv_signature, TextUtils.isEmpty(item.getSignature()) ? "没有签名的我是不一样的烟火" : item.getSignature());
        baseViewHolder.addOnClickListener(R.id.tv_cancel_attention);

        IconUrlLoader.getInstance().loadIcon(item.getUserLogoFrameId(), iv_frame_bg);

        // Both colours are set on every bind because row views are recycled. Only is_vip equal to
        // "1" gets the VIP colour.
        baseViewHolder.setTextColor(R.id.tv_name, "1".equals(item.getIs_vip()) ? Color.parseColor("#FBAF33") : Color.parseColor("#222222"));
    }

}
