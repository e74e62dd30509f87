package com.pelrodex.view.status;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewSwapper implements StatusTarget {

    /**
     * A UI component that may be replaced by a loading or empty
     * view when the content is loaded or empty.
     */
    private View originalView;

    /**
     * The ViewGroup that “originalView” belongs to.
     */
    private ViewGroup parent;

    /**
     * The view currently shown in place of “originalView”.
     */
    private View currentView;

    /**
     * Layout parameters of “originalView”, reused for whichever
     * view is shown in its place.
     */
    private ViewGroup.LayoutParams layoutParams;

    /**
     * The index of “originalView” within its parent.
     */
    private int childIndex;


    public ViewSwapper(View originalView) {
        this.originalView = originalView;
    }

    /**
     * If originalView has no parent, the content view of its root is used. childIndex stays 0 if
     * originalView is not found among the children.
     */
    private void captureParent() {
        layoutParams = originalView.getLayoutParams();

        if (originalView.getParent() != null) {
            parent = (ViewGroup) originalView.getParent();
        } else {
            parent = (ViewGroup) originalView.getRootView().findViewById(android.R.id.content);
        }
        int size = parent.getChildCount();
        for (int index = 0; index < size; index++) {
            if (originalView == parent.getChildAt(index)) {
                this.childIndex = index;
                break;
            }
        }

        currentView = originalView;
    }

    @Override
    public Context getContext() {
        return originalView.getContext();
    }

    @Override
    public void showView(View _v) {
        // Parent, index and layout params are captured on the first call and reused after that.
        if (parent == null) {
            captureParent();
        }

        this.currentView = _v;
        int newChildIndex = this.childIndex;
        View oldView = this.parent.getChildAt(newChildIndex);

        // Showing the view already in the slot does nothing. Otherwise the view is first detached
        // from any earlier parent, because addView rejects a view that still has one.
        if (oldView != _v) {
            ViewGroup oldParent = (ViewGroup) _v.getParent();
            if (oldParent != null) {
                oldParent.removeView(_v);
            }

            this.parent.removeViewAt(newChildIndex);
            // The swapped-in view gets the original view's layout params, so it takes the same
            // space.
            this.parent.addView(_v, newChildIndex, this.layoutParams);
        }
    }

    @Override
    public void restore() {
        this.showView(originalView);
    }
}
