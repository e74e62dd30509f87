/*
 * Shows a hero's extras on two swipeable pages: a ring list and a grid of skins. onActivityCreated
 * builds the two tabs and posts a 200 ms message whose handler builds the ViewPager. That handler
 * then loads only the starting page 100 ms later; the skin page starts when the "from" argument is
 * "discount", otherwise the ring page. pageVist records which pages have loaded, so the
 * page-change listener fills each remaining page the first time it is shown. Ring rows send
 * messages to eventHandler, which either streams the ring through the shared MediaPlayer or opens
 * a dialog that downloads the file and sets it as a ring on a worker thread. Tapping a skin opens
 * the same reusable dialog, which offers wallpaper, 3D model or video screens.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.evvenix.base.ThemeUtil;
import com.pelrodex.view.dialog.Params;
import com.pelrodex.view.dialog.AnzoUiDialog8Fragment;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.heromodel.activity.Hero3DModelNewActivityLol;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.dao.LolApiListener;
import com.evvenix.lol.dao.LolGameDao;
import com.evvenix.lol.model.HeroSkinPaperModel;
import com.evvenix.lol.model.RingModel;
import com.evvenix.lol.toolbox.image.FileSDCache;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.adapter.MoreRingListAdapter;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.activity.WallSwitcher;
import com.evvenix.manager.AnzoUiDialogManager;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.toolbox.RingHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 英雄周边页面Fragment，包含铃声和皮肤两个ViewPager子页面
 */
public class HeroAroundFragment extends BaseFragment implements ISimpleDialogListener, IPullToRefreshRetryListener {
    /**
     * Index 0 holds the ring page view and index 1 the skin page view, both added by
     * InitViewPager. initRing and initSkin look their views up by these indices, so they can only
     * run after InitViewPager.
     */
    private List<View> listViews = new ArrayList<View>();
    private ViewPager mPager;
    /**
     * Holds one entry per tab, added in tab order by InitTextView. An entry is true once that
     * page's data load has been started, or when the page is the one selected at start.
     */
    private ArrayList<Boolean> pageVist = new ArrayList<Boolean>(); //页面初始访问标志
    private LinearLayout mMenuLinerLayout;
    private LinearLayout infolist;
    /**
     * Updated by onPageSelected. onPositiveButtonClicked uses it to mark the skin page as visited.
     */
    private int currPage = 0;
    private ArrayList<View> mTabViews = new ArrayList<View>();
    protected PullToRefreshListView mPullToRefreshListView;
    private MoreRingListAdapter mMoreRingListAdapter;
    /**
     * Backs the ring adapter. It is replaced only when a response is not appended. eventHandler
     * and the set-ring dialog index into its getData() by list position.
     */
    private RingModel mRingModel;
    private ViewAnimator loadAnimator;
    private int ringPage = 1;
    private GridView skinGrid;
    private SkinModelAdapter skinModelAdapter;
    /**
     * Holds one map per skin with the keys "pic_url" and "pic_thumb_url", in the same order as
     * heroSkinModels. Because of that order, a grid position can be passed straight to
     * WallSwitcher as "index".
     */
    private ArrayList<Map<String, Object>> gridItems;
    private ArrayList<HeroSkinPaperModel.HeroSkinPaperMasterModel> heroSkinModels;
    /**
     * One player shared by the ring handlers. The prepared listener starts a ring once it has
     * buffered; the completion listener hides the loading progress when a ring ends.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private LoadingProgressUtil loadingProgress;
    private String roleid;
    /**
     * A single dialog is shared by the ring and skin actions. Each show call first dismisses it if
     * it is open, then replaces its message, its items and its click listener.
     */
    private AnzoUiDialog8Fragment mSkinRingListDialog;    //铃声、皮肤操作对话框

