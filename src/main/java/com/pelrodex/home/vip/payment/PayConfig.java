/*
 * Holds the payment app keys; PayManager.loadConfig fills them from manifest meta-data.
 */
package com.pelrodex.home.vip.payment;

public final class PayConfig {
    public static String wePayKey = "";

    public static String aliPayKey = "";
}
