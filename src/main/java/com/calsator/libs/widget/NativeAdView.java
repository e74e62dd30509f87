/*
 * Renders one native ad from a FlashBean inside a LinearLayout and turns user actions on it into
 * listener callbacks and report events. The constructor registers an event holder on AdEventBus,
 * and onDetachedFromWindow unregisters it. In between, bindAd stores the listener and bean, showAd
 * inflates one of four layouts chosen by styleType, and a size update is posted 50 ms later. Taps
 * on the main area, the close button and the sound button all arrive through onClick, which routes
 * them to the click, close and sound handlers. The video state in soundOn, videoView and
 * soundButton is shared by binding, the sound toggle, closing and detaching.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calsator.libs.R;
import com.calsator.libs.bean.FlashBean;
import com.calsator.libs.config.ErrorCode;
import com.calsator.libs.bus.ActivityHolder;
import com.calsator.libs.bus.AdEventBus;
import com.calsator.libs.open.NativeAdListener2;
import com.calsator.libs.platform.Platform;
import com.calsator.libs.report.FlashReportEvent;
import com.calsator.libs.report.ReportMacros;
import com.calsator.libs.service.MediaService;
import com.calsator.libs.utils.AccountLoginHolder;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.ScreenUtils;
import com.calsator.libs.utils.StringUtils;
import com.calsator.libs.utils.TimeUtils;
import com.calsator.libs.video.QYVideoView;
import com.calsator.libs.video.VideoListener2;

import java.util.List;

public class NativeAdView extends LinearLayout implements View.OnClickListener{
    /**   视频播放监听   */
    private VideoListener2 videoListener;
    /**
     * Receives the ready, render-fail, click and close callbacks. Every notify method skips the
     * call when this is null, so bindAd with a null listener still renders and reports.
     */
    private NativeAdListener2 listener;
    /**
     * Set only by bindVideoView. changeSound uses it without its own null check and relies on
     * soundButton having been bound in the same step.
     */
    QYVideoView videoView;
    ImageButton soundButton;
    /**
     * Created in init and registered on AdEventBus for the whole life of the view; it is
     * unregistered in onDetachedFromWindow.
     */
    private ActivityHolder activityHolder;
    static final String TAG = "NativeAdView";
    FlashBean flashBean;
    Context context;
    FlashReportEvent reportEvent;
    /**
     * Starts true and is flipped by changeSound. It reaches the player only when the video layout
     * is bound.
     */
    boolean soundOn = true;
    boolean autoPlayed = false;
    boolean autoPlay = true;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
    /**
     * Set once reportCloseOnce actually sends the close report and never cleared, so a view
     * rebound with bindAd reports close at most once in total.
     */
    private boolean closeReported;
    TextView timeView;
    /**
     * Height MeasureSpec mode from the latest onMeasure, e.g. MeasureSpec.AT_MOST when the height
     * is wrap_content.
     */
    int measureMode;

    public NativeAdView(Context context,AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs for taps on layout_main. The click URLs are rewritten in place, so each later tap
     * applies the macro replacement to an already rewritten string. The listener is told before
     * the click is reported, and a style 8 video is paused before any deep link or landing page is
     * opened.
     */
    final void onLayoutClicked(){
        if (flashBean != null && reportEvent != null) {
            flashBean.clickUrl = ReportMacros.replaceFlashMacros(flashBean.clickUrl, flashBean);
            flashBean.clickReportUrl = ReportMacros.replaceFlashMacros(flashBean.clickReportUrl, flashBean);
            notifyAdClick();
            reportEvent.reportClick(flashBean);
            if (flashBean.styleType == 8) {
                if (!StringUtils.isBlankOrNull(flashBean.videoUrl)) {
                    QYVideoView.pauseVideo();
                }
            }
            // When openDeepLink returns false, the deep-link success report is sent and nothing
            // else happens. When it returns true, a fail report is sent only if a deep link was
            // present, and the click then goes either to Platform.requestFlash with a callback on
            // this view or to handleAdClick with MediaService.
            if (!AccountLoginHolder.openDeepLink(context,flashBean.deepLink)) {
                reportEvent.reportDeepLinkSuccess(flashBean);
            } else {
                if (!StringUtils.isBlankOrNull(flashBean.deepLink)) {
                    reportEvent.reportDeepLinkFail(flashBean);
                }
                if(Platform.isDeepLink(flashBean)) {
                    Platform.requestFlash(flashBean,new NativePlatformCallback(this));
                }else {
                    AccountLoginHolder.handleAdClick(context,flashBean,reportEvent,MediaService.class);
                }
            }
        }
    }

    /**   改变视频声音   */
    private void changeSound(){
        // soundButton is bound only by the video layout, so in picture layouts this toggle does
        // nothing. The early return also keeps videoView from being touched before it is set.
        if(soundButton==null){
            return;
        }
        this.soundOn =!this.soundOn;
        if(soundOn){
            soundButton.setImageResource(R.drawable.qys_ic_volume_on);
            videoView.setSoundEnabled(true);
            if(reportEvent!=null&&flashBean!=null){
                reportEvent.reportSoundOpen(flashBean);
            }
        }else {
            soundButton.setImageResource(R.drawable.qys_ic_volume_off);
            videoView.setSoundEnabled(false);
            if(reportEvent!=null&&flashBean!=null){
                reportEvent.reportSoundClose(flashBean);
            }
        }
    }

    /**   关闭广告   */
    private void closeAd(){
        // flashBean is read without a null check; the close button exists only after
        // inflateLayout, which showAd runs only once a bean is bound. Pause and release run before
        // the close report and the listener callback.
        if(flashBean.styleType==8){
            if(!StringUtils.isBlankOrNull(flashBean.videoUrl)){
                QYVideoView.pauseVideo();
                QYVideoView.releaseVideo();
            }
        }
        reportCloseOnce();
        notifyAdClose();
    }

    /**   根据广告数据展示不同的布局样式   */
    private void inflateLayout(int type){
        // Clearing the children first means a second bindAd replaces the previous layout instead
        // of stacking a new one on it. Each layout is attached to this view, so the inflated
        // result is this container and the bind methods search it by id.
        this.removeAllViews();
        // styleType 5 gives three images, 7 a small picture and 8 a video player; any other value,
        // e.g. 0, falls to the big picture layout.
        switch (type){
            case 5:
                View arrayView = LayoutInflater.from(context).inflate(R.layout.qys_item_native_array_pic,this,true);
                bindArrayView(arrayView);
                break;
            case 7:
                View smallView = LayoutInflater.from(context).inflate(R.layout.qys_item_native_small_pic,this,true);
                bindSmallPicView(smallView);
                break;
            case 8:
                View videoView = LayoutInflater.from(context).inflate(R.layout.qys_item_native_video,this,true);
                bindVideoView(videoView);
                break;
            default:
                View defaultView = LayoutInflater.from(context).inflate(R.layout.qys_item_native_big_pic,this,true);
                bindBigPicView(defaultView);
                break;
        }
    }

    private void bindArrayView(View view){
        View container = view.findViewById(R.id.layout_main);
        TextView titleText = view.findViewById(R.id.tv_title);
        ImageView imageView1 = view.findViewById(R.id.iv_pic1);
        ImageView imageView2 = view.findViewById(R.id.iv_pic2);
        ImageView imageView3 = view.findViewById(R.id.iv_pic3);
        TextView descText = view.findViewById(R.id.tv_label);
        ImageButton closeButton = view.findViewById(R.id.iv_close);
        // Listeners are attached before the null check, so tap and close still route through
        // onClick even with no bean.
        closeButton.setOnClickListener(this);
        container.setOnClickListener(this);

        if(flashBean==null){
            return;
        }
        titleText.setText(StringUtils.nullToEmpty(flashBean.title));
        descText.setText(StringUtils.nullToEmpty(flashBean.label));
        List<String> pictureList = flashBean.imageList;
        // Images load only when at least three URLs exist. With two URLs none are loaded, and URLs
        // after the third are ignored.
        if(pictureList!=null&&pictureList.size()>=3){
            Glide.with(this).load(pictureList.get(0)).into(imageView1);
            Glide.with(this).load(pictureList.get(1)).into(imageView2);
            Glide.with(this).load(pictureList.get(2)).into(imageView3);
        }
    }

    private void bindSmallPicView(View view){
        View container = view.findViewById(R.id.layout_main);
        TextView titleText = view.findViewById(R.id.tv_title);
        ImageView imageView = view.findViewById(R.id.iv_pic);
        TextView descText = view.findViewById(R.id.tv_label);
        ImageButton closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        container.setOnClickListener(this);

        if(flashBean==null){
            return;
        }
        titleText.setText(StringUtils.nullToEmpty(flashBean.title));
        descText.setText(StringUtils.nullToEmpty(flashBean.label));
        Glide.with(this).load(flashBean.getImageUrl()).into(imageView);
    }

    private void bindBigPicView(View view){
        View container = view.findViewById(R.id.layout_main);
        TextView titleText = view.findViewById(R.id.tv_title);
        ImageView imageView = view.findViewById(R.id.iv_pic);
        TextView descText = view.findViewById(R.id.tv_label);
        ImageButton closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        container.setOnClickListener(this);

        if(flashBean==null){
            return;
        }
        titleText.setText(StringUtils.nullToEmpty(flashBean.title));
        descText.setText(StringUtils.nullToEmpty(flashBean.label));
        Glide.with(this).load(flashBean.getImageUrl()).into(imageView);
        // ImageShowRunnable receives this view and the image view 10 ms after Glide has been asked
        // to load. Only the big picture style posts it.
        postDelayed(new ImageShowRunnable(this,imageView),10);
    }


    private void bindVideoView(View view){
        View container = view.findViewById(R.id.layout_main);
        TextView titleText = view.findViewById(R.id.tv_title);
        videoView = view.findViewById(R.id.video_view);
        TextView descText = view.findViewById(R.id.tv_label);
        soundButton = view.findViewById(R.id.bn_sound);

        ImageButton closeButton = view.findViewById(R.id.iv_close);
        timeView = view.findViewById(R.id.tv_time);

        closeButton.setOnClickListener(this);
        container.setOnClickListener(this);
        soundButton.setOnClickListener(this);

        if(flashBean==null){
            return;
        }
        timeView.setText(TimeUtils.formatDuration(flashBean.videoDuration));
        titleText.setText(StringUtils.nullToEmpty(flashBean.title));
        descText.setText(StringUtils.nullToEmpty(flashBean.label));
        // A cover URL takes priority. Otherwise a frame is taken from the video URL, and any
        // exception there is swallowed, so the cover stays empty and binding continues.
        if(!StringUtils.isBlankOrNull(flashBean.coverUrl)){
            Glide.with(this).load(flashBean.coverUrl).into(videoView.getConverView());
        }else {
            try{
                Bitmap bitmap = StringUtils.getVideoFrame(flashBean.videoUrl);
                if(bitmap!=null){
                    videoView.getConverView().setImageBitmap(bitmap);
                }
            }catch (Exception ignored){
            }
        }
        // The player gets the VideoListenerImpl created in init and then the current sound state,
        // so a setSoundOn call made before bindAd takes effect here.
        videoView.setUp(flashBean.videoUrl,videoListener);
        videoView.setSoundEnabled(this.soundOn);
        // VideoStartRunnable runs 500 ms later on a Handler for the calling thread's Looper, not
        // on this view's own queue.
        new Handler().postDelayed(new VideoStartRunnable(this),500);
        ViewTreeObserver treeObserver = videoView.getViewTreeObserver();
        int windowWidth = ScreenUtils.getWidthPixels();
        int windowHeight = ScreenUtils.getHeightPixels();
        // ScrollListener is given the screen size in height, width order. The tree observer serves
        // the player's whole window, so scrolls anywhere in that window reach it.
        treeObserver.addOnScrollChangedListener(new ScrollListener(this,windowHeight,windowWidth));
    }

    private void notifyAdReady() {
        if(this.listener!=null){
            this.listener.onAdReady();
        }
    }

    private void notifyError(ErrorCode errorCode) {
        if(this.listener!=null){
            this.listener.onRenderFail(errorCode.getCode(),errorCode.getMessage());
        }
    }

    private void notifyAdClick() {
        if(this.listener!=null){
            this.listener.onAdClick();
        }
    }

    private void notifyAdClose() {
        if(this.listener!=null){
            this.listener.onAdClose();
        }
    }

    /**
     * Listeners see onAdViewReady first, then the show report is sent, then the layout is built,
     * and onAdReady fires only after binding is done. reportEvent must already exist, which bindAd
     * ensures before calling this.
     */
    private void showAd() {
        if(this.flashBean==null){
            notifyError(ErrorCode.NO_ADVERT_RESOURCE);
            return;
        }
        this.notifyViewReady(this);
        reportEvent.reportShow(flashBean);
        this.inflateLayout(this.flashBean.styleType);
        notifyAdReady();
    }

    private void init(Context context){
        this.context = context;
        activityHolder = new NativeEventListener(this);
        videoListener = new VideoListenerImpl(this);
        AdEventBus.getInstance().register(activityHolder);
    }


    /**
     * A null bean reports NO_ADVERT_RESOURCE through onRenderFail and stops. Otherwise adType is
     * forced to 5, the report event is created only on the first bind and reused afterwards, and
     * the size update is posted after rendering.
     */
    public void bindAd(FlashBean bean , NativeAdListener2 listener) {
        this.listener = listener;
        this.flashBean = bean;
        if(flashBean==null){
            notifyError(ErrorCode.NO_ADVERT_RESOURCE);
            return;
        }
        this.flashBean.adType = 5;
        if(reportEvent==null){
            reportEvent = new FlashReportEvent(flashBean.adType);
        }
        showAd();
        getUiWidthHeight();
    }

    /**   设置声音开关状态   */
    public void setSoundOn(boolean soundOn) {
        // Only stores the flag. It reaches the player when bindVideoView runs, so call this before
        // bindAd to set the starting sound state.
        this.soundOn = soundOn;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and up events are recorded on the bean before normal dispatch, so the up event is
        // stored before a child handles it and fires its click. The return value is always
        // super's, so children receive every event.
        if(flashBean!=null){
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:flashBean.recordTouch(ev,true);
                    break;
                case MotionEvent.ACTION_UP:
                    flashBean.recordTouch(ev,false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // bn_sound is bound only by the video layout; the other two ids come from every layout.
        int id = v.getId();
        if (id == R.id.layout_main) {
            onLayoutClicked();
        } else if (id == R.id.iv_close) {
            closeAd();
        } else if (id == R.id.bn_sound) {
            changeSound();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player is paused and released only if a style 8 ad with a video URL is still playing
        // at detach time.
        AdEventBus.getInstance().unregister(activityHolder);
        if(flashBean!=null) {
            if (flashBean.styleType == 8) {
                if (!StringUtils.isBlankOrNull(flashBean.videoUrl)) {
                    if (videoView != null && videoView.isPlaying()) {
                        QYVideoView.pauseVideo();
                        QYVideoView.releaseVideo();
                    }
                }
            }
        }
    }

    /**     延迟获取控件宽高        **/
    private void getUiWidthHeight(){
        // Posts NativeSizeUpdater 50 ms later, giving the freshly inflated layout time to be
        // measured first.
        new Handler().postDelayed(new NativeSizeUpdater(this),50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        measureMode = heightSpecMode;
        String info;
        if(heightSpecMode==MeasureSpec.AT_MOST){
            info = "onMeasure:wrap_content";
        }else if(heightSpecMode==MeasureSpec.EXACTLY){
            info = "onMeasure:match_parent或固定高度";
        }else if(heightSpecMode==MeasureSpec.UNSPECIFIED){
            info = "onMeasure:未知";
        }else {
            info = "onMeasure:以上都不是";
        }
        Logger.d("mediaAdView",info);
    }


    /**
     * The flag is set only when the report is actually sent, so a call made with no bean or report
     * event leaves a later close free to report.
     */
    private void reportCloseOnce(){
        if(this.closeReported){
            return;
        }
        if(this.flashBean!=null&&reportEvent!=null){
            this.closeReported = true;
            reportEvent.reportAdClose(flashBean);
        }
    }

    private void notifyViewReady(NativeAdView view){
        if(this.listener!=null){
            this.listener.onAdViewReady(view);
        }
    }
}
