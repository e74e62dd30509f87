/*
 * Shows one video category as a grid of albums inside a pager. onCreate parses the category list
 * JSON from the "response" argument, picks the entry at "pos" and builds the grid adapter.
 * onCreateView then attaches that adapter and opens VideoAndNovelAlbumListActivity, with the
 * album's extras and cattype "video", when an album is tapped. The fragment listens for theme
 * changes only between onStart and onStop, and applyVideoUpdate pushes update data into the
 * adapter.
 */
package com.evvenix.lol.ui.video;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.VideoCategroyListModel;
import com.evvenix.lol.model.VideoUpdateModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.http.ApiClient;
import com.pelrodex.home.main.activity.HomeActivity;
import com.evvenix.lol.ui.adapter.VideoAlbumGridAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.widget.GestureGridView;
import com.umeng.analytics.MobclickAgent;

public class VideoPagerFragment extends BaseFragment implements ThemeListener {

	private Context context;

	private GestureGridView gridView;
	private HomeActivity tabHost;

	private FrameLayout gridLayout;

	/**
	 * Stays null when arguments are missing, the JSON yields no data, or pos is out of range; the
	 * adapter then stays null and taps do nothing.
	 */
	private VideoCategroyListModel.VideoCategoryModel category;// 每一个viewpaget展示的一个列表
	private VideoCategroyListModel categoryListModel;

	private VideoAlbumGridAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.video_gridview, container,
				false);

		gridView = (GestureGridView) rootView.findViewById(R.id.vedio_gridview);
		gridLayout = (FrameLayout) rootView.findViewById(R.id.gridview_layout);
		gridView.setSelector(R.drawable.global_listview_selector);

		// Relies on onCreate, which runs before onCreateView, having built the adapter.
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (category != null) {
					// A position past the category's catword list, or a null entry, is ignored.
					if (category.getCatword_id() != null
							&& position < category.getCatword_id().size()) {
						if (category.getCatword_id().get(position) != null) {
							Bundle bundle = new Bundle();
							bundle.putString("catwordid", category
									.getCatword_id().get(position).getId());
							bundle.putString("catid", category.getId());
							// Fixed "video" makes the list screen use the video album API and show
							// the download button.
							bundle.putString("cattype", "video");
							bundle.putString("name", category.getCatword_id()
									.get(position).getName());
							bundle.putString("desc", category.getCatword_id()
									.get(position).getDesc());
							bundle.putString("url", category.getCatword_id()
									.get(position).getPic_url());
							ActivityNavigator.startActivityWithExtras(getActivity(),
									VideoAndNovelAlbumListActivity.class, bundle);
							MobclickAgent.onEvent(getActivity(), "VideoPagerFragment", "进入专辑列表");
						}
					}
				}
			}
		});
		// Called only after gridLayout and gridView are assigned, since the theme callbacks use
		// both.
		ThemeManager.applyTheme(this);
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a HomeActivity, or this cast throws.
		tabHost = (HomeActivity) getActivity();
		Bundle param = getArguments();
		if (null != param) {
			// Bundle.getInt gives 0 when "pos" is absent, so the first category is used.
			int pos = param.getInt("pos");
			categoryListModel = ApiClient.parseJson(
					param.getString("response"),
					VideoCategroyListModel.class);
			if (categoryListModel != null && categoryListModel.getData() != null
					&& pos < categoryListModel.getData().size()) {
				category = categoryListModel.getData().get(pos);
				adapter = new VideoAlbumGridAdapter(getActivity(), category);
			}
		}
	}

	/**
	 * Does nothing until onCreate has built the adapter.
	 */
	public void applyVideoUpdate(VideoUpdateModel model) {
		if (adapter != null) {
			adapter.setVideoUpdate(model);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered only while the fragment is started, so hidden pages skip recolouring until
		// they start again.
		ThemeManager.addListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ThemeManager.removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause for per-page analytics time.
		MobclickAgent.onPageStart("VideoPagerFragment");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoPagerFragment");
	}

	@Override
	public void onDayMode() {
		gridLayout.setBackgroundColor(getResources().getColor(
				R.color.tv_gray_f1f1f2));
		gridView.setSelector(R.drawable.global_listview_selector);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNightMode() {
		gridLayout.setBackgroundColor(getResources().getColor(
				R.color.night_bg_black_1a1b1f));
		gridView.setSelector(R.drawable.night_global_listview_selector);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
