package com.evvenix.gamebind.lol;

import com.evvenix.lol.R;

/** Ranked tiers by the server's tier code (255, shown at index 7, is unranked) and divisions by queue code. */
public class LolTierUtil {
    public static String[] tierList = {"最强王者", "钻石", "铂金", "黄金", "白银", "青铜", "超凡大师", "无段位"};

    public static int[] tierBgList = {R.color.tier_bg_challenger, R.color.tier_bg_diamond, R.color.tier_bg_platinum,
            R.color.tier_bg_gold, R.color.tier_bg_silver, R.color.tier_bg_bronze, R.color.tier_bg_master,
            R.color.tier_bg_unranked};

    public static String[] queueList = {"I", "II", "III", "IV", "V"};

    /** Sort position of each tier code, highest tier first. */
    public static int[] tierSort = {0, 2, 3, 4, 5, 6, 1, 7};
}
