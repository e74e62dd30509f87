package com.calsator.libs.open;

import com.calsator.libs.widget.SplashAdView;

/**
 * Bridges SplashAdView callbacks to the owner's listener. A new one is made per loadInto, so its
 * flags start fresh with each load.
 */
class SplashAdViewListener implements SplashAdView.SplashListener {

    final SplashAd2 owner;

    private boolean dismissed;

    // when set, dismissal waits for onClickFinished
    private boolean clicked;

    SplashAdViewListener(SplashAd2 owner) {
        this.owner = owner;
        dismissed = false;
    }

    /**
     * The flag is set only when a listener exists, so with no listener nothing is recorded.
     */
    private void dismissOnce() {
        if (owner.listener != null && !dismissed) {
            owner.listener.onAdDismissed();
            dismissed = true;
        }
    }

    @Override
    public void onSuccess() {
        // The container is cleared only on success. On error its current views stay.
        owner.container.removeAllViews();
        owner.container.addView(owner.adView);
        if (owner.listener != null) {
            owner.listener.onAdReady();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (owner.listener != null) {
            owner.listener.onAdError(code, message);
        }
    }

    /**
     * Close reports dismissal through dismissOnce, so the dismissed flag is checked and set here.
     */
    @Override
    public void onClose() {
        dismissOnce();
    }

    @Override
    public void onShow() {
    }

    /**
     * SplashAdView reports a click as onLanding; nothing calls onClickFinished, so the click is
     * passed on as a non-deferred one.
     */
    @Override
    public void onLanding(boolean isApk) {
        onClicked(false);
    }

    public void onClicked(boolean isDeepLink) {
        // A deep-link click defers dismissal to onClickFinished. Any other click dismisses at
        // once. Each click overwrites the flag.
        clicked = isDeepLink;
        if (owner.listener != null) {
            owner.listener.onAdClick();
            if (!isDeepLink) {
                dismissOnce();
            }
        }
    }

    public void onClickFinished() {
        if (clicked) {
            dismissOnce();
        }
    }

}
