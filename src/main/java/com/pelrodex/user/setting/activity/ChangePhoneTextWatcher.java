package com.pelrodex.user.setting.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks whether the commit button may be enabled after each edit of the code or password.
 */
class ChangePhoneTextWatcher implements TextWatcher {
	final ChangePhoneDetailActivity activity;

	ChangePhoneTextWatcher(ChangePhoneDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.updateCommitState();
	}
}
