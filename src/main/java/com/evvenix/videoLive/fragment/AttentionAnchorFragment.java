/*
 * Shows the user's followed rooms in a grid, filtered by the "state" argument to either live rooms
 * or rooms that are not live. onCreate requests the full room list, and a successful reply chains
 * the followed-room request; onResume also requests followed rooms. Every followed-room reply and
 * every error from either request ends in getCurrentRooms. That method either filters the grid or
 * shows an empty message and up to four recommended rooms from the full list. mFocusRoomsList is
 * the same list the adapter holds, so it is always changed in place and then the adapter is
 * notified. A tap on any grid item opens that room's page.
 */
package com.evvenix.videoLive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.bean.BaseBean;
import com.evvenix.support.component.util.NetworkUtils;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.videoLive.R;
import com.evvenix.videoLive.adapter.AttentionAnchorAdapter;
import com.evvenix.videoLive.bean.FocusRoomsDetailBean;
import com.evvenix.videoLive.bean.FocusRoomsListBean;
import com.evvenix.videoLive.bean.RoomsListBean;
import com.evvenix.videoLive.bean.RoomsListDetailBean;
import com.evvenix.videoLive.dao.VideoLiveDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注主播Fragment
 */
public class AttentionAnchorFragment extends BaseFragment {

	private static final String TAG = "AttentionAnchorFragment";

	/**
	 * These codes tell the two replies apart in mRequestListener's switch.
	 */
	private final int PLAYING_LIST_REQUEST = 1001;
	private static final int FOCUS_ROOMS_REQUEST = 1002;

	private static final String mPlayingParam = "playing";

	/**
	 * Both list requests send these same two values, and no later pages are ever requested.
	 */
	private static final String MAX_ROOMS = "10000";
	private static final String REQUEST_PAGE = "1";

	/**
	 * Set from the "state" argument: "playing" selects live rooms, while null or any other value
	 * selects rooms that are not live.
	 */
	private String mCurrentState;

	/**
	 * The most rooms copied from mAllRoomsList as recommendations.
	 */
	private static final int RECOMMENT_SIZE = 4;

	private IRequestStatusListener mRequestListener;

	private VideoLiveDao mLiveDao;

	private AttentionAnchorAdapter mRoomsAdapter;

	/**
	 * This is the adapter's own list instance, so it is cleared and refilled rather than
	 * reassigned.
	 */
	private List<FocusRoomsDetailBean> mFocusRoomsList;
	/**
	 * Starts empty, so empty states recommend nothing until the full list arrives.
	 */
	private List<RoomsListDetailBean> mAllRoomsList;

	private View.OnClickListener mClickListener;
	private AdapterView.OnItemClickListener mItemListener;

	private Activity mActivity;

	private GridView mHeaderGrid;

	private static final String mPlayingState = "1";

	private LinearLayout mEmptyLayout;
	private ImageView mEmptyIv;
	private TextView mEmptyTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		// Must run before setListener below; otherwise the DAO would be given a null listener.
		createListener();

