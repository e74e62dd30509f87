/*
 * Guide screen that shows three image fragments in a ViewPager, and each page can skip or advance
 * through one shared listener. When a result comes back for request code 1001 or 1002,
 * onActivityResult opens the wallet or the shop and closes the guide, but only if the user is
 * logged in by then.
 */
package com.evvenix.lol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evvenix.base.AppEngine;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.view.adapter.TabFragmentAdapter;
import com.evvenix.lol.ui.frament.GuideImageOneFragment;
import com.evvenix.lol.ui.frament.GuideImageThreeFragment;
import com.evvenix.lol.ui.frament.GuideImageTwoFragment;
import com.evvenix.wallet.ui.activity.DiscoverShopActivity;
import com.evvenix.lol.ui.currency.MyWalletActivity;

import java.util.ArrayList;

/**
 * 引导页
 *
 */
public class FirstGuideActivity extends BaseActivity {
	private ViewPager mViewPager;

	/**
	 * 按钮监听器
	 */
	private EventListener eventListener = new EventListener() {
		@Override
		public void onClickSkip() {
			// Skipping only closes the guide and starts no other screen.
			finish();
		}

		@Override
		public void onNext() {
			// Advances one page from the current one, in the page order set by initFragments.
			int currentItem = mViewPager.getCurrentItem() + 1;
			mViewPager.setCurrentItem(currentItem);
		}

		@Override
		public void onClickUser() {
		}

		@Override
		public void onClickMyWallet() {
		}

		@Override
		public void onClickMyRaid() {
		}

	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_first_guide);
		mViewPager=(ViewPager)findViewById(R.id.view_pager);
		// With three pages, a limit of 3 on each side keeps every guide fragment alive instead of
		// recreating it while swiping.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setCurrentItem(0);
		// Runs after mViewPager is found, since it sets the adapter on that pager.
		initFragments();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1001 leads to MyWalletActivity and 1002 to DiscoverShopActivity. A result while
		// still logged out leaves the guide open.
		switch (requestCode) {
			case 1001:
				if(AppEngine.getInstance().getUserInfoHelper().isLogin()){
					ActivityNavigator.next(this, MyWalletActivity.class);
					finish();
				}
				break;
			case 1002:
				if(AppEngine.getInstance().getUserInfoHelper().isLogin()){
					ActivityNavigator.next(this, DiscoverShopActivity.class);
					finish();
				}
				break;
			default:
				break;
		}
	}

	private void initFragments()
	{
			// List order sets page order: one, two, three. Each fragment gets the same listener,
			// so skip and next act on this activity's pager.
			ArrayList<Fragment> fragments = new ArrayList<Fragment>();
			GuideImageOneFragment fragment1 = new GuideImageOneFragment();
			GuideImageTwoFragment fragment2 = new GuideImageTwoFragment();
			GuideImageThreeFragment fragment3 = new GuideImageThreeFragment();
			fragment1.setEventListener(eventListener);
			fragment2.setEventListener(eventListener);
			fragment3.setEventListener(eventListener);
			fragments.add(fragment1);
			fragments.add(fragment2);
			fragments.add(fragment3);

			TabFragmentAdapter adapter = new TabFragmentAdapter(
							getSupportFragmentManager(), fragments);
			mViewPager.setAdapter(adapter);
	}

	public interface EventListener{
		/**  点击跳过*/
		void onClickSkip();
		/** 进入下一页*/
		void onNext();
		/** 点击用户*/
		void onClickUser();
		/** 点击进入我的钱包*/
		void onClickMyWallet();
		/** 点击进入我的Raid*/
		void onClickMyRaid();
	}

}
