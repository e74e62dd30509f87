/*
 * Lists the signed-in user's own community posts of one kind, chosen by listType, and lets the
 * user open or delete them. listType 0, 1 and any other value map to the item types "user_show",
 * "user_play" and "companion", and pick the adapter, request parameter, delete type and detail
 * screen. loadPage fetches one page into the shared items list: page 1 on creation, pull-down and
 * retry, and the page after pageNum when the last row becomes visible. A delete button stores its
 * tagged item and opens a confirmation dialog with request code 62; the positive button then calls
 * deleteItem, which removes the item locally once the server answers with code "200". Both the
 * load and delete paths switch the list to an empty view when items ends up empty.
 */
package com.evvenix.lol.ui.user.community;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.R;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.GameFriendListModel;
import com.evvenix.lol.model.GameFriendModel;
import com.evvenix.lol.model.UserPlayModel;
import com.evvenix.lol.model.UserShowListModel;
import com.evvenix.lol.model.UserShowModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.evvenix.lol.toolbox.support.lib.pullToRefresh.IPullToRefreshRetryListener;
import com.evvenix.lol.ui.adapter.FindGameFriendAdapter;
import com.evvenix.lol.ui.adapter.UserPlayAdapter;
import com.evvenix.lol.ui.adapter.UserShowAdapter;
import com.evvenix.lol.ui.community.FindGameFriendDetailActivity;
import com.evvenix.lol.ui.community.UserShowDetailActivity;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.heroplay.HeroPlayDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

/**
 * setListType must be called before the view is created, because initListView and every request
 * read listType.
 */
public class CommunityListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, DialogButtonListener, IPullToRefreshRetryListener {

