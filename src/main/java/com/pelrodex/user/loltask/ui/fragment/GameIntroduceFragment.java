/*
 * Shows a game's description and a horizontal strip of its screenshots. onCreate reads the
 * "pic_list" URLs and the "game_desc" text from the arguments bundle. onCreateView inflates the
 * layout and builds one image item per URL. Each item loads its image through GlideImageLoader and
 * gets an IntroPicClickListener with its index. On a tap, the listener passes the URL list and
 * that index to whatever PicClickCallback the host has set.
 */
package com.pelrodex.user.loltask.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.pelrodex.base.util.Logger;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.UrlsBean;

import java.util.ArrayList;

public class GameIntroduceFragment extends Fragment {
    private TextView descView;
    private TextView screenTitle;
    private LinearLayout picsLayout;
    private HorizontalScrollView scrollView;
    /**
     * Read when a tap happens, not when items are built, so the host can set it before or after
     * the views exist.
     */
    PicClickCallback picClickListener;
    /**
     * Filled by loadArguments. IntroPicClickListener passes this same list to the callback.
     */
    ArrayList<String> picUrls;
    private String gameDesc;
    public static final DisplayImageOptions imageOptions;
    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        imageOptions = builder.build();
    }
    public GameIntroduceFragment() {
    }

    public void initViews(View view){
        descView = (TextView) view.findViewById(R.id.desc);
        screenTitle = (TextView) view.findViewById(R.id.screen_title);
        picsLayout = (LinearLayout) view.findViewById(R.id.pics_layout);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        ArrayList<UrlsBean> picUrls = new ArrayList<>();
        // The screenshot heading is hidden when there are no URLs. A null list still goes on to
        // the loop below.
        if (this.picUrls == null || this.picUrls.size() == 0) {
            screenTitle.setVisibility(View.GONE);
        }
        // When picUrls is null, its size() call throws inside this try. The catch logs, and the
        // description is still set after it.
        try {
            for (int i = 0; i < this.picUrls.size(); i++) {
                // Each screenshot gets its own inflated item and a listener bound to its index.
                // For example, the third URL reports index 2 when tapped.
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.task_pic_items_intro, null, false);
                ImageView imageView = (ImageView) view1.findViewById(R.id.pic);
                String url = this.picUrls.get(i);
                GlideImageLoader.getInstance().load(imageView, url);

                view1.setTag(i);
                view1.setOnClickListener(new IntroPicClickListener(this, i));

                UrlsBean bean = new UrlsBean();
                bean.setUrl(url);
                picUrls.add(bean);

                picsLayout.addView(view1);
            }
        } catch (Exception e)
        {
            Logger.log("");
        }

        // Runs after the image loop, so a failure while building images does not stop the
        // description from showing.
        descView.setText(gameDesc);
    }

    public void setPicClickListener(PicClickCallback picClickListener) {
        this.picClickListener = picClickListener;
    }
    /**
     * Needs an arguments bundle. Without one, getArguments() returns null and this method throws
     * during onCreate.
     */
    public void loadArguments() {
        Bundle args = getArguments();
        picUrls = args.getStringArrayList("pic_list");
        gameDesc = getArguments().getString("game_desc");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate, so picUrls and gameDesc are ready by the time
        // onCreateView calls initViews.
        this.loadArguments();
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_introduce, null, false);
        initViews(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
