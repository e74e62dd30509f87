/*
 * Shows the user's favorite heroes in a grid, loading them from the server and keeping a local
 * copy in FavoriteStore for offline use. onCreate opens the store, binds heroes to
 * HeroGridAdapter2, and stacks loading, retry and empty views into a ViewAnimator whose displayed
 * child shows the current state. It then reads the database when there is no network, or calls
 * loadHeroes otherwise. A successful non-empty reply replaces heroes and saves them, and tapping a
 * hero opens its details if HeroRepository knows its role id. The store is opened in onCreate and
 * closed in finish.
 */
package com.evvenix.lol.ui.user.collect;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ViewAnimator;

import com.evvenix.core.AppContext;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.db.FavoriteStore;
import com.evvenix.lol.model.HeroModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.HeroGridAdapter2;
import com.evvenix.lol.ui.hero.HeroTabHostActivity;

import java.util.ArrayList;

import org.apache.http.Header;

public class MyFavHeroActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private HeroGridAdapter2 heroAdapter;
    /**
     * Shared with the adapter, so it is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<HeroModel.HeroMasterModel> heroes = new ArrayList<HeroModel.HeroMasterModel>();
    private ViewAnimator viewAnimator;
    private FavoriteStore favoriteStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myfav_hero);
        this.setTitle("我收藏的英雄", this);

        //创建数据存储类对象，准备打开数据库
        favoriteStore = new FavoriteStore(this);
        favoriteStore.open();

        GridView gridview = (GridView) findViewById(R.id.myfav_hero);
        heroAdapter = new HeroGridAdapter2(this, heroes,"white");
        gridview.setAdapter(heroAdapter);
        gridview.setOnItemClickListener(this);

        // A tap on the retry view requests the whole list again; there is no paging here.
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadHeroes();
            }
        });

        viewAnimator = (ViewAnimator) findViewById(R.id.container);

        // Added after the layout's own child, so index 0 is that child and 1, 2 and 3 are loading,
        // retry and empty; every setDisplayedChild call below depends on this order.
        viewAnimator.addView(mLoadingView);
        viewAnimator.addView(mRetryView);
        viewAnimator.addView(getEmptyView(R.drawable.empty_icon_3, "还没有收藏英雄，有喜欢的就收了他们吧！"));

        // Offline, the cached list is shown at once with no loading or retry state: index 3 when
        // it is empty, 0 otherwise.
        if (!ApiClient.isNetworkAvailable()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
            loadFromDatabase();
            heroAdapter.notifyDataSetChanged();
            if (heroes.isEmpty()) {
                viewAnimator.setDisplayedChild(3);
            } else {
                viewAnimator.setDisplayedChild(0);
            }

        } else {
            loadHeroes();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.banner_back:
                onBackPressed();
                break;

        }

    }

    /**
     * The store opened once in onCreate is closed here on finish rather than in onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        favoriteStore.close();
    }

    /**
     * Fetches the full favorite list with the user id and token; onStart shows the loading child
     * until the reply arrives.
     */
    private void loadHeroes() {

        RequestParams params = new RequestParams();
        params.put("userid", AppContext.getInstance().getSession().getUserId());
        params.put("token", AppContext.getInstance().getSession().getToken());

        ApiClient.request(this, ApiClient.URL_MY_FAV_HERO, params, new JsonResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                viewAnimator.setDisplayedChild(1);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                HeroModel model = (HeroModel) ApiClient.parseJson(responseString, HeroModel.class);
                // There are three outcomes: a non-empty list replaces heroes, is saved for the
                // user and shows the grid; an empty list shows the empty view without touching
                // heroes or the cache; a missing or unparsable body shows retry.
                if (model != null && model.getData() != null && model.getData().size() != 0) {
                    heroes.clear();
                    heroes.addAll(model.getData());
                    
                    // 保存到本地
                    favoriteStore.saveFavoriteHeroes(heroes, AppContext.getInstance().getSession().getUserId());
                    
                    heroAdapter.notifyDataSetChanged();
                    viewAnimator.setDisplayedChild(0);
                } else if(model != null && model.getData() != null && model.getData().size()==0){
                    viewAnimator.setDisplayedChild(3);
                }else if(model == null ||  model.getData() == null){
                    viewAnimator.setDisplayedChild(2);
                } 
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                viewAnimator.setDisplayedChild(2);
            }

        });
    }
    
    /**
     * 读取数据库中的数据并显示
     */
    public void loadFromDatabase() {
        // Appends cached heroes for the current user; with no user id nothing happens. Only id,
        // name, nickname and picture URL are restored from each row.
        String userId = AppContext.getInstance().getSession().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            //通过创建好的Cursor对象来获取所有收藏数据的集合
            Cursor cursor = favoriteStore.queryFavoriteHeroes(AppContext.getInstance().getSession().getUserId());
            //判断当前Cursor对象中封装的数据量是否大于0， 若大于0， 表示其中有收藏数据
            if (cursor.getCount() > 0) {
                while(cursor.moveToNext())
                {
                    //cursor.getColumnIndex(String ColumnName)通过此数据表中的各个列名，返回值为int类型，该列的索引值
                    //cursor.getString(int index)通过之前得到的int值，返回这一列对应的String值
                    String heroId = cursor.getString(cursor.getColumnIndex("heroid"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String nickName = cursor.getString(cursor.getColumnIndex("nickname"));
                    String picUrl = cursor.getString(cursor.getColumnIndex("picurl"));
                    
                    HeroModel.HeroMasterModel heroModel = new HeroModel.HeroMasterModel();
                    heroModel.setId(heroId);
                    heroModel.setName(name);
                    heroModel.setNickname(nickName);
                    heroModel.setPic_url(picUrl);
                    heroes.add(heroModel);
                }
                //关闭Cursor
                cursor.close();
            }else{
                // An empty cache for a known user shows a toast; the caller then switches to the
                // empty view.
                ToastUtil.showToast("数据为空");
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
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
        // Cancels requests still tied to this activity.
        ApiClient.cancelRequests(this, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid has no header, so position indexes heroes directly; a hero opens only when
        // HeroRepository finds its role id.
        if (position >= 0 && position < heroes.size()) {
            if (HeroRepository.findHero(heroes.get(position).getRole_id()) != null) {
                Bundle bundle = new Bundle();
                bundle.putString("roleid", heroes.get(position).getRole_id());
                ActivityNavigator.open(this, HeroTabHostActivity.class, bundle);
            }
        }
    }
}
