/*
 * Sets a hero's role label and gives it a text color for that role. Any value outside the six
 * listed roles, including null, keeps the dark gray default.
 */
package com.pelrodex.lol.activitys.hero;

import android.graphics.Color;
import android.widget.TextView;

public class HeroRoleTextHelper {

    public static void setRoleText (TextView textView, String filter) {
        String color = "#222222";
        if ("法师".equals(filter)) color = "#089AFF";
        else if ("刺客".equals(filter)) color = "#F05353";
        else if ("辅助".equals(filter)) color = "#CEA559";
        else if ("射手".equals(filter)) color = "#FFA411";
        else if ("坦克".equals(filter)) color = "#417505";
        else if ("战士".equals(filter)) color = "#9013FE";
        textView.setTextColor(Color.parseColor(color));
        textView.setText(filter);
    }
}
