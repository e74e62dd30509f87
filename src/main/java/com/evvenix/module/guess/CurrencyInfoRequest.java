/*
 * Fetches the user's two coin balances through UserNetHelper and reports to an
 * IRequestStatusListener, each call tagged with the caller's request code. onStart fires at once
 * on the calling thread; the network call runs on an io thread and onSuccess or onError is
 * delivered on the main thread.
 */
package com.evvenix.module.guess;

import android.content.Context;

import com.evvenix.module.guess.bean.CurrencyInfoBean;
import com.evvenix.module.guess.bean.CurrencyInfoDetailBean;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Asks the server for the user's coin balances; the listener hears start, answer or error on the main thread. */
public class CurrencyInfoRequest {
    private IRequestStatusListener listener;

    public CurrencyInfoRequest(Context context) {
    }

    public void setListener(IRequestStatusListener listener) {
        this.listener = listener;
    }

    public void requestCurrencyInfo(final int requestCode, String tag, boolean useCache) {
        // setListener must be called first; with no listener this line throws
        // NullPointerException.
        listener.onStart(requestCode);
        // A null data field yields a null bean in onSuccess; any failure becomes a fresh
        // VolleyError, so the original cause is not passed on.
        UserNetHelper.INSTANCE.getCointCountByTag().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> listener.onSuccess(requestCode, result.getData() == null ? null : new CurrencyInfoBean(
                                new CurrencyInfoDetailBean(result.getData().getA_coins(), result.getData().getB_coins()))),
                        error -> listener.onError(new VolleyError(), requestCode));
    }
}
