/* Stand-in for the Baidu mobile ad SDK (not served): the native ad view; stays empty. */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;

public class XNativeView extends FrameLayout {
    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
    }

    public void setNativeViewClickListener(INativeViewClickListener listener) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressHeightInDp(int height) {
    }

    /**
     * Draws nothing here, whereas the SDK's view renders the bound native ad into itself.
     */
    public void render() {
    }

    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }
}
