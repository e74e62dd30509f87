/*
 * Renders one native ad inside this LinearLayout. A request callback reaches onSuccess with the
 * response body. The first parsed bean is kept, its adType forced to 5 and a FlashReportEvent
 * built from it. bindAd then tells the listener the ad is ready, reports exposure and lets
 * renderLayout inflate one of four layouts chosen by showType. Picture layouts record their URL
 * lists in shared maps keyed by URL list and hand each image to Glide through an ImageLoadTarget.
 * An event listener is registered on AdEventBus from the constructor and unregistered on detach,
 * and of all clicks only the close button reaches the listener.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.bus.ActivityHolder;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.open.NativeAdListener2;
import com.calsator.libs.open.NativeAdMaterialListener;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.request.RequestCallback2;
import com.calsator.libs.utils.ErrorCodeMapper;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.utils.StringUtils;
import com.calsator.libs.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as its own request callback through onSuccess and onError2, and as the click listener for
 * the close button and main area of every inflated layout.
 */
public class NativeAdViewOwn extends LinearLayout implements View.OnClickListener, RequestCallback2 {
    /**
     * May stay null; every notify and error path checks it, so without a listener the callbacks
     * are simply dropped.
     */
    private NativeAdListener2 adListener;
    /**
     * Built in onSuccess right before bindAd, which calls reportShow on it without a null check.
     */
    private FlashReportEvent reportEvent;
    /**
     * Null until the first successful response; a later failed or empty response reports NO_DATA
     * but leaves the previous bean here. Each bind method returns right after attaching click
     * listeners while it is null.
     */
    FlashBean flashBean;
    private int adWidth = 0;
    private Context context;
    private int measureMode;
    /**
     * Kept in a field so the instance registered in init is the same one unregistered in
     * onDetachedFromWindow.
     */
    private ActivityHolder eventListener = new NativeOwnEventListener(this);

    public NativeAdViewOwn(Context context, AttributeSet set) {
        super(context, set);
        init(context);
    }

    /** Receives the load, error and close callbacks of the ad this view is given. */
    public void setAdListener(NativeAdListener2 adListener) {
        this.adListener = adListener;
    }

    /**
     * The ready notification and exposure report both happen before any layout is inflated, so
     * they are sent even if the chosen bind method returns early, for example when a three-image
     * ad has fewer than three URLs.
     */
    private void bindAd() {
        if (flashBean == null) {
            reportError(ErrorCode.NO_DATA);
            return;
        }
        notifyReady();
        reportEvent.reportShow(flashBean);

        renderLayout(flashBean.showType);
    }

    /**
     * Removing all children first means a repeated onSuccess replaces the previous ad instead of
     * stacking layouts. Inflating with attachToRoot true returns this view itself, so the bind
     * methods search all of this view's children for their ids.
     */
    private void renderLayout(int adType) {
        removeAllViews();

        // showType 7 gets the small picture layout, 5 the three-image row, 8 the video layout, and
        // any other value, including 0, the big picture layout.
        switch (adType) {
            case 7:
                bindSmallPic(LayoutInflater.from(context).inflate(R.layout.qys_item_native_small_pic, this, true), adType);
                break;
            case 5:
                bindArrayPics(LayoutInflater.from(context).inflate(R.layout.qys_item_native_own_array_pic, this, true), adType);
                break;
            case 8:
                bindVideoView(LayoutInflater.from(context).inflate(R.layout.qys_item_native_video_old, this, true), adType);
                break;
            default:
                bindBigPic(LayoutInflater.from(context).inflate(R.layout.qys_item_native_own_big_pic, this, true), adType);
                break;

        }
        invalidate();

    }

    private void init(Context context) {
        this.context = context;
        // Ad width is screen width minus a 15 dp margin on each side; e.g. a 1080 px screen at 3
        // px per dp gives 1080 - 45 * 2 = 990 px.
        adWidth = ScreenUtils.getWidthPixels() - ScreenUtils.dp2px(15.0F) * 2;
        AdEventBus.getInstance().register(eventListener);
    }

    private void notifyReady() {
        if (adListener != null) {
            adListener.onAdReady();
        }
    }

