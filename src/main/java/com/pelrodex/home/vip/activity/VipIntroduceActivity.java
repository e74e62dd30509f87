/*
 * Shows the membership introduction page: a header with avatar, name and membership status, a list
 * of four membership rights, and buttons leading to login or VipPayActivity. onCreate wires
 * listeners and views, paints the header from cached login state, fills the list, sends an entry
 * report and, when logged in, fetches membership details. VipStateObserver stores those details in
 * vipInfo and calls refreshVipInfo. onActivityResult repeats the repaint and fetch when login or
 * payment returns RESULT_OK.
 */
package com.pelrodex.home.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.device.Analytics;
import com.bumptech.glide.Glide;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.home.R;
import com.pelrodex.home.vip.EntranceEnum;
import com.pelrodex.home.vip.adapter.VipIntroduceAdapter;
import com.pelrodex.home.vip.bean.VipInfoDetailBean;
import com.pelrodex.home.vip.bean.VipIntroBean;
import com.pelrodex.home.vip.net.VipNetHelper;
import com.pelrodex.home.vip.util.DateUtils;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.widget.CircleImageView;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示开通会员页面
 */
public class VipIntroduceActivity extends BaseActivity {
    private View.OnClickListener clickListener;
    private RecyclerView recyclerView;

    private CircleImageView headerImage;
    private CircleImageView headerStrokeImage;

    private TextView nameText;
    private TextView dueText;
    private TextView openVipText;
    private Button openButton;

    /**
     * OnVipClickListener uses these same literal numbers. Being final fields with constant
     * initializers makes them constant expressions, which is what lets onActivityResult use them
     * as switch case labels.
     */
    private final int headerLoginRequest = 1001;
    private final int openVipLoginRequest = 1002;
    private final int payRequest = 1003;

    /**
     * Collects the subscriptions made by reportEnter and loadVipState.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the details from the last state response that carried data. It is package-private so
     * VipStateObserver can assign it. It stays null until then, which sends refreshVipInfo to its
     * cached-user fallback.
     */
    VipInfoDetailBean vipInfo;

    /**
     * 认证的4个权益
     */
    private void populateRights() {
        // Builds a fixed list in display order from drawable and string resources. recyclerView
        // must already have its layout manager from bindViews.
        VipIntroBean bean1 = new VipIntroBean();
        bean1.setDrawable_id(R.drawable.vip_identity_ic);
        bean1.setTitle(getString(R.string.user_vip_right_title1));
        bean1.setIntro(getString(R.string.user_vip_right_text1));

        VipIntroBean bean2 = new VipIntroBean();
        bean2.setDrawable_id(R.drawable.vip_decoration_ic);
        bean2.setTitle(getString(R.string.user_vip_right_title2));
        bean2.setIntro(getString(R.string.user_vip_right_text2));

        VipIntroBean bean3 = new VipIntroBean();
        bean3.setDrawable_id(R.drawable.vip_ad_ic);
        bean3.setTitle(getString(R.string.user_vip_right_title3));
        bean3.setIntro(getString(R.string.user_vip_right_text3));

        VipIntroBean bean4 = new VipIntroBean();
        bean4.setDrawable_id(R.drawable.vip_expression_ic);
        bean4.setTitle(getString(R.string.user_vip_right_title4));
        bean4.setIntro(getString(R.string.user_vip_right_text4));

        List<VipIntroBean> beans = new ArrayList<>(4);
        beans.add(bean1);
        beans.add(bean2);
        beans.add(bean3);
        beans.add(bean4);

        VipIntroduceAdapter adapter = new VipIntroduceAdapter(beans);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners() {
        clickListener = new OnVipClickListener(this);
    }

    /**
     * 进入vip页面统计
     */
    private void reportEnter() {
        // The entry report runs on the io scheduler. Its success is only logged and its error
        // ignored, so the page never changes because of it.
        disposables.add(VipNetHelper.INSTANCE.enterVipReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EnterReportObserver(this), new EnterReportErrorObserver(this))
        );
    }

