/*
 * Shows the "mob" platform's own splash ad. loadAd fetches the ad data on an IO thread and, back
 * on the main thread, stores the first ad in advertDetail, finds its image URL and starts an image
 * load. showSplashView places a full-screen view over the activity's window, and startCountdown
 * counts the display time down on the skip label. Skip, countdown end and click each notify the
 * listener, stop the countdown and take the view away; a click also reports itself and opens the
 * ad's next page. The listeners made in the constructor call back into this instance, and every
 * failure ends in onAdError.
 */
package com.pelrodex.advertnew.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.advert.AdvertNextPageHelper;
import com.pelrodex.advert.R;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.entity.FeedsDetailBean;
import com.pelrodex.advert.entity.ImageDetailBean;
import com.pelrodex.advert.entity.MaterialsDetailBean;
import com.pelrodex.advert.factory.SplashAdvertListener;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.advertnew.AdConfigManager;
import com.pelrodex.advertnew.loader.AdvertReporter;
import com.pelrodex.advertnew.net.NetAD;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MobSplashAdvert {

    /**
     * Set by loadAd and then read by getPicUrl, onClick and the click reporting, so those calls
     * must come after a successful fetch.
     */
    AdvertDetailBean advertDetail;

    SplashAdvertListener listener;

    private WindowManager windowManager;
    private View splashView;
    private TextView jumpTimeView;
    private Disposable countdownSubscription;


    private View.OnTouchListener mTouchListener;
    private View.OnClickListener mListener;

    /**
     * Each instance builds its own click and touch listeners, which keep a reference back to it.
     */
    private MobSplashAdvert() {
        initListeners();
    }

    /**
     * Returns a new instance on every call, so no state is shared between splash requests.
     */
    public static MobSplashAdvert getInstance() {
        return new MobSplashAdvert();
    }


    private void initListeners() {
        mListener = new SplashClickListener(this);
        mTouchListener = new TouchPositionListener(this);
    }

    /**
     * 渠道名称
     */
    public String getPlatformName() {
        return "mob";
    }

    /**
     * 请求开屏广告并加载广告图片
     */
    public void loadAd(Activity activity, SplashAdvertListener listener) {

        // Stored before the request so the async callbacks and the skip, end and click handlers
        // can reach it.
        this.listener = listener;

        NetAD.INSTANCE.getFlashAdvert()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    try {
                        // An empty data list throws here, and the catch below turns that into
                        // onAdError.
                        advertDetail = result.getData().get(0);
                        String picUrl = getPicUrl();
                        if (TextUtils.isEmpty(picUrl)) {
                            // An empty URL also goes to the catch, so the listener hears an error
                            // and no image is loaded.
                            throw new RuntimeException("开屏广告 picUrl = null");
                        }
                        ADOneBean adOneBean = new ADOneBean();
                        adOneBean.showLocation = 4;
                        // The load is reported before the image is fetched, so it counts even if
                        // the image then fails.
                        AdvertReporter.reportLoad(adOneBean, getPlatformName(), advertDetail);
                        com.bumptech.glide.Glide.with(activity)
                                .load(picUrl)
                                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                                .listener(new GlideImageListener(this, adOneBean, activity))
                                .submit();

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onAdError();
                        }
                    }
                }, new ErrorConsumer(this));
    }

    /**
     * Returns false if there is no activity or the layout fails to inflate. Otherwise it binds the
     * drawable, wires the listeners and adds the view to the activity's window manager.
     */
    protected boolean showSplashView(Activity activity, Drawable splashDrawable) {
        if (activity == null) {
            return false;
        }
        // Inflated with no parent, because the view goes into its own window rather than into the
        // activity's layout.
        splashView = LayoutInflater.from(activity).inflate(R.layout.advert_view_own_splash, null, false);
        if (splashView == null) {
            return false;
        }

        ImageView imageView = (ImageView) splashView.findViewById(R.id.advert_flash);
        jumpTimeView = (TextView) splashView.findViewById(R.id.jump_time);

        imageView.setImageDrawable(splashDrawable);

        jumpTimeView.setOnClickListener(mListener);
        imageView.setOnClickListener(mListener);
        // Set on the root so touch coordinates are recorded before the click listeners on the
        // image or skip label fire.
        splashView.setOnTouchListener(mTouchListener);

        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        // A full-screen application window, so the splash covers the activity's content.
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowManager.addView(splashView, lp);

        return true;
    }


    /**
     * Takes the first material and, only when its type is feeds, the first feed's first image
     * named "图片". It returns null when nothing matches, and also when any list is empty or
     * advertDetail is null, since the exception is caught.
     */
    public String getPicUrl() {
        String picUrl = null;
        try {
            MaterialsDetailBean materialsDetail = advertDetail.getMaterials().get(0);
            if (materialsDetail != null) {
                String type = materialsDetail.getType();

                if (AdvertConstant.MATERIALS_FEEDS.equals(type)) {
                    FeedsDetailBean feedsDetail = materialsDetail.getFeeds().get(0);

                    List<ImageDetailBean> imgs = feedsDetail.getImgs();

                    for (ImageDetailBean item : imgs) {
                        if ("图片".equals(item.getName())) {
                            picUrl = item.getUrl();
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return picUrl;
    }


    protected void onSkip() {
        if (listener != null) {
            listener.onSplashSkip();
        }
        // The listener is told before the view is removed.
        removeSplashView();

        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
    }


    protected void onEnd() {
        if (listener != null) {
            listener.onSplashEnd();
        }
        removeSplashView();
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }

    }

    protected void onClick() {

        ADOneBean adOneBean = new ADOneBean();
        adOneBean.showLocation = 4;
        AdvertReporter.reportClick(adOneBean, getPlatformName(), advertDetail);

        if (listener != null) {
            listener.onSplashClick();
        }
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
        }
        // The countdown is stopped before the view goes away, so no later tick can call onEnd
        // after a click.
        removeSplashView();
        AdvertNextPageHelper.getmInstance().advertNextPage(advertDetail);
    }

    /**
     * Removes the view only while it is still attached, then clears it, so a second call from
     * skip, end or click does nothing.
     */
    private void removeSplashView() {
        if (windowManager != null && splashView != null && splashView.getParent() != null) {
            windowManager.removeView(splashView);
        }
        splashView = null;
    }


    /**
     * Does nothing unless showSplashView has already found the skip label.
     */
    protected void startCountdown() {
        if (jumpTimeView == null) {
            return;
        }
        int splashDisplayTime = AdConfigManager.getInstance().getSplashDisplayTime();
        jumpTimeView.setVisibility(View.VISIBLE);
        jumpTimeView.setText("跳过广告 " + splashDisplayTime);
        // Emits 1 to n, one per second, starting one second after subscription. With n = 5 the
        // label reads 5, then 4, 3, 2, 1, and the fifth tick calls onEnd. With n = 0 nothing is
        // emitted, so neither branch runs.
        countdownSubscription = Observable.intervalRange(1, splashDisplayTime, 1, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {

                            if (aLong == splashDisplayTime) {
                                onEnd();
                            } else {
                                jumpTimeView.setText("跳过广告 " + (splashDisplayTime - aLong));
                            }
                        },

                        throwable -> {
                            // An error in the timer also ends the splash rather than leaving it on
                            // screen.
                            onEnd();
                        });

    }
}
