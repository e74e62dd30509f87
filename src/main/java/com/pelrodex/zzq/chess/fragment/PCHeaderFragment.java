/*
 * Header fragment for the PC layout. It binds the shared header, filters and labels from the chess
 * detail and loads the detail's background picture. The score view is the only clickable item.
 * Detail can come before or after view creation: onViewCreated binds it if already set, and
 * onDetailLoaded binds it once rootView exists.
 */
package com.pelrodex.zzq.chess.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.zzq.R;

public class PCHeaderFragment extends ChessHeaderFragment {

    /**
     * Made in onCreate so it exists before onViewCreated attaches it to the score view.
     */
    private View.OnClickListener clickListener;

    private LinearLayout labelImageLayout;
    private LinearLayout attackLabelsLayout;
    private TextView valueScoreView;
    private ImageView logoImage;
    private ImageView bgImage;
    private TextView nickNameView;
    private TextView qualityView;
    private TextView nameLabelsView;

    /**
     * Set at the end of onViewCreated; null means the views are not looked up yet.
     */
    private View rootView;

    private void createListener() {
        clickListener = new PCHeaderClickListener(this);
    }

    /**
     * Uses background_pic rather than big_pic and sets no name, since this fragment keeps no name
     * view. An empty url loads nothing. Requires detail to be non-null.
     */
    private void loadDetail() {
        String url = detail.getBackground_pic();
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity).load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .into(bgImage);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(activity).inflate(R.layout.zzq_fragment_pc_header, null, false);
    }

    @Override
    public View initPresenter() {
        return this.rootView;
    }

    @Override
    protected void onDetailLoaded() {
        super.onDetailLoaded();

        // With no view there is nothing to bind yet; onViewCreated repeats this binding when
        // detail is already present.
        if (rootView == null) {
            return;
        }

        bindHeader(logoImage, nickNameView, qualityView, valueScoreView);
        loadDetail();
        bindFilters(labelImageLayout, nameLabelsView);
        bindLabels(attackLabelsLayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attackLabelsLayout = view.findViewById(R.id.chess_attack_labels);
        labelImageLayout = view.findViewById(R.id.chess_label_image_layout);
        valueScoreView = view.findViewById(R.id.chess_value_score);
        bgImage = view.findViewById(R.id.chess_bg_image);
        logoImage = view.findViewById(R.id.chess_logo);
        nickNameView = view.findViewById(R.id.chess_nick_name);
        qualityView = view.findViewById(R.id.chess_quality);
        nameLabelsView = view.findViewById(R.id.chess_name_labels);
        valueScoreView.setOnClickListener(clickListener);
        // Assigned after every lookup, so onDetailLoaded never binds into unassigned fields.
        this.rootView = view;
        // Header binding runs even without detail; background, filters and labels wait for it.
        bindHeader(logoImage, nickNameView, qualityView, valueScoreView);
        if (detail != null) {
            loadDetail();
            bindFilters(labelImageLayout, nameLabelsView);
            bindLabels(attackLabelsLayout);
        }
    }
}