    /**
     * Click listeners go on before the null check so the close button works even without a bean.
     * The single image URL is registered as a one-element group before Glide loads it.
     */
    private void bindBigPic(View view, int position) {
        View layoutMain = view.findViewById(R.id.layout_main);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivPic = view.findViewById(R.id.iv_pic);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ImageButton ivClose = view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(this);
        layoutMain.setOnClickListener(this);

        if (flashBean == null) {
            return;
        }
        // FIT_XY stretches the image to fill the ImageView and ignores its aspect ratio.
        ivPic.setScaleType(ImageView.ScaleType.FIT_XY);

        tvTitle.setText(StringUtils.nullToEmpty(flashBean.title));
        tvLabel.setText(StringUtils.nullToEmpty(flashBean.label));

        String url = flashBean.getImageUrl();
        // Each map gets its own copy of the list as its key. List equality compares elements, so
        // any copy holding the same URL finds the same entry, and a later ad with that URL
        // overwrites it.
        List<String> original = new ArrayList<>();
        original.add(url);
        urlGroups.put(url, original);
        drawableCache.put(new ArrayList<>(original), new WeakReference<>(new ArrayList<Drawable>()));
        pendingLists.put(new ArrayList<>(original), new ArrayList<String>());
        loadedLists.put(new ArrayList<>(original), new ArrayList<String>());
        readyFlags.put(new ArrayList<>(original), false);
        loadImage(view, original, original.get(0), ivPic, position);
    }

