/*
 * Builds a fixed-width interstitial ad inside an InterstitialDialog from an AdSlot2 whose creative
 * is a single image or GIF. load sizes the dialog and container, adds the image, close button and
 * logo, and fetches the first source URL on AdRequestManager.executor. The result goes back as a
 * Message to onDone through AdBridgeHelper. onDone decodes the content and calls showAd, which
 * shows the dialog, reports loading, schedules one visibility check, and wires up clicks and the
 * dismiss listener. Touches dispatched by the container feed a TouchTracker, which is merged into
 * the slot's click parameters on click.
 */
package com.mob.adsdk.msad.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.mob.adsdk.service.AdSlot2;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.ResourceHelper;
import com.mob.adsdk.utils.UICallback;
import com.mob.adsdk.utils.ViewUtils;
import com.mob.adsdk.widget.GifImageView;
import com.mob.adsdk.widget.ViewDispatchTouchListener;
import com.mob.tools.utils.ResHelper;

public final class InterstitialLayout implements View.OnClickListener,
        UICallback, ViewDispatchTouchListener, Runnable {

    Activity activity;
    AdSlot2 adSlot;
    /**
     * Checked for null in showAd and showError. When it is null, both do nothing and the dialog is
     * never shown.
     */
    InterstitialCallback callback;
    private NADContainer container;
    private GifImageView imageView;
    private ImageView closeButton;
    private InterstitialNativeAd nativeAd;
    private InterstitialDialog dialog;
    private int adWidth;
    private int adHeight;
    private ImageView logoView;

    public TouchTracker tracker;

    /**
     * 构造函数
     */
    public InterstitialLayout(Activity activity) {

        this.activity = activity;

        tracker = new TouchTracker();
    }

    /**
     * 显示错误
     *
     * @param error 错误信息
     */
    private void showError(String error) {

        // Every failure after the creative checks in load is reported with code 211, with the
        // given text appended.
        if (callback != null) {
            callback.reportError(211, "内容加载出错:" + error);
        }
    }

    /**
     * 显示广告
     */
    private void showAd() {

        // The container is attached to nativeAd before the dialog opens and the app is told. This
        // lets later exposure and click reports read the view, and the exposure check is posted
        // only after the dialog is shown.
        if (callback != null) {
            nativeAd.setAdView(container);
            dialog.showDialog();
            callback.notifyLoaded(nativeAd);
            container.postDelayed(this, 500);
            // However the dialog is dismissed, this cancels the pending visibility check and
            // reports the close.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {

                    stopPolling();

                    if (callback != null) {
                        callback.notifyClosed();
                    }
                }
            });

            // IDs and click listeners are set only once the ad is shown, so earlier clicks are not
            // handled. onClick matches on these IDs.
            imageView.setOnClickListener(InterstitialLayout.this);
            imageView.setId(ResourceHelper.getResId(activity, "id", "inter_iv"));

            closeButton.setOnClickListener(InterstitialLayout.this);
            closeButton.setId(ResourceHelper.getResId(activity, "id", "inter_close"));
        }
    }

    /**
     * 停止轮询
     */
    public final void stopPolling() {

        if (container != null) {
            container.removeCallbacks(this);
        }
    }

    /**
     * 加载广告
     *
     * @param adSlot   广告请求对象
     * @param callback 加载回调
     */
    public final void load(AdSlot2 adSlot, InterstitialCallback callback) {

        this.adSlot = adSlot;
        this.callback = callback;

        // Only creativeType 1 is rendered. Any other value is reported with code 218 before
        // anything is built.
        if (this.adSlot.adInfo.creativeType != 1) {
            callback.reportError(218, "没有匹配到广告");
            return;
        }

        // 转换广告尺寸
        float aspectRatio = this.adSlot.adInfo.width <= 0 || this.adSlot.adInfo.height <= 0
                ? 0.6666667F : (float) this.adSlot.adInfo.width / (float) this.adSlot.adInfo.height;
        // Width is fixed at 300 dp and height follows from the ratio. At density 2 the width is
        // 600 px; a 1280x720 creative (ratio 1.7778) gives 600 / 1.7778 = 337 px, and the fallback
        // ratio gives about 900 px.
        this.adWidth = ResHelper.dipToPx(activity, 300);
        this.adHeight = (int) (this.adWidth / aspectRatio);

        this.tracker.width = this.adWidth;
        this.tracker.height = this.adHeight;

        // The dialog is sized from the same pixel values as the container.
        dialog = new InterstitialDialog(activity, this.adWidth, this.adHeight);

        // 构建View
        container = new NADContainer(activity);
        container.setDispatchTouchListener(this);
        container.setLayoutParams(new ViewGroup.LayoutParams(this.adWidth, this.adHeight));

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

        // The container becomes the dialog's content now, but the dialog is shown only in showAd,
        // after the content has loaded.
        dialog.setContentView(container);

        nativeAd = new InterstitialNativeAd(this.adSlot);

        // 设置加载内容
        if (this.adSlot.adInfo.srcUrls != null && this.adSlot.adInfo.srcUrls.size() > 0
                && !TextUtils.isEmpty(this.adSlot.adInfo.srcUrls.get(0))) {

            // A lowercase .gif suffix selects the GIF task. The choice is made before queuing so
            // that each task posts its own message code.
            if (this.adSlot.adInfo.srcUrls.get(0).endsWith(".gif")) {
                AdRequestManager.executor.execute(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            String path = MediaCacheHelper.getGifPath(activity, adSlot.adInfo.srcUrls.get(0));
                            Message message = Message.obtain();
                            // Message codes read by onDone: 1 carries a cached GIF file path, 2 an
                            // error message and 3 a Bitmap.
                            message.what = 1;
                            message.obj = path;
                            AdBridgeHelper.getInstance().sendMessageWithCallback(message, InterstitialLayout.this);
                        } catch (Throwable t) {

                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = t.getMessage();
                            AdBridgeHelper.getInstance().sendMessageWithCallback(message, InterstitialLayout.this);
                        }
                    }
                });
            } else {
                AdRequestManager.executor.execute(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            Bitmap bitmap = MediaCacheHelper.getBitmap(activity, adSlot.adInfo.srcUrls.get(0));
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = bitmap;
                            AdBridgeHelper.getInstance().sendMessageWithCallback(message, InterstitialLayout.this);
                        } catch (Throwable t) {

                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = t.getMessage();
                            AdBridgeHelper.getInstance().sendMessageWithCallback(message, InterstitialLayout.this);
                        }
                    }
                });
            }
        } else {
            callback.reportError(218, "没有匹配到广告");
        }
    }

    @Override
    public void onClick(View v) {

        int targetId = v.getId();

        if (targetId == ResourceHelper.getResId(activity, "id", "inter_iv")) {
            if (container != null) {
                // Visibility is recorded for the container itself. The tracker's data is then
                // merged into the slot's clickParams, which notifyClicked also writes into.
                tracker.viewVisible = ViewUtils.isVisible(container);
            }
            adSlot.clickParams.putAll(tracker.toParams());

            if (callback != null) {
                callback.notifyClicked();
            }
        } else if (targetId == ResourceHelper.getResId(activity, "id", "inter_close")) {
            // The close is reported by the dismiss listener installed in showAd, not here.
            dialog.closeDialog();
        }
    }

    @Override
    public void onDispatchTouchEvent(MotionEvent ev) {

        // Only down, up and move are recorded, and a move only sets a flag. Other actions are
        // ignored.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                MobAdLogger.d("InterstitialLayout touch down");
                tracker.onTouchDown(ev);
                break;

            case MotionEvent.ACTION_UP:
                MobAdLogger.d("InterstitialLayout touch up");
                tracker.onTouchUp(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                tracker.moved = true;
                break;
        }
    }

    @Override
    public void onDone(Message message) {

        try {
            // Any exception thrown here is reported through showError, so a failure while
            // decoding or showing still produces a report.
            if (message.what == 1) {
                String path = (String) message.obj;
                imageView.setMovie(Movie.decodeFile(path));
                showAd();
            } else if (message.what == 2) {
                // The background task's message may be null, in which case it appears as the text
                // null in the report.
                showError((String) message.obj);
            } else if (message.what == 3) {
                Bitmap bitmap = (Bitmap) message.obj;
                // A null bitmap is reported, and the dialog stays hidden.
                if (bitmap == null) {
                    showError("bitmap is null");
                    return;
                }
                imageView.setImageBitmap(bitmap);
                showAd();
            }
        } catch (Throwable t) {
            showError(t.getMessage());
        }
    }

    @Override
    public void run() {

        // Posted once, 500 ms after showAd, and it does not repost itself. Exposure is therefore
        // reported only if the image is shown, visible and on screen at that moment.
        if (callback != null) {
            boolean isVisibility = ViewUtils.isShown(imageView) && ViewUtils.isVisible(imageView)
                    && ViewUtils.isInScreen(imageView);

            if (isVisibility) {
                callback.reportExposure();
            }
        }
    }
}
