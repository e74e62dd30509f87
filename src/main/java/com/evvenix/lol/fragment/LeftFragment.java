/*
 * Side menu of a sliding layout. Each button tells the host SlidingActivity to show a section,
 * highlights that menu key and logs a MobclickAgent event. A static flag shared by all instances
 * holds the login state and is refreshed from ActivityNavigator.isUserLoggedIn in G(). The login
 * and personal-center buttons use that flag to choose between showPersonalCenter and onLogout. The
 * host must be a SlidingActivity for any click to work.
 */
package com.evvenix.lol.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.activity.SlidingActivity;
import com.umeng.analytics.MobclickAgent;

public class LeftFragment extends Fragment
{
	View menuView;
	/**
	 * Static, so setLoggedIn on one instance changes the state seen by every instance.
	 */
	private static boolean loggedIn = false;
	private Activity hostActivity;
		
	public boolean isLoggedIn()
	{
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn)
	{
		LeftFragment.loggedIn = loggedIn;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		menuView = (View) inflater.inflate(R.layout.game_menu_withid, null);
		return menuView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		hostActivity = q();	
		menuView.findViewById(R.id.login).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The login button acts only while the sliding menu's a() returns true, and
				// otherwise ignores the click.
				if(((SlidingActivity) hostActivity).getSlidingMenu().a()){
					// A logged-in user goes to the personal centre. Otherwise onLogout runs and
					// the event is logged under a different label.
					if (loggedIn) {
						((SlidingActivity) q()).showPersonalCenter();
						MobclickAgent.onEvent(hostActivity, "LeftFragment", "个人中心");					
					} else {
						((SlidingActivity) q()).onLogout();	
						MobclickAgent.onEvent(hostActivity, "LeftFragment", "登录页面");					
					}	
					((SlidingActivity) hostActivity).highlightMenu("all");
				}
			}
		});
		
		menuView.findViewById(R.id.personal_center).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{				
				if (loggedIn) {
					((SlidingActivity) q()).showPersonalCenter();
				} else {
					((SlidingActivity) q()).onLogout();	
				}	
				((SlidingActivity) hostActivity).highlightMenu("personal_center");
				// The same event label is logged whether or not the user was logged in.
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "个人中心");
			}
		});
		menuView.findViewById(R.id.news).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingActivity) q()).showInfo();
				((SlidingActivity) hostActivity).highlightMenu("news");
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "新闻资讯");
			}
		});
		
		menuView.findViewById(R.id.video).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingActivity) q()).showGameAlbums();
				((SlidingActivity) hostActivity).highlightMenu("video");
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "游戏视频");
			}
		});
		
		menuView.findViewById(R.id.guide).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingActivity) q()).showHero();
				((SlidingActivity) hostActivity).highlightMenu("guide");
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "英雄攻略");
			}
		});
		
		menuView.findViewById(R.id.topic).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingActivity) q()).showTopic();
				((SlidingActivity) hostActivity).highlightMenu("topic");
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "撸神专刊");
			}
		});
		
		menuView.findViewById(R.id.lol).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingActivity) q()).showLuYiLu();
				((SlidingActivity) hostActivity).highlightMenu("lol");
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "撸一撸");
			}
		});
		
		menuView.findViewById(R.id.around).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingActivity) q()).showGameAround();
				((SlidingActivity) hostActivity).highlightMenu("around");							
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "游戏周边");
			}
		});
		
		menuView.findViewById(R.id.setting).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingActivity) q()).showSetting();
				((SlidingActivity) hostActivity).highlightMenu("setting");
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "系统设置");
			}
		});
		
		menuView.findViewById(R.id.search).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				((SlidingActivity) q()).showSearch();
				((SlidingActivity) hostActivity).highlightMenu("search");
				MobclickAgent.onEvent(hostActivity, "LeftFragment", "查询模拟");
			}
		});
	}
	
	@Override   
	public void G() {   
	    super.G();
	    // The flag is recomputed on every G() call, so it follows the stored login state rather
	    // than only setLoggedIn.
	    if(ActivityNavigator.isUserLoggedIn(hostActivity)){
	    	loggedIn = true;
	    }
	    else{
	    	loggedIn = false;
	    }
	    
	    PageTracker.trackResume(this);
	}   

	@Override   
	public void H() {   
	    super.H();   
	    PageTracker.trackPause(this);
	}   
}
