/*
 * Shows one album, either a video album or a novel's chapter list, with a header of cover, name
 * and description taken from the launching intent's extras, above a paged list fetched from the
 * server. onCreate picks the layout by theme, then calls initViews, which reads the extras
 * including catType. It then calls initListeners, which branches on catType, so that order must
 * hold. Last it loads page 1. A pull-down reloads page 1 and replaces the list, and reaching the
 * last item requests currentPage+1 and appends it. Tapping an item opens a web page or a detail
 * screen, marks the item read and redraws the list two seconds later. Theme switches recolour the
 * views through themeListener, which is registered in onCreate and removed in onDestroy.
 */
package com.evvenix.lol.ui.video;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.component.ui.activity.VideoDownloadManagerFolderActivity;
import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.pelrodex.common.database.StatusDao;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.RequestParams;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.VideoAlbumListAdapter;
import com.pelrodex.news.detail.view.NewsDetailActivity;
import com.pelrodex.view.webview.WebViewActivity;
import com.evvenix.model.GameVideoModel;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.http.Header;

/**
 * Description：专辑，小说列表下面的页面；类似详情的界面；
 */

public class VideoAndNovelAlbumListActivity extends BaseActivity implements
		IPullToRefreshRetryListener {
	/**
	 * Rebuilt for every non-empty page-1 response; for later pages, new items are appended to the
	 * data list of the adapter's model instead.
	 */
	private VideoAlbumListAdapter adapter;

	private static int defaultLimit = 100;

	/**
	 * Set from the "cattype" extra. "video" selects the video album API and shows the download
	 * button; any other value is handled as a novel.
	 */
	private String catType = "";

	/**
	 * Sent as the "catid" request parameter on every page load.
	 */
	private String catId = "";

	/**
	 * Sent as "catwordid" on every load; when not empty, tapping the intro area opens the album
	 * detail screen with it.
	 */
	private String catWordId = "";

	/**
	 * 1-based page index: reset to 1 on pull-down, incremented when the last item becomes visible,
	 * and reused by both retry callbacks.
	 */
	private int currentPage = 1;

	/**
	 * Holds the model from the latest page-1 response; item taps look up rows in its data list.
	 */
	private GameVideoModel videoModel;

	/**
	 * Read from the "type" extra; each back press hands it to SeasonUtil.handleBack and stores the
	 * value returned.
	 */
	private int albumType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is chosen once here; theme changes after creation are applied by
		// themeListener instead.
		if (ThemeManager.isNightMode()) {
			setContentView(R.layout.night_video_album_list_layout);
		} else {
			setContentView(R.layout.video_album_list_layout);
		}
		// initViews must come first: it fills catType, which initListeners branches on.
		initViews();
		initListeners();
		// hasDelay true makes loadAlbumList pass a 900 ms delay to ApiClient.request for the first
		// load.
		loadAlbumList(currentPage, true);
		ThemeManager.addListener(themeListener);
	}

	public void initViews() {
		TextView titleView = (TextView) this.findViewById(R.id.banner_title);
		mPullToRefreshListView = (PullToRefreshListView) this
				.findViewById(R.id.album_list);
		final ImageView coverView = (ImageView) this.findViewById(R.id.alb_img);// 二级页面的图像；背景
		TextView nameView = (TextView) this.findViewById(R.id.alb_name);
		TextView descView = (TextView) this.findViewById(R.id.alb_desc);
		// Placeholder while loading, memory and disk caching, RGB_565 bitmaps, and corners rounded
		// with radius 10.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.global_grid_cell_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10)).build();

		// Without extras, the category fields keep their "" defaults and the header texts and
		// cover stay unset.
		if (getIntent() != null && getIntent().getExtras() != null) {
			Bundle params = getIntent().getExtras();
			catWordId = params.getString("catwordid");
			catId = params.getString("catid");
			catType = params.getString("cattype");
			albumType = params.getInt("type");
			nameView.setText(params.getString("name"));
			descView.setText(params.getString("desc"));
			ImageLoader.getInstance().displayImage(
					params.getString("url"),
					coverView,
					mOptions,
					new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (loadedImage != null) {
								// The loaded bitmap becomes a rounded background (radius 10,
								// margin 0). In night mode a dimming image is laid over it as the
								// foreground image.
								coverView.setBackgroundDrawable(new RoundedBitmapDisplayer.RoundedDrawable(
										loadedImage, 10, 0));
								if (ThemeManager.isNightMode()) {
									coverView
											.setImageResource(R.drawable.night_image_bg);
								}
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		}
		titleView.setText("专辑详情");

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Builds an abbreviated date-and-time label for the current moment, shown
						// as the last-updated text.
						String label = DateUtils.formatDateTime(VideoAndNovelAlbumListActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// 刷新数据
						currentPage = 1;
						// No delay on manual refresh; a non-empty page-1 result replaces
						// videoModel and the adapter.
						loadAlbumList(currentPage, false);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}
				});

		// Only pull-down is enabled; further pages are fetched by the last-item listener.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		// Passes this activity, which implements the retry callbacks onRequestRetry and
		// onRequestLoadMoreRetry.
		mPullToRefreshListView.initLoading(this);

		mPullToRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						// The counter moves before the request is sent. For example, with page 1
						// shown, reaching the end requests page 2, and a retry then reloads page
						// 2.
						currentPage++;
						loadAlbumList(currentPage, false);
					}
				});

		mPullToRefreshListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							// List positions are one ahead of data indices: tapping position 1
							// reads data item 0. A bad index or a null videoModel lands in the
							// catch below.
							final GameVideoModel.GameVideoMasterModel model = videoModel
									.getData().get(position - 1);
							Bundle bundle = new Bundle();
							// A web_url takes precedence: such items open in WebViewActivity, and
							// all other fields are ignored.
							if (!TextUtils.isEmpty(model.getWeb_url())) {
								bundle.putString("url", model.getWeb_url());
								bundle.putString("title", model.getTitle());
								ActivityNavigator
										.startActivityWithExtras(VideoAndNovelAlbumListActivity.this,
												WebViewActivity.class, bundle);
							} else {
								if (!TextUtils.isEmpty(model.getLive_url())) {
									bundle.putString("live_url", model.getLive_url());
								}
								// The same item id is sent under both "info_id" and "topic_id".
								bundle.putString("info_id", model.getItem_id());
								bundle.putString("topic_id", model.getItem_id());
								bundle.putString("cattype", catType);
								bundle.putString("SNS_INTENT_TITLE",
										model.getTitle());
								bundle.putString("SNS_INTENT_DESC",
										model.getDesc());
								bundle.putString("SNS_INTENT_PICURL",
										model.getPic_url());
								bundle.putString("SNS_INTENT_VIDEOURL",
										model.getVideo_url());

								bundle.putString("TITLE", model.getTitle());
								bundle.putString("DESC", model.getDesc());
								bundle.putString("PUBLISHED",
										model.getPublished());
								bundle.putString("PICURL", model.getPic_url());
								bundle.putString("VIDEOURL",
										model.getVideo_url());
								ActivityNavigator
										.startActivityWithExtras(VideoAndNovelAlbumListActivity.this,
												NewsDetailActivity.class, bundle);
							}

							// The item is marked read with "0" whichever screen was opened.
							StatusDao.markRead(VideoAndNovelAlbumListActivity.this, 
									videoModel
											.getData().get(position - 1)
											.getItem_id(), "0");
							// After 2000 ms the handler calls notifyDataSetChanged, so the list
							// redraws after the read mark is stored; what and the position args
							// are not used.
							messageHandler.sendMessageDelayed(messageHandler
									.obtainMessage(100, position, position),
									2000);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Every message, whatever its fields, triggers one adapter refresh; it assumes the adapter
	 * already exists.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			adapter.notifyDataSetChanged();
		}
	};

	public void initListeners() {
		this.findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The on-screen back button and the hardware BACK key (onKeyDown) share
						// SeasonUtil.handleBack.
						albumType = SeasonUtil.handleBack(VideoAndNovelAlbumListActivity.this, albumType);
					}
				});
		if (catType.equals("video")) {
			Button btn = (Button) this.findViewById(R.id.operate);
			btn.setBackgroundResource(R.drawable.global_btn_video_download);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ActivityNavigator
							.startActivity(VideoAndNovelAlbumListActivity.this,
									VideoDownloadManagerFolderActivity.class);
				}
			});
			((TextView) this.findViewById(R.id.banner_title)).setText("专辑详情");
			((TextView) this.findViewById(R.id.infolist_tv)).setText("专辑列表");
		} else {
			((TextView) this.findViewById(R.id.banner_title)).setText("小说详情");
			((TextView) this.findViewById(R.id.infolist_tv)).setText("小说章节列表");
			// Novels hide the download button and get their own title texts.
			this.findViewById(R.id.operate).setVisibility(View.GONE);
		}
		this.findViewById(R.id.alb_intro).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps on the intro do nothing until a catwordid has been received.
						if (!catWordId.equals("")) {
							Bundle bundle = new Bundle();
							bundle.putString("catwordid", catWordId);
							ActivityNavigator.startActivityWithExtras(
									VideoAndNovelAlbumListActivity.this,
									VideoAlbumDetailActivity.class, bundle);
						}
					}
				});
	}

	/**
	 * Requests one page with catwordid, catid and page as string parameters; hasDelay adds a 900
	 * ms delay, otherwise 0. Results replace or extend the list depending on page.
	 */
	public void loadAlbumList(final int page, boolean hasDelay) {
		RequestParams params = new RequestParams();
		params.put("catwordid", catWordId);
		params.put("catid", catId);
		params.put("page", String.valueOf(page));
		int delay = 0;
		if (hasDelay) {
			delay = 900;
		}

		// "video".equals(catType) tolerates a null catType and picks the video endpoint; anything
		// else goes to the novel endpoint.
		ApiClient.request(VideoAndNovelAlbumListActivity.this,
				"video".equals(catType) ? ApiClient.VIDEO_ALBUM_LIST_API : ApiClient.NOVEL_ALBUM_LIST_API, params,
				new JsonResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						// On failure, shows the retry view for this page; its callbacks reload
						// currentPage.
						mPullToRefreshListView.showRetry(mRetryView,
								VideoAndNovelAlbumListActivity.this, page);
					}

					@Override
					public void onStart() {
						super.onStart();
						// Shows the loading view for this page as the request begins.
						mPullToRefreshListView.showLoading(mLoadingView, page);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						GameVideoModel model = ApiClient
								.parseJson(responseString, GameVideoModel.class);
						if (model != null) {
							if (model.getData().isEmpty()) {
							}
						}

						if (null != model && !model.getData().isEmpty()) {
							// A first-ever result or any page-1 result replaces the model and
							// adapter; any other page is appended to the existing data.
							if (videoModel == null || page == 1) {
								videoModel = model;
								adapter = new VideoAlbumListAdapter(
										VideoAndNovelAlbumListActivity.this, videoModel);
								mPullToRefreshListView.setAdapter(adapter);

								// 不足的时候停止更新
								if (videoModel.getData().size() < 10) {
									mPullToRefreshListView.removeFooter();
								}
							} else {
								adapter.getVideoModel().getData()
										.addAll(model.getData());
								adapter.notifyDataSetChanged();
							}

							// 刷新完成
							mPullToRefreshListView.onRefreshComplete();
						} else {
							// A null or empty response shows a "no more content" toast and removes
							// the footer; this applies on page 1 too.
							ToastUtil.showToast("没有更多内容了");
							// 不足的时候停止更新
							mPullToRefreshListView.removeFooter();
							// 刷新完成
							mPullToRefreshListView.onRefreshComplete();
						}
					}
				}, delay);
	}

	@Override
	public void finish() {
		// Only delegates to the default finish.
		super.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with PageTracker.onResume in onResume.
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	/**
	 * 重试回调
	 */
	@Override
	public void onRequestRetry() {
		// Both retries reload currentPage with no delay; after a failed load-more it already holds
		// the next page number.
		loadAlbumList(currentPage, false);
	}

	@Override
	public void onRequestLoadMoreRetry() {
		loadAlbumList(currentPage, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the addListener made in onCreate.
		ThemeManager.removeListener(this.themeListener);
	}

	/**
	 * Recolours the banner, header, divider lines and list for each mode. Each branch runs inside
	 * a try whose exceptions are dropped, so a view lookup that fails stops the remaining
	 * recolouring without notice.
	 */
	private ThemeListener themeListener = new ThemeListener() {
		@Override
		public void onDayMode() {
			try {
				Resources res = VideoAndNovelAlbumListActivity.this.getResources();
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.game_banner).setBackgroundResource(R.drawable.bg_titlebar);

				TextView bannerText = (TextView) VideoAndNovelAlbumListActivity.this
						.findViewById(R.id.game_banner).findViewById(R.id.banner_title);
				bannerText.setTextColor(getResources().getColor(R.color.t_11));
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.game_banner).findViewById(R.id.operate).setBackgroundResource(R.drawable.global_btn_video_download);
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.alb_intro).setBackgroundColor(res.getColor(R.color.tv_gray_f1f1f2));

				TextView txtName = (TextView) findViewById(R.id.alb_name);
				txtName.setTextColor(res.getColor(R.color.tv_black_40424b));

				TextView txtDesc = (TextView) findViewById(R.id.alb_desc);
				txtDesc.setTextColor(res.getColor(R.color.tv_gray_989dac));

				VideoAndNovelAlbumListActivity.this.findViewById(R.id.divider_line).setBackgroundColor(res.getColor(R.color.line_white_e5e7eb));
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.infolist_rl).setBackgroundColor(res.getColor(R.color.tv_white_ffffff));
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.infolist_line).setBackgroundColor(res.getColor(R.color.line_white_dbdee4));

				mPullToRefreshListView.setBackgroundColor(res.getColor(R.color.tv_white_ffffff));
				mPullToRefreshListView.getRefreshableView().setBackgroundColor(res.getColor(R.color.tv_white_ffffff));
				mPullToRefreshListView.getRefreshableView().setSelector(res.getDrawable(R.color.bg_white_f1f1f2));

				// The adapter is null until the first non-empty response arrives.
				if (null != adapter) {
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onNightMode() {
			try {
				Resources res = VideoAndNovelAlbumListActivity.this.getResources();
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.game_banner).setBackgroundResource(R.drawable.night_title_bg);

				TextView bannerText = (TextView) VideoAndNovelAlbumListActivity.this
						.findViewById(R.id.game_banner).findViewById(R.id.banner_title);
				bannerText.setTextColor(getResources().getColor(R.color.night_tv_gray_646773));
				// Only the night branch sets the back button's background.
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.game_banner).findViewById(R.id.banner_back).setBackgroundResource(R.drawable.night_button_banner_back);
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.game_banner).findViewById(R.id.operate).setBackgroundResource(R.drawable.night_global_btn_video_download);
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.alb_intro).setBackgroundColor(res.getColor(R.color.night_bg_black_1a1b1f));

				TextView txtName = (TextView) findViewById(R.id.alb_name);
				txtName.setTextColor(res.getColor(R.color.night_tv_gray_646773));

				TextView txtDesc = (TextView) findViewById(R.id.alb_desc);
				txtDesc.setTextColor(res.getColor(R.color.night_tv_gray_3d414c));

				VideoAndNovelAlbumListActivity.this.findViewById(R.id.divider_line).setBackgroundColor(res.getColor(R.color.night_line_gray_161619));
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.infolist_rl).setBackgroundColor(res.getColor(R.color.night_bg_black_222329));
				VideoAndNovelAlbumListActivity.this.findViewById(R.id.infolist_line).setBackgroundColor(res.getColor(R.color.night_line_gray_161619));

				mPullToRefreshListView.setBackgroundColor(res.getColor(R.color.night_line_gray_161619));
				mPullToRefreshListView.getRefreshableView().setBackgroundColor(res.getColor(R.color.night_line_gray_161619));
				mPullToRefreshListView.getRefreshableView().setSelector(res.getDrawable(R.drawable.night_global_listview_selector));

				if (null != adapter) {
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// BACK is routed through SeasonUtil.handleBack; the activity does not call finish
			// itself here.
			albumType = SeasonUtil.handleBack(VideoAndNovelAlbumListActivity.this, albumType);
			return true;
		}
		// Only BACK is consumed; every other key goes to the default handling.
		return super.onKeyDown(keyCode, event);
	}

}
