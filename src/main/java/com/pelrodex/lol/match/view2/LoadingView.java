/*
 * Callbacks a screen implements to show loading, hide it and report failures.
 */
package com.pelrodex.lol.match.view2;

public interface LoadingView {
    void showLoading();
    void showError(int errorCode, String errorMsg);
    void hideLoading();
}
