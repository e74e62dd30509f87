/*
 * Tracks every live subclass activity in one shared static list: each adds itself in onCreate and
 * removes itself in onDestroy, so finishAll can finish them all and exitApp can then end the
 * process.
 */
package com.evvenix.lol.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evvenix.lol.R;

import java.util.LinkedList;

public class BaseActivity extends Activity {
	
	public static LinkedList<Activity> activityStack = new LinkedList<Activity>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Applies the enter transition to every screen that extends this class.
		overridePendingTransition(R.anim.page_change_left, R.anim.page_change_right);
		activityStack.add(this);
	}
	
	@Override
	public void onDestroy() {
	
		super.onDestroy();
		activityStack.remove(this);
	}
	
	public int getActivityCount() {
		
		return activityStack.size();
	}

	public static void finishAll() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}
	
	public static void exitApp() {
		finishAll();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}
}
