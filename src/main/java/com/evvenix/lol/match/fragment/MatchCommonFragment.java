/*
 * Gives match fragments a single container FrameLayout, supplied by the subclass through
 * getContainer, that shows one of four states: loading, empty, failed or content. Each show method
 * inflates its state view the first time, then clears the container, adds that view and records
 * the state in mShowStatus. Views are inflated with mActivity, which is set in onCreate, so the
 * show methods belong after that point. Tapping the failed view calls the subclass's failedRetry.
 */
package com.evvenix.lol.match.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.ui.BaseFragment;

public abstract class MatchCommonFragment extends BaseFragment {


    /**
     * Taken in onCreate and used as the inflation context for the state views.
     */
    protected Activity mActivity;
    protected ShowStatus mShowStatus;

    private View mLoadingView;
    private View mEmptyView;
    private View mFailedView;

    /**
     * Fetched from getContainer on the first show call and cached, so getContainer is not called
     * again.
     */
    private FrameLayout mContainerLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void showLoading() {

        // The loading view is inflated once, filled to the container and centred, and reused on
        // later calls.
        if (mLoadingView == null) {
            mLoadingView = LayoutInflater.from(mActivity).inflate(R.layout.global_empty_loading,
                    null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mLoadingView.setLayoutParams(params);
            ThemeUtil.setBackGroundColor(R.attr.b_2, mLoadingView);
        }
        if (mContainerLayout == null) {
            mContainerLayout = getContainer();
        }

        // Clearing first keeps exactly one state view in the container, and it detaches a reused
        // view so adding it again does not fail for already having a parent.
        mContainerLayout.removeAllViews();
        mContainerLayout.addView(mLoadingView);
        mShowStatus = ShowStatus.SHOW_LOADING;
    }

    protected void showEmptyView() {

        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(mActivity).inflate(R.layout.global_empty_view, null);
            TextView textView = (TextView) mEmptyView.findViewById((R.id.empty_text));
            // The empty text comes from the match_empty_text string resource.
            textView.setText(getResources().getString(R.string.match_empty_text));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mEmptyView.setLayoutParams(params);
            ThemeUtil.setBackGroundColor(R.attr.b_2, mEmptyView);
        }
        if (mContainerLayout == null) {
            mContainerLayout = getContainer();
        }

        mContainerLayout.removeAllViews();
        mContainerLayout.addView(mEmptyView);
        mShowStatus = ShowStatus.SHOW_EMPTY;
    }

    protected void showFailedView() {

        if (mFailedView == null) {
            mFailedView = LayoutInflater.from(mActivity).inflate(R.layout.global_retry_loading2,
                    null);
            TextView textView = (TextView) mFailedView.findViewById(R.id.loading_retry);
            textView.setText("加载失败，请点击屏幕重新加载");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mFailedView.setLayoutParams(params);
            ThemeUtil.setBackGroundColor(R.attr.b_2, mFailedView);
            // The retry listener is attached once, when the view is first inflated.
            mFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    failedRetry();
                }
            });
        }
        if (mContainerLayout == null) {
            mContainerLayout = getContainer();
        }

        mContainerLayout.removeAllViews();
        mContainerLayout.addView(mFailedView);
        mShowStatus = ShowStatus.SHOW_FAILED;
    }

    public abstract void failedRetry();

    protected void showCompleteView(View completeView) {
        // A null view is ignored, and the container and mShowStatus stay unchanged.
        if (completeView != null) {
            if (mContainerLayout == null) {
                mContainerLayout = getContainer();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            completeView.setLayoutParams(params);
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(completeView);
            mShowStatus = ShowStatus.SHOW_CONTENT;
        }
    }

    /**
     * Subclasses must return the FrameLayout that hosts the state views; it is read once and
     * cached in mContainerLayout.
     */
    public abstract FrameLayout getContainer();

    /**
     * State last put into the container, recorded in mShowStatus.
     */
    enum ShowStatus {
        SHOW_LOADING, SHOW_EMPTY, SHOW_FAILED, SHOW_CONTENT
    }
}
