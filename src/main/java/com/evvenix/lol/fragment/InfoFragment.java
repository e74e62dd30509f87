/*
 * Shows a tabbed news feed: a strip of catalog tabs above a pager with one pull-to-refresh list
 * per catalog, where news lists also carry an auto-scrolling banner gallery as their header.
 * Startup first fills everything from the local database cache, then chains network tasks: ads
 * replace the banners, then catalogs and the current tab's items are fetched, saved back to the
 * database, and the pager is rebuilt. Other tabs fetch their items once, on first visit, and each
 * list supports pull-to-refresh and paging. The per-catalog item lists, id sets, menu views,
 * loaded flags, page numbers and list views are kept index-aligned with catalogs, and the tasks
 * change them in onPostExecute, not in doInBackground.
 */
package com.evvenix.lol.fragment;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.activity.HeroUniteActivity;
import com.evvenix.lol.activity.InfoDetailActivity;
import com.evvenix.lol.activity.InfoSearchActivity;
import com.evvenix.lol.activity.TopicDetailActivity;
import com.evvenix.lol.common.BannerAdapter;
import com.evvenix.lol.common.GridPagerAdapter;
import com.evvenix.lol.common.InfoDbHelper;
import com.evvenix.lol.common.InfoListAdapter;
import com.evvenix.model.AdModel;
import com.evvenix.model.AdModel.AdMasterModel;
import com.evvenix.model.AdModel.ParamModel;
import com.evvenix.model.CatalogModel;
import com.evvenix.model.CatalogModel.CatalogMasterModel;
import com.evvenix.model.InfoItemModel;
import com.evvenix.model.InfoItemModel.InfoItemMasterModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.GalleryView;
import com.evvenix.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoFragment extends BaseFragment implements XListView.IXListViewListener {
	
        /**
         * Static, so one loader instance is handed to every banner and list adapter this class
         * creates.
         */
        public static ImageLoader imageLoader = new ImageLoader();
        
	/**
	 * Horizontal strip holding the tab labels; onPageSelected scrolls it by one tab width whenever
	 * the page changes.
	 */
	private HorizontalScrollView menuScrollView;
	/**
	 * These three lists are cleared and refilled together by rebuildMenu, one entry per catalog,
	 * so index i in each refers to catalogs.get(i).
	 */
	private ArrayList<TextView> menuTextViews = new ArrayList<TextView>();
	private List<View> listViews = new ArrayList<View>();
	private List<View> galleryViews = new ArrayList<View>();
	private ArrayList<Integer> pageNumbers = new ArrayList<Integer>();
	/**
	 * True once a tab's items have been requested; only tab 0 starts true, so every other tab
	 * triggers a single ItemLoadTask on its first visit.
	 */
	private ArrayList<Boolean> menuSelected = new ArrayList<Boolean>();
	private ViewPager viewPager;
	private int currentIndex = 0;
	private InfoListAdapter infoAdapter;
	private Handler handler;
	/**
	 * Catalog maps with ID and NAME keys; itemLists and idSets always gain or lose an entry
	 * alongside each catalog so the three stay index-aligned.
	 */
	private List<Map<String, Object>> catalogs = new ArrayList<Map<String, Object>>();
	/**
	 * Banner maps shared by every BannerAdapter, the auto-scroll thread and openItem; filled from
	 * the database cache and replaced by AdLoadTask.
	 */
	private List<Map<String, Object>> bannerItems = new ArrayList<Map<String, Object>>();
	private ArrayList<List<Map<String, Object>>> itemLists = new ArrayList<List<Map<String, Object>>>();
	private InfoDbHelper infoDbHelper;
	/**
	 * Bundle reused for banner launches; once it holds info_id, banner clicks are ignored until
	 * G() replaces it with an empty bundle.
	 */
	private Bundle extras = new Bundle();
	/**
	 * Per-catalog sets of item IDs already in the matching list, used to drop duplicate items
	 * within a fetch and across loaded pages.
	 */
	private List<Set<String>> idSets = new ArrayList<Set<String>>();
	/**
	 * IDs the user has opened, loaded from the database and passed to every InfoListAdapter.
	 */
	private Set<String> readIds = new HashSet<String>();
	private String catType = "news";
	protected static final int DEFAULT_MODE = 0;
	
	/**
	 * Static, so the last value set by onPageSelected survives across instances; d(false) restores
	 * the side menu's sliding state from it.
	 */
	private static boolean menuVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before super.onCreateView runs, since that call's result is what
        // gets returned.
        rootView = inflater.inflate(R.layout.info_page,
                null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
	/**
	 * The message content is ignored; any message that arrives runs reloadData, here the one sent
	 * 300 ms after onActivityCreated.
	 */
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			reloadData();
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sets the title text from catType before any data loads.
		updateCatTitle();
		Log.d("InfoDb", "set up databases");
		// Opened here because reloadData and the tasks read and write through this helper; I()
		// closes it and G() reopens it if needed.
		infoDbHelper = new InfoDbHelper(activity);
		infoDbHelper.open();
		
		menuScrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizonMenu);
		viewPager = (ViewPager) rootView.findViewById(R.id.info_vPager);
		handler = new Handler();
		
		activity.setCatType("news");
		// Defers the first load by 300 ms instead of running it during onActivityCreated.
		messageHandler.sendEmptyMessageDelayed(DEFAULT_MODE, 300);
		
		rootView.findViewById(R.id.banner_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.start(activity, InfoSearchActivity.class);
			}
		});
	}
	
	/**
	 * Shows cached data first: catalogs, menu, items, read IDs and pager are built only when the
	 * database returned at least one catalog. AdLoadTask then starts the network chain either way;
	 * the refresh indicator starts only when a list exists for the current tab.
	 */
	private void reloadData() {
		loadBanners();
		loadCatalogs();
		if (catalogs.size() != 0) {
			rebuildMenu();
			loadInfoItems();
			infoDbHelper.loadReadIds(readIds);
			setupViewPager();
		}
		if (listViews.size() > currentIndex) {
			((XListView)listViews.get(currentIndex)).startRefresh();
			new AdLoadTask().start();
		} else {
		    new AdLoadTask().start();
		}
	}
	
	/**
	 * Appends one map per cached banner row. The database ID goes under ITEMID for type "item" and
	 * under ROLEID for type "role"; other types keep only the picture and target, so openItem has
	 * nothing to open for them.
	 */
	private void loadBanners() {
		Cursor cBanners = InfoDbHelper.queryBanners();
		if (cBanners != null) {
			while(cBanners.moveToNext()) {
				String picurl = cBanners.getString(cBanners.getColumnIndex("picurl"));
				String type = cBanners.getString(cBanners.getColumnIndex("type"));
				String infoid = cBanners.getString(cBanners.getColumnIndex("infoid"));
				Map<String, Object> items = new HashMap<String, Object>();
				items.put("PICURL", picurl);
				items.put("TARGET", type);
				if (type.equals("item")){
					items.put("ITEMID", infoid);
				} else if (type.equals("role")) {
					items.put("ROLEID", infoid);
				}
				bannerItems.add(items);
			}
			cBanners.close();
		}
	}

	@Override
	public void I() {
		super.I();
		// Closes the database after the superclass call; G() reopens it if it is later found
		// closed.
		infoDbHelper.close();
	}
	
	@Override
	public void d(boolean state) {
		// When state is false, the side menu's sliding goes back to the saved menuVisible value,
		// so it stays disabled on any tab but the first; when true, sliding is always enabled.
		super.d(state);
		if (!state) {
			activity.getMenu().setSlidingEnabled(menuVisible, false);
		} else {
			activity.getMenu().setSlidingEnabled(true, false);
		}
	}

	private void updateCatTitle() {
		TextView catT = (TextView) rootView.findViewById(R.id.cattype);
		if (catType.equals("news")) {
			catT.setText("新闻资讯");
		} else {
			catT.setText("高手进阶");
		}
	}
	
	/**
	 * Rebuilds the tab strip from catalogs and resets the aligned flag and page lists: tab 0 gets
	 * the selected background and is marked loaded, every tab restarts at page 1, and each label
	 * gets a listener holding its own index.
	 */
	private void rebuildMenu() {
		menuTextViews.clear();
		menuSelected.clear();
		pageNumbers.clear();
		LinearLayout menu = (LinearLayout) rootView.findViewById(R.id.linearLayoutMenu);
		menu.removeAllViews();
		for (int i = 0; i < catalogs.size(); i++) {
			TextView tv = new TextView(activity);
			tv.setText(catalogs.get(i).get("NAME").toString());
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setTextColor(activity.getResources().getColor(R.color.tv_8));
			// Each tab is a quarter of the screen wide, so four tabs fill the width and the strip
			// scrolls when there are more.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.getMenuItemWidth(), LinearLayout.LayoutParams.MATCH_PARENT, 1);
			tv.setLayoutParams(layoutParams);
			tv.setGravity(Gravity.CENTER);
			menuTextViews.add(tv);
			menu.addView(tv);
			tv.setOnClickListener(new CatalogClickListener(i));
			Boolean flag = false;
			if (i == 0) {
				tv.setBackgroundResource(R.drawable.buttona);
				flag = true;
			}
			Integer pagecount = new Integer(1);
			menuSelected.add(flag);
			pageNumbers.add(pagecount);
		}
	}

	/**
	 * Screen width in pixels divided by four with integer division, for example 1080 / 4 = 270 or
	 * 1078 / 4 = 269.
	 */
	public int getMenuItemWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int cellWidth = width / 4;
		return cellWidth;
	}

	public boolean isFirstPage() {
		// Compares the value from viewPager.c() with 0; onPageSelected uses this to allow
		// side-menu sliding.
		return viewPager.c() == 0;
	}

	public boolean isLastPage() {
		// Compares the value from viewPager.c() with the last catalog index, for example 4 when
		// there are five catalogs.
		return viewPager.c() == catalogs.size() - 1;
	}

	/**
	 * Views are recreated only when the catalog count differs from the list count; with the same
	 * count, only tab 0 gets a fresh adapter, and the old views keep their headers.
	 */
	private void setupViewPager() {
		if (catalogs.size() != listViews.size()) {
			listViews.clear();
			galleryViews.clear();
			for (int i = 0; i < catalogs.size(); i++) {
				XListView xlv = new XListView(activity);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				xlv.setLayoutParams(params);
				xlv.setCacheColorHint(0);
				listViews.add(xlv);
				GalleryView gv = new GalleryView(activity);
				gv.setFadingEdgeLength(0);
				galleryViews.add(gv);
			}
			// Only tab 0 is bound here; CatalogLoadTask initialises tabs 1 onward after this
			// method returns.
			initListView(0);
			viewPager.setAdapter(new GridPagerAdapter(listViews));
			viewPager.a(0);
			viewPager.setOnPageChangeListener(new PageChangeListener());
			if (catType.equals("news")) {
				// Forwards touches that land on the banner to the gallery of the current page
				viewPager.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The banner gallery sits inside the list header, tagged "tag" plus the
						// tab index; if none is found, findViewWithTag returns null and the
						// resulting exception ends in the catch block, which returns false.
						GalleryView gv = (GalleryView)((XListView)listViews.get(currentIndex)).findViewWithTag("tag" + currentIndex);
						Rect r = new Rect();
						try {
							gv.getLocalVisibleRect(r);
							// Touches inside the gallery's visible rectangle go to the gallery;
							// returning false for the rest lets the pager handle them as usual.
							if (r.contains((int)event.getX(), (int)event.getY())) {
								return gv.dispatchTouchEvent(event);
							} else {
								return false;
							}
						} catch (Exception ex) {
							Log.e("gallery can't get x y", "x y error");
							return false;
						}
					}
				});
			}
		} else {
			initListView(0);
		}
	}
	
	/**
	 * Binds the list at index to a new adapter over that tab's item list. For news lists, the
	 * banner header is added only once per list, because the gallery's tag is checked first.
	 * infoAdapter ends up pointing at the adapter from the latest call.
	 */
	private void initListView(int index) {
		XListView xlv = (XListView) listViews.get(index);
		if (catType.equals("news") && xlv.findViewWithTag("tag" + index) == null) {
			try {
				RelativeLayout rl = new RelativeLayout(activity);
				GalleryView gv = (GalleryView) galleryViews.get(index);
				BannerAdapter adapter = new BannerAdapter(activity, bannerItems, gv, imageLoader);
				// The tag lets the touch listener and this method's duplicate check find the
				// gallery again.
				gv.setTag("tag" + index);
				gv.setAdapter(adapter);
				gv.setFadingEdgeLength(0);
				bindBannerGallery(gv, index);
				startBannerScroll(gv);
				rl.addView(gv);
				LinearLayout ll = new LinearLayout(activity);
				// The "LL" tag is how the gallery's selection listener finds this row to redraw
				// the page dots.
				ll.setTag("LL" + index);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Places the dot row over the bottom-right corner of the banner.
				p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				ll.setLayoutParams(p);
				rl.addView(ll);
				xlv.addHeaderView(rl);
			} catch (Exception e) {
				Log.d("add error", "add view error");
			}
		}
		xlv.setPullLoadEnable(true);
		infoAdapter = new InfoListAdapter(activity, catType, xlv, itemLists.get(index), readIds, imageLoader);
		xlv.setAdapter(infoAdapter);
		xlv.setXListViewListener(this);
		xlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// While the side menu is open, a tap only closes the menu and opens nothing.
				if (!InfoFragment.this.activity.getMenu().isMenuShowing()) {
					try {
						Map<String, Object> item;
						String itemId;
						if(InfoFragment.this.catType.equals("news")) {
							// The list position counts header rows, so news lists, which carry the
							// banner header, subtract 2 and other lists subtract 1; for example, a
							// tap at position 2 in a news list opens item 0. The item comes from
							// currentIndex, not from the index this listener was created for.
							item = itemLists.get(currentIndex).get(position - 2);
							itemId = item.get("ID").toString();
						} else {
							item = itemLists.get(currentIndex).get(position - 1);
							itemId = item.get("ID").toString();
						}
						Bundle b = new Bundle();
						markRead(item, itemId);
						b.putString("info_id", itemId);
						b.putString("cattype", catType);
						b.putString("SNS_INTENT_TITLE", (String) item.get("TITLE"));
						b.putString("SNS_INTENT_DESC", (String) item.get("DESC"));
						b.putString("SNS_INTENT_PICURL", (String) item.get("PICURL"));
						b.putString("SNS_INTENT_VIDEOURL", (String) item.get("VIDEOURL"));
						ActivityNavigator.startWithBundle(activity, InfoDetailActivity.class, b);
					} catch(Exception e) {
						e.printStackTrace();
						Log.e("XListView", "item id error!");
					}
					// Hides the row's "new" marker right away, without waiting for the adapter to
					// redraw.
					View new_tag = view.findViewById(R.id.item_new);
					if (new_tag != null) {
						new_tag.setVisibility(View.INVISIBLE);
					}
				} else {
					InfoFragment.this.activity.showContent();
				}
			}
		});
	}
	
	/**
	 * Records a read item in three places: the item map's ISREAD flag for the current rows, the
	 * database for later sessions, and readIds, which the adapters are given.
	 */
	protected void markRead(Map<String, Object> item, String itemId) {
		if (item != null) {
			item.put("ISREAD", "1");
		}
		infoDbHelper.saveReadId(itemId);
		readIds.add(itemId);
	}
	
	/**
	 * Acts only on the current tab's list, and does nothing if no list exists for that index yet.
	 */
	private void stopListRefresh() {
		if (listViews.size() > currentIndex) {
			((XListView)listViews.get(currentIndex)).stopRefresh();
			((XListView)listViews.get(currentIndex)).stopLoadMore();
			((XListView)listViews.get(currentIndex)).setRefreshTime("刚刚");
		}
	}
	
	@Override
	public void onRefresh() {
		// Starts the fetch 500 ms after the pull, using the handler created in onActivityCreated.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new RefreshTask().start();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		// Runs at once; the task reads the current tab and its page number when it is constructed.
		new LoadMoreTask().start();
	}
	
	// Moves the banner every 10 seconds, turning back at either end
	private void startBannerScroll(final Gallery gallery) {
		// The handler applies the selection that the background thread requests, and ignores
		// indexes outside the current banner list.
		final Handler galleryHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0 && msg.arg1 < bannerItems.size() && msg.arg1 >= 0) {
					gallery.setSelection(msg.arg1);
				}
			}
		};
		// The index walks 0, 1, 2, 1, 0, 1 and so on for three banners: direction flips to -1 on
		// reaching the last index and back to 1 at 0, and each step waits 10 seconds. The loop has
		// no exit condition.
		new Thread(new Runnable() {
			int direction = 1;
			@Override
			public void run() {
				int i = 0;
				while (true) {
					if (i + 1 == bannerItems.size()) {
						direction = -1;
					} else if (i == 0) {
						direction = 1;
					}
					Message msg = galleryHandler.obtainMessage(0, i, 0);
					galleryHandler.sendMessage(msg);
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					i += direction;
				}
			}
		}).start();
	}

	@Override
	public void G() {
		super.G();
		// A fresh bundle drops any info_id left by an earlier banner launch, so banner clicks work
		// again.
		extras = new Bundle();
		// I() closes the database, so it is reopened here before tasks use it again.
		if (!infoDbHelper.isOpen()) {
			infoDbHelper.open();
		}
		PageTracker.trackStart(this);
	}
	
	private void bindBannerGallery(final Gallery gallery, final int index) {
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// openItem puts info_id into extras for item launches, so later banner clicks do
				// nothing until G() swaps in a new bundle.
				if (extras.get("info_id") == null) {
					if (!InfoFragment.this.activity.getMenu().isMenuShowing()) {
						openItem(position);
					}
				}
			}
		});
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					LinearLayout ll = (LinearLayout) ((XListView)listViews.get(index)).findViewWithTag("LL" + index);
					ll.removeAllViews();
					for (int i = 0; i < bannerItems.size(); i++) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
								LinearLayout.LayoutParams.MATCH_PARENT);
						params.weight = 1.0f;
						RelativeLayout l = new RelativeLayout(activity);
						ImageView dot = new ImageView(activity);
						if (i == position) {
							dot.setBackgroundResource(R.drawable.dot_selected);
						} else {
							dot.setBackgroundResource(R.drawable.dot_not_selected);
						}
						RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						p.addRule(RelativeLayout.CENTER_IN_PARENT);
						l.addView(dot, p);
						ll.addView(l, params);
					}
				} catch (Exception e) {
				    Log.e("image not found!", "tag error");
					e.printStackTrace();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	/**
	 * Checks run in order: a non-empty ITEMID opens the item, a role target opens the hero page, a
	 * topic target opens the topic only when all four topic fields are present, and anything else
	 * that has an ID opens by ID. AdLoadTask stores absent fields as empty strings, which is why the checks test
	 * for "".
	 */
	protected void openItem(int position) {
		if (bannerItems.get(position).get("ITEMID") != null && !bannerItems.get(position).get("ITEMID").equals("")) {
			String itemId = bannerItems.get(position).get("ITEMID").toString();
			// Writing into the shared extras is what blocks further banner clicks until G() runs.
			extras.putString("info_id", itemId);
			extras.putString("cattype", catType);
			ActivityNavigator.startWithBundle(activity, InfoDetailActivity.class, extras);
		} else if (bannerItems.get(position).get("TARGET") != null && bannerItems.get(position).get("TARGET").equals("role") && !bannerItems.get(position).get("ROLEID").equals("")) {
			extras.putString("roleid", bannerItems.get(position).get("ROLEID").toString());
			ActivityNavigator.startWithBundle(activity, HeroUniteActivity.class, extras);
		} else if (bannerItems.get(position).get("TARGET") != null && bannerItems.get(position).get("TARGET").equals("topic")) {
			if (bannerItems.get(position).get("TOPICID") != null && bannerItems.get(position).get("TOPICDESC") != null &&
					bannerItems.get(position).get("TOPICNAME") != null && bannerItems.get(position).get("TOPICPICURL") != null) {
				Bundle bundle = new Bundle();
				bundle.putString("topic_id", bannerItems.get(position).get("TOPICID").toString());
				bundle.putString("topic_name", bannerItems.get(position).get("TOPICNAME").toString());
				bundle.putString("topic_desc", bannerItems.get(position).get("TOPICDESC").toString());
				bundle.putString("topic_pic", bannerItems.get(position).get("TOPICPICURL").toString());
				ActivityNavigator.startWithBundle(activity, TopicDetailActivity.class, bundle);
			}
		} else if (bannerItems.get(position).get("ID") != null) {
			String itemId = bannerItems.get(position).get("ID").toString();
			extras.putString("info_id", itemId);
			extras.putString("cattype", catType);
			ActivityNavigator.startWithBundle(activity, InfoDetailActivity.class, extras);
		}
	}
	
	/**
	 * Replaces the list and ID set of one tab with a fetched batch, keeping only the first item
	 * for each ID. For example, IDs a, b, a give two rows. Null text fields become empty strings,
	 * and the recommend value is stored as a string.
	 */
	public void fillItems(ArrayList<InfoItemMasterModel> tmp_items, int selectedIndex) {
		List<Map<String, Object>> items = itemLists.get(selectedIndex);
		items.clear();
		Set<String> idSet = idSets.get(selectedIndex);
		idSet.clear();
		for (int j = 0; j < tmp_items.size(); j++) {
			InfoItemMasterModel model = tmp_items.get(j);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("ID", model.getId());
			if (!idSet.contains(model.getId())) {
				idSet.add(model.getId());
				if (model.getTitle() != null) {
					item.put("TITLE", model.getTitle());
				} else {
					item.put("TITLE", "");
				}
				if (model.getDesc() != null) {
					item.put("DESC", model.getDesc());
				} else {
					item.put("DESC", "");
				}
				if (model.getPublished() != null) {
					item.put("PUBLISHED", model.getPublished());
				} else {
					item.put("PUBLISHED", "");
				}
				if (model.getPic_url() != null) {
					item.put("PICURL", model.getPic_url());
				} else {
					item.put("PICURL", "");
				}
				if (model.getVideo_url() != null) {
					item.put("VIDEOURL", model.getVideo_url());
				} else {
					item.put("VIDEOURL", "");
				}
				item.put("RECOMMAND", String.valueOf(model.getRecommend()));
				items.add(item);
			}
		}
	}
	
	/**
	 * Sorts cached rows into tabs: each row is compared with every catalog's ID and appended to
	 * each matching tab's list. RECOMMAND is "1" when the info ID is in the cached recommend set,
	 * otherwise "0". Lists are appended to, not cleared.
	 */
	public void loadInfoItems() {
		Set<String> recommands = InfoDbHelper.queryRecommendIds();
		Cursor cItem = InfoDbHelper.queryInfoItems(catType);
		if (cItem != null) {
			while(cItem.moveToNext()) {
				for (int i = 0; i < catalogs.size(); i++) {
					String subcatid = cItem.getString(cItem.getColumnIndex("subcatid"));
					if (catalogs.get(i).get("ID").equals(subcatid)) {
						String infoid = cItem.getString(cItem.getColumnIndex("infoid"));
						String title = cItem.getString(cItem.getColumnIndex("title"));
						String picurl = cItem.getString(cItem.getColumnIndex("picurl"));
						String desc = cItem.getString(cItem.getColumnIndex("desc"));
						String publishedtime = cItem.getString(cItem.getColumnIndex("publishtime"));
						String videourl = cItem.getString(cItem.getColumnIndex("videourl"));
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("ID", infoid);
						item.put("TITLE", title);
						item.put("PICURL", picurl);
						item.put("DESC", desc);
						item.put("PUBLISHED", publishedtime);
						item.put("VIDEOURL", videourl);
						if (recommands.contains(infoid)) {
							item.put("RECOMMAND", "1");
						} else {
							item.put("RECOMMAND", "0");
						}
						itemLists.get(i).add(item);
					}
				}
			}
			cItem.close();
		} else {
			ToastUtil.showToast("数据为空");
		}
	}

	/**
	 * Appends each cached catalog together with an empty item list and ID set, so the three lists
	 * stay aligned.
	 */
	public void loadCatalogs() {
		Cursor cCatalog = InfoDbHelper.queryCatalogs(catType);
		if (cCatalog != null) {
			while(cCatalog.moveToNext()) {
				String cataid = cCatalog.getString(cCatalog.getColumnIndex("cataid"));
				String name = cCatalog.getString(cCatalog.getColumnIndex("name"));
				Map<String, Object> catalog = new HashMap<String, Object>();
				catalog.put("ID", cataid);
				catalog.put("NAME", name);
				catalogs.add(catalog);
				List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
				Set<String> idSet = new HashSet<String>();
				itemLists.add(items);
				idSets.add(idSet);
			}
			cCatalog.close();
		} else {
			ToastUtil.showToast("数据为空");
		}
	}

	public class CatalogClickListener implements View.OnClickListener {

		private int position = 0;

		public CatalogClickListener(int position) {
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			// A tab tap while the side menu is open only closes the menu; otherwise this tab's
			// index is passed to viewPager.a.
			if(activity.getMenu().isMenuShowing()) {
				activity.showContent();
			} else {
				viewPager.a(position);
			}
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			Log.d("k", "onPageScrollStateChanged - " + state);
			// State 0 is the pager's idle state. Once scrolling settles on a tab other than 0 that
			// has not yet been loaded, its items are fetched once; tab 0 is loaded by
			// CatalogLoadTask instead.
			if(state == 0) {
				if (currentIndex != 0) {
					if (!menuSelected.get(currentIndex)) {
						new ItemLoadTask().start();
						menuSelected.set(currentIndex, true);
					}
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Side-menu sliding is enabled only on the first tab. The choice is kept in
			// menuVisible for d(false); the last-tab and middle branches set the same values.
			if (isFirstPage()) {
				activity.getMenu().setSlidingEnabled(true, false);
				menuVisible = true;
			} else if (isLastPage()) {
				activity.getMenu().setSlidingEnabled(false, false);
				menuVisible = false;
			} else {
				activity.getMenu().setSlidingEnabled(false, false);
				menuVisible = false;
			}
			// Scrolls the tab strip by one tab width in the direction of the change, then records
			// the new index that the tasks and stopListRefresh use.
			if (position > currentIndex) {
				int cellWidth = InfoFragment.this.getMenuItemWidth();
				menuScrollView.smoothScrollBy(cellWidth, 0);
			} else if (position < currentIndex) {
				int cellWidth = InfoFragment.this.getMenuItemWidth();
				menuScrollView.smoothScrollBy(-cellWidth, 0);
			}
			currentIndex = position;
			for (int i = 0; i < menuTextViews.size(); i++) {
				if (position != i) {
					menuTextViews.get(i).setBackgroundResource(R.drawable.buttonb);
				} else {
					menuTextViews.get(i).setBackgroundResource(R.drawable.buttona);
				}
			}
			// Shows the refresh state on a tab whose items have not been requested yet, while the
			// ItemLoadTask started when scrolling settles fetches them.
			if (listViews.size() > currentIndex && currentIndex != 0) {
				if (!menuSelected.get(currentIndex)) {
					((XListView)listViews.get(currentIndex)).startRefresh();
				}
			}
		}
	}
	
	/**
	 * First network step. If no ad data comes back, the cached banners stay. CatalogLoadTask is
	 * started in every case.
	 */
	private class AdLoadTask extends BaseAsyncTask<Void, Void, Void> {

		private AdModel adModel;
		
		@Override
		protected Void doInBackground(Void... params) {
			adModel = ApiClient.fetchAds();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			if (adModel != null && adModel.getData() != null) {
				ArrayList<AdMasterModel> aMaster = adModel.getData();
				// A successful fetch replaces the cached banners entirely; missing fields become
				// empty strings, which openItem treats as absent.
				bannerItems.clear();
				for (int j = 0; j < aMaster.size(); j++) {
					AdMasterModel model = aMaster.get(j);
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("ID", model.getId());
					if (model.getGoto_target() != null) {
						item.put("TARGET", model.getGoto_target());
					} else {
						item.put("TARGET", "");
					}
					if (model.getPic_ad_url() != null) {
						item.put("PICURL", model.getPic_ad_url());
					} else {
						item.put("PICURL", "");
					}
					ParamModel paramModel = aMaster.get(j).getGoto_param();
					// Without a goto parameter, the item gets no ITEMID, ROLEID or topic keys at
					// all.
					if (paramModel != null) {
						if (paramModel.getItemid() != null) {
							item.put("ITEMID", paramModel.getItemid());
						} else {
							item.put("ITEMID", "");
						}
						if (paramModel.getCattype() != null) {
							item.put("CATTYPE", paramModel.getCattype());
						} else {
							item.put("CATTYPE", "");
						}
						if (paramModel.getCatwordid() != null) {
							item.put("CATWORDID", paramModel.getCatwordid());
						} else {
							item.put("CATWORDID", "");
						}
						if (paramModel.getCatid() != null) {
							item.put("CATID", paramModel.getCatid());
						} else {
							item.put("CATID", "");
						}
						if (paramModel.getRoleid() != null) {
							item.put("ROLEID", paramModel.getRoleid());
						} else {
							item.put("ROLEID", "");
						}
						if (paramModel.getTopicid() != null) {
							item.put("TOPICID", paramModel.getTopicid());
						} else {
							item.put("TOPICID", "");
						}
						if (paramModel.getName() != null) {
							item.put("TOPICNAME", paramModel.getName());
						} else {
							item.put("TOPICNAME", "");
						}
						if (paramModel.getDesc() != null) {
							item.put("TOPICDESC", paramModel.getDesc());
						} else {
							item.put("TOPICDESC", "");
						}
						if (paramModel.getPic_url() != null) {
							item.put("TOPICPICURL", paramModel.getPic_url());
						} else {
							item.put("TOPICPICURL", "");
						}
					}
					bannerItems.add(item);
				}
				try {
					// Saving is attempted after the list is built, and a failure is only printed,
					// so the new banners still show.
					infoDbHelper.saveBanners(bannerItems);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			new CatalogLoadTask().start();
		}
	}
	
	/**
	 * Fetches the catalog list and the items of the tab that was current when the task was
	 * created, then rebuilds the menu and pager when items arrive.
	 */
	private class CatalogLoadTask extends BaseAsyncTask<Void, Void, Void> {

		private CatalogModel catalogModel;
		private InfoItemModel infoItemModel;
		/**
		 * Captured when the task is constructed, so later page changes do not change which tab
		 * gets the results.
		 */
		private int selectedIndex = currentIndex;
		
		@Override
		protected Void doInBackground(Void... params) {
			catalogModel = ApiClient.fetchCatalogs(catType);
			if (catalogModel != null && catalogModel.getData() != null && catalogModel.getData().size() > 0) {
				ArrayList<CatalogMasterModel> cMaster = catalogModel.getData();
				CatalogMasterModel selected = cMaster.get(selectedIndex);
				// Uses "0" as the catalog ID when the fetched catalog has none.
				infoItemModel = ApiClient.fetchInfoItems(catType, selected.getId() != null ? selected.getId().toString() : "0");
			}
			return null;
		}

		/**
		 * Applies the fetched catalogs on the UI thread, where the shared lists are read.
		 */
		private void applyCatalogs() {
			if (catalogModel != null && catalogModel.getData() != null && catalogModel.getData().size() > 0) {
				ArrayList<CatalogMasterModel> cMaster = catalogModel.getData();
				// A changed catalog count rebuilds catalogs, itemLists and idSets together, which
				// drops every cached item list. With the same count, only the catalog maps are
				// replaced and the item lists are kept.
				if (catalogs.size() != cMaster.size()) {
					catalogs.clear();
					itemLists.clear();
					idSets.clear();
					for (int i = 0; i < cMaster.size(); i++) {
						CatalogMasterModel model = cMaster.get(i);
						Map<String, Object> catalog = new HashMap<String, Object>();
						if (model.getId() != null) {
							catalog.put("ID", model.getId());
						} else {
							// A missing ID is stored as the Integer 0, which later calls turn into
							// "0" through toString.
							catalog.put("ID", 0);
						}
						if (model.getName() != null) {
							catalog.put("NAME", model.getName());
						} else {
							catalog.put("NAME", "");
						}
						catalogs.add(catalog);
						List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
						Set<String> idSet = new HashSet<String>();
						itemLists.add(items);
						idSets.add(idSet);
					}
				} else {
					catalogs.clear();
					for (int i = 0; i < cMaster.size(); i++) {
						CatalogMasterModel model = cMaster.get(i);
						Map<String, Object> catalog = new HashMap<String, Object>();
						if (model.getId() != null) {
							catalog.put("ID", model.getId());
						} else {
							catalog.put("ID", 0);
						}
						if (model.getName() != null) {
							catalog.put("NAME", model.getName());
						} else {
							catalog.put("NAME", "");
						}
						catalogs.add(catalog);
					}
				}
				try {
					infoDbHelper.saveCatalogs(catalogs, catType);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		@Override
		protected void onPostExecute(Void result) {
			applyCatalogs();
			if (infoItemModel != null && infoItemModel.getData() != null && infoItemModel.getData().size() > 0) {
				// Menu, items and pager are rebuilt only when the selected tab came back with at
				// least one item; otherwise the cached views stay.
				rebuildMenu();
				ArrayList<InfoItemMasterModel> tmp_items = infoItemModel.getData();
				fillItems(tmp_items, selectedIndex);
				infoDbHelper.saveInfoItems(itemLists.get(selectedIndex), catalogs.get(selectedIndex).get("ID").toString(), catType);
				setupViewPager();
			}
			// Starts at 1 because setupViewPager already bound tab 0; this gives every other tab a
			// fresh adapter over its current list.
			for (int j = 1; j < listViews.size(); j++) {
				initListView(j);
			}
			stopListRefresh();
		}
	}

	/**
	 * Loads a tab's first page on its first visit, then saves it and rebinds that tab's list; on
	 * an empty or failed result the list is left unchanged.
	 */
	private class ItemLoadTask extends BaseAsyncTask<Void, Void, Void> {

		private InfoItemModel infoItemModel;
		private int selectedIndex = currentIndex;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Reads the catalog ID during the background step, using the index captured when the
			// task was built.
			infoItemModel = ApiClient.fetchInfoItems(catType, catalogs.get(selectedIndex).get("ID").toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (infoItemModel != null && infoItemModel.getData() != null && infoItemModel.getData().size() > 0) {
				ArrayList<InfoItemMasterModel> tmp_items = infoItemModel.getData();
				fillItems(tmp_items, selectedIndex);
				infoDbHelper.saveInfoItems(itemLists.get(selectedIndex), catalogs.get(selectedIndex).get("ID").toString(), catType);
				initListView(selectedIndex);
			}
			stopListRefresh();
		}
	}

	/**
	 * Pull-to-refresh for the tab captured at construction. It replaces that tab's items the same
	 * way fillItems does, resets its page to 1 and binds a new adapter. Any other result shows a
	 * message and leaves the list alone.
	 */
	private class RefreshTask extends BaseAsyncTask<Void, Void, Void> {

		private InfoItemModel infoItemModel;
		private int selectedIndex = currentIndex;

		@Override
		protected void onPreExecute() {
			// Without a network connection the task is cancelled before fetching, and the refresh
			// indicator is stopped here because onPostExecute will not run.
			if (!ApiClient.isNetworkAvailable()) {
				cancelTask();
				ToastUtil.showToast("未检测到网络连接");
				stopListRefresh();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			infoItemModel = ApiClient.fetchInfoItems(catType, catalogs.get(selectedIndex).get("ID").toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (infoItemModel != null && infoItemModel.getData() != null && infoItemModel.getData().size() > 0) {
				ArrayList<InfoItemMasterModel> tmp_items = infoItemModel.getData();
				List<Map<String, Object>> items = itemLists.get(selectedIndex);
				items.clear();
				Set<String> idSet = idSets.get(selectedIndex);
				idSet.clear();
				for (int i = 0; i < tmp_items.size(); i++) {
					InfoItemMasterModel model = tmp_items.get(i);
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("ID", model.getId());
					if (!idSet.contains(model.getId())) {
						idSet.add(model.getId());
						if (model.getTitle() != null) {
							item.put("TITLE", model.getTitle());
						} else {
							item.put("TITLE", "");
						}
						if (model.getDesc() != null) {
							item.put("DESC", model.getDesc());
						} else {
							item.put("DESC", "");
						}
						if (model.getPublished() != null) {
							item.put("PUBLISHED", model.getPublished());
						} else {
							item.put("PUBLISHED", "");
						}
						if (model.getPic_url() != null) {
							item.put("PICURL", model.getPic_url());
						} else {
							item.put("PICURL", "");
						}
						if (model.getVideo_url() != null) {
							item.put("VIDEOURL", model.getVideo_url());
						} else {
							item.put("VIDEOURL", "");
						}
						item.put("RECOMMAND", String.valueOf(model.getRecommend()));
						items.add(item);
					}
				}
				infoDbHelper.saveInfoItems(itemLists.get(selectedIndex), catalogs.get(selectedIndex).get("ID").toString(), catType);
				// Reloads read IDs so the new adapter marks items read in earlier sessions.
				infoDbHelper.loadReadIds(readIds);
				
				// Paging restarts after a refresh, so the next load-more asks for page 2.
				pageNumbers.set(selectedIndex, 1);
				infoAdapter = new InfoListAdapter(activity,catType,(XListView)listViews.get(selectedIndex), itemLists.get(selectedIndex), readIds, imageLoader);
				((XListView)listViews.get(selectedIndex)).setAdapter(infoAdapter);
				stopListRefresh();
			} else {
				// An empty data list means there is nothing new; a null model or null data counts
				// as a failure.
				if (infoItemModel != null && infoItemModel.getData() != null && infoItemModel.getData().size() == 0) {
					ToastUtil.showToast("暂时没有更新");
					stopListRefresh();
				} else {
					ToastUtil.showToast("数据加载失败，请重试");
					stopListRefresh();
				}
			}
		}
	}

	/**
	 * Appends the next page to the tab captured at construction. Page numbers start at 1 in
	 * rebuildMenu, so the first load-more requests page 2 and then stores 2, and the next requests
	 * page 3.
	 */
	private class LoadMoreTask extends BaseAsyncTask<Void, Void, Void> {

		private InfoItemModel infoItemModel;
		private int selectedIndex = currentIndex;
		/**
		 * Read at construction, which happens on the UI thread when onLoadMore fires.
		 */
		private int nextPage = pageNumbers.get(selectedIndex);

		@Override
		protected void onPreExecute() {
			if (!ApiClient.isNetworkAvailable()) {
				cancelTask();
				ToastUtil.showToast("未检测到网络连接");
				stopListRefresh();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			infoItemModel = ApiClient.fetchInfoItemsPage(catType, catalogs.get(selectedIndex).get("ID").toString(), nextPage + 1);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (infoItemModel != null && infoItemModel.getData() != null && infoItemModel.getData().size() != 0) {
				ArrayList<InfoItemMasterModel> tmp_items = infoItemModel.getData();
				List<Map<String, Object>> items = itemLists.get(selectedIndex);
				Set<String> idSet = idSets.get(selectedIndex);
				for (int i = 0; i < tmp_items.size(); i++) {
					InfoItemMasterModel model = tmp_items.get(i);
					Map<String, Object> item = new HashMap<String, Object>();
					// Items whose IDs are already shown, from earlier pages or this batch, are
					// skipped, so overlapping pages do not add duplicate rows.
					if (!idSet.contains(model.getId())) {
						idSet.add(model.getId());
						item.put("ID", model.getId());
						if (model.getTitle() != null) {
							item.put("TITLE", model.getTitle());
						} else {
							item.put("TITLE", "");
						}
						if (model.getDesc() != null) {
							item.put("DESC", model.getDesc());
						} else {
							item.put("DESC", "");
						}
						if (model.getPublished() != null) {
							item.put("PUBLISHED", model.getPublished());
						} else {
							item.put("PUBLISHED", "");
						}
						if (model.getPic_url() != null) {
							item.put("PICURL", model.getPic_url());
						} else {
							item.put("PICURL", "");
						}
						if (model.getVideo_url() != null) {
							item.put("VIDEOURL", model.getVideo_url());
						} else {
							item.put("VIDEOURL", "");
						}
						item.put("RECOMMAND", String.valueOf(model.getRecommend()));
						items.add(item);
					}
				}
				infoDbHelper.saveInfoItems(itemLists.get(selectedIndex), catalogs.get(selectedIndex).get("ID").toString(), catType);
				infoDbHelper.loadReadIds(readIds);
				
				// Items were added to the list in place, so notifying this tab's adapter is enough.
				ListAdapter adapter = ((XListView) listViews.get(selectedIndex)).getAdapter();
				// A ListView with header rows returns its adapter wrapped in
				// HeaderViewListAdapter, so it is unwrapped before the InfoListAdapter cast.
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				((InfoListAdapter) adapter).notifyDataSetChanged();
				stopListRefresh();
				// The page number advances only after a non-empty page, so an empty or failed load
				// retries the same page next time.
				pageNumbers.set(selectedIndex, (nextPage +1));
			} else {
				if (infoItemModel != null && infoItemModel.getData() != null && infoItemModel.getData().size() == 0) {
					ToastUtil.showToast("已经到最后咯");
					stopListRefresh();
				} else {
					ToastUtil.showToast("数据加载失败，请重试");
					stopListRefresh();
				}
			}
		}
	}
	
	@Override
	public void H() {
		super.H();
		// Ends the page tracking that G() started.
		PageTracker.trackEnd(this);
	}
}
