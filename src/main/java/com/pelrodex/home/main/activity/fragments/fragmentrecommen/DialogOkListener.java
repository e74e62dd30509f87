/*
 * Handles the OK button of the dialog that RecommenErrorConsumer shows after repeated
 * recommendation load failures.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import android.content.DialogInterface;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.main.activity.startquestion.ActivityStartQuestion;

class DialogOkListener implements DialogInterface.OnClickListener {
    final RecommenErrorConsumer owner;

    DialogOkListener(RecommenErrorConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FragmentRecommen fragment = owner.fragment;
        // Resetting the counter means the next three load failures again show only the failed
        // state before the dialog can appear again.
        fragment.retryCount = 0;
        ActivityUtil.startActivity(fragment.getActivity(), ActivityStartQuestion.class);
    }
}
