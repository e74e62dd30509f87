/*
 * Edits one user's game profile. The SummonerInfoBean passed in under "infodata" fills the form, a
 * network call fetches the option lists for the pickers, and tapping the menu text posts the
 * edited values back. Picker dialogs are opened with codes 1001–1004, and onMessageEvent receives
 * their choices under the same codes, writing them into the matching text views or, for lanes,
 * into selectedLanes. selectedLanes holds indexes into prefLaneOptions' value list, so those
 * options must be present before lanes are shown or saved.
 */
package com.pelrodex.user.personalhome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvenix.next.base.FastActivity;
import com.pelrodex.user.R;
import com.pelrodex.user.R2;
import com.pelrodex.user.personalhome.bean.SummonerInfoBean;
import com.pelrodex.user.personalhome.bean.SummonerOptionBean;
import com.pelrodex.user.personalhome.net.PersonalHomeNetHelper;
import com.pelrodex.user.personalhome.widget.GamingInformationListBottomFragment;
import com.pelrodex.user.personalhome.widget.GamingInformationMultipleChoiceBottomFragment;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import app.indexed.IndexedValue;
import app.device.Analytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 游戏资料编辑界面
 */
public class GamingInformationDetailActivity extends FastActivity implements View.OnClickListener {
    /**
     * Holds both the options request and the save request; initView creates it before either
     * request is made.
     */
    private CompositeDisposable compositeDisposable;
    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.titleBar)
    RelativeLayout mTitleBar;
    @BindView(R2.id.et_game_nickname)
    EditText mEtGameNickname;
    @BindView(R2.id.et_game_level)
    EditText mEtGameLevel;
    @BindView(R2.id.tv_game_rank)
    TextView mTvGameRank;
    @BindView(R2.id.layout_game_rank)
    RelativeLayout mLayoutGameRank;
    @BindView(R2.id.tv_game_server)
    TextView mTvGameServer;
    @BindView(R2.id.layout_game_area)
    RelativeLayout mLayoutGameArea;
    @BindView(R2.id.tv_game_prefLane)
    TextView mTvGamePrefLane;
    @BindView(R2.id.layout_game_prefLane)
    RelativeLayout mLayoutGamePrefLane;
    @BindView(R2.id.tv_game_yun)
    TextView mTvGameYun;
    @BindView(R2.id.layout_game_yun)
    RelativeLayout mLayoutGameYun;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_menu)
    TextView mTvMenu;
    @BindView(R2.id.statusView)
    LoadStatusView mStatusView;

    /**
     * Profile received from the caller; it may be null, and then populateFields leaves the form
     * untouched and the save uses only what is on screen.
     */
    private SummonerInfoBean summonerInfo;
    /**
     * Holds indexes into prefLaneOptions.getValue(), not lane names. populateFields fills it,
     * event 1003 replaces it wholesale, and the save turns it back into names.
     */
    private HashSet<Integer> selectedLanes = new HashSet<>();
    /**
     * This class only reads these lists: each goes to its picker dialog as-is, and prefLaneOptions
     * also maps lane indexes to names.
     */
    SummonerOptionBean rankOptions;
    SummonerOptionBean areaOptions;
    SummonerOptionBean prefLaneOptions;
    SummonerOptionBean yunOptions;

    private void addTitleBar() {
        if (mStatusView != null) {
            mStatusView.showLoading();
        }
        // Fetches the option lists off the main thread and handles the result on it. Success goes
        // to SummonerOptionsConsumer and failure to ErrorStatusConsumer, each given this activity.
        compositeDisposable.add(PersonalHomeNetHelper.INSTANCE.getUserGameDataOptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SummonerOptionsConsumer(this), new ErrorStatusConsumer(GamingInformationDetailActivity.this)));
    }

    /**
     * 设置ET的等级编辑监听
     */
    private void addLevelTextWatcher() {
        mEtGameLevel.addTextChangedListener(new LevelTextWatcher(this));
    }

    /**
     * 保存编辑后修改游戏资料
     */
    private void saveUserGameData() {
        // Nickname and level are trimmed; rank, server and yun are sent exactly as displayed.
        String nickname = mEtGameNickname.getText().toString().trim();
        String level = mEtGameLevel.getText().toString().trim();
        // populateFields shows a non-numeric level only as a hint, so the field text is empty.
        // Falling back to the stored level sends it back unchanged, e.g. "30级-" stays "30级-"
        // instead of becoming empty.
        if (TextUtils.isEmpty(level) && summonerInfo != null && summonerInfo.getLevel() != null) {
            level = summonerInfo.getLevel();
        } else if (TextUtils.isEmpty(level)) {
            level = "";
        }
        String rank = mTvGameRank.getText().toString();
        String server = mTvGameServer.getText().toString();
        StringBuffer lanelistbuffer = new StringBuffer();
        // Turns lane indexes back into option values, comma-joined in the set's iteration order.
        // For example, indexes {0, 2} over values A, B, C give "A,C" once the trailing comma is
        // cut. This needs prefLaneOptions whenever the set is non-empty.
        for (Integer index : selectedLanes) {
            String label = prefLaneOptions.getValue().get(index).getValue();
            lanelistbuffer.append(label).append(",");
        }
        String lanes = lanelistbuffer.length() > 0 ? lanelistbuffer.subSequence(0, lanelistbuffer.length() - 1).toString() : "";
        String yun = mTvGameYun.getText().toString();
        // populateFields shows "不玩" only as a hint with empty text, so an untouched field would
        // send an empty value; this keeps "不玩".
        if (TextUtils.isEmpty(yun) && summonerInfo != null && "不玩".equals(summonerInfo.getTft_rank())) {
            yun = "不玩";
        }
        // Sends the six values in this argument order. Success goes to SaveResultConsumer and
        // errors to IgnoreErrorConsumer.
        compositeDisposable.add(PersonalHomeNetHelper.INSTANCE
                .saveUserGameData(nickname, level, lanes, rank, server, yun)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveResultConsumer(this), new IgnoreErrorConsumer(GamingInformationDetailActivity.this)));
    }

    /**
     * Copies summonerInfo into the form. It is not called within this class, and it reads
     * prefLaneOptions whenever the profile has preferred lanes, so it has to run after the options
     * are set.
     */
    final void populateFields() {
        if (summonerInfo != null) {
            String nickname = summonerInfo.getNickname();
            String level = summonerInfo.getLevel();
            String rank = summonerInfo.getRank();
            String server = summonerInfo.getServer();
            String pref = null;
            String tft_rank = summonerInfo.getTft_rank();
            // The yun hint reflects whether the stored tft_rank is "不玩"; the text itself is set
            // further down.
            if ("不玩".equals(tft_rank)) {
                mTvGameYun.setHint("不玩");
            } else {
                mTvGameYun.setHint("待完善");
            }

            // Records the index of each option whose value appears in the comma-separated
            // pref_lane. Stored names with no matching option are still displayed but are not
            // selected.
            if (!TextUtils.isEmpty(summonerInfo.getPref_lane())) {
                List<String> lanes = Arrays.asList(summonerInfo.getPref_lane().split(","));
                List<SummonerOptionBean.ValueBean> allpre = prefLaneOptions.getValue();
                for (int i = 0, len = allpre.size(); i < len; i++) {
                    SummonerOptionBean.ValueBean option = allpre.get(i);
                    String key = option.getValue();
                    if (lanes.contains(key)) {
                        selectedLanes.add(i);
                    }
                }
                // The display text uses "、" instead of the stored comma, e.g. "A,B" shows as
                // "A、B". The substring drops the single trailing separator.
                if (lanes != null && lanes.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (String pre : lanes) {
                        sb.append(pre).append("、");
                    }
                    pref = sb.substring(0, sb.length() - 1);
                }
            }
            mEtGameNickname.setText(TextUtils.isEmpty(nickname) ? "" : nickname);
            // Numeric levels become editable text; anything else is shown only as a hint, which is
            // why saveUserGameData falls back to the stored level when the text is empty.
            if (isNumeric(level)) {
                mEtGameLevel.setText(TextUtils.isEmpty(level) ? "" : level);
            } else {
                if (TextUtils.isEmpty(level)) {
                    mEtGameLevel.setHint("等级待完善");
                } else {
                    mEtGameLevel.setHint(level);
                    // For "30级-" the rank row is made neither focusable nor clickable, so its
                    // picker cannot be opened from it.
                    if ("30级-".equals(level)) {
                        mTvGameRank.setHint("无段位");
                        mTvGameRank.setText("");
                        mLayoutGameRank.setFocusable(false);
                        mLayoutGameRank.setClickable(false);
                    }
                }
            }
            mTvGameRank.setText(TextUtils.isEmpty(rank) ? "" : rank);
            mTvGameServer.setText(TextUtils.isEmpty(server) ? "" : server);
            mTvGamePrefLane.setText(TextUtils.isEmpty(pref) ? "" : pref);
            // An empty value or "不玩" leaves the text empty, so the hint chosen above shows
            // through.
            mTvGameYun.setText(TextUtils.isEmpty(tft_rank) || "不玩".equals(tft_rank) ? "" : tft_rank);

            // The watcher is added after the nickname text is set, so filling the field does not
            // reach NicknameTextWatcher.
            mEtGameNickname.addTextChangedListener(new NicknameTextWatcher(this));
        }
    }

    @Override
    protected void onExtrasReceived(Bundle bundle) {
        // This is the same key the home activity uses when it starts this screen; the value may be
        // null.
        summonerInfo = (SummonerInfoBean) bundle.getSerializable("infodata");
    }

    @Override
    protected void onMessageEvent(IndexedValue indexedValue) {
        // These codes match the ones given to the dialogs in onClick: 1001 rank, 1002 server, 1003
        // a set of lane indexes, 1004 yun.
        if (indexedValue.getIndex() == 1001) {
            mTvGameRank.setText((String) indexedValue.getValue());
        } else if (indexedValue.getIndex() == 1002) {
            mTvGameServer.setText((String) indexedValue.getValue());
        } else if (indexedValue.getIndex() == 1003) {
            // The received set replaces selectedLanes entirely. A null or empty result returns
            // before the lane text is rebuilt, so the previous text stays on screen.
            selectedLanes = (HashSet<Integer>) indexedValue.getValue();
            if (selectedLanes == null || selectedLanes.size() == 0) {
                return;
            }
            // Uses the same "、" joining as populateFields, looking each index up in
            // prefLaneOptions.
            List<SummonerOptionBean.ValueBean> beanlist = prefLaneOptions.getValue();
            StringBuilder sb = new StringBuilder();
            for (Integer selectedLane : selectedLanes) {
                String lane = beanlist.get(selectedLane).getValue();
                sb.append(lane).append("、");
            }
            mTvGamePrefLane.setText(sb.substring(0, sb.length() - 1));
        } else if (indexedValue.getIndex() == 1004) {
            mTvGameYun.setText((String) indexedValue.getValue());
        }
    }

    @Override
    protected boolean usesEventBus() {
        // Must be true for onMessageEvent to receive the dialogs' results.
        return true;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        Analytics.onEvent(this, "m_w_home_page_game_materials_edit");
        // The container must exist before addTitleBar subscribes to it.
        compositeDisposable = new CompositeDisposable();
        addLevelTextWatcher();
        addTitleBar();
        findViewById(R.id.tv_time);
    }

    /**
     * 正则判断字符串是否为数字
     *
     * @param str 输入的字符串
     * @return true:是数字; false:不是数字
     */
    public boolean isNumeric(String str) {
        // Trims, then requires one or more ASCII digits: " 12 " passes, while "", "-3" and "30级-"
        // do not.
        return str != null && str.trim().matches("[0-9]+");
    }

    @Override
    protected Integer getLayoutId2() {
        return R.layout.activity_gaming_information_detail;
    }

    @Override
    @OnClick({R2.id.layout_game_rank, R2.id.iv_back, R2.id.tv_menu, R2.id.layout_game_area, R2.id.layout_game_prefLane, R2.id.layout_game_yun})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_menu) {
            saveUserGameData();
        } else if (id == R.id.layout_game_rank) {
            // Each dialog gets the code it will answer with and its option list; the lane dialog
            // also gets the current selectedLanes.
            DialogFragment rankDialog = new GamingInformationListBottomFragment(1001, rankOptions);
            rankDialog.show(getSupportFragmentManager(), "GamingInformationListBottomFragment");
        } else if (id == R.id.layout_game_area) {
            DialogFragment serverDialog = new GamingInformationListBottomFragment(1002, areaOptions);
            serverDialog.show(getSupportFragmentManager(), "GamingInformationListBottomFragment");
        } else if (id == R.id.layout_game_prefLane) {
            DialogFragment laneDialog = new GamingInformationMultipleChoiceBottomFragment(1003, prefLaneOptions, selectedLanes);
            laneDialog.show(getSupportFragmentManager(), "GamingInformationMultipleChoiceBottomFragment");
        } else if (id == R.id.layout_game_yun) {
            DialogFragment yunDialog = new GamingInformationListBottomFragment(1004, yunOptions);
            yunDialog.show(getSupportFragmentManager(), "GamingInformationListBottomFragment");
        }
    }
}
