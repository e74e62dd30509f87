/*
 * Wraps LOLPlayerInfoCheck so that each query() makes a fresh Request. A result arriving from the
 * check goes to the listener only while the newest Request is not cancelled.
 */
package com.evvenix.lol.ui.matchrecord;

import android.app.Activity;

import com.evvenix.lol.model.BoxCheckUserModel;

/** Looks a summoner up by name and server through LOLPlayerInfoCheck; the answer (null when unknown) reaches the listener unless cancelled. */
public class MatchQuery {
	public interface OnMatchQueryListener {
		void onQueryResult(BoxCheckUserModel result);
	}

	public class Request {
		private boolean cancelled;

		public void cancel() {
			cancelled = true;
		}
	}

	/**
	 * One check object serves every query; its response listener is set once, in the constructor.
	 */
	private final LOLPlayerInfoCheck check;
	private OnMatchQueryListener listener;
	private Request request;

	public MatchQuery(Activity activity) {
		check = new LOLPlayerInfoCheck(activity);
		check.setHttpResponseListener(new LOLPlayerInfoCheck.HttpResponseListener() {
			@Override
			public void onSuccess(BoxCheckUserModel playerInfo) {
				// Only the latest Request is checked, because query() replaces it; before any
				// query has been made, results pass through.
				if (listener != null && (request == null || !request.cancelled)) {
					listener.onQueryResult(playerInfo);
				}
			}
		});
	}

	public void setListener(OnMatchQueryListener listener) {
		this.listener = listener;
	}

	public void query(String name, String server) {
		request = new Request();
		check.getUserPlayInfo(name, server);
	}

	public Request getRequest() {
		return request;
	}
}
