/*
 * Shows two paged lists in a ViewPager: index 0 lists mentions of the user and index 1 lists the
 * user's own comments, each fetched through ApiClient with the user id and token read from
 * DatabaseHelper at creation. Mentions load during onCreate, while comments load only the first
 * time paging settles on index 1. Pull-to-refresh and load-more events from either XListView come
 * back to this activity, which starts a task bound to whichever tab is current at that moment.
 * Per-tab page counters drive load-more, and resetLoadingState ends the list's spinners after each
 * task.
 */
package com.evvenix.lol.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.CommentAdapter;
import com.evvenix.lol.common.DatabaseHelper;
import com.evvenix.lol.common.GridPagerAdapter;
import com.evvenix.model.CommentModel;
import com.evvenix.model.MentionModel;
import com.evvenix.net.ApiClient;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

 public class MyCommentActivity extends BaseActivity implements
 XListView.OnXListViewListener {
 /**
  * Static, so one loader is shared by every instance of this activity; MentionAdapter uses it for
  * avatars.
  */
 public static ImageLoader imageLoader = new ImageLoader();
 private DatabaseHelper database;

 /**
  * Both stay null unless the database holds both userid and token, and are passed to ApiClient as
  * they are.
  */
 private String userId;
 private String token;

 private HorizontalScrollView menuScrollView;

 /**
  * Replaced by setupListView and by refresh; load-more notifies whichever instance is current, and
  * all of them wrap the same commentItems list.
  */
 private CommentAdapter commentAdapter;

 private MentionAdapter mentionAdapter;

 private ViewPager viewPager;
 private List<View> listViews;

 /**
  * Each map carries ID, TITLE, CREATE and CONTENT; the click handler also reads DESC, PICURL and
  * VIDEOURL, which the tasks here never put, so those read as null.
  */
 public ArrayList<Map<String, Object>> commentItems = new ArrayList<Map<String, Object>>();
 private Handler handler;

 public ArrayList<MentionModel.MentionMasterModel> mentionItems = new ArrayList<MentionModel.MentionMasterModel>();

 /**
  * One entry per tab holding the last page loaded, starting at 1; load-more requests value + 1 and
  * stores it on success, and refresh sets it back to 1.
  */
 private ArrayList<Integer> pageNumbers = new ArrayList<Integer>();

 public LoadingDialog loadingDialog;
 /**
  * Sent as "cattype" to InfoDetailActivity from both lists and never changed in this class.
  */
 private String category = "fav";

 private String[] tabTitles = { "提及我的", "我的评论" };
 private ArrayList<TextView> tabViews = new ArrayList<TextView>();
 /**
  * Whether each tab's data has been requested; tab 0 starts true because onCreate already starts
  * the mention load.
  */
 private ArrayList<Boolean> tabLoaded = new ArrayList<Boolean>();
 /**
  * Updated in onPageSelected; refresh and load-more tasks copy it when they are constructed.
  */
 private int currentTab = 0;

 @Override
 protected void onCreate(Bundle savedInstanceState) {
 super.onCreate(savedInstanceState);
 setContentView(R.layout.my_comment_page);
 menuScrollView = (HorizontalScrollView) findViewById(R.id.horizonMenu);
 viewPager = (ViewPager) findViewById(R.id.comment_vPager);

 setupTitle();

 initDatabase();

 setupBackButton();

 setupTabsAndPages();

 // Runs after setupTabsAndPages because onFinish reads listViews.get(0).
 new LoadMentionsTask().start();
 }

 private void setupTabsAndPages() {
 setupMenuTabs();
 setupPages();
 }

 private void initDatabase() {
 Log.d("HeroDb", "set up databases");
 database = new DatabaseHelper(MyCommentActivity.this);
 // Both keys must be present; if either is missing, neither field is set.
 if (DatabaseHelper.query("userid") != null
 && DatabaseHelper.query("token") != null) {
 userId = DatabaseHelper.query("userid");
 token = DatabaseHelper.query("token");
 }
 database.close();
 }

 public void setupBackButton() {
 findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener()
 {

 @Override
 public void onClick(View v) {
 MyCommentActivity.this.finish();
 }
 });
 }

 private void setupTitle() {
 ((TextView) findViewById(R.id.cattype)).setText("我的评论");
 }

 private void setupMenuTabs() {
 LinearLayout linearLayoutMenu = (LinearLayout)
 findViewById(R.id.linearLayoutMenu);

 // Each pass adds one entry to tabViews, tabLoaded and pageNumbers, so those lists stay
 // index-aligned with listViews and the pager pages.
 for (int i = 0; i < tabTitles.length; i++) {
 TextView textView = new TextView(this);
 textView.setText(tabTitles[i]);
 textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
 textView.setTextColor(getResources().getColor(R.color.tv_8));
 // A quarter of the screen width with weight 1, e.g. 1080 px wide gives 270 px.
 textView.setLayoutParams(new LayoutParams(getTabWidth(),
 LayoutParams.MATCH_PARENT, 1.0f));
 textView.setGravity(Gravity.CENTER);

 tabViews.add(textView);
 linearLayoutMenu.addView(textView);
 textView.setOnClickListener(new TabClickListener(i));

 if (i == 0) {
 textView.setBackgroundResource(R.drawable.buttona);
 tabLoaded.add(true);
 } else {
 tabLoaded.add(false);
 }
 Integer page = new Integer(1);
 pageNumbers.add(page);
 }
 }

 /**
  * One XListView per tab title, handed to the pager through GridPagerAdapter.
  */
 private void setupPages() {
 listViews = new ArrayList<View>();
 for (int i = 0; i < tabTitles.length; i++) {

 XListView myListView = new XListView(this);
 myListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
 LayoutParams.MATCH_PARENT));
 myListView.setCacheColorHint(0);
 listViews.add(myListView);
 }
 // Only list 0 is configured here; list 1 is configured by LoadCommentsTask when its data arrives.
 setupListView(0);
 viewPager.setAdapter(new GridPagerAdapter(listViews));
 viewPager.setCurrentItem(0);
 viewPager.setOnPageChangeListener(new PageChangeListener());
 }

 /**
  * Binds a new CommentAdapter over commentItems to the list at index and registers this activity
  * for its refresh and load-more events. It also creates the handler that onRefresh posts to, so
  * this must run before any refresh can fire.
  */
 private void setupListView(int index) {
 XListView listView = (XListView) listViews.get(index);
 listView.setPullLoadEnable(true);
 commentAdapter = new CommentAdapter(this, commentItems);
 listView.setAdapter(commentAdapter);
 listView.setXListViewListener(this);
 listView.setOnItemClickListener(new OnItemClickListener() {
 @Override
 public void onItemClick(AdapterView<?> parent, View view,
 int position, long id) {

 try {
 // position - 1 skips the list header
 Map<String, Object> map = commentItems.get(position - 1);

 // A missing ID throws NullPointerException and a header click gives get(-1); both land in the
 // catch below, so no screen opens.
 String itemId = map.get("ID").toString();

 Bundle bundle = new Bundle();
 bundle.putString("info_id", itemId);
 bundle.putString("cattype", category);
 bundle.putString("SNS_INTENT_TITLE", (String) map.get("TITLE"));
 bundle.putString("SNS_INTENT_DESC", (String) map.get("DESC"));
 bundle.putString("SNS_INTENT_PICURL", (String) map.get("PICURL"));
 bundle.putString("SNS_INTENT_VIDEOURL", (String) map.get("VIDEOURL"));
 ActivityNavigator.open(MyCommentActivity.this, InfoDetailActivity.class,
 bundle);

 } catch (Exception e) {
 e.printStackTrace();
 Log.e("XListView", "item id error!");
 }
 }
 });

 handler = new Handler();
 }

 /**
  * Only moves the pager; highlighting and first-time loading happen in PageChangeListener.
  */
 public class TabClickListener implements View.OnClickListener {
 private int tabIndex = 0;

 public TabClickListener(int index) {
 tabIndex = index;
 }

 @Override
 public void onClick(View view) {
 viewPager.setCurrentItem(tabIndex);
 }
 }

 public int getTabWidth() {
 DisplayMetrics metric = new DisplayMetrics();
 getWindowManager().getDefaultDisplay().getMetrics(metric);
 int tabWidth = metric.widthPixels / 4;
 return tabWidth;
 }

 public class PageChangeListener implements OnPageChangeListener {
 @Override
 public void onPageScrollStateChanged(int state) {
 Log.d("k", "onPageScrollStateChanged - " + state);
 // 0 is ViewPager.SCROLL_STATE_IDLE.
 if (state == 0) {
 // once scrolling stops on the comment tab, load it the first time
 if (currentTab == 1 && !tabLoaded.get(currentTab)) {
 new LoadCommentsTask().execute();

 // Set right after starting, so later settles on tab 1 never request again, even if this request
 // fails.
 tabLoaded.set(currentTab, true);
 }

 }
 }

 // viewpager page changed event
 @Override
 public void onPageSelected(int page) {
 currentTab = page;
 if (page > currentTab) {
 int tabWidth = getTabWidth();
 menuScrollView.smoothScrollBy(tabWidth, 0);
 } else if (page < currentTab) {
 int tabWidth = getTabWidth();
 menuScrollView.smoothScrollBy(-tabWidth, 0);
 }
 // The selected tab gets buttona and every other tab gets buttonb.
 for (int i = 0; i < tabViews.size(); i++) {
 if (page != i) {
 tabViews.get(i).setBackgroundResource(R.drawable.buttonb);
 } else {
 tabViews.get(i).setBackgroundResource(R.drawable.buttona);
 }
 }
 }

 @Override
 public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
 }
 }

 /**
  * First load of tab 1, run as a plain AsyncTask; it shows and dismisses the dialog that
  * LoadMentionsTask created, if any.
  */
 private class LoadCommentsTask extends AsyncTask<Void, Void, Void> {
 private CommentModel commentResult;

 @Override
 protected void onPreExecute() {
 if (loadingDialog != null) {
 loadingDialog.show();

 }
 }

 @Override
 protected Void doInBackground(Void... params) {
 // Runs on a worker thread; the result is kept in a field and read in onPostExecute on the UI
 // thread.
 commentResult = ApiClient.getMyComments(userId, token);

 return null;
 }

 @Override
 protected void onPostExecute(Void dresult) {
 // A non-empty result becomes one map per bean, with "" for a null title, created time or content,
 // and is appended before setupListView(1) binds the list. A null result or null data only
 // dismisses the dialog, with no toast.
 if (commentResult != null && commentResult.getData() != null
 && commentResult.getData().size() != 0) {
 ArrayList<CommentModel.CommentMasterModel> list = commentResult
 .getData();
 for (int i = 0; i < list.size(); i++) {
 CommentModel.CommentMasterModel bean = list.get(i);
 Map<String, Object> map = new HashMap<String, Object>();
 map.put("ID", bean.getItem_id());

 if (bean.getTitle() != null) {
 map.put("TITLE", bean.getTitle());
 } else {
 map.put("TITLE", "");

 }
 if (bean.getCreated() != null) {
 map.put("CREATE", bean.getCreated());
 } else {
 map.put("CREATE", "");
 }
 if (bean.getContent() != null) {
 map.put("CONTENT", bean.getContent());
 } else {
 map.put("CONTENT", "");
 }

 commentItems.add(map);
 }
 setupListView(1);
 } else if(commentResult != null && commentResult.getData() !=
 null && commentResult.getData().size() == 0)
 {
 ToastUtil.showToast("数据为空");
 }

 if (loadingDialog != null) {
 loadingDialog.dismiss();

 }
 }

 }

 // Loads the first page of mentions into the first tab
 private class LoadMentionsTask extends BaseAsyncTask<Void, Void, Void> {
 private MentionModel mentionResult;

 @Override
 protected void onStart() {
 // When offline, no dialog is created, so loadingDialog stays null and LoadCommentsTask skips
 // showing one.
 if (!ApiClient.isNetworkAvailable()) {
 cancelTask();
 ToastUtil.showToast("未检测到网络连接");
 return;
 } else {
 loadingDialog = new LoadingDialog(MyCommentActivity.this);
 loadingDialog.show();
 }
 }

 @Override
 protected Void runInBackground(Void... params) {
 // Page "1" matches the initial value in pageNumbers.
 mentionResult = ApiClient.getMentions(userId, token, "1");
 return null;
 }

 @Override
 protected void onFinish(Void result) {

 // On success this replaces the comment-style click listener and CommentAdapter that
 // setupListView(0) put on list 0 with a no-op listener and a MentionAdapter. If the result is
 // null, list 0 keeps the CommentAdapter until ensureMentionAdapter swaps it.
 if (mentionResult != null && mentionResult.getData() != null) {

 mentionItems.addAll(mentionResult.getData());

 XListView listView = (XListView) listViews.get(0);
 listView.setDivider(getResources().getDrawable(
 R.color.divider_color));
 listView.setDividerHeight(1);
 listView.setPullLoadEnable(true);
 listView.setOnItemClickListener(new OnItemClickListener() {
 @Override
 public void onItemClick(AdapterView<?> parent, View view,
 int position, long id) {
 }
 });
 listView.setXListViewListener(MyCommentActivity.this);

 mentionAdapter = new MentionAdapter();
 listView.setAdapter(mentionAdapter);
 }
 if (loadingDialog != null) {
 loadingDialog.dismiss();
 }
 }
 }

 /**
  * Reloads page 1 of the tab that was current when the task was built.
  */
 private class RefreshCommentsTask extends
 BaseAsyncTask<Void, Void, Void> {
 private CommentModel commentResult;
 private MentionModel mentionResult;
 private int tabType;

 public RefreshCommentsTask() {
 // Built on the UI thread when onRefresh's delayed runnable fires, 500 ms after the pull.
 tabType = currentTab;
 }

 @Override
 protected void onStart() {
 if (!ApiClient.isNetworkAvailable()) {
 cancelTask();
 ToastUtil.showToast("未检测到网络连接");
 // resetLoadingState reads currentTab, not tabType.
 resetLoadingState();

 return;
 }
 }

 @Override
 protected Void runInBackground(Void... params) {
 if (tabType == 1) {
 commentResult = ApiClient.getMyComments(userId, token);

 } else {
 mentionResult = ApiClient.getMentions(userId, token, "1");
 }
 return null;
 }

 @Override
 protected void onFinish(Void result) {
 // For comments, a non-empty result replaces the rows, an empty one shows a no-update toast, and a
 // null result shows a failure toast.
 if (tabType == 1) {
 if (commentResult != null && commentResult.getData() != null &&
 commentResult.getData().size() != 0) {

 ArrayList<CommentModel.CommentMasterModel> list = commentResult
 .getData();

 // Cleared only after a successful fetch, so a failed refresh keeps the old rows.
 commentItems.clear();
 for (int i = 0; i < list.size(); i++) {
 CommentModel.CommentMasterModel bean = list.get(i);
 Map<String, Object> map = new HashMap<String, Object>();
 map.put("ID", bean.getItem_id());
 if (bean.getTitle() != null) {
 map.put("TITLE", bean.getTitle());
 } else {
 map.put("TITLE", "");

 }
 if (bean.getCreated() != null) {
 map.put("CREATE", bean.getCreated());
 } else {
 map.put("CREATE", "");
 }
 if (bean.getContent() != null) {
 map.put("CONTENT", bean.getContent());
 } else {
 map.put("CONTENT", "");
 }

 commentItems.add(map);

 commentAdapter = new CommentAdapter(
 MyCommentActivity.this, commentItems);

 XListView listView = (XListView) listViews
 .get(tabType);
 listView.setAdapter(commentAdapter);
 }
 // Back to 1, so the next load-more asks for page 2.
 pageNumbers.set(tabType, 1);
 resetLoadingState();
 } else if(commentResult != null &&
 commentResult.getData() != null && commentResult.getData().size() == 0)
 {
 ToastUtil.showToast("暂时没有更新");
 resetLoadingState();

 }else {
 ToastUtil.showToast("数据加载失败，请重试");
 resetLoadingState();

 }

 } else {
 // Any non-null data, even an empty list, takes this branch, clearing the mentions and resetting
 // the counter.
 if (mentionResult != null && mentionResult.getData() != null) {

 mentionItems.clear();
 mentionItems.addAll(mentionResult.getData());
 // Covers the case where the first mention load failed and list 0 still has no MentionAdapter.
 ensureMentionAdapter();
 mentionAdapter.notifyDataSetChanged();
 pageNumbers.set(tabType, 1);
 resetLoadingState();
 } else if(mentionResult != null &&
 mentionResult.getData() != null && mentionResult.getData().size() == 0)
 {
 ToastUtil.showToast("暂时没有更新");
 resetLoadingState();

 }else {
 ToastUtil.showToast("数据加载失败，请重试");
 resetLoadingState();

 }
 }

 }

 }

 // Binds a mention adapter to the first list if the initial load never created one
 private void ensureMentionAdapter() {
 if (mentionAdapter == null) {
 mentionAdapter = new MentionAdapter();
 ((XListView) listViews.get(0)).setAdapter(mentionAdapter);
 }
 }

 // Ends the pull-to-refresh and load-more states of the current list
 private void resetLoadingState() {
 // Uses the tab current at call time, so if the user paged during a task, the spinners stopped are
 // those of the newly visible list.
 XListView listView = (XListView) listViews.get(currentTab);
 listView.stopRefresh();
 listView.stopLoadMore();
 listView.setRefreshTime("刚刚");
 }

 @Override
 public void onRefresh() {
 // Delays the reload by 500 ms, using the handler created in setupListView.
 handler.postDelayed(new Runnable() {
 @Override
 public void run() {
 new RefreshCommentsTask().start();
 }
 }, 500L);
 }

 /**
  * Fetches the page after the stored one and appends it to the current tab.
  */
 private class LoadMoreCommentsTask extends
 BaseAsyncTask<Void, Void, Void> {
 private MentionModel mentionResult;
 private CommentModel commentResult;
 private int tabType;
 private int pageNumber;

 public LoadMoreCommentsTask() {
 tabType = currentTab;
 // Snapshot at construction, e.g. pageNumbers [1, 3] on tab 1 requests page 4 and stores 4 on
 // success.
 pageNumber = pageNumbers.get(tabType);
 }

 @Override
 protected void onStart() {
 if (!ApiClient.isNetworkAvailable()) {
 cancelTask();
 ToastUtil.showToast("未检测到网络连接");
 resetLoadingState();
 return;
 }
 }

 @Override
 protected Void runInBackground(Void... params) {
 if (tabType == 1) {
 // Comments page through getMyCommentsPage with an int, while mentions pass the page to
 // getMentions as a string.
 commentResult = ApiClient.getMyCommentsPage(userId,
 token, pageNumber + 1);
 } else {
 mentionResult = ApiClient.getMentions(userId, token, String
 .valueOf(pageNumber + 1));
 }
 return null;
 }

 @Override
 protected void onFinish(Void result) {
 if (tabType == 1) {
 if (commentResult != null && commentResult.getData() != null
 && commentResult.getData().size() > 0) {
 ArrayList<CommentModel.CommentMasterModel> list = commentResult
 .getData();
 for (int i = 0; i < list.size(); i++) {
 CommentModel.CommentMasterModel bean = list.get(i);
 Map<String, Object> map = new HashMap<String, Object>();

 map.put("ID", bean.getItem_id());
 if (bean.getTitle() != null) {
 map.put("TITLE", bean.getTitle());
 } else {
 map.put("TITLE", "");

 }
 if (bean.getCreated() != null) {
 map.put("CREATE", bean.getCreated());
 } else {
 map.put("CREATE", "");
 }
 if (bean.getContent() != null) {
 map.put("CONTENT", bean.getContent());
 } else {
 map.put("CONTENT", "");
 }
 commentItems.add(map);
 }

 commentAdapter.notifyDataSetChanged();
 // Advanced only on a non-empty page, so an empty or failed request leaves the counter and the
 // next attempt asks for the same page.
 pageNumbers.set(tabType, pageNumber + 1);
 resetLoadingState();
 } else if(commentResult != null &&
 commentResult.getData() != null && commentResult.getData().size() == 0)
 {
 ToastUtil.showToast("已经到最后咯");
 resetLoadingState();
 }else {
 ToastUtil.showToast("数据加载失败，请重试");
 resetLoadingState();
 }

 } else {
 if (mentionResult != null && mentionResult.getData() != null
 && mentionResult.getData().size() != 0) {

 // Mentions are appended; an empty page goes to the end-of-list toast below.
 mentionItems.addAll(mentionResult.getData());
 ensureMentionAdapter();
 mentionAdapter.notifyDataSetChanged();
 pageNumbers.set(tabType, pageNumber + 1);
 resetLoadingState();
 } else if(mentionResult != null && mentionResult.getData() !=
 null && mentionResult.getData().size() == 0)
 {
 ToastUtil.showToast("已经到最后咯");
 resetLoadingState();
 }else {
 ToastUtil.showToast("数据加载失败，请重试");
 resetLoadingState();
 }
 }
 }

 }

 @Override
 public void onLoadMore() {
 new LoadMoreCommentsTask().start();
 }

 /**
  * Reads the activity's mentionItems directly, so notifyDataSetChanged after changing that list is
  * enough to redraw.
  */
 private class MentionAdapter extends BaseAdapter {
 private ImageLoader.ImageCallback imageCallback = new
 DefaultImageCallback();

 @Override
 public Object getItem(int position) {
 return getMention(position);
 }

 @Override
 public int getCount() {
 return mentionItems.size();
 }

 public MentionModel.MentionMasterModel getMention(int position) {
 return mentionItems.get(position);
 }

 @Override
 public long getItemId(int position) {
 // Every row reports id 0.
 return 0;
 }

 @Override
 public View getView(int position, View convertView, ViewGroup
 parent) {
 LayoutInflater lin = LayoutInflater.from(parent.getContext());
 // A fresh view is inflated on each call and convertView is ignored, so the appends to titleV
 // below start from the layout's text every time.
 View v = lin.inflate(R.layout.mention_cell, parent, false);

 TextView nameV = (TextView) v.findViewById(R.id.textView_name);
 TextView titleV = (TextView) v.findViewById(R.id.title);
 TextView timeV = (TextView)
 v.findViewById(R.id.textView_publishtime);
 TextView contextV = (TextView)
 v.findViewById(R.id.textView_content);
 TextView replayContextV = (TextView)
 v.findViewById(R.id.textView_replay_content);

 final MentionModel.MentionMasterModel c =
 getMention(position);

 ImageView icon = (ImageView) v.findViewById(R.id.avatar);
 // The default drawable is set as the background first, and the loader fills the image through the
 // callback.
 icon.setBackgroundResource(R.drawable.defaultimg);
 imageLoader.displayImage(icon, c.getUser_avatar(), imageCallback);

 v.setTag(position);

 nameV.setText(c.getNickname());
 // The title line is built from three appends: text, the mention's title underlined and coloured
 // through Html.fromHtml, then more text.
 titleV.append(" " + "在" + " ");
 titleV.append(Html.fromHtml("<u><font color='#5281c8'>"
 + c.getTitle() + "" + "</font></u>"));
 titleV.append(" " + "中回复了我的评论：");
 contextV.setText("\"" + c.getContent() + "\"");
 replayContextV.setText(c.getMy_content());
 try {
 // Formatting errors are caught, so the cell is still returned with the time view left at its
 // layout text.
 timeV.setText(ActivityNavigator.formatTime(c.getCreated()));
 } catch (Exception e) {
 e.printStackTrace();
 }

 // Tapping the title opens InfoDetailActivity for this mention's item, using the final c captured
 // for this row.
 titleV.setOnClickListener(new View.OnClickListener() {
 private String itemId;

 @Override
 public void onClick(View view) {
 itemId = c.getItem_id();

 Bundle bundle = new Bundle();
 bundle.putString("info_id", itemId);
 bundle.putString("cattype", category);
 bundle.putString("SNS_INTENT_TITLE", c.getTitle());
 ActivityNavigator.open(MyCommentActivity.this,
 InfoDetailActivity.class, bundle);
 }
 });

 return v;
 }
 }

 @Override
 protected void onResume() {
 super.onResume();
 // Paired with onPagePause in onPause, so the tracker sees each visible period of this screen.
 PageTracker.onPageResume(this);
 }

 @Override
 protected void onPause() {
 super.onPause();
 PageTracker.onPagePause(this);
 }
 }
