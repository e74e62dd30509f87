/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the banner listener, the tree's BannerAdListener2. */
package com.calsator.libs.open;

public interface e extends BannerAdListener2 {
}
