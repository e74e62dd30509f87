/*
 * Gets its ad through the RequestCallback2 methods instead of a bindAd call. onSuccess parses the
 * response, keeps the first FlashBean, forces adType 5, creates a fresh FlashReportEvent, renders,
 * and posts a size update 50 ms later. An error or an empty response ends in the listener's
 * onAdError. Rendering, touch recording and click routing follow NativeAdView, but showAd sends
 * onAdReady before building the layout and never calls onAdViewReady. setAdListener must be called
 * before the response arrives, since the listener is read at each callback.
 */
package com.calsator.libs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.calsator.libs.request.RequestCallback2;
import com.calsator.libs.service.MediaService;
import com.calsator.libs.utils.AccountLoginHolder;
import com.calsator.libs.utils.ErrorCodeMapper;
import com.calsator.libs.utils.Logger;
import com.calsator.libs.utils.StringUtils;
import com.calsator.libs.utils.TimeUtils;
import com.calsator.libs.video.QYVideoView;

import java.util.List;

/**
 * Receives ad data through RequestCallback2 and renders it like NativeAdView. The video style
 * shows only a cover image here, and a click opens the video through AccountLoginHolder.startVideoAd.
 */
public class NativeAdViewOld extends LinearLayout implements View.OnClickListener , RequestCallback2{
    Context context;
    FlashBean flashBean;
    /**
     * Height MeasureSpec mode stored by onMeasure, e.g. MeasureSpec.EXACTLY for a fixed or
     * match_parent height.
     */
    int viewMode;
    FlashReportEvent reportEvent;
    private NativeAdListener2 listener;
    private ActivityHolder holder;
    /**
     * Never cleared, so across several onSuccess responses the close report is sent at most once.
     */
    private boolean closeReported = false;


    /**
     * Uses the same style mapping as NativeAdView (5, 7, 8, else big picture), but style 8
     * inflates qys_item_native_video_old.
     */
    private void inflateLayout(int type){
        this.removeAllViews();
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
                View videoView = LayoutInflater.from(context).inflate(R.layout.qys_item_native_video_old,this,true);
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
        closeButton.setOnClickListener(this);
        container.setOnClickListener(this);

        if(flashBean==null){
            return;
        }
        titleText.setText(StringUtils.nullToEmpty(flashBean.title));
        descText.setText(StringUtils.nullToEmpty(flashBean.label));
        List<String> pictureList = flashBean.imageList;
        // With fewer than three URLs none are loaded; URLs after the third are ignored.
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
        // OldImageShowRunnable receives this view and the image view 10 ms after the load request;
        // only the big picture style posts it.
        postDelayed(new OldImageShowRunnable(this,imageView),10);
    }


    /**
     * No sound button is bound and no player is set up. Only the cover, title, label and duration
     * text are filled.
     */
    private void bindVideoView(View view){
        View container = view.findViewById(R.id.layout_main);
        TextView titleText = view.findViewById(R.id.tv_title);
        ImageView imageView = view.findViewById(R.id.iv_pic);
        TextView descText = view.findViewById(R.id.tv_label);
        ImageButton closeButton = view.findViewById(R.id.iv_close);
        TextView timeView = view.findViewById(R.id.tv_time);

        closeButton.setOnClickListener(this);
        container.setOnClickListener(this);

        if(flashBean==null){
            return;
        }
        timeView.setText(TimeUtils.formatDuration(flashBean.videoDuration));
        titleText.setText(StringUtils.nullToEmpty(flashBean.title));
        descText.setText(StringUtils.nullToEmpty(flashBean.label));
        // A cover URL takes priority; otherwise a frame is taken from the video URL, and any
        // exception is swallowed, leaving the image empty.
        if(!StringUtils.isBlankOrNull(flashBean.coverUrl)){
            Glide.with(this).load(flashBean.coverUrl).into(imageView);
        }else {
            try{
                Bitmap bitmap = StringUtils.getVideoFrame(flashBean.videoUrl);
                if(bitmap!=null){
                    imageView.setImageBitmap(bitmap);
                }
            }catch (Exception ignored){
            }
        }
    }

    private void notifyAdReady() {
        if(this.listener!=null){
            this.listener.onAdReady();
        }
    }

    /**
     * Errors reach the listener through onAdError here, where NativeAdView uses onRenderFail.
     */
    private void notifyError(ErrorCode errorCode) {
        if(this.listener!=null){
            this.listener.onAdError(errorCode.getCode(),errorCode.getMessage());
        }
    }