    /**
     * 加载vip信息
     */
    private void loadVipState() {
        // Fetches state off the main thread but delivers it on the main thread, because
        // VipStateObserver touches views through refreshVipInfo.
        disposables.add(VipNetHelper.INSTANCE.getVipStateInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VipStateObserver(this), new VipStateErrorObserver(this))
        );
    }

    private void bindViews() {
        nameText = (TextView) findViewById(R.id.user_vip_name);
        dueText = (TextView) findViewById(R.id.user_vip_due);
        headerImage = (CircleImageView) findViewById(R.id.user_vip_header);
        headerStrokeImage = (CircleImageView) findViewById(R.id.user_vip_header_stroke);

        recyclerView = (RecyclerView) findViewById(R.id.vip_introduce_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        openVipText = (TextView) findViewById(R.id.user_vip_open);
        openButton = (Button) findViewById(R.id.btn_open_vip_bottom);
        // did login go to payment page
        openButton.setOnClickListener(clickListener);
        openVipText.setOnClickListener(clickListener);

        findViewById(R.id.user_vip_header_layout).setOnClickListener(clickListener);
        findViewById(R.id.title_back).setOnClickListener(clickListener);
    }

    /**
     * Sets the header texts, colours, avatar and the bottom open button's visibility from login
     * state and vipInfo. VipStateObserver calls it after every state response.
     */
    final void refreshVipInfo() {
        if (!UserSession.getInstance().isLoggedIn()) {
            nameText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
            nameText.setText(getResources().getString(R.string.user_info_login));

            dueText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
            dueText.setText(getResources().getString(R.string.user_logined_vip));

            openButton.setVisibility(View.VISIBLE);
            openVipText.setText(getResources().getString(R.string.user_get_vip));

            headerImage.setImageResource(R.drawable.toux_zhanwei_ic);
            headerStrokeImage.setVisibility(View.GONE);
        } else {
            nameText.setText(UserManager.getInstance().getUser().getNickname());

            // The avatar loads through the activity held in BaseActivity.currentActivity, not
            // through this.
            Glide.with(BaseActivity.currentActivity)
                    .load(UserManager.getInstance().getUser().getAvatar())
                    .into(headerImage);
            headerStrokeImage.setVisibility(View.VISIBLE);

            // With no server data yet, status comes from the cached user's is_vip flag. A member
            // gets an empty due line, the renew text and a hidden bottom button.
            if (vipInfo == null) {
                nameText.setTextColor(Color.parseColor("#ffffff"));

                dueText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                if (!UserManager.getInstance().getUser().is_vip()) {

                    dueText.setText(getResources().getString(R.string.user_not_vip));
                    openVipText.setText(getResources().getString(R.string.user_get_vip));
                    openButton.setVisibility(View.VISIBLE);
                } else {
                    dueText.setText("");

                    openVipText.setText(getResources().getString(R.string.user_vip_add));
                    openButton.setVisibility(View.GONE);
                }
            } else if ("1".equals(vipInfo.getIs_enabled())) {
                // Reached only when is_enabled is exactly "1". DateUtils formats the end time into
                // the user_vip_due pattern, and the bottom button is hidden.
                long due = vipInfo.getEnd_time();
                nameText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                dueText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                String str = String.format(getString(R.string.user_vip_due), DateUtils.formatDate(due));
                openVipText.setText(getResources().getString(R.string.user_vip_add));
                openButton.setVisibility(View.GONE);
                dueText.setText(str);
            } else {
                // Any other is_enabled value is shown as expired with the open button visible.
                // That includes null, since equals is called on the literal.
                nameText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));

                dueText.setTextColor(ThemeUtils.resolveThemeColor(this, R.attr.t_4));
                dueText.setText(getResources().getString(R.string.user_vip_timeout));
                openVipText.setText(getResources().getString(R.string.user_get_vip));
                openButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child pages are ignored. VipPayActivity sets RESULT_OK on back, so returning
        // from payment does reach the payRequest case.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        switch (requestCode) {
            case headerLoginRequest:
                // After login from the avatar, the header is repainted with the new user, then
                // details are fetched, and they repaint again on arrival.
                if (UserSession.getInstance().isLoggedIn()) {
                    refreshVipInfo();
                    loadVipState();
                }
                break;
            case openVipLoginRequest:
                if (UserSession.getInstance().isLoggedIn()) {
                    refreshVipInfo();
                    loadVipState();
                    // A login started from an open button continues straight to the payment page.
                    ActivityUtil.startActivityForResult(this, VipPayActivity.class, payRequest);
                }

                break;
            case payRequest:
                // Only a refetch is needed here, because the user was already logged in when
                // payment opened.
                loadVipState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionBar();
        setContentView(R.layout.activity_vip_introduce);
        Intent intent = getIntent();
        if (intent != null){
            // The entrance extra is compared with the EntranceEnum names to pick an analytics
            // event. A missing extra or any other value records none.
            String entrance = intent.getStringExtra("VIEWTEMPLET_TYPE_UMENG");
            if (EntranceEnum.NEWS.name().equals(entrance)){
                Analytics.onEvent(this, getResources().getString(R.string.f_zybvip_a), getResources().getString(R.string.umeng_zybvip_a));
            } else if (EntranceEnum.STRATEGY.name().equals(entrance)){
                Analytics.onEvent(this, getResources().getString(R.string.f_zybvip_b), getResources().getString(R.string.umeng_zybvip_b));
            }
        }
        // Order matters: listeners come before bindViews, which hands clickListener to the views.
        // bindViews comes before refreshVipInfo and populateRights, which use the views it finds.
        initListeners();
        bindViews();
        refreshVipInfo();
        populateRights();
        reportEnter();
        if (UserSession.getInstance().isLoggedIn()) {
            // 登录后进入此页面时加载用户会员信息
            loadVipState();
        }

    }

}
