/*
 * Watches the search input of ZZQSearchActivity. It shows the delete icon when there is text and
 * hides it when there is none, and it cuts text longer than 20 characters back to 20 with a toast.
 * The shared ignoreTextChange flag makes the watcher skip the one change caused by its own cut.
 */
package com.pelrodex.zzq.chess.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.pelrodex.base.util.ToastUtil;

class ZZQSearchTextWatcher implements TextWatcher{
    final ZZQSearchActivity activity;

    ZZQSearchTextWatcher(ZZQSearchActivity activity) {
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
        // Example: pasting 25 characters sets the flag, and delete(20, 25) fires this method
        // again. That call clears the flag and returns, leaving 20 characters with the icon still
        // visible.
        if (activity.ignoreTextChange) {
            activity.ignoreTextChange = false;
            return;
        }
        if (s == null || TextUtils.isEmpty(s.toString())) {
            activity.searchDelete.setVisibility(View.INVISIBLE);
        } else {
            activity.searchDelete.setVisibility(View.VISIBLE);
            if (s.length() > 20) {
                // Set before the delete so that the nested callback it triggers returns at once.
                activity.ignoreTextChange = true;
                // Keeps the first 20 characters and drops the rest.
                s.delete(20, s.length());
                ToastUtil.showToast(activity, "最多输入20个字符");
            }
        }

    }
}
