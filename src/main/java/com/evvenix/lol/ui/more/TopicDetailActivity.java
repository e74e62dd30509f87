/*
 * Shows the news articles of one topic as a paged list, under a banner with the topic image and
 * name. onCreate sets the layout and then calls initView, which wires the list listeners, reads
 * the topic id, name, picture URL and type from the intent extras, and builds the banner. Page one
 * is requested only after that, because the request needs the topic id. initNewLists is the single
 * loader: the first load replaces the model and adapter, and later pages are appended. Reaching
 * the last item advances pageNum and loads again, and both retry callbacks reload the current
 * pageNum.
 */
package com.evvenix.lol.ui.more;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.data.NewsReadTracker;
import com.evvenix.lol.model.NewsListModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase.Mode;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase.OnRefreshListener2;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.support.lib.pullToRefresh.e;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.NewsListAdapter;
import com.evvenix.lol.ui.news.NewsDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 专题新闻列表
 * 
 * 
 */

public class TopicDetailActivity extends BaseActivity implements e {

	/**
	 * Model from the first successful load, or the latest page-1 load. Item clicks index into this
	 * model's data list.
	 */
	private NewsListModel mNewsListModel;
	private String mTopicId, mTopicName = "", mTopicPicUrl = "";

	private NewsListAdapter mNewsAdapter;
	private View mHeaderView;
	/**
	 * Starts from the "type" extra and is replaced by SeasonUtil.nextType on each banner back
	 * click or back key press.
	 */
	private int type = 0;
	private Context context;

