/*
 * Searches information items by keyword and shows the results in a list, marking items the user
 * has opened. The keyboard action or the search button calls search(), which resets the page and
 * the result list and starts a SearchTask. That task fetches one page from ApiClient.searchInfo,
 * converts each item to a map, appends it to results and lets the ReadRecorder flag read items
 * before the adapter redraws. The results list and the readIds set are shared with the
 * InfoListAdapter, so they are changed in place rather than replaced. Tapping a row opens
 * InfoDetailActivity and records the item as read, and finish closes the recorder and hides the
 * keyboard.
 */
package com.evvenix.lol.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.ImageDownloader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.InfoListAdapter;
import com.evvenix.lol.common.ReadRecorder;
import com.evvenix.model.InfoItemModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoSearchActivity extends BaseActivity {

	private EditText keywordInput;                                                   	//搜索关键字输入

	private XListView listView;															//列表

	/**
	 * Next page to request. Each new keyword resets it to 1, and it goes up by one after every
	 * response whose data list is non-null, even an empty one.
	 */
	private int page = 1;                                                                //页码

	private String infoType = "news";												//列表类型

	/**
	 * Keyword of the current search. It starts as "", so the first non-empty keyword always counts
	 * as new in search().
	 */
	private String keyword;                                                              //关键字

	/**
	 * Row maps built by SearchTask. The adapter gets this same list instance, so it is only
	 * cleared and appended to, never reassigned.
	 */
	private List<Map<String,Object>> results;     								 			//搜索结果数据

	private InfoListAdapter adapter;			                                                    //列表适配器

	private ReadRecorder recorder;																	//阅读记录插件

	/**
	 * Ids marked read on this screen. The adapter gets this set through its constructor.
	 */
	private Set<String> readIds;														//已读过id

	private ImageDownloader imageCache = new ImageDownloader();                            	//图片下载类

	private LoadingDialog loadingDialog;															//提交动画

	/**
	 * Last search started, kept so that a new search or a refresh can cancel it before starting
	 * another.
	 */
	private SearchTask searchTask;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
		results = new ArrayList<Map<String,Object>>();
		readIds = new HashSet<String>();
		keyword = "";

		this.setContentView(R.layout.info_search);
		recorder = new ReadRecorder(this);
		// The recorder is opened before the views are built because both row clicks and SearchTask
		// use it.
		recorder.open();
		initViews();
		// keywordInput is assigned inside initViews, so focus can only be requested after that
		// call.
		keywordInput.requestFocus();
	}


	private void initViews(){
		((TextView) findViewById(R.id.cattype)).setText("搜索");

		findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (XListView) findViewById(R.id.game_search_list);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		adapter = new InfoListAdapter(this, listView, results, imageCache, readIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {    //跳转到详情页
				try {
					// Row positions are one ahead of results indices, so position 1 reads
					// results.get(0). A bad position or a missing ID throws and is caught below.
					Map<String,Object> item = results.get(position - 1);
					String itemId = item.get("ID").toString();
					Bundle bundle = new Bundle();
					bundle.putString("info_id", itemId);
					bundle.putString("SNS_INTENT_TITLE", (String) item.get("TITLE"));
					bundle.putString("SNS_INTENT_DESC", (String) item.get("DESC"));
					bundle.putString("SNS_INTENT_PICURL", (String) item.get("PICURL"));
					bundle.putString("SNS_INTENT_VIDEOURL", (String) item.get("VIDEOURL"));
					ActivityNavigator.start(InfoSearchActivity.this, InfoDetailActivity.class, bundle);
					// After marking the item read, the row's new marker is hidden at once instead
					// of waiting for a redraw.
					markItemRead(item, itemId);
					View nv = view.findViewById(R.id.item_new);
					if(nv != null)
						nv.setVisibility(View.INVISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("XListView", "item id error!");
				}
			}
		});

		listView.setXListViewListener(new XListView.OnXListViewListener() {
			@Override
			public void onRefresh() {
				// Cancels any running search and repeats it with the current keyword and page.
				if (searchTask != null) {
					searchTask.cancel();
				}
				searchTask = new SearchTask();
				searchTask.execute();
			}

			@Override
			public void onLoadMore() {

			}
		});

		keywordInput = (EditText) findViewById(R.id.keyword);                           //搜索内容
		keywordInput.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, not only the search key, runs search(). Returning true
				// consumes the event.
				search();
				return true;
			}
		});
		((Button) findViewById(R.id.keyword_search)).setOnClickListener(new OnClickListener() {        //搜索按钮

			@Override
			public void onClick(View v) {
				search();
			}
		});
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


	@Override
	public void finish() {
		// The isOpen check keeps an already closed recorder from being closed again.
		if(recorder != null && recorder.isOpen()) {
			recorder.close();
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);
		super.finish();
	}



	/**
	 * Records a read item in three places: the row map's ISREAD flag, the recorder, and readIds,
	 * which the adapter holds.
	 */
	private void markItemRead(Map item, String id) {
		if(item != null) {
			item.put("ISREAD", "1");
		}
		recorder.markRead(id);
		readIds.add(id);
	}



	/**
	 * Ends both XListView loading states and stamps the header time. It runs after every search
	 * completes, whether or not data came back.
	 */
	private void updateRefreshTime()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private class SearchTask extends BaseAsyncTask<Void, Void, Void> {
		InfoItemModel model;



		@Override
		protected void onPreExecute() {
			// The dialog is created once and reused by later searches.
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(InfoSearchActivity.this);
			}
			loadingDialog.showLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Reads keyword and page as they stand when the background work runs.
			model = ApiClient.searchInfo(keyword, page);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null model or null data skips the list update but still stops the loading states
			// below. The page advances for any non-null data, so page 1 becomes 2 even when zero
			// items came back.
			if (model != null && model.getData() != null) {
				page++;
				// Load-more is enabled only when this page had items. An empty page shows a toast
				// and disables it.
				if(model.getData().size() > 0)
					listView.setPullLoadEnable(true);
				else
				{
					ToastUtil.showToast("数据为空");
					listView.setPullLoadEnable(false);

				}
				ArrayList<InfoItemModel.InfoItemMasterModel> items = model.getData();
				for(int i = 0; i < items.size(); i++) {
					InfoItemModel.InfoItemMasterModel item = items.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("ID", item.getId());

					// Missing text fields are stored as empty strings, so the adapter and the
					// detail bundle get "" instead of null. ID is stored as returned.
					if(null != item.getTitle())
						map.put("TITLE", item.getTitle());
					else
						map.put("TITLE", "");

					if(null != item.getDesc())
						map.put("DESC", item.getDesc());
					else
						map.put("DESC", "");

					if(null != item.getPublished())
						map.put("PUBLISHED", item.getPublished());
					else
						map.put("PUBLISHED", "");

					if(null != item.getPic_url())
						map.put("PICURL", item.getPic_url());
					else
						map.put("PICURL", "");

					if(null != item.getVideo_url())
						map.put("VIDEOURL", item.getVideo_url());
					else
						map.put("VIDEOURL", "");
					results.add(map);
				}
				// Passes the whole results list, including rows from earlier pages, along with the
				// fixed infoType.
				recorder.applyReadState(results, "0", infoType);
				adapter.notifyDataSetChanged();
			}
			updateRefreshTime();
			if (loadingDialog != null) {
				loadingDialog.hideLoading();
			}
		}
	}

	private void search() {
		String kw = keywordInput.getText().toString().trim();
		// A search needs a non-blank keyword and at least two characters in the untrimmed field.
		// Otherwise only a toast is shown.
		if (!kw.equals("") && keywordInput.getText().length() >= 2) {
			// Repeating the current keyword does nothing, so pressing search twice neither reloads
			// nor duplicates the rows.
			if (!keyword.equals(kw)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keywordInput.getWindowToken(), 0);

				keyword = kw;
				// A new keyword discards the old rows and restarts at page 1. Any search still in
				// flight is cancelled before the new task runs.
				results.clear();
				page = 1;
				if (searchTask != null) {
					searchTask.cancel();
				}
				searchTask = new SearchTask();
				searchTask.execute();
			}
		} else {
			ToastUtil.showToast("字数小于2");
		}
	}
}
