/*
 * ViewModel base that collects Rx subscriptions in one lazily created CompositeDisposable and
 * disposes of them when the ViewModel is cleared.
 */
package com.evvenix.net.model;

import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;

public class BaseViewModel extends ViewModel implements Serializable {

    private CompositeDisposable mCompositeDisposable;

    protected CompositeDisposable getDisposable(){
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        return mCompositeDisposable;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposal happens only when at least one subscription was added. A container that was
        // never created or is empty is left alone.
        if (this.mCompositeDisposable != null && this.mCompositeDisposable.size() > 0) {
            this.mCompositeDisposable.dispose();
        }
    }


}
