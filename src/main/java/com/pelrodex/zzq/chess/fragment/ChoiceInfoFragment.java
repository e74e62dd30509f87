/*
 * Shows one chess piece's details in a bottom-sheet dialog: its image, name, nickname, a quality
 * badge, a row of race and occupation labels, a row of attack labels, and a child
 * ChessBodyFragment in a container below. onCreate works out a fixed sheet height, and onStart
 * applies it to the dialog window and forces the sheet open. onViewCreated finds the views and
 * adds the body fragment once. It then reads the serialized detail under "param_data" and the game
 * alias under "game_alias" from the arguments and hands the detail to bindDetail. The alias must
 * be stored before bindDetail runs, because addRaceLabels reads it to choose how the label icons
 * load.
 */
package com.pelrodex.zzq.chess.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.entity.ChessFilterInfo;

import java.util.List;

public class ChoiceInfoFragment extends BottomSheetDialogFragment {

    /**
     * Copied from the "game_alias" argument in onViewCreated. When it equals "lolchess", the race,
     * occupation and equipment icons load without fitCenterTransform.
     */
    private String gameAlias;

    /**
     * Sheet height in pixels: screen height minus 115dp as converted by ScreenUtil2.dpToPx. For
     * example, if 115dp comes to 345 px on a 1920 px tall screen, the sheet is 1575 px tall.
     */
    private int sheetHeight;

