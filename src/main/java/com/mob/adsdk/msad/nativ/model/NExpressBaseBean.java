/*
 * Base for native express ad templates. The constructor fixes the pixel width, the image aspect
 * ratio and the padding from the slot and the requested size, builds the MobNativeExpress wrapper
 * with this object as its render callback, and then hands layout to the subclass through
 * initLayout. A subclass creates its views and calls setContainerView and the bind methods;
 * bindView then wires the click listeners and reports the ad to the ExpressAdAdapter. When the
 * wrapper calls call(), image slots load their first image and start a 500 ms poll through run().
 * That poll reports exposure once the container is visible and validateStyle passes. Video slots
 * start playback instead.
 */
package com.mob.adsdk.msad.nativ.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.adsdk.bridge.AdBridgeHelper;
import com.mob.adsdk.bridge.MediaCacheHelper;
import com.mob.adsdk.log.AdRequestManager;
import com.mob.adsdk.msad.TouchTracker;
import com.mob.adsdk.msad.nativ.AdType;
import com.mob.adsdk.msad.nativ.ExpressAdAdapter;
import com.mob.adsdk.msad.nativ.MobNativeExpress;
import com.mob.adsdk.nativ.express.ExpressAdPadding;
import com.mob.adsdk.nativ.express.MobADSize;
import com.mob.adsdk.nativ.express.NativeExpressStyle;
import com.mob.adsdk.service.AdSlot2;
import com.mob.adsdk.utils.MobAdLogger;
import com.mob.adsdk.utils.ResourceHelper;
import com.mob.adsdk.utils.UICallback;
import com.mob.adsdk.utils.ViewUtils;
import com.mob.adsdk.widget.GifImageView;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves three roles: click listener for both the container and the close button, render callback
 * of its own MobNativeExpress, and the Runnable posted on the container to poll for exposure.
 */
public abstract class NExpressBaseBean implements View.OnClickListener, MobNativeExpress.RenderCallBack, Runnable {

    /**
     * 广告数据
     */
    private AdSlot2 slot;

    /**
     * 广告渲染尺寸
     */
    private MobADSize adSize;

    /**
     * 广告边距
     */
    public ExpressAdPadding padding;

    /**
     * 广告图片素材（支持gif）
     */
    public GifImageView gifImage;

    /**
     * 正文描述
     */
    public TextView descView;

    /**
     * 广告标题文字
     **/
    public TextView titleView;

    /**
     * logo
     */
    public ImageView logoView;

    /**
     * 关闭按钮
     */
    public ImageView closeButton;

    /**
     * 广告渲染的View引用
     */
    private View containerView;

    /**
     * 广告逻辑处理引用
     */
    private ExpressAdAdapter renderListener;

    /**
     * 广告宽度
     */
    private int width;

    /**
     * 广告宽高比
     */
    private float aspectRatio;

    /**
     * 基于原生模板的原生广告统一Builder引用
     */
    private MobNativeExpress.ExpressBuilder expressBuilder;

    /**
     * 广告模板的样式定义
     */
    protected NativeExpressStyle style = new NativeExpressStyle();

    /**
     * 原生模板广告封装类
     */
    private List<MobNativeExpress> expressList;
    /**
     * Built in the constructor; after bindView its ad view is containerView, which the close
     * branch of onClick hides.
     */
    public MobNativeExpress expressView;

    /**
     * Used for every dp-to-pixel conversion and every resource ID lookup.
     */
    Activity activity;

    /**
     * Set on the first call(), so image loading, polling or video start happens once per instance.
     */
    private boolean started = false;
    /**
     * handleTouch fills this between a down and an up event, and onClick reads it.
     */
    public TouchTracker clickTracker;

