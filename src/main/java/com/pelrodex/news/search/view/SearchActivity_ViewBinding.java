/*
 * Connects SearchActivity's fields and click handlers to the inflated views. The input and the
 * delete icon are required: findRequiredView and castView fail for a missing or wrongly typed
 * view. The cancel view is optional and is wired only when present. unbind reverses every
 * assignment and may run only once.
 */
package com.pelrodex.news.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View searchKeyView;
    private View searchDeleteView;
    private View cancelView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.search_key, "field 'mInput'");
        target.mInput = Utils.castView(view, R.id.search_key, "field 'mInput'", EditText.class);
        searchKeyView = view;
        view.setOnClickListener(new ChangePageClickListener(this, target));

        view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete'");
        target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageView.class);
        searchDeleteView = view;
        view.setOnClickListener(new DeleteKeywordClickListener(this, target));

        // Plain findViewById, so a layout without a cancel view binds without error and cancelView
        // stays null.
        view = source.findViewById(R.id.cancel);
        if (view != null) {
            cancelView = view;
            view.setOnClickListener(new CancelClickListener(this, target));
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        final SearchActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInput = null;
        target.searchDelete = null;

        searchKeyView.setOnClickListener(null);
        searchKeyView = null;
        searchDeleteView.setOnClickListener(null);
        searchDeleteView = null;
        // Checked because the cancel view may never have been found.
        if (cancelView != null) {
            cancelView.setOnClickListener(null);
            cancelView = null;
        }
    }
}
