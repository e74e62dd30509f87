/*
 * Callback contract with three argument-free notifications for a request's success, error and
 * completion.
 */
package com.pelrodex.base.mvp;

public interface RequestCallback2 {
	void onSuccess();

	void onError();

	void onComplete();
}
