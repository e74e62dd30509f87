/* Stand-in for the H5 game SDK's recharge answer (not served): the fields its users set and read. */
package com.tencent.mtt.game.base.a;

import java.util.ArrayList;
import java.util.List;

public class RechargeResponse {
    public String title;
    public String subtitle;
    public String desc;
    public String note;
    public String detailUrl;
    public List<Option> options;
    public ArrayList<RebateItem> rebateList;

    public static class Option {
        public String productId;
        public String name;
        public String description;
        public int amount;
    }

    public static class RebateItem {
        public String desc;
        public int grade;
        public int amount;
        public float rate;
    }
}
