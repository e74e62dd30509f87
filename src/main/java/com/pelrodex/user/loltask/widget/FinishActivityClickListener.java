package com.pelrodex.user.loltask.widget;

import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * A tap on the HD image closes the viewer, with the return transition where there is one.
 */
class FinishActivityClickListener implements View.OnClickListener {

    final ViewHDImageFragment fragment;

    FinishActivityClickListener(ViewHDImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            ActivityCompat.finishAfterTransition(fragment.getActivity());
        }
    }
}
