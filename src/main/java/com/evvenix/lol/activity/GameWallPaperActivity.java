/*
 * Shows wallpaper thumbnails in a grid that loads more pages as the user scrolls, and opens
 * WallSwitcher on a tap. WallLoadTask fetches the first page behind a loading dialog. The grid's
 * load-more callback runs an anonymous AsyncTask for each later page. Both loaders append maps
 * with "pic_url" and "pic_thumb_url" to wallItems and call refreshGrid. WallAdapter draws
 * thumbnails from that list by position. The tap handler passes the whole list and the tapped
 * index to WallSwitcher.
 */
package com.evvenix.lol.activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.FileCache;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.model.WallModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BackgroundTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.WallGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏壁纸
 */
public class GameWallPaperActivity extends BaseActivity {
	/**
	 * Static, so every instance of this activity and its WallAdapter share one loader.
	 */
	public static ImageLoader imageLoader = new ImageLoader();

	/**
	 * The first load uses page 1. Each load-more increments it in doInBackground and rolls it
	 * back when the request returns no model.
	 */
	private int pageNumber = 1;
	/**
	 * Once set, later load-more tasks no longer show the footer spinner. It is set when a
	 * load-more gets an empty page or when the first load gets a null model.
	 */
	private boolean noMoreData = false;
	private WallAdapter wallAdapter;
	/**
	 * Each map holds "pic_url" and "pic_thumb_url". It is appended only, because WallAdapter
	 * indexes it by grid position and WallSwitcher receives it as a whole.
	 */
	private ArrayList<Map<String, Object>> wallItems;
	private ProgressBar footerProgress;
	private LoadingDialog loadingDialog;
	private WallGridView wallGrid;

 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_wallpaper_page);
		initTitle();
		initViews();
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void initViews() {
		wallItems = new ArrayList<Map<String,Object>>();
		wallGrid = (WallGridView) findViewById(R.id.wall_grid);
		new WallLoadTask().runTask();

		footerProgress = (ProgressBar) findViewById(R.id.footer_progressbar);
		wallAdapter = new WallAdapter(this, imageLoader);
		wallGrid.setAdapter(wallAdapter);
		wallGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(GameWallPaperActivity.this,WallSwitcher.class);
					Bundle bundle = new Bundle();
					// The whole list travels in the extras as a Serializable (ArrayList of
					// HashMap), together with the tapped position as "index", so WallSwitcher can
					// page across every loaded wallpaper.
					bundle.putSerializable("gridItems",wallItems);
					intent.putExtras(bundle);
					intent.putExtra("index", position);
					startActivity(intent);			
				}
		});

		wallGrid.setOnLoadMoreListener(new WallGridView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// A fresh task is created on each load-more callback, since an AsyncTask instance
				// can run only once.
				AsyncTask<Void, Void, Void> wallLoadTask = new AsyncTask<Void, Void, Void>() {
					private WallModel wallModel;

					@Override
					protected void onPreExecute() {
						if (!noMoreData) {
							footerProgress.setVisibility(View.VISIBLE);
						}
					}

					@Override
					protected Void doInBackground(Void... params) {
						pageNumber++;
						WallpaperManager wm = WallpaperManager.getInstance(GameWallPaperActivity.this);
						Log.i("LuncherHeight", wm.getDesiredMinimumHeight() + "");
						Log.i("LuncherWidth", wm.getDesiredMinimumWidth() + "");
						DisplayMetrics dm=new DisplayMetrics(); 
						GameWallPaperActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
						int wWidth=0;
						int wHeight=0;
						 wWidth = dm.widthPixels;
						 wHeight = dm.heightPixels;
						Log.i("displayWidth", wWidth + "");
						Log.i("displayHeight", wHeight + "");
						// Sends the launcher's desired minimum width only when it exceeds the
						// screen width by less than 50 pixels, and otherwise sends an empty
						// string. For example, 1080 against a 1080-wide screen gives 0, so "1080"
						// is sent. 2160 against 1080 gives 1080, so "" is sent.
						wallModel = ApiClient.getWallList("", wm.getDesiredMinimumWidth() - wWidth<50 ? wm.getDesiredMinimumWidth()+"" : "", pageNumber + "", true);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						if (wallModel != null) {
							ArrayList<WallModel.WallMasterModel> masterModels = wallModel.getData();
							// An empty page marks the end of the data. A null model below instead
							// rolls the page back, so the same page is asked for on the next
							// trigger.
							if (masterModels != null && masterModels.size() > 0) {
								for (int i = 0; i < masterModels.size(); i++) {
									WallModel.WallMasterModel masterModel = masterModels.get(i);
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("pic_url", masterModel.getPic_url());
									map.put("pic_thumb_url", masterModel.getPic_thumb_url());
									wallItems.add(map);
								}
								refreshGrid();
							} else {
								noMoreData = true;
								footerProgress.setVisibility(View.INVISIBLE);
								wallGrid.onLoadComplete();
							}
						} else {
							pageNumber--;
							footerProgress.setVisibility(View.INVISIBLE);
							// onLoadComplete is called on every outcome, including failure, so the
							// grid can trigger load-more again.
							wallGrid.onLoadComplete();
						}
					}
				};
				wallLoadTask.execute();
			}
		});
	}

	/**
	 * Shared by both loaders after they append rows. It redraws the grid, hides the footer spinner
	 * and tells the grid the load has finished.
	 */
	protected void refreshGrid() {
		wallAdapter.notifyDataSetChanged();
		footerProgress.setVisibility(View.INVISIBLE);
		wallGrid.onLoadComplete();
	}

	/**
	 * Draws one thumbnail per wallItems entry. getView builds a new ImageView on every call
	 * instead of reusing convertView.
	 */
	public class WallAdapter extends BaseAdapter {
		public ImageLoader.ImageCallback loadCallback = new DefaultImageCallback();
		public ImageLoader imageLoader;
		private Context context;

		public WallAdapter(Context context, ImageLoader imageLoader) {
			this.imageLoader = imageLoader;
			this.context = context;
		}

		public int getCount() {
			return wallItems.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Decodes the file that FileCache maps to this URL under cache type 0.
		 */
		public synchronized Bitmap loadBitmap(Context ctx, String url) {
			return BitmapFactory.decodeFile(FileCache.getLocalPath(url, 0));
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
			DisplayMetrics dm = new DisplayMetrics();
			GameWallPaperActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The cell is 47% of the screen width, and its height is that width divided by the
			// constant. For example, 1080 pixels gives floor(507.6) = 507 wide and floor(278.35) =
			// 278 high.
			int itemWidth = (int) Math.floor(dm.widthPixels * 0.47);
			int itemHeight = (int) Math.floor(itemWidth / 1.8214285714285714);
			imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(2, 2, 2, 2);
			imageView.setBackgroundResource(R.drawable.cdefault);
			// String concatenation turns a missing thumbnail URL into the text "null" rather than
			// passing null to the loader.
			imageLoader.loadImage(imageView, wallItems.get(position).get("pic_thumb_url") + "", loadCallback);
			return imageView;
		}
	}

	/**
	 * Fetches the first page behind a full-screen loading dialog, using the same width rule as the
	 * load-more task.
	 */
	private class WallLoadTask extends BackgroundTask<Void, Void, Void> {
		private WallModel wallModel;

		@Override
		protected void onPreRun() {
			loadingDialog = new LoadingDialog(GameWallPaperActivity.this);
			loadingDialog.showLoading();
		}

		@Override
		protected Void runInBackground(Void... params) {
			WallpaperManager wm = WallpaperManager.getInstance(GameWallPaperActivity.this);
			DisplayMetrics dm=new DisplayMetrics(); 
			GameWallPaperActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int displayWidth=0;
			int displayHeight=0;
			displayWidth = dm.widthPixels;
			displayHeight = dm.heightPixels;
			wallModel = ApiClient.getWallList("", wm.getDesiredMinimumWidth() - displayWidth<50 ? wm.getDesiredMinimumWidth()+"" : "", pageNumber + "", true);
			Log.i("displayHeight", displayHeight + "");
			return null;
		}

		@Override
		protected void onPostRun(Void result) {
			if (wallModel != null) {
				ArrayList<WallModel.WallMasterModel> masterModels = wallModel.getData();
				if (masterModels != null && masterModels.size() > 0) {
					for (int i = 0; i < masterModels.size(); i++) {
						WallModel.WallMasterModel masterModel = masterModels.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("pic_url", masterModel.getPic_url());
						map.put("pic_thumb_url", masterModel.getPic_thumb_url());
						wallItems.add(map);
					}
					refreshGrid();
				} else {
					ToastUtil.showToast("壁纸列表获取失败，请检查您的网络");
				}
			} else {
				// A null model on the first load also sets noMoreData, so later scroll-triggered
				// loads no longer show the footer spinner.
				noMoreData = true;
				ToastUtil.showToast("壁纸列表获取失败，请检查您的网络");
			}
			// The dialog is dismissed on every outcome, including a failure.
			if (loadingDialog != null && loadingDialog.isLoadingShown()){
				loadingDialog.dismissLoading();
			}
		}
	}
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.cattype);
		title.setText("壁纸");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onPageResume in onResume for page tracking.
		PageTracker.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

}
