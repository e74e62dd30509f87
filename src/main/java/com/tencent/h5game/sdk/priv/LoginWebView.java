/*
 * A BaseWebView that keeps a reference to the LoginDialog that owns it and exposes no JavaScript
 * objects, since createJsImpl returns null for every name.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;

import com.tencent.mtt.game.base.impl.webview.BaseWebView;
import com.tencent.mtt.game.base.impl.webview.jsapi.MockX5JsBridge;

class LoginWebView extends BaseWebView {
	final LoginDialog owner;
	
	LoginWebView(LoginDialog dialog, Context context) {
		super(context);
		this.owner = dialog;
	}

	@Override
	public MockX5JsBridge.IJsImpl createJsImpl(String name) {
		return null;
	}
}
