/*
 * Shows a hero's extras in a two-tab pager: a ringtone list and a grid of skin wallpapers, each
 * filled from ApiClient by hero id through an AsyncTask. onActivityCreated builds the tab strip,
 * then a delayed handler message builds the pager and starts the first ring page; the skin page
 * loads only when it is first selected, after a data-usage prompt when not on wifi. Tabs and pager
 * stay in step through currentPage and the pageLoaded flags. Ring rows hand their path and name to
 * the shared ringPopup, whose buttons register the file with MediaStore as ringtone, alarm or
 * notification sound. Skin cells open a popup that starts the 3D model or wallpaper activity.
 */
package com.evvenix.lol.fragment;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.pelrodex.lol.activitys.activitysucai.Activitysucai;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.pelrodex.lol.heromodel.activity.Hero3DModelNewActivityLol;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.evvenix.lol.model.HeroSkinPaperModel;
import com.evvenix.lol.model.RingModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListViewFooter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroAroundFragment extends Fragment {
	View rootView;
	private HorizontalScrollView menuScroll;
	LoadingDialog loadingDialog;
	private ViewPager heroPager;
	/**
	 * Pager pages in tab order: index 0 is the ring list and index 1 the skin grid, both added by
	 * initPager.
	 */
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * One flag per tab, filled by initMenu; tab 0 starts true because initPager loads the ring
	 * list itself, and tab 1 starts false until the skin grid is loaded.
	 */
	private ArrayList<Boolean> pageLoaded = new ArrayList<Boolean>();// 判断分页面是否已经加载
	/**
	 * Compared with the newly selected page to choose the direction the tab strip scrolls.
	 */
	private int currentPage = 0;// 当前页面
	private ArrayList<TextView> menuItems = new ArrayList<TextView>();

	HeroTabHostActivity activity;
	private ListView ringList;
	private RingAdapter ringAdapter;
	private GridView skinGrid;
	private XListViewFooter footer;
	/**
	 * Ring list page that RingLoadTask requests; it starts at 1, is raised before a load-more and
	 * is lowered again if that page comes back empty.
	 */
	private int ringPage = 1;

	private RelativeLayout popLayout;
	private MediaPlayer mediaPlayer = new MediaPlayer(); // 铃声预览
	/**
	 * Static, so one loader is shared by all instances of this fragment.
	 */
	public static ImageLoader imageLoader = new ImageLoader();
	/**
	 * Rows for the ring list, each a map with ringurl and ringname; RingAdapter reads it by
	 * position, and later pages are appended.
	 */
	ArrayList<Map<String, Object>> ringData;
	private String heroId;
	private Button setRingtoneBtn = null;
	private Button setAlarmBtn = null;
	private Button setNotifyBtn = null;
	PopupWindow ringPopup;
	private PopupWindow skinPopup;
	/**
	 * Path and title of the ring last chosen in RingAdapter; the popup buttons pass them to
	 * setRingtone, setAlarm or setNotification.
	 */
	String ringPath;
	String ringName;
	private SkinAdapter skinAdapter;
	private ArrayList<HeroSkinPaperModel.HeroSkinPaperMasterModel> skinList;
	/**
	 * Parallel to skinList, holding pic_url and pic_thumb_url per skin; passed whole to the
	 * wallpaper activity together with the tapped index.
	 */
	private ArrayList<Map<String, Object>> skinGridItems;
	/**
	 * 图像显示的回调方法
	 */
	public ImageLoader.ImageCallback cardCallback = new DefaultImageCallback();

	private Button skinBtn = null;
	private Button wallBtn = null;
	private Button cancelBtn = null;

	/**
	 * Bound to the looper of the thread that created the fragment; any message it gets builds the
	 * pager, and onActivityCreated sends a single delayed one.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			initPager();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hero_around_page, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (HeroTabHostActivity) getActivity();
		loadingDialog = new LoadingDialog(activity);
		// heroId is read from the host activity, so the cast above requires the host to be a
		// HeroTabHostActivity.
		heroId = activity.heroId;
		menuScroll = (HorizontalScrollView) rootView
				.findViewById(R.id.horizonMenu);
		initMenu();
		// Tabs exist now, but the pager is built about 200 ms later by the handler; initPager must
		// run before any code that reads pageViews.
		handler.sendEmptyMessageDelayed(0, 200);
		MobclickAgent.onEvent(activity, "HeroAllFragment", "英雄周边");
	}

    /**
     * Adds one TextView tab per title, each half the screen wide, with a matching pageLoaded flag;
     * the index given to TabClickListener is the pager page the tab selects. Tab 0 starts
     * highlighted to match the pager's first page.
     */
    private void initMenu() {
        LinearLayout linearLayout = (LinearLayout) rootView
                .findViewById(R.id.linearLayoutMenu);
        String[] tempStr = new String[]{"铃声", "3D皮肤"};
        for (int i = 0; i < tempStr.length; i++) {
            TextView tempTV = new TextView(activity);
            tempTV.setText(tempStr[i]);
            tempTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tempTV.setTextColor(activity.getResources().getColor(
                    R.color.tv_2));
            tempTV.setLayoutParams(new LayoutParams(getHalfScreenWidth(), -1, 1));
            tempTV.setGravity(Gravity.CENTER);
            menuItems.add(tempTV);
            linearLayout.addView(tempTV);
            tempTV.setOnClickListener(new TabClickListener(i));

            if (i == 0) {
                tempTV.setBackgroundColor(getResources().getColor(
                        R.color.divide_3));
                pageLoaded.add(true);
            } else
                pageLoaded.add(false);
        }
    }

	/**
	 * Inflates both pages, hands them to the pager and then loads the ring list; initRingList
	 * reads pageViews.get(0), so the pages must be added first. The skin grid is filled later by
	 * initSkinList.
	 */
	private void initPager() {
		heroPager = (ViewPager) rootView.findViewById(R.id.hero_around_vPager);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View ringView = inflater.inflate(R.layout.ring_list, null);
		View skinView = inflater.inflate(R.layout.skin_list, null);
		pageViews.add(ringView);
		pageViews.add(skinView);
		heroPager.setAdapter(new ViewPagerAdapter(pageViews));
		heroPager.setOnPageChangeListener(new PageChangeListener());
		heroPager.setCurrentItem(0);
		initRingList();
	}

	/**
	 * Half the display width in pixels, used both as the tab width and as the tab strip's scroll
	 * step; a display 1080 pixels wide gives 540.
	 */
	public int getHalfScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.widthPixels / 2;
		return height;
	}

	/**
	 * Handles preview messages that RingAdapter posts from a worker thread; it is built with the
	 * main looper, so playback and view changes run on the UI thread. What 0 carries a file path
	 * to play, what 2 carries the set button to reveal.
	 */
	class PreviewHandler extends Handler {
		public PreviewHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				String path = (String) msg.obj;
				try {
					// reset lets the one shared MediaPlayer switch to a new file even while an
					// earlier preview is playing; any failure to load or play is dropped silently.
					mediaPlayer.reset();
					mediaPlayer.setDataSource(path);
					mediaPlayer.prepare();
					mediaPlayer.start();
				} catch (Exception e) {

				}

			} else if (msg.what == 2) {
				ImageButton setRingBtn = (ImageButton) msg.obj;
				setRingBtn.setVisibility(View.VISIBLE);
			}
			Log.i("log", "asd");
			// Both message kinds close the loading dialog that the play button opened, so it
			// closes even when playback failed.
			loadingDialog.dismiss();
		}
	}

	// 切换顶部tab标签
	public class TabClickListener implements OnClickListener {
		private int index = 0;

		public TabClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Selecting the page triggers PageChangeListener, which does the highlighting,
			// scrolling and lazy loading.
			heroPager.setCurrentItem(index);
		}
	}

	public class PageChangeListener implements OnPageChangeListener {
		/**
		 * True while the data-usage dialog is open, so selecting page 1 again during that time
		 * does not open a second dialog.
		 */
		boolean wifiPromptShown = false;

		// 拖动pager时
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		// 滑动页面卡片时
		@Override
		public void onPageSelected(final int arg0) {
			// Each tab is half the screen wide, so moving one page right or left scrolls the strip
			// by that width in the same direction; reselecting the same page scrolls nothing.
			if (arg0 > currentPage) {
				int halfScreenWidth = getHalfScreenWidth();
				menuScroll.smoothScrollBy(halfScreenWidth, 0);
			} else if (arg0 < currentPage) {
				int halfScreenWidth = getHalfScreenWidth();
				menuScroll.smoothScrollBy(-halfScreenWidth, 0);
			}
			currentPage = arg0;
			// Highlights only the selected tab and resets every other tab to the plain background.
			for (int i = 0; i < menuItems.size(); i++) {
				if (arg0 != i)
					menuItems.get(i).setBackgroundColor(getResources()
							.getColor(R.color.bg_1));
				else
					menuItems.get(i).setBackgroundColor(getResources()
							.getColor(R.color.divide_3));
			}
			if (arg0 == 0) {
				Log.i("visit page0 arg0",
						"" + String.valueOf(pageLoaded.get(arg0)));
				// initPager already loads the ring list and its flag starts true, so this branch
				// runs only if that flag is false.
				if (!pageLoaded.get(arg0))
					initRingList();
				pageLoaded.set(arg0, true);
			} else if (arg0 == 1) { // 当页面无缓存，且状态不在wifi，请求wifi提示
				if (!pageLoaded.get(arg0)) {
					// Off wifi the skin page loads only after the user agrees, while on wifi it
					// loads straight away; if the dialog is already open, nothing happens.
					if ((ActivityNavigator.getNetworkType().compareTo("wifi") != 0)
							&& !wifiPromptShown) {
						AlertDialog.Builder dlg = new AlertDialog.Builder(
								activity);
						dlg.setMessage("在非wifi环境下浏览模型，可能会耗费您一定流量，是否继续？");
						dlg.setPositiveButton("继续",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										wifiPromptShown = false;
										// pageLoaded is set only when the user agrees, so
										// declining leaves page 1 unloaded and the prompt returns
										// on the next visit.
										initSkinList();
										pageLoaded.set(arg0, true);
									}
								});
						dlg.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										wifiPromptShown = false;
										// Sending the user back to page 0 runs onPageSelected
										// again for that page, which restores the tab highlight.
										heroPager.setCurrentItem(0);
									}
								});
						dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface dialog) {
								wifiPromptShown = false;
								heroPager.setCurrentItem(0);
							}
						});
						dlg.create().show();
						// Both dialog buttons and cancelling clear this again.
						wifiPromptShown = true;
					} else if (ActivityNavigator.getNetworkType().compareTo("wifi") == 0) {
						initSkinList();
						pageLoaded.set(arg0, true);
					}
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d("k", "onPageScrollStateChanged - " + state);
		}
	}

	/**
	 * Attaches the load-more footer, starts the first RingLoadTask and builds the ring popup; each
	 * call adds one more footer and replaces ringData.
	 */
	public void initRingList() {
		ringList = (ListView) pageViews.get(0).findViewById(R.id.ringList);
		// The footer shows load-more progress; a tap on it loads the next page.
		footer = new XListViewFooter(activity);
		ringList.addFooterView(footer);
		footer.setOnClickListener(new RetryClickListener());
		// A fresh list each time; the first page's task binds the adapter to it through
		// setRingAdapter.
		ringData = new ArrayList<Map<String, Object>>();
		new RingLoadTask().execute();
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.set_ring_popup, null);
		// Full-screen, focusable popup; the empty BitmapDrawable background, together with outside
		// touch, lets a tap outside its content close it.
		ringPopup = new PopupWindow(layout,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		ringPopup.setFocusable(true);
		ringPopup.setBackgroundDrawable(new BitmapDrawable());
		ringPopup.setOutsideTouchable(true);
		setRingtoneBtn = (Button) layout.findViewById(R.id.set_ringtone);
		setAlarmBtn = (Button) layout.findViewById(R.id.set_alarm);
		setNotifyBtn = (Button) layout.findViewById(R.id.set_notification);
		popLayout = (RelativeLayout) layout.findViewById(R.id.pop_layout);
		setRingtoneBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ringPath and ringName were stored by RingAdapter just before it showed this
				// popup.
				setRingtone(ringPath, ringName);
				ringPopup.dismiss();
			}
		});
		setAlarmBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setAlarm(ringPath, ringName);
				ringPopup.dismiss();
			}
		});
		setNotifyBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setNotification(ringPath, ringName);
				ringPopup.dismiss();
			}
		});
		// Tapping the popup's own layout area closes it; initSkinList later reuses this field for
		// the skin popup.
		popLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ringPopup.dismiss();
			}
		});
	}

	/**
	 * Builds the skin popup and starts SkinLoadTask, so the grid adapter is set only once the list
	 * arrives; skinBtn and wallBtn get their listeners in SkinAdapter each time a cell is tapped.
	 */
	public void initSkinList() {
		skinGrid = (GridView) rootView.findViewById(R.id.skin_grid);
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.skin_popu, null);
		skinPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		skinPopup.setFocusable(true);
		skinPopup.setBackgroundDrawable(new BitmapDrawable());
		skinPopup.setOutsideTouchable(true);
		skinBtn = (Button) view.findViewById(R.id.skin);
		wallBtn = (Button) view.findViewById(R.id.wall);
		cancelBtn = (Button) view.findViewById(R.id.cancel);
		popLayout = (RelativeLayout) view.findViewById(R.id.pop_layout);
		cancelBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				skinPopup.dismiss();
			}
		});
		new SkinLoadTask().execute();
	}

	private class SkinLoadTask extends AsyncTask<Void, Void, Void> {
		private HeroSkinPaperModel skinResult;

		@Override
		protected void onPreExecute() {
			// A new dialog replaces the field, so later dismiss calls, including those from
			// RingAdapter's preview, act on this one.
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.show();
		}

		protected Void doInBackground(Void... voids) {
			// Network call off the UI thread; a null result or null data leads to the failure
			// toast below.
			skinResult = ApiClient.getSkinPaperList(heroId);
			return null;
		}

		protected void onPostExecute(Void v) {
			if (skinResult != null && skinResult.getData() != null) {
				skinList = skinResult.getData();
				// Copies each skin's picture urls into plain maps in list order, so a cell's
				// position matches the index the wallpaper activity receives.
				skinGridItems = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < skinList.size(); i++) {
					HeroSkinPaperModel.HeroSkinPaperMasterModel model = skinList
							.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("pic_url", model.getPic_url());
					map.put("pic_thumb_url", model.getPic_thumb_url());
					skinGridItems.add(map);
				}
				skinAdapter = new SkinAdapter();
				skinGrid.setAdapter(skinAdapter);
			} else {
				ToastUtil.showToast("壁纸列表获取失败");
			}
			// The dialog is closed on success and on failure alike.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

		}
	}

	/**
	 * Grid adapter over skinList that keeps its own cache of built cells, keyed by position,
	 * instead of reusing convertView.
	 */
	private class SkinAdapter extends BaseAdapter {
		/**
		 * positions and cachedViews are parallel lists: the cell for positions.get(i) is
		 * cachedViews.get(i), and both are trimmed together, oldest first.
		 */
		List<Integer> positions = new ArrayList<Integer>();
		List<View> cachedViews = new ArrayList<View>();

		@Override
		public int getCount() {
			return skinList.size();
		}

		// 传入参数为position,返回一条Item所代表的数据实体
		@Override
		public Object getItem(int position) {
			return getSkinModel(position);
		}

		public HeroSkinPaperModel.HeroSkinPaperMasterModel getSkinModel(
				int position) {
			return skinList
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		// 传入参数为position和convertView，返回一个View
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;

			// A cell built before is returned as it is; otherwise a new one is inflated, filled
			// and cached.
			if (!positions.contains(position)) {
				// Trims before adding, so the cache holds at most 51 cells: at 51 entries the
				// oldest is removed, leaving 50, and the new cell brings it back to 51. A trimmed
				// position is rebuilt the next time it is requested.
				if (positions.size() > 50) {
					positions.remove(0);
					cachedViews.remove(0);
				}
				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());

				view = inflater.inflate(R.layout.skin_model_cell, parent, false);

				// If the position is out of range or the model is null, the bare inflated cell is
				// returned without caching, so it is inflated again on the next request.
				if (skinList.size() > position) {
					final HeroSkinPaperModel.HeroSkinPaperMasterModel model = skinList
							.get(position);
					if (model != null) {
						view.setTag(position);
						final ImageView skinImage = (ImageView) view
								.findViewById(R.id.skin_img);
						TextView skinName = (TextView) view
								.findViewById(R.id.skin_name);
						final TextView skinPoint = (TextView) view
								.findViewById(R.id.skin_point);
						// A skin that lacks either model path hides its tag here and its 3D button
						// in the popup below.
						if (model.getObjPath() == null
								|| model.getTexPath() == null)
							view.findViewById(R.id.skin_tag).setVisibility(
									View.GONE);
						try {
							skinName.setText(model.getDisplayName());
							skinPoint.setText("点券：" + model.getMoney());
							// All cells share the popup buttons, so each image tap rebinds them to
							// this cell's model and position before they can be pressed.
							skinImage.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									if (model.getObjPath() == null
											|| model.getTexPath() == null) {
										skinBtn.setVisibility(View.GONE);
									} else
										skinBtn.setVisibility(View.VISIBLE);
									skinPopup.showAtLocation(skinGrid,
											Gravity.CENTER, 0, 0);
									skinBtn.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// The 3D viewer needs external storage, so without an
											// SD card this only shows a toast and leaves the popup
											// open.
											if (!ActivityNavigator.isSdCardAvailable()) {
												ToastUtil.showToast("未找到SD卡，无法查看模型");
											} else {
												Bundle bundle = new Bundle();
												bundle.putString("objUrl",
														model.getObjPath());
												bundle.putString("texUrl",
														model.getTexPath());
												bundle.putString("skinid",
														model.getId());
												ActivityNavigator
														.startActivity(activity,
																Hero3DModelNewActivityLol.class,
																bundle);
												skinPopup.dismiss();
											}
										}
									});
									wallBtn.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											// Passes the whole skin list and the tapped index, so
											// the wallpaper activity can page through every skin
											// starting from this one.
											Intent intent = new Intent(
													activity,
													Activitysucai.class);
											Bundle bundle = new Bundle();
											bundle.putSerializable(
													"gridItems", skinGridItems);
											intent.putExtras(bundle);
											intent.putExtra("index", position);
											startActivity(intent);
											skinPopup.dismiss();
										}
									});
								}
							});
							imageLoader.loadImage(skinImage, model.getCardPath(),
									cardCallback);

						} catch (Exception e) {
							// Any exception while filling the cell is only logged, and the cell is
							// still cached as it stands.
							Log.d("数据错误", "有空字符串");
						}
						positions.add(position);
						cachedViews.add(view);
					}
				}
			}
			else view = cachedViews.get(positions.indexOf(position));
			return view;
		}

	}

	/**
	 * Binds a new RingAdapter to ringData, showing each row's ringname in ring_name_text;
	 * load-more pages notify the existing adapter instead.
	 */
	public void setRingAdapter() {
		ringAdapter = new RingAdapter(this, activity, ringData,
				R.layout.ring_item, new String[] { "ringname" },
				new int[] { R.id.ring_name_text });
		ringList.setAdapter(ringAdapter);
	}

	/**
	 * Fetches one page of rings for heroId. The no-argument form loads the first page behind the
	 * loading dialog, and RingLoadTask(true) loads the next page behind the list footer.
	 */
	private class RingLoadTask extends AsyncTask<Void, Void, Void> {
		private RingModel ringResult;

		private boolean loadMore = false;

		public RingLoadTask(boolean lm) {
			this.loadMore = lm;
		}

		public RingLoadTask() {
			super();
		}

		@Override
		protected void onPreExecute() {
			if (loadMore) {
				// The page number is raised before the request, so doInBackground fetches the next
				// page. After page 1, a tap asks for page 2; if page 2 is empty, ringPage returns
				// to 1 and the next tap asks for page 2 again.
				ringPage++;
				footer.setState(2);
			} else {
				loadingDialog = new LoadingDialog(activity);
				loadingDialog.show();
			}
		}

		protected Void doInBackground(Void... params) {
			ringResult = ApiClient.getRingList(heroId, ringPage + "", false);
			return null;
		}

		protected void onPostExecute(Void v) {
			if (ringResult != null) {
				ArrayList<RingModel.RingMasterModel> ringList = ringResult
						.getData();
				// An empty load-more page means the end of the list, while an empty first page
				// falls through to the failure toast.
				if (loadMore && ringList.size() == 0) {
					--ringPage;
					ToastUtil.showToast("已经到最后咯");
				} else if (ringList != null && ringList.size() > 0) {

					for (int i = 0; i < ringList.size(); i++) {
						RingModel.RingMasterModel ring = ringList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ringurl", ring.getPath_url());
						map.put("ringname", ring.getName());
						ringData.add(map);
						// Rows are appended to ringData in both cases; a first page binds a new
						// adapter, and a later page refreshes the existing one.
						if (loadMore) {
							ringAdapter.notifyDataSetChanged();
						} else {
							setRingAdapter();
						}
					}
				} else {
					ToastUtil.showToast("铃声列表获取失败");
				}
			} else {
				ToastUtil.showToast("铃声列表获取失败");
			}
			// The footer state is reset, or the dialog closed, whether or not the load worked.
			if (loadMore) {
				footer.setState(0);
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}

		}
	}

	// 添加点击事件
	public class RetryClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Each footer tap starts a load-more task for the next ring page.
			new RingLoadTask(true).execute();
		}
	}

	/**
	 * Registers the file at ringPath in MediaStore, flagged only as a ringtone, and makes it the
	 * default ringtone. The old row with the same DATA path is deleted first, so repeated calls
	 * leave a single entry; if the insert returns null, no default is set and no toast appears.
	 */
	public void setRingtone(String ringPath, String name) {
		File sdfile = new File(ringPath);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		// The content uri is chosen from the path, so files in internal storage and on external
		// storage go to different tables.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());
		// 从数据库中删除该铃声
		activity.getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=?",
				new String[] { sdfile.getAbsolutePath() });
		// 向数据库中插入该铃声
		Uri newUri = activity.getContentResolver().insert(uri, values);
		if (newUri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(activity,
					RingtoneManager.TYPE_RINGTONE, newUri);
			Toast.makeText(activity.getApplicationContext(), "设置来电铃声成功！",
					Toast.LENGTH_SHORT).show();
		}
	}

	// 设置通知铃声
	public void setNotification(String ringPath, String name) {
		// Same steps as setRingtone, but the row is flagged only as a notification sound and
		// becomes the default notification sound.
		File sdfile = new File(ringPath);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, false);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());
		activity.getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=?",
				new String[] { sdfile.getAbsolutePath() });
		Uri newUri = activity.getContentResolver().insert(uri, values);
		if (newUri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(activity,
					RingtoneManager.TYPE_NOTIFICATION, newUri);
			Toast.makeText(activity.getApplicationContext(), "设置通知铃声成功！",
					Toast.LENGTH_SHORT).show();
			System.out.println("setMyNOTIFICATION-----提示音");
		}
	}

	// 设置闹钟铃声
	public void setAlarm(String ringPath, String name) {
		// Same steps as setRingtone, but the row is flagged only as an alarm and becomes the
		// default alarm sound.
		File sdfile = new File(ringPath);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, name);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);

		Uri uri = MediaStore.Audio.Media.getContentUriForPath(sdfile
				.getAbsolutePath());
		activity.getContentResolver().delete(
				uri,
				MediaStore.MediaColumns.DATA + "=?",
				new String[] { sdfile.getAbsolutePath() });
		Uri newUri = activity.getContentResolver().insert(uri, values);
		if (newUri != null) {
			RingtoneManager.setActualDefaultRingtoneUri(activity,
					RingtoneManager.TYPE_ALARM, newUri);
			Toast.makeText(activity.getApplicationContext(), "设置闹钟铃声成功！",
					Toast.LENGTH_SHORT).show();
			System.out.println("setMyNOTIFICATION------闹钟音");
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause are both reported to PageTracker with the host activity.
		PageTracker.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		PageTracker.onPause(getActivity());
	}
}