    /**
     * Later steps depend on this order: width first, then aspectRatio and the express wrapper,
     * then padding (which needs width), and only then initLayout.
     */
    public NExpressBaseBean(Activity activity, AdSlot2 slot, MobADSize size, ExpressAdPadding padding, ExpressAdAdapter listener, NativeExpressStyle style) {
        this.slot = slot;
        this.adSize = size;
        this.padding = padding;
        this.renderListener = listener;
        if (style != null) {
            this.style = style;
        }
        this.activity = activity;
        clickTracker = new TouchTracker();
        started = false;
        //获取传入的宽度
        int w = adSize.getWidth();
        int screenWidth = ResHelper.getScreenWidth(this.activity);
        // A width of -1 means full screen; any other value is in dp and is converted to pixels. In
        // the full-screen case w keeps -1, which the next check treats as smaller than the screen.
        if (w == -1) {
            //如果是-1 就是适配屏幕宽度
            this.width = screenWidth;
        } else {
            w = dpToPx(w);
            this.width = w;
        }
        // Clamps width to between 80% and 100% of the screen. With a 1080 px screen, 900 px stays
        // 900, 600 px is raised to 864, and 1200 px drops to 1080. For -1 the width is already
        // 1080 and is left unchanged.
        if (w < screenWidth) {
            w = (int) ((double)screenWidth * 0.8d);
            if (this.width < w) {
                this.width = w;
            }
        } else {
            this.width = screenWidth;
        }

        expressList = new ArrayList<MobNativeExpress>();
        // Falls back to 16:9 when the creative lacks either dimension, so the ratio never divides
        // by zero. calcImageWidth may later overwrite it from the style.
        if (slot.adInfo.width > 0 && slot.adInfo.height > 0) {
            aspectRatio = slot.adInfo.width * 1f / slot.adInfo.height;
        } else {
            aspectRatio = 16f / 9f;
        }
        // Registers this object as the render callback, so the wrapper built here is what triggers
        // call().
        expressBuilder = new MobNativeExpress(slot).new ExpressBuilder().setTitle(slot.adInfo.title).setContent(slot.adInfo.content).setRenderCallBack(this).setSlotType(slot.slotType);
        expressView = expressBuilder.build();

        // The padding cap in dp is a tenth of the width: 1080 px at density 3 gives 108 px, which
        // is 36 dp.
        int noPadding = ResHelper.pxToDip(activity, width / 10);
        // If any side is negative, all four values are replaced by a uniform 0 dp for image-only
        // ads or 19 dp otherwise. If none is negative but any side exceeds the cap, all four
        // become the cap. Values inside the range are kept as given.
        if (padding.left < 0 || padding.top < 0 || padding.right < 0 || padding.bottom < 0) {
            if (slot.adType == AdType.ONLY_IMAGE) {
                this.padding = new ExpressAdPadding(0);
            } else {
                this.padding = new ExpressAdPadding(19);
            }
        } else if (padding.left > noPadding || padding.top > noPadding || padding.right > noPadding || padding.bottom > noPadding) {
            this.padding = new ExpressAdPadding(noPadding);
        }
        // This is called from the base constructor, so it runs before the subclass's own field
        // initializers and constructor body. It can rely only on the state set above.
        initLayout(activity);
    }

    /**
     * 初始化布局
     */
    abstract void initLayout(Activity activity);

