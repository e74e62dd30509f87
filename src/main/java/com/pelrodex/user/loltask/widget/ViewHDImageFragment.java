/*
 * One page of a full-size image viewer. It shows a thumbnail in thumbView while the full image
 * file is found in, or downloaded to, StoragePaths.imageCacheDir, then shows that file in a
 * ScaleImageView. setUserVisibleHint starts the work for the page that becomes visible, and either
 * a cache hit or onFileSaved marks the page preloaded. tryShowImage shows the file only once it is
 * preloaded and the view is created, and only once per view. The static sFileCache maps page
 * positions to files for all pages and is read through getCachedFile. On Lollipop and later,
 * either thumbView or scaleImage carries the position's shared-element transition name.
 */
package com.pelrodex.user.loltask.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.Logger;
import com.pelrodex.user.R;
import com.pelrodex.user.loltask.widget.permission.PermissionUtils;
import com.pelrodex.user.loltask.widget.zoomimage.ScaleImageView;
import com.pelrodex.user.network.DataSaver;

import common.storage.StoragePaths;

import java.io.File;

public class ViewHDImageFragment extends Fragment {

    /**
     * Created on the first visible page; preloaded only turns true after an entry is put in it, so
     * tryShowImage can read it.
     */
    private static SparseArray<File> sFileCache;
    private String thumbUrl;
    private String thumbPreloadUrl;
    /**
     * Set by the first showFile call of each view so a later call cannot replace the image; reset
     * in onCreateView.
     */
    private boolean fileApplied;
    private ScaleImageView scaleImage;
    ImageView thumbView;
    private TextView reloadText;
    private int pos;
    /**
     * preloaded means the file is ready, viewCreated that onViewCreated has run, loaded that
     * tryShowImage has already shown the file for this view.
     */
    private boolean preloaded = false;
    private boolean viewCreated = false;
    private boolean loaded = false;
    @Nullable
    private HdImageListener listener;
    private int startPos;
    String url;

    private Handler handler = new Handler();

    /**
     * Options for the thumbnail loads, cached in memory and on disk.
     */
    public static final com.nostra13.universalimageloader.core.DisplayImageOptions HD_DISPLAY_OPTIONS;

    static {
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        HD_DISPLAY_OPTIONS = builder.build();
    }

    /**
     * Implemented by the host activity, which onAttach picks up as listener.
     */
    public interface HdImageListener {

        void onPositionChanged(int from, int to);

        void onHdLoaded();
    }

