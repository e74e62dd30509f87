/*
 * Binds ZZQSearchActivity's views from a source view and undoes the binding in unbind. The
 * constructor requires search_key and search_delete, assigns them to mInput and searchDelete, and
 * gives each a debounced click listener. The cancel view is optional and is wired only if it is
 * found. unbind clears the activity's fields and the listeners, and it can run only once.
 */
package com.pelrodex.zzq.chess.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.zzq.R;

public class ZZQSearchActivity_ViewBinding implements Unbinder{
    /**
     * Becomes null after unbind and serves as the guard against a second unbind.
     */
    private ZZQSearchActivity target;

    private View searchKeyView;

    private View searchDeleteView;

    private View cancelView;

    @UiThread
    public ZZQSearchActivity_ViewBinding(ZZQSearchActivity target, View source) {
        View view;
        this.target = target;

        // The quoted text names the field in the error raised if the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.search_key, "field 'mInput'");
        target.mInput = Utils.castView(view, R.id.search_key, "field 'mInput'", EditText.class);
        searchKeyView = view;
        view.setOnClickListener(new SearchChangePageClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete'");
        target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageView.class);
        searchDeleteView = view;
        view.setOnClickListener(new SearchDeleteClickListener(this, target));
        // Plain findViewById is used here, so a layout without a cancel view is accepted and
        // cancelView stays null.
        view = source.findViewById(R.id.cancel);
        if (view != null) {
            cancelView = view;
            view.setOnClickListener(new SearchCancelClickListener(this, target));
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ZZQSearchActivity target = this.target;
        if (target == null) {
            // A second call throws, because the first call already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mInput = null;
        target.searchDelete = null;

        searchKeyView.setOnClickListener(null);
        searchKeyView = null;
        searchDeleteView.setOnClickListener(null);
        searchDeleteView = null;
        // Cleared only when the constructor actually wired it.
        if (cancelView != null) {
            cancelView.setOnClickListener(null);
            cancelView = null;
        }
    }
}
