/* Stand-in for the app store SDK's error page (not served): a plain view. */
package com.tencent.assistant.oem.superapp.js.component;

import android.content.Context;
import android.view.View;

public class SDKErrorPage2 extends View {
    public SDKErrorPage2(Context context) {
        super(context);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