    /**
     * fromPos is the page the viewer opened at; thumbnail sizes below 1 leave the layout's size;
     * when transitionFinished is true, onCreateView hands the start to an EnterTransitionListener
     * instead of calling tryShowImage.
     */
    public static ViewHDImageFragment newInstance(String url, String thumbUrl,
                                                  String thumbUrlForPreload, int pos, int fromPos, int thumbWidth, int thumbHeight,
                                                  boolean transitionFinished) {
        ViewHDImageFragment f = new ViewHDImageFragment();
        Bundle b = new Bundle();
        b.putString("key_url", url);
        b.putString("key_thumb", thumbUrl);
        b.putString("key_thumb_for_preload", thumbUrlForPreload);
        b.putInt("key_pos", pos);
        b.putInt("key_start_pos", fromPos);
        b.putInt("width", thumbWidth);
        b.putInt("height", thumbHeight);
        b.putBoolean("key_transition_enabled", transitionFinished);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reset on every view creation, since the fragment can get a new view and must show the
        // file again.
        viewCreated = false;
        loaded = false;
        fileApplied = false;
        Bundle args = getArguments();
        url = args.getString("key_url");
        pos = args.getInt("key_pos", 0);
        startPos = args.getInt("key_start_pos", 0);
        int thumbWidth = args.getInt("width");
        int thumbHeight = args.getInt("height");
        View root = inflater.inflate(R.layout.fragment_image, container, false);
        scaleImage = (ScaleImageView) root.findViewById(R.id.imageView);
        scaleImage.setHandleEventBeforeReady(true);
        thumbView = (ImageView) root.findViewById(R.id.hd_image_thumb);
        thumbView.setVisibility(View.VISIBLE);
        if (thumbWidth > 0 && thumbHeight > 0) {
            ViewGroup.LayoutParams params = thumbView.getLayoutParams();
            params.width = thumbWidth;
            params.height = thumbHeight;
            thumbView.setLayoutParams(params);
        }
        reloadText = (TextView) root.findViewById(R.id.hd_tv_tap2reload);
        reloadText.setOnClickListener(new HdFileClickListener(this));
        thumbUrl = getArguments().getString("key_thumb");
        thumbPreloadUrl = getArguments().getString("key_thumb_for_preload");
        thumbView.setOnClickListener(new FragmentClickNoop(this));
        if (BuildUtil.isLollipopOrLater()) {
            // Without a thumbnail URL the HD view itself carries the transition name.
            View sharedView = TextUtils.isEmpty(thumbUrl) ? scaleImage : thumbView;
            sharedView.setTransitionName(getTransitionName(getActivity(), pos));
            Transition trans = getActivity().getWindow().getSharedElementEnterTransition();
            if (getArguments().getBoolean("key_transition_enabled")) {
                trans.addListener(new EnterTransitionListener(this));
            } else {
                // viewCreated is still false here, so this call shows nothing; onViewCreated calls
                // it again.
                tryShowImage();
            }
        } else {
            tryShowImage();
        }
        scaleImage.setOnClickListener(new FinishActivityClickListener(this));

        if (!TextUtils.isEmpty(thumbUrl)) {
            boolean isTransitionEnabled = getArguments().getBoolean("key_transition_enabled");
            // With the data saver on and no transition, no thumbnail is fetched: the placeholder
            // stays and the pre-draw hook is set.
            if (DataSaver.isSaveNetworkEnabled(true) && !isTransitionEnabled) {
                thumbView.setImageResource(R.drawable.img_placeholder_large);
                registerPreDraw();
            } else {
                if (!isTransitionEnabled) {
                    thumbView.setImageResource(R.drawable.img_placeholder_large);
                }
                // Progress goes to loadListener, an HdTransitionCallback.
                ImageLoader
                        .getInstance().displayImage(thumbUrl, thumbView, HD_DISPLAY_OPTIONS, loadListener);
            }
        } else {
            registerPreDraw();
            // INVISIBLE hides the thumbnail but keeps its space in the layout.
            thumbView.setVisibility(View.INVISIBLE);
        }
        // Pages other than the start page show an existing cache file at once, without waiting for
        // visibility.
        if (pos != startPos) {
            File cachedFile = getCacheFile(url);
            if (cachedFile != null && cachedFile.exists() && cachedFile.canRead()) {
                showFile(cachedFile);
            }
        }
        return root;
    }

