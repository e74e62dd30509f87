/*
 * Shows one of four placeholder states inside a FrameLayout: loading, empty, failed with retry,
 * and no network. Every display method first calls removeStateViews, which stops the loading
 * animation and detaches all four state views, then adds the one requested. Each state view is
 * inflated once, kept in a field and reused; its getter refills icon, text, color and listeners on
 * each call, so most setters take effect on the next display. A failure request becomes the
 * no-network view whenever the network check reports no connection.
 */
package com.pelrodex.view.loadstatusview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.R;

public class LoadStatusView extends FrameLayout implements LoadStatusContract {

    /**
     * Used to inflate the state views; set by each constructor and replaceable through setContext,
     * while the network check uses getContext() instead.
     */
    protected Context context;

    //空界面提示界面
    private View emptyView;

    //加载失败提示界面
    private View retryView;

    //无网络提示界面
    private View noNetView;

    //加载中提示界面
    private View loadingView;

    //加载中动画
    private ImageView loadingImage;

    //加载中动画
    private AnimationDrawable loadingAnimation;

    //无网络提示文字
    private String noNetText;

    //加载失败提示文字
    private String failedText;

    //空界面提示文字
    private String emptyText;

    //无网络图标
    private int noNetIconRes;

    //加载失败图标
    private int failedIconRes;

    //空界面图标
    private int emptyIconRes;

    /**
     * Passed straight to setBackgroundColor, so it holds a color value; 0 keeps each layout's own
     * background. The empty and loading views read it only when first inflated.
     */
    private int backgroundColor = 0;

    public void showEmpty() {
        displayEmpty();
    }

    public void setContext(Context mContext) {
        this.context = mContext;
    }

    public void showFailed() {
        showFailedDefault();
    }

