/*
 * Shows one match's rune data. onCreate reads the match id and the two start positions from the
 * Intent, and fetchRuneData loads the data on an IO thread. The result comes back on the main
 * thread to bindDataHeaderView, which fills the team header and has initViewPager build one
 * MatchRuneFragment page per round. The fragments list built there is state shared with the
 * screenshot button and getShareContent. getShareContent stacks the header view and the current
 * page's share layout into one bitmap.
 */
package com.evvenix.lol.match.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.custom.widget.NoScrollViewPager;
import com.evvenix.lol.R;
import com.evvenix.lol.match.fragment.MatchRuneFragment;
import com.evvenix.lol.match.model.MatchRuneList;
import com.evvenix.lol.net.LOLServiceModel;
import com.evvenix.model.ShareContentModel;
import com.evvenix.share.ShareHelper;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.support.component.retrofit.bean.Result;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.lib.pullToRefresh.recyclerview.LoadStatusView;
import com.evvenix.ui.BaseActivity;
import com.evvenix.viewtemplet.adapter.FragmentPagerAdapter;
import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the share platform callback and the share content source; the ShareManager created
 * in the screenshot click handler is given this activity.
 */
public class MatchRuneDetailActivity extends BaseActivity implements PlatformCallBack, ShareContentListener {

    /**
     * Extra keys used by instance and read back in initExtr; the second start position travels
     * under the literal key "round_default" instead.
     */
    public static final String ROUND_POS    = "round_pos";
    public static final String MATCH_ID   = "match_id";
    private Toolbar            toolbar;
    private LoadStatusView     statusView;
    private ImageView          leftIcon;
    private ImageView          rightIcon;
    private TextView           leftName;
    private TextView           rightName;
    private TextView           matchTime;
    private TextView           matchScore;
    private NoScrollViewPager  mViewPager;
    private TabLayout          mTabLayout;
    private ArrayList<Fragment> fragments;

    private CompositeDisposable disposable;
    /**
     * roundPos picks the page and tab shown first; rolePos is passed unchanged to every round
     * fragment under "round_default".
     */
    private int                 roundPos, rolePos;
    private String              matchId;
    private ImageView           screenShot;
    private View                view;
    private ShareManager        shareManager;

    /**
     * Packs the start round index, the default position and the match id into a Bundle and opens
     * this activity through ActivityUtils.next.
     */
    public static void instance(Activity context, int roundPos, int defaultPos, String matchId) {

        Bundle args = new Bundle();
        args.putInt(ROUND_POS, roundPos);
        args.putInt("round_default", defaultPos);
        args.putString(MATCH_ID, matchId);

        ActivityUtils.next(context, MatchRuneDetailActivity.class, args);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hiddenAcitonBar();
        this.setContentView(R.layout.activity_match_rune);
        // initView has to run before fetchRuneData, which calls statusView.showLoading. disposable
        // and initExtr must also come first, because the request is added to disposable and is
        // built from matchId.
        initView();
        disposable = new CompositeDisposable();
        initExtr();
        fetchRuneData();
    }

