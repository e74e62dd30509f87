/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the frame a banner shows in, with a close
 * button that CloseClickListener answers. */
package com.valretix.platform.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BAVContainer extends FrameLayout {
    final View mCloseBtn;
    ICloseListener closeListener;

    public BAVContainer(Context context) {
        super(context);
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setVisibility(GONE);
        close.setOnClickListener(new CloseClickListener(this));
        mCloseBtn = close;
        addView(mCloseBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setOnCloseListener(ICloseListener listener) {
        closeListener = listener;
    }

    public void setShowCloseBtn(boolean show) {
        mCloseBtn.setVisibility(show ? VISIBLE : GONE);
        mCloseBtn.bringToFront();
    }
}
