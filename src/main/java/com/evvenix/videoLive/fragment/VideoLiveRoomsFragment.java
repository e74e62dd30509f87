/*
 * Shows live rooms in a pull-to-refresh grid, with an advert banner above it and a drop-down popup
 * opened from the title bar. onCreate builds all listeners and then the DAO, and onCreateView
 * inflates the layout, wires the views and starts the first room-list and advert requests. Every
 * network result returns through one IRequestStatusListener, which branches on the request code it
 * was given. mIsLoadingData stops room-list requests from overlapping, mCurrentPage tracks paging,
 * and mRoomsList is the same list the adapter displays.
 */
package com.evvenix.videoLive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.AdvertBean;
import com.evvenix.bean.AdvertDataBean;
import com.evvenix.bean.AdvertListBean;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.videoLive.R;
import com.evvenix.videoLive.adapter.VideoLiveRoomsAdapter;
import com.evvenix.videoLive.bean.RoomsListBean;
import com.evvenix.videoLive.bean.RoomsListDetailBean;
import com.evvenix.videoLive.dao.VideoLiveDao;
import com.evvenix.videoLive.view.PullToRefreshHeaderGridView;
import com.evvenix.videoLive.view.RoomsBanner;
import com.evvenix.videoLive.view.RoomsPopuWindow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoLiveRoomsFragment extends BaseFragment {
    private PullToRefreshHeaderGridView mHeaderGrid;
    private LinearLayout mBannerLayout;
    private RoomsBanner mRoomsBanner;
    private RoomsPopuWindow mRoomsPopu;
    private TextView mStarDropTv;
    private FrameLayout mErrorLayout;
    private AdapterView.OnItemClickListener mItemClickListener;
    private PullToRefreshBase.OnRefreshListener2<GridView> mOnRefreshListener;
    private RelativeLayout mTitleLayout;

    /**
     * The adapter holds this same instance, so it is only changed in place (clear, addAll)
     * followed by notifyDataSetChanged, and is never reassigned.
     */
    private List<RoomsListDetailBean> mRoomsList;
    private VideoLiveDao mLiveDao;
    private VideoLiveRoomsAdapter mRoomsAdapter;
    private Activity mActivity;

    private IRequestStatusListener mRequestListener;
    /**
     * Each DAO call gets one of these codes and the listener receives it back: first load, advert
     * banner, next page, and pull-down refresh.
     */
    private final int ROOM_LIST_REQUEST = 1001;
    private final int ADVERT_LIST_REQUEST = 1002;
    private final int ROOM_LIST_MORE = 1003;
    private final int REFRESH_ROOMS_REQUEST = 1004;

    /**
     * Full loads always ask for page "1" with DEFAULT_SIZE (20) rooms per page; only page loads
     * use mCurrentPage.
     */
    private final String DEFAULT_PAGE = "1";
    private final String BANNER_PARAMS = "live_top";
    private final int DEFAULT_SIZE = 20;
    /**
     * The page of the last successful load. It is reset to 1 after a full load, raised before a
     * next-page request and lowered again if that request fails. For example, after two page loads
     * it is 3; a failing third attempt sets it to 4 and then back to 3.
     */
    private int mCurrentPage = 1;

    private List<AdvertBean> mBannerList;
    /**
     * Set before any room-list request and cleared in that request's callbacks; while it is set,
     * further room-list requests are skipped.
     */
    private boolean mIsLoadingData;
    private View.OnClickListener mClickListener;
    private final String TAG = "VideoLiveRoomsFragment";

    private RoomsPopuWindow.IRoomsPopuChangeListener mPopuChangeListener;

    /**
     * Set through setStartFromGetui; when true, tapping the title also opens external page 9
     * before going back.
     */
    private boolean mIsFromGetui;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Must run before setListener, because mRequestListener stays null until createListener
        // assigns it, and before initView, which attaches the other listeners.
        createListener();
        mRoomsList = new ArrayList<RoomsListDetailBean>();
        mBannerList = new ArrayList<AdvertBean>();
        mLiveDao = new VideoLiveDao();
        mLiveDao.setListener(mRequestListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView and the error helpers read the view through mView, so it must be assigned
        // first.
        mView = inflater.inflate(R.layout.fragment_rooms, container, false);
        initView();
        // Both requests run independently, and each response is handled by its own request code
        // whatever order they arrive in.
        getRoomsData(ROOM_LIST_REQUEST);
        getAdvertData();
        return mView;
    }

    private void initView() {
        mHeaderGrid = (PullToRefreshHeaderGridView) mView.findViewById(R.id.fragment_live_video_grid);
        mBannerLayout = (LinearLayout) mView.findViewById(R.id.fragment_live_video_banner);
        mStarDropTv = (TextView) mView.findViewById(R.id.title_live_video_right);
        mTitleLayout = (RelativeLayout) mView.findViewById(R.id.title_live_video_layout);
        mErrorLayout = (FrameLayout) mView.findViewById(R.id.fragment_live_video_empty);

        // BOTH turns on the pull-down gesture (refresh) and the pull-up gesture (next page); both
        // are routed to mOnRefreshListener.
        mHeaderGrid.setMode(PullToRefreshBase.Mode.BOTH);
        mStarDropTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_popu_open, 0);
        TextView titleLeft = (TextView) mView.findViewById(R.id.title_live_video_center);
        titleLeft.setText(mActivity.getResources().getText(R.string.video_live));
        setLable();
        // The adapter shares mRoomsList, so later changes to the list show up after
        // notifyDataSetChanged.
        mRoomsAdapter = new VideoLiveRoomsAdapter(mActivity, mRoomsList);
        mHeaderGrid.setAdapter(mRoomsAdapter);
        mHeaderGrid.setOnItemClickListener(mItemClickListener);
        mHeaderGrid.setOnRefreshListener(mOnRefreshListener);
        mHeaderGrid.dismissFooterView();

        mStarDropTv.setOnClickListener(mClickListener);
        titleLeft.setOnClickListener(mClickListener);
    }

    /**
     * Always requests the first page, whatever the request code. If a load is already in progress
     * the call does nothing.
     */
    private void getRoomsData(int requestCode) {
        if (!mIsLoadingData) {
            mIsLoadingData = true;
            mLiveDao.getRoomsList(requestCode, TAG, DEFAULT_PAGE, String.valueOf(DEFAULT_SIZE), false);
        }
    }

    /**
     * Three outcomes: with no connection the pull is ended and networkState shows the toast; with
     * an empty list it is ended with a "no more content" toast; otherwise the next page is
     * requested unless a load is running.
     */
    private void getMoreData() {
        if (!networkState()) {
            mHeaderGrid.onRefreshComplete();
        } else if (mRoomsList == null || mRoomsList.size() == 0) {
            mHeaderGrid.onRefreshComplete();
            ToastUtil.showToast(mActivity, mActivity.getResources().getString(R.string.no_more_content));
        } else {
            if (!mIsLoadingData) {
                mIsLoadingData = true;
                // The page number is raised before the request; onError for ROOM_LIST_MORE lowers
                // it again.
                mCurrentPage++;
                mLiveDao.getRoomsList(ROOM_LIST_MORE, TAG, String.valueOf(mCurrentPage), String.valueOf(DEFAULT_SIZE),
                        false);
            }
        }
    }

    private void getAdvertData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params[position]", BANNER_PARAMS);
        // mIsLoadingData does not gate the advert request, so it can run alongside a room-list
        // load.
        mLiveDao.getRoomAdvertList(params, ADVERT_LIST_REQUEST, false);
    }

    /**
     * Creates and shows the banner only once, from the current list; later calls only call
     * updateBanner. Nothing happens when the advert list is null or empty.
     */
    private void addBanner() {
        if (mBannerList != null && mBannerList.size() != 0) {
            if (mRoomsBanner == null) {
                mBannerLayout.setVisibility(View.VISIBLE);
                mRoomsBanner = new RoomsBanner(mActivity);
                mRoomsBanner.openBanner(mBannerList);
                mBannerLayout.addView(mRoomsBanner);
            } else {
                mRoomsBanner.updateBanner();
            }
        }
    }

    public void setStartFromGetui(boolean mFromGetui) {
        this.mIsFromGetui = mFromGetui;
    }

    /**
     * Does nothing until rooms are loaded. The popup is created once, and each later call toggles
     * it between shown and dismissed.
     */
    private void dropStarPopu() {
        if (mRoomsList != null && mRoomsList.size() != 0) {
            if (mRoomsPopu == null) {
                mRoomsPopu = new RoomsPopuWindow(mActivity);
                // The change listener swaps the arrow icon on mStarDropTv whenever the popup shows
                // or is dismissed.
                mRoomsPopu.setPopuChangeListener(mPopuChangeListener);
            }
            if (mRoomsPopu.isShowing()) {
                mRoomsPopu.dismiss();
            } else {
                mRoomsPopu.showAsDropDown(mTitleLayout);
            }
        }
    }

    /**
     * Proxy (true, false) labels the pull-down header using string resources; proxy (false, true)
     * labels the pull-up footer using literal strings.
     */
    private void setLable() {
        mHeaderGrid.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pull_to_refresh_pull_label));
        mHeaderGrid.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                getString(R.string.pull_to_refresh_refreshing_label));
        mHeaderGrid.getLoadingLayoutProxy(true, false).setReleaseLabel(
                getString(R.string.pull_to_refresh_release_label));
        mHeaderGrid.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多");
        mHeaderGrid.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在载入更多数据...");
        mHeaderGrid.getLoadingLayoutProxy(false, true).setReleaseLabel("放开加载");
    }

    /**
     * mErrorLayout is shared with the loading view, so its children are removed first and the new
     * empty view replaces any loading or earlier error view.
     */
    private void showErroView(int iconId, int stringId) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View errorView = inflater.inflate(R.layout.room_empty_layout, null);
        ImageView errorIv = (ImageView) errorView.findViewById(R.id.room_empty_image);
        TextView errorTv = (TextView) errorView.findViewById(R.id.room_empty_text);
        errorIv.setImageResource(iconId);
        errorTv.setText(getResources().getText(stringId));
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.removeAllViews();
        mErrorLayout.addView(errorView);
    }

    private void hiddenErroView() {
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * false clears and hides the overlay; true shows it with only a freshly inflated loading view.
     */
    private void loadingView(boolean showLoading) {
        if (!showLoading) {
            mErrorLayout.removeAllViews();
            mErrorLayout.setVisibility(View.GONE);
        } else {
            mErrorLayout.setVisibility(View.VISIBLE);
            mErrorLayout.removeAllViews();
            View loadingView = LayoutInflater.from(mActivity).inflate(R.layout.video_live_loading, null);
            mErrorLayout.addView(loadingView);
        }
    }

    /**
     * Returns false and shows a toast when there is no connection.
     */
    private boolean networkState() {
        boolean isConnect = true;
        if (!NetworkUtils.isConnect(mActivity)) {
            ToastUtil.showToast(mActivity, mActivity.getResources().getString(R.string.NETWORK_NOT_CONNECTED));
            isConnect = false;
        }
        return isConnect;
    }

    private void createListener() {
        mClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One listener serves both title views and tells them apart by view id.
                if (v.getId() == R.id.title_live_video_right) {
                    MobclickAgent.onEvent(mActivity, "Star_hosts");
                    dropStarPopu();
                } else if (v.getId() == R.id.title_live_video_center) {
                    if (mIsFromGetui) {
                        AppEngine.getInstance().getTopicHelper()
                                .gotoExternalPage(mActivity, 9, null);
                    }
                    ActivityUtils.goBack(mActivity);
                }
            }
        };
        mItemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobclickAgent.onEvent(mActivity, "My_studio");
                // The clicked position is used directly as the index into mRoomsList, and only the
                // room id is passed on in the Bundle.
                RoomsListDetailBean roomListDetail = mRoomsList.get(position);
                if (roomListDetail != null) {
                    String roomId = roomListDetail.getRoom_id();
                    Bundle bundle = new Bundle();
                    bundle.putString("room_id", roomId);
                    AppEngine.getInstance().getTopicHelper()
                            .gotoExternalPage(mActivity, 8, bundle);
                }
            }
        };
        mPopuChangeListener = new RoomsPopuWindow.IRoomsPopuChangeListener() {

            @Override
            public void popuDismiss() {
                mStarDropTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_popu_open, 0);
            }

            @Override
            public void popuShow() {
                mStarDropTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.room_popu_close, 0);
            }
        };
        mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down reloads the first page, and requests adverts again only if none were
                // loaded before.
                getRoomsData(REFRESH_ROOMS_REQUEST);
                if (mBannerList == null || mBannerList.size() == 0) {
                    getAdvertData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                getMoreData();
            }
        };
        mRequestListener = new IRequestStatusListener() {

            @Override
            public void onSuccess(int requestCode, BaseBean baseBean) {
                // Responses that arrive after the fragment is detached are ignored, so views and
                // resources are never touched then. Otherwise the pull indicator is ended first,
                // for every request code.
                if (isAdded()) {
                    mHeaderGrid.onRefreshComplete();
                    switch (requestCode) {
                        case ROOM_LIST_MORE:
                            // The flag is cleared before the early returns below, so a later
                            // pull-up can request again.
                            mIsLoadingData = false;
                            if (baseBean == null) {
                                ToastUtil.showToast(mActivity, mActivity.getResources().getString(
                                        R.string.no_more_content));
                                return;
                            }
                            RoomsListBean moreList = (RoomsListBean) baseBean;
                            List<RoomsListDetailBean> moreDatas = moreList.getData();
                            if (moreDatas == null || moreDatas.size() == 0) {
                                ToastUtil.showToast(mActivity, mActivity.getResources().getString(
                                        R.string.no_more_content));
                                return;
                            }
                            // New rooms are added after the existing ones; mCurrentPage already
                            // points at this page.
                            mRoomsList.addAll(moreDatas);
                            if (mRoomsAdapter != null) {
                                mRoomsAdapter.notifyDataSetChanged();
                            }
                            break;
                        case ADVERT_LIST_REQUEST:
                            if (baseBean != null) {
                                AdvertDataBean advertBean = (AdvertDataBean) baseBean;
                                AdvertListBean advertListBean = advertBean.getData();
                                if (advertListBean != null) {
                                    // The old list is emptied and then replaced with the response
                                    // list. If getList returns null, addBanner does nothing and
                                    // the next pull-down requests adverts again.
                                    if (mBannerList != null) {
                                        mBannerList.clear();
                                    }
                                    mBannerList = advertListBean.getList();
                                    addBanner();
                                }
                            }
                            break;
                        // Only the first load hides the loading overlay; it then falls through to
                        // the shared full-load handling.
                        case ROOM_LIST_REQUEST:
                            loadingView(false);
                            // falls through to the common room list handling
                        case REFRESH_ROOMS_REQUEST:
                            mIsLoadingData = false;
                            if (baseBean == null) {
                                // A null or empty result shows the empty view, and mRoomsList
                                // keeps whatever it already held.
                                showErroView(R.drawable.room_empty_icon, R.string.room_empty_mess);
                            } else {
                                RoomsListBean roomsList = (RoomsListBean) baseBean;
                                List<RoomsListDetailBean> allRooms = roomsList.getData();
                                if (allRooms == null || allRooms.size() == 0) {
                                    showErroView(R.drawable.room_empty_icon, R.string.room_empty_mess);
                                } else {
                                    hiddenErroView();
                                    // The whole list is replaced in place and paging restarts, so
                                    // the next pull-up requests page 2.
                                    mRoomsList.clear();
                                    mRoomsList.addAll(allRooms);
                                    if (mRoomsAdapter != null) {
                                        mRoomsAdapter.notifyDataSetChanged();
                                    }
                                    mCurrentPage = 1;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onStart(int requestCode) {
                // Only the first load shows the loading overlay; a refresh relies on the pull
                // header instead.
                switch (requestCode) {
                    case ROOM_LIST_REQUEST:
                        loadingView(true);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
                if (isAdded()) {
                    mHeaderGrid.onRefreshComplete();
                    switch (requestCode) {
                        case ROOM_LIST_REQUEST:
                            // The message depends on whether a connection exists when the error
                            // arrives: an empty-room message if connected, a network error message
                            // if not.
                            mIsLoadingData = false;
                            loadingView(false);
                            if (NetworkUtils.isConnect(mActivity)) {
                                showErroView(R.drawable.room_empty_icon, R.string.room_empty_mess);
                            } else {
                                showErroView(R.drawable.room_empty_icon, R.string.room_net_error);
                            }
                            break;
                        case ROOM_LIST_MORE:
                            mIsLoadingData = false;
                            // Undoes the increment from getMoreData so the same page is requested
                            // again next time. The failure toast is shown only while connected.
                            mCurrentPage--;
                            if (NetworkUtils.isConnect(mActivity)) {
                                ToastUtil.showToast(mActivity, mActivity.getResources().getString(R.string.loading_failed));
                            }
                            break;
                        case REFRESH_ROOMS_REQUEST:
                            // A failed refresh only releases the gate; the list and view stay as
                            // they were.
                            mIsLoadingData = false;
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

}