    /**
     * eventHandler switches on these two what values. msg.arg1 carries the ring's position in the
     * list.
     */
    private final int SET_RING_MSG = 1;//设置铃声消息
    private final int PLAY_RING_MSG = 2;//播放铃声消息
    View mView;
    HeroTabHostActivity mActivity;
    LinearLayout mRootLinearlayout;
    FrameLayout mPullreFreshListLayout;
    RelativeLayout mRelativeLayout;
    View mRetryViewShin;
    /**
     * Set when SET_RING_MSG arrives. The set-ring dialog reads it when an item is clicked, not
     * when the dialog opens.
     */
    private int pos;//当前操作铃声位置
    private MoreRingListAdapter ringSimpleAdapter;
    /**
     * Cleared when a response comes back with an empty ring list. A pull-down refresh sets it back
     * to true.
     */
    protected boolean mIsRingLoadMore = true;//列表是否还有铃声
    /**
     * Filled from the "from" argument. The value "discount" makes the skin tab the starting page;
     * any other value, or no argument, starts on the ring tab.
     */
    private String mFrom = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so that onActivityCreated, InitViewPager and initSkin can look up
        // views in it later.
        mView = inflater.inflate(R.layout.fragment_hero_around_layout, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be a HeroTabHostActivity. Its heroId becomes roleid, which
        // is sent with both the ring request and the skin request.
        mActivity = (HeroTabHostActivity) getActivity();
        loadingProgress = new LoadingProgressUtil(mActivity);
        mSkinRingListDialog = AnzoUiDialogManager.initDialog8();
        roleid = mActivity.heroId;
        mMenuLinerLayout = (LinearLayout) mView.findViewById(R.id.linearLayoutMenu);
        infolist = (LinearLayout) mView.findViewById(R.id.root_layout);
        if (getArguments() != null) {
            mFrom = getArguments().getString("from");
        }
        InitTextView();
        // Pager setup is deferred by posting a message to mHandler. Any message on mHandler builds
        // the pager, and only this one is sent.
        mHandler.sendEmptyMessageDelayed(0, 200);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A ring that finishes buffering after the fragment was hidden is not started.
                if (!isHidden()) {
                    mp.start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (loadingProgress != null) {
                    loadingProgress.hide();
                }
            }
        });
        // The host's loading dialog is closed once this fragment has finished its own setup.
        if (mActivity.loadingDialog != null) {
            mActivity.loadingDialog.dismiss();
        }
        MobclickAgent.onEvent(mActivity, "HeroAllFragment", "英雄周边");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Playback stops when the fragment is hidden. The prepared listener also checks
            // isHidden, so a ring that finishes buffering afterwards stays silent.
            mediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        // The player is stopped and released here and cannot be used again. Clearing
        // eventHandler's queue keeps a pending PLAY_RING_MSG from reaching the released player.
        mediaPlayer.stop();
        mediaPlayer.release();
        eventHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //初始化顶部标签
    private void InitTextView() {
        // The tab order must match the page indices: 0 is rings and 1 is skins.
        String[] textName = {"铃声", "3D皮肤"};
        mTabViews.clear();
        mMenuLinerLayout.removeAllViews();
        for (int i = 0; i < textName.length; i++) {
            boolean initState = false;
            View mTabView = LayoutInflater.from(mActivity).inflate(
                    R.layout.tab_view_t1_t7, null);
            TextView mTabtext;
            View mTabLine;
            mTabtext = (TextView) mTabView
                    .findViewById(R.id.tab_title);
            mTabLine = mTabView.findViewById(R.id.tab_line);
            mTabtext.setText(textName[i]);


            // Each tab gets weight 1, so the two tabs split the menu width equally.
            mTabView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1f));

            mTabViews.add(mTabView);
            mMenuLinerLayout.addView(mTabView);

            // A tab click only moves the pager. Highlighting and loading happen in
            // MyOnPageChangeListener.
            mTabView.setOnClickListener(new MyOnClickListener(i));

            // The starting tab is highlighted here and its pageVist entry is set to true. The
            // starting page is loaded by InitViewPager's delayed post, and the true entry keeps
            // onPageSelected from loading it a second time.
            if ("discount".equals(mFrom)) {
                if (i == 1) {
                    mTabtext.setSelected(true);
                    mTabLine.setVisibility(View.VISIBLE);
                    initState = true;
                }
            } else {
                if (i == 0) {
                    mTabtext.setSelected(true);
                    mTabLine.setVisibility(View.VISIBLE);
                    initState = true;
                }
            }
            pageVist.add(initState);
        }
    }
    /**
     * Created with no Looper, so it runs on the thread that builds the fragment. Every message it
     * receives calls InitViewPager.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InitViewPager();
        }
    };

    //初始化ViewPager和子页面
    private void InitViewPager() {
        // Both page views are inflated here but left empty. Their views are wired and filled
        // later, when initRing or initSkin runs for that page.
        mPager = (ViewPager) mView.findViewById(R.id.hero_around_vPager);
        mActivity.getLayoutInflater();
        LayoutInflater from = LayoutInflater.from(mActivity);
        View listitem = from.inflate(R.layout.global_ring_list_layout, null,
                false);
        View listitemSkin = from.inflate(R.layout.global_skin_list, null,
                false);
        loadAnimator = (ViewAnimator) listitemSkin.findViewById(R.id.load_animator);
        listViews.add(listitem);
        listViews.add(listitemSkin);
        mPager.setAdapter(new ViewPagerAdapter(listViews));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // This check picks the same starting page as InitTextView. Only that page is loaded, 100
        // ms later; the other page loads the first time it is selected.
        if ("discount".equals(mFrom)) {
            mPager.setCurrentItem(1);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initSkin();
                }
            }, 100);
        } else {
            mPager.setCurrentItem(0);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initRing();
                }
            }, 100);
        }

    }

    /**
     * Keeps the tab highlight in step with the current page and starts each page's first load.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            currPage = arg0;
            // Exactly one tab ends up selected with its underline showing: the tab whose index
            // equals the new page.
            for (int i = 0; i < mTabViews.size(); i++) {
                View itemView = mTabViews.get(i);
                TextView itemViewText = (TextView) itemView
                        .findViewById(R.id.tab_title);
                View itemViewLine = itemView.findViewById(R.id.tab_line);
                if (arg0 != i) {
                    itemViewText.setSelected(false);
                    itemViewLine.setVisibility(View.GONE);
                } else {
                    itemViewText.setSelected(true);
                    itemViewLine.setVisibility(View.VISIBLE);
                }
            }
            // The ring page loads only on its first visit. After that, pageVist[0] is true and the
            // existing list is kept.
            if (arg0 == 0) {
                Log.i("visit page0 arg0", pageVist.get(arg0) + "");
                if (!pageVist.get(arg0)) {
                    initRing();//初始化铃声页面信息
                }
                pageVist.set(arg0, true);
                MobclickAgent.onEvent(mActivity, "HeroAroundCata", "英雄周边铃声");
            } else if (arg0 == 1) {
                if (!pageVist.get(arg0)) {
                    // Off Wi-Fi the skin page asks before loading. The dialog reports back under
                    // request code 42, and no second dialog stacks while one is open (a dialog
                    // closed by back or an outside tap is gone too). pageVist stays false until
                    // the user accepts, so each visit asks again until then.
                    boolean b = NetworkUtil.getCurrentNetType().compareTo("wifi") != 0;
                    if (b && getChildFragmentManager().findFragmentByTag("custom-tag") == null) {
                        SimpleDialogFragment.createBuilder(mActivity,
                                getChildFragmentManager()).setTitle(R.string.dialog_tip_title).setMessage(
                                R.string.skin_paper_no_wifi_tips).setPositiveButtonText(R.string.positive_button)
                                .setRequestCode(42).setNegativeButtonText(R.string.negative_button).setRequestCode(42)
                                .setTag("custom-tag").setTargetFragment(HeroAroundFragment.this, 42).show();
                    } else if ((NetworkUtil.getCurrentNetType().compareTo("wifi")) == 0) {
                        initSkin();//初始化皮肤页面信息
                        pageVist.set(arg0, true);
                    }
                }
                MobclickAgent.onEvent(mActivity, "HeroAroundCata", "英雄周边壁纸");
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.d("k", "onPageScrollStateChanged - " + arg0);
        }

    }

    //获取屏幕宽度的一半
    public int getTextWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels / 2;
    }

    /**
     * ViewPager点击事件
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * The tab index, which is also the pager page this listener selects.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }


    //铃声播放处理
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String url = (String) msg.obj;
                // prepare() blocks the handler's thread until the stream has buffered. Any failure
                // is swallowed, and the progress is still hidden afterwards.
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepare();//进行缓冲
                    mediaPlayer.start();
                } catch (Exception e) {

                }
            } else if (msg.what == 2) {
                ImageButton play = (ImageButton) msg.obj;
                play.setVisibility(View.VISIBLE);
            }
            Log.i("log", "asd");
            loadingProgress.hide();
        }

    }

    /**
     * Bound to the thread that creates the fragment, normally the main thread. It receives the
     * ring adapter's set and play requests.
     */
    private Handler eventHandler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // A null message maps to -1 and falls through to default.
            switch (null != msg ? msg.what : -1) {
                case SET_RING_MSG:

                    // The dialog is shown before pos is updated. This order works because the
                    // dialog's listener reads pos only when the user clicks an item.
                    showOperateDialog();
                    pos = msg.arg1;
                    if (mRingModel != null && mRingModel.getData() != null && mRingModel.getData().size() > pos
                            && mRingModel.getData().get(pos) != null) {
                        MobclickAgent.onEvent(mActivity, "SetHeroRing", mRingModel.getData().get(pos).getName());

                    }

                    break;
                case PLAY_RING_MSG:
                    if (mRingModel != null && mRingModel.getData() != null && mRingModel.getData().size() > pos
                            && mRingModel.getData().get(pos) != null) {
                        MobclickAgent.onEvent(mActivity, "PlayHeroRing", mRingModel.getData().get(pos).getName());
                    }
                    if (loadingProgress != null) {
                        loadingProgress.show();
                    }

                    // A background thread downloads the ring into the SD cache through
                    // FileSDCache.getFile. Meanwhile the player streams the same URL directly.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (mRingModel != null && mRingModel.getData() != null && mRingModel.getData().size() > msg.arg1
                                    && mRingModel.getData().get(msg.arg1) != null) {
                                FileSDCache.getFile(mRingModel.getData().get(msg.arg1).getPath_url(), FileSDCache.AUDIO_KIND);
                            }
                        }

                    }).start();
                    String path = mRingModel.getData().get(msg.arg1).getPath_url();
                    // MediaPlayer accepts setDataSource only in the idle state, so it is reset
                    // first. prepareAsync() buffers off this thread; the prepared listener starts
                    // playback.
                    mediaPlayer.reset();
                    try {

                        mediaPlayer.setDataSource(path);
                        mediaPlayer.prepareAsync();//进行缓冲
                    } catch (IOException e) {
                        // On failure the progress is hidden here. On success it stays visible
                        // until the completion listener hides it at the end of the ring.
                        e.printStackTrace();
                        loadingProgress.hide();
                    }

                    // Rows are redrawn after each play request.
                    mMoreRingListAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onRequestRetry() {
        initRingData();
    }

    @Override
    public void onRequestLoadMoreRetry() {
        initRingData();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode, Params params) {
        // 42 is the request code set on the no-Wi-Fi dialog. currPage is 1 while that dialog is
        // open, so the skin page is the one marked visited.
        if (requestCode == 42) {
            initSkin();//初始化皮肤页面信息
            pageVist.set(currPage, true);
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode, Params params) {
        if (requestCode == 42) {
            // Declining sends the user back to the ring tab.
            mPager.setCurrentItem(0);
        }
    }

    @Override
    public void onNeutralButtonClicked(int requestCode, Params params) {
    }

    /* ------------------------------------铃声逻辑 */

    /**
     * 初始化铃声列表页
     */
    public void initRing() {
        // All views come from page 0. Each call sets their listeners again and starts a new load.
        mRootLinearlayout = (LinearLayout) listViews.get(0).findViewById(R.id.root_layout_ring);
        mPullreFreshListLayout = (FrameLayout) listViews.get(0).findViewById(R.id.pull_refresh_list_layout);
        mPullToRefreshListView = (PullToRefreshListView) listViews.get(0).findViewById(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Do work to refresh the list here.
                ringPage = 1;
                mIsRingLoadMore = true;
                initRingData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // mLoadingView is inherited from BaseFragment and shows while the list has no rows.
        mPullToRefreshListView.setEmptyView(mLoadingView);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        initRingData();
    }

    /**
     * 初始化皮肤列表页
     */
    public void initSkin() {
        // initSkin can run from a delayed post or a dialog callback, so it does nothing if the
        // root view is not set.
        if (mView != null) {

            mRelativeLayout = (RelativeLayout) listViews.get(1).findViewById(R.id.root_layout_skin);
            skinGrid = (GridView) listViews.get(1).findViewById(R.id.skin_grid);
            // The retry view is looked up in the whole fragment layout, not only in the skin page.
            mRetryViewShin = mView.findViewById(R.id.global_retry_loading);
            mRetryViewShin.setVisibility(View.GONE);
            // Tapping retry hides the retry view and repeats the skin request.
            mRetryViewShin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRetryViewShin.setVisibility(View.GONE);
                    initSkinData();
                }
            });
            initSkinData();
        }
    }

    //显示铃声操作对话框
    public void showOperateDialog() {
        // The item order decides the index in the click listener: 0 sets the call ring, 1 the
        // notification ring and 2 the alarm. RingHelper receives these as 1, 2 and 4.
        ArrayList<String> ringArray = new ArrayList<String>(3);
        ringArray.add("设为来电铃声");
        ringArray.add("设为通知铃声");
        ringArray.add("设为闹钟铃声");


        if (mSkinRingListDialog.isShowing())
            mSkinRingListDialog.dismiss();
        mSkinRingListDialog.setContentMessage("设置铃声");
        mSkinRingListDialog.setItemList(ringArray);
        mSkinRingListDialog.setOnItemClickListener(new AnzoUiDialog8Fragment.ItemClickListener() {

            @Override
            public void onItemClick(final int index) {
                // name and url are read on the main thread at click time, using the current pos.
                // The + "" turns a null path URL into the string "null".
                final String name = mRingModel.getData().get(pos).getName();
                final String url = mRingModel.getData().get(pos).getPath_url() + "";
                // getFile downloads a ring that is not cached yet, so this runs on a worker thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Returns the path of the local file, downloading it first if it is not
                        // already cached.
                        String path = FileSDCache.getFile(url, FileSDCache.AUDIO_KIND);
                        switch (index) {
                            case 0:
                                RingHelper.setRing(mActivity, 1, path, name);
                                break;
                            case 1:
                                RingHelper.setRing(mActivity, 2, path, name);
                                break;
                            case 2:
                                RingHelper.setRing(mActivity, 4, path, name);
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

    //查看皮肤、视频
    public void showSkinOperateDialog(final HeroSkinPaperModel.HeroSkinPaperMasterModel mHeroSkinPaperMasterModel, final int imagePos) {
        // Options are added only when their data exists, so the option at index 1 is either the 3D
        // model or the video. Index 2 exists only when both are present, and then it is always the
        // video.
        List<String> mSkinList = new ArrayList<String>();
        mSkinList.add("查看皮肤壁纸");
        if (mHeroSkinPaperMasterModel.getObjPath() != null && mHeroSkinPaperMasterModel.getTexPath() != null) {
            mSkinList.add("查看3D模型");
        }
        if (mHeroSkinPaperMasterModel.getMovie_url() != null) {
            mSkinList.add("查看皮肤视频");
        }
        final String[] mSkinArray = mSkinList.toArray(new String[mSkinList.size()]);

        if (mSkinRingListDialog.isShowing())
            mSkinRingListDialog.dismiss();
        mSkinRingListDialog.setContentMessage("查看皮肤");
        mSkinRingListDialog.setItemList(mSkinList);
        mSkinRingListDialog.setOnItemClickListener(new AnzoUiDialog8Fragment.ItemClickListener() {

            @Override
            public void onItemClick(int index) {
                Bundle bundle = new Bundle();
                switch (index) {
                    case 0:
                        MobclickAgent.onEvent(mActivity, "HeroAroundPaper", mHeroSkinPaperMasterModel.getDisplayName());
                        Intent intent0 = new Intent(mActivity, WallSwitcher.class);
                        // The whole gridItems list is passed along with imagePos, so WallSwitcher
                        // opens at the tapped skin.
                        bundle.putSerializable("gridItems", gridItems);
                        intent0.putExtras(bundle);
                        intent0.putExtra("index", imagePos);
                        startActivity(intent0);
                        break;
                    case 1:
                        // The label at index 1 is compared to tell which action that slot holds
                        // for this skin.
                        if (mSkinArray[1].equals("查看3D模型")) {
                            // The 3D model needs a usable SD card; without one a toast is shown
                            // and nothing opens.
                            if (!Utils.isSDCardValid()) {
                                ToastUtil.showToast("未找到SD卡，无法查看模型");
                                return;
                            }
                            MobclickAgent.onEvent(mActivity, "HeroAround3DModel", mHeroSkinPaperMasterModel.getDisplayName());

                            bundle.putString("objUrl", mHeroSkinPaperMasterModel.getObjPath());
                            bundle.putString("texUrl", mHeroSkinPaperMasterModel.getTexPath());
                            bundle.putString("skinid", mHeroSkinPaperMasterModel.getId());
                            ActivityNavigator.next(mActivity, Hero3DModelNewActivityLol.class, bundle);
                        } else if (mSkinArray[1].equals("查看皮肤视频")) {
                            MobclickAgent.onEvent(mActivity, "HeroAroundSkinVideo", mHeroSkinPaperMasterModel.getDisplayName());
                            bundle.putString("url", mHeroSkinPaperMasterModel.getMovie_url());
                            bundle.putString("title", mHeroSkinPaperMasterModel.getDisplayName());
                            ActivityNavigator.startVideoPlayerActivity(mActivity, bundle);
                        }
                        break;
                    case 2:
                        MobclickAgent.onEvent(mActivity, "HeroAroundSkinVideo", mHeroSkinPaperMasterModel.getDisplayName());
                        bundle.putString("url", mHeroSkinPaperMasterModel.getMovie_url());
                        bundle.putString("title", mHeroSkinPaperMasterModel.getDisplayName());
                        // Only this video path adds an "itemid" extra; the index 1 video path does
                        // not.
                        bundle.putString("itemid", "skin_video" + mHeroSkinPaperMasterModel.getId());
                        ActivityNavigator.startVideoPlayerActivity(mActivity, bundle);

                        break;
                    default:
                        break;
                }

            }
        });
        mSkinRingListDialog.showStyleDialog(mActivity);

    }

    /**
     * 加载铃声数据
     */
    private void initRingData() {
        // The request carries the hero's roleid and a page value fixed at "1".
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("params[roleid]", roleid);
        datas.put("params[page]", "1");

        LolGameDao.post(getActivity(), LolClientApi.GET_HERO_RING_URL, datas, new LolApiListener() {

            @Override
            public void onStart() {
                // pageNum, mLoadingView and mRetryView are inherited from BaseFragment.
                mPullToRefreshListView.onStart(mLoadingView, pageNum);
            }

            @Override
            public void onResponse(String response) {
                RingModel ringModel = LolClientApi.parseJsonObject(response, RingModel.class);

                // An empty list means there are no more rings. The footer is removed,
                // mIsRingLoadMore is cleared and the loading view is hidden.
                if (ringModel != null && ringModel.getData().isEmpty()) {
                    ToastUtil.showToast("已经没有铃声了");
                    mPullToRefreshListView.removeFooter();
                    mIsRingLoadMore = false;
                    mPullToRefreshListView.onRefreshComplete();
                    mLoadingView.setVisibility(View.GONE);
                } else {
                    // When a model exists and pageNum is not 1, the new rings are appended to the
                    // adapter's own model. Otherwise the model is replaced and a new adapter,
                    // bound to eventHandler, is set on the list.
                    if (mRingModel != null && pageNum != 1 && ringModel != null) {
                        mMoreRingListAdapter.getRingModel().getData().addAll(ringModel.getData());
                        mMoreRingListAdapter.notifyDataSetChanged();
                    } else if (ringModel != null) {
                        mRingModel = ringModel;
                        mMoreRingListAdapter = new MoreRingListAdapter(mActivity, mRingModel, eventHandler);
                        mPullToRefreshListView.setAdapter(mMoreRingListAdapter);
                    }
                    mPullToRefreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the retry view is shown with this fragment as its listener, so a
                // retry calls onRequestRetry or onRequestLoadMoreRetry.
                mPullToRefreshListView.onFailure(mRetryView, HeroAroundFragment.this, pageNum);
            }

        });
    }

    /**
     * 加载皮肤数据
     */
    private void initSkinData() {
        HashMap<String, String> datas = new HashMap<String, String>();
        datas.put("params[roleid]", roleid);
        LolGameDao.post(getActivity(), LolClientApi.GET_SKINPAPER_URL, datas,
                new LolApiListener() {

                    @Override
                    public void onStart() {
                        // Child 1 of the animator shows while the request runs. Child 0 comes back
                        // after a response or an error.
                        loadAnimator.setDisplayedChild(1);
                    }

                    @Override
                    public void onResponse(String response) {
                        HeroSkinPaperModel heroSkinModel = LolClientApi
                                .parseJsonObject(response,
                                        HeroSkinPaperModel.class);
                        if (heroSkinModel != null && heroSkinModel.getData() != null) {
                            // heroSkinModels and gridItems are rebuilt together so that their
                            // indices stay aligned.
                            heroSkinModels = heroSkinModel.getData();
                            gridItems = new ArrayList<Map<String, Object>>();
                            for (int i = 0; i < heroSkinModels.size(); i++) {
                                HeroSkinPaperModel.HeroSkinPaperMasterModel sModel = heroSkinModels
                                        .get(i);
                                Map<String, Object> listItem = new HashMap<String, Object>();
                                listItem.put("pic_url", sModel.getPic_url());
                                listItem.put("pic_thumb_url",
                                        sModel.getPic_thumb_url());
                                gridItems.add(listItem);
                            }
                            skinModelAdapter = new SkinModelAdapter();
                            // The grid exists only after initSkin has run, hence the null check.
                            if (skinGrid != null) {
                                skinGrid.setAdapter(skinModelAdapter);
                            }
                        } else {
                            ToastUtil.showToast("壁纸列表获取失败");
                        }
                        loadAnimator.setDisplayedChild(0);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadAnimator.setDisplayedChild(0);
                        // On failure the retry view is shown; tapping it runs initSkinData again.
                        mRetryViewShin.setVisibility(View.VISIBLE);
                    }

                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // These calls report the fragment's resume and pause to the analytics session.
        UMengAgent.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengAgent.onFragmentPause(this);
    }

    /**
     * Reapplies the theme background attributes to the containers. It then redraws both adapters
     * so that their rows pick up the new colors as well.
     */
    public void onThemeChange() {
        ThemeUtil.setBackGroundColor(R.attr.b_15, mMenuLinerLayout);
        ThemeUtil.setBackGroundColor(R.attr.b_3, infolist);
        ThemeUtil.setBackGroundColor(R.attr.b_3, mPager);
        ThemeUtil.setBackGroundColor(R.attr.b_3, mRootLinearlayout);
        ThemeUtil.setBackGroundColor(R.attr.b_2, mPullreFreshListLayout);

        ThemeUtil.setBackGroundColor(R.attr.b_3, mRelativeLayout);

        if (mMoreRingListAdapter != null) {
            mMoreRingListAdapter.notifyDataSetChanged();
        }
        if (skinModelAdapter != null) {
            skinModelAdapter.notifyDataSetChanged();
        }
    }

    /*-----------------------------皮肤系列-结束点-----------------------------*/
    /*----------------------------皮肤GV适配器----------------------------*/
    private class SkinModelAdapter extends BaseAdapter {


        /**
         * Images are cached on disk and in memory, and skin_default is shown while an image loads
         * or when its URI is empty.
         */
        public final DisplayImageOptions imageOption = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .showImageOnLoading(R.drawable.skin_default)
                .showImageForEmptyUri(R.drawable.skin_default).build();

        @Override
        public int getCount() {
            // The adapter is created only after heroSkinModels has been assigned in initSkinData.
            return heroSkinModels.size();
        }

        @Override
        public HeroSkinPaperModel.HeroSkinPaperMasterModel getItem(int position) {

            // Returns null for a position that is out of range.
            return heroSkinModels != null && heroSkinModels.size() > position ? heroSkinModels.get(position) : null;

        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // When the position is out of range or its model is null, convertView is returned
            // without being bound.
            if (heroSkinModels.size() > position) {
                final HeroSkinPaperModel.HeroSkinPaperMasterModel hsmodel = heroSkinModels.get(position);
                if (hsmodel != null) {
                    ViewHolder viewHolder = null;
                    if (convertView == null) {
                        convertView = LayoutInflater
                                .from(parent.getContext())
                                .inflate(R.layout.global_skin_model_cell_layout,
                                        parent, false);
                        viewHolder = new ViewHolder();
                        viewHolder.iv = (ImageView) convertView
                                .findViewById(R.id.skin_img);
                        viewHolder.skin_name = (TextView) convertView
                                .findViewById(R.id.skin_name);
                        viewHolder.skin_point = (TextView) convertView
                                .findViewById(R.id.skin_point);
                        viewHolder.skin_tag = (ImageView) convertView
                                .findViewById(R.id.skin_tag);
                        viewHolder.root = (LinearLayout) convertView.findViewById(R.id.root_layout_skin_model);
                        // Each new cell is getTextWidth(2) - 60 wide and twice that tall. For
                        // example, if getTextWidth(2) returns 540, the cell is 480 by 960.
                        convertView.setLayoutParams(new AbsListView.LayoutParams(Utils.getTextWidth(2) - 60, (Utils.getTextWidth(2) - 60) * 2));
                        convertView.setTag(viewHolder);
                    } else {
                        viewHolder = (ViewHolder) convertView.getTag();
                    }

                    // Theme colors are applied on every bind, so recycled cells also follow the
                    // current theme.
                    ThemeUtil.setBackGroundColor(R.attr.b_14, viewHolder.root);
                    ThemeUtil.setTextColor(R.attr.t_4, viewHolder.skin_name);
                    ThemeUtil.setTextColor(R.attr.t_4, viewHolder.skin_point);

                    // The 3D tag uses the same condition as the "查看3D模型" option in
                    // showSkinOperateDialog: both paths must be present.
                    if (hsmodel.getObjPath() != null && hsmodel.getTexPath() != null) {
                        viewHolder.skin_tag.findViewById(R.id.skin_tag).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.skin_tag.findViewById(R.id.skin_tag).setVisibility(View.GONE);
                    }

                    try {
                        viewHolder.skin_name.setText(hsmodel.getDisplayName());
                        viewHolder.skin_point.setText("点券：" + hsmodel.getMoney());

                        // The listener is replaced on every bind, so a recycled cell opens the
                        // dialog for its current skin and position.
                        viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showSkinOperateDialog(hsmodel, position);
                            }
                        });
                        // The cell shows the card image from getCardPath, not the wallpaper URL
                        // held in gridItems.
                        ImageLoader.getInstance().displayImage(
                                hsmodel.getCardPath(), viewHolder.iv, imageOption);
                    } catch (Exception e) {
                        Log.d("数据错误", "有空字符串");
                    }


                }
            }

            return convertView;
        }

        /**
         * Caches the cell's child views in the view's tag so recycled cells skip findViewById.
         */
        public class ViewHolder {
            ImageView iv;
            TextView skin_name;
            TextView skin_point;
            ImageView skin_tag;
            LinearLayout root;
        }
    }

}
