/*
 * Shows one user's activity timeline as a paged, pull-to-refresh list of mixed entries: followed
 * users, published shows, published plays and plain actions. onCreate reads the user id from the
 * intent, builds the views, shows the loading state and calls loadActions for page 0. Each
 * response either replaces actionList (page 0) or appends to it, stores the returned page cursor
 * in pageSession and switches the ViewAnimator between list, loading, retry and empty states.
 * TimeLineAdapter turns each action's kind and JSON payload into one of four cell sections. Play
 * entries get a nested equipment grid through bindPlayItem and PlayEquipAdapter.
 */
package com.evvenix.lol.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
import com.evvenix.common.AppContext;
import com.evvenix.common.PathConfig;
import com.evvenix.lol.AsyncImageLoader;
import com.evvenix.lol.AvatarDisplayOptions;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.model.UserActionItemModel;
import com.evvenix.lol.model.UserActionListModel;
import com.evvenix.lol.model.UserPlayModel;
import com.evvenix.lol.model.UserShowModel;
import com.evvenix.lol.model.UserSimpleActionModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ScreenUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.community.UserShowDetailActivity;
import com.evvenix.lol.ui.heroplay.HeroPlayDetailActivity;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.lol.widget.TimeLineListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class UserTimeLineActivity extends BaseActivity {

    private TimeLineListView listView;
    /**
     * Required intent extra. onCreate finishes the activity when it is empty, so the rest of the
     * class can call methods on it without a null check.
     */
    private String userId;
    private TextView titleView;
    /**
     * Child 0 is treated as the list content. Children 1, 2 and 3 are the loading, retry and empty
     * views, in the order initViews adds them, and setDisplayedChild relies on that order.
     */
    private ViewAnimator container;
    /**
     * Display options for avatars, hero pictures and equipment icons. The show pictures use
     * imageSizeCallback instead, because they need resizing.
     */
    private AsyncImageLoader.DisplayOptions defaultImageCallback = new AvatarDisplayOptions();
    private TimeLineAdapter timeLineAdapter;

    // Scales the loaded picture to the screen width, capped at 360dp high
    private AsyncImageLoader.DisplayOptions imageSizeCallback = new AsyncImageLoader.DisplayOptions() {
        // A failed load leaves the view's current layout and drawable untouched.
        @Override
        public void onImageLoadFailed(ImageView view) {
        }

        @Override
        public void onImageLoaded(ImageView view, Drawable drawable) {
            // Both arguments are dereferenced below, so a missing view or drawable ends the
            // callback before any layout change.
            if (view == null || drawable == null) {
                return;
            }

            int width = getWindowManager().getDefaultDisplay().getWidth();
            int height = 0;
            if (drawable != null && drawable.getIntrinsicWidth() > 0) {
                // The height keeps the picture's aspect ratio over the width left after 40dp of
                // margins. The product comes before the division so integer math does not truncate
                // the ratio to 0. Example: 1080px wide with 40dp giving 120px leaves 960px; a
                // 600x400 drawable gives 960*400/600 = 640px. A zero intrinsic width skips the
                // division and leaves height 0.
                height = (width - ScreenUtil.dpToPx(UserTimeLineActivity.this, 40.0F))
                        * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            }
            // The cap is checked in dp, so it means the same size on any screen density. Example:
            // 1440px at a density of 3 is 480dp, which is over 360, so the height becomes the
            // pixel value of 360dp.
            if (ScreenUtil.pxToDp(UserTimeLineActivity.this, height) > 360) {
                height = ScreenUtil.dpToPx(UserTimeLineActivity.this, 360.0F);
            }

            // The view's parent must be a LinearLayout for these params to apply.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
            view.setImageDrawable(drawable);
        }
    };
    /**
     * One loader serves the timeline cells, the hero pictures and every equipment grid.
     */
    private AsyncImageLoader imageLoader = new AsyncImageLoader();

    /**
     * Cursor returned by the server with each non-empty page and sent back by onLoadMore. It stays
     * 0 until the first non-empty page arrives, and onFailure reads it to choose between the retry
     * view and a toast.
     */
    public int pageSession = 0;

    /**
     * Backing list of TimeLineAdapter. Page-0 responses replace it and later pages append to it.
     */
    private ArrayList<UserActionItemModel> actionList = new ArrayList<UserActionItemModel>();
    /**
     * The map reference is read once, when the activity object is constructed, and
     * PlayEquipAdapter looks equipment ids up in it.
     */
    private Map<String, EquipmentModel.EquipmentMasterModel> equipmentMap = EquipmentCache
            .getEquipmentMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return after finish is needed: without it, initViews would run and call equals on a
        // null userId.
        userId = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        setContentView(R.layout.activity_user_time_line);

        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                UserTimeLineActivity.this.finish();
            }
        });

        initViews();

        // Shows the loading view before the first request is sent.
        container.setDisplayedChild(1);

        loadActions(0);
    }

    /**
     * mRetryView and mLoadingView are inherited. The retry listener only uses container when
     * clicked, so it may be set before container is assigned.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.banner_title);
        titleView.setText("动态");

        // Retry always restarts from page 0 and shows the loading view until the response arrives.
        mRetryView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                container.setDisplayedChild(1);
                loadActions(0);
            }

        });

        container = (ViewAnimator) findViewById(R.id.container);
        container.addView(mLoadingView);
        container.addView(mRetryView);
        // Compares against the signed-in user to pick the empty-state message: viewing your own
        // timeline gives an encouraging prompt, and anyone else's gives a plain one.
        if (userId.equals(AppContext.getInstance().getUser()
                .getUserId())) {
            container.addView(getEmptyView(R.drawable.empty_icon_9, "你的动态为空，做点什么吧！", 0xFF5B6274));
        } else {
            container.addView(getEmptyView(R.drawable.empty_icon_9, "动态为空！", 0xFF5B6274));
        }

        listView = (TimeLineListView) findViewById(R.id.listview);
        timeLineAdapter = new TimeLineAdapter();
        listView.setAdapter(timeLineAdapter);
        // Load-more starts disabled. loadActions turns it on only after a page arrives with 10 or
        // more entries.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new TimeLineListView.RefreshListener() {

            // Passes the cursor from the last response, not a page number, so the server decides
            // what comes next.
            public void onLoadMore() {
                loadActions(pageSession);
            }


            public void onRefresh() {
                // Disables load-more while a refresh is in flight, so the two requests cannot
                // overlap. The success handler re-enables it.
                listView.setPullLoadEnable(false);
                loadActions(0);
            }
        });
    }

    /**
     * Stops both the refresh and the load-more indicators, because the caller does not know which
     * gesture started the request. The refresh time is set to a fixed label.
     */
    protected void onRefreshComplete() {
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime("刚刚");
        }

    }

    /**
     * A page of 0 means a fresh load that replaces the list. Any other value is the server cursor
     * from the last response, and its results are appended.
     */
    private void loadActions(int page) {
        // Writes the current season into shared static state before building the request, so the
        // season parameter and any other readers of PathConfig.season agree.
        PathConfig.season = SeasonUtil.getSeason(this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", userId);
        requestParams.put("page_session", page);
        requestParams.put("season", String.valueOf(PathConfig.season));

        // Copied into a final local so the anonymous handler can tell a first-page load from a
        // load-more.
        final int apiPage = page;
        ApiClient.get(this, ApiClient.USER_ACTION_LIST, requestParams,
                new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String result) {
                        // A null result, or a missing data or action list, goes to the error
                        // branch below.
                        UserActionListModel data = (UserActionListModel) parseJsonObject(
                                result, UserActionListModel.class);
                        if (data != null && data.getData() != null
                                && data.getData().getActionData() != null) {
                            // A non-empty page switches to the list, saves the new cursor, and on
                            // page 0 clears old entries before appending. The title becomes the
                            // nickname when the server sends one.
                            if (data.getData().getActionData().size() > 0) {
                                container.setDisplayedChild(0);
                                pageSession = data.getPage_session();
                                if (apiPage == 0) {
                                    actionList.clear();
                                }
                                actionList.addAll(data.getData().getActionData());
                                if (data.getData().getUserInfo() != null && data.getData().getUserInfo().getNickname() != null) {
                                    titleView.setText(data.getData().getUserInfo().getNickname() + "的动态");
                                }
                            } else {
                                // An empty later page only shows a toast. An empty first page
                                // shows the empty view, child 3.
                                if (apiPage > 0) {
                                    ToastUtil
                                            .showToast("没有更多内容了");
                                } else {
                                    //空状态
                                    container.setDisplayedChild(3);
                                }
                            }
                            // A page shorter than 10 is taken as the last one. Example: 7 entries
                            // disable load-more; 10 enable it again.
                            if (data.getData().getActionData().size() < 10) {
                                listView.setPullLoadEnable(false);
                            } else {
                                listView.setPullLoadEnable(true);
                            }
                        } else {
                            // The retry view, child 2, appears only when nothing is shown yet.
                            // Otherwise the current list stays and a toast reports the error.
                            if (apiPage == 0 && actionList.isEmpty()) {
                                container.setDisplayedChild(2);
                            } else {
                                ToastUtil
                                        .showToast("数据加载失败，请稍后重新尝试");
                            }
                        }
                        // Runs on every outcome so the list and the indicators stay in step with
                        // actionList.
                        timeLineAdapter.notifyDataSetChanged();
                        onRefreshComplete();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Chooses by pageSession, not by the requested page: before any non-empty
                        // page has arrived, a failure shows the retry view; after that it only
                        // shows a toast.
                        if (pageSession == 0) {
                            container.setDisplayedChild(2);
                        } else {
                            ToastUtil
                                    .showToast("数据加载失败，请稍后重新尝试");
                        }
                        timeLineAdapter.notifyDataSetChanged();
                        onRefreshComplete();
                    }

                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the tracker sees each visible period of this page.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Asks ApiClient to cancel requests tied to this activity, so no handler updates the views
        // after destroy.
        ApiClient.cancel(this, true);
    }

    /**
     * Passed as the last argument of AsyncImageLoader.display for equipment and hero pictures.
     */
    private static String equipmentPicPath = "equipment/pic/";
    private static String heroPicPath = "hero/pic/heros/";

    /**
     * Binds a play entry into the whole timeline cell, looking the views up on each call. Any
     * exception stops binding at that step and is only printed, so fields after it keep the
     * recycled cell's values.
     */
    private void bindPlayItem(View convertView,
                              final UserPlayModel.UserPlayMasterModel play) {

        NoScrollGridView equipGrid = (NoScrollGridView) convertView
                .findViewById(R.id.play_equip_grid);
        TextView playTitle = (TextView) convertView
                .findViewById(R.id.play_title);
        TextView summonerView = (TextView) convertView
                .findViewById(R.id.lol_sn);
        TextView mapView = (TextView) convertView.findViewById(R.id.play_map);
        TextView zdlView = (TextView) convertView.findViewById(R.id.lol_zdl);
        View playLayout = convertView.findViewById(R.id.timeline_user_play);
        ImageView heroPic = (ImageView) convertView
                .findViewById(R.id.user_play_hero_pic);
        try {
            // String.split never returns null. An empty equips string gives one empty id, which
            // matches no equipment and leaves a default cell. A null equips gives an empty grid
            // and the rest of the play is still bound.
            String[] equipsId = play.getEquips() != null ? play.getEquips().split(",")
                    : new String[0];
            if (equipsId != null) {
                List<Map<String, String>> items = new ArrayList<Map<String, String>>();
                for (int i = 0; i < equipsId.length; i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", equipsId[i]);
                    items.add(map);
                }
                // Each bind builds a new adapter, so a recycled cell never shows the previous
                // play's equipment.
                PlayEquipAdapter adapter = new PlayEquipAdapter(
                        UserTimeLineActivity.this, items);
                equipGrid.setAdapter(adapter);
            }
            playTitle.setText(play.getTitle());
            if (play.getMap() != null) {
                mapView.setText(play.getMap());
            } else {
                mapView.setVisibility(View.GONE);
            }
            // Area and summoner are shown only as a pair. Example: an area with a null summoner
            // hides the whole bind_info block.
            if (play.getArea() == null || play.getSummoner() == null) {
                convertView.findViewById(R.id.bind_info).setVisibility(
                        View.GONE);
            } else {
                convertView.findViewById(R.id.bind_info).setVisibility(
                        View.VISIBLE);
                summonerView.setText(play.getArea() + "  " + play.getSummoner());
                // A power value that is empty or exactly "0" hides both its text and its icon.
                if (TextUtils.isEmpty(play.getZdl()) || play.getZdl().equals("0")) {
                    zdlView.setVisibility(View.GONE);
                    convertView.findViewById(R.id.zdl_iv).setVisibility(
                            View.GONE);
                } else {
                    zdlView.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.zdl_iv).setVisibility(
                            View.VISIBLE);
                    zdlView.setText(play.getZdl());
                }
            }

            // Hero pictures are looked up by the play's role id. An id missing from the map leaves
            // heroPic as it was and omits heroName from the click bundle.
            final HeroModel.HeroMasterModel hero = (HeroModel.HeroMasterModel) HeroRepository
                    .getHeroMap().get(play.getRole_id());
            if (hero != null) {
                imageLoader.display(heroPic, hero.getPic_url(),
                        defaultImageCallback, this, heroPicPath);
            }

            // Copies the play's fields into a bundle for HeroPlayDetailActivity. The listener
            // captures play and hero, so it always opens the entry bound last.
            playLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", play.getId());
                    bundle.putString("goods", play.getGood());
                    bundle.putString("comments", play.getComment());
                    bundle.putString("title", play.getTitle());
                    bundle.putString("roleid", play.getRole_id());
                    bundle.putString("file_url", play.getFile_url());
                    bundle.putString("nickname", play.getNickname());
                    if (hero != null) {
                        bundle.putString("heroName", String.valueOf(hero.getName()));
                    }

                    bundle.putString("created", play.getCreated());
                    // The detail screen gets area, summoner and power only when all three are
                    // present. That is a stricter test than the display test above, which ignores
                    // power.
                    if (play.getArea() != null && play.getSummoner() != null
                            && play.getZdl() != null) {
                        bundle.putString("area", play.getArea());
                        bundle.putString("summoner", play.getSummoner());
                        bundle.putString("zdl", play.getZdl());
                    }
                    if (play.getAvatar() != null) {
                        bundle.putString("avatar", play.getAvatar());
                    }

                    bundle.putString("season", play.getSeason());
                    ActivityNavigator.start(UserTimeLineActivity.this,
                            HeroPlayDetailActivity.class, bundle);
                }
            });

        } catch (Exception e) {
            // A failure here is only logged, so the timeline cell is still returned and shown.
            e.printStackTrace();
        }

    }

    /**
     * Grid adapter whose items are maps holding one "id" entry each, one map per equipment id in
     * the play.
     */
    private class PlayEquipAdapter extends BaseAdapter {
        private List<Map<String, String>> items;

        @Override
        public Object getItem(int arg0) {
            return getItemMap(arg0);
        }

        public PlayEquipAdapter(Context context,
                                List<Map<String, String>> lists) {
            super();
            items = lists;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public Map<String, String> getItemMap(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // Inflates a fresh cell each call and ignores the recycled view, which is acceptable
            // for a grid of a few items.
            arg1 = LayoutInflater.from(arg2.getContext()).inflate(
                    R.layout.global_equip_grid_cell, arg2, false);
            Map<String, String> map = items.get(arg0);
            ImageView cellImg = (ImageView) arg1.findViewById(R.id.cell_img);
            // The default background stays when the id is not in equipmentMap or the picture fails
            // to load.
            cellImg.setBackgroundResource(R.drawable.global_grid_cell_default);
            try {
                String equipId = map.get("id");
                if (equipmentMap.get(equipId) != null) {
                    String url = equipmentMap.get(equipId).getPic_url();
                    imageLoader.display(cellImg, url, defaultImageCallback,
                            UserTimeLineActivity.this, equipmentPicPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return arg1;
        }

    }

    /**
     * Adapter over actionList. Each cell holds all four section layouts, and getView shows the one
     * that matches the action kind.
     */
    private class TimeLineAdapter extends BaseAdapter {

        @Override
        public Object getItem(int arg0) {
            return getActionItem(arg0);
        }

        @Override
        public int getCount() {
            return actionList.size();
        }

        /**
         * Returns null for an out-of-range index instead of throwing. getView then falls through
         * to the plain-action branch.
         */
        public UserActionItemModel getActionItem(int index) {
            return actionList != null && actionList.size() > index ? actionList
                    .get(index) : null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            TimeLineViewHolder viewHolder;
            // ViewHolder pattern: views are looked up once per inflated cell, and recycled cells
            // reuse the holder stored in the tag.
            if (convertView == null) {
                viewHolder = new TimeLineViewHolder();
                convertView = LayoutInflater.from(arg2.getContext()).inflate(
                        R.layout.timeline_cell, arg2, false);
                viewHolder.actionLayout = (LinearLayout) convertView
                        .findViewById(R.id.timeline_user_action);
                viewHolder.attentionLayout = (LinearLayout) convertView
                        .findViewById(R.id.timeline_user_attention);
                viewHolder.showLayout = (LinearLayout) convertView
                        .findViewById(R.id.timeline_user_show);
                viewHolder.playLayout = (LinearLayout) convertView
                        .findViewById(R.id.timeline_user_play);
                viewHolder.leftIcon = (ImageView) convertView
                        .findViewById(R.id.timeline_left_icon);

                viewHolder.attentionNick = (TextView) convertView
                        .findViewById(R.id.user_attention_nick);
                viewHolder.attentionAvatar = (ImageView) convertView
                        .findViewById(R.id.user_attention_avatar);
                viewHolder.attentionTime = (TextView) convertView
                        .findViewById(R.id.user_attention_publishtime);

                viewHolder.showTitle = (TextView) convertView
                        .findViewById(R.id.user_show_title);
                viewHolder.showTime = (TextView) convertView
                        .findViewById(R.id.user_show_publishtime);
                viewHolder.showDesc = (TextView) convertView
                        .findViewById(R.id.user_show_desc);
                viewHolder.showPic = (ImageView) convertView
                        .findViewById(R.id.user_show_pic);
                viewHolder.showGood = (TextView) convertView
                        .findViewById(R.id.timeline_ugc_good);
                viewHolder.showComment = (TextView) convertView
                        .findViewById(R.id.timeline_ugc_comment);
                viewHolder.playTitle = (TextView) convertView
                        .findViewById(R.id.user_play_title);

                viewHolder.playTime = (TextView) convertView
                        .findViewById(R.id.user_play_publishtime);
                // These ids are the same ones looked up for showGood and showComment, so each pair
                // of fields holds the same two views.
                viewHolder.playGood = (TextView) convertView
                        .findViewById(R.id.timeline_ugc_good);
                viewHolder.playComment = (TextView) convertView
                        .findViewById(R.id.timeline_ugc_comment);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TimeLineViewHolder) convertView.getTag();
            }
            // New params on every call, because each branch sets its own top margin for the left
            // icon: 25dp for follow and plain rows, 10dp for show and play rows.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // All sections are hidden first because a recycled cell may still show the section of
            // its previous entry. Each branch then shows exactly one.
            viewHolder.actionLayout.setVisibility(View.GONE);
            viewHolder.attentionLayout.setVisibility(View.GONE);
            viewHolder.showLayout.setVisibility(View.GONE);
            viewHolder.playLayout.setVisibility(View.GONE);

            convertView.setVisibility(View.VISIBLE);

            // The kind string chooses the branch, and the JSON payload is parsed into a
            // branch-specific model. Unknown or missing kinds use the plain-action layout.
            final UserActionItemModel model = getActionItem(arg0);
            if (model != null && model.getAction_kind() != null
                    && model.getAction_kind().equals(
                    "attention_user")) {
                // In a follow entry the payload names the followed user. The avatar uses Universal
                // Image Loader with shared avatar options, and a tap opens that user's home page.
                params.topMargin = ScreenUtil.dpToPx(
                        UserTimeLineActivity.this, 25.0F);
                viewHolder.leftIcon.setLayoutParams(params);
                viewHolder.leftIcon.setImageResource(R.drawable.timeline_user_action);
                try {
                    // A parse failure is printed and the section is still shown with whatever the
                    // recycled views held.
                    final UserSimpleActionModel data = JSON.parseObject(
                            model.getJson(),
                            UserSimpleActionModel.class);
                    if (data != null) {
                        String nick = data.getNickname();
                        viewHolder.attentionNick.setText(nick);
                        viewHolder.attentionTime.setText(SeasonUtil
                                .formatTime(model.getCreated()));
                        viewHolder.attentionAvatar.setVisibility(View.VISIBLE);
                        ImageLoader
                                .getInstance()
                                .displayImage(data.getAvatar_small(),
                                        viewHolder.attentionAvatar,
                                        PathConfig.AVATAR_OPTIONS);
                        viewHolder.attentionLayout
                                .setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(
                                                UserTimeLineActivity.this,
                                                PersonalHomePageActivity.class);
                                        intent.putExtra("userid",
                                                data.getUserid());
                                        startActivity(intent);
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.attentionLayout.setVisibility(View.VISIBLE);

            } else if (model != null && "publish_user_show".equals(
                    model.getAction_kind())) {
                params.topMargin = ScreenUtil.dpToPx(
                        UserTimeLineActivity.this, 10.0F);
                viewHolder.leftIcon.setLayoutParams(params);
                viewHolder.leftIcon.setImageResource(R.drawable.timeline_user_show);
                try {
                    // In a show entry the title comes from the action's own description, while the
                    // body text, picture and counts come from the parsed payload.
                    final UserShowModel show = JSON.parseObject(
                            model.getJson(), UserShowModel.class);
                    if (show != null) {
                        viewHolder.showTitle.setText(model.getDesc());
                        viewHolder.showTime.setText(SeasonUtil
                                .formatTime(model.getCreated()));
                        viewHolder.showDesc.setText(show.getDesc());
                        // Clears the recycled picture before the asynchronous load, so the
                        // previous row's image does not stay on screen while the new one loads.
                        viewHolder.showPic.setImageDrawable(new BitmapDrawable());
                        // Loads the show picture with imageSizeCallback, which resizes the view
                        // once the drawable arrives. The row position and parent are also passed
                        // to the loader.
                        imageLoader.displayInList(viewHolder.showPic, arg0, arg2,
                                show.getPic_url(), imageSizeCallback);
                        viewHolder.showGood.setText(show.getGood());
                        viewHolder.showComment.setText(show.getComment());
                        viewHolder.showLayout
                                .setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View arg0) {
                                        Intent intent = new Intent(
                                                UserTimeLineActivity.this,
                                                UserShowDetailActivity.class);
                                        intent.putExtra("id", show.getId());
                                        startActivity(intent);
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.showLayout.setVisibility(View.VISIBLE);
            } else if (model != null && "publish_user_play".equals(
                    model.getAction_kind())) {
                params.topMargin = ScreenUtil.dpToPx(
                        UserTimeLineActivity.this, 10.0F);
                viewHolder.leftIcon.setLayoutParams(params);
                viewHolder.leftIcon.setImageResource(R.drawable.timeline_user_play);
                try {
                    final UserPlayModel.UserPlayMasterModel detail = JSON.parseObject(
                            model.getJson(),
                            UserPlayModel.UserPlayMasterModel.class);
                    if (detail != null) {
                        viewHolder.playTitle.setText(model.getDesc());
                        viewHolder.playTime.setText(SeasonUtil
                                .formatTime(model.getCreated()));
                        // The whole cell is passed so bindPlayItem can reach the equipment grid,
                        // hero picture and bind-info views by id.
                        bindPlayItem(convertView, detail);
                        viewHolder.playGood.setText(detail.getGood());
                        viewHolder.playComment.setText(detail.getComment());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.playLayout.setVisibility(View.VISIBLE);
            } else {
                // Plain-action views are not cached in the holder and are looked up on each bind.
                TextView titleView = (TextView) convertView
                        .findViewById(R.id.user_action_title);
                TextView timeView = (TextView) convertView
                        .findViewById(R.id.user_action_publishtime);
                params.topMargin = ScreenUtil.dpToPx(
                        UserTimeLineActivity.this, 25.0F);
                viewHolder.leftIcon.setLayoutParams(params);
                viewHolder.leftIcon.setImageResource(R.drawable.timeline_user_action);
                try {
                    titleView.setText(model.getDesc());
                    timeView.setText(SeasonUtil
                            .formatTime(model.getCreated()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.actionLayout.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

    }

    /**
     * One holder per inflated timeline cell, stored as the view's tag. It caches the section
     * containers and the fields each branch of getView sets.
     */
    private static class TimeLineViewHolder {
        public LinearLayout actionLayout;
        public LinearLayout attentionLayout;
        public LinearLayout showLayout;
        public LinearLayout playLayout;
        public ImageView leftIcon;
        public TextView attentionNick;
        public ImageView attentionAvatar;
        public TextView attentionTime;

        public TextView showTitle;
        public TextView showTime;
        public TextView showDesc;
        public ImageView showPic;
        public TextView showGood;
        public TextView showComment;

        public TextView playTitle;
        public TextView playTime;
        public TextView playGood;
        public TextView playComment;
    }

}
