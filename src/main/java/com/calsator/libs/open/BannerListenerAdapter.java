/*
 * Receives the banner view's events and forwards them to the host's listener when one is set.
 * onAdReady and onAdClose also change the host's container contents, while onAdSuccess does
 * nothing here.
 */
package com.calsator.libs.open;

class BannerListenerAdapter implements BannerAdListener2 {

    final BannerAd2 host;

    BannerListenerAdapter(BannerAd2 host) {
        this.host = host;
    }

    @Override
    public void onAdSuccess() {

    }

    @Override
    public void onAdError(int code, String message) {
        if (host.listener!=null){
           host.listener.onAdError(code, message);
        }
    }

    @Override
    public void onAdReady() {
       // There is no null check here: show must have set container before the view reports ready.
       // Clearing first leaves only this banner in it.
       host.container.removeAllViews();
       host.container.addView(host.adView);
        if (host.listener!=null){
           host.listener.onAdReady();
        }
    }

    @Override
    public void onAdClick() {
        if (host.listener!=null){
           host.listener.onAdClick();
        }
    }

    @Override
    public void onAdClose() {
        host.container.removeAllViews();
        if (host.listener!=null){
           host.listener.onAdClose();
        }
    }
}