    /**
     * Assigned at construction, before onCreateView passes it to displayImage.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadListener = new HdTransitionCallback(this);

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The listener is set only when the activity implements HdImageListener, and onDetach
        // clears it.
        if (context instanceof HdImageListener) {
            listener = (HdImageListener) context;
        }
    }

    public static String getTransitionName(Context mContext, int i) {
        // The name formats the position into a string resource, so the host's view for the same
        // position must use the same name to pair up.
        return mContext.getString(R.string.transition_view_hd, i);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        tryShowImage();
    }

    final void tryShowImage() {
        // After the first pass, loaded blocks repeats until onCreateView resets it. The listener
        // hears onHdLoaded before the file is applied, and HideViewRunnable runs later on the
        // handler.
        if (preloaded && viewCreated && !loaded) {
            loaded = true;
            if (listener != null) {
                listener.onHdLoaded();
            }
            handler.post(new HideViewRunnable(this));
            showFile(sFileCache.get(pos));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            return;
        }
        // Arguments are read again because this can run before onCreateView has set these fields.
        url = getArguments().getString("key_url");
        pos = getArguments().getInt("key_pos", 0);
        startPos = getArguments().getInt("key_start_pos", 0);
        thumbUrl = getArguments().getString("key_thumb", null);
        thumbPreloadUrl = getArguments().getString("key_thumb_for_preload", null);
        if (sFileCache == null) {
            sFileCache = new SparseArray<File>();
        }
        preloaded = false;
        Logger.debug("ViewHDImageFragment", "preload1 thumbUrlForPreload=" + thumbPreloadUrl);
        // Glide fetches the preload thumbnail into its cache; the result is not used here.
        com.bumptech.glide.Glide.with(BaseApplication.appContext).load(thumbPreloadUrl).submit();
        File cache = getCacheFile(url);
        // A readable cache file counts as preloaded at once; otherwise the same file path is
        // handed to the download.
        if (cache != null && cache.exists() && cache.canRead()) {
            sFileCache.put(pos, cache);
            preloaded = true;
            tryShowImage();
        } else {
            downloadFile(cache);
        }
    }

    private void downloadFile(File file) {
        // Asks from the top activity rather than this fragment's host; the callback holds the
        // target file.
        PermissionUtils.requestStoragePermissions(BaseActivity.getTopActivity(), new SaveImagePermissionCallback(this, file), "下载文件需请求存储权限");
    }

    /**
     * The HD file is downloaded into its cache file: the page counts as preloaded and shows it.
     */
    final void onFileSaved(File file) {
        sFileCache.put(pos, file);
        preloaded = true;
        tryShowImage();
    }

    final void onFileReady(File file) {
        // Tells the host the page position as onPositionChanged(0, pos), gives thumbView a new
        // click handler and starts the download into file.
        if (listener != null) {
            listener.onPositionChanged(0, pos);
        }
        thumbView.setOnClickListener(new HdImageClickListener(this));
        downloadFile(file);
    }

    private void registerPreDraw() {
        // Only the start page registers a pre-draw hook, on Lollipop and later.
        if (BuildUtil.isLollipopOrLater() && pos == startPos) {
            thumbView.getViewTreeObserver().addOnPreDrawListener(new PostponedTransitionListener(this));
        }
    }

    private void showFile(@NonNull File file) {
        // Only the first call per view applies a file, and it also records that file for the
        // position when sFileCache exists.
        if (!fileApplied) {
            fileApplied = true;
            if (file != null) {
                scaleImage.setImageUri(file.getAbsolutePath());
            }
            if (sFileCache != null) {
                sFileCache.put(pos, file);
            }
        }
    }

    @Nullable
    public View getSharedElement() {
        View decor = getActivity().getWindow().getDecorView();
        // Returns scaleImage when any part of it is visible, after moving the transition name from
        // thumbView to it; otherwise null and the names stay.
        View sharedView = isViewVisible(decor, scaleImage) ? scaleImage : null;
        if (BuildUtil.isLollipopOrLater() && sharedView != null) {
            thumbView.setTransitionName(null);
            scaleImage.setTransitionName(getTransitionName(getActivity(), pos));
        }
        return sharedView;
    }

    private static boolean isViewVisible(@NonNull View parent, @NonNull View view) {
        // True when any part of view is visible on screen.
        Rect rect = new Rect();
        parent.getHitRect(rect);
        return view.getLocalVisibleRect(rect);
    }

    public static void clearCache() {
        // Forgets all positions; the files on disk stay.
        if (sFileCache != null) {
            sFileCache.clear();
        }
    }

    public static File getCachedFile(int pos) {
        // Null until the first page has become visible, or for a position with no file.
        if (sFileCache == null) {
            return null;
        }
        return sFileCache.get(pos);
    }

    public static File getCacheFile(String url) {
        // The file sits in imageCacheDir under the name buildNewFileName gives for url; it need
        // not exist yet.
        String fileName = FileUtils.buildNewFileName(url);
        return new File(StoragePaths.imageCacheDir, fileName);
    }
}
