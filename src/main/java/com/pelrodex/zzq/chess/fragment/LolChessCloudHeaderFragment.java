/*
 * Header for a chess piece page showing a background picture, logo, name, quality, score, race and
 * occupation labels, attack labels and a comment marquee. When the game alias is "lolchess", it
 * also shows a row of fit-equipment icons. onCreate builds the click listener before onViewCreated
 * attaches it to the score text and the comment-count area. onViewCreated finds the views, binds
 * any detail that is already present, and then requests hot comments. A detail that arrives later
 * goes through onDetailLoaded, which repeats the same binding once headerView exists. detail,
 * itemId, gameAlias, activity and disposables are inherited from ChessHeaderFragment.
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
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.marqueeview.MarqueeView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.net.ZzqNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LolChessCloudHeaderFragment extends ChessHeaderFragment {

    private View headerView;
    private ImageView logoImage;
    private TextView nickText;
    private TextView nameText;
    private TextView qualityText;
    private LinearLayout dynamicFitLayout;
    private TextView labelsText;
    private TextView scoreText;
    private LinearLayout attackLabels;
    MarqueeView commentMarquee;
    ImageView bgImage;
    TextView commentSizeText;
    ImageView hiddenImage;
    private LinearLayout labelImageLayout;

    private LinearLayout fitLayout;

    int counter;

    /**
     * Created in onCreate so it already exists when onViewCreated attaches it; the same instance
     * serves both clickable areas.
     */
    private View.OnClickListener clickListener;

    private void createListener() {
        clickListener = new CloudHeaderClickListener(this);
    }

    /**
     * Requests hot comments for itemId, with "20" and gameAlias as the other arguments. The
     * request runs on the io scheduler and is delivered on the main thread. Nothing is sent when
     * the network is unavailable or itemId is empty. The subscription goes into the inherited
     * disposables container, and results or errors go to the cloud consumers built with this
     * fragment.
     */
    private void loadDetail() {
        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
            return;
        }

        if (TextUtils.isEmpty(this.itemId) || TextUtils.isEmpty(this.itemId)) {
            return;
        }

        disposables.add(ZzqNetHelper.INSTANCE.getChessHotComment(itemId, "20", gameAlias).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                new CloudHotCommentConsumer(this),
                new CloudErrorConsumer(this)));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with the activity's inflater and not attached, so the container only supplies
        // layout params.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.zzq_fragment_lol_chess_header_cloud, container, false);

        return view;
    }

    @Override
    protected void onDetailLoaded() {
        super.onDetailLoaded();

        // A null headerView means onViewCreated has not run yet; the binding then happens there
        // instead, using the detail stored by now.
        if (headerView == null) {
            return;
        }

        bindHeader(logoImage, nickText, qualityText, scoreText);
        readArguments();
        bindFilters(labelImageLayout, labelsText);
        bindLabels(attackLabels);

        // The fit-equipment row is filled only for "lolchess", matching the visibility set on
        // fitLayout in onViewCreated.
        if ("lolchess".equals(gameAlias)) {
            addFitEquipment(dynamicFitLayout, detail.getFit_equipment());
        }
    }

    /**
     * Loads the big picture as a bitmap into the background image with a CloudHeaderImageListener
     * attached, and shows the name, with null shown as empty text.
     */
    private void readArguments() {
        String imgUrl = this.detail.getBig_pic();
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(activity).asBitmap().load(imgUrl).apply(RequestOptions.diskCacheStrategyOf(
                    DiskCacheStrategy.RESOURCE)).listener(new CloudHeaderImageListener(this)).into(bgImage);
        }

        String name = this.detail.getName();
        if (name == null) {
            name = "";
        }

        nameText.setText(name);
    }

    /**
     * Rebuilds the equipment row with one new 20dp square ImageView per entry and a 5dp left
     * margin from the second icon on. A null or empty list returns early and leaves any earlier
     * icons in place.
     */
    protected void addFitEquipment(LinearLayout dynamicFitLayout, List<ChessDetailBean.FitEquipment> fitEquipment) {
        if (fitEquipment == null || fitEquipment.size() == 0) {
            return;
        }

        dynamicFitLayout.removeAllViews();

        int index = 0;
        int margin = ScreenUtil2.dpToPx(5, activity);
        int size = ScreenUtil2.dpToPx(20, activity);

        for (int i = 0; i < fitEquipment.size(); i++) {
            ChessDetailBean.FitEquipment equipment = fitEquipment.get(i);
            ImageView image = new ImageView(activity);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(size, size);

            if (index > 0) {
                params.leftMargin = margin;
            }

            if ("lolchess".equals(gameAlias)) {
                Glide.with(activity).load(equipment.getEquipment_pic()).apply(RequestOptions.diskCacheStrategyOf(
                        DiskCacheStrategy.RESOURCE)).into(image);
            } else {
                Glide.with(activity).load(equipment.getEquipment_pic()).apply(RequestOptions.diskCacheStrategyOf(
                        DiskCacheStrategy.RESOURCE)).apply(RequestOptions.fitCenterTransform()).into(image);
            }

            image.setLayoutParams(params);
            dynamicFitLayout.addView(image);

            index++;
        }
    }

    /**
     * Returns the inflated header, which is null until onViewCreated has run.
     */
    @Override
    public View initPresenter() {
        return headerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        commentMarquee = view.findViewById(R.id.chess_marquee_comment);
        commentSizeText = view.findViewById(R.id.chess_comment_size);
        attackLabels = view.findViewById(R.id.chess_attack_labels);
        dynamicFitLayout = view.findViewById(R.id.layout_dynamic_fit);
        labelImageLayout = view.findViewById(R.id.chess_label_image_layout);
        fitLayout = view.findViewById(R.id.layout_fit);

        // Visibility of the fit-equipment section is decided once here from gameAlias.
        fitLayout.setVisibility("lolchess".equals(gameAlias) ? View.VISIBLE : View.GONE);

        scoreText = view.findViewById(R.id.chess_value_score);
        hiddenImage = view.findViewById(R.id.chess_image);
        // The chess_image view is always hidden in this header variant.
        hiddenImage.setVisibility(View.GONE);
        bgImage = view.findViewById(R.id.chess_bg_image);
        logoImage = view.findViewById(R.id.chess_logo);
        nickText = view.findViewById(R.id.chess_nick_name);
        nameText = view.findViewById(R.id.chess_name);
        qualityText = view.findViewById(R.id.chess_quality);
        labelsText = view.findViewById(R.id.chess_name_labels);

        scoreText.setOnClickListener(clickListener);
        view.findViewById(R.id.chess_comment_count_layout).setOnClickListener(
                clickListener);

        // headerView is set only after every lookup, so an onDetailLoaded call never binds into
        // unfound views. A detail already held at this point is bound right away.
        headerView = view;
        if (detail != null) {
            bindHeader(logoImage, nickText, qualityText, scoreText);
            readArguments();
            bindFilters(labelImageLayout, labelsText);
            bindLabels(attackLabels);
        }

        if ("lolchess".equals(gameAlias)) {
            // Passes null when no detail exists yet; addFitEquipment then returns without changing
            // the row.
            addFitEquipment(dynamicFitLayout, detail != null ? detail.getFit_equipment() : null);
        }

        // The comment request is made last, after all views have been found and bound.
        loadDetail();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createListener();
    }
}
