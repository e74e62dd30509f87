/*
 * Lists the ringtones returned for roleid and lets the user play one or set it as a phone sound.
 * initRingData posts roleid to the ring API and binds the parsed result to a MoreRingListAdapter
 * that is handed eventHandler. Messages on eventHandler carry an action in what and a list
 * position in arg1. Once storage permission is granted, a play action streams the ring through the
 * single shared MediaPlayer while caching the file, and a set action opens a three-choice dialog.
 * The dialog's choice caches the file on a worker thread and passes it to RingHelper, reading the
 * position kept in pos.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evvenix.base.ThemeUtil;
import com.evvenix.dialogs.AnzoUiDialog8Fragment;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.model.RingModel;
import com.evvenix.lol.toolbox.image.FileSDCache;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.adapter.MoreRingListAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.permission.PermissionListener;
import com.evvenix.permission.PermissionManager;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.toolbox.RingHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeroRingListFragment extends BaseFragment implements IPullToRefreshRetryListener {
    View mView;
    HeroTabHostActivityLol mActivity;
    /**
     * Last parsed response; the handler and the dialog index into its data with pos.
     */
    private RingModel mRingModel;

    //点击弹出对话框(0)的点击事件
    private Handler eventHandler;
    private AnzoUiDialog8Fragment mSkinRingListDialog;
    LinearLayout mRootLinearlayout;
    FrameLayout mPullreFreshListLayout;
    protected PullToRefreshListView mPullToRefreshListView;
    RelativeLayout mRelativeLayout;
    private MoreRingListAdapter mMoreRingListAdapter;
    /**
     * Position from the latest message's arg1. The dialog's click reads it later, so a newer
     * message changes which ring the dialog acts on.
     */
    private int pos;
    private String roleid;
    /**
     * One player is shared by every play request. It is reset before each new source and is
     * stopped and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private LoadingProgressUtil loadingProgress;
    /**
     * Action codes that eventHandler expects in msg.what.
     */
    private final int SET_RING_MSG = 1;
    private final int PLAY_RING_MSG = 2;
    /**
     * Cleared when the server returns an empty page and set again on pull-down.
     */
    protected boolean mIsRingLoadMore = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent. initRing later looks up the list views inside this view, so
        // this must run before onActivityCreated.
        mView = inflater.inflate(R.layout.global_ring_list_layout, null);
        return mView;
    }

    /**
     * The handler is created here, so it uses the looper of the thread that constructs the
     * fragment. Every message first asks for storage permission, and the action runs only in
     * onSucceed.
     */
    public HeroRingListFragment() {
        // 点击事件处理
        eventHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                if (msg != null) {
                    final int code = msg.what;
                    // Stored before the permission prompt, so both the callback and the later
                    // dialog see this position.
                    pos = msg.arg1;
                    PermissionManager.Storage(getActivity(), new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            // 权限申请成功回调。

                            switch (code) {
                                case SET_RING_MSG:
                                    showOperateDialog();
                                    // The size check keeps the analytics event from reading a
                                    // position outside the loaded data.
                                    if (mRingModel != null && mRingModel.getData() != null && mRingModel.getData().size() > pos) {
                                        if (mRingModel.getData().get(pos) != null) {
                                            MobclickAgent.onEvent(mActivity, "SetHeroRing", mRingModel.getData().get(pos).getName());
                                        }
                                    }
                                    break;
                                case PLAY_RING_MSG:
                                    if (mRingModel != null && mRingModel.getData() != null && mRingModel.getData().size() > pos) {
                                        if (mRingModel.getData().get(pos) != null) {
                                            MobclickAgent.onEvent(mActivity, "PlayHeroRing", mRingModel.getData().get(pos).getName());
                                        }
                                    }
                                    // Shown while the ring plays; the completion listener set in
                                    // onActivityCreated hides it.
                                    if (loadingProgress != null) {
                                        loadingProgress.show();
                                    }
                                    // Caches the file in the background. Playback below does not
                                    // wait for it and streams the URL directly.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mRingModel != null && mRingModel.getData() != null && mRingModel.getData().size() > pos) {
                                                if (mRingModel.getData().get(pos) != null)
                                                    FileSDCache.getFile(mRingModel.getData().get(pos).getPath_url(), FileSDCache.AUDIO_KIND);
                                            }

                                        }
                                    }).start();
                                    String filePath = mRingModel.getData().get(pos).getPath_url();
                                    // reset returns the player to its idle state, so a new data
                                    // source can be set even while an earlier ring is playing.
                                    mediaPlayer.reset();//重置为初始状态

                                    try {
                                        mediaPlayer.setDataSource(filePath);
                                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                        // prepareAsync returns at once; the prepared listener then
                                        // starts playback and redraws the list rows.
                                        mediaPlayer.prepareAsync();
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            public void onPrepared(MediaPlayer player) {
                                                player.start();
                                                mMoreRingListAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> grantPermissions) {
                            // 权限申请失败回调。
                            ToastUtil.showToast("未授权存储权限，无法使用该功能");
                        }
                    });
                }
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a HeroTabHostActivityLol, otherwise this cast throws. The roleid used
        // for requests is read from that activity.
        mActivity = (HeroTabHostActivityLol) getActivity();
        loadingProgress = new LoadingProgressUtil(mActivity);
        mSkinRingListDialog = AnzoUiDialogManager.initDialog8();
        roleid = mActivity.roleid;
        // Hides the indicator that was shown when playback was requested.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (loadingProgress != null) {
                    loadingProgress.hide();
                }
            }
        });
        // Hides the indicator held by the host activity class, if there is one.
        if (HeroTabHostActivityLol.lpUtil != null) {
            HeroTabHostActivityLol.lpUtil.hide();
        }
        initRing();
        MobclickAgent.onEvent(mActivity, "HeroAroundCata", "英雄周边铃声");
    }

    @Override
    public void onHiddenChanged(boolean isHide) {
        super.onHiddenChanged(isHide);
        // stop leaves the player needing a reset, and the play path always resets it before
        // setting a new source.
        if (isHide) {
            mediaPlayer.stop();
        }
    }


    @Override
    public void onDestroy() {
        // After release the player cannot be used again. Removing queued messages keeps the
        // handler from starting work for a destroyed fragment.
        mediaPlayer.stop();
        mediaPlayer.release();
        if (eventHandler != null) {
            eventHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestRetry() {
        // Both retries reload page 1, because initRingData always requests that page.
        initRingData();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        initRingData();
    }

    public void initRing() {
        mRootLinearlayout = (LinearLayout) mView.findViewById(R.id.root_layout_ring);
        mPullreFreshListLayout = (FrameLayout) mView.findViewById(R.id.pull_refresh_list_layout);
        mPullToRefreshListView = (PullToRefreshListView) mView.findViewById(R.id.pull_refresh_list);
        // Pull-down stamps the current date and time as the last-updated label and reloads;
        // pull-up does nothing.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mIsRingLoadMore = true;
                initRingData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }

        });

        // With pulling disabled, data loads through the initRingData call below and through the
        // retry callbacks.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // The loading view stands in for the list until it has rows.
        mPullToRefreshListView.setEmptyView(mLoadingView);
        // 列表点击事件
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The list takes no action on a row tap.
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
            }

        });
        initRingData();
    }

    /**
     * Setting system sounds needs WRITE_SETTINGS, which from API 23 is granted on a system
     * settings page rather than through a runtime prompt. When access is missing, it opens that
     * page for this package with request code 1011 and returns false, so the user must tap again
     * after granting. Below API 23 it always returns true.
     */
    public boolean checkPermission() {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getContext())) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + AndroidApiUtils.getPackageName()));
                startActivityForResult(intent, 1011);
                return false;
            }
            return true;
        } else {
            return true;
        }

    }


    /**
     * 点击弹出对话框(0)
     */
    public void showOperateDialog() {
        // Without write-settings access the dialog is not shown at all.
        if (checkPermission()) {
            ArrayList<String> items = new ArrayList<String>(3);
            items.add("设为来电铃声");
            items.add("设为通知铃声");
            items.add("设为闹钟铃声");
            // The single dialog instance is dismissed before it is reconfigured, so its title,
            // items and listener are replaced together.
            if (mSkinRingListDialog.isShowing()) {
                mSkinRingListDialog.dismiss();
            }
            mSkinRingListDialog.setContentMessage("设置铃声");
            mSkinRingListDialog.setItemList(items);

            mSkinRingListDialog.setOnItemClickListener(new AnzoUiDialog8Fragment.OnItemClickListener() {

                @Override
                public void onItemClick(final int index) {
                    // Reads pos at tap time, so the dialog acts on the position from the latest
                    // message.
                    final String name = mRingModel.getData().get(pos).getName();
                    // The + "" turns a null URL into the text "null".
                    final String url = mRingModel.getData().get(pos).getPath_url() + "";

                    // getFile downloads a ring that is not cached yet, so this runs on a worker
                    // thread.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            // Uses the same arguments as the prefetch in PLAY_RING_MSG, so both
                            // refer to the same cached file.
                            String filePath = FileSDCache.getFile(url, FileSDCache.AUDIO_KIND);

                            // The index follows the item order above (incoming call, notification,
                            // alarm) and is passed to RingHelper as 1, 2 and 4. Any other index
                            // does nothing.
                            switch (index) {
                                case 0:
                                    RingHelper.setRing(mActivity, 1, filePath, name);
                                    break;
                                case 1:
                                    RingHelper.setRing(mActivity, 2, filePath, name);
                                    break;
                                case 2:
                                    RingHelper.setRing(mActivity, 4, filePath, name);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).start();
                }
            });
            mSkinRingListDialog.showStyleDialog(mActivity);
        }
    }

    /**
     * 刷新
     */
    private void initRingData() {
        // Always requests the first page for roleid.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[roleid]", roleid);
        params.put("params[page]", "1");
        LolGameDao.post(getActivity(), LolClientApi.GET_HERO_RING_URL, params, new LolApiListener() {
            @Override
            public void onResponse(String jsonRet) {
                RingModel parser = (RingModel) LolClientApi.parseJsonObject(jsonRet, RingModel.class);

                // An empty page ends loading more: the footer is removed, the flag is cleared and
                // the loading view is hidden.
                if (parser != null && parser.getData().isEmpty()) {
                    ToastUtil.showToast("已经没有铃声了");
                    mPullToRefreshListView.removeFooter();
                    mIsRingLoadMore = false;
                    mPullToRefreshListView.onRefreshComplete();
                    mLoadingView.setVisibility(View.GONE);
                } else {
                    // The first response, or any response while on page 1, replaces the model and
                    // builds a new adapter wired to eventHandler; later pages append to the
                    // adapter's model. Example: a first load of 10 rings creates the adapter, and
                    // a page of 5 arriving with pageNum 2 grows the list to 15. A null parse
                    // result only ends the refresh.
                    if ((mRingModel == null || pageNum == 1) && parser != null) {
                        mRingModel = parser;
                        mMoreRingListAdapter = new MoreRingListAdapter(mActivity, mRingModel, eventHandler);
                        mPullToRefreshListView.setAdapter(mMoreRingListAdapter);
                    } else if (parser != null) {
                        mMoreRingListAdapter.getRingModel().getData().addAll(parser.getData());
                        mMoreRingListAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onStart() {
                // Shows the loading state for the current page.
                mPullToRefreshListView.onStart(mLoadingView, pageNum);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the retry view with this fragment as its listener, so a retry lands in
                // onRequestRetry or onRequestLoadMoreRetry.
                mPullToRefreshListView.onFailure(mRetryView, HeroRingListFragment.this, pageNum);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports fragment visibility to the analytics agent; paired with onPause.
        UMengAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengAgent.onFragmentPause(this);
    }

    /**
     * Reapplies themed background attributes to the containers and redraws the rows so they pick
     * up the new colours.
     */
    public void onThemeChange() {
        ThemeUtil.setBackGroundColor(R.attr.b_3, mRootLinearlayout);
        ThemeUtil.setBackGroundColor(R.attr.b_2, mPullreFreshListLayout);
        ThemeUtil.setBackGroundColor(R.attr.b_3, mRelativeLayout);
        if (mMoreRingListAdapter != null) {
            mMoreRingListAdapter.notifyDataSetChanged();
        }
    }
}
