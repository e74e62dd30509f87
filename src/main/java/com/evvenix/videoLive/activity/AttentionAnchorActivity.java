/*
 * Hosts the list of followed anchors. A radio tab switches between anchors that are live
 * ("playing") and anchors waiting to go live ("waitting"). Each switch builds a fresh
 * AttentionAnchorFragment with that state and swaps it into attention_anchor_container. The
 * title's right text opens the reminder settings screen, and the centre text goes back.
 */
package com.evvenix.videoLive.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.videoLive.R;
import com.evvenix.videoLive.fragment.AttentionAnchorFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 关注主播界面类
 */
public class AttentionAnchorActivity extends BaseActivity {

    /** 关注状态选择监听事件 */
    private RadioGroup.OnCheckedChangeListener mChangeListener;

    /** 事件监听器 */
    private View.OnClickListener mClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own title bar, so the action bar is hidden.
        hiddenAcitonBar();
        setContentView(R.layout.activity_attention_anchor);
        // Must run before initView, which attaches mChangeListener and mClickListener; in the
        // other order the views would get null listeners and ignore taps.
        createListener();
        initView();
        MobclickAgent.onEvent(this, "My_studio");
    }

    private void initView() {
        TextView mTitleRigth = (TextView) findViewById(R.id.title_live_video_right);
        RadioGroup mTabGroup = (RadioGroup) findViewById(R.id.video_tab_group);
        TextView mTitleRight = (TextView) findViewById(R.id.title_live_video_right);
        mTitleRight.setText(getResources().getString(R.string.video_play_remind));
        // The centre title view is used as the back control, as the click listener shows.
        TextView mTitleLeft = (TextView) findViewById(R.id.title_live_video_center);
        mTitleLeft.setText(getResources().getString(R.string.video_live_attention));
        mTabGroup.setOnCheckedChangeListener(mChangeListener);
        mTitleRigth.setOnClickListener(mClickListener);
        mTitleRight.setOnClickListener(mClickListener);
        mTitleLeft.setOnClickListener(mClickListener);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle data = new Bundle();
        // The first screen shows "playing", the same state the tab listener uses for every tab
        // except video_waitting_rb.
        data.putString("state", "playing");
        AttentionAnchorFragment fragment = new AttentionAnchorFragment();
        fragment.setArguments(data);
        transaction.replace(R.id.attention_anchor_container, fragment);
        transaction.commit();
    }

    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提醒跳转
                if (v.getId() == R.id.title_live_video_right) {
                    ActivityUtils.next(AttentionAnchorActivity.this, VideoLiveRemindActivity.class);
                }
                // 返回
                else if (v.getId() == R.id.title_live_video_center) {
                    ActivityUtils.goBack(AttentionAnchorActivity.this);
                }
            }
        };
        // 关注状态选择监听事件
        mChangeListener = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 根据选择的ID切换到正在开播和等待开播的界面
                String state = "playing";
                // Any checked id other than video_waitting_rb falls through to "playing".
                if (checkedId == R.id.video_waitting_rb) {
                    state = "waitting";
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                Bundle data = new Bundle();
                data.putString("state", state);
                AttentionAnchorFragment fragment = new AttentionAnchorFragment();
                fragment.setArguments(data);
                // Replace drops the previous fragment. No back stack entry is added, so Back
                // leaves the activity rather than undoing a tab switch.
                transaction.replace(R.id.attention_anchor_container, fragment);
                transaction.commit();
            }
        };
    }
}
