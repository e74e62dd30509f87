/*
 * ButterKnife view binding for GamingInformationHomeActivity. The constructor looks up each
 * required view in the source view and stores it in the matching activity field. It also hooks the
 * back and menu views to the activity's onClick through debouncing listeners. unbind reverses this
 * exactly once, nulling every bound field and detaching both listeners, so it must follow the
 * constructor and cannot be repeated.
 */
package com.pelrodex.user.personalhome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrodex.user.R;
import com.pelrodex.view.loadstatusview.LoadStatusView;

public class GamingInformationHomeActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private GamingInformationHomeActivity target;

    /**
     * The clickable views are also kept untyped so that unbind can still remove their listeners
     * after the typed activity fields have been cleared.
     */
    private View viewIvBack;
    private View viewTvMenu;

    @UiThread
    public GamingInformationHomeActivity_ViewBinding(final GamingInformationHomeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type, so a layout mismatch fails at bind time instead of leaving a null
        // field.
        target.mIvGameBg = Utils.findRequiredViewAsType(source, R.id.iv_game_bg, "field 'mIvGameBg'", ImageView.class);
        target.mTvGameNickname = Utils.findRequiredViewAsType(source, R.id.tv_game_nickname, "field 'mTvGameNickname'", TextView.class);
        target.mTvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'mTvServer'", TextView.class);
        target.mIvSmallHeader = Utils.findRequiredViewAsType(source, R.id.iv_small_header, "field 'mIvSmallHeader'", ImageView.class);
        target.mTvLeave = Utils.findRequiredViewAsType(source, R.id.tv_leave, "field 'mTvLeave'", TextView.class);
        target.mLayoutRankContainer = Utils.findRequiredViewAsType(source, R.id.layout_rank_container, "field 'mLayoutRankContainer'", LinearLayout.class);
        target.mLayoutPositionContainer = Utils.findRequiredViewAsType(source, R.id.layout_position_container, "field 'mLayoutPositionContainer'", LinearLayout.class);
        target.mLayoutLaneContainer = Utils.findRequiredViewAsType(source, R.id.layout_lane_container, "field 'mLayoutLaneContainer'", LinearLayout.class);
        target.mLayoutDataTabs = Utils.findRequiredViewAsType(source, R.id.layout_data_tabs, "field 'mLayoutDataTabs'", LinearLayout.class);
        // The back view needs both a field and a click listener, so it is found once as a plain
        // View and then cast to ImageView for the field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewIvBack = view;
        // The debouncing base ignores repeat clicks until the re-enable callback it posts to the
        // main thread has run, and only then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_menu, "field 'mTvMenu' and method 'onClick'");
        target.mTvMenu = Utils.castView(view, R.id.tv_menu, "field 'mTvMenu'", TextView.class);
        viewTvMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", RelativeLayout.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.statusView, "field 'mStatusView'", LoadStatusView.class);
        target.mTvEmptyMsg = Utils.findRequiredViewAsType(source, R.id.tv_empty_msg, "field 'mTvEmptyMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GamingInformationHomeActivity target = this.target;
        // A second unbind call fails fast here instead of silently working on an already-cleared
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvGameBg = null;
        target.mTvGameNickname = null;
        target.mTvServer = null;
        target.mIvSmallHeader = null;
        target.mTvLeave = null;
        target.mLayoutRankContainer = null;
        target.mLayoutPositionContainer = null;
        target.mLayoutLaneContainer = null;
        target.mLayoutDataTabs = null;
        target.mIvBack = null;
        target.mTvTitle = null;
        target.mTvMenu = null;
        target.mTitleBar = null;
        target.mStatusView = null;
        target.mTvEmptyMsg = null;

        // The anonymous listeners capture the final target parameter, so detaching them drops that
        // last reference to the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvMenu.setOnClickListener(null);
        viewTvMenu = null;
    }
}
