/*
 * Shows a drop-down popup with a grid of live rooms and opens the tapped room. Each call to
 * showAsDropDown asks VideoLiveDao for page "1" with up to "1000" entries. A successful response
 * refills mStarsData, the list the grid adapter was built with, and then refreshes the grid.
 * Tapping a cell reads that cell's room_id from mStarsData and passes it in a Bundle to the topic
 * helper's gotoPage. Showing and dismissing are also reported to an optional
 * IRoomsPopuChangeListener.
 */
package com.evvenix.videoLive.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.videoLive.R;
import com.evvenix.videoLive.adapter.RoomsPopuAdapter;
import com.evvenix.videoLive.bean.StarsListBean;
import com.evvenix.videoLive.bean.StarsListDetailBean;
import com.evvenix.videoLive.dao.VideoLiveDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间列表弹窗
 */
public class RoomsPopuWindow extends PopupWindow {

    /**
     * Also passed to the DAO as the request tag, alongside the request code.
     */
    private static final String TAG = "RoomsPopuWindow";
    /**
     * 第一页
     */
    private static final String mPage = "1";
    /**
     * 一千条内容
     */
    private static final String mMaxSize = "1000";
    /**
     * 主播列表请求
     */
    private final int STARS_LIST_REQUEST = 1001;

    private Activity mContext;

    private RoomsPopuAdapter mPopuAdapter;

    /**
     * Built once in the constructor and handed to the adapter in initPopu; later responses only
     * change its contents, never the reference.
     */
    private List<StarsListDetailBean> mStarsData;

    private VideoLiveDao mLiveDao;

    private IRoomsPopuChangeListener mPopuListener;

    private OnItemClickListener mItemClickListener;

    private IRequestStatusListener mRequestListener;

    public RoomsPopuWindow(Activity con) {
        mContext = con;
        mStarsData = new ArrayList<StarsListDetailBean>();
        // Must run before initPopu, which attaches mItemClickListener to the grid; otherwise the
        // grid would receive a null click listener.
        createListener();
        initPopu();

        mLiveDao = new VideoLiveDao();
        // Responses are delivered to mRequestListener; requests only start from showAsDropDown,
        // after this wiring is done.
        mLiveDao.setListener(mRequestListener);
    }

    /**
     * 初始化窗口
     */
    private void initPopu() {
        View popuView = LayoutInflater.from(mContext).inflate(R.layout.rooms_popu, null);
        GridView popuGrid = (GridView) popuView.findViewById(R.id.rooms_popu_grid);
        mPopuAdapter = new RoomsPopuAdapter(mContext, mStarsData);
        popuGrid.setAdapter(mPopuAdapter);
        popuGrid.setOnItemClickListener(mItemClickListener);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setContentView(popuView);
        setFocusable(true);
        // PopupWindow needs a background set before it reacts to outside touches and the back key,
        // which setOutsideTouchable and setFocusable rely on for closing the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setTouchable(true);
    }

    public void setPopuChangeListener(IRoomsPopuChangeListener listener) {
        mPopuListener = listener;
    }

    /**
     * 接口 </br> 弹窗弹出和消失的时候回调
     */
    public static interface IRoomsPopuChangeListener {
        public void popuShow();

        public void popuDismiss();
    }

    private void getPopuData() {
        mLiveDao.getRoomsPopuList(STARS_LIST_REQUEST, TAG, mPage, mMaxSize, false);
    }

    private void createListener() {
        mRequestListener = new IRequestStatusListener() {

            @Override
            public void onStart(int requestCode) {
            }

            @Override
            public void onSuccess(int requestCode, BaseBean baseBean) {
                // A null response leaves the grid showing whatever it last held.
                if (baseBean == null) {
                    return;
                }
                switch (requestCode) {
                case STARS_LIST_REQUEST:
                    StarsListBean starsBean = (StarsListBean) baseBean;
                    // The list is emptied and refilled in place so mStarsData stays the same
                    // object the adapter was created with.
                    mStarsData.clear();
                    mStarsData.addAll(starsBean.getData());
                    if (mPopuAdapter != null) {
                        mPopuAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
                }
            }

            @Override
            public void onError(VolleyError error, int requestCode) {
            }
        };

        mItemClickListener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions index directly into mStarsData, which matches the adapter's data
                // after the last successful load.
                StarsListDetailBean starsDetail = mStarsData.get(position);
                if (starsDetail != null) {
                    String roomId = starsDetail.getRoom_id();
                    Bundle bundle = new Bundle();
                    bundle.putString("room_id", roomId);
                    // 8: 直播房间页面
                    AppEngine.getInstance().getTopicHelper().gotoPage(mContext, 8, bundle);
                }
            }
        };
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The popup appears first and the fetch starts after, so the previous data (or an empty
        // grid on first show) stays visible until the response arrives.
        super.showAsDropDown(anchor);
        getPopuData();
        if (mPopuListener != null) {
            mPopuListener.popuShow();
        }
    }

    @Override
    public void dismiss() {
        // The listener is told only after the window has actually closed.
        super.dismiss();
        if (mPopuListener != null) {
            mPopuListener.popuDismiss();
        }
    }

}
