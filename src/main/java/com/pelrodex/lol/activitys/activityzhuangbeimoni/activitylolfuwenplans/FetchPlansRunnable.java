/*
 * Used as the onSaved step of the reload upload, so the server list is fetched only after that
 * upload returns 200.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

class FetchPlansRunnable implements Runnable {
    final FuwenPlansPresenter presenter;

    FetchPlansRunnable(FuwenPlansPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void run() {
        presenter.fetchPlansFromServer();
    }
}
