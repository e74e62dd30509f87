/*
 * Builds the about screen. It shows the current data version from AppVersionHelper and the package
 * version name, and starts an update check. It also runs a data-version check throttled to one
 * every 2 seconds and opens the intro and duty screens. Three quick taps on the icon reveal the
 * install channel and version in a toast. The tap counter and the throttle timestamp live in
 * fields, so their state lasts only as long as this activity instance. When the data check reports
 * new data, the version label is rewritten in place.
 */
package com.evvenix.lol.ui.user.setting;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evvenix.lol.AppVersionHelper;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.BaseActivity;

import java.util.Date;

public class AboutUsActivity extends BaseActivity {
	
	/**
	 * Kept as a field so the data-update callback can rewrite the label after a successful update.
	 */
	private TextView versionText;
	
	/**
	 * Time of the previous icon tap. It is null until the first tap.
	 */
	private Date lastClickTime;
	/**
	 * Count of quick icon taps in the current run; 3 triggers the toast.
	 */
	private int clickCount = 0; 
	/**
	 * Time of the last accepted data-update click. The initial 0 lets the very first click
	 * through.
	 */
	private long lastUpdateClickTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting_about_us);
		setTitle("系统设置", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.update).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PageTracker.checkUpdate(AboutUsActivity.this);
			}
		});
		versionText = ((TextView)findViewById(R.id.data_update_version));
		versionText.setText("(当前版本" + AppVersionHelper.getCurrentVersion(this) + ")");
		findViewById(R.id.data_update).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click within 2000 ms of the last accepted one is rejected. For example, with
				// the last accepted click at t=10,000 and a new click at t=11,500, the gap is
				// 1,500, so it returns. Rejected clicks do not move the timestamp, so the window
				// counts from the last accepted click.
				if (System.currentTimeMillis() - lastUpdateClickTime <= 2000) {
					ToastUtil.showToast("点击的太频繁，请稍后再点击!");
					return;
				}
				
				lastUpdateClickTime = System.currentTimeMillis();
				AppVersionHelper.checkDataVersion(AboutUsActivity.this, new AppVersionHelper.VersionCheckCallback() {
					@Override
					public boolean onSkip() {
						return false;
					}
					
					@Override
					public boolean onAppOutdated() {
						ToastUtil.showToast("软件版本过低，请升级软件");
						return true;
					}
					
					@Override
					public boolean onDataUpdated() {
						// Refreshes the label so the new data version shows without reopening the
						// screen.
						if (versionText != null) {
							versionText.setText("(当前版本"
									+ AppVersionHelper
											.getCurrentVersion(AboutUsActivity.this) 
									+ ")");
						}
						ToastUtil.showToast("数据更新成功");
						return true;
					}
					
					@Override
					public boolean onDataUpdateFailed() {
						ToastUtil.showToast("数据更新失败");
						return true;
					}
					
					@Override
					public boolean onAlreadyLatest() {
						ToastUtil.showToast("已经是最新数据版本");
						return true;
					}
				});
			}
		});
		findViewById(R.id.lol_info).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startActivity(AboutUsActivity.this, GameIntroActivity.class);
			}
		});
		findViewById(R.id.icon).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Date now = new Date();
				// The first tap ever counts as 1. Each later tap within 2000 ms of the previous
				// tap adds one, and a longer gap restarts at 1. For example, taps at 0, 800 and
				// 1500 ms reach 3, but taps at 0, 800 and 3000 ms leave the count at 1.
				if (lastClickTime == null) {
					clickCount++;
				}
				else {
					if (now.getTime() - lastClickTime.getTime() < 2000) {
						clickCount++;
					} else {
						clickCount = 1;
					}
				}
				
				if (clickCount == 3) {
					ToastUtil.showToast("渠道：" + getChannel() + "\n版本：" + getVersionName());
					// Reset to 0 so that another three quick taps are needed to show the toast
					// again.
					clickCount = 0;
				}
				
				// Updated on every tap, including the one that showed the toast.
				lastClickTime = now;
			}
		});
		findViewById(R.id.duty).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityNavigator.startActivity(AboutUsActivity.this, GameDutyActivity.class);
			}
		});
		
		((TextView)findViewById(R.id.version)).setText(getVersionName());
	}
	

	
	/**
	 * Reads the UMENG_CHANNEL entry from the application's manifest meta-data. It returns "" when
	 * the lookup throws or there is no meta-data bundle, and whatever Bundle.getString gives for a
	 * missing key.
	 */
	public String getChannel() {
		String channel = "";
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null) {
				if (appInfo.metaData != null) {
					channel = appInfo.metaData.getString("UMENG_CHANNEL");
				}
			}
		} catch (Exception e) {
			channel = "";
		}

		return channel;
	}
	
	/**
	 * Prefixes the package's versionName with "v", so "1.2" becomes "v1.2". A null or empty
	 * versionName returns "".
	 */
	public String getVersionName() {
		String versionName = "";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
		}
		
		versionName = "v" + versionName;
		return versionName;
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
