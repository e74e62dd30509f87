/*
 * Base for chess detail screens. onCreate reads the arguments, then requests the chess detail
 * through ZzqNetHelper, with results going to HeaderDataConsumer and errors to
 * ChessHeaderErrorConsumer. Subclasses supply their view through initPresenter and fill it by
 * passing their own widgets to bindHeader, bindLabels and bindFilters, which all read the shared
 * detail field. A lazily built popup explains the score. onDestroy closes that popup if it is open
 * and disposes every pending request.
 */
package com.pelrodex.zzq.chess.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessFilterInfo;
import com.pelrodex.zzq.net.ZzqNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public abstract class ChessHeaderFragment extends BaseFragment {

    /**
     * Built on the first showScoreExplain call and reused after that.
     */
    private PopupWindow explainPopup;

    protected CompositeDisposable disposables;
    /**
     * May arrive already filled from the "param_data" argument; bindHeader returns without changes
     * while it is null.
     */
    protected ChessDetailBean detail;
    protected String chessId;
    protected String title;
    protected String itemId;
    protected String gameAlias;

    private void loadDetail() {
        // Skips the request silently when offline or when no chess id was passed, leaving detail
        // as it was read from the arguments.
        if (!NetworkUtil2.isNetworkAvailable(activity)) {
            return;
        }
        if (TextUtils.isEmpty(chessId)) {
            return;
        }

        // The last argument is "v2" only for the "lolchess" alias and "v1" for every other alias,
        // including the "autochess" default.
        String type = "v1";
        if ("lolchess".equals(gameAlias)) {
            type = "v2";
        }

        disposables.add(ZzqNetHelper.INSTANCE.getChessDetail(gameAlias, "0", chessId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HeaderDataConsumer(this),
                        new ChessHeaderErrorConsumer(this)));
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void onDetailLoaded() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The disposable container must exist before loadDetail adds its subscription.
        // readArguments must run before loadDetail because loadDetail depends on chessId and
        // gameAlias.
        disposables = new CompositeDisposable();
        readArguments();
        loadDetail();
    }

    @Override
    public void onDestroy() {
        // Dismisses the popup if it is still showing, so its window does not outlive the fragment.
        if (null != explainPopup && explainPopup.isShowing()) {
            explainPopup.dismiss();
        }

        disposables.dispose();
        super.onDestroy();
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // With no arguments this returns before the "autochess" default is applied, so gameAlias
        // stays null. loadDetail then returns anyway, because chessId is empty.
        if (bundle == null) {
            return;
        }

        detail = (ChessDetailBean) bundle.getSerializable("param_data");
        title = bundle.getString("param_name");
        chessId = bundle.getString("chess_id");
        itemId = bundle.getString("item_id");

        gameAlias = bundle.getString("game_alias");
        if (TextUtils.isEmpty(gameAlias)) {
            gameAlias = "autochess";
        }
    }

    protected void showScoreExplain(View anchor) {
        // The popup is configured only once; later calls just show it again below the given
        // anchor.
        if (explainPopup == null) {
            int width = ScreenUtil2.dpToPx(235f, activity);

            explainPopup = new PopupWindow(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);

            View content = inflater.inflate(R.layout.zzq_popup_score_explain, null, false);
            explainPopup.setContentView(content);

            explainPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            explainPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with the transparent background drawable set below, this lets a touch
            // outside the popup dismiss it.
            explainPopup.setOutsideTouchable(true);

            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            explainPopup.setBackgroundDrawable(dw);
        }
        explainPopup.showAsDropDown(anchor);
    }

    public abstract View initPresenter();

    protected void bindHeader(ImageView imageGoods, TextView textName, TextView textQuality, TextView textScore) {
        if (detail == null) {
            return;
        }

        imageGoods.setOnClickListener(new ImageClickListener(this));

        String cartoon_pic = detail.getCartoon_pic();
        if (!TextUtils.isEmpty(cartoon_pic)) {
            // The image is loaded only when a picture URL exists; otherwise the image view keeps
            // whatever it showed before.
            Glide.with(activity).load(cartoon_pic)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .apply(RequestOptions.placeholderOf(R.drawable.img_placeholder_large))
                .into(imageGoods);
        }

        String name = detail.getNickname();
        if (name == null) {
            name = "";
        }
        textName.setText(name);

        String quality = detail.getQuality();
        String quality_color = detail.getQuality_color();
        if (quality == null) {
            quality = "";
        }
        textQuality.setText(quality);

        // A value of 0 means no usable colour. An empty value, or one that Color.parseColor
        // rejects, leaves it at 0, and so does a colour that parses to 0, such as "#00000000". In
        // each of these cases textQuality keeps its existing background.
        int colorInt = 0;
        if (!TextUtils.isEmpty(quality_color)) {
            try {
                colorInt = Color.parseColor(quality_color);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (colorInt != 0) {
            GradientDrawable gd = new GradientDrawable();  //创建drawable
            gd.setColor(colorInt);
            gd.setCornerRadius(ScreenUtil2.dpToPx(10f, activity));
            textQuality.setBackgroundDrawable(gd);
        }

        String score = detail.getScore_average();
        if (score == null) {
            score = "";
        }
        // The score, or an empty string when it is missing, is passed as the single argument to
        // the format held in the zzq_chess_score string resource.
        String scored = String.format(getResources().getString(R.string.zzq_chess_score), score);
        textScore.setText(scored);
    }

    protected void bindLabels(LinearLayout labelContainer) {
        // Labels arrive as one comma-separated string. For example, "a,b,c" gives three 22dp-high
        // label views: the first has no left margin and the other two sit 10dp after the previous
        // one.
        String rule = detail.getLabel();
        // An empty label string returns before removeAllViews, so views added by an earlier call
        // stay in place.
        if (TextUtils.isEmpty(rule)) {
            return;
        }
        String[] rules = rule.split(",");
        if (rules == null || rules.length == 0) {
            return;
        }

        labelContainer.removeAllViews();
        int margin = ScreenUtil2.dpToPx(10f, activity);
        int height = ScreenUtil2.dpToPx(22f, activity);

        for (int i = 0; i < rules.length; i++) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            TextView labelView = (TextView) inflater.inflate(R.layout.zzq_item_attack_label, labelContainer, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                              ViewGroup.LayoutParams.WRAP_CONTENT, height);
            if (i > 0) {
                lp.leftMargin = margin;
            }
            labelView.setLayoutParams(lp);
            String label = rules[i];
            labelView.setText(label);
            labelContainer.addView(labelView);
        }
    }

    protected void bindFilters(
            LinearLayout tagLayout,
            TextView filterText
    ) {
        // Race entries are processed first, then occupation entries. Both loops share recordAdded
        // and picAdded, so separators and icon spacing continue across the two lists.
        List<ChessFilterInfo> race = detail.getRace();
        List<ChessFilterInfo> occupation = detail.getOccupation();
        // Returns when both lists are null or empty, leaving tagLayout and filterText unchanged.
        if ((race == null || race.isEmpty()) && (occupation == null || occupation.isEmpty())) {
            return;
        }

        tagLayout.removeAllViews();

        int margin = ScreenUtil2.dpToPx(5f, activity);
        int iconSize = ScreenUtil2.dpToPx(16f, activity);
        int borderWidth = ScreenUtil2.dpToPx(0.5f, activity);
        int color = getResources().getColor(R.color.l_4);

        int recordAdded = 0;
        int picAdded = 0;

        StringBuilder filterBuffer = new StringBuilder();

        // For example, race names "A" and "B" with occupation name "C" give "A·B·C". An entry with
        // an empty name adds no text and no separator, but its picture, if it has one, still gets
        // an icon.
        if (race != null && !race.isEmpty()) {
            for (int i = 0; i < race.size(); i++) {
                ChessFilterInfo item = race.get(i);
                // Null entries are skipped without changing either counter.
                if (item == null) {
                    continue;
                }

                String name = item.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (recordAdded > 0) {
                        filterBuffer.append("·");
                    }
                    filterBuffer.append(name);
                    recordAdded++;
                }

                String pic = item.getPic();
                if (!TextUtils.isEmpty(pic)) {
                    ImageView imageView = new ImageView(activity);

                    // Icons are 16dp squares, and every icon after the first one, in either list,
                    // gets a 5dp left margin.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
                    if (picAdded > 0) {
                        lp.leftMargin = margin;
                    }

                    RequestBuilder<Drawable> modalBuilder;
                    RequestOptions options;
                    // Both branches use the DiskCacheStrategy.RESOURCE disk cache; only the second also
                    // applies RequestOptions.fitCenterTransform().
                    if ("lolchess".equals(gameAlias)) {
                        modalBuilder = Glide.with(activity).load(pic);
                        options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
                    }
                    else {
                        modalBuilder = Glide.with(activity).load(pic)
                                          .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE));
                        options = RequestOptions.fitCenterTransform();
                    }
                    modalBuilder.apply(options).into(imageView);

                    imageView.setLayoutParams(lp);
                    tagLayout.addView(imageView);
                    picAdded++;
                }
            }
        }

        // Same handling as the race loop, including the Glide options chosen by gameAlias.
        if (occupation != null && !occupation.isEmpty()) {
            for (int i = 0; i < occupation.size(); i++) {
                ChessFilterInfo item = occupation.get(i);
                if (item == null) {
                    continue;
                }

                String name = item.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (recordAdded > 0) {
                        filterBuffer.append("·");
                    }
                    filterBuffer.append(name);
                    recordAdded++;
                }

                String pic = item.getPic();
                if (!TextUtils.isEmpty(pic)) {
                    ImageView imageView = new ImageView(activity);

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
                    if (picAdded > 0) {
                        lp.leftMargin = margin;
                    }

                    RequestBuilder<Drawable> modalBuilder;
                    RequestOptions options;
                    if ("lolchess".equals(gameAlias)) {
                        modalBuilder = Glide.with(activity).load(pic);
                        options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE);
                    }
                    else {
                        modalBuilder = Glide.with(activity).load(pic)
                                          .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE));
                        options = RequestOptions.fitCenterTransform();
                    }
                    modalBuilder.apply(options).into(imageView);

                    imageView.setLayoutParams(lp);
                    tagLayout.addView(imageView);
                    picAdded++;
                }
            }
        }

        // Set even when no names were found, which leaves filterText empty.
        filterText.setText(filterBuffer.toString());
    }
}
