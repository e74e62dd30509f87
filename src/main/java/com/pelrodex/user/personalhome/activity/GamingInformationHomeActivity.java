/*
 * Shows a user's game profile read-only, and for the signed-in user offers the editor. The user id
 * comes from extras or falls back to the current user; a network request fetches the profile, and
 * bindSummonerInfo rebuilds the tab rows from it. The editor is started with request code 1001 and
 * the summonerInfo field, and a result with that code reruns the whole load. Each of the three tab
 * rows keeps its first child and receives fresh tabs every time data is bound.
 */
package com.pelrodex.user.personalhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvenix.next.base.FastActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.R2;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.personalhome.bean.SummonerInfoBean;
import com.pelrodex.user.personalhome.net.PersonalHomeNetHelper;
import com.pelrodex.user.view.GameDataTabType;
import com.pelrodex.user.view.GameDataTabView;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import app.indexed.IndexedValue;
import app.ui.ScreenUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 游戏信息展示
 */
public class GamingInformationHomeActivity extends FastActivity {
    private CompositeDisposable compositeDisposable;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.titleBar)
    RelativeLayout mTitleBar;
    @BindView(R2.id.tv_menu)
    TextView mTvMenu;
    @BindView(R2.id.iv_game_bg)
    ImageView mIvGameBg;
    @BindView(R2.id.tv_server)
    TextView mTvServer;
    @BindView(R2.id.tv_leave)
    TextView mTvLeave;
    @BindView(R2.id.layout_game_position_container)
    LinearLayout mLayoutPositionContainer;
    @BindView(R2.id.layout_game_lane_container)
    LinearLayout mLayoutLaneContainer;
    @BindView(R2.id.layout_game_rank_container)
    LinearLayout mLayoutRankContainer;
    @BindView(R2.id.tv_empty_msg)
    TextView mTvEmptyMsg;
    @BindView(R2.id.layout_data_tabs)
    LinearLayout mLayoutDataTabs;
    @BindView(R2.id.tv_game_nickname)
    TextView mTvGameNickname;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.statusView)
    LoadStatusView mStatusView;
    @BindView(R2.id.iv_game_small_header)
    ImageView mIvSmallHeader;

    /**
     * If this is still null after the fallback in addTitleBar, nothing is loaded.
     */
    private String userId;
    /**
     * Passed to the editor under "infodata"; this class only reads it.
     */
    SummonerInfoBean summonerInfo;

    @Override
    protected void onExtrasReceived(Bundle extras) {
        // A missing or empty id is replaced in addTitleBar by the signed-in user's id.
        userId = extras.getString("userId");
    }

    @Override
    protected void onMessageEvent(IndexedValue indexedValue) {
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Loads the drawable as a center-cropped bitmap into the header background, with a
        // BlurBackgroundListener attached to the request.
        com.bumptech.glide.Glide
                .with(this)
                .asBitmap()
                .load(Integer.valueOf(R.drawable.gemedata_top_bg))
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop()))
                .listener(new BlurBackgroundListener(this))
                .into(mIvGameBg);
        addTitleBar();
    }

    /**
     * 正则判断字符串是否为数字
     *
     * @param str 输入的字符串
     * @return true:是数字; false:不是数字
     */
    public boolean isNumeric(String str) {
        // Same digit-only rule as the editor's check: trimmed input needs one or more ASCII
        // digits.
        return str != null && str.trim().matches("[0-9]+");
    }

    @Override
    protected Integer getLayoutId2() {
        return R.layout.activity_gaming_information_home;
    }

    private void addTitleBar() {
        // A fresh container is created on every call, including the reload after editing.
        compositeDisposable = new CompositeDisposable();
        // An empty id means the signed-in user is viewing their own profile.
        if (TextUtils.isEmpty(userId)) {
            userId = UserManager.getInstance().getUser().getUser_id();
        }
        if (userId == null) {
            return;
        }
        // Only the owner sees the menu that opens the editor and the prompt asking them to edit.
        if (userId.equals(UserManager.getInstance().getUser().getUser_id())) {
            mTvEmptyMsg.setText("资料未完善，请编辑修改");
            mTvMenu.setVisibility(View.VISIBLE);
        } else {
            mTvEmptyMsg.setText("资料未完善");
            mTvMenu.setVisibility(View.GONE);
        }
        loadGameData();
    }

    private void loadGameData() {
        if (userId != null) {
            // Fetches the profile off the main thread. Success goes to SummonerInfoConsumer and
            // failure to ErrorConsumer.
            compositeDisposable.add(PersonalHomeNetHelper.INSTANCE
                    .getUserGameData(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SummonerInfoConsumer(this), new ErrorConsumer(GamingInformationHomeActivity.this)));
        }
    }

    /**
     * Clears previously added tabs first, so binding again after an edit does not duplicate them.
     */
    final void bindSummonerInfo(SummonerInfoBean bean) {
        removeChildViewsExceptFirst(mLayoutRankContainer);
        removeChildViewsExceptFirst(mLayoutPositionContainer);
        removeChildViewsExceptFirst(mLayoutLaneContainer);

        mTvGameNickname.setText(TextUtils.isEmpty(bean.getNickname()) ? "昵称待完善" : bean.getNickname());
        mTvServer.setText(TextUtils.isEmpty(bean.getServer()) ? "大区待完善" : bean.getServer());
        // Numeric levels get "级" appended, e.g. "45" becomes "45级". Other values such as "30级-"
        // are shown as stored, and null shows the placeholder.
        if (bean.getLevel() != null) {
            if (isNumeric(bean.getLevel())) {
                mTvLeave.setText(TextUtils.isEmpty(bean.getLevel()) ? "等级待完善" : bean.getLevel() + "级");
            } else {
                mTvLeave.setText(TextUtils.isEmpty(bean.getLevel()) ? "等级待完善" : bean.getLevel());
            }
        } else {
            {
                mTvLeave.setText("等级待完善");
            }
        }
        // When rank, pref_lane and tft_rank are all empty, the tab area is hidden and the empty
        // message chosen in addTitleBar is shown instead.
        if (TextUtils.isEmpty(bean.getRank()) && TextUtils.isEmpty(bean.getPref_lane()) && TextUtils.isEmpty(bean.getTft_rank())) {
            mLayoutDataTabs.setVisibility(View.GONE);
            mTvEmptyMsg.setVisibility(View.VISIBLE);
        } else {
            // A single params object with an 11dp left margin and vertical centering is used for
            // every tab added below.
            LinearLayout.LayoutParams mTabParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            mTabParams.leftMargin = ScreenUtils.getDimensionPixels(R.dimen.dp_11);
            mTabParams.gravity = Gravity.CENTER_VERTICAL;
            mLayoutDataTabs.setVisibility(View.VISIBLE);
            mTvEmptyMsg.setVisibility(View.GONE);

            // An empty pref_lane gives one "待完善" tab with icon 0. Otherwise the value is split on
            // commas, and each name gets a tab with its GameDataTabType icon.
            if (TextUtils.isEmpty(bean.getPref_lane())) {
                mLayoutPositionContainer.addView(GameDataTabView.create(this
                                , 0, "待完善")
                        , mTabParams);
            } else {
                List<String> laneBean = Arrays.asList(bean.getPref_lane().split(","));
                for (String lane : laneBean) {
                    mLayoutPositionContainer.addView(GameDataTabView.create(this
                                    , GameDataTabType.getIcByName(lane), lane)
                            , mTabParams);
                }
            }

            String rank = bean.getRank();
            if (TextUtils.isEmpty(rank)) {
                // An empty rank shows "无段位" for level "30级-" or a numeric level below 30, such as
                // "25"; "45" or a missing level shows "待完善". The isNumeric check runs first, so
                // only digit strings reach parseInt.
                if ("30级-".equals(bean.getLevel()) || (isNumeric(bean.getLevel()) && Integer.parseInt(bean.getLevel()) < 30)) {
                    mLayoutRankContainer.addView(GameDataTabView.create(this
                                    , 0, "无段位")
                            , mTabParams);
                } else {
                    mLayoutRankContainer.addView(GameDataTabView.create(this
                                    , 0, "待完善")
                            , mTabParams);
                }
            } else {
                int ic = GameDataTabType.getIcByName(rank);
                mLayoutRankContainer.addView(GameDataTabView.create(this
                                , ic, rank)
                        , mTabParams);
            }

            // The tft_rank tab goes into mLayoutLaneContainer, which is hidden when tft_rank is
            // empty or "不玩".
            String gunleixin = bean.getTft_rank();
            if (!TextUtils.isEmpty(gunleixin) && !"不玩".equals(gunleixin)) {
                mLayoutLaneContainer.setVisibility(View.VISIBLE);
                mLayoutLaneContainer.addView(GameDataTabView.create(this
                                , GameDataTabType.getIcByName(gunleixin), gunleixin)
                        , mTabParams);
            } else {
                mLayoutLaneContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Children from index 1 onward are collected first and removed afterward, because removing
     * while counting forward would shift later children. For example, five children leave only
     * child 0.
     */
    private void removeChildViewsExceptFirst(LinearLayout container) {
        List<View> listTemp = new ArrayList<>();
        for (int i = 1, len = container.getChildCount(); i < len; i++) {
            listTemp.add(container.getChildAt(i));
        }
        for (View v : listTemp) {
            container.removeView(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when starting the editor in onClick, and any result code
        // with it triggers a reload.
        if (requestCode == 1001) {
            addTitleBar();
        }
    }

    @OnClick({R2.id.iv_back, R2.id.tv_menu})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_menu) {
            Bundle b = new Bundle();
            // summonerInfo may be null here; the editor then shows an empty form.
            b.putSerializable("infodata", summonerInfo);
            ActivityUtil.startActivityForResult(this,GamingInformationDetailActivity.class,b,1001);
        }
    }
}
