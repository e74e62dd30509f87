/*
 * Handles a failed subject request for the testing dialog by showing the error message as a toast
 * and switching the dialog's status view to its failed state, whose retry click reloads the
 * subjects.
 */
package com.pelrodex.user.evaluation;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class ErrorConsumer implements Consumer<Throwable> {
    final TestingDialogFragment fragment;

    ErrorConsumer(TestingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        ToastUtil.showToast(fragment.getActivity(), throwable.getMessage());
        fragment.statusView.showFailed();
    }
}
