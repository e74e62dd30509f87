/*
 * Holds effect-section label strings and turns bracket color markers in skill text into HTML font
 * tags.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult;

public class SkillTextFormatter {

    public static final String[] EFFECT_LABELS = {"持续效果:", "主动效果:", "被动效果:", "附魔", "主动:", "被动:",
            "激活:", "主动特效:", "被动特效:", "使用他:", "对抗他:", "使用她:", "对抗她:", "使用它:", "对抗它:",
            "被动[唯一]:", "主动[唯一]:", "唯一光环:","符文,天赋小提示:", "推荐召唤师技能"};

    /**
     * [cheng], [blue] and [green] each open a colored font tag and [end] closes it; the markers
     * are replaced by plain text substitution, without checking that they pair up.
     */
    public static String toHtml(String text) {
        return text.replace("[cheng]", "<font color=\"#cc5428\">").replace("[blue]", "<font color=\"#3b9bec\">").replace("[green]", "<font color=\"#48e160\">").replace("[end]", "</font>");
    }
}
