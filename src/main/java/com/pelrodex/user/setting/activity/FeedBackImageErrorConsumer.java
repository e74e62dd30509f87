/*
 * Reports a failed image compression to the user with a toast; the throwable itself is neither
 * shown nor logged.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class FeedBackImageErrorConsumer implements Consumer<Throwable> {
	final FeedBackContentActivity activity;

	FeedBackImageErrorConsumer(FeedBackContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(Throwable throwable) throws Exception {
		ToastUtil.showToast("图片压缩失败");
	}
}
