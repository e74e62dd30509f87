/*
 * Receives the area pick/ban result from an RxJava stream. If the result or its data is null, the
 * fragment shows its empty state; otherwise the fragment first builds its views and then binds the
 * model.
 */
package com.pelrodex.lol.match.fragment;

import com.evvenix.net.Result;
import com.pelrodex.lol.match.entity.MatchAreaBpModel;

import io.reactivex.functions.Consumer;

class MatchAreaBpDataConsumer implements Consumer<Result<MatchAreaBpModel>> {
	final MatchAreaBpFragment fragment;

	MatchAreaBpDataConsumer(MatchAreaBpFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void accept(Result<MatchAreaBpModel> result) throws Exception {
		if (result == null) {
			this.fragment.showEmpty();
			return;
		}
		MatchAreaBpModel model = result.getData();
		if (model == null) {
			this.fragment.showEmpty();
			return;
		}
		this.fragment.initViews();
		this.fragment.bindModel(model);
	}
}
