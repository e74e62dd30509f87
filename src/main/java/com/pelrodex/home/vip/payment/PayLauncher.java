/*
 * Payment starter that PayManager.startPay gets from PayFactory and then calls launch on.
 */
package com.pelrodex.home.vip.payment;

public interface PayLauncher<T> {
    void launch();
}
