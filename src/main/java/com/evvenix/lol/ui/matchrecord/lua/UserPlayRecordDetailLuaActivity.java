/*
 * Shows one player's match record by hosting MyRecordFragment, and lets the user follow or
 * unfollow that player and share a screenshot of the record. Two static launchers pack either
 * name, area and uid, or a serialized AttentionInfo, into the intent; onCreate reads them, letting
 * AttentionInfo values win, and closes when no name results. Opened from the attention list, the
 * menu action asks for confirmation, broadcasts a local delete and closes; otherwise it toggles
 * follow state in the history database and the stored attention list. For sharing, the fragment
 * hands over a bitmap, which the activity keeps until getShareContent saves it to a file.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.evvenix.base.AppEngine;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.gamebind.lol.LolTierUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.UserLolHistoryDBTask;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.matchrecord.lua.model.AttentionInfo;
import com.evvenix.model.ShareContentModel;
import com.evvenix.module.sns.topic.TopicDao;
import com.evvenix.share.ShareDialog;
import com.evvenix.share.ShareManager;
import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareContentListener;
import com.evvenix.share.interfaces.ShareEnum;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class UserPlayRecordDetailLuaActivity extends BaseActivity implements View.OnClickListener, PlatformCallBack, ShareContentListener {
    private String name;
    String uid;
    private String area;
    /**
     * fromAttention is true when opened from the attention list; needShowAttention decides whether
     * any follow menu appears at all.
     */
    private boolean fromAttention;
    private boolean needShowAttention;
    private AttentionInfo attentionInfo;
    private boolean isAttention;
    private Bitmap shareBitMap;

    /**
     * Local broadcast action sent when a followed player is unfollowed from this screen; the
     * intent carries the player's uid under the "uid" key.
     */
    public static final String ACTION_DEL_ATTENTION = "com.lol.del.attention";
    private static final String NEED_SHOW_ATTENTION = "need_show_attention";
    private static final String NAME = "_name";
    private static final String UID = "_uid";
    private static final String AREA_ID = "_areaid";
    private static final String ATTENTION_INFO = "attention_info";
    private static final String ATTENTION = "from_attention";


    /**
     * Plain launcher; it never sets NEED_SHOW_ATTENTION, so the follow menu appears only when
     * fromAttention is true.
     */
    public static void toUserPlayRecordDetailLuaActivity(Activity activity, boolean fromAttention, String name, String areaId, String uid) {
        Intent intent = new Intent(activity, UserPlayRecordDetailLuaActivity.class);
        intent.putExtra(ATTENTION, fromAttention);
        intent.putExtra(NAME, name);
        intent.putExtra(AREA_ID, areaId);
        intent.putExtra(UID, uid);
        activity.startActivity(intent);
    }

    /**
     * Launcher for a known AttentionInfo; it always sets NEED_SHOW_ATTENTION, and onCreate takes
     * name, uid and area from the serialized object.
     */
    public static void toUserPlayRecordDetailLuaActivity(Activity activity, boolean fromAttention, AttentionInfo attention) {
        Intent intent = new Intent(activity, UserPlayRecordDetailLuaActivity.class);
        intent.putExtra(ATTENTION, fromAttention);
        intent.putExtra(NEED_SHOW_ATTENTION, true);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ATTENTION_INFO, attention);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    AttentionPop mAttentionPop;

    /**
     * Confirm action of the unfollow popup: it closes the popup, broadcasts ACTION_DEL_ATTENTION
     * with the current uid, shows a success toast, and finishes, because the player has left the
     * list this screen was opened from.
     */
    private View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mAttentionPop != null && mAttentionPop.isShowing()) {
                mAttentionPop.dismiss();
                mAttentionPop = null;
            }
            Intent intent = new Intent(ACTION_DEL_ATTENTION);
            intent.putExtra("uid", uid);
            LocalBroadcastManager.getInstance(UserPlayRecordDetailLuaActivity.this).sendBroadcast(intent);
            ToastUtil.showToast("取消关注成功");

            finish();
        }
    };
    private ShareManager mShareManager;
    private MyRecordFragment mRecordFragment;
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_play_record_detail);
        setActionBar();
        setTitle("战绩查询");
        name = getIntent().getStringExtra(NAME);
        uid = getIntent().getStringExtra(UID);
        area = getIntent().getStringExtra(AREA_ID);
        fromAttention = getIntent().getBooleanExtra(ATTENTION, false);

        // Opening from the attention list always implies the follow menu; otherwise the explicit
        // extra decides.
        if (fromAttention) {
            needShowAttention = true;
        } else {
            needShowAttention = getIntent().getBooleanExtra(NEED_SHOW_ATTENTION, false);
        }

        // A serialized AttentionInfo overrides the plain name, uid and area extras when both are
        // present.
        if (getIntent().getExtras() != null) {
            attentionInfo = (AttentionInfo) getIntent().getExtras().getSerializable(ATTENTION_INFO);
            if (attentionInfo != null) {
                name = attentionInfo.name;
                uid = attentionInfo.uid;
                area = attentionInfo.area;
            }
        }

        // Without a name the fragment cannot query anything, so the activity closes before
        // building it; the return also skips creating the share manager.
        if (TextUtils.isEmpty(name)) {
            finish();
            return;
        }
        mShareManager = new ShareManager(this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mRecordFragment = MyRecordFragment.newInstance(name, area, uid);
        // The bitmap is stored before show() so that getShareContent, called later for the chosen
        // platform, has an image to save.
        mRecordFragment.setMyListenser(new MyRecordFragment.shareClickListenser() {
            @Override
            public void shareBitMap(Bitmap bm) {
                shareBitMap = bm;
                mShareManager.show();
            }
        });
        // contentLayout serves as the anchor view when the unfollow popup is shown centred.
        contentLayout = (FrameLayout) findViewById(R.id.root_fragment);
        fragmentTransaction.replace(R.id.root_fragment, mRecordFragment);
        fragmentTransaction.commit();

        MobclickAgent.onEvent(this, UserPlayRecordDetailLuaActivity.class.getSimpleName(), "战绩查询详情lua");
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a visible popup from outliving its activity's window.
        if (mAttentionPop != null && mAttentionPop.isShowing()) {
            mAttentionPop.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated here only for the attention-list case; the follow/unfollow variant
        // is built in onPrepareOptionsMenu instead.
        fromAttention = getIntent().getBooleanExtra(ATTENTION, false);
        if (needShowAttention && fromAttention) {
            getMenuInflater().inflate(R.menu.actionbar_menu_user_play_record_detail, menu);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rebuilds the menu only when a follow menu is wanted, the screen was not opened from the
        // attention list, and a bound account uid exists; any other case leaves the menu
        // untouched.
        if (!needShowAttention || fromAttention || TextUtils.isEmpty(LolBindInfoManager.getTgpUid())) {
            return super.onPrepareOptionsMenu(menu);
        }
        // Follow state is re-read on every prepare, and the menu is cleared before inflating so
        // the title matches the current state.
        isAttention = AttentionListUtil.isAttention(this, name, area);
        menu.clear();
        getMenuInflater().inflate(R.menu.actionbar_menu_user_play_record_detail, menu);
        MenuItem item = menu.findItem(R.id.menu_attention);
        if (isAttention) {
            item.setTitle("取消关注");
        } else {
            item.setTitle("关注");
        }
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_attention) {
            // From the attention list the action is always an unfollow, and it goes through a
            // confirmation popup; any earlier popup is dismissed first.
            if (fromAttention) {
                if (mAttentionPop != null && mAttentionPop.isShowing()) {
                    mAttentionPop.dismiss();
                }
                mAttentionPop = new AttentionPop(this, "取消关注后该玩家会从关注列表中删除，是否取消关注？", onItemClick);
                mAttentionPop.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
            } else {
                // This branch is reached only through the menu built in onPrepareOptionsMenu,
                // which needs NEED_SHOW_ATTENTION; the second launcher sets that flag together
                // with attentionInfo.
                if (isAttention) {
                    item.setTitle("关注");
                    this.isAttention = false;
                    // Unfollow updates two stores: the history row keyed by server sn and name,
                    // then the first stored list entry whose name and area both match.
                    UserLolHistoryDBTask.removeAttentionHistroy(LOLParse.getServerSn(LOLParse.getAreaById(attentionInfo.area)), attentionInfo.name);
                    ArrayList<AttentionInfo> list = AttentionListUtil.getAttentionList(this, Utils.getMD5Str(LolBindInfoManager.getTgpUid()));
                    for (AttentionInfo info : list) {
                        if (info.name.equals(attentionInfo.name) && info.area.equals(attentionInfo.area)) {
                            list.remove(info);
                            // Breaking right after the removal stops the loop before it advances
                            // the iterator of the list it just changed.
                            break;
                        }
                    }
                    AttentionListUtil.saveAttention(this, list, LolBindInfoManager.getTgpUid());
                } else {
                    ArrayList<AttentionInfo> list = AttentionListUtil.getAttentionList(this, Utils.getMD5Str(LolBindInfoManager.getTgpUid()));
                    // Caps the list at 30 entries; returning early leaves the title and
                    // isAttention unchanged.
                    if (list.size() >= 30) {
                        ToastUtil.showToast("最多可以添加30个关注");
                        return super.onOptionsItemSelected(item);
                    }
                    // fn and sn are resolved once and written both to the history table and to the
                    // entry before it is added to the list.
                    String fn = LOLParse.getAreaById(attentionInfo.area);
                    String sn = LOLParse.getServerSn(fn);
                    item.setTitle("取消关注");
                    isAttention = true;
                    UserLolHistoryDBTask.saveLOLAttentionHistroy(fn, sn, attentionInfo.name);
                    attentionInfo.fn = fn;
                    attentionInfo.sn = sn;
                    list.add(attentionInfo);
                    // Type 0 orders by id, highest first: ids 5 and 9 give compare = 9 - 5 = 4, so
                    // the entry with id 9 comes first.
                    Collections.sort(list, new AttentionSort(0));
                    AttentionListUtil.saveAttention(this, list, LolBindInfoManager.getTgpUid());
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPlatformAction(ShareEnum.ActionType actionType, ShareEnum.PlatformType platform) {
        ShareDialog shareHelper = new ShareDialog();
        shareHelper.setReportListener(new ShareDialog.ReportListener() {
            @Override
            public void shareReport() {
                doShareReport();
            }
        });
        shareHelper.handlePlatformAction(this, actionType, platform);
    }

    private void doShareReport() {
        // The share is reported only for a logged-in user, tagged with type "user_play_record".
        if (AppEngine.getInstance().getUserInfoHelper().isLogin()) {
            TopicDao topicDao = new TopicDao();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("params[type]", "user_play_record");
            topicDao.shareReport(params, 0);
        }
    }

    private void shareComplete(ShareEnum.PlatformType type) {
        // COPY_LINK shows a copy-success toast, MORE shows nothing, and every other platform shows
        // a share-success toast.
        switch (type) {
            case COPY_LINK:
                ToastUtil.showToast(getString(R.string.copy_success));
                break;
            case MORE:
                break;
            default:
                ToastUtil.showToast(getString(R.string.share_success));
                break;
        }
    }

    @Override
    public ShareContentModel getShareContent(ShareEnum.PlatformType platform) {
        ShareContentModel shareContentModel = new ShareContentModel();
        // Platforms are compared by enum name. Only Q_ZONE, WX_MOMENTS, MORE and SINA_WEIBO get a
        // title, title URL and text; every platform gets the site fields and the image.
        if (ShareEnum.PlatformType.Q_ZONE.name().equals(platform.name())
                || ShareEnum.PlatformType.WX_MOMENTS.name().equals(platform.name())
                || ShareEnum.PlatformType.MORE.name().equals(platform.name())
                || ShareEnum.PlatformType.SINA_WEIBO.name().equals(platform.name())) {
            shareContentModel.setTitle("我的战绩");
            shareContentModel.setTitleUrl("http://www.share-site.example");
            shareContentModel.setText("战绩查询");
        }
        shareContentModel.setSite("掌游宝");
        shareContentModel.setSiteUrl("http://www.share-site.example");
        // The image path comes from saving the bitmap last handed over by the fragment.
        shareContentModel.setImagePath(AndroidApiUtils.saveBitmapFile(shareBitMap));
        return shareContentModel;
    }

    /**
     * Comparator for attention entries: type 1 orders by tier rank and then queue value, and every
     * other type orders by id in descending order.
     */
    public class AttentionSort implements Comparator<AttentionInfo> {
        private int type = 0;

        public AttentionSort(int type) {
            this.type = type;
        }

        @Override
        public int compare(AttentionInfo lhs, AttentionInfo rhs) {
            int i = 0;
            try {
                if (type == 1) {
                    // An entry missing tier or queue defaults to tier -1 and queue 0.
                    int tier1 = -1;
                    int queue1 = 0;
                    if (lhs.tier != null && lhs.queue != null) {
                        tier1 = Integer.valueOf(lhs.tier);
                        queue1 = Integer.valueOf(lhs.queue);
                    }
                    int tier2 = -1;
                    int queue2 = 0;
                    if (rhs.tier != null && rhs.queue != null) {
                        tier2 = Integer.valueOf(rhs.tier);
                        queue2 = Integer.valueOf(rhs.queue);
                    }
                    // The tier comparison is skipped when either tier index is not below
                    // tierSort.length, so the queue difference alone decides.
                    if (tier1 < LolTierUtil.tierSort.length && tier2 < LolTierUtil.tierSort.length) {
                        i = LolTierUtil.tierSort[tier1] - LolTierUtil.tierSort[tier2];
                    }
                    // On equal tier rank, a lower queue value sorts first: queues 1 and 3 give 1 -
                    // 3 = -2, so the queue-1 entry comes first.
                    if (i == 0) {
                        i = queue1 - queue2;
                    }
                } else {
                    i = (int) (rhs.id - lhs.id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return i;
        }
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // The fragment is null when onCreate returned early without a name, hence the guard before
        // passing on the theme change.
        if (mRecordFragment != null) {
            mRecordFragment.onThemeChange();
        }
    }
}
