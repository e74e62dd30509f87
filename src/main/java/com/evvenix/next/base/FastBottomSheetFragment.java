/*
 * Base bottom-sheet dialog fragment that inflates the layout from getContentViewLayoutId, then
 * binds ButterKnife views and calls initData in onViewCreated. It registers with EventBus in
 * onCreate and unregisters in onDestroy when usesEventBus is true, forwarding IndexedValue events
 * to onMessageEvent. Clicks go to onViewClicked along with the view's id.
 */
package com.evvenix.next.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.indexed.IndexedValue;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FastBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public View contentView;
    private Context context;
    private Unbinder unbinder;

    /**
     * user for setContentView
     */
    protected abstract int getContentViewLayoutId();

    /**
     * user for receive eventbus message
     */
    protected boolean usesEventBus() {
        return false;
    }

    /**
     * user for onViewCreated
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * user for onClick
     */
    protected void onViewClicked(View view, int viewId) {
    }

    /**
     * user for receive eventbus message
     */
    protected void onMessageEvent(IndexedValue message) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is set only by this onAttach(Activity) overload.
        this.context = activity;
    }

    /**
     * Only views given this fragment as their click listener reach onViewClicked.
     */
    @Override
    public void onClick(View v) {
        onViewClicked(v, v.getId());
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
        // A layout id of 0 aborts view creation with an exception. The id is read twice, so both
        // reads must agree.
        if (getContentViewLayoutId() != 0) {
            contentView = inflater.inflate(getContentViewLayoutId(), container, false);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IndexedValue loginSuccessedMessage) {
        if (loginSuccessedMessage != null) {
            onMessageEvent(loginSuccessedMessage);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initData so bound fields are ready there; the Unbinder is released
        // in onDestroy, not in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
    }
}
