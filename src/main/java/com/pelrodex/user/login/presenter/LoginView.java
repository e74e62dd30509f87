/*
 * Login outcomes: success flag, server error code and message, or unbound account.
 */
package com.pelrodex.user.login.presenter;

public interface LoginView {
    void onLoginResult(boolean success);

    void onLoginError(int code, String msg);

    void onNotBound();
}
