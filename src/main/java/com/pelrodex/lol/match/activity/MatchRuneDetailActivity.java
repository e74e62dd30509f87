/*
 * Shows one match's rune detail. On create it reads the match id and tab positions from the
 * intent, then zips two network requests (match data and the full rune list) and, on the main
 * thread, fills the header and builds one MatchRuneFragment page per round, each with its own tab.
 * The screenshot button leads to a storage permission request; if granted, a loading dialog is
 * shown, an image is produced on an io thread and the result is handled on the main thread by
 * helper consumers. All subscriptions go into one CompositeDisposable, which must exist before
 * loadMatchData runs and which onDestroy disposes, along with recycling any kept bitmap.
 */
package com.pelrodex.lol.match.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.share.ShareHelper2;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareImagePathBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.net.Result;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.MatchRuneList;
import com.pelrodex.lol.match.fragment.MatchRuneFragment;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.lol.rune.beans.RuneAllData;
import com.pelrodex.view.adapter.TabFragmentAdapter;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.widget.NoScrollViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MatchRuneDetailActivity extends BaseActivity {
    /**
     * setupRounds puts this into every round fragment's arguments, so whatever it holds at that
     * moment is what each page receives.
     */
    RuneAllData runeAllData;

    View screenView;

    private TabLayout tabMatch;

    NoScrollViewPager viewPager;

    Toolbar toolbar;

    LoadStatusView loadStatusView;

    private TextView leftTeamName;

    private TextView rightTeamName;

    private TextView matchTime;

    /**
     * 单页内容
     */
    ArrayList<Fragment> fragments;

    private ImageView leftTeamImg;

    private ImageView rightTeamImg;

    private String matchId;

    /**
     * The tab that is coloured, marked selected and shown when the pages are built; 0 when the
     * extra is absent.
     */
    private  int roundPos; //选中的tab

    /**
     * Not used for selection here; it is forwarded unchanged to every round fragment under
     * "round_default".
     */
    private int roundDefault; //默认选中的tab

    LoadingDialog loadingDialog;

    private TextView score;

    private ShareHelper2 shareDialog;

    private ImageView matchScreenshot;

    private CompositeDisposable compositeDisposable;

    /**
     * Built at field initialisation with this activity and handed to the share dialog as its data
     * source the first time the dialog is shown.
     */
    private ShareListener shareCallback = new MatchRuneShareListener(this);

    /**
     * Holds the share bitmap; onDestroy recycles it if one is present.
     */
    ShareImagePathBean shareImagePath = new ShareImagePathBean();

    /**
     * 根据选中，设置样式
     * @param position tab的index
     */
    private View createTabView(final int position) {
        // Inflated with a null parent, so the XML root's layout params are ignored until TabLayout
        // attaches the view.
        View tabView = LayoutInflater.from(this).inflate(R.layout.lol_tab_match_rune, null);
        tabView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        TextView textView = (TextView) tabView.findViewById(R.id.tab_tv);
        // Tab 0 gets the t_4 theme colour and every other tab t_1, whatever roundPos is;
        // setupRounds applies the selected colour on top of this.
        ThemeUtils.setTextThemeColor(position == 0 ? R.attr.t_4 : R.attr.t_1, textView);
        // Labels are 1-based: position 0 reads "第1场" and position 2 reads "第3场".
        textView.setText("第" + (position + 1) + "场");
        return tabView;
    }


    /**
     * The three bundle keys must match the ones readIntentExtras reads back.
     */
    public static void start(Activity activity, int roundPos, int roundDefault, String matchId) {
        Bundle bundle = new Bundle();
        bundle.putInt("round_pos", roundPos);
        bundle.putInt("round_default", roundDefault);
        bundle.putString("match_id", matchId);
        ActivityUtil.startActivity(
                activity,
                MatchRuneDetailActivity.class,
                bundle
        );
    }

    /**
     * 展示比赛基本信息
     *
     * @param matchRuneList 服务器返回的信息
     */
    void showMatchInfo(MatchRuneList matchRuneList) {
        MatchRuneList.HomeTeamBean leftTeam = matchRuneList.getHome_team();
        MatchRuneList.AwayTeamBean rightTeam = matchRuneList.getAway_team();
        // Either team may be null; its name and icon then keep whatever the layout shows. The
        // placeholder is shown while the icon loads.
        if (leftTeam != null) {
            leftTeamName.setText(leftTeam.getName());
            Glide.with(this).load(leftTeam.getTeam_icon()).apply(new RequestOptions().placeholder(R.drawable.lol_detail_placeholder)).into(leftTeamImg);
        }

        if (rightTeam != null) {
            rightTeamName.setText(rightTeam.getName());
            Glide.with(this).load(rightTeam.getTeam_icon()).apply(new RequestOptions().placeholder(R.drawable.lol_detail_placeholder)).into(rightTeamImg);
        }

        score.setText(matchRuneList.getFinal_score());

        List<MatchRuneList.RoundsBean> rounds = matchRuneList.getRounds();

        // The match time comes from the first round's begin_time; with no rounds it is left unset.
        if (rounds != null && !rounds.isEmpty()) {
            MatchRuneList.RoundsBean roundsBean = rounds.get(0);
            if (roundsBean != null) {
                matchTime.setText(DateUtils.formatMonthDayTime(roundsBean.getBegin_time()));
            }
        }

        // Runs even when rounds is null, which yields an empty pager with no tabs.
        setupRounds(rounds);
    }

    private void setupRounds(List<MatchRuneList.RoundsBean> rounds) {
        // A new list on each call, with one page per round in list order; a null round still gets
        // a page carrying null round_data.
        fragments = new ArrayList<>();
        if (rounds != null) {
            for (MatchRuneList.RoundsBean round : rounds) {
                MatchRuneFragment fragment = new MatchRuneFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("rune_all_data", runeAllData);
                bundle.putSerializable("round_data", round);
                bundle.putInt("round_default", roundDefault);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // This creates the tabs from the adapter, so the tab count equals the round count; the
        // custom tab views below must be set after this call.
        tabMatch.setupWithViewPager(viewPager);
        tabMatch.addOnTabSelectedListener(new MatchRuneTabSelectionListener(this));

        //tab的样式
        for (int i = 0; i < tabMatch.getTabCount(); i++) {
            TabLayout.Tab tab = tabMatch.getTabAt(i);
            View viewTab = createTabView(i);
            // Example: roundPos 2 with three rounds makes tab index 2 use colour t_4 and the
            // selected state.
            if (roundPos == i) {
                TextView textView = (TextView) viewTab.findViewById(R.id.tab_tv);
                textView.setTextColor(getResources().getColor(R.color.t_4));
                textView.setSelected(true);
            }
            // The index is stored on the view, and the view on the tab, so code holding a tab can
            // reach its custom view and index.
            viewTab.setTag(i);
            if (tab != null) {
                tab.setCustomView(viewTab);
                tab.setTag(viewTab);
            }
        }
        // ViewPager clamps out-of-range values, so a roundPos past the last round shows the last
        // page.
        viewPager.setCurrentItem(roundPos);
    }

    final void requestStoragePermission() {
        // Added to the composite so that onDestroy cancels it.
        compositeDisposable.add(
                new RxPermissions(MatchRuneDetailActivity.this)
                        // 传入参数，特指对外存储卡的读写权限
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(
                                granted -> {
                                    // RxPermissions emits true only when both storage permissions
                                    // are granted.
                                    if (granted) {
                                        MatchRuneDetailActivity.this.generateScreenshot();
                                    } else {
                                        ToastUtil.showToast(MatchRuneDetailActivity.this, "未授权存储权限");
                                    }
                                }
                        )
        );
    }

    final void loadMatchData() {
        // The loading state is shown before either request starts.
        loadStatusView.displayLoading();
        Observable<Result<MatchRuneList>> matchRuneListObservable = LolNetHelper.INSTANCE.getMatchRuneData(matchId);
        Observable<Result<RuneAllData>> runeListObservable = LolNetHelper.INSTANCE.getRuneList();
        // zip waits for one result from each request and pairs them; an error from either goes to
        // the error consumer. The work runs on io, and the results arrive on the main thread,
        // where the views are updated.
        compositeDisposable.add(
                Observable.zip(matchRuneListObservable, runeListObservable, new MatchRuneZipFunction(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new MatchRuneDataConsumer(this),
                                new MatchRuneLoadErrorConsumer(this)
                        )
        );
    }

    /**
     * 生成当前赛程的截图
     */
    private void generateScreenshot() {
        // The dialog is shown before the image work starts, so it covers the whole time the image
        // is being produced.
        loadingDialog.setMessage("生成截图中");
        loadingDialog.show();

        // The image is produced on an io thread; success or failure is delivered on the main
        // thread.
        compositeDisposable.add(
                Observable.create(new MatchRuneShareImageProducer(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new MatchRuneShareImageConsumer(this),
                                new MatchRuneShareErrorConsumer(this)
                        )
        );
    }

    private void readIntentExtras() {
        // When the extras are absent, matchId stays null and both positions default to 0.
        if (getIntent() != null) {
            Intent intent = getIntent();
            matchId = intent.getStringExtra("match_id");
            roundPos = intent.getIntExtra("round_pos", 0);
            roundDefault = intent.getIntExtra("round_default", 0);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        loadStatusView = (LoadStatusView) findViewById(R.id.status_view);
        leftTeamImg = (ImageView) findViewById(R.id.left_team_img);
        rightTeamImg = (ImageView) findViewById(R.id.right_team_img);
        leftTeamName = (TextView) findViewById(R.id.left_team_name);
        rightTeamName = (TextView) findViewById(R.id.right_team_name);
        matchTime = (TextView) findViewById(R.id.match_time);
        score = findViewById(R.id.score);
        viewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        tabMatch = (TabLayout) findViewById(R.id.tab_match);
        matchScreenshot = findViewById(R.id.match_screenshot);
        screenView = findViewById(R.id.screen_view);

        matchScreenshot.setOnClickListener(new MatchRuneFirstClickListener(this));
        loadStatusView.setRetryClickListener(new MatchRuneSecondClickListener(this));
        // Swiping is turned off, so pages change only through the tabs or setCurrentItem.
        viewPager.setPagingEnabled(false);
    }

    final void showShareDialog() {
        // Built once with a single "保存图片" entry and reused on later calls.
        if (shareDialog == null) {
            List<PlatformDetailBean> platForms = new ArrayList<>();
            PlatformDetailBean platform = new PlatformDetailBean();
            platform.setNameCh("保存图片");
            platform.setPlatformIcon(R.drawable.lol_bcjt_ic);
            platForms.add(platform);
            shareDialog = new ShareHelper2(this);
            shareDialog.addDetailBeans(platForms);
            shareDialog.setDataSource(shareCallback);
        }
        shareDialog.show3();
    }

    public void back(View v) {
        ActivityUtil.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_match_rune);

        // The order matters: views are bound first and the composite is created before
        // loadMatchData uses them, and the intent extras are read before matchId is passed to the
        // request.
        initViews();
        loadingDialog = new LoadingDialog(this);
        compositeDisposable = new CompositeDisposable();
        readIntentExtras();
        loadMatchData();
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests, the permission request and the image work before the activity
        // is torn down.
        compositeDisposable.dispose();
        // Recycles only a bitmap that exists and is not already recycled, so a second recycle is
        // avoided.
        if (shareImagePath.getBitmap() != null && !shareImagePath.getBitmap().isRecycled()) {
            shareImagePath.getBitmap().recycle(); // 回收图片所占的内存
        }
        super.onDestroy();
    }
}
