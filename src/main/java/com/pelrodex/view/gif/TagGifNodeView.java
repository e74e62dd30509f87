/*
 * A FrameLayout that shows either an animated GIF or a video cover with an inline player, plus a
 * small type badge. setType picks the visible child, while setUrl, setUseGlide and setVideoInfo
 * supply what to load. play starts a Glide request whose listener fills gifDrawable or
 * glideDrawable and clears loading. resumeOrPlay, resume, restart and pause then reuse that
 * drawable or the shared PlayerManager instead of reloading. GifPlayList drives these calls and
 * supplies completeListener, which fires at the end of a single loop.
 */
package com.pelrodex.view.gif;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.player.video.PlayerManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.R;

import app.ui.GlideImageLoader;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TagGifNodeView extends FrameLayout {
    GifImageView gifImageView;
    /**
     * Set by GifFileRequestListener when useGlide is false.
     */
    GifDrawable gifDrawable;
    /**
     * Set by GifDrawableRequestListener when useGlide is true.
     */
    com.bumptech.glide.load.resource.gif.GifDrawable glideDrawable;
    private String url;
    /**
     * Fired at the end of a single loop, or at once for a missing URL or a failed file load.
     * GifPlayList uses it to advance.
     */
    pl.droidsonroids.gif.AnimationListener completeListener;
    /**
     * True from play until a request listener reports back; play ignores calls in between.
     */
    boolean loading;
    private String type;
    private boolean useGlide;
    /**
     * Set only when pause actually stopped a running GIF. It tells resumeOrPlay to continue from
     * the current frame rather than reset.
     */
    private boolean paused;

    private RelativeLayout videoContainer;
    private RelativeLayout coverLayout;
    private ImageView coverImage;
    private FrameLayout clickLayout;

    private Handler handler;
    /**
     * The badge container is created by setImageType and is null until then, so setType must run
     * before pause or any resume method.
     */
    View typeView;
    private TextView typeTextView;
    VideoClickListener callBackListener;
    /**
     * Captured at construction and used as the Glide lifecycle owner and for the destroyed check
     * in play.
     */
    private Activity activity = BaseActivity.currentActivity;

    private long videoDuration = 0;
    private String coverUrl = "";

    public interface VideoClickListener {
        void onVideoClick();
    }

    public TagGifNodeView(Context context) {
        super(context);
        initViews();
    }

    public TagGifNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TagGifNodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Downloads the URL to a file via submit(), with no view target; GifFileRequestListener builds
     * and shows the drawable.
     */
    private void loadGifFile(int size) {
        Glide.with(activity)
                .asFile()
                .load(url)
                .listener(new GifFileRequestListener(this,size))
                .submit();
    }

    private void loadGifDrawable(int size) {
        RequestOptions options = RequestOptions.circleCropTransform();
        options.error(R.drawable.img_placeholder_5dp);
        options.placeholder(R.drawable.img_placeholder_5dp);
        // Glide loads straight into gifImageView, and GifDrawableRequestListener records the
        // drawable it produces.
        Glide.with(activity)
                .asGif()
                .load(url)
                .apply(options)
                .listener(new GifDrawableRequestListener(this,size))
                .into(gifImageView);
    }

    private void initViews() {
        // GifImageView
        gifImageView = new GifImageView(getContext());
        // The GIF view and the cover below fill the frame and stay hidden until setType picks one.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(gifImageView, params);
        gifImageView.setVisibility(GONE);

        // 视频播放
        coverView = View.inflate(getContext(), R.layout.video_item_cover_view, null);
        videoContainer = (RelativeLayout) coverView.findViewById(R.id.rl_video_view);
        coverLayout = (RelativeLayout) coverView.findViewById(R.id.rl_cover);
        coverImage = (ImageView) coverView.findViewById(R.id.img_cover);
        clickLayout = (FrameLayout) coverView.findViewById(R.id.fl_video_click);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(coverView, params1);
        coverView.setVisibility(GONE);

    }

    public void pause() {
        // For video, the cover comes back and the player view is removed, so the next resume finds
        // an empty container and starts the URL again.
        if ("video".equals(type)) {
            coverLayout.setVisibility(VISIBLE);
            typeView.setVisibility(VISIBLE);
            PlayerManager.getInstance().stop();
            videoContainer.removeAllViews();
        } else {
            typeView.setVisibility(VISIBLE);
            if (useGlide) {
                // When nothing was running, the method returns before paused is set, so
                // resumeOrPlay later resets or reloads instead of continuing.
                if (glideDrawable == null || !glideDrawable.isRunning()) {
                    return;
                }
                glideDrawable.stop();
            } else {
                if (gifDrawable == null || !gifDrawable.isPlaying()) {
                    return;
                }
                gifDrawable.pause();
            }
            paused = true;
        }
    }

    public void play(int size) {
        // Size goes on to the request listener, where a value above 1 means a single loop with
        // completion.
        if (loading) {
            return;
        }
        // With no URL there is nothing to show, so completion is reported at once and a play list
        // moves on.
        if (TextUtils.isEmpty(url)) {
            if (completeListener != null) {
                completeListener.onAnimationCompleted(0);
            }
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Activity.isDestroyed exists from API 17, hence the version guard. A finishing
            // activity skips the load and loading stays false.
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        // Set before the request, so a second call returns early until the listener clears it.
        loading = true;
        if (useGlide) {
            loadGifDrawable(size);
        } else {
            loadGifFile(size);
        }
    }

    public void resume() {
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            return;
        }
        paused = false;
        if (gifDrawable == null) {
            // Without a drawable, this loads with size 2, which turns on the single-loop
            // completion.
            play(2);
        } else {
            if (paused) {
                typeView.setVisibility(INVISIBLE);
                gifDrawable.start();
            } else {
                typeView.setVisibility(INVISIBLE);
                gifDrawable.reset();
            }
        }
    }

    public void resumeOrPlay(int size) {
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            return;
        }
        // The old flag is captured before it is cleared, so a GIF stopped by pause continues,
        // while one that simply ended is reset on the non-Glide path or reloaded on the Glide
        // path.
        boolean wasPaused = paused;
        paused = false;
        if ("video".equals(type)) {
            int childCount = videoContainer.getChildCount();
            coverLayout.setVisibility(GONE);
            typeView.setVisibility(INVISIBLE);
            // An empty container means the player was never attached here or pause removed it.
            if (childCount < 1) {
                PlayerManager.getInstance().attachContainer(videoContainer);
                PlayerManager.getInstance().play(url);
            } else {
                PlayerManager.getInstance().resume();
            }
        } else {
            if (useGlide) {
                if (glideDrawable != null) {
                    if (wasPaused) {
                        typeView.setVisibility(INVISIBLE);
                        glideDrawable.start();
                    } else {
                        if(!glideDrawable.isRunning()){
                            play(size);
                        }
                    }
                    // An existing Glide drawable returns here and skips the fallback load below.
                    return;
                }
            } else {
                if (gifDrawable != null) {
                    if (wasPaused) {
                        typeView.setVisibility(INVISIBLE);
                        gifDrawable.start();
                    } else {
                        if (!gifDrawable.isPlaying()) {
                            typeView.setVisibility(INVISIBLE);
                            gifDrawable.reset();
                        }
                    }
                    return;
                }
            }
            // Reached only when no drawable exists yet, which means the first load.
            play(size);
        }
    }

    public void restart() {
        if (!NetworkUtil2.isNetworkAvailable(getContext())) {
            return;
        }
        paused = false;
        // Replays through a new request with size 2, so the loop limit and timer are set up again.
        play(2);
    }

    public void resumeByType() {
        // Called on the next view by GifPlayList's complete listener. The video branch has no
        // network check, and the GIF branch replays from the start rather than continuing.
        if ("video".equals(type)) {
            int childCount = videoContainer.getChildCount();
            coverLayout.setVisibility(GONE);
            typeView.setVisibility(INVISIBLE);
            if (childCount < 1) {
                PlayerManager.getInstance().attachContainer(videoContainer);
                PlayerManager.getInstance().play(url);
            } else {
                PlayerManager.getInstance().resume();
            }
        } else {
            if(useGlide){
                restart();
            }else{
                resume();
            }
        }
    }

    public GifImageView getGifImageView(){
        return gifImageView;
    }

    @Override
    public Handler getHandler() {
        // While the view is detached, super returns null, so a Handler on the calling thread's
        // looper is created once and reused.
        if (super.getHandler() == null) {
            if (handler == null) {
                handler = new Handler();
            }
            return handler;
        }
        return super.getHandler();
    }

    public String getType() {
        return type;
    }

    public void setBackgroundDismiss() {
        if (gifImageView != null) {
            gifImageView.setBackgroundResource(0);
        }
    }

    public void setCallBackListener(VideoClickListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public void setCompleteListener(pl.droidsonroids.gif.AnimationListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setImageType(String type) {
        if (typeTextView == null) {
            // The badge is inflated and added only once; later calls reuse it.
            typeView = View.inflate(getContext(), R.layout.image_type_view, null);
            typeTextView = (TextView) typeView.findViewById(R.id.tv_type);
            addView(typeView);
        }
        if (!TextUtils.isEmpty(type)) {
            typeTextView.setVisibility(VISIBLE);
            // Each of the four known types sets its own label text; an empty or unknown type falls
            // through and hides the text, while typeView stays.
            switch (type) {
                case "gif":
                    typeTextView.setText("GIF");
                    return;
                case "long_image":
                    typeTextView.setText("长图");
                    return;
                case "wide_image":
                    typeTextView.setText("宽图");
                    return;
                case "video":
                    // Reads videoDuration, so setVideoInfo must come before setType for the right
                    // time to show.
                    typeTextView.setText(DateUtils.formatElapsedTime(videoDuration));
                    return;
            }
        }
        typeTextView.setVisibility(INVISIBLE);
    }

    public void setType(String type) {
        this.type = type;
        if ("video".equals(type)) {
            // The video path also loads the cover from coverUrl and routes taps on clickLayout to
            // callBackListener, which is another reason setVideoInfo should run first.
            gifImageView.setVisibility(GONE);
            coverView.setVisibility(VISIBLE);
            GlideImageLoader.getInstance().load(coverImage, coverUrl);
            clickLayout.setVisibility(VISIBLE);
            clickLayout.setOnClickListener(new CoverClickListener(this));
        } else {
            gifImageView.setVisibility(VISIBLE);
            coverView.setVisibility(GONE);
            clickLayout.setVisibility(GONE);
        }
       setImageType(type);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUseGlide(boolean b) {
        useGlide = b;
    }

    /**
     * Root of the inflated video cover layout, assigned in initViews.
     */
    private View coverView;

    public void setVideoInfo(long duration, String cover) {
        videoDuration = duration;
        coverUrl = cover;
    }
}
