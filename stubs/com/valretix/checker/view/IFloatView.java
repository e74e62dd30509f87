/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a floating checker window. */
package com.valretix.checker.view;

public abstract class IFloatView {
    public abstract boolean isShowing();

    /** True when the view shows and hides itself rather than following the activities. */
    public boolean isControlLifeBySelf() {
        return false;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onDismiss() {
    }
}
