/*
 * Fragment that shows one player's match summary for a given player name and server. It loads a
 * PlayerInfo through MatchInfoManager, then fills header text, score blocks, one row per rank and
 * normal game mode, and a grid of hero icons. Views are bound in onCreateView; onActivityCreated
 * starts the first load if setMatchParams was called, and later loads go through the public
 * initPlayInfo, which clears the old content first. Buttons open the full match list or a share
 * popup that screenshots the summary and passes it to a share helper or copies a text link.
 */
package com.evvenix.lol.ui.matchrecord;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.model.PlayerInfo;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.ui.community.CommunityShareListener;
import com.evvenix.share.ShareHelper2;
import com.evvenix.lol.ui.user.PlayerMatchListActivityLol;
import com.evvenix.lol.widget.RoundProgressBar;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the current player name and server in fields that the click listeners read when clicked,
 * so navigation and sharing always use the player most recently loaded or set, not the one current
 * when the listener was created.
 */
public class MatchDetailFragment extends Fragment {

    private WebView mWebView;
    /**
     * Manager of the load in progress; it is stopped before a new load starts and in onDestroy, so
     * at most one manager is referenced at a time.
     */
    private MatchInfoManager mMatchInfoUtil;
    private TextView user_name;
    private TextView user_sn;
    private TextView user_zdl;
    private TextView user_dw;
    private TextView user_good;
    private ImageView iv;
    private TextView user_level;
    private TextView totalScore;
    private TextView eloScore;
    private TextView winRatioScore;
    private TextView winBattleScore;
    private ViewGroup ll_wrap;
    private TextView battlewin_count;
    private ViewGroup hero_wrap;
    /**
     * Last PlayerInfo delivered by a successful load; setUpDetailView reads everything from it, so
     * it must be non-null before that method runs.
     */
    private PlayerInfo val;
    private String player_name;
    private String player_sn;
    private LoadingProgressUtil loadingProgress;
    private Activity mActivity;
    private PopupWindow popupShare;
    /**
     * Root of the inflated layout; resetView, setUpDetailView and showPopupShare look up extra
     * views through it, so none of them can run before onCreateView.
     */
    View parent;

