/* Stand-in for the calsator ad SDK's size read-out (not in the tree; NativeAdViewOld posts it): copies the measured size into the bean, as the tree's NativeSizeUpdater does. */
package com.calsator.libs.widget;

class OldSizeUpdater implements Runnable {
    final NativeAdViewOld view;

    OldSizeUpdater(NativeAdViewOld view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.flashBean != null) {
            view.flashBean.width = view.getMeasuredWidth();
            view.flashBean.height = view.getMeasuredHeight();
        }
    }
}
