/*
 * Click listener holding a ViewHDImageFragment; its onClick runs no code, so clicks through it
 * have no effect.
 */
package com.pelrodex.user.loltask.widget;

import android.view.View;

class HdImageClickListener implements View.OnClickListener {

    final ViewHDImageFragment fragment;

    HdImageClickListener(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }

}
