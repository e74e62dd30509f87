/*
 * Handles clicks on the membership introduction page by view id. Both open controls go to
 * VipPayActivity for a logged-in user. A logged-out user goes to LoginActivity first with request
 * 1002, so onActivityResult can continue to payment. The avatar opens login with 1001, but only
 * when logged out, and the back control finishes the page. These numbers match
 * VipIntroduceActivity's request-code constants.
 */
package com.pelrodex.home.vip.activity;

import android.view.View;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.user.login.ui.LoginActivity;

class OnVipClickListener implements View.OnClickListener {

    final VipIntroduceActivity activity;


    OnVipClickListener(VipIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.user_vip_open || id == R.id.btn_open_vip_bottom) {
            if (!UserSession.getInstance().isLoggedIn()) {
                // 1002: 开通会员前登录
                ActivityUtil.startActivityForResult(activity, LoginActivity.class, 1002);
                return;
            }
            // 1003: 支付页面
            ActivityUtil.startActivityForResult(activity, VipPayActivity.class, 1003);
        } else if (id == R.id.user_vip_header_layout) {
            if (!UserSession.getInstance().isLoggedIn()) {
                // 1001: 点击头像登录
                ActivityUtil.startActivityForResult(activity, LoginActivity.class, 1001);
            }
        } else if (id == R.id.title_back) {
            activity.finish();
        }
    }
}
