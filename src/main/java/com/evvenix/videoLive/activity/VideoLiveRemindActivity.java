/*
 * Lists the rooms the user follows, with a switch on each row to turn live reminders on or off. On
 * create it asks VideoLiveDao for every followed room. mRequestListener sorts a successful result
 * so reminded rooms come first and copies it into mRoomsData, which the adapter shares; otherwise
 * it shows an empty or error view. Tapping a switch sends the new status through setRemindRoom and
 * moves the row at once, without waiting for the reply. The title's centre text acts as the back
 * button.
 */
package com.evvenix.videoLive.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;
import com.evvenix.videoLive.R;
import com.evvenix.videoLive.adapter.VideoLiveRemindAdapter;
import com.evvenix.videoLive.bean.FocusRoomsDetailBean;
import com.evvenix.videoLive.bean.FocusRoomsListBean;
import com.evvenix.videoLive.dao.VideoLiveDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播提醒界面
 */
public class VideoLiveRemindActivity extends BaseActivity {
    /**
     * Passed as the request tag on both DAO calls.
     */
    private final String TAG = "VideoLiveRemindActivity";
    /** 关注房间请求标识 */
    private final int FOCUS_ROOMS_REQUEST = 1001;

    /** 设置提醒请求标识 */
    private final int REMIND_ROOM_REQUEST = 1002;

    /** 请求页号 */
    private final String REQUEST_PAGE = "1";

    /** 最大关注房间数 */
    private final String MAX_ROOMS = "10000";

    /**
     * Container that holds the single empty or error view built by showErroView.
     */
    private FrameLayout mErrorLayout;

    /** 关注房间数据 */
    private List<FocusRoomsDetailBean> mRoomsData;

    /**
     * Delivers every response to mRequestListener, keyed by the request code passed with each
     * call.
     */
    private VideoLiveDao mLiveDao;

    private VideoLiveRemindAdapter mFocusRoomsAdapter;

    private View.OnClickListener mClickListener;

