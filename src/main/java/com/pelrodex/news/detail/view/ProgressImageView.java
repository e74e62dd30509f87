/*
 * Image view with a built-in download progress ring. A zoomable PhotoView fills the layout, and a
 * 40dp circular progress bar sits centered over it. The ring starts hidden, becomes visible on a
 * setProgress call and stays until hideProgress. Callers load images into the view returned by
 * getImageView.
 */
package com.pelrodex.news.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.view.widget.CircleProgressBar;

public class ProgressImageView extends RelativeLayout {

    private CircleProgressBar progressBar;

    private PhotoView photoView;

    public ProgressImageView(Context context) {
        super(context);
        initView(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so both children exist however the view is created or
     * inflated.
     */
    private void initView(Context context) {
        photoView = new PhotoView(context);
        // Limits pinch zoom to six times the base scale.
        photoView.setMaximumScale(6f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoView.setLayoutParams(layoutParams);
        // The photo view is added first, so the progress bar added after it draws on top.
        addView(photoView);

        progressBar = new CircleProgressBar(context);
        progressBar.setTrackColor(R.color.white);
        progressBar.setProgressColor(Color.parseColor("#80ffffff"));
        progressBar.setProgressStrokeWidth(ScreenUtil2.dpToPx(5f, context));
        // With a maximum of 100, setProgress takes a percentage; for example, 45 fills 45% of the
        // ring.
        progressBar.setMaxProgress(100);
        progressBar.setProgress(0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                ScreenUtil2.dpToPx(40f, context),
                ScreenUtil2.dpToPx(40f, context));
        layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The ring stays hidden until the first setProgress call.
        progressBar.setVisibility(GONE);
        progressBar.setLayoutParams(layoutParams1);
        addView(progressBar);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }

    public PhotoView getImageView() {
        return photoView;
    }

    /**
     * Each update also makes the ring visible, so a progress call that arrives after hideProgress
     * shows it again.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(VISIBLE);
    }
}
