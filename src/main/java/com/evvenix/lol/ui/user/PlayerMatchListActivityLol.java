/*
 * Lists a player's matches: it reads a player name, server name and optional hero name from the
 * intent, requests the match list through MatchInfoManager, and shows it in a ListView with one
 * header row. The hero name decides which getPlayMatchList overload is called; both callbacks
 * handle results the same way. mList is the list the adapter was built on, so results are copied
 * into it in place. Tapping a row opens the detail page for that match with its detail URL and the
 * server name.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.evvenix.lol.R;
import com.evvenix.lol.core.GlobalViewUitls;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.PlayerMatch;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.adapter.PlayerMatchAdapter;
import com.evvenix.lol.ui.matchrecord.MatchInfoManager;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;

public class PlayerMatchListActivityLol extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected View mRetryView;
    protected View mLoadingView;
    private String playerName;
    private String serverName;
    private String heroName;
    private ViewAnimator mViewAnimator;
    private ListView mListView;
    private PlayerMatchAdapter mAdapter;
    private MatchInfoManager mMatchInfoUtil;
    private ArrayList<PlayerMatch> mList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        setActionBar();
        setTitle("玩家比赛详情");

        // getExtras must be non-null; an absent heroName yields null, which getList treats like an
        // empty one.
        Bundle bundle = getIntent().getExtras();
        playerName = bundle.getString("playerName");
        serverName = bundle.getString("serverName");
        heroName = bundle.getString("heroName");
        initView();
        getList();
    }

    private void initView(){
        mLoadingView = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
        mListView = (ListView) findViewById(R.id.listview);
        mViewAnimator = (ViewAnimator) findViewById(R.id.view_animator);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList();
            }
        });
        View mEmptyView = GlobalViewUitls.getEmptyView(R.drawable.empty_icon_9, "暂无比赛数据");
        // With one child from the layout, index 0 is the list, 1 retry, 2 loading and 3 the
        // empty-data page.
        mViewAnimator.addView(mRetryView);
        mViewAnimator.addView(mLoadingView);
        mViewAnimator.addView(mEmptyView);

        mAdapter = new PlayerMatchAdapter(this, mList);
        // The header takes list position 0, which is why onItemClick shifts positions by one.
        mListView.addHeaderView(getLayoutInflater().inflate(R.layout.player_match_item_header,null));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    private void getList(){
        // A previous request is stopped before a new one starts, so a retry tap leaves one request
        // running.
        if(mMatchInfoUtil != null){
            mMatchInfoUtil.stop();
        }
        mViewAnimator.setDisplayedChild(2);
        if(TextUtils.isEmpty(heroName)){
            mMatchInfoUtil = MatchInfoManager.getPlayMatchList(this,playerName, serverName, new MatchInfoManager.OnResponseListener() {
                @Override
                public void onSuccess(Object object) {
                    if(object != null){
                        // A non-null result replaces the list contents; an empty result shows the
                        // empty page, while a null result or any failure status shows the retry
                        // page.
                        mList.clear();
                        mList.addAll((ArrayList)object);
                        if(mList.size() != 0){
                            mAdapter.notifyDataSetChanged();
                            mViewAnimator.setDisplayedChild(0);
                        }else{
                            mViewAnimator.setDisplayedChild(3);
                        }
                    }else{
                        mViewAnimator.setDisplayedChild(1);
                    }
                }

                @Override
                public void onFailed(int status, String message) {
                    mViewAnimator.setDisplayedChild(1);

                }
            });
        }else{
            // Same handling as the branch above, with heroName added to the request.
            mMatchInfoUtil = MatchInfoManager.getPlayMatchList(this,playerName, serverName, heroName,new MatchInfoManager.OnResponseListener() {
                @Override
                public void onSuccess(Object object) {
                    if(object != null){
                        mList.clear();
                        mList.addAll((ArrayList)object);
                        if(mList.size() != 0){
                            mAdapter.notifyDataSetChanged();
                            mViewAnimator.setDisplayedChild(0);
                        }else{
                            mViewAnimator.setDisplayedChild(3);
                        }
                    }else{
                        mViewAnimator.setDisplayedChild(1);
                    }
                }

                @Override
                public void onFailed(int status, String message) {
                    mViewAnimator.setDisplayedChild(1);

                }
            });
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and positions past the data are ignored; position 1 maps to
        // mList.get(0) and position 3 to mList.get(2).
        if(position >= 1 && position <= mList.size()){
            PlayerMatch item = mList.get(position - 1);
            Bundle bd = new Bundle();
            bd.putString("serverName", serverName);
            bd.putString("url", item.getDetailUrl());
            ActivityNavigator.next(this, PlayerMatchDetailActivityLol.class, bd, -1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.banner_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any request still pending when the activity is destroyed.
        if(mMatchInfoUtil != null){
            mMatchInfoUtil.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle pause and resume are forwarded to UMengAgent.
        UMengAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }
}
