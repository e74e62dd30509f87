/*
 * Starts payments and holds state shared with the launchers. loadConfig copies app keys from
 * manifest meta-data into PayConfig. setStore installs the PayStore that launchers read order data
 * from and write result codes to. startPay picks a launcher by type and launches it. store starts
 * as NoOpPayStore, so setStore must run before startPay for launchers to see data.
 */
package com.pelrodex.home.vip.payment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelrodex.base.util.SystemUtil2;

public final class PayManager {
    public static String wePayClassName = ".pay.WePay";
    private static PayLauncher currentLauncher;
    static PayStore store = new NoOpPayStore();

    public static void loadConfig(Context context) {
        try {
            // Only NameNotFoundException is caught; it is logged and PayConfig is left as it was.
            // String.valueOf turns a missing meta-data key into the text "null".
            wePayClassName = SystemUtil2.getPackageName() + ".pay.WePay";
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            String wePayKey = String.valueOf(info.metaData.get("we_pay_key"));
            String aliPayKey = String.valueOf(info.metaData.get("ali_pay_key"));
            // Removes every "ali" substring, so "ali12345" becomes "12345".
            aliPayKey = aliPayKey.replace("ali", "");
            PayConfig.aliPayKey = aliPayKey;
            PayConfig.wePayKey = wePayKey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startPay(Context context, int type) {
        // currentLauncher keeps the last launcher created, or null for an unknown type.
        currentLauncher = PayFactory.create(context, type);
        if (currentLauncher != null) {
            currentLauncher.launch();
        } else {
            // With no launcher, code 11001 is written to the store. It goes under "we_pay" for
            // type 1 and under "ali_pay" for any other type, e.g. 3.
            String key = "ali_pay";
            if (type == 1) {
                key = "we_pay";
            }
            // 没有对应的支付方式
            store.put(key, 11001);
        }
    }

    /**
     * Replaces the single static store that both launchers read when they run.
     */
    public static void setStore(PayStore factory) {
        store = factory;
    }

    static class PayFactory {
        /**
         * Type 1 builds a WePayLauncher, type 2 an AliPayLauncher, and any other value returns
         * null.
         */
        public static PayLauncher create(Context context, int type) {
            PayLauncher launcher = null;
            switch (type) {
                case 1:
                    launcher = new WePayLauncher(context);
                    break;
                case 2:
                    launcher = new AliPayLauncher(context);
                    break;
                default:
                    break;
            }
            return launcher;
        }
    }
}
