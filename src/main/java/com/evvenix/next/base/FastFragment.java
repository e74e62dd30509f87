/*
 * Base fragment that inflates the layout id from initPresenter, binds ButterKnife and calls
 * initData. It adds visibility hooks driven by setUserVisibleHint, onResume and onPause. lazyLoad
 * runs only once both onActivityCreated and the first visible hint have happened, in either order,
 * and later visibility changes go to onVisible and onInvisible. EventBus registration follows
 * usesEventBus, and IndexedValue events are forwarded to onMessageEvent.
 */
package com.evvenix.next.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.indexed.IndexedValue;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelrodex.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FastFragment extends BaseFragment {
    protected Context context = null;
    /**
     * Lets onResume skip the first resume, whose visibility is covered by the lazy-load path
     * instead.
     */
    private boolean firstResume = true;
    private boolean lazyLoaded;
    public View contentView;
    private boolean firstVisible = true;
    private boolean firstHidden = true;
    private Unbinder unbinder;

    /**
     * layout id used by onCreateView
     */
    protected abstract int initPresenter();

    /**
     * user for receive eventbus message
     */
    protected boolean usesEventBus() {
        return false;
    }

    /**
     * user for setUserVisibleHint
     */
    protected void lazyLoad() {
    }

    protected void onInvisible() {
    }

    protected void onVisible() {
    }

    /**
     * user for onViewCreated
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    // runs lazyLoad on the second call, once both the view and the visibility are ready
    private synchronized void tryLazyLoad() {
        // Example: a hint of true before the view exists sets the flag, and onActivityCreated then
        // runs lazyLoad. If the hint never turns true, lazyLoad never runs. When the view is
        // rebuilt, onActivityCreated runs lazyLoad again because the flag stays true.
        if (lazyLoaded) {
            lazyLoad();
        } else {
            lazyLoaded = true;
        }
    }

    private void onFirstHidden() {
    }

    protected void onMessageEvent(IndexedValue message) {
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initPresenter must return a nonzero layout id, and it is read twice.
        if (initPresenter() != 0) {
            contentView = inflater.inflate(initPresenter(), container, false);
        } else {
            throw new ClassCastException("type of getContentViewLayoutID() must be int!");
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IndexedValue loginSuccessedMessage) {
        if (loginSuccessedMessage != null) {
            onMessageEvent(loginSuccessedMessage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a fragment whose hint is true reports onInvisible on pause; fragments marked hidden
        // stay silent.
        boolean userVisibleHint = getUserVisibleHint();
        if (userVisibleHint) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: create, resume (skipped), pause, resume; onVisible fires on the second resume
        // when the hint is true.
        if (firstResume) {
            firstResume = false;
            return;
        }
        boolean userVisibleHint = getUserVisibleHint();
        if (userVisibleHint) {
            onVisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Covers four cases. The first true starts the lazy-load handshake, a later true calls
        // onVisible, the first false calls the empty onFirstHidden and a later false calls
        // onInvisible. Only lazyLoad waits for onActivityCreated; onVisible and onInvisible do not
        // check for a view.
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                tryLazyLoad();
            } else {
                onVisible();
            }
        } else if (firstHidden) {
            firstHidden = false;
            onFirstHidden();
        } else {
            onInvisible();
        }
    }
}
