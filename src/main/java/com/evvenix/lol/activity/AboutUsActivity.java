/*
 * Shows the about screen. onCreate inflates the layout, fills in the title and the installed
 * version name, and makes the back banner close the activity. onPause and onResume report the page
 * to PageTracker.
 */
package com.evvenix.lol.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;

public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		initViews();
		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						AboutUsActivity.this.finish();
					}
				});
	}

	// sets the title and the version text
	private void initViews() {
		((TextView) findViewById(R.id.cattype)).setText("关于我们");
		TextView tv = (TextView) findViewById(R.id.aboutus_version);
		String version = "";
		// The version name is read from this app's own package entry. If the lookup fails, the
		// text stays empty.
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		tv.setText(version);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call, so the tracker sees both the start and the end of each
		// visit.
		PageTracker.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

}