    /**
     * onAdReady is sent before the show report and before the layout exists, so a listener
     * reacting to it cannot yet find the inflated views. onSuccess sets reportEvent just before
     * calling this.
     */
    private void showAd() {
        if(this.flashBean==null){
            notifyError(ErrorCode.NO_DATA);
            return;
        }
        notifyAdReady();
        reportEvent.reportShow(flashBean);
        this.inflateLayout(this.flashBean.styleType);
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
     * There is no player to release here, only the one-time close report and the listener
     * callback.
     */
    private void closeAd(){
        reportCloseOnce();
        notifyAdClose();
    }

    private void onLayoutClicked(){
        if (flashBean != null && reportEvent != null) {
            flashBean.clickUrl = ReportMacros.replaceFlashMacros(flashBean.clickUrl, flashBean);
            flashBean.clickReportUrl = ReportMacros.replaceFlashMacros(flashBean.clickReportUrl, flashBean);
            notifyAdClick();
            // A style 8 ad with a video URL reports the click and returns, so the deep-link
            // handling below is skipped for it.
            if (flashBean.styleType == 8) {
                if(!StringUtils.isBlankOrNull(flashBean.videoUrl)){
                    reportEvent.reportClick(flashBean);
                    AccountLoginHolder.startVideoAd(this.context,this.flashBean,reportEvent);
                    return;
                }
            }
            reportEvent.reportClick(flashBean);
            // When openDeepLink returns false the success report is sent. Otherwise a fail report
            // is sent only if a deep link exists, and the click goes to Platform.requestFlash or
            // handleAdClick.
            if (!AccountLoginHolder.openDeepLink(context,flashBean.deepLink)) {
                reportEvent.reportDeepLinkSuccess(flashBean);
            } else {
                if (!StringUtils.isBlankOrNull(flashBean.deepLink)) {
                    reportEvent.reportDeepLinkFail(flashBean);
                }
                if(Platform.isDeepLink(flashBean)) {
                    Platform.requestFlash(flashBean,new OldPlatformCallback(this));
                }else {
                    AccountLoginHolder.handleAdClick(context,flashBean,reportEvent,MediaService.class);
                }
            }
        }
    }

    private void reportCloseOnce(){
        if(this.closeReported){
            return;
        }
        // The flag is set only when the report is sent, so a call made before a bean arrives does
        // not block a later close report.
        if(this.flashBean!=null&&reportEvent!=null){
            this.closeReported = true;
            reportEvent.reportAdClose(flashBean);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and up events are stored on the bean before normal dispatch, and super's result is
        // always returned.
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

    /**
     * Always returns null; the video style here holds an ImageView, not a QYVideoView.
     */
    public QYVideoView getVideoView(){
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only layout_main and iv_close are handled; taps on any other view are ignored.
        if (id == R.id.layout_main) {
            onLayoutClicked();
        } else if (id == R.id.iv_close) {
            closeAd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdEventBus.getInstance().unregister(holder);
    }

    /**     延迟获取控件宽高        **/
    private void getUiWidthHeight(){
        // Posts OldSizeUpdater 50 ms later so it runs after the new layout has had time to be
        // measured.
        new Handler().postDelayed(new OldSizeUpdater(this),50);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        this.viewMode = heightSpecMode;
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

    @Override
    public void onSuccess(int requestId, String response) {
        // requestId is ignored. A null or empty list reports NO_DATA; otherwise only the first
        // bean is shown and the rest are dropped. A new report event is made for each response, so
        // a second response replaces the layout under a fresh event.
        List<FlashBean> beanList = FlashBean.parseList(response);
        if(beanList==null||beanList.isEmpty()){
            notifyError(ErrorCode.NO_DATA);
        }else {
            flashBean = beanList.get(0);
            this.flashBean.adType = 5;
            this.reportEvent = new FlashReportEvent(this.flashBean.adType);
            showAd();
            getUiWidthHeight();
        }
    }

    @Override
    public void onError2(int requestId, int errorCode, String message) {
        // ErrorCodeMapper turns the raw code and message into an ErrorCode, which reaches the
        // listener through onAdError.
        ErrorCode code = ErrorCodeMapper.fromError(errorCode,message);
        notifyError(code);
    }

    /**
     * Only stores the context. Nothing is registered on AdEventBus here, and the view stays empty
     * until onSuccess renders an ad.
     */
    public NativeAdViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /** Receives the load, error, click and close callbacks of the ad this view is given. */
    public void setAdListener(NativeAdListener2 listener) {
        this.listener = listener;
    }
}
