/*
 * Register-flow callbacks: code sent, no account, login success, generic operation result, error
 * message.
 */
package com.pelrodex.user.login.presenter;

public interface RegisterView {

    void onVerCodeResult(boolean success, String msg);

    void onNoAccount();

    void onLoginSuccess();

    void onOperationResult(boolean success);

    void onError(String msg);
}
