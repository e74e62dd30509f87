/* Stand-in for the Mob ad SDK (its class is not in the tree): the look of a rendered ad: sizes in dp,
 * colours as hex text; -1 or null leaves the default. */
package com.mob.adsdk.nativ.express;

public class NativeExpressStyle {
    public String bgColor;
    public boolean hideClose;
    public int imgWidth = -1;
    public int imgHeight = -1;
    public int imgMargin = -1;
    public int imgTopMargin = -1;
    public int imgLeftMargin = -1;
    public int imgRightMargin = -1;
    public int imgBottomMargin = -1;
    public int imgTopLeftRadius;
    public int imgTopRightRadius;
    public int imgBottomRightRadius;
    public int imgBottomLeftRadius;
    public boolean descSingle;
    public int descSize = -1;
    public String descColor;
    public int descLeftPadding = -1;
    public int descTopPadding = -1;
    public int descRightPadding = -1;
    public int descBottomPadding = -1;
    public int titleSize = -1;
    public String titleColor;
    public int titleLeftPadding = -1;
    public int titleTopPadding = -1;
    public int titleRightPadding = -1;
    public int titleBottomPadding = -1;
    public int logoWidth = -1;
    public int logoHeight = -1;
}
