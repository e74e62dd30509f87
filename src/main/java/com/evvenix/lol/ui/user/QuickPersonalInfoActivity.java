/*
 * Reuses the personal info page as a one-step completion form. It swaps the normal buttons for
 * submit and cancel buttons and shows the complete-profile tip. Submit requires both the binding
 * and sex fields to be filled, meaning not empty and not 无, then sets result 200 and saves through
 * the inherited saveProfile.
 */
package com.evvenix.lol.ui.user;

import android.os.Bundle;
import android.view.View;

import com.evvenix.lol.R;
import com.pelrodex.base.util.ToastUtil;

public class QuickPersonalInfoActivity extends PersonalInfoActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		findViewById(R.id.personal_button_normal).setVisibility(View.GONE);
		findViewById(R.id.personal_button_quick).setVisibility(View.VISIBLE);
		
		showCompleteProfileTip();
		
		findViewById(R.id.quick_submit).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each field is checked only if its view exists, and binding is checked before
				// sex.
				if(bindView != null){
					if(bindView.getText() == null || bindView.getText().equals("无")|| bindView.getText().equals("")){
						ToastUtil.showToast("请完善您的绑定信息");
						return;
					}
				}
				
				if(sexView != null){
					if(sexView.getText() == null || sexView.getText().equals("无")|| sexView.getText().equals("")){
						ToastUtil.showToast("请完善您的性别");
						return;
					}
				}
				
				setResult(200);
				saveProfile();
				
			}
		});
		
		findViewById(R.id.quick_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel closes the page without setting a result here.
				finish();
			}
		});
		
		
	}
	

}