    /**
     * Captured once in onCreate and used afterwards as the context for Glide, the layout inflaters
     * and the dp conversions.
     */
    private Activity activity;
    private LinearLayout attackLabelsLayout;
    private LinearLayout raceLabelsLayout;
    private ImageView imageView;
    private TextView nameText;
    private TextView nickText;
    private TextView qualityText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The style is applied here in onCreate, before the dialog is built, so the dialog uses
        // BottomSheetTheme.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTheme);
        sheetHeight = ScreenUtil2.getScreenHeight(activity) - ScreenUtil2.dpToPx(115, activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the sheet's size comes from the window layout set in
        // onStart rather than from the root's layout params.
        return inflater.inflate(R.layout.zzq_fragment_choice_info, null, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog exists by onStart. Its window fills the full width, is sheetHeight tall and
        // is anchored to the bottom of the screen.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, sheetHeight);
        window.setGravity(Gravity.BOTTOM);
        // Finds the support library's internal bottom-sheet frame through the dialog delegate and
        // sets its behavior to STATE_EXPANDED, so the sheet opens at full height instead of its
        // peek height. If the frame is not found, the sheet keeps its default state.
        FrameLayout bottomSheet =
                dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        attackLabelsLayout = view.findViewById(R.id.chess_attack_labels_layout);
        raceLabelsLayout = view.findViewById(R.id.chess_race_labels_layout);
        imageView = view.findViewById(R.id.chess_info_image);
        nameText = view.findViewById(R.id.chess_info_name);
        nickText = view.findViewById(R.id.chess_info_nick);
        qualityText = view.findViewById(R.id.chess_info_quality);

        Bundle bundle = getArguments();
        // The child fragment manager restores an existing body fragment after recreation. Adding
        // only when the container is empty keeps a second copy from being stacked on top.
        if (getChildFragmentManager().findFragmentById(R.id.chess_info_body_container) == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            ChessBodyFragment bodyFragment = new ChessBodyFragment();
            // The body fragment gets the same argument bundle as this dialog, and scroll listening
            // is switched on before it is added.
            bodyFragment.setArguments(bundle);
            bodyFragment.setScrollListening(true);
            fragmentTransaction.add(R.id.chess_info_body_container, bodyFragment);
            fragmentTransaction.commit();
        }

        // Stays null when there are no arguments; bindDetail then returns at once and the layout
        // keeps its inflated defaults.
        ChessDetailBean detail = null;
        if (bundle != null) {
            detail = (ChessDetailBean) bundle.getSerializable("param_data");
            gameAlias = bundle.getString("game_alias");
        }

        bindDetail(detail);
    }

    /**
     * Fills the header views from the detail. An empty name hides the name view, while a null
     * nickname or quality is shown as empty text so those views stay in place.
     */
    private void bindDetail(ChessDetailBean detail) {
        if (detail == null) {
            return;
        }

        String imgUrl = detail.getCartoon_pic();
        // With no image URL the static large placeholder is shown. Otherwise Glide loads the URL
        // with 8-pixel rounded corners, shows the same placeholder while loading, and caches the
        // transformed result on disk.
        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(R.drawable.img_placeholder_large);
        } else {
            Glide.with(activity).load(imgUrl).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(8))).apply(RequestOptions.placeholderOf(R.drawable.img_placeholder_large)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE)).into(imageView);
        }

        String name = detail.getName();
        if (TextUtils.isEmpty(name)) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(name);
        }

        String title = detail.getNickname();
        if (title == null) {
            title = "";
        }
        nickText.setText(title);
        String quality = detail.getQuality();
        if (quality == null) {
            quality = "";
        }
        qualityText.setText(quality);

        // A color of 0 means "no badge background". It stays 0 when the color string is missing or
        // Color.parseColor throws on a bad format. Fully transparent "#00000000" also parses to 0
        // and leaves the background unchanged. "#FF8800" parses to 0xFFFF8800, which gets a
        // rounded background with a 10dp corner radius.
        int color = 0;
        String qualityColor = detail.getQuality_color();
        if (!TextUtils.isEmpty(qualityColor)) {
            try {
                color = Color.parseColor(qualityColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (color != 0) {
            GradientDrawable qualityBackground = new GradientDrawable();
            qualityBackground.setColor(color);
            qualityBackground.setCornerRadius(ScreenUtil2.dpToPx(10, activity));
            qualityText.setBackgroundDrawable(qualityBackground);
        }

        // Passed as occupations then races to match the parameter order of addRaceLabels.
        List<ChessFilterInfo> races = detail.getRace();
        List<ChessFilterInfo> occupations = detail.getOccupation();
        addRaceLabels(occupations, races);

        // The label string is split on commas: "a,b,c" gives three labels. A lone "," splits to an
        // empty array, so addAttackLabels returns without touching the row.
        String labels = detail.getLabel();
        if (!TextUtils.isEmpty(labels)) {
            String[] labelArray = labels.split(",");
            addAttackLabels(labelArray);
        }

    }

    // Races come first, then occupations, all in the same row.
    private void addRaceLabels(List<ChessFilterInfo> occupations, List<ChessFilterInfo> races) {
        // When both lists are null or empty, nothing is cleared, so any labels already in the row
        // stay.
        if ((races != null && !races.isEmpty()) || (occupations != null && !occupations.isEmpty())) {
            raceLabelsLayout.removeAllViews();

            // Counts the items actually added across both lists, so only the very first item has
            // no left margin. Null entries are skipped without advancing it. For example, races
            // [A, null] and occupations [B] put A at margin 0 and B at 10dp.
            int index = 0;

            int padding = ScreenUtil2.dpToPx(10, activity);
            if (races != null && !races.isEmpty()) {
                for (int i = 0; i < races.size(); i++) {
                    ChessFilterInfo filter = races.get(i);
                    if (filter == null) {
                        continue;
                    }

                    // Inflated against the row, not attached, and its layout params are replaced
                    // right after with wrap-content params.
                    View item = LayoutInflater.from(activity)
                            .inflate(R.layout.zzq_item_race_label, raceLabelsLayout, false);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView raceNameText = item.findViewById(R.id.race_name);
                    ImageView raceImage = item.findViewById(R.id.race_image);
                    if (index > 0) {
                        params.leftMargin = padding;
                    }
                    item.setLayoutParams(params);
                    String pic = filter.getPic();
                    if (!TextUtils.isEmpty(pic)) {
                        // For "lolchess" the icon loads without the extra RequestOptions.fitCenterTransform()
                        // option that other games apply.
                        if ("lolchess".equals(gameAlias)) {
                            Glide.with(activity).load(pic).apply(RequestOptions.placeholderOf(
                                    R.drawable.zzq_jn_zwt)).apply(RequestOptions.diskCacheStrategyOf(
                                    DiskCacheStrategy.RESOURCE)).into(raceImage);
                        } else {
                            Glide.with(activity).load(pic).apply(RequestOptions.placeholderOf(
                                    R.drawable.zzq_jn_zwt)).apply(RequestOptions.diskCacheStrategyOf(
                                    DiskCacheStrategy.RESOURCE)).apply(RequestOptions.fitCenterTransform()).into(
                                    raceImage);
                        }
                    } else {
                        // An entry without a picture URL shows the placeholder icon directly.
                        raceImage.setImageResource(R.drawable.zzq_jn_zwt);
                    }

                    String name = filter.getName();
                    if (name == null) {
                        name = "";
                    }
                    raceNameText.setText(name);
                    raceLabelsLayout.addView(item);

                    index++;
                }
            }

            // Same item building as the races loop; index carries over, so the first occupation
            // gets a margin whenever any race was added.
            if (occupations != null && !occupations.isEmpty()) {
                for (int i = 0; i < occupations.size(); i++) {
                    ChessFilterInfo filter = occupations.get(i);
                    if (filter == null) {
                        continue;
                    }

                    View item = LayoutInflater.from(activity)
                            .inflate(R.layout.zzq_item_race_label, raceLabelsLayout, false);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                    TextView raceNameText = item.findViewById(R.id.race_name);
                    ImageView raceImage = item.findViewById(R.id.race_image);
                    if (index > 0) {
                        params.leftMargin = padding;
                    }
                    item.setLayoutParams(params);
                    String pic = filter.getPic();
                    if (!TextUtils.isEmpty(pic)) {
                        if ("lolchess".equals(gameAlias)) {
                            Glide.with(activity).load(pic).apply(RequestOptions.placeholderOf(
                                    R.drawable.zzq_jn_zwt)).apply(RequestOptions.diskCacheStrategyOf(
                                    DiskCacheStrategy.RESOURCE)).into(raceImage);
                        } else {
                            Glide.with(activity).load(pic).apply(RequestOptions.placeholderOf(
                                    R.drawable.zzq_jn_zwt)).apply(RequestOptions.diskCacheStrategyOf(
                                    DiskCacheStrategy.RESOURCE)).apply(RequestOptions.fitCenterTransform()).into(
                                    raceImage);
                        }
                    } else {
                        raceImage.setImageResource(R.drawable.zzq_jn_zwt);
                    }

                    String name = filter.getName();
                    if (name == null) {
                        name = "";
                    }
                    raceNameText.setText(name);
                    raceLabelsLayout.addView(item);

                    index++;
                }
            }
        }
    }

    /**
     * Rebuilds the attack-label row as a series of 22dp-tall text chips, one per entry, with a
     * 10dp gap before each chip after the first.
     */
    private void addAttackLabels(String[] labels) {
        if (labels == null || labels.length == 0) {
            return;
        }

        // The row is cleared only after the input is known to be non-empty, so a null or empty
        // array leaves the old chips in place.
        attackLabelsLayout.removeAllViews();

        int padding = ScreenUtil2.dpToPx(10, activity);
        int height = ScreenUtil2.dpToPx(22, activity);
        for (int i = 0; i < labels.length; i++) {
            TextView labelItem = (TextView) LayoutInflater.from(activity).inflate(R.layout.zzq_item_attack_label,
                    attackLabelsLayout,
                    false);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            // Only the first three chips get their own stroke background and text color. A fourth
            // or later chip keeps whatever style the item layout defines.
            if (i == 0) {
                labelItem.setBackgroundResource(R.drawable.zzq_stroke_0ab8cc_c50dp);
                labelItem.setTextColor(getResources().getColor(R.color.zzq_color_0ab8cc));
            } else if (i == 1) {
                labelItem.setBackgroundResource(R.drawable.zzq_stroke_5b6fe9_c50dp);
                labelItem.setTextColor(getResources().getColor(R.color.color_5b6fe9));
            } else if (i == 2) {
                labelItem.setBackgroundResource(R.drawable.zzq_stroke_a96af0_c50dp);
                labelItem.setTextColor(getResources().getColor(R.color.zzq_color_a96af0));
            }

            if (i > 0) {
                params.leftMargin = padding;
            }
            labelItem.setLayoutParams(params);
            labelItem.setText(labels[i]);
            attackLabelsLayout.addView(labelItem);
        }
    }
}