		mAllRoomsList = new ArrayList<RoomsListDetailBean>();
		mFocusRoomsList = new ArrayList<FocusRoomsDetailBean>();
		mLiveDao = new VideoLiveDao();
		mLiveDao.setListener(mRequestListener);
		getRoomsData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_attention_anchor, null);
		initView();
		return mView;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches followed rooms on every resume, so the grid is rebuilt from a fresh reply each
		// time.
		getFocusRoomsData();
	}

	private void initView() {

		mHeaderGrid = (GridView) mView.findViewById(R.id.fragment_attention_anchor_grid);

		mEmptyLayout = (LinearLayout) mView.findViewById(R.id.empty_layout);
		mEmptyIv = (ImageView) mView.findViewById(R.id.empty_image);
		mEmptyTv = (TextView) mView.findViewById(R.id.empty_text);

		mRoomsAdapter = new AttentionAnchorAdapter(mActivity, mFocusRoomsList);
		mHeaderGrid.setAdapter(mRoomsAdapter);
		mHeaderGrid.setOnItemClickListener(mItemListener);
	}

	private void getRoomsData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			mCurrentState = bundle.getString("state");
		}
		mLiveDao.getRoomsList(PLAYING_LIST_REQUEST, TAG, REQUEST_PAGE, MAX_ROOMS, false);
	}

	private void getFocusRoomsData() {
		mLiveDao.getFocusRoomList(FOCUS_ROOMS_REQUEST, TAG, REQUEST_PAGE, MAX_ROOMS, false);

	}

	/**
	 * Conditions are checked in order: no network shows the error state, an empty reply shows the
	 * "none" state, and otherwise the reply is filtered by state.
	 */
	private void getCurrentRooms() {

		if (!NetworkUtils.isConnect(mActivity)) {
			setEmptyData(R.drawable.video_live_net_error, R.string.room_net_error);
			return;
		}

		if (mFocusRoomsList == null || mFocusRoomsList.size() == 0) {
			setEmptyData(R.drawable.room_empty_icon, R.string.focus_room_none);
			return;
		}

		List<FocusRoomsDetailBean> stateFocusRooms = new ArrayList<FocusRoomsDetailBean>();
		// Example: statuses "1", "0" and null. With state "playing", only the first room is kept;
		// with any other state, the other two are kept.
		if (mPlayingParam.equals(mCurrentState)) {
			for (FocusRoomsDetailBean focusRoom : mFocusRoomsList) {
				if (focusRoom != null) {
					// 添加直播中的房间
					if (mPlayingState.equals(focusRoom.getLive_status())) {
						stateFocusRooms.add(focusRoom);
					}
				}
			}
		} else {
			for (FocusRoomsDetailBean focusRoom : mFocusRoomsList) {
				if (focusRoom != null) {
					// 未开播状态
					if (!mPlayingState.equals(focusRoom.getLive_status())) {
						stateFocusRooms.add(focusRoom);
					}
				}
			}
		}

		if (stateFocusRooms.size() == 0) {
			if (mPlayingParam.equals(mCurrentState)) {
				setEmptyData(R.drawable.default_video_waitting, R.string.focus_room_waitting);
			} else {
				setEmptyData(R.drawable.default_video_waitting, R.string.focus_room_waitting_none);
			}
		} else {
			// The filtered rooms replace the raw reply in the shared list.
			mFocusRoomsList.clear();
			mFocusRoomsList.addAll(stateFocusRooms);
			// The adapter and empty layout are both created in initView, so this check also covers
			// mEmptyLayout.
			if (mRoomsAdapter != null) {
				mEmptyLayout.setVisibility(View.GONE);
				mRoomsAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Shows the empty message if the view exists, then fills the grid with recommendations.
	 * Example: 10 rooms in the full list yield the first 4; 2 rooms yield both.
	 */
	private void setEmptyData(int drawableId, int stringId) {
		if (mEmptyLayout != null) {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mEmptyIv.setImageResource(drawableId);
			mEmptyTv.setText(mActivity.getResources().getString(stringId));
		}
		// Clearing and notifying happen even when no recommendations follow, so no stale followed
		// rooms stay visible.
		mFocusRoomsList.clear();
		if (mRoomsAdapter != null) {
			mRoomsAdapter.notifyDataSetChanged();
		}
		if (mAllRoomsList == null) {
			return;
		}
		int size = mAllRoomsList.size();
		if (size != 0) {
			mFocusRoomsList.clear();
			for (int i = 0; i < size; i++) {
				if (i >= RECOMMENT_SIZE) {
					break;
				}
				// Full-list beans are converted so the adapter only handles one bean type.
				mFocusRoomsList.add(consvertRoomDetail(mAllRoomsList.get(i)));
			}
			if (mRoomsAdapter != null) {
				mRoomsAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 转换直播房间bean
	 */
	private FocusRoomsDetailBean consvertRoomDetail(RoomsListDetailBean listRoom) {
		FocusRoomsDetailBean focusRoom = new FocusRoomsDetailBean();
		// A null entry still produces a bean with no fields set, never null.
		if (listRoom != null) {
			focusRoom.setRoom_cover(listRoom.getRoom_cover());
			focusRoom.setRoom_name(listRoom.getTitle());
			focusRoom.setAnchor_name(listRoom.getAnchor());
			focusRoom.setPlatform_watch_count(listRoom.getPlatform_watch_count());
			focusRoom.setRoom_id(listRoom.getRoom_id());
			focusRoom.setAnchor_head_cover(listRoom.getSource_anchor_head_cover());
		}
		return focusRoom;
	}

	private void createListener() {
		mClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		};

		mItemListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the shared list, which may hold recommendations, so tapping
				// a recommended room opens it too.
				FocusRoomsDetailBean roomListDetail = mFocusRoomsList.get(position);
				if (roomListDetail != null) {
					String roomId = roomListDetail.getRoom_id();
					roomListDetail.getAnchor_head_cover();
					roomListDetail.getAnchor_name();

					Bundle bundle = new Bundle();
					bundle.putString("room_id", roomId);
					// Opens page 8 through the topic helper, passing the room id under "room_id".
					AppEngine.getInstance().getTopicHelper().gotoPage(mActivity, 8, bundle);
				}
			}
		};

		mRequestListener = new IRequestStatusListener() {

			@Override
			public void onSuccess(final int requestCode, final BaseBean baseBean) {
				// Replies can arrive after the fragment is detached, and the code below needs its
				// activity and resources.
				if (!isAdded()) {
					return;
				}
				switch (requestCode) {
				case PLAYING_LIST_REQUEST:
					if (baseBean != null) {
						RoomsListBean roomsList = (RoomsListBean) baseBean;
						// Requests followed rooms only after the full list is stored, so any empty
						// state can recommend from it. A null reply chains nothing.
						mAllRoomsList = roomsList.getData();
						getFocusRoomsData();
					}
					break;
				case FOCUS_ROOMS_REQUEST:
					// Cleared first, so a null reply is handled as an empty followed list.
					mFocusRoomsList.clear();
					if (baseBean == null) {// 空数据 获取推荐的房间列表数据
						getCurrentRooms();
					} else {
						FocusRoomsListBean listBean = (FocusRoomsListBean) baseBean;
						mFocusRoomsList.addAll(listBean.getData());
						getCurrentRooms();
					}
					break;

				default:
					break;
				}
			}

			@Override
			public void onStart(int requestCode) {
			}

			@Override
			public void onError(VolleyError error, int requestCode) {
				if (!isAdded()) {
					return;
				}
				// An error from either request re-evaluates the lists as they currently stand, and
				// no network leads to the network error state.
				getCurrentRooms();
			}
		};
	}
}
