/*
 * AppCompatActivity base that, when isSwipeBackEnabled is true, creates a SwipeBackHelper in
 * onCreate and forwards onPostCreate and finish to it. Gesture toggling and lock views go through
 * the helper's SwipeBackLayout. Once the enter animation completes, the window is converted from
 * translucent unless the layout is set to keep it.
 */
package com.pelrodex.base.swipeback;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelrodex.base.swipeback.util.TranslucentUtils;

public class BaseSwipeBackActivity extends AppCompatActivity {
	/**
	 * Created only in onCreate when swipe back is enabled; getSwipeBackLayout, and every method
	 * that calls it, needs this to be set.
	 */
	private SwipeBackHelper swipeBackHelper;
	private Activity activity;


	/**
	 * 设置滑动开关
	 */
	public void setSwipeGestureEnabled(boolean isEnabled) {
		// Any exception from the layout is printed and swallowed, so this method does not throw.
		try {
			getSwipeBackLayout().setEnableGesture(isEnabled);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	public void addLockView(View lockView) {
		getSwipeBackLayout().addLockView(lockView);
	}

	public void removeLockView(View lockView) {
		getSwipeBackLayout().removeLockView(lockView);
	}

	@Override
	public void finish() {
		super.finish();
		if (isSwipeBackEnabled()) {
			swipeBackHelper.onFinish();
		}
	}


	public boolean isSwipeBackEnabled() {
		return true;
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	public boolean isGestureEnabled() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		if (isSwipeBackEnabled()) {
			swipeBackHelper = new SwipeBackHelper(this);
			swipeBackHelper.setGestureEnabled(isGestureEnabled());
			setSwipeGestureEnabled(isSwipeBackEnabled());
		}
	}

	@Override
	public void onEnterAnimationComplete() {
		super.onEnterAnimationComplete();
		// The window is converted from translucent only when the layout asks for conversion on
		// enter completion and does not ask to stay translucent. isTranslucent is then set false
		// so the layout's flag matches the window.
		if (isSwipeBackEnabled() && getSwipeBackLayout().convertOnEnterComplete && getSwipeBackLayout().keepTranslucent == false) {
			TranslucentUtils.convertFromTranslucent(activity);
			getSwipeBackLayout().isTranslucent = false;
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (isSwipeBackEnabled()) {
			swipeBackHelper.onPostCreate();
		}
	}

}