    public void showFailedWithMessage(String message) {
        // Without a connection the no-network view is shown and the message is dropped.
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            displayNoNet();
            return;
        }
        removeStateViews();
        addView(buildRetryView(message));
    }

    /**
     * Each getter here inflates any view not yet built, so the first call builds all four;
     * removeView leaves the layout unchanged for a view that is not a child.
     */
    public void removeStateViews() {
        if (loadingAnimation != null) {
            // Rewinds to the first frame before stopping so the next start begins there.
            loadingAnimation.selectDrawable(0);
            loadingAnimation.stop();
        }
        removeView(getLoadingView());
        removeView(getFailedView());
        removeView(getEmptyView());
        removeView(getNoNetView());
    }

    public void showLoading() {
        displayLoading();
    }

    public void showNoNet() {
        displayNoNet();
    }

    public void displayEmpty() {
        removeStateViews();
        addView(getEmptyView());
    }

    public void showFailedDefault() {
        showFailedWithMessage(null);
    }

    public View getEmptyView() {
        if (emptyView == null) {
            // Inflated with no parent, so addView gives the root FrameLayout's default layout
            // params.
            emptyView = LayoutInflater.from(context).inflate(R.layout.global_empty_view, null);
            // Even a null listener marks the view clickable, so taps on it are consumed instead of
            // reaching views underneath.
            emptyView.setOnClickListener(null);
            RelativeLayout emptyRL = (RelativeLayout) emptyView.findViewById(R.id.global_empty_view);
            if (backgroundColor != 0) {
                emptyRL.setBackgroundColor(backgroundColor);
            }
        }
        // Reset on each call so an earlier -1 icon setting does not keep the image hidden.
        ImageView imageViewEmpty = (ImageView) emptyView.findViewById(R.id.empty_image);
        imageViewEmpty.setVisibility(VISIBLE);

        // An icon of 0 keeps the layout's image, -1 hides it, and any other value is loaded as a
        // drawable.
        if (emptyIconRes!=0&& emptyIconRes!=-1) {
            imageViewEmpty.setImageDrawable(getResources().getDrawable(emptyIconRes));
        }

        if (emptyIconRes == -1){
            imageViewEmpty.setVisibility(GONE);
        }

        TextView textViewEmpty = (TextView) emptyView.findViewById(R.id.empty_text);

        textViewEmpty.setOnClickListener(showArticleClickListener);

        // Falls back to a built-in default message when no empty text was set.
        if (!TextUtils.isEmpty(emptyText)) {
            textViewEmpty.setText(emptyText);
        } else {
            textViewEmpty.setText("数据为空");
        }


        return emptyView;
    }

    public View getFailedView() {
        return buildRetryView(null);
    }

    private OnClickListener showArticleClickListener;

    public View buildRetryView(String message) {
        if (retryView == null) {
            retryView = LayoutInflater.from(context).inflate(R.layout.global_retry_view, null);
            // The root gets the article listener only at first inflation, so setting that listener
            // later does not reach an already built retry view.
            retryView.setOnClickListener(showArticleClickListener);
        }
        View retryButton = retryView.findViewById(R.id.global_retry_loading);

        if (backgroundColor != 0) {
            retryButton.setBackgroundColor(backgroundColor);
        }
        retryButton.setVisibility(VISIBLE);
        retryButton.setOnClickListener(retryClickListener);

        ImageView imageViewEmpty = (ImageView) retryView.findViewById(R.id.try_icon);
        // A failed icon of 0 keeps whatever image the view already shows.
        if ( failedIconRes!=0) {
            imageViewEmpty.setImageDrawable(getResources().getDrawable(failedIconRes));
        }

        TextView textViewEmpty = (TextView) retryView.findViewById(R.id.loading_retry);

        // message wins over failedText, which wins over the layout text: with failedText "A" and
        // message "B" the text reads B; with both empty it keeps its last value, since the view is
        // reused.
        if (!TextUtils.isEmpty(failedText)) {
            textViewEmpty.setText(failedText);
        }
        if (!TextUtils.isEmpty(message)) {
            textViewEmpty.setText(message);
        }

        return retryView;
    }

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.global_loading_view, null);
            RelativeLayout loadingRL = (RelativeLayout) loadingView.findViewById(R.id.global_loading);
            if (backgroundColor != 0) {
                loadingRL.setBackgroundColor(backgroundColor);
            }
            loadingImage = (ImageView) loadingView.findViewById(R.id.iv_animation);
            // The image's background from the loading layout is cast to AnimationDrawable, which
            // displayLoading starts and removeStateViews stops.
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        }
        return loadingView;
    }

    public View getNoNetView() {
        if (noNetView == null) {
            noNetView = LayoutInflater.from(context).inflate(R.layout.global_no_net_view, null);
            noNetView.setOnClickListener(null);
        }
        View retryButton = noNetView.findViewById(R.id.global_retry_loading);
        if (backgroundColor != 0) {
            retryButton.setBackgroundColor(backgroundColor);
        }
        retryButton.setVisibility(VISIBLE);
        retryButton.setOnClickListener(retryClickListener);

        ImageView imageViewEmpty = (ImageView) noNetView.findViewById(R.id.try_icon);
        // Unlike the failed view, a 0 icon here falls back to a bundled no-wifi drawable, and
        // empty text falls back to a built-in message.
        if ( noNetIconRes!=0) {
            imageViewEmpty.setImageDrawable(getResources().getDrawable(noNetIconRes));
        }else {
            imageViewEmpty.setImageResource(R.drawable.no_wifi_ic);
        }


        TextView textViewEmpty = (TextView) noNetView.findViewById(R.id.loading_retry);

        if (!TextUtils.isEmpty(noNetText)) {
            textViewEmpty.setText(noNetText);
        } else {
            textViewEmpty.setText("网络不给力，请检查网络设置");
        }


        return noNetView;
    }

    public void displayLoading() {
        removeStateViews();
        addView(getLoadingView());
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    public void displayNoNet() {
        removeStateViews();
        addView(getNoNetView());
    }

    public void setColorRes(int colorRes) {
        backgroundColor = colorRes;
    }

    /**
     * Icon -1 hides the empty image, 0 keeps the layout's; applied on the next showEmpty.
     */
    public void setEmptyAttention(int emptyIconRes, String descText) {
        this.emptyIconRes = emptyIconRes;
        this.emptyText = descText;
    }

    public void setFailedAttention(int failedDrawable, String failedText) {
        this.failedIconRes = failedDrawable;
        this.failedText = failedText;
    }

    public void setNoNetAttention(int noNetDrawable, String noNetText) {
        this.noNetIconRes = noNetDrawable;
        this.noNetText = noNetText;
    }

    private OnClickListener retryClickListener;
    /**
     * Read by the retry button of the failed and no-network views on each build, so it applies
     * from the next display.
     */
    public void setRetryClickListener(OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    // 空界面文字与加载失败界面的点击监听
    public void setShowArticleClickListener(OnClickListener showArticleClickListener) {
        this.showArticleClickListener = showArticleClickListener;
    }

    public LoadStatusView(Context context) {
        super(context);
        setContext(context);
    }

    public LoadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }
}
