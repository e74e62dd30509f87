/*
 * Base for match fragments that switch one container between loading, empty, failure and content
 * views. Each state view is inflated on first use and then reused. The container comes from the
 * subclass's createContainer() when first needed and is cached. Every show method clears the
 * container before adding its view and records the state in showStatus. The activity is captured
 * in onCreate, so the show methods rely on being called after it.
 */
package com.pelrodex.lol.match.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;

public abstract class MatchCommonFragment extends BaseFragment {

    private View retryView;
    private View emptyView;
    private View loadingView;
    private FrameLayout container;
    /**
     * The last state a show method put into the container; null before the first one.
     */
    protected ShowStatus showStatus;
    protected Activity activity;

    enum ShowStatus {
        SHOW_LOADING, SHOW_EMPTY, SHOW_FAILED, SHOW_CONTENT
    }

    public abstract void initPresenter();

    /**
     * Called by the show methods only while no container is cached; the returned container is then
     * kept for later calls.
     */
    public abstract FrameLayout createContainer();

    protected void showEmpty() {
        if (emptyView == null) {
            // Inflated without a parent, so layout params are set by hand below so that the view
            // fills the container and is centered.
            emptyView = LayoutInflater.from(activity).inflate(R.layout.global_empty_view, null);

            TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
            textView.setText(getResources().getString(R.string.lol_match_empty_text));

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            emptyView.setLayoutParams(lp);

            ThemeUtils.setViewThemeBackground(R.attr.b_2, emptyView);
        }
        if (container == null) {
            container = createContainer();
        }
        // Removing all children first keeps a single state view in the container at a time.
        container.removeAllViews();
        container.addView(emptyView);

        showStatus = ShowStatus.SHOW_EMPTY;
    }

    protected void showRetry() {
        if (retryView == null) {
            retryView = LayoutInflater.from(activity).inflate(R.layout.global_retry_view, null);

            TextView textView = (TextView) retryView.findViewById(R.id.loading_retry);
            textView.setText("加载失败，请点击屏幕重新加载");

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            retryView.setLayoutParams(lp);

            ThemeUtils.setViewThemeBackground(R.attr.b_2, retryView);

            // A tap anywhere on the failure view goes to MatchCommonRetryClickListener with this
            // fragment.
            retryView.setOnClickListener(new MatchCommonRetryClickListener(this));
        }
        if (container == null) {
            container = createContainer();
        }
        container.removeAllViews();
        container.addView(retryView);

        showStatus = ShowStatus.SHOW_FAILED;
    }

    protected void showLoading() {
        if (loadingView == null) {
            loadingView = LayoutInflater.from(activity).inflate(R.layout.global_loading_view, null);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            loadingView.setLayoutParams(lp);

            ThemeUtils.setViewThemeBackground(R.attr.b_2, loadingView);
        }
        if (container == null) {
            container = createContainer();
        }
        container.removeAllViews();
        container.addView(loadingView);

        showStatus = ShowStatus.SHOW_LOADING;
    }

    /**
     * A null view is ignored and the previous state stays; otherwise the view fills the container
     * and, unlike the state views, gets no centered gravity.
     */
    protected void showContent(View contentView) {
        if (contentView == null) return;
        if (container == null) {
            container = createContainer();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(lp);

        container.removeAllViews();
        container.addView(contentView);
        showStatus = ShowStatus.SHOW_CONTENT;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for the LayoutInflater calls in the show methods.
        activity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