    private IRequestStatusListener mRequestListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: createListener must run before setListener so the DAO gets a non-null
        // listener. The request is also sent before initView creates the adapter, which is why
        // onSuccess checks the adapter for null.
        super.onCreate(savedInstanceState);
        hiddenAcitonBar();
        setContentView(R.layout.activity_remind);
        createListener();
        // Created before initView so the adapter is built over this same list instance.
        mRoomsData = new ArrayList<FocusRoomsDetailBean>();
        mLiveDao = new VideoLiveDao();
        mLiveDao.setListener(mRequestListener);
        getFocusRoomsData();
        initView();
    }

    private void initView() {
        ListView focusRoomsLv = (ListView) findViewById(R.id.focus_rooms_listview);
        TextView mTitleRight = (TextView) findViewById(R.id.title_live_video_right);
        TextView mTitleLeft = (TextView) findViewById(R.id.title_live_video_center);
        
        mTitleRight.setVisibility(View.GONE);
        mTitleLeft.setText(getResources().getString(R.string.video_play_remind));

        mErrorLayout = (FrameLayout) findViewById(R.id.focus_rooms_empty);
        // The adapter keeps this list reference, so the callbacks change mRoomsData in place
        // (clear, addAll, add, remove) and never reassign it.
        mFocusRoomsAdapter = new VideoLiveRemindAdapter(this, mRoomsData);
        // Row switches share the activity's click listener and are told apart by id, with the row
        // position in the view tag.
        mFocusRoomsAdapter.setClickListener(mClickListener);
        mTitleLeft.setOnClickListener(mClickListener);
        focusRoomsLv.setAdapter(mFocusRoomsAdapter);
    }

    /**
     * 获取关注房间数据
     */
    private void getFocusRoomsData() {
        // Page "1" with a size of "10000" loads all followed rooms in a single request.
        mLiveDao.getFocusRoomList(FOCUS_ROOMS_REQUEST, TAG, REQUEST_PAGE, MAX_ROOMS, false);
    }

    /**
     * 主播取消或关注提醒
     * 
     * @param roomid
     * @param tag
     *            0-取消 1-关注
     */
    private void setRemindRoom(String roomid, String tag) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("params[user_id]", AppEngine.getInstance().getUserInfoHelper().getUserId());
        map.put("params[room_id]", roomid);
        map.put("params[status]", tag);
        // Both response paths ignore REMIND_ROOM_REQUEST (it hits default), so a failed update is
        // not rolled back or reported.
        mLiveDao.setRoomRemind(REMIND_ROOM_REQUEST, TAG, map, false);
    }

    /**
     * 显示空页面或错误页面
     */
    private void showErroView(int iconid, int textid) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and added below after removeAllViews, so repeated calls leave
        // exactly one error view.
        View roomEmptyView = inflater.inflate(R.layout.room_empty_layout, null);
        ImageView roomImg = (ImageView) roomEmptyView.findViewById(R.id.room_empty_image);
        TextView roomText = (TextView) roomEmptyView.findViewById(R.id.room_empty_text);
        roomImg.setImageResource(iconid);
        roomText.setText(getResources().getText(textid));
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorLayout.removeAllViews();
        mErrorLayout.addView(roomEmptyView);
    }

    /**
     * 检测网络状态
     */
    private boolean networkState() {
        if (!NetworkUtils.isConnect(this)) {
            ToastUtil.showToast(this, getResources().getString(R.string.NETWORK_NOT_CONNECTED));
            return false;
        }
        return true;
    }

    /**
     * 创建事件监听器
     */
    private void createListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置或取消提醒
                if (v.getId() == R.id.remind_item_switch) {
                    // With no connection a toast is shown and neither the request nor the local
                    // list changes.
                    if (!networkState()) {
                        return;
                    }
                    // Expects the tag to hold the row's Integer position.
                    int position = (int) v.getTag();
                    FocusRoomsDetailBean positionDetailBean = mRoomsData.get(position);
                    if (positionDetailBean != null) {
                        // 当前提醒状态为1，点击切换为取消关注
                        if ("1".equals(positionDetailBean.getIs_remind())) {
                            setRemindRoom(positionDetailBean.getRoom_id(), "0");
                            positionDetailBean.setIs_remind("0");
                            // Appending first keeps the original at index position, so removing
                            // that index moves the row to the end, e.g. [A,B,C] tapping B (1)
                            // gives [A,B,C,B] and then [A,C,B].
                            mRoomsData.add(mRoomsData.size(), positionDetailBean);
                            mRoomsData.remove(position);
                        }
                        // 当前提醒状态为0，点击切换为关注
                        else {
                            setRemindRoom(positionDetailBean.getRoom_id(), "1");
                            positionDetailBean.setIs_remind("1");
                            // Inserting at 0 shifts the original to position + 1, which is
                            // removed, e.g. [A,B,C] tapping C (2) gives [C,A,B,C] and then
                            // [C,A,B]. This keeps reminded rooms at the front, matching the sort
                            // on load.
                            mRoomsData.add(0, positionDetailBean);
                            mRoomsData.remove(position + 1);
                        }
                        mFocusRoomsAdapter.notifyDataSetChanged();
                    }
                }
                // 返回
                else if (v.getId() == R.id.title_live_video_center) {
                    ActivityUtils.goBack(VideoLiveRemindActivity.this);
                }

            }
        };

        mRequestListener = new IRequestStatusListener() {

            @Override
            public void onStart(int requestCode) {}

            @Override
            public void onError(VolleyError error, int requestCode) {
                // Responses that arrive after the screen starts closing are dropped so no views
                // are touched.
                if (isFinishing()) {
                    return;
                }
                switch (requestCode) {
                // 关注房间请求失败
                    case FOCUS_ROOMS_REQUEST:
                        // 网络连接
                        if (NetworkUtils.isConnect(VideoLiveRemindActivity.this)) {
                            showErroView(R.drawable.default_video_waitting, R.string.remind_room_none);
                        }
                        // 无网络连接
                        else {
                            showErroView(R.drawable.room_empty_icon, R.string.room_net_error);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess(int requestCode, BaseBean result) {
                if (isFinishing()) {
                    return;
                }
                switch (requestCode) {
                // 关注房间请求成功
                    case FOCUS_ROOMS_REQUEST:
                        // A null result is shown the same way as an empty list.
                        if (result == null) {
                            showErroView(R.drawable.default_video_waitting, R.string.remind_room_none);
                            break;
                        }
                        FocusRoomsListBean data = (FocusRoomsListBean) result;
                        List<FocusRoomsDetailBean> list = data.getData();
                        if (list == null || list.size() == 0) {
                            showErroView(R.drawable.default_video_waitting, R.string.remind_room_none);
                            break;
                        }
                        // 将房间进行排序
                        Collections.sort(list, new Comparator<FocusRoomsDetailBean>() {
                            @Override
                            public int compare(FocusRoomsDetailBean lhs, FocusRoomsDetailBean rhs) {
                                // Compares rhs to lhs, so the order is descending and "1"
                                // (reminded) sorts before "0". Collections.sort is stable, so the
                                // server's order is kept within each group.
                                return rhs.getIs_remind().compareTo(lhs.getIs_remind());
                            }
                        });
                        // Replaced in place so the adapter, which holds this list, sees the new
                        // rows.
                        mRoomsData.clear();
                        mRoomsData.addAll(list);
                        if (mFocusRoomsAdapter != null) {
                            mFocusRoomsAdapter.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }
}