    /**
     * Loads the picture straight into the ImageView with Glide and records nothing in the URL
     * maps, unlike the other picture layouts.
     */
    private void bindSmallPic(View view, int position) {
        View layoutMain = view.findViewById(R.id.layout_main);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivPic = view.findViewById(R.id.iv_pic);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ImageButton ivClose = view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(this);
        layoutMain.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }
        tvTitle.setText(StringUtils.nullToEmpty(flashBean.title));
        tvLabel.setText(StringUtils.nullToEmpty(flashBean.label));
        //加载图片到ImageView
        com.bumptech.glide.Glide.with(this)
                .load(flashBean.getImageUrl())
                .into(ivPic);

    }

    private void bindArrayPics(View view, int position) {
        View layoutMain = view.findViewById(R.id.layout_main);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivPic1 = view.findViewById(R.id.iv_pic1);
        ImageView ivPic2 = view.findViewById(R.id.iv_pic2);
        ImageView ivPic3 = view.findViewById(R.id.iv_pic3);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ImageButton ivClose = view.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(this);
        layoutMain.setOnClickListener(this);
        if (flashBean == null) {
            return;
        }

        tvTitle.setText(StringUtils.nullToEmpty(flashBean.title));
        tvLabel.setText(StringUtils.nullToEmpty(flashBean.label));
        List<String> urls = flashBean.imageUrls;
        // With no list or fewer than three URLs, the title and label are shown but no image loads
        // and no map entry is made. Beyond three, extra URLs are ignored.
        if (urls == null || urls.size() < 3) {
            return;
        }

        pendingLists.put(new ArrayList<>(urls), new ArrayList<String>());
        loadedLists.put(new ArrayList<>(urls), new ArrayList<String>());
        readyFlags.put(new ArrayList<>(urls), false);
        drawableCache.put(new ArrayList<>(urls), new WeakReference<>(new ArrayList<Drawable>()));

        // urlGroups stores the bean's own list for each of the three URLs, while the other maps
        // are keyed by copies.
        urlGroups.put(urls.get(0), urls);
        loadImage(view, urls, urls.get(0), ivPic1, position);
        urlGroups.put(urls.get(1), urls);
        loadImage(view, urls, urls.get(1), ivPic2, position);
        urlGroups.put(urls.get(2), urls);
        loadImage(view, urls, urls.get(2), ivPic3, position);
    }

    /**
     * 加载图片到ImageView
     */
    private void loadImage(View view, List<String> urls, String url, ImageView imageView, int adPostion) {
        // Asks Glide to prefer RGB_565 decoding, which uses two bytes per pixel instead of four.
        // The result goes to an ImageLoadTarget that carries the group, the URL, the slot and the
        // ad position.
        com.bumptech.glide.Glide.with(this)
                .load(url)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(new ImageLoadTarget(view, urls, url, imageView, adPostion));
    }

    /**
     * Maps each loaded image URL to the URL list it belongs to; bindArrayPics points three URLs at
     * one list.
     */
    private Map<String, List<String>> urlGroups = new ConcurrentHashMap<>();
    /**
     * The next four maps hold per-group state keyed by a URL list. Each bind that loads images
     * resets its group to empty lists and a false flag.
     */
    private Map<List<String>, List<String>> pendingLists = new ConcurrentHashMap<>();
    private Map<List<String>, List<String>> loadedLists = new ConcurrentHashMap<>();
    /**
     * The drawable list sits behind a WeakReference, so it can be collected once nothing else
     * holds it strongly.
     */
    private Map<List<String>, WeakReference<List<Drawable>>> drawableCache = new ConcurrentHashMap<>();
    private Map<List<String>, Boolean> readyFlags = new ConcurrentHashMap<>();

    private class ImageLoadTarget extends CustomTarget<Drawable> {
        private List<String> urls;
        private String url;
        private ImageView imageView;
        private View layout;
        private int position;

        ImageLoadTarget(View layout, List<String> urls, String url, ImageView imageView, int position) {
            // Copies the list so later changes to the caller's list do not alter this target.
            this.urls = new ArrayList<>(urls);
            this.url = url;
            this.imageView = imageView;
            this.layout = layout;
            this.position = position;
        }

        // The tree holds no body for these two Glide callbacks; they are left empty to compile.
        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }

    /**
     * Passes the ErrorCode's numeric code and message on; without a listener nothing happens.
     */
    private void reportError(ErrorCode code) {
        if (adListener != null) {
            adListener.onAdError(code.getCode(), code.getMessage());
        }
    }

    @Override
    public void onError2(int type, int code, String msg) {
        // The request type is ignored; the raw code and message are mapped to an ErrorCode first.
        reportError(ErrorCodeMapper.toErrorCode(code, msg));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Records each press and release on the bean before the children see it, including touches
        // on the close button. Other actions such as move are not recorded. The normal dispatch
        // result is returned, so nothing is consumed here.
        if (flashBean != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    flashBean.recordTouch(event, true);
                    break;
                case MotionEvent.ACTION_UP:
                    flashBean.recordTouch(event, false);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onSuccess(int type, String body) {
        List<FlashBean> flashBeans = FlashBean.parse(body);

        if (flashBeans == null || flashBeans.isEmpty()) {
            reportError(ErrorCode.NO_DATA);
            return;
        }

        // Only the first bean is used, even when several are parsed.
        flashBean = flashBeans.get(0);
        // adType is forced to 5 whatever the response carried, and the report event is created
        // with that value.
        flashBean.adType = 5;
        reportEvent = new FlashReportEvent(flashBean.adType);

        // 绑定广告
        bindAd();
        // Runs after bindAd so that the size read later comes from the freshly inflated layout.
        getUiWidthHeight();
    }

    private int viewHeight = 0;

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one. The NativeOwnSizeUpdater runs about 50 ms later.
     */
    private void getUiWidthHeight() {
        // 延迟读取视图尺寸
        new Handler().postDelayed(new NativeOwnSizeUpdater(this), 50);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * A tap on the main area does nothing here; only the close button leads to onAdClose.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.layout_main && id == R.id.iv_close) {
            handleClose();
        }
    }

    private void handleClose() {
        notifyClose();
    }

    private void notifyClose() {
        if (adListener != null) {
            adListener.onAdClose();
        }
    }

    /**
     * Without a bean or video URL, only the click listeners are set. When a cover image is
     * present, it becomes the single URL and is loaded like a big picture. Otherwise the video URL
     * stands in the group, and a frame taken from the video is shown instead.
     */
    private void bindVideoView(View view, int adPosition) {
        View layoutMain = view.findViewById(R.id.layout_main);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivPic = view.findViewById(R.id.iv_pic);
        TextView tvLabel = view.findViewById(R.id.tv_label);
        ImageButton ivClose = view.findViewById(R.id.iv_close);
        TextView tvTime = view.findViewById(R.id.tv_time);

        ivClose.setOnClickListener(this);
        layoutMain.setOnClickListener(this);
        if (flashBean == null || TextUtils.isEmpty(flashBean.videoUrl)) {
            return;
        }
        List<String> urls = new ArrayList<>();
        // The duration is set before the cover check, so it shows in both branches.
        tvTime.setText(TimeUtils.formatDuration(flashBean.videoDuration));
        tvTitle.setText(StringUtils.nullToEmpty(flashBean.title));
        tvLabel.setText(StringUtils.nullToEmpty(flashBean.label));
        if (!TextUtils.isEmpty(flashBean.videoCover)) {
            urls.add(flashBean.videoCover);
            urlGroups.put(flashBean.videoCover, urls);
        } else {
            urls.add(flashBean.videoUrl);
            urlGroups.put(flashBean.videoUrl, urls);

        }
        if (!StringUtils.isBlankOrNull(flashBean.videoCover)) {
            drawableCache.put(new ArrayList<>(urls), new WeakReference<>(new ArrayList<Drawable>()));
            pendingLists.put(new ArrayList<>(urls), new ArrayList<String>());
            loadedLists.put(new ArrayList<>(urls), new ArrayList<String>());
            readyFlags.put(new ArrayList<>(urls), false);
            loadImage(view, urls, urls.get(0), ivPic, adPosition);
        } else {
            // Material callbacks are sent only when adListener is a NativeAdMaterialListener.
            try {
                // getVideoFrame is called inline on the calling thread, and any exception it
                // throws is caught below.
                Bitmap bitmapFrame = StringUtils.getVideoFrame(flashBean.videoUrl);
                if (bitmapFrame != null) {
                    // Because inflate returned this view, these are this ad view's own params:
                    // width becomes adWidth and height wraps content.
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = adWidth;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                    ivPic.setImageBitmap(bitmapFrame);
                    // The frame's drawable is passed as a one-element list behind a WeakReference,
                    // the same shape as the drawableCache values.
                    List<Drawable> itemDrawables = new ArrayList<>();
                    itemDrawables.add(ivPic.getDrawable());
                    WeakReference<List<Drawable>> drawables = new WeakReference<>(itemDrawables);
                    if (adListener instanceof NativeAdMaterialListener) {
                        ((NativeAdMaterialListener) adListener).onDrawablesLoaded(adPosition, drawables, urls, null);
                    }
                } else if (adListener instanceof NativeAdMaterialListener) {
                    ((NativeAdMaterialListener) adListener).onDrawableLoaded(adPosition, null, urls);
                }
            } catch (Exception e) {
                // Any exception is printed and, for a material listener, reported like a missing
                // frame, with a null drawable.
                e.printStackTrace();
                if (adListener instanceof NativeAdMaterialListener) {
                    ((NativeAdMaterialListener) adListener).onDrawableLoaded(adPosition, null, urls);
                }
            }

        }
    }

    /**
     * Unregisters the listener added in init; a later re-attach does not register it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdEventBus.getInstance().unregister(eventListener);
    }

    /**
     * Keeps the parent's measurement unchanged and only stores and logs the height mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //父类的实现,具体可自己查阅
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //这个方法可以得到高度的测量模式
        measureMode = MeasureSpec.getMode(heightMeasureSpec);
        if (measureMode == MeasureSpec.AT_MOST) {//wrap_content
            Logger.log("mediaAdView", "onMeasure:wrap_content");
        } else if (measureMode == MeasureSpec.EXACTLY) {
            Logger.log("mediaAdView", "onMeasure:match_parent或固定高度");//match_parent或固定高度
        } else if (measureMode == MeasureSpec.UNSPECIFIED) {
            Logger.log("mediaAdView", "onMeasure:未知");
        } else {
            Logger.log("mediaAdView", "onMeasure:以上都不是");
        }
    }
}
