/*
 * Shows a team's detail screen: a header with icon, name, region, like count and comment count,
 * three tabbed fragments (info, lineup, match history), season and tournament filters, a bottom
 * comment bar with an inline input, and a screenshot share. onCreate builds the listeners and a
 * TeamInfoPresenter, hands the intent extras and the presenter to each fragment, wires the views,
 * then asks the presenter for the header and filter data. Season and tournament picks update
 * tournamentId and subFilterId, which refreshFragments pushes into all three fragments. Comments
 * and reports are sent through LolNetHelper as RxJava chains held in compositeDisposable, which
 * onDestroy disposes along with detaching the presenter.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.base.util.NumberFormatUtils;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.history.presenter.TeamInfoPresenter;
import com.pelrodex.lol.match.view2.TeamHeaderView;
import com.pelrodex.lol.match.entity.FilterAreaModel;
import com.pelrodex.lol.match.entity.MatchTeamHeaderModel;
import com.pelrodex.lol.match.entity.SendCommentResult;
import com.pelrodex.lol.match.entity.UploadPicResultBean;
import com.pelrodex.lol.match.fragment.MatchTeamInfoFragment;
import com.pelrodex.lol.match.fragment.MatchTeamPlayerFragment;
import com.pelrodex.lol.match.fragment.TournamentHistoryFragment;
import com.pelrodex.lol.match.help.CountFormatter;
import com.pelrodex.lol.match.view.FilterAreaPop;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.adapter.FragmentUpdateAdapter;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.emoji.CommentInputView;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;

import app.device.StoragePermissionUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchTeamActivity extends BaseActivity{

    ViewPager viewPager;
    private TabLayout tabLayout;
    List<FilterAreaModel> seasonList;
    private List<FilterAreaModel> tournamentList;
    /**
     * Index into seasonList of the chosen season; -1 means none chosen yet, which also keeps the
     * reselect guard in selectSeason from firing on the first pick.
     */
    int selectedSeasonIndex = -1;
    /**
     * Set by selectSeason so the next showTournamentFilter reloads the already built popup with
     * the new tournamentList; cleared after each show.
     */
    private boolean needRefreshTournaments;
    /**
     * Index into tournamentList; -1 means none chosen, and selectSeason resets it to -1 so its
     * call to selectTournament(0) is never stopped by the reselect guard.
     */
    private int selectedTournamentIndex = -1;
    private LoadingDialog loadingDialog;
    private ShareHelper2 sharePopup;

    /**
     * Id of the chosen season, taken from the seasonList entry in selectSeason and passed to the
     * fragments as their first filter parameter.
     */
    private String tournamentId;
    /**
     * Id of the chosen tournament within the season, or null when none resolves; the fragments'
     * second filter parameter.
     */
    private String subFilterId;
    private LinearLayout headerLayout;
    private LinearLayout filterLayout;
    TextView quarterTitle;
    TextView allTitle;
    private ImageView teamImage;
    private TextView teamNameView;
    private TextView areaNameView;
    private LinearLayout praiseLayout;
    ImageView praiseImage;
    TextView praiseCountView;
    private String likeCount;
    ImageView screenImage;
    TeamInfoPresenter dataManager;
    LoadingDialog screenshotDialog;

    private List<Fragment> fragments;
    private MatchTeamInfoFragment infoFragment;
    private MatchTeamPlayerFragment playerFragment;
    private TournamentHistoryFragment historyFragment;

    // 是否可以点赞
    boolean canLike = true;
    /**
     * Per-team like flags keyed by teamId, read in bindHeader only when the user is logged out.
     */
    SharedPreferences likePrefs;
    /**
     * Login state captured once in onCreate; bindHeader uses it to choose between the local like
     * flag and the server's is_liked.
     */
    private boolean loggedIn;

    /**
     * Holds the share bitmap; onDestroy recycles it if it is still live.
     */
    ShareImagePathBean shareImageBean = new ShareImagePathBean();
    String teamId;
    String teamName;
    String topicId;
    MatchTeamHeaderModel headerModel;

    private RelativeLayout titleLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout containerLayout;

    // 底部评论
    private FrameLayout commentTagView;
    private ImageView detailMsgView;
    private TextView detailInputView;
    private FrameLayout inputEditRoot;
    private CommentInputView inputEditView;
    private ViewPager inputPager;
    private TextView msgCountView;
    private String commentLabel = "评";

    // 订阅
    CompositeDisposable compositeDisposable;

    /**
     * Both popups are created on first show and reused afterwards.
     */
    private FilterAreaPop seasonPop;
    private FilterAreaPop tournamentPop;

    /**
     * Created in initListeners, which onCreate runs before attaching the presenter and before
     * initViews, since both read these fields.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private View.OnClickListener clickListener;
    private TeamHeaderView dataCallback;


    /**
     * Shows the tournament drop-down under the filter bar, or a toast when the current season has
     * no tournaments. The popup is built once with a span of 1; when a season change has set
     * needRefreshTournaments, the existing popup gets the new list and selection before it is
     * shown.
     */
    final void showTournamentFilter() {
        if (tournamentList == null || tournamentList.size() == 0) {
            ToastUtil.showToast(this, "暂无赛事");
            return;
        }
        allTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.lol_sc_up_ic), null);
        if (tournamentPop == null) {
            tournamentPop = new FilterAreaPop(this);
            tournamentPop.setOnAreaSelectedListener(new MatchTeamRegionFilterListener(this));
            tournamentPop.setOnDismissListener(new MatchTeamSecondDismissListener(this));
            tournamentPop.setAreasWithSpan(tournamentList, 1);
            tournamentPop.setSelectedPosition(selectedTournamentIndex);
        }
        // Needed for a reused popup, which still holds the previous season's tournaments.
        if (needRefreshTournaments) {
            tournamentPop.setAreas(tournamentList);
            tournamentPop.setSelectedPosition(selectedTournamentIndex);
        }
        tournamentPop.showAsDropDown(filterLayout);
        needRefreshTournaments = false;
    }

    /**
     * Opens the inline editor bound to this team's topicId with game alias lol, so a send from
     * here posts to the team's comment topic.
     */
    private void showCommentInput() {
        showInputView();
        SendCommentInfo info = new SendCommentInfo();
        info.setTopicId(topicId);
        info.setGameAlias("lol");
        inputEditView.setCommentInfo(info);
        inputEditView.setHint("为你喜欢的战队加油！");
    }

    /**
     * Looks up the views and wires them. The fragment list must already be built because the pager
     * adapter takes it here, and initTabs must run after setupWithViewPager so the three tabs
     * exist.
     */
    private void initViews() {
        // 底部评论
        commentTagView = findViewById(R.id.fl_comment_tag_view);
        commentTagView.setOnClickListener(commentClickListener);
        titleLayout = findViewById(R.id.rl_title_view);
        rootLayout = findViewById(R.id.root_layout);
        containerLayout = findViewById(R.id.container);

        viewPager = findViewById(R.id.match_team_view_pager);
        tabLayout = findViewById(R.id.match_team_tab_layout);
        filterLayout = findViewById(R.id.team_filter_layout);
        quarterTitle = findViewById(R.id.team_filter_quarter_title);
        allTitle = findViewById(R.id.team_filter_all_title);
        teamImage = findViewById(R.id.team_img);
        teamNameView = findViewById(R.id.team_name);
        areaNameView = findViewById(R.id.team_area_name);
        praiseLayout = findViewById(R.id.team_praise_layout);
        praiseLayout.setOnClickListener(clickListener);
        praiseImage = findViewById(R.id.img_praise);
        praiseCountView = findViewById(R.id.team_praise);
        headerLayout = findViewById(R.id.match_team_header_layout);
        screenImage = findViewById(R.id.img_screen);
        // title
        TextView title = findViewById(R.id.banner_title);
        // Falls back to a default title when no team name came with the intent.
        title.setText(TextUtils.isEmpty(teamName) ? "战队详情" : teamName);

        // 添加view
        FragmentUpdateAdapter adapter = new FragmentUpdateAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps all three pages attached, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new MatchTeamPageChangeListener(this));
        tabLayout.setupWithViewPager(viewPager);
        // Added after setupWithViewPager, which installs its own tab listener, so both listeners
        // run.
        tabLayout.addOnTabSelectedListener(tabSelectedListener);

        findViewById(R.id.banner_back).setOnClickListener(clickListener);
        findViewById(R.id.team_filter_quarter_layout).setOnClickListener(clickListener);
        findViewById(R.id.team_filter_all_layout).setOnClickListener(clickListener);
        screenImage.setOnClickListener(clickListener);

        // 评论
        msgCountView = findViewById(R.id.msg_count);
        detailMsgView = findViewById(R.id.detail_msg);
        detailInputView = findViewById(R.id.detail_input);
        inputEditRoot = findViewById(R.id.input_edit_root);
        detailMsgView.setOnClickListener(commentClickListener);
        findViewById(R.id.ll_coment).setOnClickListener(commentClickListener);
        detailInputView.setOnClickListener(commentClickListener);

        initTabs();
    }


    /**
     * Routes the comment bar clicks: the message icon and its row open the full list, the input
     * text opens the inline editor, and the overlay tag view closes it and restores the hint. As a
     * field initializer it exists before onCreate calls initViews.
     */
    private View.OnClickListener commentClickListener = view -> {
        if (view.getId() == R.id.detail_msg || view.getId() == R.id.ll_coment) {
            openCommentList();
        } else if (view.getId() == R.id.detail_input) {
            showCommentInput();
        } else if (view.getId() == R.id.fl_comment_tag_view) {
            resetInputHint();
        }
    };

    /**
     * Closes the progress dialog opened by sendComment; the editor stays open with its content so
     * the user can retry.
     */
    private void showSendFailure() {
        loadingDialog.dismiss();
        ToastUtil.showToast(this, "发送失败，请稍后重试");
    }

    /**
     * Clears the editor through hideInputView before dismissing the progress dialog, so a later
     * open starts empty.
     */
    private void onSendSuccess() {
        hideInputView();
        loadingDialog.dismiss();
        ToastUtil.showToast(this, "发送成功");
    }

    /**
     * Attaches the comment editor to inputEditRoot, building it on first use with drafts, keyboard
     * tracking and the pager and send listeners. The emoji pager's current page decides the lock:
     * page 0 gets removeLockView, any other page addLockView.
     */
    private void showInputView() {
        // Adding a view that still has a parent throws, so the root is emptied before the editor
        // view is added again.
        inputEditRoot.removeAllViews();
        if (inputEditView == null) {
            loadingDialog = new LoadingDialog(this);
            inputEditView = new CommentInputView(this);
            inputEditView.enableDrafts();
            inputEditView.getView();
            inputEditView.bindKeyboardListener(this);
            inputPager = inputEditView.getEmojiPager();
            inputEditView.setPagerListener(new MatchTeamLockListener(this));
            inputEditView.setSendListener(new MatchTeamCommentListener(this));
        }
        if (inputPager != null) {
            if (inputPager.getCurrentItem() == 0) {
                removeLockView(inputPager);
            } else {
                addLockView(inputPager);
            }
        }
        inputEditRoot.addView(inputEditView.getView());
        // The tag view covers the page while typing; a tap on it runs resetInputHint.
        commentTagView.setVisibility(View.VISIBLE);
        inputEditView.focusInput();

    }

    /**
     * Requires showInputView to have run, since inputEditView is used without a check; called only
     * from onSendSuccess.
     */
    private void hideInputView() {
        commentTagView.setVisibility(View.GONE);
        inputEditRoot.removeAllViews();
        inputEditView.resetAll();
    }

    /**
     * Closes the editor on an outside tap, saves its text as a draft, and shows that draft for
     * this topic in the bar, or the default hint when it is empty. Both pagers' locks are then set
     * again: the emoji pager gets removeLockView, and the outer pager follows its current page,
     * page 0 removeLockView, others addLockView.
     */
    private void resetInputHint() {
        commentTagView.setVisibility(View.GONE);
        if (inputEditView != null) {
            inputEditView.hideInputAndSave();
            String draft = inputEditView.getDraft(topicId);
            if (!TextUtils.isEmpty(draft)) {
                detailInputView.setText(draft);
            } else {
                detailInputView.setText("为你喜欢的战队加油！");
            }
        }
        inputEditRoot.removeAllViews();
        removeLockView(inputPager);
        if (viewPager.getCurrentItem() == 0) {
            removeLockView(viewPager);
        } else {
            addLockView(viewPager);
        }
    }

    /**
     * Replaces each tab with a custom view; titles are indexed by tab position, so the three
     * titles must match the three fragments. Tab 0 starts highlighted with the t_7 color and its
     * indicator image shown; the others use t_1 with the image hidden.
     */
    private void initTabs() {
        String[] titles = new String[] {"信息概览", "阵容数据", "比赛记录"};
        for (int i = 0, size = tabLayout.getTabCount(); i < size; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.lol_tab_item_h33dp, null);
            TextView title = v.findViewById(R.id.tab_tv);
            ImageView img = v.findViewById(R.id.tab_img);
            if (i == 0) {
                ThemeUtils.setTextThemeColor(R.attr.t_7, title);
                img.setVisibility(View.VISIBLE);
            } else {
                ThemeUtils.setTextThemeColor(R.attr.t_1, title);
                img.setVisibility(View.GONE);
            }
            title.setText(titles[i]);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ((View) tab.view).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
            if (tab != null) {
                tab.setCustomView(v);
            }
        }
    }

    /**
     * Applies a season pick and returns false only when the same season is picked again. Otherwise
     * it clears the tournament choice and, for a valid position, stores the season id and name,
     * marks the tournament popup for refresh and selects the first tournament. Example: picking
     * position 2 of five seasons sets selectedSeasonIndex to 2 and tournamentId to that season's
     * id, then selectTournament(0) fills tournamentList and subFilterId. An out-of-range position
     * or a null entry still returns true but leaves the index unchanged.
     */
    boolean selectSeason(int position) {
        if (position == selectedSeasonIndex && selectedSeasonIndex != -1) {
            return false;
        }
        // Reset to -1 so the selectTournament(0) call below always passes its reselect guard.
        selectedTournamentIndex = -1;
        subFilterId = null;

        if (tournamentList != null) {
            tournamentList = null;
        }
        allTitle.setText("所有赛事");
        if (seasonList == null) {
            return true;
        }
        if (position >= 0 && position < seasonList.size()) {
            FilterAreaModel model = seasonList.get(position);
            if (model == null) {
                return true;
            }
            selectedSeasonIndex = position;
            tournamentId = model.getId();
            String name = model.getName();
            if (!TextUtils.isEmpty(name)) {
                quarterTitle.setText(name);
            }
            needRefreshTournaments = true;
            selectTournament(0);
        }
        return true;
    }

    /**
     * Applies a tournament pick within the chosen season. The tournament list is not kept per
     * season: it is read again from the season's first child entry, whose own list holds the
     * tournaments. With a valid position, subFilterId and the label take that tournament's id and
     * name; if any level is missing or empty, subFilterId stays null and the label keeps the
     * all-tournaments text. Returns false only when the same index is picked again.
     */
    boolean selectTournament(int position) {
        if (position == selectedTournamentIndex && selectedTournamentIndex != -1) {
            return false;
        }
        selectedTournamentIndex = position;
        subFilterId = null;
        if (tournamentList != null) {
            tournamentList = null;
        }
        allTitle.setText("所有赛事");
        if (seasonList == null) {
            return true;
        }
        if (selectedSeasonIndex >= 0 && selectedSeasonIndex < seasonList.size()) {
            FilterAreaModel model = seasonList.get(selectedSeasonIndex);
            if (model == null) {
                return true;
            }
            List<FilterAreaModel> tmp = model.getList();
            if (tmp != null && tmp.size() != 0) {
                FilterAreaModel m = tmp.get(0);

                if (m == null) {
                    return true;
                }
                tournamentList = m.getList();
                if (tournamentList == null) {
                    return true;
                }
                if (position >= 0 && position < tournamentList.size()) {
                    // selectedTournamentIndex equals position here, so this reads the entry just
                    // range-checked.
                    FilterAreaModel fm = tournamentList.get(selectedTournamentIndex);
                    if (fm == null) {
                        return true;
                    }
                    subFilterId = fm.getId();
                    String name = fm.getName();
                    if (!TextUtils.isEmpty(name)) {
                        allTitle.setText(name);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Pushes the current season and tournament ids into every fragment that exists; run it after
     * selectSeason or selectTournament so all tabs share one filter.
     */
    final void refreshFragments() {
        if (infoFragment != null) {
            infoFragment.setQueryParams(tournamentId, subFilterId);
        }
        if (playerFragment != null) {
            playerFragment.setMatchParams(tournamentId, subFilterId);
        }
        if (historyFragment != null) {
            historyFragment.setParams(tournamentId, subFilterId);
        }
    }


    /**
     * Opens the shared comment list screen through the router with this team's topic, the lol
     * alias and a flag marking the team screen as the source.
     */
    void openCommentList() {
        Bundle params = new Bundle();
        params.putString("topic_id", topicId);
        params.putString("game_alias", "lol");
        params.putBoolean("comment_from_match_team", true);
        RouterUtil.navigate(this, RouterConfig.routerHostNews, "/commentList", params);
    }

    /**
     * Entry point for other screens; the id and name go under param_arg1 and param_arg2, which
     * onCreate reads back. The string concatenation turns a null id or name into the text null.
     */
    public static void start(Activity activity, String teamName, String teamId) {
        Intent intent = new Intent(activity, MatchTeamActivity.class);
        intent.putExtra("param_arg1", "" + teamId);
        intent.putExtra("param_arg2", "" + teamName);
        activity.startActivity(intent);
    }

    /**
     * Fills the header from the presenter's model. The liked state comes from local prefs keyed by
     * teamId when logged out and from the server's is_liked when logged in, and canLike is its
     * inverse. Empty fields leave the existing text in place, a null region alias shows as blank
     * after the region name, and a non-empty icon gets a click listener carrying its URL.
     */
    void bindHeader(MatchTeamHeaderModel headerModel) {
        // 战队点赞
        if (!loggedIn) {
            canLike = !likePrefs.getBoolean(teamId, false);
            praiseImage.setSelected(!canLike);
        } else {
            praiseImage.setSelected(headerModel.isIs_liked());
            canLike = !headerModel.isIs_liked();
        }
        likeCount = headerModel.getLike_count();
        if (!TextUtils.isEmpty(likeCount)) {
            praiseCountView.setText(CountFormatter.formatCount(likeCount));
        }
        // 战队名称
        String name = headerModel.getTeam_name();
        if (!TextUtils.isEmpty(name)) {
            teamNameView.setText(name);
        }
        String area = headerModel.getRegion_name();
        if (!TextUtils.isEmpty(area)) {
            String region = headerModel.getRegion_alias();
            if (region == null) {
                region = "";
            }
            areaNameView.setText(area + "  " + region);
        }
        String icon = headerModel.getTeam_icon();
        if (!TextUtils.isEmpty(icon)) {
            teamImage.setBackgroundColor(getResources().getColor(R.color.transparent));
            Glide.with(this)
                    .load(icon)
                    .into(teamImage);
            teamImage.setOnClickListener(new MatchTeamImageClickListener(this, icon));
        }
        // An empty count or "0" shows 0 directly; anything else goes through NumberFormatUtils.
        if (TextUtils.isEmpty(headerModel.getComment_count()) || headerModel.getComment_count().equals("0")) {
            msgCountView.setText("0");
        } else {
            msgCountView.setText(NumberFormatUtils.formatCount(headerModel.getComment_count()));
        }
    }

    /**
     * Sends the composed comment. A logged-out user is sent to the login screen instead, and a
     * comment with neither text nor images is refused with a toast. With images, each is uploaded
     * first and their attachment ids join the comment params; without images the comment is posted
     * at once. Both chains run on the io scheduler, report on the main thread, and end in
     * onSendSuccess, showSendFailure when the server does not confirm success, or a toast of the
     * error message.
     */
    void sendComment(SendCommentInfo info) {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
        } else {
            if (TextUtils.isEmpty(info.getContent()) && (info.getImageList() == null || info.getImageList().size() == 0)) {
                ToastUtil.showToast("请填写评论内容");
                return;
            }
            loadingDialog.setMessage("正在发送...");
            loadingDialog.show();

            if (info.getImageList() != null && info.getImageList().size() != 0) {
                List imageList = info.getImageList();
                // Emits the image list as one item and flattens it so each image becomes its own
                // upload, tagged with the total count and its index. Buffering all upload streams
                // and concatenating them runs the uploads one after another in list order, and the
                // second buffer gathers the attachment ids into one list. Example: two images
                // yield two ids in order, keyed params[image_ids][0] and [1] by buildImageParams,
                // before the text fields are added.
                compositeDisposable.add(Flowable.fromArray(new List[] {imageList})
                        .flatMap((Function) (Function<List, Flowable>) Flowable::fromIterable)
                        .map(src -> LolNetHelper.INSTANCE.upLoadFile((ImageItem) src, imageList.size(), imageList.indexOf(src), info.getGameAlias()))
                        .buffer(info.getImageList().size())
                        .flatMap((Function) (Function<List, Flowable>) Flowable::concat)
                        .map((Function<Result, Object>) result -> ((UploadPicResultBean) result.getData()).getAttachment_id())
                        .buffer(info.getImageList().size())
                        .map((Function<List<String>, Map<String, String>>) ids -> buildImageParams(ids))
                        .flatMap((Function<Map<String, String>, Object>) params -> {
                            // The same text fields as the no-image path, added to the image id map
                            // so one request carries both.
                            params.put("params[content]", info.getContent());
                            params.put("params[parent_id]", info.getParentId());
                            params.put("params[to_post_id]", info.getToPostId());
                            params.put("params[to_user_id]", info.getToUserId());
                            params.put("params[topic_id]", info.getTopicId());
                            params.put("params[game_alias]", AppStateUtil.getSignature());
                            return LolNetHelper.INSTANCE.sendComment(params);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Result>) result -> {
                            if (result != null && result.getData() != null && ((SendCommentResult) result.getData()).isIs_success()) {
                                onSendSuccess();
                            } else {
                                showSendFailure();
                            }
                        }, (Consumer<Throwable>) err -> {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(err.getMessage());
                        }));
            } else {
                compositeDisposable.add(Flowable.just(info)
                        .flatMap((src) -> {
                            // Fresh map per send holding only the text fields, with no image ids.
                            Map<String, String> params = new HashMap<>();
                            params.put("params[content]", info.getContent());
                            params.put("params[parent_id]", info.getParentId());
                            params.put("params[to_post_id]", info.getToPostId());
                            params.put("params[to_user_id]", info.getToUserId());
                            params.put("params[topic_id]", info.getTopicId());
                            params.put("params[game_alias]", AppStateUtil.getSignature());
                            return LolNetHelper.INSTANCE.sendComment(params);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<Result>) result -> {
                            if (result != null && result.getData() != null && ((SendCommentResult) result.getData()).isIs_success()) {
                                onSendSuccess();
                            } else {
                                showSendFailure();
                            }
                        }, (err) -> {
                            loadingDialog.dismiss();
                            ToastUtil.showToast(err.getMessage());
                        }));
            }

        }
    }

    /**
     * Turns ids into indexed form keys in list order, so the position in ids is the position sent:
     * ids [x, y] give params[image_ids][0]=x and params[image_ids][1]=y. An empty list gives an
     * empty map.
     */
    private Map<String, String> buildImageParams(List<String> ids) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            String value = ids.get(i);
            params.put("params[image_ids][" + i + "]", value);
        }
        return params;
    }

    /**
     * Shows the season drop-down, or a toast when no seasons are loaded. Unlike the tournament
     * popup, its list (span 5) and selection are set again on every show, so it always reflects
     * the latest seasonList and selectedSeasonIndex.
     */
    final void showSeasonFilter() {
        if (seasonList == null || seasonList.size() == 0) {
            ToastUtil.showToast(this, "暂无赛季");
            return;
        }
        quarterTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.lol_sc_up_ic), null);
        if (seasonPop == null) {
            seasonPop = new FilterAreaPop(this);
            seasonPop.setOnAreaSelectedListener(new MatchTeamAreaFilterListener(this));
            seasonPop.setOnDismissListener(new MatchTeamFirstDismissListener(this));
        }
        seasonPop.setAreasWithSpan(seasonList, 5);
        seasonPop.setSelectedPosition(selectedSeasonIndex);

        seasonPop.showAsDropDown(filterLayout);
    }

    /**
     * Gate for the screenshot: when both storage permissions are already held it makes the
     * screenshot at once; otherwise it asks first in a dialog whose accept button carries the
     * permission list.
     */
    final void requestStoragePermission() {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String storageRead = Manifest.permission.READ_EXTERNAL_STORAGE;
        String[] permission = {storage, storageRead};
        if (!StoragePermissionUtil.checkPermissions(this, permission)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("截图功能需请求本地存储权限");
            builder.setPositiveButton("同意", new MatchTeamStoragePermissionListener(this, permission));
            builder.setNegativeButton("不允许", new MatchTeamPermissionDeniedListener(this));
            builder.show();
        } else {
            createScreenshot();
        }
    }

    /**
     * Builds the share sheet once with a single save-image entry and shareListener as its source,
     * then shows it; later calls reuse the same sheet.
     */
    final void showSharePopup () {
        if (sharePopup == null) {
            List<PlatformDetailBean> list = new ArrayList<>();
            PlatformDetailBean bean = new PlatformDetailBean();
            bean.setNameCh("保存图片");
            bean.setPlatformIcon(R.drawable.lol_bcjt_ic);
            list.add(bean);

            sharePopup = new ShareHelper2(this);
            sharePopup.addDetailBeans(list);

            sharePopup.setDataSource(shareListener);
        }
        sharePopup.show3();
    }

    /**
     * Field initializer, so it exists before showSharePopup can run.
     */
    private ShareListener shareListener = new MatchTeamShareListener(this);

    /**
     * Shows the progress dialog, then builds the image on the io scheduler through
     * MatchTeamShareImageProducer and delivers it or the error on the main thread; the
     * subscription joins compositeDisposable so onDestroy cancels it.
     */
    final void createScreenshot() {
        screenshotDialog.setMessage("生成截图中");
        screenshotDialog.show();
        compositeDisposable.add(Observable.create(new MatchTeamShareImageProducer(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchTeamShareImageConsumer(this), new MatchTeamShareErrorConsumer(this)));
    }

    /**
     * Collects the views to capture: always the header, plus the info or lineup page's view when
     * that tab is showing. On the history tab, or when a fragment returns null, the image holds
     * the header alone. The views are drawn into one bitmap together with the watermark resource.
     */
    final Bitmap createShareBitmap() {
        List<View> list = new ArrayList<>();
        list.add(headerLayout);
        View real = null;
        switch (viewPager.getCurrentItem()) {
            case 0:
                // info_fragment
                real = infoFragment.getActiveView();
                break;
            case 1:
                // player
                real = playerFragment.getCurrentView();
                break;
            default:
        }
        if (real != null) {
            list.add(real);
        }

        return SystemUtil2.captureViewsToBitmap(list,
                BitmapFactory.decodeResource(getResources(), R.drawable.watermark));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
        }
        return false;
    }

    /**
     * Reports the share of this team to the task center; the container is created if missing so
     * the add below never hits a null.
     */
    final void reportShare() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(LolNetHelper.INSTANCE.reportTaskCenterShare("lol", teamId, "team")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MatchTeamResultConsumer(this), new MatchTeamErrorConsumer(this)));
    }

    /**
     * Receives images picked for the comment: only result code 1004 is handled, and a list found
     * under extra_result_items is passed to the editor. Any exception is logged rather than
     * thrown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            try {
                Object list = data != null ? data.getSerializableExtra("extra_result_items") : null;
                if (list instanceof ArrayList) {
                    inputEditView.setSelectedImages((ArrayList<ImageItem>) list);
                }
            } catch (Exception e) {
                Logger.log("选择图片出错");
            }
        }
    }

    /**
     * Order matters: the dialogs and compositeDisposable exist before any send, listeners before
     * the presenter attaches dataCallback and before initViews wires them, and fragments are added
     * before initViews hands the list to the adapter. Loading starts last, since the presenter's
     * results land in views that initViews looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_match_team);
        compositeDisposable = new CompositeDisposable();
        loadingDialog = new LoadingDialog(this);
        screenshotDialog = new LoadingDialog(this);

        initListeners();

        dataManager = new TeamInfoPresenter();
        dataManager.attachView(dataCallback);

        likePrefs = getSharedPreferences("match_team_like_list", Context.MODE_MULTI_PROCESS);
        loggedIn = UserSession.getInstance().isLoggedIn();

        fragments = new ArrayList<>();
        infoFragment = new MatchTeamInfoFragment();
        playerFragment = new MatchTeamPlayerFragment();
        historyFragment = new TournamentHistoryFragment();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            teamId = intent.getStringExtra("param_arg1");
            teamName = intent.getStringExtra("param_arg2");
            // All three fragments get the same extras, so each sees the same param_arg1 and
            // param_arg2.
            infoFragment.setArguments(extras);
            playerFragment.setArguments(extras);
            historyFragment.setArguments(extras);
        }

        infoFragment.setCallback(dataManager);
        playerFragment.setMatchDataListener(dataManager);
        historyFragment.setDataListener(dataManager);

        fragments.add(infoFragment);
        fragments.add(playerFragment);
        fragments.add(historyFragment);
        initViews();

        dataManager.loadTeamHeader(teamId);
        dataManager.loadTeamFilter(teamId);
    }

    private void initListeners() {

        tabSelectedListener = new MatchTeamTabSelectListener(this);

        clickListener = new MatchTeamClickListener(this);

        dataCallback = new MatchTeamCallback(this);
    }

    /**
     * Detaches the presenter and cancels all running requests before the views go, then recycles a
     * share bitmap that is still live.
     */
    @Override
    public void onDestroy() {
        if (dataManager != null) {
            dataManager.detach();
            dataManager = null;
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        if (shareImageBean.getBitmap() != null
                && !shareImageBean.getBitmap().isRecycled()) {
            shareImageBean.getBitmap().recycle();
        }
        super.onDestroy();
    }
    
}
