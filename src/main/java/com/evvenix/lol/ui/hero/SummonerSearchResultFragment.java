/*
 * Runs a summoner name search and shows the matches in a list. onCreateView reads the "key"
 * argument, builds the list and empty view in initView, and then calls doSearchAction, which must
 * come after initView because it reads mAdapter. featchSummonerInfo shows a loading dialog and
 * sends a "search.user" request through LuaDao. The reply arrives in iLuaScriptStateListener,
 * which hides the dialog, sorts the users by area and hands them to the adapter. mKeyword keeps
 * the last name searched, so a repeat call with the same name does not send the request again.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androlua.LuaDao;
import com.evvenix.lol.ui.matchrecord.lua.LuaUtils;
import com.androlua.listener.ILuaScriptStateListener;
import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.ui.adapter.SummonerAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.matchrecord.lua.model.SearchUserModel;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshBase;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SummonerSearchResultFragment extends BaseFragment {

    private View view;
    private Activity mActivity;
    private LuaDao mLuaDao;
    private PullToRefreshListView listView;
    private SummonerAdapter mAdapter;
    private LoadingProgressUtil mLoading;
    private String mKeyword = "";

    /**
     * Every callback hides the loading dialog, but only resultLuaData touches the list. An empty
     * result string leaves the current rows as they are.
     */
    private ILuaScriptStateListener iLuaScriptStateListener = new ILuaScriptStateListener() {

        @Override
        public void resultLuaData(String result, String errorMsg) {
            if (mLoading != null) {
                mLoading.hide();
            }
            if (!TextUtils.isEmpty(result)) {
                SearchUserModel model = LolClientApi.parseJsonObject(result,
                        SearchUserModel.class);
                // The code is compared as the string "200". Any other code, or a reply that fails
                // to parse, clears the list so the empty view shows.
                if (model != null && "200".equals(model.getCode())) {
                    // Sort results by area number in ascending order
                    Collections.sort(model.getData(),
                            new Comparator<SearchUserModel.SearchUser>() {
                                @Override
                                public int compare(SearchUserModel.SearchUser s1,
                                                   SearchUserModel.SearchUser s2) {
                                    // Both values start at 0 and are read in order. If s1's area
                                    // is not a number, the exception skips reading s2, so the pair
                                    // compares equal. If only s2's area fails, b stays 0: "3"
                                    // against "x" gives 3 - 0 = 3.
                                    int a = 0;
                                    int b = 0;
                                    try {
                                        a = Integer.valueOf(s1.getArea());
                                        b = Integer.valueOf(s2.getArea());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return a - b;
                                }
                            });
                    mAdapter.setmList(model.getData());
                } else {
                    mAdapter.setmList(new ArrayList<SearchUserModel.SearchUser>());
                }
            }
        }

        @Override
        public void checkLuaUpdateResult(String result, String errorMsg) {
            if (mLoading != null) {
                mLoading.hide();
            }
        }

        @Override
        public void updateLuaResult(String result) {
            if (mLoading != null) {
                mLoading.hide();
            }
        }

        @Override
        public void runLuaDataError(String result, String errorMsg) {
            if (mLoading != null) {
                mLoading.hide();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_summoner_search_result, container, false);

        // The DAO reports back to the listener above. It has to exist before doSearchAction sends
        // its first request.
        mLuaDao = new LuaDao(iLuaScriptStateListener,getActivity());

        String keyword = "";
        // If there are no arguments, the exception is caught and keyword stays "". The search then
        // runs with an empty name, because the adapter starts with no data.
        try {
            keyword = getArguments().getString("key");
        } catch (Exception e) {
            e.printStackTrace();
        }
        initView();
        doSearchAction(getActivity(), keyword);

        return view;
    }


    private void initView() {
        listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mAdapter = new SummonerAdapter(getActivity());
        // Pull-to-refresh is turned off, so the list only changes when a search result arrives.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        View emptyView = view.findViewById(R.id.empty_view);
        ImageView emptyIcon = (ImageView) view.findViewById(R.id.empty_image);
        TextView emptyText = (TextView) view.findViewById(R.id.empty_text1);
        TextView emptyMessage = (TextView) view.findViewById(R.id.empty_text2);
        emptyIcon.setImageResource(ThemeUtil.isNight() ? R.drawable.no_data_night : R.drawable.no_data);
        String emptyTitleStr = "未查询到对应玩家";
        emptyText.setText(emptyTitleStr);
        emptyMessage.setText("");
        // The empty view shows whenever the adapter has no rows, and that includes searches that
        // failed.
        listView.setEmptyView(emptyView);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The host can call this again later with a new keyword. A request is sent when the adapter
     * has no rows, or when the keyword is non-empty and differs from mKeyword. For example, after
     * "abc" returned rows, calling again with "abc" or "" sends nothing, but "xyz" starts a new
     * search.
     */
    public void doSearchAction(Activity activity, String keyword) {
        mActivity = activity;

        if (mAdapter.getData() == null || mAdapter.getData().isEmpty() || (!TextUtils.isEmpty(keyword) && !mKeyword.equals(keyword))) {
            mKeyword = keyword;
            featchSummonerInfo();
        }
    }


    private void featchSummonerInfo() {
        // The dialog is created on the first search and reused for later ones.
        if (mLoading == null) {
            mLoading = new LoadingProgressUtil(getActivity());
        }

        mLoading.show();

        // For the keyword Tom this builds {"area":0,"name":"Tom"}. JSONObject.quote adds the
        // surrounding quotes and escapes any quotes inside the name.
        String params = String.format("{\"area\":%s," + "\"name\":%s" + "}", "0", JSONObject.quote(mKeyword));
        HashMap<String, String> headers = LuaUtils.getLuaRequestParams("search.user");
        // The call returns before the reply comes back, and the result is delivered to
        // iLuaScriptStateListener.
        mLuaDao.reqLuaMethodForData(params, headers, "1",
                "SummonerSearch", false);
    }

}
