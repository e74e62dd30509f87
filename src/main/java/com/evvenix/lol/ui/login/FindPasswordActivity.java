/*
 * Offers two ways to recover a password. The email button opens FindPasswordByEmailActivity. The
 * phone button opens MessageAuthActivity with the extra "from" set to "findPwd". The banner back
 * button closes this screen. Each resume and pause is reported to SessionTracker.
 */
package com.evvenix.lol.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.SessionTracker;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.user.FindPasswordByEmailActivity;
import com.evvenix.lol.ui.user.MessageAuthActivity;

public class FindPasswordActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password);
		((TextView)findViewById(R.id.banner_title)).setText("找回密码");
		
		findViewById(R.id.find_by_email).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityNavigator.startActivity(FindPasswordActivity.this, FindPasswordByEmailActivity.class);
			}
		});
		findViewById(R.id.find_by_phone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// MessageAuthActivity receives this tag under the key "from", so the two values
				// must stay in step with what that screen checks.
				bundle.putString("from", "findPwd");
				ActivityNavigator.startActivity(FindPasswordActivity.this, MessageAuthActivity.class, bundle);
			}
		});
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The SessionTracker calls are paired, onResume here and onPause below, so each visible
		// period is reported as one span.
		SessionTracker.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SessionTracker.onPause(this);
	}
}
