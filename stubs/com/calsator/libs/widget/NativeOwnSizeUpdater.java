/* Stand-in for the calsator ad SDK's size read-out (not in the tree; NativeAdViewOwn posts it): copies the measured size into the bean, as the tree's NativeSizeUpdater does. */
package com.calsator.libs.widget;

class NativeOwnSizeUpdater implements Runnable {
    final NativeAdViewOwn view;

    NativeOwnSizeUpdater(NativeAdViewOwn view) {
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