    private PullToRefreshListView listView;
    private LoadingDialog loadingDialog;
    private BaseAdapter adapter;
    /**
     * The adapter is built over this list; it is changed in place and then followed by
     * notifyDataSetChanged, so the same instance must be kept for the fragment's lifetime.
     */
    public ArrayList items = new ArrayList();
    private int listType;
    /**
     * Loaded on the first tap on a play item and kept afterwards, so the hero name lookup is done
     * only once.
     */
    private HashMap<String, String> heroNameMap;

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.my_community_list_fragment, null);
        initListView(root);
        // The first page is requested as soon as the view exists, so listView is already set when
        // the response callbacks use it.
        loadPage(1);
        return root;
    }

    private void initListView(View root) {
        // Only the show list has the review-rules link; each branch also hands deleteClickListener
        // to its adapter, which is how delete buttons reach the confirmation dialog.
        if (listType == 0) {
            View ruleView = root.findViewById(R.id.rule);
            ruleView.setVisibility(View.VISIBLE);
            ruleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), MyCommunityActivity.class.getSimpleName(), "我的社区-真人秀审核规则");
                    ActivityNavigator.start(getActivity(), UserShowRejectActivity.class);
                }

            });
            adapter = new UserShowAdapter(getActivity(), items, true,
                    deleteClickListener);
        } else if (listType == 1) {
            adapter = new UserPlayAdapter(getActivity(), items, true,
                    deleteClickListener);
        } else {
            adapter = new FindGameFriendAdapter(getActivity(), items, true,
                    deleteClickListener);
        }
        listView = (PullToRefreshListView) root
                .findViewById(R.id.pull_refresh_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 下拉刷新
                String label = DateUtils.formatDateTime(getActivity(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadPage(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // Pull-up is never used: pull-down reloads page 1, and further pages come from the
        // last-visible listener below.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.initLoading(getActivity());
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // pageNum only advances in a successful response, so a failed or still-running
                // request for the next page is requested again with the same number when the last
                // row shows again.
                loadPage(pageNum + 1);
            }
        });
    }

    /**
     * Holds the item between the delete click and the dialog answer; it is not cleared after
     * deleting, so only the request code check and a non-null tag guard the positive button.
     */
    private Object pendingDeleteItem;

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Views without a tag open no dialog, so only rows whose adapter sets the item as the
            // tag can be deleted.
            pendingDeleteItem = v.getTag();
            if (pendingDeleteItem != null) {
                SimpleDialogFragment.createBuilder(getActivity(),
                        getChildFragmentManager()).setTitle(R.string.dialog_tip_title)
                        .setMessage("确定删除？").setPositiveButtonText("确定").setNegativeButtonText("取消").setRequestCode(62).show();
            }
        }

    };

    /**
     * Casts the item to the model type that matches listType, so the item must come from the list
     * loaded for that same type or the cast fails.
     */
    private void deleteItem(final Object item) {
        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getUser().getUserId());
        params.put("token", AppContext.getInstance().getUser().getToken());
        if (listType == 0) {
            MobclickAgent.onEvent(getActivity(), MyCommunityActivity.class.getSimpleName(), "我的社区-真人秀删除");
            params.put("itemid", ((UserShowModel) item).getId());
            params.put("itemtype", "user_show");
        } else if (listType == 1) {
            MobclickAgent.onEvent(getActivity(), MyCommunityActivity.class.getSimpleName(), "我的社区-玩法删除");
            params.put("itemid", ((UserPlayModel.UserPlayMasterModel) item).getId());
            params.put("itemtype", "user_play");
        } else {
            MobclickAgent.onEvent(getActivity(), MyCommunityActivity.class.getSimpleName(), "我的社区-战友删除");
            params.put("itemid", ((GameFriendModel) item).getId());
            params.put("itemtype", "companion");
        }
        ApiClient.request(getActivity(), ApiClient.DELETE_MY_COMMUNITY_URL, params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // A new loading dialog is created for each delete, and onFinish hides the one
                // created here.
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                DataModel model = (DataModel) ApiClient.parseJson(arg2,
                        DataModel.class);
                // Only a parsed response whose code is the string "200" counts as success; a parse
                // failure, a missing code or any other code shows the failure toast and keeps the
                // item.
                if (model != null && model.getCode() != null
                        && model.getCode().equals("200")) {
                    ToastUtil.showToast("删除成功");
                    // The item is removed locally instead of reloading, so the list keeps the
                    // pages already loaded.
                    items.remove(item);
                    adapter.notifyDataSetChanged();
                    if (items.isEmpty()) {
                        if (listType == 0) {
                            listView.setEmptyView(getEmptyView(R.drawable.empty_icon_8,
                                    "您的真人SHOW列表为空，去发布一些吧！",
                                    -10788236));
                        } else if (listType == 1) {
                            listView.setEmptyView(getEmptyView(R.drawable.empty_icon_5,
                                    "您的玩法列表为空，添加个玩法吧！",
                                    -10788236));
                        } else if (listType == 2) {
                            listView.setEmptyView(getEmptyView(R.drawable.empty_icon_8,
                                    "您的战友列表为空，去找个战友吧！",
                                    -10788236));
                        }
                    }
                } else {
                    ToastUtil.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                    Throwable arg3) {
                ToastUtil.showToast("删除失败");
            }
        });
    }

    private void loadPage(final int page) {
        RequestParams params = new RequestParams();
        params.put(
                "userid",
                AppContext.getInstance().getUser()
                        .getUserId());
        params.put(
                "token",
                AppContext.getInstance().getUser()
                        .getToken());
        // The page number is sent as given, and page 1 means the first page.
        params.put("page", page);
        if (listType == 0) {
            params.put("itemtype", "user_show");
        } else if (listType == 1) {
            params.put("itemtype", "user_play");
        } else {
            params.put("itemtype", "companion");
        }
        // Results are limited to the season in PathConfig.CURRENT_SEASON.
        params.put("season", String.valueOf(PathConfig.CURRENT_SEASON));
        ApiClient.request(getActivity(), ApiClient.MY_COMMUNITY_LIST_URL, params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                listView.showLoading(mLoadingView, pageNum);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String arg2) {
                List data = null;
                // Each type parses into its own list model; a null model or null data shows the
                // retry view for the same page and returns before items or pageNum change.
                if (listType == 0) {
                    UserShowListModel model = (UserShowListModel) parseJsonObject(
                            arg2, UserShowListModel.class);
                    if (model != null && model.getData() != null) {
                        data = model.getData();
                    } else {
                        listView.showRetry(mRetryView, CommunityListFragment
                                .this, page);
                        return;
                    }
                } else if (listType == 1) {
                    UserPlayModel model = (UserPlayModel) parseJsonObject(
                            arg2, UserPlayModel.class);
                    if (model != null && model.getData() != null) {
                        data = model.getData();
                    } else {
                        listView.showRetry(mRetryView, CommunityListFragment
                                .this, page);
                        return;
                    }

                } else if (listType == 2) {
                    GameFriendListModel model = (GameFriendListModel) parseJsonObject(
                            arg2, GameFriendListModel.class);
                    if (model != null && model.getData() != null) {
                        data = model.getData();
                    } else {
                        listView.showRetry(mRetryView, CommunityListFragment
                                .this, page);
                        return;
                    }

                }
                // Page 1 replaces the list, which is how pull-down and retry refresh it; later
                // pages append.
                if (page == 1) {
                    items.clear();
                }
                // An empty later page only shows a toast; pageNum still advances to it below.
                if (data.isEmpty() && page > 1) {
                    ToastUtil.showToast("没有更多内容了");
                }
                // A page with fewer than 10 entries is taken as the last one and the footer is
                // removed; for example, 7 entries on page 3 remove the footer and append those 7.
                if (data.size() < 10) {
                    listView.removeFooter();
                }
                items.addAll(data);
                listView.onRefreshComplete();
                adapter.notifyDataSetChanged();
                // Checked after appending, so the empty view appears only when no page has
                // produced any entry.
                if (items.isEmpty()) {
                    if (listType == 0) {
                        listView.setEmptyView(getEmptyView(R.drawable.empty_icon_8,
                                "您的真人SHOW列表为空，去发布一些吧！",
                                -10788236));
                    } else if (listType == 1) {
                        listView.setEmptyView(getEmptyView(R.drawable.empty_icon_5,
                                "您的玩法列表为空，添加个玩法吧！",
                                -10788236));
                    } else if (listType == 2) {
                        listView.setEmptyView(getEmptyView(R.drawable.empty_icon_8,
                                "您的战友列表为空，去找个战友吧！",
                                -10788236));
                    }
                }
                // Stored last, so loadMore after this response asks for page + 1.
                pageNum = page;
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2,
                    Throwable arg3) {
                // Network failures show the retry view for the same page; retrying reloads page 1
                // (onRequestRetry), not this page.
                listView.showRetry(mRetryView, CommunityListFragment
                        .this, page);
            }

        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // 处理列表点击事件，进入详情页；列表第一行是刷新头部
        int index = position - 1;
        // Rows outside the loaded items, such as the refresh header or a footer, are ignored.
        if (index < 0 || index >= items.size()) {
            return;
        }
        if (listType == 0) {
            UserShowModel item = ((UserShowModel) items.get(index));
            // A show in state 1 opens its detail page; any other state opens the review-rules
            // screen instead.
            if (item.getState() == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("id", item
                        .getId());
                ActivityNavigator.start(getActivity(),
                        UserShowDetailActivity.class, bundle);
            } else {
                ActivityNavigator.start(getActivity(),
                        UserShowRejectActivity.class);
            }

        } else if (listType == 1) {
            // The hero name is looked up by role id; a role id missing from the map puts null into
            // the bundle.
            if (heroNameMap == null) {
                heroNameMap = HeroRepository.getHeroNameMap();
            }
            UserPlayModel.UserPlayMasterModel item = (UserPlayModel.UserPlayMasterModel) items
                    .get(index);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            bundle.putString("goods", item.getGood());
            bundle.putString("comments", item.getComment());
            bundle.putString("title", item.getTitle());
            bundle.putString("roleid", item.getRole_id());
            bundle.putString("file_url", item
                    .getFile_url());
            bundle.putString("nickname", item.getNickname());
            bundle.putString("created", item.getCreated());
            bundle.putString("heroName", heroNameMap.get(item
                    .getRole_id()));
            // Area, summoner and zdl are passed only when all three are present, so the detail
            // screen gets either all of them or none.
            if (item.getArea() != null && item.getSummoner() != null
                    && item.getZdl() != null) {
                bundle.putString("area", item.getArea());
                bundle.putString("summoner", item.getSummoner());
                bundle.putString("zdl", item.getZdl());
            }
            if (item.getAvatar() != null) {
                bundle.putString("avatar", item.getAvatar());
            }
            bundle.putString("season", item.getSeason());
            ActivityNavigator.start(getActivity(), HeroPlayDetailActivity.class, bundle);
        } else if (listType == 2) {
            GameFriendModel item = (GameFriendModel) items.get(index);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            ActivityNavigator.start(getActivity(), FindGameFriendDetailActivity.class,
                    bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests tied to the host activity, so responses that arrive after the view
        // is gone do not reach listView.
        ApiClient.cancelRequests(getActivity(), true);
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only the delete dialog uses code 62, so other dialogs shown through this listener do
        // nothing here.
        if (requestCode == 62 && pendingDeleteItem != null) {
            deleteItem(pendingDeleteItem);
        }
    }

    @Override
    public void onRequestRetry() {

        // Retry always starts again from page 1, which clears and refills items.
        loadPage(1);
    }

    @Override
    public void onRequestLoadMoreRetry() {

    }

}
