/*
 * Builds and drives a banner ad view from an AdSlot2 whose creative is a single image or GIF. load
 * sizes a container and adds the image, close button and logo. It then fetches the first source
 * URL on AdRequestManager.executor and applies the result in a UICallback handed to
 * AdBridgeHelper. Once content is set, it announces the ad through BannerCallback, wires clicks by
 * assigning view IDs, and posts itself as a Runnable that polls visibility until exposure is
 * reported. Touches reaching the container feed a TouchTracker, whose data is merged into the
 * slot's click parameters on click.
 */
package com.mob.adsdk.msad.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mob.adsdk.bridge.AdBridgeHelper;
import com.mob.adsdk.bridge.MediaCacheHelper;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.msad.TouchTracker;
import com.mob.adsdk.msad.nativ.NADContainer;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.service.AdSlot2;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.ResourceHelper;
import com.mob.adsdk.utils.UICallback;
import com.mob.adsdk.utils.ViewUtils;
import com.mob.adsdk.widget.GifImageView;
import com.mob.adsdk.widget.ViewDispatchTouchListener;
import com.mob.tools.utils.ResHelper;

public final class BannerLayout implements View.OnClickListener,
        ViewDispatchTouchListener, Runnable {

    Activity activity;
    NADContainer container;
    AdSlot2 adSlot;
    /**
     * The asynchronous steps check callback for null. When it is null, loaded content is neither
     * announced nor made clickable, and polling never starts.
     */
    BannerCallback callback;
    BannerNativeAd nativeAd;
    GifImageView imageView;
    ImageView closeButton;
    private ImageView logoView;
    /**
     * The creative's width divided by its height. load uses it to derive adHeight from adWidth.
     */
    private float aspectRatio;
    private MobADSize size;
    private int adWidth;
    private int adHeight;
    private int screenWidth;

    /**
     * Fed by onDispatchTouchEvent and read through toParams on click. load sets its width and
     * height to the ad's pixel size.
     */
    public TouchTracker tracker;

    /**
     * 构造函数
     *
     * @param activity 当前Context
     */
    public BannerLayout(Activity activity) {

        this.activity = activity;

        tracker = new TouchTracker();
    }

    /**
     * 停止轮询
     */
    public final void stopPolling() {

        // container exists only after load, so calling this earlier does nothing. Otherwise it
        // cancels any visibility check this object has posted and not yet run.
        if (container != null) {
            container.removeCallbacks(this);
        }
    }

    /**
     * 加载广告
     *
     * @param adSlot   广告请求对象
     * @param size     尺寸
     * @param callback 加载回调
     */
    public final void load(AdSlot2 adSlot, MobADSize size, BannerCallback callback) {

        this.adSlot = adSlot;
        this.size = size;
        this.callback = callback;

        // Only creativeType 1 is rendered. Any other value is reported with code 218 before any
        // view is built.
        if (this.adSlot.adInfo.creativeType != 1) {
            callback.reportError(218, "没有匹配到广告");
            return;
        }

        // 转换广告尺寸
        if (this.adSlot.adInfo.width <= 0 || this.adSlot.adInfo.height <= 0) {
            // A zero or negative size would give an infinite or negative ratio, so a fixed ratio
            // of 6.4 is used instead.
            aspectRatio = 6.4f;
        } else {
            aspectRatio = (float) this.adSlot.adInfo.width / (float) this.adSlot.adInfo.height;
        }

        adWidth = this.size.getWidth();
        adHeight = this.size.getHeight();

        // px
        screenWidth = ResHelper.getScreenWidth(activity);
        // A requested width of -1 means the full screen width. Any other value is treated as dp
        // and converted to pixels.
        adWidth = adWidth == -1 ? screenWidth : ResHelper.dipToPx(activity, adWidth);

        // The width is clamped to between 80% of the screen and the full screen. On a 1080 px
        // screen at density 3, 300 dp gives 900 px, which is in range and kept; 200 dp gives 600
        // px, which is raised to 864.
        if (adWidth >= screenWidth) {
            adWidth = screenWidth;
        } else if (adWidth < (int) (screenWidth * 0.8)) {
            adWidth = (int) (screenWidth * 0.8);
        }

        // The requested height read above is overwritten here. Height is the width minus 30 dp,
        // divided by the ratio. In the example, (900 - 90) / 6.4 = 126.56, truncated to 126 px.
        adHeight = (int) ((adWidth - ResHelper.dipToPx(activity, 30)) / aspectRatio);

        tracker.width = adWidth;
        tracker.height = adHeight;

        // 构建View
        container = new NADContainer(activity);
        // Sends the touches the container dispatches to onDispatchTouchEvent, so the tracker sees
        // them.
        container.setDispatchTouchListener(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(adWidth, adHeight));

        imageView = new GifImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.gravity = Gravity.CENTER;
        container.addView(imageView, imageViewLayoutParams);

        closeButton = new ImageView(activity);
        closeButton.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
                ResourceHelper.getDrawableId(activity, "madsdk_close_grey")));
        FrameLayout.LayoutParams closeButtonLayoutParams = new FrameLayout.LayoutParams(
                ResHelper.dipToPx(activity, 20), ResHelper.dipToPx(activity, 20));
        closeButtonLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        container.addView(closeButton, closeButtonLayoutParams);

        logoView = new ImageView(activity);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        logoView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
                ResourceHelper.getDrawableId(activity, "madsdk_logo")));
        logoView.setBackgroundColor(Color.parseColor("#66000000"));
        FrameLayout.LayoutParams logoViewLayoutParams = new FrameLayout.LayoutParams(
                ResHelper.dipToPx(activity, 36), ResHelper.dipToPx(activity, 12));
        logoViewLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        container.addView(logoView, logoViewLayoutParams);

        // The native ad is created before content arrives. Its view is attached only after the
        // image has loaded.
        nativeAd = new BannerNativeAd(this.adSlot);

        // 设置加载内容
        if (this.adSlot.adInfo.srcUrls != null && this.adSlot.adInfo.srcUrls.size() > 0
                && !TextUtils.isEmpty(this.adSlot.adInfo.srcUrls.get(0))) {
            // Fetching runs off the calling thread. Every view change and callback happens inside
            // a UICallback passed to AdBridgeHelper.
            AdRequestManager.executor.execute(new Runnable() {

                @Override
                public void run() {

                    try {
                        // A lowercase ".gif" suffix on the URL selects the GIF path, and anything
                        // else is loaded as a bitmap. A URL with text after .gif, such as a query
                        // string, therefore goes down the bitmap path.
                        final boolean isGif = adSlot.adInfo.srcUrls.get(0).endsWith(".gif");

                        String path = "";
                        Bitmap bitmap = null;

                        if (isGif) {
                            path = MediaCacheHelper.getGifPath(activity, adSlot.adInfo.srcUrls.get(0));

                        } else {
                            bitmap = MediaCacheHelper.getBitmap(activity, adSlot.adInfo.srcUrls.get(0));
                        }

                        final String gifPath = path;
                        final Bitmap finalBitmap = bitmap;

                        AdBridgeHelper.getInstance().sendEmptyMessageWithCallback(new UICallback() {

                            @Override
                            public void onDone(Message message) {

                                if (isGif) {
                                    imageView.setMovie(Movie.decodeFile(gifPath));

                                    if (callback != null) {
                                        // The container is attached to nativeAd before
                                        // notifyLoaded, so the wrapper's getAdView returns it as
                                        // soon as the app is told.
                                        nativeAd.setAdView(container);
                                        callback.notifyLoaded(nativeAd);

                                        // onClick tells the image and the close button apart only
                                        // by these resource IDs. The IDs and click listeners are
                                        // set only after loading, so nothing is clickable before
                                        // then.
                                        imageView.setId(ResourceHelper.getResId(activity, "id", "banner_iv"));
                                        imageView.setOnClickListener(BannerLayout.this);

                                        closeButton.setId(ResourceHelper.getResId(activity, "id", "banner_close"));
                                        closeButton.setOnClickListener(BannerLayout.this);

                                        // Starts exposure polling half a second after the ad is
                                        // handed to the app.
                                        container.postDelayed(BannerLayout.this, 500);
                                    }
                                    return;
                                }

                                if (finalBitmap != null) {
                                    imageView.setImageBitmap(finalBitmap);
                                    if (callback != null) {
                                        nativeAd.setAdView(container);
                                        callback.notifyLoaded(nativeAd);

                                        imageView.setId(ResourceHelper.getResId(activity, "id", "banner_iv"));
                                        imageView.setOnClickListener(BannerLayout.this);

                                        closeButton.setId(ResourceHelper.getResId(activity, "id", "banner_close"));
                                        closeButton.setOnClickListener(BannerLayout.this);

                                        container.postDelayed(BannerLayout.this, 500);
                                    }
                                } else {
                                    if (callback != null) {
                                        // A null bitmap from MediaCacheHelper is reported with
                                        // code 211.
                                        callback.reportError(211, "内容加载出错:" + "bitmap is null");
                                    }
                                }
                            }
                        });
                    } catch (final Throwable t) {

                        // Any exception while fetching is also passed back through AdBridgeHelper
                        // and reported with code 211. A null exception message appears as the text
                        // null.
                        AdBridgeHelper.getInstance().sendEmptyMessageWithCallback(new UICallback() {

                            @Override
                            public void onDone(Message message) {
                                if (callback != null) {
                                    callback.reportError(211, "内容加载出错:" + t.getMessage());
                                }
                            }
                        });
                    }
                }
            });
        } else {
            callback.reportError(218, "没有匹配到广告");
        }
    }

    @Override
    public void onClick(View v) {

        int targetId = v.getId();

        // The resource IDs are looked up on each click and compared with the ones assigned after
        // loading.
        if (targetId == ResourceHelper.getResId(activity, "id", "banner_iv")) {
            // Visibility is judged on the container's parent. The tracker's data is then merged
            // into the slot's click parameters before the click is reported.
            View clickView = (View) container.getParent();
            if (clickView != null) {
                tracker.viewVisible = ViewUtils.isVisible(clickView);
            }
            adSlot.clickParams.putAll(tracker.toParams());

            if (callback != null) {
                callback.notifyClicked();
            }
        } else if (targetId == ResourceHelper.getResId(activity, "id", "banner_close")) {
            // The banner is detached from its parent before the close is reported. A container
            // that is already detached is left alone.
            if (container.getParent() != null) {
                ((ViewGroup) container.getParent()).removeView(container);
            }

            if (callback != null) {
                callback.notifyClosed();
            }
        }
    }

    @Override
    public void onDispatchTouchEvent(MotionEvent ev) {

        // Only down, up and move are recorded, and a move only sets a flag. Other actions, such as
        // cancel, are ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MobAdLogger.d("BannerLayout touch down");
                tracker.onTouchDown(ev);
                break;

            case MotionEvent.ACTION_UP:
                MobAdLogger.d("BannerLayout touch up");
                tracker.onTouchUp(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                tracker.moved = true;
                break;
        }
    }

    @Override
    public void run() {

        // Runs from the container's message queue. Once the image is shown, visible and on screen,
        // exposure is reported and polling ends. Otherwise it checks again every 200 ms until the
        // check passes or stopPolling cancels it.
        if (callback != null) {
            boolean isVisibility = ViewUtils.isShown(imageView) && ViewUtils.isVisible(imageView)
                    && ViewUtils.isInScreen(imageView);

            if (isVisibility) {
                callback.reportExposure();
            } else {
                container.postDelayed(this, 200);
            }
        }
    }
}