    /**
     * 记录触摸事件
     */
    public final void handleTouch(MotionEvent event) {
        // DOWN starts a gesture, any MOVE marks it as moved, and UP completes it with the
        // container's current size. All other actions are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录点击位置和时间
                MobAdLogger.d("NExpress touch down");
                clickTracker.recordDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 只要移动过，就标记为已移动
                clickTracker.moved = true;
                break;
            case MotionEvent.ACTION_UP:
                // 记录松开位置和时间
                MobAdLogger.d("NExpress touch up");
                // containerView must already be set by setContainerView when an up event arrives.
                clickTracker.viewWidth = containerView.getWidth();
                clickTracker.viewHeight = containerView.getHeight();
                clickTracker.recordUp(event);
                break;
        }
    }

    /**
     * 将dp转像素px
     */
    public final int dpToPx(int dp) {
        return ResHelper.dipToPx(activity, dp);
    }

    /**
     * 计算图片宽度
     */
    public final int calcImageWidth(float i) {
        // Padding is in dp, so it is converted before being subtracted. Example: width 1080 px
        // with 19 dp on each side at density 3 (114 px in total) and fraction 0.5 gives (1080 -
        // 114) * 0.5 = 483 px.
        int w = (int) ((width - dpToPx(padding.left + padding.right)) * i);
        //对imgWidth和imgHeight的处理
        if (style.imgWidth != -1) {
            w = ResHelper.dipToPx(activity, style.imgWidth);
            if (style.imgHeight != -1) {
                aspectRatio = w * 1f / ResHelper.dipToPx(activity, style.imgHeight);
            }
        } else {
            // With only a style height, the width follows the current ratio: 240 px tall at 16:9
            // gives 426 px.
            if (style.imgHeight != -1) {
                int h = ResHelper.dipToPx(activity, style.imgHeight);
                w = (int) (h * aspectRatio);
            }
        }
        return w;
    }

    /**
     * 绑定View
     */
    public void bindView() {
        // The IDs set here are what onClick compares against to tell an ad click from a close
        // click.
        expressView.setAdView(containerView);
        containerView.setId(ResourceHelper.getResId(activity, "id", "native_ad"));
        containerView.setOnClickListener(this);
        if (closeButton != null) {
            closeButton.setId(ResourceHelper.getResId(activity, "id", "native_close"));
            closeButton.setOnClickListener(this);
            closeButton.setVisibility(style.hideClose ? View.GONE : View.VISIBLE);
        }
        if (gifImage != null) {
            float c1 = ResHelper.dipToPx(activity, style.imgTopLeftRadius);
            float c2 = ResHelper.dipToPx(activity, style.imgTopRightRadius);
            float c3 = ResHelper.dipToPx(activity, style.imgBottomRightRadius);
            float c4 = ResHelper.dipToPx(activity, style.imgBottomLeftRadius);
            // The array holds an x and a y radius for each corner, in the order top-left,
            // top-right, bottom-right, bottom-left.
            gifImage.setCornerRadii(new float[]{c1, c1, c2, c2, c3, c3, c4, c4});
        }
        // Each call appends expressView to the same list before reporting it. Without a listener
        // nothing is appended or reported.
        if (renderListener != null) {
            expressList.add(expressView);
            renderListener.onExpressAdsLoaded(expressList);
        }
    }

    public final void setContainerView(View view) {
        this.containerView = view;
        //模板背景颜色
        if (style.bgColor != null && !TextUtils.isEmpty(style.bgColor.trim())) {
            // Style colors are hex digits without the leading #, which is prepended before
            // parsing. A null or blank value leaves the background untouched.
            this.containerView.setBackgroundColor(Color.parseColor("#" + style.bgColor));
        }
    }

    /**
     * 加载图片
     *
     * @param view     目标view
     * @param url      图片url
     * @param callback 结果回调
     */
    public final void loadImage(final View view, final String url, final ImageCallback callback) {
        // The bitmap is fetched off the UI thread on the shared executor, and the callback is
        // delivered through AdBridgeHelper's UI callback. Any Throwable during the fetch produces
        // a null bitmap instead, so callers treat null as failure. The view must be an ImageView
        // because it is cast before the callback runs.
        AdRequestManager.executor.execute(new Runnable() {

            @Override
            public final void run() {
                try {
                    final Bitmap bitmap = MediaCacheHelper.getBitmap(activity, url);
                    AdBridgeHelper.getInstance().sendEmptyMessageWithCallback(new UICallback() {
                        @Override
                        public final void onDone(Message msg) {
                            callback.image((ImageView) view, bitmap);
                        }
                    });
                } catch (Throwable t) {
                    AdBridgeHelper.getInstance().sendEmptyMessageWithCallback(new UICallback() {
                        @Override
                        public final void onDone(Message msg) {
                            callback.image((ImageView) view, null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the target view and the loaded bitmap, or null when loading failed.
     */
    public interface ImageCallback {
        public void image(ImageView view, Bitmap bitmap);
    }

    /**
     * 加载模板图片
     */
    protected void loadBackgroundImage() {
        // Only the first source URL is used. A non-null bitmap reports render success and a null
        // one reports failure code 216. With no URLs nothing is loaded and neither outcome is
        // reported.
        if (slot.adInfo.srcUrls != null
                && slot.adInfo.srcUrls.size() > 0) {
            loadImage(gifImage, slot.adInfo.srcUrls.get(0), new ImageCallback() {

                @Override
                public final void image(ImageView view, Bitmap bitmap) {
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                        if (renderListener != null) {
                            renderListener.notifyRenderSuccess();
                        }
                    } else if (renderListener != null) {
                        renderListener.reportRenderFail(216, "模板图片渲染失败");
                    }
                }
            });
        }
    }

    protected final int getImageMargin() {
        // The default gap is 5 dp unless the style sets imgMargin.
        int margin = ResHelper.dipToPx(activity, 5);
        if (style.imgMargin != -1) {
            margin = ResHelper.dipToPx(activity, style.imgMargin);
        }
        return margin;
    }

    /**
     * 设置四边margin
     */
    protected final void applyImageMargins(View view) {
        // The view's layout params must be MarginLayoutParams. A side set to -1 in the style keeps
        // its current margin; any other value is dp converted to pixels.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = style.imgTopMargin == -1 ? lp.topMargin
                : ResHelper.dipToPx(activity, style.imgTopMargin);
        lp.leftMargin = style.imgLeftMargin == -1 ? lp.leftMargin
                : ResHelper.dipToPx(activity, style.imgLeftMargin);
        lp.rightMargin = style.imgRightMargin == -1 ? lp.rightMargin
                : ResHelper.dipToPx(activity, style.imgRightMargin);
        lp.bottomMargin = style.imgBottomMargin == -1 ? lp.bottomMargin
                : ResHelper.dipToPx(activity, style.imgBottomMargin);
        view.setLayoutParams(lp);
    }

    public final void bindDescView() {
        //正文内容
        if (descView != null) {
            // Falls back to the title when there is no content, and hides the view only when both
            // are empty.
            if (!TextUtils.isEmpty(slot.adInfo.content)) {
                descView.setText(slot.adInfo.content);
            } else if (!TextUtils.isEmpty(slot.adInfo.title)) {
                descView.setText(slot.adInfo.title);
            } else {
                descView.setVisibility(View.GONE);
            }

            if (style.descSingle) {
                descView.setMaxLines(1);
            }
            //内容文字大小
            if (style.descSize != -1) {
                descView.setTextSize(style.descSize);
            }
            //内容文字颜色
            if (style.descColor != null && !TextUtils.isEmpty(style.descColor.trim())) {
                descView.setTextColor(Color.parseColor("#" + style.descColor));
            }
            //内容内边距
            int[] descColor = new int[] {descView.getPaddingLeft(), descView.getPaddingTop(),
                    descView.getPaddingRight(), descView.getPaddingBottom()};
            // Although named descColor, the array holds the view's current left, top, right and
            // bottom padding. Each style value other than -1 replaces one entry, converted from
            // dp.
            if (style.descLeftPadding != -1) {
                descColor[0] = ResHelper.dipToPx(activity, style.descLeftPadding);
            }
            if (style.descTopPadding != -1) {
                descColor[1] = ResHelper.dipToPx(activity, style.descTopPadding);
            }
            if (style.descRightPadding != -1) {
                descColor[2] = ResHelper.dipToPx(activity, style.descRightPadding);
            }
            if (style.descBottomPadding != -1) {
                descColor[3] = ResHelper.dipToPx(activity, style.descBottomPadding);
            }
            descView.setPadding(descColor[0], descColor[1], descColor[2], descColor[3]);
        }

        // Title and logo styling always runs next, even when there is no description view.
        bindTitleAndLogo();
    }

    public final void bindTitleAndLogo() {
        //标题
        if (titleView != null) {
            //标题文字大小
            if (style.titleSize != -1) {
                titleView.setTextSize(style.titleSize);
            }
            //标题文字颜色
            if (style.titleColor != null && !TextUtils.isEmpty(style.titleColor.trim())) {
                titleView.setTextColor(Color.parseColor("#" + style.titleColor));
            }
            //标题内边距
            int[] titleColor = new int[] {titleView.getPaddingLeft(), titleView.getPaddingTop(),
                    titleView.getPaddingRight(), titleView.getPaddingBottom()};
            // Same scheme as the description padding: -1 keeps the view's existing padding for
            // that side. The title text itself is not set here.
            if (style.titleLeftPadding != -1) {
                titleColor[0] = ResHelper.dipToPx(activity, style.titleLeftPadding);
            }
            if (style.titleTopPadding != -1) {
                titleColor[1] = ResHelper.dipToPx(activity, style.titleTopPadding);
            }
            if (style.titleRightPadding != -1) {
                titleColor[2] = ResHelper.dipToPx(activity, style.titleRightPadding);
            }
            if (style.titleBottomPadding != -1) {
                titleColor[3] = ResHelper.dipToPx(activity, style.titleBottomPadding);
            }
            titleView.setPadding(titleColor[0], titleColor[1], titleColor[2], titleColor[3]);
        }
        //logo尺寸
        if (logoView != null) {
            // The sizes are written into the logo's existing layout params in place.
            if (style.logoWidth != -1) {
                logoView.getLayoutParams().width = ResHelper.dipToPx(activity, style.logoWidth);
            }
            if (style.logoHeight != -1) {
                logoView.getLayoutParams().height = ResHelper.dipToPx(activity, style.logoHeight);
            }
        }
    }

    /**
     * 检查View的有效性
     */
    protected final boolean isViewValid() {
        // Exposure needs the container to exist, be shown, be attached to a window and have been
        // laid out. run() keeps polling until all four hold.
        return containerView != null
                && ViewUtils.isShown(containerView)
                && ViewUtils.isAttached(containerView)
                && ViewUtils.isLaidOut(containerView);
    }

    public void stopCheck() {
        if (containerView != null) {
            // Removes any pending run() posted on the container, which ends exposure polling.
            containerView.removeCallbacks(this);
        }
    }

    /**
     * 检查样式；文字与颜色问题只打印提示，图片尺寸与边距问题返回false
     */
    protected final boolean validateStyle() {
        // Text-size and color problems only log. The checks that return false concern image
        // margins and sizes.
        if (style.descSize != -1 && style.descSize < 10) {
            MobAdLogger.ePrint("NativeExpressStyle 内容文字大小小于10sp");
        }

        if (style.titleSize != -1 && style.titleSize < 8) {
            MobAdLogger.ePrint("NativeExpressStyle logo文字大小小于8sp");
        }
        /** 原生信息流模板判断 */
        int bg = -1;
        //标题文字颜色
        if (!TextUtils.isEmpty(style.titleColor)) {
            int titleColor = Color.parseColor("#" + style.titleColor);
            if (!TextUtils.isEmpty(style.bgColor)) {
                bg = Color.parseColor("#" + style.bgColor);
            }
            // bg starts at -1, which as a color int is opaque white. So with no bgColor, a title
            // color of FFFFFF is reported as matching the background.
            if (titleColor == bg) {
                MobAdLogger.ePrint("NativeExpressStyle logo文字颜色同背景相同");
            }
        }
        //内容文字颜色判断
        if (!TextUtils.isEmpty(style.descColor)) {
            // When bgColor is empty the comparison uses bg, which is -1 (white) in that case, so
            // this matches the title check.
            if (Color.parseColor("#" + style.descColor) == (TextUtils.isEmpty(style.bgColor) ? bg
                    : Color.parseColor("#" + style.bgColor))) {
                MobAdLogger.ePrint("NativeExpressStyle 内容文字颜色同背景相同");
            }
        }

        // Each failure from here on makes run() stop polling without reporting exposure.
        if (style.imgMargin != -1 && style.imgMargin > 10) {
            MobAdLogger.ePrint("NativeExpressStyle 图片间距大于10dp");
            return false;
        }

        if (style.imgWidth != -1 && style.imgWidth < 80) {
            MobAdLogger.ePrint("NativeExpressStyle 图片宽度小于80dp");
            return false;
        }

        if (style.imgHeight != -1 && style.imgHeight < 80) {
            MobAdLogger.ePrint("NativeExpressStyle 图片高度小于80dp");
            return false;
        }

        // Left and right image margins are limited only when creativeType is not 2.
        if (slot.adInfo.creativeType != 2) {
            if (style.imgLeftMargin != -1 && style.imgLeftMargin > 10) {
                MobAdLogger.ePrint("NativeExpressStyle 图片左右边距有大于10dp");
                return false;
            }
            if (style.imgRightMargin != -1 && style.imgRightMargin > 10) {
                MobAdLogger.ePrint("NativeExpressStyle 图片左右边距有大于10dp");
                return false;
            }
        }

        // Undersized logos only log and do not fail validation.
        if ((style.logoWidth != -1 && style.logoWidth < 5)
                || (style.logoHeight != -1 && style.logoHeight < 5)) {
            MobAdLogger.ePrint("NativeExpressStyle logo高宽小于5dp");
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // The IDs are looked up again by resource name and must match those assigned in bindView.
        if (v.getId() == ResourceHelper.getResId(activity, "id", "native_ad")) {
            if (containerView != null) {
                // Records whether the container is attached at click time; the tracker's values
                // are then merged into the slot's params before the click is reported.
                clickTracker.visible = ViewUtils.isAttached(containerView);
            }
            slot.params.putAll(clickTracker.getTrackingParams());
            if (renderListener != null) {
                renderListener.onAdClicked2();
            }
        } else if (v.getId() == ResourceHelper.getResId(activity, "id", "native_close")) {
            if (renderListener != null) {
                // Hiding and the close notification both need a listener, but polling is stopped
                // in either case.
                expressView.getAdView().setVisibility(View.GONE);
                renderListener.notifyClosed();
            }
            stopCheck();
        }
    }

    public final AdSlot2 getAdInfo() {
        return this.slot;
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Returns the constructor's ratio unless calcImageWidth has replaced it.
     */
    public final float getAspectRatio() {
        return this.aspectRatio;
    }

    public final MobNativeExpress.ExpressBuilder getExpressBuilder() {
        return this.expressBuilder;
    }

    public final ExpressAdAdapter getRenderListener() {
        return this.renderListener;
    }

    @Override
    public void run() {
        // Posted on the container every 500 ms. A valid view and style report exposure and stop
        // the poll; an invalid style stops it silently; otherwise it reposts itself. validateStyle
        // runs on every tick, so its warnings are logged again each time. Without a listener it
        // does nothing and does not repost.
        if (renderListener != null) {
            boolean styleValid = validateStyle();
            boolean viewValid = isViewValid();
            if (viewValid && styleValid) {
                renderListener.reportExposure();
                return;
            }
            if (!styleValid) {
                return;
            }
            containerView.postDelayed(this, 500);
        }
    }

    @Override
    public void call() {
        // The started flag makes only the first render callback act.
        if (!started) {
            started = true;
            // slotType 2 plays the video from slot.videoUrl and starts no exposure poll here.
            // Every other type loads the template image and schedules the first run() 500 ms
            // later, which needs containerView to be set.
            if (slot.slotType != 2) {
                loadBackgroundImage();
                containerView.postDelayed(this, 500);
            } else {
                // 加载并播放视频
                expressView.getVideoView().setVideoPath(slot.videoUrl);
                expressView.getVideoView().start();
            }
        }
    }
}
