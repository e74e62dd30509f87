/*
 * Swaps a content view for a loading, empty, retry or no-network placeholder view and back again,
 * through a ViewSwapper built around that content view. Each placeholder is inflated once on first
 * use and then kept. Each build call re-applies its icon, text and listeners from the current
 * fields, so setters take effect on the next show. showRetry checks the network first and shows
 * the no-network view instead when none is available.
 */
package com.pelrodex.view.status;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.R;
import com.pelrodex.view.loadstatusview.LoadStatusContract;

public class StatusViewHelper implements LoadStatusContract {

    protected Context context;

    /**
     * 0 leaves each placeholder layout's own background in place.
     */
    private int backgroundColor = 0;
    private StatusTarget target;
    private boolean initialized = false;

    private View.OnClickListener clickListener;
    private View.OnClickListener emptyListener;
    private View.OnClickListener retryListener;

    private View retryView;
    private View loadingView;
    private View emptyView;
    private View noNetView;

    private int emptyIconRes;
    private String emptyText;

    private int retryIconRes;
    private String retryText;

    private int noNetIconRes;
    private String noNetText;

    private ImageView loadingImage;
    private AnimationDrawable loadingAnimation;

    public StatusViewHelper(View reallyView) {
        // The context comes from the content view and is used to inflate every placeholder.
        target = new ViewSwapper(reallyView);
        context = target.getContext();
    }

    public View buildEmptyView() {
        if (emptyView == null) {
            // Inflated without a parent. ViewSwapper gives it the content view's layout params
            // when it is shown.
            emptyView = LayoutInflater.from(context).inflate(R.layout.global_empty_view, null);
            emptyView.setOnClickListener(null);
            RelativeLayout linearLayout = (RelativeLayout) emptyView.findViewById(R.id.global_empty_view);

            // Here the background is set only on first inflation, while the retry and no-network
            // views set it again on each build.
            if (backgroundColor != 0) {
                linearLayout.setBackgroundColor(backgroundColor);
            }

        }

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.empty_image);
        imageView.setVisibility(View.VISIBLE);
        // An emptyIconRes of 0 keeps the layout's icon, -1 hides the icon, and any other value
        // replaces it.
        if (emptyIconRes != 0 && emptyIconRes != -1) {
            imageView.setImageDrawable(context.getResources().getDrawable(emptyIconRes));
        }

        if (emptyIconRes == -1) {
            imageView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setOnClickListener(clickListener);

        // Null or empty text falls back to a built-in message.
        if (!TextUtils.isEmpty(emptyText)) {
            textView.setText(emptyText);
        } else {
            textView.setText("数据为空");
        }

        // On every build, emptyListener replaces the null listener set at inflation.
        emptyView.setOnClickListener(emptyListener);

        return emptyView;
    }

    public View buildRetryView(String msg) {
        if (retryView == null) {
            retryView = LayoutInflater.from(context).inflate(R.layout.global_retry_view, null);
            retryView.setOnClickListener(clickListener);
        }
        View retryLayout = retryView.findViewById(R.id.global_retry_loading);
        if (backgroundColor != 0) {
            retryLayout.setBackgroundColor(backgroundColor);
        }
        retryLayout.setVisibility(View.VISIBLE);
        // Retry clicks go to the inner layout, so a new setRetryListener value applies on the next
        // showRetry.
        retryLayout.setOnClickListener(retryListener);
        ImageView iconView = (ImageView) retryView.findViewById(R.id.try_icon);

        if (this.retryIconRes != 0) {
            iconView.setImageDrawable(context.getResources().getDrawable(this.retryIconRes));
        }
        TextView textView = (TextView) retryView.findViewById(R.id.loading_retry);

        if (!TextUtils.isEmpty(retryText)) {
            textView.setText(this.retryText);
        }

        // Text precedence is the msg argument first, then retryText, then the layout's own text.
        if (!TextUtils.isEmpty(msg)) {
            textView.setText(msg);
        }

        return retryView;
    }


    public void setEmptyContent(int iconRes, String text) {
        this.emptyIconRes = iconRes;
        this.emptyText = text;
    }

    public void setRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
    }

    public void showDefaultRetry() {
        showRetry(null);
    }

    public void showEmpty() {
        this.target.showView(this.buildEmptyView());
    }

    public void showRetry(String msg) {
        // With no network the no-network view is shown and msg is dropped.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            showNoNet();
            return;
        }
        this.target.showView(this.buildRetryView(msg));
    }

    public View buildLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.global_loading_view, null);
            RelativeLayout relativeLayout = (RelativeLayout) loadingView.findViewById(R.id.global_loading);

            if (backgroundColor != 0) {
                relativeLayout.setBackgroundColor(backgroundColor);
            }

            this.loadingImage = (ImageView) loadingView.findViewById(R.id.iv_animation);
            // The image's background must be an AnimationDrawable for this cast to succeed.
            this.loadingAnimation = (AnimationDrawable) this.loadingImage.getBackground();
        }
        return this.loadingView;
    }

    public void showLoading() {
        target.showView(buildLoadingView());
        // Started only after the view is shown. The field is null until buildLoadingView has
        // inflated the layout.
        if (this.loadingAnimation != null) {
            this.loadingAnimation.start();
        }
    }

    public void hideLoading() {
        if (this.loadingAnimation != null) {
            // Leaves the animation on its first frame once it is stopped.
            this.loadingAnimation.selectDrawable(0);
            this.loadingAnimation.stop();
        }
        // restore puts the content view back whichever placeholder is showing, not only the
        // loading one.
        this.target.restore();
    }

    public View buildNoNetView() {
        if (noNetView == null) {
            noNetView = LayoutInflater.from(context).inflate(R.layout.global_no_net_view, null);
            noNetView.setOnClickListener(null);
        }
        View retryLayout = noNetView.findViewById(R.id.global_retry_loading);
        if (this.backgroundColor != 0) {
            retryLayout.setBackgroundColor(this.backgroundColor);
        }
        retryLayout.setVisibility(View.VISIBLE);
        retryLayout.setOnClickListener(retryListener);
        ImageView iconView = (ImageView) noNetView.findViewById(R.id.try_icon);
        // A noNetIconRes of 0 falls back to the no_wifi_ic drawable.
        if (this.noNetIconRes != 0) {
            iconView.setImageDrawable(context.getResources().getDrawable(this.noNetIconRes));
        } else {
            iconView.setImageResource(R.drawable.no_wifi_ic);
        }
        ((TextView) noNetView.findViewById(R.id.loading_retry)).setText(TextUtils.isEmpty(noNetText) ? "网络不给力，请检查网络设置" : noNetText);
        return noNetView;
    }

    public void showNoNet() {
        target.showView(buildNoNetView());
    }

}
