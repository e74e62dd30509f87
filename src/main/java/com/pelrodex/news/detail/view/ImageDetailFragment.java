/*
 * Shows one image full screen. newInstance packs the URL into the arguments, and onCreateView
 * inflates the layout, reads the URL back and sets up the view before returning it. Setup adds a
 * pre-draw listener for the transition, subscribes to download progress for the URL and starts a
 * Glide load with full disk caching. It also schedules a delayed update and makes a tap on the
 * image close the screen. loadImage can be called again later; it returns early when the fragment
 * is detached.
 */
package com.pelrodex.news.detail.view;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.news.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.pelrodex.view.glidetransform.ProgressInterceptor;

public class ImageDetailFragment extends BaseFragment {
    private View rootView;
    String imgUrl;
    ProgressImageView imageView;

    public static ImageDetailFragment newInstance(String url, int position, int mStartingPosition) {
        Bundle args = new Bundle();
        args.putString("imgUrl", url);
        args.putInt("mPosition", position);
        args.putInt("mStartingPosition", mStartingPosition);
        ImageDetailFragment f = new ImageDetailFragment();
        f.setArguments(args);
        return f;
    }


    private void getBundleData() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // With no arguments imgUrl stays null; with arguments but no key it becomes an empty
            // string.
            imgUrl = bundle.getString("imgUrl", "");
        }
    }

    private void initViews() {
        imageView = (ProgressImageView) rootView.findViewById(R.id.imageView);
        setupTransition();

        // The indicator starts at 1 before any download progress arrives.
        imageView.setProgress(1);

        // Progress is keyed by imgUrl, so the URL must already be read. Each update is posted to
        // the UI thread of BaseActivity.currentActivity before the view is touched.
        ProgressInterceptor.addListener(imgUrl, progress -> {
            BaseActivity.currentActivity.runOnUiThread(() -> {
                imageView.setProgress(progress);

            });
        });
        loadImage();
        //延时处理
        imageView.getImageView().postDelayed(new DelayedFragmentUpdater(this), 500);
        imageView.getImageView().setOnClickListener(new ImageDetailCloseClickListener(this));
    }

    final void loadImage() {
        try {
            // Skipped when detached. Any exception while building or starting the request is
            // printed and ignored.
            if (isDetached()) {
                return;
            }
            RequestOptions options = new RequestOptions();
            RequestBuilder<Drawable> drawableTypeRequestBuilder = Glide.with(this).load(imgUrl).apply(options).listener(new ImageDetailGlideListener(this));
            drawableTypeRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            drawableTypeRequestBuilder.into(imageView.getImageView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动画效果
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupTransition() {
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnPreDrawListener(new FragmentPreDrawListener(this));
    }

    public View getImageView() {
        return imageView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root.
        rootView = inflater.inflate(R.layout.news_fragment_image_detail, null);
        // The URL must be read first, because initViews registers the progress listener and starts
        // the load with it.
        getBundleData();
        initViews();
        return rootView;
    }

}
