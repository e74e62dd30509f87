/*
 * Builds the views for the user center's tag flow layout. Each tag inflates a fresh layout, and
 * only certification tags (type 1) get an icon and coloured text.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.UserTagBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class UserTagAdapter extends TagAdapter<UserTagBean> {

    final UserCenterActivity activity;

    UserTagAdapter(UserCenterActivity a, List<UserTagBean> datas) {
        super(datas);
        activity = a;
    }

    @Override
    public View getView(FlowLayout parent, int position, UserTagBean bean) {
        // A new view is inflated on every call, with no parent attached.
        View view = View.inflate(activity, R.layout.user_item_tag_view_new, null);
        LinearLayout tagSmallLayout = (LinearLayout) view.findViewById(R.id.ll_tag);
        ImageView smallV = (ImageView) view.findViewById(R.id.img_small_v);
        TextView tvvTag = (TextView) view.findViewById(R.id.tv_v_text);

        // Other tag types, including game-card type 2, return the inflated layout without setting
        // text or icon.
        if (bean.getTagType() == 1) {// V 认证
            smallV.setVisibility(View.VISIBLE);
            // Text and colour come from activity.userInfo rather than the bean, so userInfo must
            // be set before the flow layout asks for views.
            tvvTag.setText(activity.userInfo.getCertification_describes());
            // Titles 1 and 3 share the same icon and colour. Any value outside 1 to 5 keeps the
            // layout's default icon and text colour.
            switch (activity.userInfo.getCertification_title()) {// 添加对应认证类型的颜色
                case 1:
                    smallV.setImageResource(R.drawable.s_v_ic);
                    tvvTag.setTextColor(activity.getResources().getColor(R.color.v_type_celebrity));
                    break;
                case 2:
                    smallV.setImageResource(R.drawable.s_greenv_ic);
                    tvvTag.setTextColor(activity.getResources().getColor(R.color.v_type_author));
                    break;
                case 3:
                    smallV.setImageResource(R.drawable.s_v_ic);
                    tvvTag.setTextColor(activity.getResources().getColor(R.color.v_type_celebrity));
                    break;
                case 4:
                    smallV.setImageResource(R.drawable.s_yellowv_ic);
                    tvvTag.setTextColor(activity.getResources().getColor(R.color.v_type_media));
                    break;
                case 5:
                    smallV.setImageResource(R.drawable.s_bluev_ic);
                    tvvTag.setTextColor(activity.getResources().getColor(R.color.v_type_developer));
                    break;
            }
        }
        return view;
    }
}