    /**
     * Only stores the values; nothing is loaded here. Call it before the fragment's activity is
     * created so that onActivityCreated picks the values up and starts the first load.
     */
    public void setMatchParams(String player_name, String player_sn) {
        this.player_name = player_name;
        this.player_sn = player_sn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view field used by resetView and setUpDetailView is bound here, which is why
        // loading is deferred to onActivityCreated rather than started earlier.
        parent = inflater.inflate(R.layout.fragment_lyl_match_detail, container, false);
        mWebView = (WebView) parent.findViewById(R.id.webview);
        user_name = (TextView) parent.findViewById(R.id.game_name);
        user_sn = (TextView) parent.findViewById(R.id.user_sn);
        user_zdl = (TextView) parent.findViewById(R.id.user_zdl);
        user_dw = (TextView) parent.findViewById(R.id.user_dw);
        user_good = (TextView) parent.findViewById(R.id.user_good);
        iv = (ImageView) parent.findViewById(R.id.user_iv);
        user_level = (TextView) parent.findViewById(R.id.user_level);
        totalScore = (TextView) parent.findViewById(R.id.totalScore);
        eloScore = (TextView) parent.findViewById(R.id.eloScore);
        winRatioScore = (TextView) parent.findViewById(R.id.winRatioScore);
        winBattleScore = (TextView) parent.findViewById(R.id.winBattleScore);
        ll_wrap = (ViewGroup) parent.findViewById(R.id.ll_wrap);
        battlewin_count = (TextView) parent.findViewById(R.id.battlewin_count);
        hero_wrap = (ViewGroup) parent.findViewById(R.id.hero_wrap);

        // "false" hides the full match record entry
        String matchRecordShow = "true";
        View all_record = parent.findViewById(R.id.all_record);
        if (matchRecordShow == null || !matchRecordShow.equals("false")) {
            // Opens the player match list for the current server and player name, with no hero
            // filter, unlike the hero cell listener further down.
            all_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("serverName", player_sn);
                    bundle.putString("playerName", player_name);
                    ActivityNavigator.next(getActivity(), PlayerMatchListActivityLol.class, bundle);
                }
            });
            all_record.setVisibility(View.VISIBLE);
        } else {
            all_record.setVisibility(View.GONE);
        }


        final View share_record = parent.findViewById(R.id.share_record);
        // Share type "record" is passed on as SNS_INTENT_TYPE and as the type given to
        // CommunityShareListener.
        share_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupShare("record");
            }
        });
        return parent;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached here because the share handlers run later and use mActivity for ShareHelper2 and
        // for the window the popup is anchored to.
        mActivity = getActivity();

        // The first load happens only when both values were set beforehand with setMatchParams;
        // otherwise nothing loads until the public initPlayInfo is called.
        if (player_name != null && player_sn != null) {
            initPlayInfo();
        }

        // Must run before showPopupShare, which does nothing while popupShare is still null.
        initPopu();

    }

    /**
     * 初始化分享弹出层
     */
    private void initPopu() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.play_popup_share, null);

        // The popup fills the whole window, so any area outside the share panel belongs to the
        // popup's own content view.
        popupShare = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //需要设置一下此参数，点击外边可消失
        popupShare.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupShare.setFocusable(true);
        popupShare.setOutsideTouchable(true);

        // The cancel button is bound once here; the channel buttons are bound again on each
        // showPopupShare call.
        popupShare.getContentView().findViewById(R.id.cancel_share)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
                    }
                });


    }


    /**
     * Clears the content of the previous player before another load. The rank and normal rows are
     * all removed, but in the hero grid the first child is kept and only the appended hero cells
     * after it are removed. For example, with four children, removeViews(1, 3) leaves only the
     * first one.
     */
    private void resetView() {

        user_name.setText("");
        user_sn.setText("");
        iv.setImageResource(R.drawable.summoner_default);
        parent.findViewById(R.id.dw_ll).setVisibility(View.GONE);
        parent.findViewById(R.id.zdl_ll).setVisibility(View.GONE);

        totalScore.setText("");
        eloScore.setText("");
        winRatioScore.setText("");
        winBattleScore.setText("");
        user_good.setText("");
        battlewin_count.setText("");
        ll_wrap.removeAllViews();
        if (hero_wrap.getChildCount() > 0) {
            hero_wrap.removeViews(1, hero_wrap.getChildCount() - 1);
        }
    }

    /**
     * 设置召唤师信息
     */
    private void setUpDetailView() {
        // Collects every rank and normal game row in the order added, so the striping loop at the
        // end can alternate backgrounds across both lists as one sequence.
        List<View> views = new ArrayList<>();
        //name
        user_name.setText(player_name);
        user_name.setFocusable(true);
        user_name.setFocusableInTouchMode(true);
        user_name.requestFocus();

        user_sn.setText(LOLParse.getServerFn(player_sn));

        //头像
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The avatar is cached in memory and on disk and shows the default summoner image until
        // the remote URL finishes loading.
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).showImageOnLoading(R.drawable.summoner_default).build();
        imageLoader.displayImage(val.getAvatarUrl(), iv, displayImageOptions);

        // The rank level row is shown only when the value is non-empty; otherwise it is hidden, so
        // an empty rank never leaves a blank label.
        if (!TextUtils.isEmpty(val.getRank_level())) {
            parent.findViewById(R.id.dw_ll).setVisibility(View.VISIBLE);
            user_dw.setText(val.getRank_level());

        } else {
            parent.findViewById(R.id.dw_ll).setVisibility(View.GONE);
        }

        // The four score fields and the header score come together: they are all filled and shown
        // only when the total score is non-empty; otherwise the whole block is hidden.
        if (!TextUtils.isEmpty(val.getZdl())) {
            totalScore.setText(val.getZdl());
            eloScore.setText(val.getBaseZdl());
            winRatioScore.setText(val.getWinRateZdl());
            winBattleScore.setText(val.getWinTotalZdl());
            user_zdl.setText(val.getZdl());
            parent.findViewById(R.id.zdl_ll).setVisibility(View.VISIBLE);
        } else {
            parent.findViewById(R.id.zdl_ll).setVisibility(View.GONE);
        }

        //level
        if (!TextUtils.isEmpty(val.getLevel())) {
            user_level.setText("LV" + val.getLevel());
        }

        //赞-踩
        StringBuilder sb = new StringBuilder();
        sb.append("被赞: ");
        // An empty count is shown as 0. For example, goodNum "12" with an empty heatNum gives "被赞:
        // 12次  被拉黑: 0次".
        if (!TextUtils.isEmpty(val.getGoodNum())) {
            sb.append(val.getGoodNum());
        } else {
            sb.append("0");
        }

        sb.append("次  被拉黑: ");
        if (!TextUtils.isEmpty(val.getHeatNum())) {
            sb.append(val.getHeatNum());
        } else {
            sb.append("0");
        }
        sb.append("次");
        user_good.setText(sb.toString());

        //首胜记录

        String jsonString = val.getFirstWin();

        // With no first-win data a fixed placeholder text is shown instead of an empty label.
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = "首胜无记录";
        }
        battlewin_count.setText(jsonString);

        //排位模式
        if (val.getRankGames() != null) {
            // One row per rank game mode is appended to ll_wrap. The containers are not cleared
            // here, so callers must run resetView before a reload or rows would duplicate.
            for (int i = 0; i < val.getRankGames().size(); i++) {
                PlayerInfo.RankGame rankGame = val.getRankGames().get(i);

                View view = getLayoutInflater(null).inflate(R.layout.fragment_match_item, null);
                RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
                TextView title = (TextView) view.findViewById(com.evvenix.R.id.title);
                TextView info = (TextView) view.findViewById(R.id.info);
                title.setText(rankGame.getName());

                String winRate = rankGame.getWinRate();

                float progress = 0;

                try {
                    // Strips the percent sign so the rate becomes a number for the progress ring,
                    // for example "56.3%" gives 56.3. A null or non-numeric rate throws, is
                    // caught, and leaves progress at 0, while the label still shows the raw text.
                    progress = Float.parseFloat(winRate.replaceAll("%", ""));
                } catch (Exception e) {
                }


                // Rank rows show wins and rate only; normal rows below also show losses.
                info.setText("胜场: " + rankGame.getWinTotal() + "   胜率: " + rankGame.getWinRate());
                roundProgressBar.setProgress(progress);
                ll_wrap.addView(view);
                views.add(view);
            }
        }
        //普通模式
        if (val.getNormalGames() != null) {
            // Same row layout as the rank loop; these rows are added after the rank rows in
            // ll_wrap and in views.
            for (int i = 0; i < val.getNormalGames().size(); i++) {
                PlayerInfo.NormalGame rankGame = val.getNormalGames().get(i);
                View view = getLayoutInflater(null).inflate(R.layout.fragment_match_item, null);
                RoundProgressBar roundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
                TextView title = (TextView) view.findViewById(com.evvenix.R.id.title);
                TextView info = (TextView) view.findViewById(R.id.info);

                String winRate = rankGame.getWinRate();

                float progress = 0;
                try {
                    progress = Float.parseFloat(winRate.replaceAll("%", ""));
                } catch (Exception e) {
                }


                title.setText(rankGame.getName());
                info.setText("胜场: " + rankGame.getWinTotal() + "   失败: " + rankGame.getLoseTotal() + "   胜率: " + winRate);
                roundProgressBar.setProgress(progress);
                ll_wrap.addView(view);
                views.add(view);
            }
        }

        //heros
        View hero_tips = parent.findViewById(R.id.hero_tips);
        // A null or empty hero list shows the hint view instead of any cells.
        if (val.getHeros() == null || val.getHeros().size() == 0) {
            hero_tips.setVisibility(View.VISIBLE);
        } else {

            for (int i = 0; i < val.getHeros().size(); i++) {
                final String heroIconUrl = val.getHeros().get(i);
                // Hero names are read at the same index as hero icon URLs, so both lists are
                // expected to be the same length and order.
                final String heroName = val.getHeroNames().get(i);
                View view = getLayoutInflater(null).inflate(R.layout.global_equip_grid_cell, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.cell_img);
                // If the hero name maps to a box name, the icon is loaded from bundled assets
                // through that box name. Otherwise, or if the box name is empty, the remote icon
                // URL is loaded instead.
                String boxName = HeroParse.getBoxNameMaps().get(heroName);
                if (!TextUtils.isEmpty(boxName)) {
                    String imageName = HeroParse.getAllHeroIconMaps().get(boxName);
                    Utils.loadImageFromAsset(imageName, imageView, GlobalDefine.HeroIconPath);
                } else {
                    ImageLoader.getInstance().displayImage(heroIconUrl, imageView, GlobalDefine.imageOption);
                }


                // A hero cell opens the same match list as the full record button but adds
                // heroName, which narrows the list to that hero.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("serverName", player_sn);
                        bundle.putString("playerName", player_name);
                        bundle.putString("heroName", heroName);
                        ActivityNavigator.next(getActivity(), PlayerMatchListActivityLol.class, bundle);
                    }
                });
                hero_wrap.addView(view);
            }

            hero_tips.setVisibility(View.GONE);
        }

        // Even positions get the item background colour and odd positions are transparent. With
        // two rank rows and one normal row, indexes 0, 1, 2 become coloured, transparent,
        // coloured.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (i % 2 == 0) {
                view.setBackgroundColor(getResources().getColor(R.color.user_record_detail_item_bg));
            } else {
                view.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any load still in progress so its callback is not left running for a destroyed
        // fragment.
        if (mMatchInfoUtil != null) {
            mMatchInfoUtil.stop();
        }
    }

    /**
     * Public reload entry. It does nothing when the fragment has no activity or either value is
     * empty, so a call made too early is ignored rather than stored. Otherwise it stores the
     * values, clears the old views, and starts a new load.
     */
    public void initPlayInfo(String player_name, String player_sn) {
        if (getActivity() == null) {
            return;
        }
        if (TextUtils.isEmpty(player_name) || TextUtils.isEmpty(player_sn)) {
            return;
        }
        this.player_name = player_name;
        this.player_sn = player_sn;
        resetView();
        initPlayInfo();
    }

    private void initPlayInfo() {
        // The loading indicator is created once and reused for later loads.
        if (loadingProgress == null) {
            loadingProgress = new LoadingProgressUtil(getActivity());
        }
        loadingProgress.show();
        // A previous load is stopped before the new one is started, so results for an earlier
        // player are not expected to overwrite the new one.
        if (mMatchInfoUtil != null) {
            mMatchInfoUtil.stop();
        }
        mMatchInfoUtil = MatchInfoManager.getZdlInfo(getActivity(), player_name, player_sn, new MatchInfoManager.OnResponseListener() {
            @Override
            public void onSuccess(Object obj) {

                PlayerInfo vo = (PlayerInfo) obj;
                // A null result counts as "not found". The network check only chooses which toast
                // to show: no connection, or no such player.
                if (vo != null) {
                    val = vo;
                    setUpDetailView();
                } else {
                    if (!NetworkUtil.isConnect()) {
                        ToastUtil.showToast("当前网络不可用，请检查网络设置");
                    } else {
                        ToastUtil.showToast("未找到召唤师\"" + player_name + "\"");
                    }
                }
                // The loading indicator is hidden on both the success and the not-found path,
                // after the views are filled.
                if (loadingProgress != null) {
                    loadingProgress.hide();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (loadingProgress != null) {
                    loadingProgress.hide();
                }
                // The failure path shows the message supplied by the manager as it is.
                ToastUtil.showToast(message);

            }
        });
    }

    public void showPopupShare(String from) {
        // Does nothing before initPopu has run. Each call rebinds every channel button, so the
        // listeners always capture the latest share type.
        if (popupShare != null) {

            final Bundle bundle = new Bundle();
            bundle.putString("SNS_INTENT_TYPE", from);
            String userId = "";
            bundle.putString("SNS_INTENT_USERID", userId);
            bundle.putString("SNS_INTENT_ID", "");
            bundle.putString("SNS_INTENT_DESC", "个人战绩分享，求围观，求吐槽。");
            bundle.putString("SNS_INTENT_TITLE", "LOL战绩分享");

            View view = popupShare.getContentView();
            final String type = from;
            // The screenshot is taken of this scroll view at click time, so the shared image shows
            // whatever player data is on screen when a channel is chosen.
            final View shotView = parent.findViewById(R.id.share_scrollView);
            view.findViewById(R.id.sns_qzone_layout).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Each channel handler takes the screenshot, passes its path with a
                            // fixed title and description to ShareHelper2, and then closes the
                            // popup.
                            bundle.putString("SNS_INTENT_CHANNEL", "qzone");
                            bundle.putString("SNS_INTENT_TYPE", type);
                            String picPath = Utils.screenshot(shotView);
                            bundle.putString("SNS_INTENT_PICPATH", picPath);

                            new ShareHelper2(mActivity).setDataSource(new CommunityShareListener(picPath, "LOL战绩分享", "个人战绩分享，求围观，求吐槽。", null, type)).show3();
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }
                        }
                    });
            view.findViewById(R.id.sns_qq_layout).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            bundle.putString("SNS_INTENT_CHANNEL", "qq");
                            bundle.putString("SNS_INTENT_TYPE", type);
                            String picPath = Utils.screenshot(shotView);
                            bundle.putString("SNS_INTENT_PICPATH", picPath);

                            new ShareHelper2(mActivity).setDataSource(new CommunityShareListener(picPath, "LOL战绩分享", "个人战绩分享，求围观，求吐槽。", null, type)).show3();
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }

                        }
                    });
            view.findViewById(R.id.sns_weixin_friend_layout).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The two WeChat buttons skip the bundle updates and go straight to
                            // the share helper with the screenshot path.
                            String picPath = Utils.screenshot(shotView);
                            new ShareHelper2(mActivity).setDataSource(new CommunityShareListener(picPath, "LOL战绩分享", "个人战绩分享，求围观，求吐槽。", null, type)).show3();
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }
                        }
                    });
            view.findViewById(R.id.sns_weixin_layout).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String picPath = Utils.screenshot(shotView);
                            new ShareHelper2(mActivity).setDataSource(new CommunityShareListener(picPath, "LOL战绩分享", "个人战绩分享，求围观，求吐槽。", null, type)).show3();
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }
                        }
                    });
            view.findViewById(R.id.copy_link_layout).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            // This button copies the fixed description followed by
                            // LolClientApi.UMENG_URL and "app_index.php?app=lol" to the clipboard,
                            // then closes the popup.
                            Utils.screenshot(shotView);
                            GlobalFunction.copyString(getActivity(), "个人战绩分享，求围观，求吐槽。"
                                    + LolClientApi.UMENG_URL + "app_index.php?app=lol");
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }

                        }
                    });
            view.findViewById(R.id.sns_tencentweibo_layout).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            bundle.putString("SNS_INTENT_CHANNEL", "tencentweibo");
                            bundle.putString("SNS_INTENT_TYPE", type);
                            String picPath = Utils.screenshot(shotView);
                            bundle.putString("SNS_INTENT_PICPATH", picPath);

                            new ShareHelper2(mActivity).setDataSource(new CommunityShareListener(picPath, "LOL战绩分享", "个人战绩分享，求围观，求吐槽。", null, type)).show3();
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }

                        }
                    });

            view.findViewById(R.id.sns_weibo_layout).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            bundle.putString("SNS_INTENT_CHANNEL", "weibo");
                            bundle.putString("SNS_INTENT_TYPE", type);
                            String picPath = Utils.screenshot(shotView);
                            bundle.putString("SNS_INTENT_PICPATH", picPath);
                            new ShareHelper2(mActivity).setDataSource(new CommunityShareListener(picPath, "LOL战绩分享", "个人战绩分享，求围观，求吐槽。", null, type)).show3();
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }

                        }
                    });

            // The "more" channel entry is hidden every time the popup opens.
            view.findViewById(R.id.sns_more_layout).setVisibility(View.GONE);
            // Anchored to the activity's decor view and centred, so the popup appears over the
            // whole screen whatever view triggered it.
            popupShare.showAtLocation(
                    mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }
}
