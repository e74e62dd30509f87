/*
 * Cuts the game nickname to 16 characters after an edit and tells the user with a toast.
 */
package com.pelrodex.user.personalhome.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrodex.base.util.ToastUtil;

/**
 * Keeps the game nickname to at most 16 characters and says so when more is typed.
 */
class NicknameTextWatcher implements TextWatcher {
    final GamingInformationDetailActivity activity;

    NicknameTextWatcher(GamingInformationDetailActivity activity) {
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
        if (s.length() > 16) {
            // The delete re-enters afterTextChanged at length 16, which fails the check, so the
            // toast shows once per over-long edit; e.g. pasting 20 characters drops the last 4.
            s.delete(16, s.length());
            ToastUtil.showToast(activity, "昵称不能超过16个字");
        }
    }
}
