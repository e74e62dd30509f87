/*
 * Binds new-user and daily task beans into the shared task row layout, and turns a tap into
 * navigation driven by the bean's jump type and jump text. Rows show the reward according to
 * score_type. The receive button appears only when btn_display is "1". A tap can open an in-app
 * web page, an external view intent or a fixed in-app screen. An empty type or text, an unknown
 * func key or a failed outer intent ends in an error toast.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.R;
import com.pelrodex.user.mine.activity.UserEditInfoActivity;
import com.pelrodex.user.setting.activity.BindAccountActivity;
import com.pelrodex.user.setting.activity.InviteFriendActivity;
import com.pelrodex.view.webview.WebViewActivity;

public class AdapterItemNewUserTask extends AdapterMultyType.AdapterType {

    public AdapterItemNewUserTask(Activity context) {
        super(context, R.layout.adapter_task_newusertask);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter itemHolder, Object item, int position) {
        ImageView ivIcon = (ImageView) itemHolder.findView(R.id.ivIcon);
        TextView tvTitle = (TextView) itemHolder.findView(R.id.tvTitle);
        TextView tvContent = (TextView) itemHolder.findView(R.id.tvContent);
        TextView tvCoin = (TextView) itemHolder.findView(R.id.tvCoinNum);
        TextView tvReceive = (TextView) itemHolder.findView(R.id.tvReceive);
        // These views are hidden on every bind and nothing in this class shows them again, so they
        // stay gone on all rows of this type.
        ivIcon.setVisibility(View.GONE);
        tvContent.setVisibility(View.GONE);
        BeanNewUserTask task = (BeanNewUserTask) item;

        // Only the exact string "1" shows the button; null or any other value hides it.
        // onItemClick uses the same check.
        if ("1".equals(task.getBtn_display())) {
            tvReceive.setVisibility(View.VISIBLE);
        } else {
            tvReceive.setVisibility(View.GONE);
        }

        tvTitle.setText(task.getContent());
        // score_type "2" shows score_b with one unit, and "1" shows score_a with another. "3" or
        // any other value leaves the coin text as the view already had it. Example: type "1" with
        // score_a 20 shows "+ 20" followed by the coin unit.
        if ("2".equals(task.getScore_type())) {
            tvCoin.setText("+ " + task.getScore_b() + "掌豆");
        } else if ("1".equals(task.getScore_type())) {
            tvCoin.setText("+ " + task.getScore_a() + "金币");
        } else if ("3".equals(task.getScore_type())){

        }
        tvReceive.setText(task.getBtn_text());
    }

    @Override
    protected void onItemClick(Object item, View v) {
        super.onItemClick(item, v);
        BeanNewUserTask task = (BeanNewUserTask) item;
        // A row whose button is hidden ignores taps entirely, so it shows no toast either.
        if (!"1".equals(task.getBtn_display())) {
            return;
        }

        String btnJumpType = task.getBtn_jump_type();
        String btnJumpText = task.getBtn_jump_text();
        // Type and text must both be non-empty; otherwise no branch runs and control reaches the
        // toast at the end.
        if (!TextUtils.isEmpty(btnJumpType) && !TextUtils.isEmpty(btnJumpText)) {

            // inner opens the jump text as a URL in the in-app web view, under a fixed title.
            if ("inner".equals(btnJumpType)) {
                Bundle bundle = new Bundle();
                bundle.putString("VIEWTEMPLET_PARAM_WEBURL",
                        btnJumpText);
                bundle.putString(
                        "VIEWTEMPLET_PARAM_TITLE",
                        "详情");
                ActivityUtil.startActivity(activity,
                        WebViewActivity.class, bundle);
                return;
            }

            // outer hands the jump text as a URI to any app that can view it. If no app can, the
            // exception is caught and the same error toast is shown.
            if ("outer".equals(btnJumpType)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(btnJumpText));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(activity, "小助手迷路了，跳转异常，去意见反馈吐槽~");
                }
                return;
            }

            // Any type other than inner, outer or func returns here silently, with no toast.
            if (!"func".equals(btnJumpType)) {
                return;
            }

            // The emptiness check above ensures btnJumpText is not null here. Both
            // page_personal_profile and page_card_simulate open the profile edit screen. The bet
            // and square keys return without opening anything or showing a toast. An unknown key
            // falls through to the toast below.
            if (btnJumpText.equals("page_invite_friend")) {//邀请好友
                ActivityUtil
                        .startActivity(activity, InviteFriendActivity.class);
                return;
            } else if (btnJumpText.equals("page_bind_mobile")) {//绑定手机
                ActivityUtil
                        .startActivity(activity, BindAccountActivity.class);
                return;
            } else if (btnJumpText.equals("page_personal_profile")) {//完善资料
                ActivityUtil
                        .startActivity(activity, UserEditInfoActivity.class);
                return;
            } else if (btnJumpText.equals("page_user_bet")) {//参与竞猜
                return;
            } else if (btnJumpText.equals("page_card_simulate")) {
                ActivityUtil
                        .startActivity(activity, UserEditInfoActivity.class);
                return;
            } else if (btnJumpText.equals("page_square")) {//浏览圈子
                return;
            }
        }
        ToastUtil.showToast(activity, "小助手迷路了，跳转异常，去意见反馈吐槽~");
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        return(item instanceof BeanNewUserTask);
    }

}
