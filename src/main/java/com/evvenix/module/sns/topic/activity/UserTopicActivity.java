/*
 * Shows a user's topic list screen. It reads user_id and type from the launching intent, picks the
 * title from type (fav, other_topic or my_topic), and hosts a UserFavFragment that receives the
 * same extras. Theme changes are passed on to that fragment. On destroy, pending requests tagged
 * "UserTopicFragment" are cancelled.
 */
package com.evvenix.module.sns.topic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;

import com.evvenix.lol.core.UMengAgent;
import com.evvenix.base.ThemeUtil;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.fragment.UserFavFragment;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.ui.BaseActivity;

/**
 * 用户界面
 */
public class UserTopicActivity extends BaseActivity {

    private String mUserId;
    private String mType;

    UserFavFragment userFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to RESULT_OK here and again in onDestroy, so the caller gets OK
        // however the screen is left.
        setResult(RESULT_OK);
        setContentView(R.layout.activity_user_topic);
        setActionBar();
        Bundle bundle = getIntent().getExtras();
        mUserId = bundle.getString("user_id");
        mType = bundle.getString("type");
        String count = "0";
        // count starts as "0", so this branch clears it and the title has no suffix; any other
        // value would be wrapped, e.g. "5" becomes "(5)".
        if (count != null && count.equals("0")) {
            count = "";
        } else {
            count = "(" + count + ")";
        }
        // A type outside these three leaves the title unset.
        if ("fav".equals(mType)) {
            setTitle(getString(R.string.my_fav) + count);
        } else if ("other_topic".equals(mType)) {
            setTitle(getString(R.string.user_topic) + count);
        } else if ("my_topic".equals(mType)) {
            setTitle(getString(R.string.my_topic) + count);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        userFragment = new UserFavFragment();
        // The fragment gets the same extras bundle, so it sees user_id and type too.
        userFragment.setArguments(bundle);
        transaction.replace(R.id.root_fragment, userFragment);
        transaction.commit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // userFragment is only assigned in onCreate, so this relies on onCreate having run first.
        userFragment.onThemeChanged();
        TypedValue tv = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_2, findViewById(R.id.root_fragment));
    }

    /**
     * 页面销毁时返回结果并取消请求
     */
    @Override
    public void onDestroy() {
        // Requests tagged "UserTopicFragment" are cancelled before super.onDestroy().
        setResult(RESULT_OK);
        GameApiClient.cancelPost("UserTopicFragment");
        super.onDestroy();
    }
}
