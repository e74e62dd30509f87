/*
 * Fills the bean balance on the "me" page as an ActivityDelegate that is driven by the host's
 * lifecycle. Each onResume checks the session, then fetches the balance on the io scheduler and
 * writes the text on the main thread. onDestroy disposes any pending request.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme;

import android.view.View;
import android.widget.TextView;

import com.evvenix.philer.activity.ActivityDelegate;
import com.pelrodex.base.UserSession;
import com.pelrodex.home.R;
import com.pelrodex.user.net.UserNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Entries of the "me" page: the bean-centre entry shows the signed-in user's balance (coins.info),
 * fetched on every resume; logged out, the balance is hidden.
 */
public class MeContentComponent extends ActivityDelegate {

    private final TextView beanCountView;
    /**
     * Holds the network subscriptions, so onDestroy can cancel any that are still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MeContentComponent(View rootView) {
        beanCountView = rootView.findViewById(R.id.tvBeanCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is hidden at once on logout, because no request runs that could hide it.
        if (!UserSession.getInstance().isLoggedIn()) {
            beanCountView.setVisibility(View.GONE);
            return;
        }
        // Each resume adds a new request; the view is only shown when a result arrives.
        disposables.add(UserNetHelper.INSTANCE.getMeCoin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null result or null data leaves the view as it was, which may still be
                    // hidden.
                    if (result != null && result.getData() != null) {
                        beanCountView.setVisibility(View.VISIBLE);
                        beanCountView.setText(result.getData().getB_coins() + "掌豆");
                    }
                }, Throwable::printStackTrace));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes pending requests, so no callback writes to the view after destroy, and
        // the container stays usable.
        disposables.clear();
    }
}
