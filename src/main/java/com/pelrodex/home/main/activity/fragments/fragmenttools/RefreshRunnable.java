/*
 * Runnable that makes its presenter rebuild the tool list through buildTools.
 */
package com.pelrodex.home.main.activity.fragments.fragmenttools;

class RefreshRunnable implements Runnable {

    final ToolsPresenter presenter;

    RefreshRunnable(ToolsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.buildTools();
    }
}
