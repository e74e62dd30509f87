/*
 * Android screen for one pro player's profile: a header card with like and comment counts, three
 * linked drop-down filters (season, tournament, champion), two tab fragments that show data for
 * the chosen filters, a comment input that can upload images, and a screenshot share. onCreate
 * must run initViews, then initTabs, then loadData, because the later steps need the views,
 * playerId and disposables that initViews sets up. The card request feeds bindPlayerCard, and the
 * filter request feeds playerInfoFilters, from which the three filter lists and the selected
 * seasonId/areaId/championId are derived and pushed into both fragments. Every Rx subscription
 * goes into one CompositeDisposable, which is released in onDestroy.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.base.util.NumberFormatUtils;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.evvenix.share.ShareHelper2;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareImagePathBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.CommonFilterModel;
import com.pelrodex.lol.match.entity.MatchPlayerCardModel;
import com.pelrodex.lol.match.entity.PlayerInfoFilterModel;
import com.pelrodex.lol.match.entity.SendCommentResult;
import com.pelrodex.lol.match.entity.UploadPicResultBean;
import com.pelrodex.lol.match.fragment.MatchPlayerGameFragment;
import com.pelrodex.lol.match.fragment.MatchPlayerInfoFragment;
import com.pelrodex.lol.match.help.CountFormatter;
import com.pelrodex.lol.match.view.PlayerDetailFilterPop;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.adapter.FragmentUpdateAdapter;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.emoji.CommentInputView;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.device.StoragePermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchPlayerDetailActivity extends BaseActivity {

    /**
     * The three filter popups are built lazily the first time each is opened, then reused; each
     * gets its own filter and dismiss listener.
     */
    private PlayerDetailFilterPop championPop;
    private PlayerDetailFilterPop areaPop;
    private PlayerDetailFilterPop seasonPop;
    private FrameLayout commentTagView;
    private LoadingDialog loadingDialog;
    private CommentInputView commentInputView;
    private TextView msgCountView;
    private ImageView detailMsgView;
    private TextView detailInputView;
    private ImageView bannerBack;
    private ImageView headImage;
    private TextView nameView;
    private TextView teamView;
    private ImageView countryImage;
    private TextView playerInfoView;
    private LinearLayout likeLayout;
    private RelativeLayout seasonLayout;
    private RelativeLayout areaLayout;
    private RelativeLayout championLayout;
    TextView seasonView;
    TextView areaView;
    TextView championView;
    private TabLayout tabLayout;
    ViewPager viewPager;
    MatchPlayerInfoFragment infoFragment;
    private MatchPlayerGameFragment gameFragment;
    private FrameLayout inputEditRoot;
    private List<Fragment> fragments;
    FrameLayout shareContentOne;
    LinearLayout shareContentTwo;
    private ShareHelper2 sharePop;
    private TextView bannerTitle;

    /**
     * Each list is created empty in initViews and then cleared and refilled in place by
     * initFilterData, updateFiltersForSeason and updateChampionFilter, so the same list objects
     * are handed to the popups on every open.
     */
    private List<CommonFilterModel> seasonFilters;
    private List<CommonFilterModel> areaFilters;
    private List<CommonFilterModel> championFilters;
    /**
     * Kept apart from loadingDialog so that screenshot progress and comment-send progress use
     * separate dialogs.
     */
    LoadingDialog screenshotDialog;
    /**
     * Holds every network and screenshot subscription; it must exist before loadData runs, and it
     * is disposed in onDestroy so that no consumer runs after the views are gone.
     */
    CompositeDisposable disposables;

    /**
     * Stores a boolean keyed by playerId; bindPlayerCard reads it only when the user was logged
     * out at creation time.
     */
    SharedPreferences likePrefs;
    String playerId;
    private String headUrl;
    String playerName;
    MatchPlayerCardModel playerCard;
    //截屏按钮
    ImageView screenshotButton;

    //第几赛季
    String seasonId = "";
    //赛事id
    String areaId = "";
    //英雄id
    String championId = "";
    /**
     * Positions into playerInfoFilters and into the chosen season's tournament list; both start at
     * 0 to match initFilterData, which selects the first entries.
     */
    int seasonIndex = 0;
    int areaIndex = 0;
    //是否登录
    private boolean loggedIn;
    /**
     * Starts true; bindPlayerCard sets it to the inverse of the liked state, and likePlayer sends
     * a request only while it is true.
     */
    boolean canLike = true;
    //赞数
    TextView likeCountView;
    private String itemId;
    ImageView likeImage;
    String topicId;
    /**
     * Nested data (season, then its tournaments, then each tournament's champion_support) that is
     * the only source for the three filter lists.
     */
    List<PlayerInfoFilterModel> playerInfoFilters;

    /**
     * Holds the generated screenshot bitmap; onDestroy recycles it if it is still live.
     */
    ShareImagePathBean shareImagePath = new ShareImagePathBean();

    /**
     * One listener instance is shared by the back, screenshot, like, comment, filter and overlay
     * views wired in initViews.
     */
    private View.OnClickListener clickListener = new DetailClickListener(this);

    private TabLayout.OnTabSelectedListener tabSelectedListener = new PlayerDetailTabListener(this);

    /**
     * Null until the comment input is first created in showCommentInputView, which takes it from
     * commentInputView.
     */
    private ViewPager emojiPager;

    private ShareListener shareListener = new PlayerShareListener(this);

    /**
     * Used after a successful send: resetAll clears the input, unlike refreshCommentInput, which
     * saves a draft instead.
     */
    private void hideCommentPanel() {
        commentTagView.setVisibility(View.GONE);
        inputEditRoot.removeAllViews();
        commentInputView.resetAll();
    }

    /**
     * Closes the input panel and keeps the text as a draft: the draft for topicId, or a
     * placeholder when there is none, is shown in the collapsed input bar; after that, the lock on
     * the page ViewPager is set from its current page.
     */
    final void refreshCommentInput() {
        commentTagView.setVisibility(View.GONE);
        if (commentInputView != null) {
            commentInputView.hideInputAndSave();
            String draft = commentInputView.getDraft(topicId);
            if (!TextUtils.isEmpty(draft)) {
                detailInputView.setText(draft);
            } else {
                detailInputView.setText("说点什么吧...");
            }
        }
        inputEditRoot.removeAllViews();
        removeLockView(emojiPager);
        // Page 0 removes the lock and any other page adds it; for example, while on the
        // match-record tab (index 1), addLockView(viewPager) runs.
        if (viewPager.getCurrentItem() == 0) {
            removeLockView(viewPager);
        } else {
            addLockView(viewPager);
        }
    }

    /**
     * Leaves the panel and its text in place, so the user can retry without retyping.
     */
    private void onSendFailed() {
        loadingDialog.dismiss();
        ToastUtil.showToast(this, "发送失败，请稍后重试");
    }

    private void onSendSuccess() {
        hideCommentPanel();
        loadingDialog.dismiss();
        ToastUtil.showToast(this, "发送成功");
    }

    /**
     * An empty or missing list shows a toast and opens nothing; otherwise the label is marked
     * selected, gets an up arrow, and the popup drops down under seasonLayout, the same anchor
     * used by the other two filters.
     */
    final void showChampionFilter() {
        if (championFilters == null || championFilters.size() == 0) {
            ToastUtil.showToast(this, "暂无英雄筛选数据");
            return;
        }
        championView.setSelected(true);
        Drawable up = getResources().getDrawable(R.drawable.lol_blue_arrow_up);
        championView.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
        if (championPop == null) {
            championPop = new PlayerDetailFilterPop(this);
            championPop.setOnFilterListener(new MatchPlayerDetailThirdFilterListener(this));
            championPop.setOnDismissListener(new PlayerFilterDismissListener(this));
        }
        // setFilters runs on every open, so the popup always shows the current list and marks the
        // current championId, even after a season or tournament change has rebuilt the list.
        championPop.setFilters(championFilters, championId, 2);
        championPop.showAsDropDown(seasonLayout);
    }

    final void showSeasonFilter() {
        if (seasonFilters == null || seasonFilters.size() == 0) {
            ToastUtil.showToast(this, "暂无赛季筛选数据");
            return;
        }
        seasonView.setSelected(true);
        Drawable up = getResources().getDrawable(R.drawable.lol_blue_arrow_up);
        seasonView.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
        if (seasonPop == null) {
            seasonPop = new PlayerDetailFilterPop(this);
            seasonPop.setOnFilterListener(new MatchPlayerDetailFirstFilterListener(this));
            seasonPop.setOnDismissListener(new MatchPlayerDetailFirstDismissListener(this));
        }
        seasonPop.setFilters(seasonFilters, seasonId, 5);
        seasonPop.showAsDropDown(seasonLayout);
    }

    /**
     * Opens the panel first, so that commentInputView exists before the topic and game alias are
     * set on it.
     */
    final void showCommentInput() {
        showCommentInputView();
        SendCommentInfo info = new SendCommentInfo();
        info.setTopicId(topicId);
        info.setGameAlias("lol");
        commentInputView.setCommentInfo(info);
        commentInputView.setHint("说点什么吧...");
    }

    /**
     * The share sheet is built once, with a single save-image entry, and reused on later taps; its
     * callbacks go to shareListener.
     */
    final void showShareDialog() {
        if (sharePop == null) {
            List<PlatformDetailBean> temp = new ArrayList<>();
            PlatformDetailBean platformBean = new PlatformDetailBean();
            platformBean.setNameCh("保存图片");
            platformBean.setPlatformIcon(R.drawable.lol_bcjt_ic);
            temp.add(platformBean);
            sharePop = new ShareHelper2(this);
            sharePop.addDetailBeans(temp);
            sharePop.setDataSource(shareListener);
        }
        sharePop.show3();
    }

    final void showAreaFilter() {
        if (areaFilters == null || areaFilters.size() == 0) {
            ToastUtil.showToast(this, "暂无赛事筛选数据");
            return;
        }
        areaView.setSelected(true);
        Drawable up = getResources().getDrawable(R.drawable.lol_blue_arrow_up);
        areaView.setCompoundDrawablesWithIntrinsicBounds(null, null, up, null);
        if (areaPop == null) {
            areaPop = new PlayerDetailFilterPop(this);
            areaPop.setOnFilterListener(new MatchPlayerDetailSecondFilterListener(this));
            areaPop.setOnDismissListener(new MatchPlayerDetailSecondDismissListener(this));
        }
        areaPop.setFilters(areaFilters, areaId, 1);
        areaPop.showAsDropDown(seasonLayout);
    }

    /**
     * Passes the topic and a from-match-player flag to the comment list route on the news host.
     */
    final void openCommentList() {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("game_alias", "lol");
        bundle.putBoolean("comment_from_match_player", true);
        RouterUtil.navigate(this, RouterConfig.routerHostNews,
                "/commentList", bundle);
    }

    /**
     * Builds the default filter state from the first season and its first tournament. This needs
     * that season to have at least one tournament and a non-empty champion list, because the
     * get(0) calls are not guarded.
     */
    final void initFilterData() {
        if (playerInfoFilters == null || playerInfoFilters.size() <= 0) {
            return;
        }
        seasonFilters.clear();
        for (int i = 0; i < playerInfoFilters.size(); i++) {
            // This local variable hides the seasonId field; the field itself is set only at the
            // end, from the first list entry.
            String seasonId = "";
            if (!TextUtils.isEmpty(playerInfoFilters.get(i).getId())) {
                seasonId = playerInfoFilters.get(i).getId();
            }
            seasonFilters.add(new CommonFilterModel(seasonId, playerInfoFilters.get(i).getName()));
        }
        List<PlayerInfoFilterModel.Tournament> tournaments = playerInfoFilters.get(0).getTournament();
        areaFilters.clear();
        for (int i = 0; i < tournaments.size(); i++) {
            String tournamentId = "";
            if (!TextUtils.isEmpty(tournaments.get(i).getId())) {
                tournamentId = tournaments.get(i).getId();
            }
            areaFilters.add(new
                    CommonFilterModel(tournamentId, tournaments.get(i).getName()));
        }
        List<PlayerInfoFilterModel.Hero> decoder = playerInfoFilters.get(0)
                .getTournament().get(0).getChampion_support();
        championFilters.clear();
        for (int i = 0; i < decoder.size(); i++) {
            // A champion id that is empty or "0" becomes the all-champions entry ("0", "所有英雄").
            // For example, [{id:"", name:"x"}, {id:"17", name:"y"}] becomes [("0", 所有英雄), ("17",
            // y)].
            if (!TextUtils.isEmpty(decoder.get(i).getId()) && !"0".equals(decoder.get(i).getId())) {
                championFilters.add(new CommonFilterModel(decoder.get(i).getId(), decoder.get(i).getName()));
            } else {
                championFilters.add(new CommonFilterModel("0", "所有英雄"));
            }
        }
        // The selection always resets to the first entry of each list, and the labels follow it.
        seasonId = seasonFilters.get(0).getId();
        areaId = areaFilters.get(0).getId();
        championId = championFilters.get(0).getId();
        seasonView.setText(seasonFilters.get(0).getName());
        areaView.setText(areaFilters.get(0).getName());
        championView.setText(championFilters.get(0).getName());
    }

    /**
     * Returns early if the card has not arrived. Otherwise it fills the header, replacing the
     * intent's avatar only when the card has a non-empty one, and sets the like and comment
     * counts.
     */
    final void bindPlayerCard() {
        if (playerCard == null) {
            return;
        }
        itemId = playerCard.getItem_id();
        bannerTitle.setText(playerName);
        if(!TextUtils.isEmpty(playerCard.getPlayer_avatar())){
            Glide.with(this).load(playerCard.getPlayer_avatar()).apply(new RequestOptions().placeholder(R.drawable.lol_mrtx_bg)).into(headImage);
        }
        nameView.setText(playerCard.getSummoner_name());
        // Shown as "division team", separated by a space.
        teamView.setText(playerCard.getDivision() + " " + playerCard.getTeam_name());
        if (TextUtils.isEmpty(playerCard.getCountry_icon())) {
            countryImage.setVisibility(View.GONE);
        } else {
            countryImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(playerCard.getCountry_icon())
                    .into(countryImage);
        }

        String playerInfo = "";
        // Country, real name and birth are shown only when a country name exists; otherwise the
        // line is blank.
        if (!TextUtils.isEmpty(playerCard.getCountry_name())) {
            playerInfo = playerCard.getCountry_name() + " " + playerCard.getReal_name() + " " + playerCard.getBirth();
        }
        playerInfoView.setText(playerInfo);
        likeLayout.setVisibility(View.VISIBLE);
        String count = CountFormatter.formatCount(playerCard.getLike_count());
        likeCountView.setText(count);
        boolean isLike;
        // loggedIn is read once in initViews, so logging in while this screen is open does not
        // change which source is used here.
        if (!loggedIn) {
            // 未登录时从本地读取点赞状态
            isLike = likePrefs.getBoolean(playerId, false);
            likeImage.setSelected(isLike);
        } else {
            isLike = playerCard.isIs_support();
            likeImage.setSelected(isLike);
        }
        canLike = !isLike;
        String commentNum = playerCard.getComment_count();
        // An empty or "0" count shows "0"; any other value goes through
        // NumberFormatUtils.formatCount.
        if (!TextUtils.isEmpty(commentNum) && !playerCard.getComment_count().equals("0")) {
            commentNum = NumberFormatUtils.formatCount(playerCard.getComment_count());
            msgCountView.setText(commentNum);
        } else {
            commentNum = "0";
            msgCountView.setText(commentNum);
        }
    }

    /**
     * Login is checked live through UserSession here, not through the cached loggedIn. A comment
     * needs text or at least one image, and the loading dialog stays up until the request succeeds
     * or fails.
     */
    final void sendComment(SendCommentInfo sendCommentInfo) {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return;
        }
        if (TextUtils.isEmpty(sendCommentInfo.getContent()) && (sendCommentInfo.getImageList() == null || sendCommentInfo.getImageList().size() == 0)) {
            ToastUtil.showToast("请填写评论内容");
            return;
        }
        loadingDialog.setMessage("正在发送...");
        loadingDialog.show();
        if (sendCommentInfo.getImageList() != null && sendCommentInfo.getImageList().size() != 0) {
            // With n images, each one is uploaded, the n results are joined in order into
            // attachment ids, and one comment request is sent with them.
            List listImageItems = sendCommentInfo.getImageList();
            // 先逐张上传图片，收集附件 id 后再发送评论
            disposables.add(Flowable.fromArray(new List[]{listImageItems})
                    .flatMap((Function) (Function<List, Flowable>) Flowable::fromIterable)
                    .map(item -> {
                        return LolNetHelper.INSTANCE.upLoadFile((ImageItem) item, listImageItems.size(), listImageItems.indexOf(item), sendCommentInfo.getGameAlias());
                    })
                    .buffer(sendCommentInfo.getImageList().size())
                    .flatMap((Function) (Function<List, Flowable>) Flowable::concat)
                    .map((Function<Result, Object>) it -> ((UploadPicResultBean) it.getData()).getAttachment_id())
                    .buffer(sendCommentInfo.getImageList().size())
                    .map((Function<List<String>, Map<String, String>>) list -> buildImageParams(list))
                    .flatMap((Function<Map<String, String>, Object>) imageParams -> {
                        // The text fields are added to the same map that already holds the image
                        // ids, so a single request carries both.
                        imageParams.put("params[content]", sendCommentInfo.getContent());
                        imageParams.put("params[parent_id]", sendCommentInfo.getParentId());
                        imageParams.put("params[to_post_id]", sendCommentInfo.getToPostId());
                        imageParams.put("params[to_user_id]", sendCommentInfo.getToUserId());
                        imageParams.put("params[topic_id]", sendCommentInfo.getTopicId());
                        imageParams.put("params[game_alias]", AppStateUtil.getSignature());
                        return LolNetHelper.INSTANCE.sendComment(imageParams);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Result>) tResult -> {
                        // Success requires a non-null result whose data is a SendCommentResult
                        // with isIs_success true; anything else counts as a failure. A thrown
                        // error shows its message and keeps the panel open.
                        if (tResult != null && tResult.getData() != null && ((SendCommentResult) tResult.getData()).isIs_success()) {
                            onSendSuccess();
                        } else {
                            onSendFailed();
                        }
                    }, (Consumer<Throwable>) throwable -> {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(throwable.getMessage());
                    }));
        } else {
            // Text-only path: the same parameters as the image path, but with no image_ids keys.
            disposables.add(Flowable.just(sendCommentInfo)
                    .flatMap(item -> {
                        Map<String, String> params = new HashMap<>();
                        params.put("params[content]", sendCommentInfo.getContent());
                        params.put("params[parent_id]", sendCommentInfo.getParentId());
                        params.put("params[to_post_id]", sendCommentInfo.getToPostId());
                        params.put("params[to_user_id]", sendCommentInfo.getToUserId());
                        params.put("params[topic_id]", sendCommentInfo.getTopicId());
                        params.put("params[game_alias]", AppStateUtil.getSignature());
                        return LolNetHelper.INSTANCE.sendComment(params);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Result>) tResult -> {
                        if (tResult != null && tResult.getData() != null && ((SendCommentResult) tResult.getData()).isIs_success()) {
                            onSendSuccess();
                        } else {
                            onSendFailed();
                        }
                    }, throwable -> {
                        loadingDialog.dismiss();
                        ToastUtil.showToast(throwable.getMessage());
                    }));
        }
    }

    /**
     * Keys each id by its position; for example, ["11", "12"] gives params[image_ids][0]=11 and
     * params[image_ids][1]=12.
     */
    private Map<String, String> buildImageParams(List<String> result) {
        Map<String, String> imageParams = new HashMap<>();
        for (int i = 0; i < result.size(); i++) {
            String imageId = result.get(i);
            imageParams.put("params[image_ids][" + i + "]", imageId);
        }
        return imageParams;
    }

    /**
     * Rebuilds only the champion list, for the tournament at seasonIndex/areaIndex, and resets
     * championId to its first entry; the season and tournament selections are left as they are.
     */
    final void updateChampionFilter() {
        List<PlayerInfoFilterModel.Hero> decoder = playerInfoFilters.get(seasonIndex)
                .getTournament().get(areaIndex).getChampion_support();
        championFilters.clear();
        for (int i = 0; i < decoder.size(); i++) {
            if (!TextUtils.isEmpty(decoder.get(i).getId()) && !"0".equals(decoder.get(i).getId())) {
                championFilters.add(new CommonFilterModel(decoder.get(i).getId(), decoder.get(i).getName()));
            } else {
                championFilters.add(new CommonFilterModel("0", "所有英雄"));
            }
        }
        championId = championFilters.get(0).getId();
        championView.setText(championFilters.get(0).getName());
    }

    /**
     * Rebuilds the tournament list for seasonIndex and takes the champions from that season's
     * tournament 0; both selections reset to their first entries, and seasonId is not changed
     * here.
     */
    final void updateFiltersForSeason() {
        List<PlayerInfoFilterModel.Tournament> tournaments = playerInfoFilters.get(seasonIndex).getTournament();
        areaFilters.clear();
        for (int i = 0; i < tournaments.size(); i++) {
            String tournamentId = "";
            if (!TextUtils.isEmpty(tournaments.get(i).getId())) {
                tournamentId = tournaments.get(i).getId();
            }
            areaFilters.add(new CommonFilterModel(tournamentId, tournaments.get(i).getName()));
        }

        List<PlayerInfoFilterModel.Hero> decoder = playerInfoFilters.get(seasonIndex)
                .getTournament().get(0).getChampion_support();
        championFilters.clear();
        for (int i = 0; i < decoder.size(); i++) {
            if (!TextUtils.isEmpty(decoder.get(i).getId()) && !"0".equals(decoder.get(i).getId())) {
                championFilters.add(new CommonFilterModel(decoder.get(i).getId(), decoder.get(i).getName()));
            } else {
                championFilters.add(new CommonFilterModel("0", "所有英雄"));
            }
        }
        areaId = areaFilters.get(0).getId();
        championId = championFilters.get(0).getId();
        areaView.setText(areaFilters.get(0).getName());
        championView.setText(championFilters.get(0).getName());
    }

    /**
     * Both read and write storage permissions must be granted before the screenshot is made
     * directly; otherwise a dialog explains the request and passes the permission array to the
     * accept handler.
     */
    final void requestScreenshotPermission() {
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!StoragePermissionUtil.checkPermissions(this, PERMISSIONS_STORAGE)) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder
                    (this);
            builder.setMessage("截图功能需请求本地存储权限");
            builder.setPositiveButton("同意", new StoragePermissionListener(this, PERMISSIONS_STORAGE));
            builder.setNegativeButton("不允许", new NoPermissionToastListener(this));
            builder.show();
        } else {
            createScreenshot();
        }
    }

    /**
     * The result goes to FilterListConsumer, and errors go to a separate consumer; both run on the
     * main thread.
     */
    final void loadPlayerInfoFilter() {
        disposables.add(LolNetHelper.INSTANCE.getPlayerInfoFilter(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterListConsumer(this), new PlayerDetailIgnoreErrorConsumer(this)));
    }

    /**
     * Pushes the current three ids to both tabs: the info fragment reloads, and the game fragment
     * receives the new filters.
     */
    final void refreshFragments() {
        infoFragment.reloadWithParams(seasonId, areaId, championId);
        gameFragment.setFilters(seasonId, areaId, championId);
    }

    private void loadPlayerCard() {
        disposables.add(LolNetHelper.INSTANCE.getPlayerCard(playerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PlayerCardConsumer(this), new PlayerDetailIgnoreErrorConsumerB(this)));
    }

    /**
     * The dialog is shown before subscribing; the image is built on an io thread, and the result
     * or error is handled on the main thread.
     */
    final void createScreenshot() {
        screenshotDialog.setMessage("生成截图中");
        screenshotDialog.show();
        disposables.add(Observable.create(new ShareImageGenerator(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareImageConsumer(this), new ShareErrorConsumer(this)));
    }

    /**
     * The two requests run concurrently and may finish in either order, so the card binding and
     * the filter setup must not depend on each other.
     */
    private void loadData() {
        loadPlayerInfoFilter();
        loadPlayerCard();
    }

    /**
     * The input view is created once and reused. Its first creation also replaces the
     * loadingDialog made in initViews, so send progress uses the new instance.
     */
    private void showCommentInputView() {
        // Clearing the root first avoids adding commentInputView's view to a parent it is already
        // attached to, which Android rejects.
        inputEditRoot.removeAllViews();
        if (commentInputView == null) {
            loadingDialog = new LoadingDialog(this);
            commentInputView = new CommentInputView(this);
            commentInputView.enableDrafts();
            commentInputView.getView();
            commentInputView.bindKeyboardListener(this);
            emojiPager = commentInputView.getEmojiPager();
            commentInputView.setPagerListener(new ViewPagerLockListener(this));
            commentInputView.setSendListener(new MatchCommentSender(this));
        }
        // The emoji pager's lock follows its page the same way as the main pager: page 0 removes
        // the lock, and other pages add it.
        if (emojiPager != null) {
            if (emojiPager.getCurrentItem() == 0) {
                removeLockView(emojiPager);
            } else {
                addLockView(emojiPager);
            }
        }
        inputEditRoot.addView(commentInputView.getView());
        commentTagView.setVisibility(View.VISIBLE);
        commentInputView.focusInput();
    }

    /**
     * The fragments get playerId and the three ids at creation time, while the ids are still empty
     * strings; loadData runs afterward, and refreshFragments later pushes the chosen ids.
     */
    private void initTabs() {
        fragments = new ArrayList<>();
        infoFragment = new MatchPlayerInfoFragment();
        gameFragment = new MatchPlayerGameFragment();
        infoFragment.setParams(playerId, seasonId, areaId, championId);
        gameFragment.setPlayerFilters(playerId, seasonId, areaId, championId);
        fragments.add(infoFragment);
        fragments.add(gameFragment);
        FragmentUpdateAdapter fragmentPagerAdapter = new
                FragmentUpdateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        viewPager.addOnPageChangeListener(new PlayerDetailPageChangeListener(this));
        String[] tabTitles = new String[]{"信息概览", "比赛记录"};
        int tabCount = tabLayout.getTabCount();
        // Each tab gets a custom view: tab 0 starts highlighted (theme color t_7 and a visible
        // indicator image), and the rest use t_1 with the image hidden.
        for (int i = 0; i < tabCount; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.lol_tab_item_h33dp, null);
            TextView title = (TextView) view.findViewById(R.id.tab_tv);
            ImageView tabImg = (ImageView) view.findViewById(R.id.tab_img);
            if (i == 0) {
                ThemeUtils.setTextThemeColor(R.attr.t_7, title);
                tabImg.setVisibility(View.VISIBLE);
            } else {
                ThemeUtils.setTextThemeColor(R.attr.t_1, title);
                tabImg.setVisibility(View.GONE);
            }
            title.setText(tabTitles[i]);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
    }

    /**
     * Reads the playerId, playerHeadUrl and playerName extras, creates the dialogs, preferences
     * and disposables, registers the retry receiver, then binds the views; initTabs and loadData
     * rely on all of this.
     */
    private void initViews() {
        screenshotDialog = new LoadingDialog(this);
        playerId = getIntent().getStringExtra("playerId");
        headUrl = getIntent().getStringExtra("playerHeadUrl");
        playerName = getIntent().getStringExtra("playerName");
        disposables = new CompositeDisposable();
        loadingDialog = new LoadingDialog(this);
        // The like flags survive across visits to this screen and are read by player id.
        likePrefs = getSharedPreferences("match_player_like_list",
                Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        loggedIn = UserSession.getInstance().isLoggedIn();
        // Listens for the local "retry_filter_list" broadcast; the matching unregister is in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(retryReceiver,
                new IntentFilter("retry_filter_list"));
        commentTagView = (FrameLayout) findViewById(R.id.fl_comment_tag_view);
        commentTagView.setOnClickListener(clickListener);
        bannerBack = (ImageView) findViewById(R.id.banner_back);
        bannerTitle = (TextView) findViewById(R.id.banner_title);
        screenshotButton = (ImageView) findViewById(R.id.img_screen);
        bannerBack.setOnClickListener(clickListener);
        screenshotButton.setOnClickListener(clickListener);
        shareContentOne = (FrameLayout) findViewById(R.id.flShareContentOne);
        shareContentTwo = (LinearLayout) findViewById(R.id.llShareContentTwo);
        headImage = (ImageView) findViewById(R.id.img_head);
        // The header shows the intent's avatar and name at once, before the card request returns.
        if(!TextUtils.isEmpty(headUrl)){
            Glide.with(this).load(headUrl).apply(new RequestOptions().placeholder(R.drawable.lol_mrtx_bg)).into(headImage);
        }
        nameView = (TextView) findViewById(R.id.tv_name);
        nameView.setText(playerName);
        teamView = (TextView) findViewById(R.id.tv_team);
        countryImage = (ImageView) findViewById(R.id.img_country);
        playerInfoView = (TextView) findViewById(R.id.tv_player_info);
        likeLayout = (LinearLayout) findViewById(R.id.ll_zan);
        likeLayout.setOnClickListener(clickListener);
        likeImage = (ImageView) findViewById(R.id.img_zan);
        likeCountView = (TextView) findViewById(R.id.tv_zan_num);
        msgCountView = (TextView) findViewById(R.id.msg_count);
        detailMsgView = (ImageView) findViewById(R.id.detail_msg);
        detailInputView = (TextView) findViewById(R.id.detail_input);
        inputEditRoot = (FrameLayout) findViewById(R.id.input_edit_root);
        detailMsgView.setOnClickListener(clickListener);
        detailInputView.setOnClickListener(clickListener);
        seasonLayout = (RelativeLayout) findViewById(R.id.rl_season);
        seasonView = (TextView) findViewById(R.id.tv_season);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_area);
        areaView = (TextView) findViewById(R.id.tv_area);
        championLayout = (RelativeLayout) findViewById(R.id.rl_tournament);
        championView = (TextView) findViewById(R.id.tv_tournament);
        seasonLayout.setOnClickListener(clickListener);
        areaLayout.setOnClickListener(clickListener);
        championLayout.setOnClickListener(clickListener);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Created empty here so that the clear-and-add rebuilds and the popup checks never see
        // null.
        seasonFilters = new ArrayList<>();
        areaFilters = new ArrayList<>();
        championFilters = new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1004 with data is handled; the selected images are passed to the
        // comment input, and a bad extra is only logged.
        if (resultCode == 1004
                && data != null) {
            try {
                Object object = data.getSerializableExtra(
                        "extra_result_items");
                if (object instanceof ArrayList) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) object;
                    commentInputView.setSelectedImages(images);
                }
            } catch (Exception e) {
                Logger.error("选择图片出错");
            }
        }
    }

    /**
     * Once a like is known, through canLike, a toast is shown instead of sending the request
     * again.
     */
    final void likePlayer() {
        if (canLike) {
            disposables.add(LolNetHelper.INSTANCE
                    .playerLike(playerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LikeResultConsumer(this), new LikeErrorConsumer(this)));
        } else {
            ToastUtil.showToast(this, "您已经支持过啦");
        }
    }

    /**
     * The layout must be set before initViews looks up views, and initTabs needs the pager that
     * initViews found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_match_activity_player_detail);
        initViews();
        initTabs();
        loadData();
    }

    /**
     * Unregisters the receiver and disposes all pending requests, so no consumer touches views
     * after destroy; the screenshot bitmap is recycled only if it exists and is not already
     * recycled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(retryReceiver);
        disposables.dispose();
        if(shareImagePath.getBitmap()!=null&&!shareImagePath.getBitmap().isRecycled()){
            shareImagePath.getBitmap().recycle();
        }
    }

    /**
     * As a field initializer, this runs at construction, so the receiver exists before initViews
     * registers it.
     */
    private BroadcastReceiver retryReceiver = new RetryFilterReceiver(this);

}
