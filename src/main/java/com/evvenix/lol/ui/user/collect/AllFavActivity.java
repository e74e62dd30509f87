/*
 * Shows a menu of five favorite categories and sends each tap to the matching list screen, logging
 * an analytics event first. Articles, companions and real-person shows all open MyFavActivity and
 * differ only in the integer "type" extra (2, 1 and 0), which that screen reads to choose its
 * request, adapter and title. Heroes and matches open their own screens with no extras.
 * PageTracker is told of each pause and resume.
 */
package com.evvenix.lol.ui.user.collect;

import android.os.Bundle;
import android.view.View;

import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class AllFavActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_favorite);
        this.setTitle("我的收藏", this);
        findViewById(R.id.article_fav).setOnClickListener(this);
        findViewById(R.id.hero_fav).setOnClickListener(this);
        findViewById(R.id.companion_fav).setOnClickListener(this);
        findViewById(R.id.show_fav).setOnClickListener(this);
        findViewById(R.id.match_fav).setOnClickListener(this);
        
        // Logs one event each time the screen is created, under the class's simple name, separate
        // from the per-category events logged in onClick.
        MobclickAgent.onEvent(this,AllFavActivity.class.getSimpleName(), "我的收藏");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.article_fav:
            	
            	MobclickAgent.onEvent(this, AllFavActivity.class.getSimpleName(), "我的收藏-文章的收藏");
            	
                // Type 2 makes MyFavActivity show saved articles, the one category it also stores
                // locally and can read back when offline.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("type", 2);
                ActivityNavigator.open(this, MyFavActivity.class, bundle1);
                break;
            case R.id.hero_fav:
            	
            	MobclickAgent.onEvent(this, AllFavActivity.class.getSimpleName(), "我的收藏-英雄的收藏");
            	
            	ActivityNavigator.open(this, MyFavHeroActivity.class);
                break;
            case R.id.companion_fav:

            	MobclickAgent.onEvent(this, AllFavActivity.class.getSimpleName(), "我的收藏-战友的收藏");
            	
                // Type 1 selects the companion list; the show list uses 0, which is also
                // MyFavActivity's default when the extra is missing.
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 1);
                ActivityNavigator.open(this, MyFavActivity.class, bundle3);
                break;
            case R.id.show_fav:

            	MobclickAgent.onEvent(this, AllFavActivity.class.getSimpleName(), "我的收藏-真人秀的收藏");
            	
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 0);
                ActivityNavigator.open(this, MyFavActivity.class, bundle2);
                break;
            case R.id.match_fav:
            	
            	MobclickAgent.onEvent(this, AllFavActivity.class.getSimpleName(), "我的收藏-赛事的收藏");
            	
            	ActivityNavigator.open(this, MyFavMatchActivity.class);
                break;
            case R.id.banner_back:
                onBackPressed();
                break;

        }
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

}
