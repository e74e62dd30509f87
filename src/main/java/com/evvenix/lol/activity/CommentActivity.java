/*
 * Shows the comments for one item, whose id comes from the launching intent's "ITEMID" extra.
 * LoadCommentsTask fetches pages through ApiClient and appends them to the shared comments list
 * that CommentAdapter renders. Tapping a row opens a small popup above it with like and reply
 * actions: liking runs LikeTask, which raises the count in memory, in the visible row and in a
 * cached page file. Replying, or the send button, starts CommentReplyActivity for a result, and
 * onActivityResult puts the returned text at the top of the list and of the cached comment file.
 * Login fields come from DatabaseHelper in onCreate and again in onResume while the user is still
 * logged out; a missing userId or token sends the user to LoginActivity.
 */
package com.evvenix.lol.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.FileUtil;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.db.DatabaseHelper;
import com.evvenix.model.CommentModel;
import com.evvenix.model.StatuModel;
import com.evvenix.net.ApiClient;
import com.evvenix.net.JsonParser;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListView;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 评论详情列表页
 */
public class CommentActivity extends BaseActivity {

    private XListView listView;
    private CommentAdapter adapter;
    /**
     * Static, so one loader is shared by every instance of this activity; the adapter uses it to
     * fill avatar images.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    private DatabaseHelper userDao;
    public LoadingDialog loadingDialog;
    private PopupWindow toolPopup;
    private TextView upText;
    private LinearLayout upLayout;
    private LinearLayout commentLayout;
    /**
     * userId, token, nickname and avatar stay null until DatabaseHelper has a stored "userid"; a
     * null userId is how the screen decides the user is logged out.
     */
    private String userId;// 用户id
    private String token;// 票据
    private String avatar; // 头像
    private String nickname; // 昵称
    private TextView animationView;
    /**
     * The four reply fields are set when the reply action is tapped and read later in
     * onActivityResult to build the quoted block, so they always hold the last comment replied to.
     */
    private String replyUserId;
    private String replyContent;
    private String replyCommentId;
    private String replyNickname;
    private String itemId = "";
    /**
     * Next page number to request; LoadCommentsTask post-increments it in the background and steps
     * it back on a failed load, and LikeTask snapshots page - 1.
     */
    private int page = 1;
    private boolean hasMore = true;// 是否还有评论数据可以加载
    /**
     * Backing list for the adapter; list positions passed to the popup and to LikeTask index
     * straight into it.
     */
    private ArrayList<CommentModel.CommentMasterModel> comments = new ArrayList<CommentModel.CommentMasterModel>();
    private LikeTask likeTask = null;
    private Animation applaudAnimation;
    // 已经点赞过的评论id集合
    private Set<String> likedIds = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        // getExtras() returns null when the intent has no extras, so the caller must always supply
        // ITEMID or this line throws.
        itemId = getIntent().getExtras().getString("ITEMID");
        applaudAnimation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
        // Login info is read before the views and the first load, because the click handlers and
        // the adapter's own-comment check read userId.
        loadLoginInfo();
        setupPopup();
        initViews();
        // Runs after initViews because its onPostExecute uses both adapter and listView.
        new LoadCommentsTask().execute();
    }

    /**
     * 设置点赞/评论弹出窗
     */
    private void setupPopup() {
        // 初始化popwindow
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.comment_tool_poup, null);
        // The popup is 200 by 120 pixels; showToolPopup hard-codes the same two numbers in its
        // offsets, so a size change must be made in both places.
        toolPopup = new PopupWindow(popView, 200, 120, true);
        // 加了这3句点空白处就会消失了
        toolPopup.setFocusable(true);
        toolPopup.setOutsideTouchable(true);
        toolPopup.setBackgroundDrawable(new BitmapDrawable());
        upLayout = (LinearLayout) popView.findViewById(R.id.layout_tool_up);
        commentLayout = (LinearLayout) popView.findViewById(R.id.layout_tool_comment);
        upText = (TextView) popView.findViewById(R.id.textView_tool_up);
        animationView = (TextView) popView.findViewById(R.id.animation);
    }

    /**
     * 获取登录用户信息
     */
    private void loadLoginInfo() {
        // The helper is opened only around the static getValue reads and closed right after;
        // onResume repeats the same four reads.
        userDao = new DatabaseHelper(this);
        if (DatabaseHelper.getValue("userid") != null) {
            userId = DatabaseHelper.getValue("userid");
            token = DatabaseHelper.getValue("token");
            nickname = DatabaseHelper.getValue("nickname");
            avatar = DatabaseHelper.getValue("avatar");
        }
        userDao.close();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        TextView title = (TextView) this.findViewById(R.id.cattype);
        title.setText("评论");
        listView = (XListView) this.findViewById(R.id.comment_listview);// 获得评论列表控件
        listView.setDivider(getResources().getDrawable(R.color.divider_color));
        listView.setDividerHeight(1);
        // Pull-up loading is off and onLoadMore is empty, so further pages arrive only through the
        // pull-down refresh callback below.
        listView.setPullLoadEnable(false);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        listView.removeHeaderView(listView.getHeaderView());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                showToolPopup(view, position);
            }
        });
        listView.setXListViewListener(new XListView.OnXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh appends the next page rather than reloading; once a short page has
                // cleared hasMore, pulling does nothing.
                if (hasMore) {
                    new LoadCommentsTask().execute();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            // 返回
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard from whichever view has focus before closing, so it
                // doesn't stay up over the previous screen.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View focused = getCurrentFocus();
                if (focused != null) {
                    imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        findViewById(R.id.send_comment).setOnClickListener(new View.OnClickListener() {
            // 评论文章
            @Override
            public void onClick(View v) {
                // 检测网络
                if (!JsonParser.isNetworkAvailable()) {
                    // Only warns; the flow below still goes on and opens the reply screen without
                    // network.
                    ToastUtil.showToast("未检测到网络连接");
                }
                if (userId != null && token != null) {
                    Intent intent = new Intent();
                    intent.putExtra("userid", userId);
                    intent.putExtra("token", token);
                    intent.putExtra("mItemId", itemId);
                    intent.setClass(CommentActivity.this, CommentReplyActivity.class);
                    // Request code 0 is not checked; onActivityResult tells a reply from a new
                    // comment by resultCode 100 alone.
                    startActivityForResult(intent, 0);
                } else {
                    ActivityNavigator.open(CommentActivity.this, LoginActivity.class);
                }
            }
        });

    }

    /**
     * 显示点赞/评论弹出窗
     *
     * @param target
     * @param position
     */
    protected void showToolPopup(final View target, final int position) {

        int offsetX;
        int offsetY;
        // 200= 弹出窗的宽度
        offsetX = (target.getWidth() - 200) / 2;
        // 120=弹出窗的高度
        if (listView.getFirstVisiblePosition() == position) {// 第一条
            // showAsDropDown anchors at the row's bottom edge, so the first visible row lifts the
            // popup only by its own height, keeping it inside that row.
            offsetY = -120;

        } else {
            // Other rows lift it by half the row height plus 120: a 100-high row gives -(50 + 120)
            // = -170, putting the popup's bottom at the row's middle.
            offsetY = -(target.getHeight() / 2 + 120);
        }
        // 显示在对话框之上
        toolPopup.showAsDropDown(target, offsetX, offsetY);
        final CommentModel.CommentMasterModel comment = comments.get(position);
        // Passed as text because LikeTask takes only String parameters.
        final String pos = String.valueOf(position);
        upText.setText(comment.getGood() + "赞同");
        upLayout.setOnClickListener(new View.OnClickListener() {
            // 点赞
            @Override
            public void onClick(View v) {
                // Self-likes are refused by comparing the logged-in id with the comment's author
                // id.
                if (userId != null && userId.equals(comment.getUser_id())) { // 不能给自己点赞
                    ToastUtil.showToast("把顶留给别人吧！");
                } else if (likedIds.contains(comment.getId())) {
                    // 不能重复点赞
                    ToastUtil.showToast("你已经支持过该评论了！");
                } else {
                    if (userId != null) {
                        // userId alone is not enough: checkLoginAndNetwork also needs the token
                        // and a network, and on failure it shows a toast or opens login itself.
                        if (checkLoginAndNetwork()) {
                            if (likeTask != null) {
                                // Cancels any earlier like request so only one LikeTask runs at a
                                // time.
                                likeTask.cancelTask();
                            }
                            likeTask = new LikeTask();
                            likeTask.execute("good", comment.getId(), pos);
                            // Recorded when the task starts, so a second tap is refused locally
                            // even while the first request is still running.
                            likedIds.add(comment.getId());
                        }
                    } else if (userId == null) {
                        ActivityNavigator.open(CommentActivity.this, LoginActivity.class);
                        toolPopup.dismiss();
                    }
                }
            }
        });
        commentLayout.setOnClickListener(new View.OnClickListener() {
            // 评论
            @Override
            public void onClick(View v) {
                // 检测网络
                if (!JsonParser.isNetworkAvailable()) {
                    ToastUtil.showToast("未检测到网络连接");
                }
                if (userId != null && token != null) {
                    Intent intent = new Intent();
                    intent.putExtra("userid", userId);
                    intent.putExtra("token", token);
                    intent.putExtra("mItemId", itemId);
                    // Kept on the activity because the reply screen's result comes back later
                    // through onActivityResult, which needs the quoted nickname and content.
                    replyUserId = comment.getUser_id();
                    replyCommentId = comment.getId();
                    replyNickname = comment.getNickname();
                    replyContent = comment.getContent();
                    // Target extras are added only when id, nickname and author are all present;
                    // otherwise the reply screen gets just the item id, like a plain comment.
                    if (replyUserId != null && replyCommentId != null && replyNickname != null) {
                        intent.putExtra("tocommentid", replyCommentId);
                        intent.putExtra("tonickname", replyNickname);
                        intent.putExtra("touserid", replyUserId);
                    }
                    intent.setClass(CommentActivity.this, CommentReplyActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    ActivityNavigator.open(CommentActivity.this, LoginActivity.class);
                }
                toolPopup.dismiss();
            }
        });
    }

    /**
     * 检查登录与网络状态
     */
    private boolean checkLoginAndNetwork() {
        // Returns true only with both credentials and a network; without credentials it opens
        // login, without network it shows a toast, and both cases return false.
        boolean flag = false;
        if (userId != null && token != null) {
            // 检测网络
            if (!JsonParser.isNetworkAvailable()) {
                ToastUtil.showToast("未检测到网络连接");
            } else {
                flag = true;
            }
        } else {
            ActivityNavigator.open(this, LoginActivity.class);
        }
        return flag;
    }

    /**
     * 响应用户点赞
     *
     * @param position 点击的位置
     */
    public void updateGoodCount(int position, int newGoodCount) {
        // Rows are tagged with their Integer position in getView, and findViewWithTag matches by
        // equals, so the boxed int finds the row if it is currently attached.
        View tagView = listView.findViewWithTag(position);
        if (null != tagView) {
            // Failures are ignored here; the caller has already updated the comment model, so a
            // rebuilt row still shows the new count.
            try {
                TextView tv_up = (TextView) tagView.findViewById(R.id.tv_up);
                tv_up.setText(newGoodCount + "");
                tv_up.setClickable(false);
            } catch (Exception e) {
            }
        }
        // Keeps the open popup's label in step with the row.
        if (toolPopup != null && toolPopup.isShowing()) {
            upText.setText(newGoodCount + "赞同");
        }
    }

    /**
     * 接收评论/回复页返回的内容，插入到列表顶部并写入缓存
     *
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        if (data != null) {
            // Any returned "content" is treated as a new post by the current user; a result with
            // no such extra changes nothing.
            String getcomment = data.getStringExtra("content");
            if (getcomment != null) {
                final CommentModel.CommentMasterModel commentModel = new CommentModel.CommentMasterModel();
                commentModel.setItem_id("");
                commentModel.setUser_id(userId);
                commentModel.setContent(getcomment);
                commentModel.setNickname(nickname);
                commentModel.setUser_avatar(avatar);
                // This pattern matches what Timestamp.valueOf parses in getView, so the new row
                // can show its time.
                SimpleDateFormat tempDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                commentModel.setCreated(tempDate.format(new Date()));
                if (resultCode == 100) { // 如果是回复
                    // Resultcode 100 marks a reply; the quote uses the fields saved at the last
                    // reply tap.
                    if (replyNickname != null && replyContent != null) {
                        CommentModel.ReplayModel replayModel = new CommentModel.ReplayModel();
                        replayModel.setContent(replyContent);
                        replayModel.setNickname(replyNickname);
                        commentModel.setTo(replayModel);
                    }
                }
                // Set to "0" so a later LikeTask can parse and raise it.
                commentModel.setGood("0");
                // Builds a new list with the new comment first, then refills comments, so the
                // adapter sees it at position 0.
                ArrayList<CommentModel.CommentMasterModel> tmep = new ArrayList<CommentModel.CommentMasterModel>();
                tmep.add(commentModel);
                tmep.addAll(comments);
                comments.clear();
                comments.addAll(tmep);
                // The adapter's overridden notifyDataSetChanged clears its per-position view
                // cache; it is needed here because every existing comment moves down one position.
                adapter.notifyDataSetInvalidated();
                adapter.notifyDataSetChanged();
                if (resultCode == 100) { // 如果是回复
                    ToastUtil.showToast("回复成功");
                } else {
                    ToastUtil.showToast("评论成功");
                }
                // 将评论加到缓存里
                try {
                    String fileName = ApiClient.getCommentCacheName(itemId);
                    fileName = FileUtil.toCacheFileName(fileName);
                    File file = new File(FileUtil.cacheDir + fileName);
                    // The cache is only patched when the file already exists and is writable; no
                    // file is created here.
                    if (file != null && file.exists() && file.isFile() && file.canWrite()) {
                        String json = FileUtil.readFile(file.getAbsolutePath());
                        CommentModel searchModel = JSON.parseObject(json, CommentModel.class);
                        if (searchModel != null && searchModel.getData() != null) {
                            // Inserted at index 0 so the cached copy keeps the same newest-first
                            // order as the list on screen.
                            searchModel.getData().add(0, commentModel);
                            String cachedJson = JSON.toJSONString(searchModel);
                            FileUtil.writeFile(cachedJson, file.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onResume() {
        // Reloads credentials only while still logged out, so coming back from LoginActivity picks
        // up the new login.
        if (userId == null) {
            userDao = new DatabaseHelper(this);
            if (DatabaseHelper.getValue("userid") != null) {
                userId = DatabaseHelper.getValue("userid");
                token = DatabaseHelper.getValue("token");
                nickname = DatabaseHelper.getValue("nickname");
                avatar = DatabaseHelper.getValue("avatar");
            }
            userDao.close();
        }
        super.onResume();
        PageTracker.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.trackPause(this);
    }

    /**
     * 获取评论列表
     */
    private class LoadCommentsTask extends BaseAsyncTask<Void, Void, Void> {
        private CommentModel result;
        private final static int PAGE_SIZE = 15;

        @Override
        protected void onPreExecute() {
            // A new dialog is created each run and stored in the shared field, which onPostExecute
            // dismisses.
            loadingDialog = new LoadingDialog(CommentActivity.this);
            loadingDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Post-increment: the first run asks for page "1" and leaves page at 2.
            result = ApiClient.fetchComments(itemId, String.valueOf(page++));
            return null;
        }

        @Override
        protected void onPostExecute(Void dummy) {
            if (result != null && result.getData() != null) {
                comments.addAll(result.getData());
                adapter.notifyDataSetChanged();
                // A page shorter than PAGE_SIZE is taken as the last one. 15 items keeps loading
                // on, while 9 items turns it off. A null result or null data steps page back so
                // the same page is asked for again on the next pull.
                if (result.getData().size() < PAGE_SIZE) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
            } else {
                page--;
            }
            // Tells the list whether more pages exist, whichever branch ran above.
            listView.setHasMore(hasMore);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 评论列表适配器
     */
    private class CommentAdapter extends BaseAdapter {
        /**
         * Default avatar callback passed to the shared imageLoader for each row.
         */
        private ImageLoader.ImageCallback imageOptions = new DefaultImageCallback();
        /**
         * Two parallel lists form the adapter's own row cache: positions[i] is the list position
         * whose inflated view is cachedViews[i]; convertView is never reused.
         */
        List<Integer> positions = new ArrayList<Integer>();
        List<View> cachedViews = new ArrayList<View>();

        @Override
        public Object getItem(int position) {
            return getComment(position);
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        public CommentModel.CommentMasterModel getComment(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        @Override
        public void notifyDataSetChanged() {
            // The cache is cleared at once, before the base notification, so no stale row is
            // returned for a shifted position.
            positions.clear();
            cachedViews.clear();
            // runOnUiThread runs at once when already on the UI thread, as in the task callbacks,
            // and otherwise posts the refresh there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUi();
                }
            });
        }

        private void refreshUi() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View cell = null;
            if (!positions.contains(position)) {// 没有在缓存里
                // Eviction drops the oldest entry before adding a new one, so the cache never
                // holds more than 51 rows: at 51, one is removed and one is added.
                if (positions.size() > 50) {// 做缓存冲刷
                    positions.remove(0);
                    cachedViews.remove(0);
                }
                cell = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.comment_cell, parent, false);

                TextView textView_name = (TextView) cell
                        .findViewById(R.id.textView_name);
                TextView textView_content = (TextView) cell
                        .findViewById(R.id.textView_content);
                TextView textView_publishtime = (TextView) cell
                        .findViewById(R.id.textView_publishtime);
                ImageView imageView_avatar = (ImageView) cell
                        .findViewById(R.id.imageView_avatar);
                TextView tv_up = (TextView) cell.findViewById(R.id.tv_up);
                LinearLayout replay_content = (LinearLayout) cell.findViewById(R.id.replay_content);
                TextView replayName = (TextView) cell.findViewById(R.id.textView_replay_name);
                TextView replayContent = (TextView) cell.findViewById(R.id.textView_replay_content);
                CommentModel.CommentMasterModel comment = getComment(position);
                textView_name.setText(comment.getNickname());
                textView_content.setText(comment.getContent());
                if (comment.getTo() == null) {
                    // Rows without a quoted "to" comment hide the quote block; each row is freshly
                    // inflated, so this never carries over to another comment.
                    replay_content.setVisibility(View.GONE);
                } else {
                    replayName.setText(comment.getTo().getNickname());
                    replayContent.setText(comment.getTo().getContent());
                }
                if (userId != null && userId.equals(comment.getUser_id())) {// 不能给自己点赞
                    // Greys the count on the user's own comments, matching the self-like refusal
                    // in the popup.
                    tv_up.setTextColor(0xff666666);// 灰色
                }
                tv_up.setText(comment.getGood());
                try {
                    // Timestamp.valueOf needs "yyyy-mm-dd hh:mm:ss" text; the millisecond value is
                    // divided by 1000 to seconds and passed to formatTime as a string, and a bad
                    // date only leaves the time blank.
                    long test = Timestamp.valueOf(comment.getCreated()).getTime() / 1000;
                    textView_publishtime.setText(ActivityNavigator.formatTime((int) test + ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                imageView_avatar.setBackgroundResource(R.drawable.defaultimg);
                imageLoader.display(imageView_avatar, comment.getUser_avatar(), imageOptions);
                // Tag used by updateGoodCount to find this row again.
                cell.setTag(position);

                positions.add(position);
                cachedViews.add(cell);
            } else {
                int index = positions.indexOf(position);
                // A cached position returns its earlier view as is, so data changes only appear
                // after notifyDataSetChanged clears the cache.
                cell = cachedViews.get(index);
            }
            return cell;
        }
    }

    /**
     * 点赞任务
     */
    private class LikeTask extends BaseAsyncTask<String, Void, Void> {
        private String type = "";
        private String commentId = "";
        private int position = 0;
        private int newGoodCount = 0;
        private StatuModel statuResult;
        // 当前加载的评论在缓存里对应的页索引
        private int pageIndex = page - 1;

        public LikeTask() {
            setMode(0);
        }

        @Override
        protected Void doInBackground(String... params) {
            // Expects type, comment id and position as text; if any is null no request is made,
            // statuResult stays null and onPostExecute does nothing.
            if (params != null && params[0] != null && params[1] != null
                    && params[2] != null) {
                type = params[0];
                commentId = params[1];
                position = Integer.valueOf(params[2]);
                statuResult = ApiClient.likeComment(userId, token, commentId,
                        type);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void dummy) {
            // A false result is read as a like the server already had; a null result, such as a
            // failed request, shows nothing.
            if (statuResult != null && !statuResult.isData()) {
                ToastUtil.showToast("你已经支持过该评论了！");
            } else if (statuResult != null && statuResult.isData()) { // 点赞成功
                animationView.setVisibility(View.VISIBLE);
                animationView.startAnimation(applaudAnimation);
                Handler handler = new Handler();
                // Hides the applause view after 300 ms so it doesn't stay on screen after the
                // animation.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationView.setVisibility(View.GONE);
                    }
                }, 300);
                try {
                    CommentModel.CommentMasterModel comment = comments
                            .get(position);
                    // Counts are stored as text: "4" becomes 5; a non-numeric value throws and is
                    // caught below, skipping both the row and cache updates.
                    newGoodCount = Integer.parseInt(comment.getGood()) + 1;
                    comment.setGood(newGoodCount + "");
                    updateGoodCount(position, newGoodCount);

                    // 将赞同加到缓存里
                    String fileName = ApiClient.getCommentPageCacheName(
                            itemId, String.valueOf(pageIndex));
                    fileName = FileUtil.toCacheFileName(fileName);
                    File file = new File(FileUtil.cacheDir + fileName);
                    if (file != null && file.exists() && file.isFile()
                            && file.canWrite()) {
                        String json = FileUtil.readFile(file.getAbsolutePath());
                        CommentModel searchModel = JSON.parseObject(json,
                                CommentModel.class);
                        if (searchModel != null && searchModel.getData() != null) {
                            ArrayList<CommentModel.CommentMasterModel> cachedComments = searchModel
                                    .getData();
                            // Every cached entry with the liked id is updated; if the comment came
                            // from another page, nothing matches and the file is written back
                            // unchanged.
                            for (int i = 0; i < cachedComments.size(); i++) {
                                if (cachedComments.get(i).getId()
                                        .equals(commentId)) {
                                    cachedComments.get(i).setGood(
                                            String.valueOf(newGoodCount));
                                }
                            }
                            String cachedJson = JSON.toJSONString(searchModel);
                            FileUtil.writeFile(cachedJson, file.getAbsolutePath());
                        }
                    }
                } catch (Exception e) {
                    // Errors are printed and ignored, so the in-memory count may already be raised
                    // even when the cache write failed.
                    e.printStackTrace();
                }
            }

        }
    }
}
