/*
 * Shows a single on/off image that flips a stored "bindId" flag between "1" and "0" through
 * UserManager. An in-memory copy of the flag decides which way each tap goes, so a tap updates the
 * stored value, the image and the copy together. The image is set from the stored value once on
 * create, and page timing is reported on resume and pause.
 */
package com.evvenix.lol.ui.user.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.account.UserManager;
import com.evvenix.lol.ui.BaseActivity;

/**
 * @ClassName: PushSettingActivity
 * @Description: 资讯推送设置
 */
public class PushSettingActivity extends BaseActivity {
	private ImageView switchImage;
	/**
	 * Defaults to "1" (on) when nothing is stored under "bindId"; any stored value other than "1"
	 * is treated as off by the checks below.
	 */
	private String bindState = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_setting);
        if (null!=UserManager.getString("bindId")) {
			bindState = UserManager.getString("bindId");
		}
        setTitle("资讯推送", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		switchImage = (ImageView) findViewById(R.id.push_setting);
		switchImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (bindState.equals("1")) {
					UserManager.putString("bindId", "0");
					switchImage.setImageResource(R.drawable.user_switch_off);
					bindState = "0";
				}else {
					UserManager.putString("bindId", "1");
					switchImage.setImageResource(R.drawable.user_switch_on);
					bindState = "1";
				}
			}
		});
		if (bindState.equals("1")) {
			switchImage.setImageResource(R.drawable.user_switch_on);
		}else {
			switchImage.setImageResource(R.drawable.user_switch_off);
		}
    }
    
    @Override
	protected void onPause() {
		super.onPause();
		PageTracker.trackPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.trackResume(this);
	}
}
