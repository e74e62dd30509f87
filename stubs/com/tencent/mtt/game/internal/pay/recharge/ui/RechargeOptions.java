/* Stand-in for the H5 game SDK's recharge option list (not served). */
package com.tencent.mtt.game.internal.pay.recharge.ui;

public class RechargeOptions {
    public static class RechargeOptionItem {
        public final String name;
        public final String description;

        public RechargeOptionItem(String name, String description) {
            this.name = name;
            this.description = description;
        }
    }
}