    private void initExtr() {
        // Missing extras leave matchId null and both positions at 0, so the first round is shown.
        if (getIntent() != null) {
            Intent intent = getIntent();
            matchId = intent.getStringExtra(MATCH_ID);
            roundPos = intent.getIntExtra(ROUND_POS, 0);
            rolePos = intent.getIntExtra("round_default", 0);
        }
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        statusView = (LoadStatusView) findViewById(R.id.status_view);
        leftIcon = (ImageView) findViewById(R.id.left_team_img);
        rightIcon = (ImageView) findViewById(R.id.right_team_img);
        leftName = (TextView) findViewById(R.id.left_team_name);
        rightName = (TextView) findViewById(R.id.right_team_name);
        matchTime = (TextView) findViewById(R.id.match_time);
        matchScore = (TextView) findViewById(R.id.score);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_match);
        screenShot = (ImageView) findViewById(R.id.match_screenshot);
        view = findViewById(R.id.screen_view);
        screenShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragments is null until the data arrives, and empty when the match has no
                // rounds; either way the share panel is not opened.
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                // Created on the first click only and reused afterwards.
                if (shareManager == null) {
                    shareManager = new ShareManager(MatchRuneDetailActivity.this);
                }
                shareManager.show(true);
            }
        });
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each retry adds another subscription to the same disposable; all of them are
                // disposed together in onDestroy.
                fetchRuneData();
            }
        });

        // Paging is switched off, so in this class page changes come from setCurrentItem in the
        // tab listener and the final call in initViewPager.
        mViewPager.setPagingEnabled(false);
    }

    public void back(View view) {
        ActivityUtils.goBack(this);
    }

    private void fetchRuneData() {
        // The status view shows loading first; the callbacks below replace it with empty, complete
        // or failed.
        statusView.showLoading();
        disposable.add(LOLServiceModel.INSTANCE.getMatchRuneData(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<MatchRuneList>>() {
                    @Override
                    public void accept(Result<MatchRuneList> matchRuneListResult) throws Exception {
                        // A null result and a result without data are both shown as the empty
                        // state, with the no_data image and a no-rune-data message.
                        if (matchRuneListResult == null || matchRuneListResult.getData() == null) {
                            statusView.setEmptyAttention(R.drawable.no_data, "暂无符文数据");
                            statusView.showEmpty();
                        } else {
                            statusView.loadComplete();
                            // The toolbar turns transparent only once data is present, so the
                            // empty and failed states keep its layout background.
                            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                            bindDataHeaderView(matchRuneListResult.getData());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parsing error shows the failed state, whose retry button
                        // calls fetchRuneData again.
                        statusView.showFailed();
                    }
                }));
    }

    /**
     * Each team is filled only if present, so a missing team keeps the layout's default text and
     * image.
     */
    private void bindDataHeaderView(MatchRuneList matchRuneList) {
        MatchRuneList.HomeTeamBean homeTeam = matchRuneList.getHome_team();
        MatchRuneList.AwayTeamBean awayTeam = matchRuneList.getAway_team();
        if (homeTeam != null) {
            this.leftName.setText(homeTeam.getName());
            Glide.with(this).load(homeTeam.getTeam_icon()).placeholder(R.drawable.detail_placeholder).into(leftIcon);
        }

        if (awayTeam != null) {
            this.rightName.setText(awayTeam.getName());
            Glide.with(this).load(awayTeam.getTeam_icon()).placeholder(R.drawable.detail_placeholder).into(rightIcon);
        }


        this.matchScore.setText(matchRuneList.getFinal_score());
        List<MatchRuneList.RoundsBean> rounds = matchRuneList.getRounds();
        if (rounds != null && !rounds.isEmpty()) {
            // The match time comes from the begin_time of the first round only; with no rounds the
            // time view is left as it was.
            MatchRuneList.RoundsBean roundsBean = rounds.get(0);
            if (roundsBean != null) {
                this.matchTime.setText(DateUtils.getStandardTimeWithDate(roundsBean.getBegin_time()));
            }

        }
        // A null round list becomes an empty list, so an adapter is always set and fragments is
        // never null after this call.
        initViewPager(rounds != null ? rounds : new ArrayList<MatchRuneList.RoundsBean>());

    }

    private void initViewPager(List<MatchRuneList.RoundsBean> list) {
        // Every call builds a new list, replacing the pages from any earlier call.
        fragments = new ArrayList<>();

        for (MatchRuneList.RoundsBean bean : list) {
            MatchRuneFragment fragment = new MatchRuneFragment();
            Bundle bundle = new Bundle();
            // Each page gets its own round object as a Serializable argument, plus the same
            // rolePos.
            bundle.putSerializable("round_data", bean);
            bundle.putInt("round_default", rolePos);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // This listener is added before the loop below sets tab tags, so tabs may have no tag yet,
        // which the null checks cover.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = (View) tab.getTag();
                if (tabView != null) {
                    TextView textView = (TextView) tabView.findViewById(R.id.tab_tv);
                    textView.setTextColor(getResources().getColor(R.color.t_4));
                    textView.setSelected(true);
                }
                // Tab taps move the pager themselves because paging is switched off.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = (View) tab.getTag();
                if (tabView != null) {
                    TextView textView = (TextView) tabView.findViewById(R.id.tab_tv);
                    ThemeUtil.setTextColor(R.attr.t_1, textView);
                    textView.setSelected(false);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });

        // Gives each tab the custom view from getTabView and also stores that view as the tab's
        // tag, which the selection listener reads to restyle the label.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            View view = getTabView(i);
            // For example, with roundPos 2 the third tab's label gets colour t_4 and is marked
            // selected; the other labels keep the colours getTabView gave them.
            if (roundPos == i) {
                TextView textView = (TextView) view.findViewById(R.id.tab_tv);
                textView.setTextColor(getResources().getColor(R.color.t_4));
                textView.setSelected(true);
            }
            view.setTag(i);
            if (tab != null) {
                tab.setCustomView(view);
                tab.setTag(view);
            }
        }
        // With roundPos 0 the pager is already on its first page, so this call does not change the
        // page.
        mViewPager.setCurrentItem(roundPos);
    }

    /**
     * Inflates a tab label that reads "第(position + 1)场", so position 0 reads "第1场". Position 0
     * gets theme colour t_4 and every other position gets t_1.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.tab_match_rune, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_tv);
        if (position == 0) {
            ThemeUtil.setTextColor(R.attr.t_4, textView);
        } else {
            ThemeUtil.setTextColor(R.attr.t_1, textView);
        }
        textView.setText("第" + (position + 1) + "场");
        return view;
    }

    //分享回调
    @Override
    public void onPlatformAction(ShareEnum.ActionType action, ShareEnum.PlatformType platformType) {
        // A new ShareHelper handles each platform action.
        new ShareHelper().onPlatformAction(this, action, platformType);
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType platformType) {
        ShareContentModel shareContentModel = new ShareContentModel();
        shareContentModel.setSite("LOL掌游宝");
        shareContentModel.setSiteUrl(getResources().getString(R.string.about_share_url));
        shareContentModel.setShareType(2);
        // The cast holds because initViewPager puts only MatchRuneFragment instances into
        // fragments, and the pager's current index selects the matching one.
        LinearLayout bigView = ((MatchRuneFragment) fragments.get(mViewPager.getCurrentItem())).getShareBitmap();
        List<View> views = new ArrayList<>();
        // The header view is added first, so it sits above the round's content in the combined
        // bitmap.
        views.add(view);
        views.add(bigView);
        shareContentModel.setShareBitmap(AndroidApiUtils.getBitmapByViews(views, null));
        return shareContentModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends every fetch still in flight, so no callback can touch views after the
        // activity is gone.
        disposable.dispose();
    }
}
