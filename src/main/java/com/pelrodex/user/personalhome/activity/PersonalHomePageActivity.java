/*
 * Personal home page screen. When a logged-in user is cached, it fills the profile header with
 * that user's avatars, nickname, follow and fan counts, signature, VIP marks and sex icon. It then
 * sets up a two-tab pager with a sliding tab strip inside a scrolling header container. Taps on
 * the follow or fans area open the matching list for the cached user.
 */
package com.pelrodex.user.personalhome.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.indexed.IndexedValue;
import butterknife.BindView;
import butterknife.OnClick;

import com.evvenix.next.base.FastActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.widget.HeaderViewPager;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.mine.activity.UserFansAndAttentionActivity;
import com.pelrodex.user.personalhome.adapter.PersonalHomePagerAdapter;
import com.pelrodex.user.personalhome.fragment.PersonalHomeFragmentFactory;
import com.pelrodex.view.tablayout.HelperSlidingTabLayout;
import com.pelrodex.view.widget.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 个人主页展示
 */
public class PersonalHomePageActivity extends FastActivity {

    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.tl_content)
    SlidingTabLayout mTlContent;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.iv_vip_small_pic)
    ImageView mIvVipSmallPic;
    @BindView(R.id.layout_header_pic)
    RelativeLayout mLayoutHeaderPic;
    @BindView(R.id.tv_follow_num)
    TextView mTvFollowNum;
    @BindView(R.id.layout_follow)
    RelativeLayout mLayoutFollow;
    @BindView(R.id.tv_fans_num)
    TextView mTvFansNum;
    @BindView(R.id.layout_fans)
    RelativeLayout mLayoutFans;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.iv_game_card)
    ImageView mIvGameCard;
    @BindView(R.id.login_tv)
    TextView mLoginTv;
    @BindView(R.id.layout_header)
    LinearLayout mLayoutHeader;
    @BindView(R.id.hvpager)
    HeaderViewPager mHvpager;
    @BindView(R.id.iv_small_head)
    com.lzy.widget.CircleImageView mIvSmallHead;
    @BindView(R.id.tv_small_nickname)
    TextView mTvSmallNickname;
    @BindView(R.id.iv_small_title_vip_pic)
    ImageView mIvSmallTitleVipPic;
    @BindView(R.id.iv_small_head_container)
    RelativeLayout mIvSmallHeadContainer;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.iv_diamond)
    ImageView mIvDiamond;
    @BindView(R.id.tv_signed_author)
    TextView mTvSignedAuthor;

    private String userId;
    private PersonalHomePagerAdapter pagerAdapter;
    /**
     * Tab factories handed to the adapter in this order: POST first, then COLLECT.
     */
    private PersonalHomeFragmentFactory[] tabFactories;
    /**
     * Holds whatever UserManager returns, even when nobody is logged in; openUserList only checks
     * it for null.
     */
    private UserBean user;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected boolean usesEventBus() {
        return true;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onExtrasReceived(Bundle savedInstanceState) {
        if (getIntent() != null) {
            userId = savedInstanceState.getString("user_id");
        }
    }

    @Override
    protected void onMessageEvent(IndexedValue event) {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // The header is filled only when a user is cached and the session is logged in; otherwise
        // the views keep their layout defaults.
        user = UserManager.getInstance().getUser();
        if (user != null && UserManager.getInstance().isLoggedIn()) {
            bindUser(user);
        }

        tabFactories = new PersonalHomeFragmentFactory[]{PersonalHomeFragmentFactory.POST, PersonalHomeFragmentFactory.COLLECT};
        pagerAdapter = new PersonalHomePagerAdapter(getSupportFragmentManager(), tabFactories);
        mVpContent.setAdapter(pagerAdapter);
        // SlidingTabLayout.setViewPager requires the pager to already have an adapter, so the
        // adapter must be set on the line above first.
        mTlContent.setViewPager(mVpContent);
        HelperSlidingTabLayout helper = new HelperSlidingTabLayout(mTlContent, mVpContent);
        helper.init();
        // The header container starts with PersonalHomeFragmentFactory.create(0) as its scrollable
        // container, matching the first tab.
        mHvpager.setCurrentScrollableContainer(PersonalHomeFragmentFactory.create(0));
        mVpContent.addOnPageChangeListener(new PersonalHomePagePageChangeListener(this));
        mHvpager.setOnScrollListener(new PersonalHomeHeaderScrollListener(this));
        addTitleBar();
    }

    private void addTitleBar() {
    }

    private void bindUser(UserBean data) {
        // Glide falls back to the default avatar drawable if either image fails to load; the large
        // and small avatars come from separate fields.
        Glide.with(this).load(data.getAvatar())
                .apply(RequestOptions.errorOf(R.drawable.user_avator_bg)).into(mIvHead);
        Glide.with(this).load(data.getAvatar_small())
                .apply(RequestOptions.errorOf(R.drawable.user_avator_bg)).into(mIvSmallHead);
        // VIP is flagged only by the string "1"; any other value, including null, takes the
        // non-VIP branch.
        if ("1".equals(data.getIs_vip())) {
            mIvVipSmallPic.setVisibility(View.VISIBLE);
            mIvSmallTitleVipPic.setVisibility(View.VISIBLE);
            mTvNickname.setTextColor(Color.parseColor("#FBAF33"));
            mIvDiamond.setVisibility(View.VISIBLE);
        } else {
            // The two VIP badges become INVISIBLE and keep their space in the layout, while the
            // diamond becomes GONE and frees its space.
            mIvVipSmallPic.setVisibility(View.INVISIBLE);
            mIvSmallTitleVipPic.setVisibility(View.INVISIBLE);
            mTvNickname.setTextColor(Color.parseColor("#ffffffff"));
            mIvDiamond.setVisibility(View.GONE);
        }
        mTvNickname.setText(data.getNickname());
        mTvSmallNickname.setText(data.getNickname());
        mTvFollowNum.setText(data.getAttentions());
        mTvFansNum.setText(data.getFans());
        // A null or empty signature is replaced by a fixed placeholder line.
        mTvSignature.setText(TextUtils.isEmpty(data.getSignature()) ? "没有签名的我是不一样的烟火" : data.getSignature());
        // Sex 1 and 2 each pick their icon; any other value leaves the icon the layout started
        // with.
        if (data.getSex() == 1) {
            mIvSex.setImageResource(R.drawable.boy_white_ic);
        } else if (data.getSex() == 2) {
            mIvSex.setImageResource(R.drawable.girl_white_ic);
        }
    }

    @Override
    protected Integer getLayoutId2() {
        return R.layout.activity_personal_home_page;
    }


    @OnClick({R.id.layout_follow, R.id.layout_fans})
    public void onClick(View view) {
        // The follow area opens the list with isFans false and the fans area with true; other ids
        // do nothing.
        switch (view.getId()) {
            case R.id.layout_follow:
                openUserList(false);
                break;
            case R.id.layout_fans:
                openUserList(true);
                break;
        }
    }


    private void openUserList(boolean isFans) {
        // Does nothing when no user was cached; otherwise it passes a bundle with userId, sex_type
        // and isFans to ActivityUtil.startActivity.
        if (user != null) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", user.getUser_id());
            bundle.putInt("sex_type", user.getSex());
            bundle.putBoolean("isFans", isFans);
            ActivityUtil.startActivity(this, UserFansAndAttentionActivity.class, bundle);
        }
    }
}
