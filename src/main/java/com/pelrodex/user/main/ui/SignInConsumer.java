/*
 * Applies the sign-in query result to a SignInViewHolder on the main thread. The tag is shown only
 * when the icon URL is non-empty, and it is then loaded fit-centered with trans_bg as the
 * placeholder. The button is always made visible, showing the signed-in label and the cccccc
 * circle when auto_sign reports completed, or the sign-in label and the 4a90e2 circle otherwise.
 */
package com.pelrodex.user.main.ui;

import android.text.TextUtils;
import android.view.View;

import com.evvenix.net.Result;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.pelrodex.activitys.activitytaskcenter.BeanQiandao;
import com.pelrodex.user.R;

import app.ui.GlideImageLoader;

class SignInConsumer implements io.reactivex.functions.Consumer<Result<BeanQiandao>> {
    final SignInViewHolder holder;

    SignInConsumer(SignInViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Result<BeanQiandao> result) throws Exception {
        // A null data or auto_sign config throws a NullPointerException inside accept, and RxJava
        // passes it to the subscription's error consumer.
        BeanQiandao qiandao = result.getData();
        String icon = qiandao.getIcon();
        if (TextUtils.isEmpty(icon)) {
            holder.signInTag.setVisibility(View.GONE);
        } else {
            holder.signInTag.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().load(holder.signInTag, icon,0, R.drawable.trans_bg,new FitCenter());
        }

        BeanQiandao.ConfigBean config = qiandao.getAuto_sign();
        // The button is revealed only after a successful response. Until then it stays as the
        // layout defines it.
        holder.signInButton.setVisibility(View.VISIBLE);
        if (config.isIs_completed()) {
            holder.signInButton.setText("已签到");
            holder.signInButton.setBackgroundResource(R.drawable.solid_circle_cccccc);
        } else {
            holder.signInButton.setText("签到");
            holder.signInButton.setBackgroundResource(R.drawable.solid_circle_4a90e2);
        }
    }
}
