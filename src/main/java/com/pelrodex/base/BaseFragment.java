/*
 * Base for the app's fragments: caches the host activity under three names and reports fragment
 * show and hide to analytics on resume and pause.
 */
package com.pelrodex.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import app.device.Analytics;

import com.pelrodex.base.mvp.MVPFragment;
import com.pelrodex.base.mvp.Presenter;

public abstract class BaseFragment<T extends Presenter> extends MVPFragment<T> {

    public FragmentActivity activity;
    /** 同一个宿主 activity，子类也以 mActivity、context 使用 */
    public FragmentActivity mActivity;
    public FragmentActivity context;

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three fields hold the same reference and stay null until onCreate runs; they are not
        // cleared when the fragment detaches.
        activity = getActivity();
        mActivity = activity;
        context = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackFragmentShow(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.trackFragmentHide(this);
    }

}
