/* Stand-in for youth Banner (not served here): told which banner page was clicked. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
