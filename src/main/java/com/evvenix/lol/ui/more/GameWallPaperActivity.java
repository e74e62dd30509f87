/*
 * Shows a grid of wallpaper thumbnails loaded page by page from the wallpaper API, and opens
 * WallSwitcherActivity at the tapped item. initWall wires up the grid's refresh, last-item and
 * click listeners and makes the first request through initWallPager. Each response either replaces
 * mWallModel and the adapter (page 1, or no model yet) or appends to mWallModel, and ImageAdapter
 * reads mWallModel directly for its count and thumbnails. On a tap, every loaded item is copied
 * into a list of URL maps that is sent together with the tapped index.
 */
package com.evvenix.lol.ui.more;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.model.WallModel;
import com.evvenix.lol.support.component.b.DensityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshGridView;
import com.evvenix.lol.support.lib.pullToRefresh.RetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

/**
 * 游戏壁纸列表
 * 
 */
public class GameWallPaperActivity extends BaseActivity implements
		RetryListener {

	/**
	 * Shared by the response handler, the click handler and ImageAdapter; it is assigned before
	 * the first adapter is created, so getCount never sees it null.
	 */
	private WallModel mWallModel;
	private GridView wallGrid;
	private ImageAdapter imageAdapter;
	private PullToRefreshGridView mPullRefreshGridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_game_wallpaper);
		getExtraInfo();
		initWall();
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		MobclickAgent.onEvent(GameWallPaperActivity.this,
				GameWallPaperActivity.class.getSimpleName(), "游戏壁纸");
	}

	/**
	 * 初始化壁纸,点击图片，跳转到图片详细
	 * 
	 */
	public void initWall() {
		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.wall_grid);
		mPullRefreshGridView
				.setOnRefreshListener(new PullToRefreshBase.d<GridView>() {

					@Override
					public void onPullDownToRefresh(
							final PullToRefreshBase<GridView> refreshView) {
						// Going back to page 1 makes onSuccess replace the model and adapter;
						// mIsLoadMore is set again so paging can resume after an empty page.
						pageNum = 1;
						mIsLoadMore = true;
						initWallPager();
					}

					@Override
					public void onPullUpToRefresh(
							final PullToRefreshBase<GridView> refreshView) {

					}
				});

		mPullRefreshGridView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullRefreshGridView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Further pages are requested only while mIsLoadMore holds; an empty or
						// null response clears it.
						if (mIsLoadMore) {
							pageNum++;
							initWallPager();
						}

					}
				});

		wallGrid = mPullRefreshGridView.getRefreshableView();
		wallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Stays null when no model has loaded yet, and the null list is put in the bundle
				// as it is.
				ArrayList<Object> gridItems = null;
				if (mWallModel != null) {
					gridItems = new ArrayList<Object>();
					// Maps are added in model order, which is grid order, so the passed index
					// points to the same item in gridItems.
					for (int i = 0; i < mWallModel.getData().size(); i++) {
						WallModel.WallMasterModel data = mWallModel.getData().get(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("pic_url", data.getPic_url());
						map.put("pic_thumb_url", data.getPic_thumb_url());
						gridItems.add(map);
					}
				}
				Intent intent = new Intent(GameWallPaperActivity.this,
						WallSwitcherActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("gridItems", gridItems);
				intent.putExtras(bundle);
				intent.putExtra("index", position);
				startActivity(intent);
				MobclickAgent.onEvent(
						GameWallPaperActivity.this,
						GameWallPaperActivity.class.getSimpleName(),
						"游戏壁纸-"
								+ mWallModel.getData().get(position).getPic_url());
			}
		});
		initWallPager();
	}

	/**
	 * 根据设置的屏幕大小，获取不同比例大小的壁纸
	 * 
	 */
	public void initWallPager() {

		WallpaperManager wallpaperManager = WallpaperManager
				.getInstance(GameWallPaperActivity.this);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int displayWidth = metrics.widthPixels;
		int displayHeight = metrics.heightPixels;

		String size = "";
		// Example: desired width 1440 on a 1080-pixel display gives a difference of 360, so size
		// stays empty; desired 1080 on the same display gives 0 and sends "1080". A negative
		// difference also sends the desired width.
		int desiredWidth = wallpaperManager.getDesiredMinimumWidth();

		if (desiredWidth - displayWidth < 50) {
			size = desiredWidth + "";
		}
		RequestParams params = new RequestParams();
		params.put("size", size);
		params.put("page", String.valueOf(pageNum));
		ApiClient.get(GameWallPaperActivity.this,
				ApiClient.WALLPAPER_LIST_URL, params,
				new JsonResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1, String arg2,
							Throwable arg3) {
						// Registers this activity for retry and shows the retry view;
						// onRequestRetry then runs initWall, which binds the listeners again and
						// repeats the request.
						mPullRefreshGridView.setOnPullRefreshRetryListener(GameWallPaperActivity.this);
						mPullRefreshGridView.setErrorView(mRetryView);
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String res) {
						WallModel wallModel = ApiClient.fromJson(res,
								WallModel.class);
						// A null or empty response shows a toast and clears mIsLoadMore, which
						// stops the last-item listener from requesting more pages.
						if (wallModel == null || wallModel.getData().isEmpty()) {
							ToastUtil.showToast("已经没有壁纸了");
							mPullRefreshGridView.f();
							mIsLoadMore = false;
							return;
						}

						// Example: page 1 swaps in the new model and a new ImageAdapter; page 2
						// appends to mWallModel and refreshes the existing adapter.
						if (mWallModel == null || pageNum == 1) {
							mWallModel = wallModel;
							imageAdapter = new ImageAdapter(
									GameWallPaperActivity.this);
							wallGrid.setAdapter(imageAdapter);
						} else {
							mWallModel.getData().addAll(wallModel.getData());
							imageAdapter.notifyDataSetChanged();
						}
						mPullRefreshGridView.f();
					}
				}, 900);
	}

	@Override
	public void onRequestRetry() {
		initWall();
	}

	@Override
	public void onRequestLoadMoreRetry() {
	}

	public class ImageAdapter extends BaseAdapter {
		private Context mContext;

		public ImageAdapter(Context context) {

			this.mContext = context;
			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.global_list_item_no_circular_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
		}

		@Override
		public int getCount() {
			// The count is read straight from mWallModel, so appended pages show up after
			// notifyDataSetChanged.
			return mWallModel.getData().size();
		}

		@Override
		public Object getItem(int arg0) {

			// Both the item and the id are just the position.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			// A new ImageView is made on every call; the recycled view in arg1 is not reused.
			ImageView i = new ImageView(mContext);
			i.setAdjustViewBounds(true);

			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = (int) Math.floor(metric.widthPixels * 0.47);
			int w = (int) Math.floor(width);
			int h = (int) (w / 1.8214285714285714);

			// Each cell is fixed at 225 by 114 dp, converted to pixels for the current screen
			// density.
			i.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.dip2px(mContext, 225),DensityUtil.dip2px(mContext, 114)));
			// The thumbnail is requested only when the row exists and has a thumbnail URL;
			// otherwise the cell is returned with no image.
			if (mWallModel != null && mWallModel.getData() != null && mWallModel.getData().size() > arg0 && mWallModel.getData().get(arg0) != null && mWallModel.getData().get(arg0).getPic_thumb_url() != null) {
				ImageLoader.getInstance().displayImage(mWallModel.getData().get(arg0).getPic_thumb_url(), i, mOptions);
			}
			return i;
		}

	}

	private void getExtraInfo() {
		((TextView) findViewById(R.id.banner_title)).setText("壁纸");
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}
}
