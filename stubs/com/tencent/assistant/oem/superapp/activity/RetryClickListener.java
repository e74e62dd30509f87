/* Stand-in for the app store SDK's error page retry click (not served): does nothing. */
package com.tencent.assistant.oem.superapp.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    RetryClickListener(HomeActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
