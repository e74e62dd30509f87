/*
 * Builds the "me" tab: it inflates the fragment_me layout once, wires ten entry views to one click
 * handler, reads the current user, and attaches a header component and a content component built
 * on the same root view. onClick then maps each view id to a screen. Several entries log an
 * analytics event first. The dynamic, article, comment and collection entries send logged-out
 * users to login instead of their screen. The bean-store entry opens a web page whose address
 * comes from config.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.philer.fragment.FragmentBase;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.vip.activity.VipIntroduceActivity;
import com.pelrodex.router.entity.UserBean;
import app.device.Analytics;
import app.device.UcmConfig;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.mine.activity.MyArticleActivity;
import com.pelrodex.user.mine.activity.MyCollectionActivity;
import com.pelrodex.user.mine.activity.MyCommentActivity;
import com.pelrodex.user.mine.activity.MyDynamicActivity;
import com.pelrodex.user.mine.activity.MyMessageActivity;
import com.pelrodex.user.setting.activity.SettingActivity;
import com.pelrodex.user.task.UserTaskActivity;
import com.pelrodex.view.webview.WebViewActivity;

public class FragmentMe extends FragmentBase implements View.OnClickListener {
    /**
     * Kept after the first inflation, so a later onCreateView on the same instance returns the
     * same view tree instead of building a new one.
     */
    private View rootView;
    private ImageView headBgImage;
    private UserBean user;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and wires the views, so initViews and initData run once per
        // fragment instance.
        if (rootView == null) {
            // attachToRoot is false because the fragment's container adds the returned view
            // itself; container still supplies the layout params.
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_me, container, false);
            // Must follow inflation, because both helpers read rootView and would fail on null.
            initViews();
            initData();
        }
        return rootView;
    }

    /**
     * Every view registered here shares this fragment as its listener, so a new entry needs both a
     * line here and a branch in onClick.
     */
    private void initViews() {
        headBgImage = (ImageView) rootView.findViewById(R.id.ivHeadBg);
        //设置
        rootView.findViewById(R.id.ivSetting).setOnClickListener(this);
        //我的动态
        rootView.findViewById(R.id.llMeNews).setOnClickListener(this);
        //我的评论
        rootView.findViewById(R.id.llMeComment).setOnClickListener(this);
        //我的收藏
        rootView.findViewById(R.id.llMeCollect).setOnClickListener(this);
        //我的消息
        rootView.findViewById(R.id.llMeMessages).setOnClickListener(this);
        //我的文章
        rootView.findViewById(R.id.llMeArticle).setOnClickListener(this);
        //VIP会员
        rootView.findViewById(R.id.llVipMember).setOnClickListener(this);
        //电竞豆
        rootView.findViewById(R.id.llBeanCenter).setOnClickListener(this);
        //我的游戏
        rootView.findViewById(R.id.llMyGame).setOnClickListener(this);
        //赢福利
        rootView.findViewById(R.id.llWinWelfare).setOnClickListener(this);
    }

    private void initData() {
        // The user is read once, at creation, so a later login or logout does not change this
        // field.
        user = UserManager.getInstance().getUser();
        addComponent(new MeHeaderComponent(rootView));
        addComponent(new MeContentComponent(rootView));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivSetting) {
            //设置
            Analytics.onEvent(getActivity(), getString(com.pelrodex.user.R.string.user_m_w_setting));
            ActivityUtil.startActivity(getActivity(), SettingActivity.class);
        } else if (id == R.id.llMeNews) {
            //我的动态
            if (!UserSession.getInstance().isLoggedIn()) {
                // Request codes 30001, 30002 and 30003 tell apart the three login launches that
                // return a result.
                ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 30001);
            } else {
                Analytics.onEvent(getActivity(), getString(com.pelrodex.user.R.string.user_m_w_my_trends));
                ActivityUtil.startActivity(getActivity(), MyDynamicActivity.class);
            }
        } else if (id == R.id.llMeArticle) {
            //我的文章
            if (!UserSession.getInstance().isLoggedIn()) {
                ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 30002);
            } else {
                Analytics.onEvent(getActivity(), getString(com.pelrodex.user.R.string.user_m_w_my_article));
                ActivityUtil.startActivity(getActivity(), MyArticleActivity.class);
            }
        } else if (id == R.id.llMeComment) {
            //我的评论
            if (!UserSession.getInstance().isLoggedIn()) {
                ActivityUtil.startActivityForResult(getActivity(), LoginActivity.class, 30003);
            } else {
                Analytics.onEvent(getActivity(), getString(com.pelrodex.user.R.string.user_m_w_my_comment));
                ActivityUtil.startActivity(getActivity(), MyCommentActivity.class);
            }
        } else if (id == R.id.llMeCollect) {
            //我的收藏
            if (!UserSession.getInstance().isLoggedIn()) {
                // This entry opens login without a request code, unlike the three entries above.
                ActivityUtil.startActivity(getActivity(), LoginActivity.class);
            } else {
                Analytics.onEvent(getActivity(), getString(com.pelrodex.user.R.string.user_m_w_my_collection));
                ActivityUtil.startActivity(getActivity(), MyCollectionActivity.class);
            }
        } else if (id == R.id.llMeMessages) {
            //我的消息
            Analytics.onEvent(getActivity(), getString(com.pelrodex.user.R.string.user_m_w_my_news));
            ActivityUtil.startActivity(getActivity(), MyMessageActivity.class);
        } else if (id == R.id.llVipMember) {
            //VIP会员
            Analytics.onEvent(getActivity(), "c_fx_390");
            ActivityUtil.startActivity(getActivity(), VipIntroduceActivity.class);
        } else if (id == R.id.llBeanCenter) {
            //电竞豆
            String url = UcmConfig.getInstance().getValue("f_store_url");
            UcmConfig.getInstance().getValue("c_fx_389");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", getString(com.pelrodex.user.R.string.user_task_shop_center));
            // url, title and IS_SHOW_MENU are the bundle keys that WebViewActivity receives.
            bundle.putBoolean("IS_SHOW_MENU", true);
            ActivityUtil.startActivity(getActivity(), WebViewActivity.class, bundle);
        } else if (id == R.id.llMyGame) {
            //我的游戏
        } else if (id == R.id.llWinWelfare) {
            //赢福利
            startActivity(new Intent(getActivity(), UserTaskActivity.class));
        }
    }

}
