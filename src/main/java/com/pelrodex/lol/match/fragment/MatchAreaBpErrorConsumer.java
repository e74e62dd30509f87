/*
 * RxJava error callback for the area pick/ban load: any throwable, whatever its type, switches the
 * fragment to its retry state.
 */
package com.pelrodex.lol.match.fragment;

import io.reactivex.functions.Consumer;

class MatchAreaBpErrorConsumer implements Consumer<Throwable> {
	final MatchAreaBpFragment fragment;

	MatchAreaBpErrorConsumer(MatchAreaBpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void accept(Throwable throwable) throws Exception {
		this.fragment.showRetry();
	}
}
