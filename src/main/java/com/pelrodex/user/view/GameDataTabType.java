/*
 * Fixed list of labelled tab kinds, each pairing a display name with a drawable resource id, where
 * 0 means the entry has no icon. The lookups scan values() in declaration order and match by
 * substring. GameDataTabView.create follows their icon convention: -1 means not found and 0 hides
 * the icon.
 */
package com.pelrodex.user.view;

import com.pelrodex.user.R;

public enum GameDataTabType {
    SHANDAN("上单", R.drawable.yxsj_shangdan_d),
    ZHONGDLU("中路", R.drawable.yxsj_zhonglu_d),
    ADC("ADC", R.drawable.yxsj_adc_d),
    DAYE("打野", R.drawable.yxsj_daye_d),
    FUZHU("辅助", R.drawable.yxsj_fuzhu_d),
    /**
     * Both entries use 0 as the icon, which getIcByName returns like any id, so callers can tell
     * "no icon" (0) from "not found" (-1).
     */
    WUDUANWEI("无段位", 0),
    DAIWANSHAN("待完善", 0),
    BAIJIN("铂金", R.drawable.segment_baijing_ic),
    BAIYIN("白银", R.drawable.segment_baiyin_ic),
    DASHI("大师", R.drawable.segment_dashi_ic),
    HEITIE("黑铁", R.drawable.segment_heitie_ic),
    HUANGJIN("黄金", R.drawable.segment_huangjing_ic),
    QINGTONG("青铜", R.drawable.segment_qingtong_ic),
    WANGZHE("王者", R.drawable.segment_wangzhe_ic),
    ZONGSHI("宗师", R.drawable.segment_zongshi_ic),
    ZUANSHI("钻石", R.drawable.segment_zuanshi_ic);


    private final String mName;
    private final int mIc;

    GameDataTabType(String pName, int pIc) {
        mName = pName;
        mIc = pIc;
    }

    public int getIc() {
        return mIc;
    }

    public String getName() {
        return mName;
    }

    //如果存在则返回ic 否则返回-1
    public static int getIcByName(String pName) {
        // The first entry whose name occurs anywhere in pName wins, so a string containing both
        // the ADC and DAYE labels resolves to ADC. pName must be non-null, since contains is
        // called on it.
        for (GameDataTabType lGameDataTabType : GameDataTabType.values()) {
            if (pName.contains(lGameDataTabType.getName())) {
                return lGameDataTabType.getIc();
            }
        }
        return -1;
    }

    //如果存在则返回对应类型 否则返回null
    public static GameDataTabType getTypeByName(String pName) {
        // Uses the same first-match substring scan as getIcByName but returns the constant itself.
        for (GameDataTabType lGameDataTabType : GameDataTabType.values()) {
            if (pName.contains(lGameDataTabType.getName())) {
                return lGameDataTabType;
            }
        }
        return null;
    }
}
