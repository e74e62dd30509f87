/*
 * Header fragment for one chess item. It binds the base class's header, name, filters and labels
 * from the detail and loads the large picture as the background. For the lolchess alias it also
 * adds equipment icons, and it fetches hot comments into a count and a marquee. Detail may arrive
 * before or after the views exist: onViewCreated binds it if already set, and onDetailLoaded binds
 * it once rootView is non-null. Click, image and comment callbacks are separate classes that write
 * back into the package-visible fields.
 */
package com.pelrodex.zzq.chess.fragment;

import android.graphics.Bitmap;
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
import com.bumptech.glide.request.RequestListener;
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

public class LolChessHeaderFragment extends ChessHeaderFragment {

    /**
     * Created in onCreate, which runs before onViewCreated, so it exists when attached to the
     * score and comment views.
     */
    private View.OnClickListener clickListener;

    private LinearLayout labelImageLayout;
    private LinearLayout attackLabelsLayout;
    private LinearLayout dynamicFitLayout;
    private LinearLayout fitLayout;
    private TextView valueScoreView;
    private ImageView logoImage;
    ImageView chessImage;
    private TextView nickNameView;
    private TextView qualityView;
    private TextView nameView;
    private TextView nameLabelsView;
    /**
     * Receives the bitmap from LolChessImageListener rather than straight from Glide.
     */
    ImageView bgImage;

    /**
     * Written by LolChessHotCommentConsumer on the main thread; totalSize holds the fetched
     * comment count and is passed on when the comment screen opens.
     */
    TextView commentSizeView;
    MarqueeView commentMarquee;
    int totalSize;

    /**
     * Non-null only after onViewCreated; onDetailLoaded uses it to tell whether the views exist
     * yet.
     */
    private View rootView;

    private void createListener() {
        clickListener = new LolChessClickListener(this);
    }

    /**
     * Without network this returns quietly, and count and marquee keep their layout defaults. The
     * request runs on the io scheduler and is observed on the main thread because its consumers
     * touch views. It is kept in the base class's disposables.
     */
    private void loadDetail() {

        if (!NetworkUtil2.isNetworkAvailable(getActivity())) {
            return;
        }

        if (!TextUtils.isEmpty(itemId) && !TextUtils.isEmpty(itemId)) {
            disposables.add(ZzqNetHelper.INSTANCE.getChessHotComment(itemId, "20", gameAlias)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LolChessHotCommentConsumer(this), new LolChessErrorConsumer(this))
            );
        }

    }

    /**
     * Loads big_pic as a bitmap so LolChessImageListener can place it or, on failure, reveal
     * chessImage. A null name is shown as empty text. Requires detail to be non-null.
     */
    private void readArguments() {
        String url = detail.getBig_pic();
        if (!TextUtils.isEmpty(url)) {
            RequestListener<Bitmap> listener = new LolChessImageListener(this);

            Glide.with(activity).asBitmap().load(url)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .listener(listener)
                    .into(bgImage);
        }
        String value = detail.getName();
        if (value == null) {
            value = "";
        }
        nameView.setText(value);
    }

    /**
     * Replaces the layout's children with one 20dp square icon per equipment, with a 5dp left gap
     * before every icon after the first. For example, three items take 20 + 25 + 25 = 70dp. A null
     * or empty list returns before removeAllViews, so earlier icons stay.
     */
    protected void addEquipmentIcons(LinearLayout layout, List<ChessDetailBean.FitEquipment> fitEquipmentList) {
        if (fitEquipmentList == null || fitEquipmentList.size() == 0) {
            return;
        }
        layout.removeAllViews();
        int dp5 = ScreenUtil2.dpToPx(5f, activity);
        int dp20 = ScreenUtil2.dpToPx(20f, activity);
        int i = 0;
        for (int index = 0; index < fitEquipmentList.size(); ++index) {
            ChessDetailBean.FitEquipment object = fitEquipmentList.get(index);

            ImageView imageView = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp20, dp20);
            if (i > 0) {
                params.leftMargin = dp5;
            }
            // Only aliases other than lolchess add fitCenter scaling to each icon.
            if ("lolchess".equals(gameAlias)) {
                Glide.with(activity).load(object.getEquipment_pic())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                        .into(imageView);
            } else {
                Glide.with(activity).load(object.getEquipment_pic())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                        .apply(RequestOptions.fitCenterTransform())
                        .into(imageView);
            }
            imageView.setLayoutParams(params);
            layout.addView(imageView);
            i++;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(activity).inflate(R.layout.zzq_fragment_lol_chess_header, null, false);
    }

    @Override
    public View initPresenter() {
        // Null until onViewCreated has run.
        return this.rootView;
    }

    @Override
    protected void onDetailLoaded() {
        super.onDetailLoaded();

        // With no view there is nothing to bind yet; onViewCreated does the same binding when
        // detail is already set.
        if (rootView == null) {
            return;
        }

        bindHeader(logoImage, nickNameView, qualityView, valueScoreView);
        readArguments();
        bindFilters(labelImageLayout, nameLabelsView);
        bindLabels(attackLabelsLayout);
        if ("lolchess".equals(gameAlias)) {
            addEquipmentIcons(dynamicFitLayout, detail.getFit_equipment());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createListener();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentMarquee = view.findViewById(R.id.chess_marquee_comment);
        commentSizeView = view.findViewById(R.id.chess_comment_size);

        attackLabelsLayout = view.findViewById(R.id.chess_attack_labels);
        dynamicFitLayout = view.findViewById(R.id.layout_dynamic_fit);
        labelImageLayout = view.findViewById(R.id.chess_label_image_layout);
        fitLayout = view.findViewById(R.id.layout_fit);
        // The fit section shows only for lolchess, the one alias that gets equipment icons.
        fitLayout.setVisibility(("lolchess".equals(gameAlias)) ? View.VISIBLE : View.GONE);
        valueScoreView = view.findViewById(R.id.chess_value_score);
        chessImage = view.findViewById(R.id.chess_image);
        // Starts hidden; LolChessImageListener shows it if the background fails to load.
        chessImage.setVisibility(View.GONE);
        bgImage = view.findViewById(R.id.chess_bg_image);
        logoImage = view.findViewById(R.id.chess_logo);
        nickNameView = view.findViewById(R.id.chess_nick_name);
        nameView = view.findViewById(R.id.chess_name);
        qualityView = view.findViewById(R.id.chess_quality);
        nameLabelsView = view.findViewById(R.id.chess_name_labels);
        valueScoreView.setOnClickListener(clickListener);
        view.findViewById(R.id.chess_comment_count_layout).setOnClickListener(clickListener);
        // Assigned after every lookup, so onDetailLoaded sees rootView only once all view fields
        // are set.
        this.rootView = view;
        bindHeader(logoImage, nickNameView, qualityView, valueScoreView);
        if (detail != null) {
            readArguments();
            bindFilters(labelImageLayout, nameLabelsView);
            bindLabels(attackLabelsLayout);
        }
        if ("lolchess".equals(gameAlias)) {
            // With no detail this passes null, which addEquipmentIcons treats as nothing to show.
            addEquipmentIcons(dynamicFitLayout, detail == null ? null : detail.getFit_equipment());
        }

        // The comment fetch comes last, after commentSizeView and commentMarquee are assigned for
        // its consumer.
        loadDetail();
    }

}
