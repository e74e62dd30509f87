package com.pelrodex.user.loltask.widget;

import android.view.View;

/**
 * Taps on the thumbnail are consumed with no action, so they do not reach the page behind it.
 */
class FragmentClickNoop implements View.OnClickListener {

    final ViewHDImageFragment fragment;

    FragmentClickNoop(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
