/*
 * RxJava error callback for the match history load: for any throwable, it shows the default
 * failure state in the fragment's status view.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class MatchHistoryErrorConsumer implements Consumer<Throwable> {
	final MatchHistoryFragment fragment;

	MatchHistoryErrorConsumer(MatchHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void accept(Throwable throwable) throws Exception {
		this.fragment.statusView.showFailedDefault();
	}
}
