/*
 * Retry button handler: each click calls the fragment's initPresenter again to restart its
 * loading.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

class MatchCommonRetryClickListener
    implements android.view.View.OnClickListener {

    final MatchCommonFragment fragment;

    MatchCommonRetryClickListener(MatchCommonFragment matchcommonfragment) {
        fragment = matchcommonfragment;
    }

    public void onClick(View view) {
        fragment.initPresenter();
    }
}
