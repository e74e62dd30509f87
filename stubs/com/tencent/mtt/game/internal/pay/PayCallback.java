/*
 * Stand-in for the H5 game SDK's pay result listener (not served): the order helpers call one set of names and the
 * recharge callback overrides another; all are empty defaults.
 */
package com.tencent.mtt.game.internal.pay;

public interface PayCallback {
    default boolean isDone() { return false; }
    default void onRechargeStart() {}
    default void onRetryPay() {}
    default void onPaySucceeded(int amount) {}
    default void onAuthInvalid() {}
    default void onError(int errorCode, String message) {}
    default void onStart() {}
    default void onSuccess(int amount) {}
    default void onCancel() {}
    default void onNeedRelogin() {}
    default void onFailed(int errorCode, String message) {}
    default void showRecharge() {}
    default boolean isBackPressed() { return false; }
}