	private void initView() {
		TextView bannerTitle = (TextView) findViewById(R.id.banner_title);
		View back = findViewById(R.id.banner_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Works the same way as the back key in onKeyDown: it only replaces type with
				// SeasonUtil.nextType's result.
				type = SeasonUtil.nextType(TopicDetailActivity.this, type);

			}
		});
		bannerTitle.setText("精彩专栏");
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Builds an abbreviated date-and-time label for the current moment and shows it as
				// the last-updated text.
				String label = DateUtils.formatDateTime(TopicDetailActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Reloads the current pageNum, not page 1. When pageNum is above 1, the result is
				// appended instead of replacing the list.
				initNewLists(pageNum);
			}
		});
		// Pull gestures are disabled, so further pages come from the last-item listener below.
		mPullToRefreshListView.setMode(Mode.DISABLED);
		// mLoadingView is shown while the list has no rows.
		mPullToRefreshListView.setEmptyView(mLoadingView);
		mPullToRefreshListView.initLoading(this);
		mPullToRefreshListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// 加载下一页

				pageNum++;
				initNewLists(pageNum);

			}
		});
		mPullToRefreshListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 are skipped as non-data rows, so position 2 maps to data index
				// 0. The topic banner added in addListViewHearder is one of these header rows.
				int newPos = position - 2;
				if (newPos >= 0) {
					Bundle bundle = new Bundle();
					// The item is marked read and the adapter is notified so the row redraws
					// before the detail screen opens.
					NewsReadTracker.markRead(mNewsListModel.getData().get(newPos).getId(),"0");
					mNewsAdapter.notifyDataSetChanged();
					bundle.putString("info_id", mNewsListModel.getData().get(newPos).getId());
					bundle.putString("TITLE", mNewsListModel.getData().get(newPos).getTitle());
					bundle.putString("DESC", mNewsListModel.getData().get(newPos).getDesc());
					bundle.putString("PUBLISHED", mNewsListModel.getData().get(newPos).getPublished());
					bundle.putString("PICURL", mNewsListModel.getData().get(newPos).getPic_url());
					bundle.putString("VIDEOURL", mNewsListModel.getData().get(newPos).getVideo_url());
					// The same title, description, picture and video values are passed again under
					// SNS_INTENT_ keys.
					bundle.putString("SNS_INTENT_TITLE", mNewsListModel.getData().get(newPos).getTitle());
					bundle.putString("SNS_INTENT_DESC", mNewsListModel.getData().get(newPos).getDesc());
					bundle.putString("SNS_INTENT_PICURL", mNewsListModel.getData().get(newPos).getPic_url());
					bundle.putString("SNS_INTENT_VIDEOURL", mNewsListModel.getData().get(newPos).getVideo_url());
					ActivityNavigator.startActivity(TopicDetailActivity.this, NewsDetailActivity.class, bundle);
				}
			}
		});
		// The launching intent must carry extras, or getExtras returns null. The values are read
		// before addListViewHearder, which uses the topic name and picture URL.
		Bundle bundle = this.getIntent().getExtras();
		mTopicId = bundle.getString("topic_id");
		mTopicName = bundle.getString("topic_name");
		mTopicPicUrl = bundle.getString("topic_pic");
		type = bundle.getInt("type");
		// Records an analytics event tagged with the topic name.
		MobclickAgent.onEvent(this, "TopicDetailActivity", mTopicName);
		addListViewHearder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_topic_detail);
		initView();
		initNewLists(pageNum);
	}

	/**
	 * Requests one page of the topic's news. The callbacks update the list: onStart shows the
	 * load-more footer, and onSuccess either appends to the list or replaces it. An empty page or
	 * a failure only changes the footer and ends the refresh.
	 */
	public void initNewLists(final int pageNum) {

		RequestParams params = new RequestParams();
		params.put("topicid", mTopicId);
		params.put("page", String.valueOf(pageNum));
		ApiClient.request(this, ApiClient.TOPIC_LIST_URL, params, new JsonResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				NewsListModel instance = ApiClient.parseJson(responseString, NewsListModel.class);

				// An empty page shows a "nothing more" toast, ends the refresh and removes the
				// footer. The current rows are kept.
				if (instance.getData().isEmpty()) {
					ToastUtil.showToast("已经没有了");
					mPullToRefreshListView.onRefreshComplete();
					mPullToRefreshListView.removeFooter();
					return;
				}

				// A later page is appended to the adapter's model, and the adapter is notified in
				// place.
				if (mNewsListModel != null && pageNum != 1) {
					mNewsAdapter.getModel().getData().addAll(instance.getData());
					mNewsAdapter.notifyDataSetChanged();
				} else {
					// The first response, or any page-1 response, creates a new adapter over the
					// parsed model and replaces the list contents.
					mNewsListModel = instance;
					mNewsAdapter = new NewsListAdapter(TopicDetailActivity.this, mNewsListModel,false);
					mPullToRefreshListView.setAdapter(mNewsAdapter);
				}
				mPullToRefreshListView.onRefreshComplete();

			}

			@Override
			public void onStart() {
				super.onStart();
				// The load-more footer is shown at the start of every request, including retries.
				mPullToRefreshListView.showLoadMoreFooterView();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// On failure, the list data is unchanged and only the footer switches to the
				// failed state.
				mPullToRefreshListView.showLoadFailFooterView();
				mPullToRefreshListView.onRefreshComplete();
			}

		}, 900);
	}

	/**
	 * Builds one list header: a full-width image 120dp tall, with a 32dp dark bar holding the
	 * single-line topic name laid over it.
	 */
	public void addListViewHearder() {
		try {
			RelativeLayout imageLayout = new RelativeLayout(this);
			ImageView img = new ImageView(this);
			// The default drawable stays as the background until the topic picture is loaded.
			img.setBackgroundResource(R.drawable.global_image_load_default);
			imageLayout.addView(img, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 120)));
			img.setScaleType(ScaleType.FIT_XY);
			LinearLayout textLayout = new LinearLayout(this);
			textLayout.setBackgroundColor(Color.parseColor("#2a2128"));
			textLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(this, 32)));
			TextView topicName = new TextView(this);
			topicName.setText(mTopicName);
			topicName.setTextColor(getResources().getColor(R.color.tv_blue_3b9bec));
			topicName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			topicName.setPadding(10, 0, 0, 0);
			topicName.setGravity(Gravity.CENTER_VERTICAL);
			topicName.setMaxLines(1);

			textLayout.addView(topicName, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Aligning the bar to the parent's bottom places it over the lower part of the image.
			textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			imageLayout.addView(textLayout, textLayoutParams);
			((ListView) mPullToRefreshListView.getRefreshableView()).addHeaderView(imageLayout);
			// Loads the topic picture asynchronously into the image view, using mOptions.
			ImageLoader.getInstance().displayImage(mTopicPicUrl, img, mOptions);
		} catch (Exception e) {
			// Any exception while building the banner is only printed, and the list is shown
			// without the banner.
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 重试之后，执行的是当前页
	 */
	@Override
	public void onRequestRetry() {
		// Reloads pageNum as it stands, which after a failed load-more is the page that failed.
		initNewLists(pageNum);
	}

	/**
	 * 重试之后，执行的是当前页
	 */
	@Override
	public void onRequestLoadMoreRetry() {
		initNewLists(pageNum);
	}
	

	/**
	 * The back key is consumed by returning true, so back only advances the type through SeasonUtil
	 * and does not reach the default handling; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			type = SeasonUtil.nextType(TopicDetailActivity.this, type);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
