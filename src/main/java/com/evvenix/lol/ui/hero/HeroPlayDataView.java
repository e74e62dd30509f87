/*
 * Builds a vertical block with a title and one row per HeroPlayModel; each row shows pick and win
 * rates and a chain of up to six tappable slots with names and icons. The constructor runs
 * initView, which inflates the container and attaches it to this layout, and then loadData, which
 * sets the title and appends a row for each model in list order. Each row splits the model's id
 * into segments. Segment k becomes the tag of slot k+1, so the one shared click listener can read
 * which segment was tapped. Icons are loaded from asset paths resolved against the given file
 * path.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.model.HeroPlayModel;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class HeroPlayDataView extends LinearLayout {
    private View mRootView;
    private Context mContext;
    private TextView mTitleTv;
    /**
     * Container that the item rows are appended to, one child per model, in list order.
     */
    private LinearLayout mPlayDatalayout;
    /**
     * Shared by all six slots of every row; the tapped slot's tag holds its id segment.
     */
    private OnClickListener onClickListener;


    /**
     * initView must run before loadData, because loadData writes into the title view and the row
     * container that initView looks up. The rotation value is passed unchanged to every row.
     */
    public HeroPlayDataView(Context context, String title, List<HeroPlayModel> models, String filePath, int rotation, OnClickListener onClickListener) {
        super(context);
        this.mContext = context;
        this.onClickListener = onClickListener;
        initView();
        loadData(title, models, filePath, rotation);
    }

    /**
     * An empty list leaves only the title. A null list throws on size().
     */
    private void loadData(String title, List<HeroPlayModel> models, String filePath, int rotation) {
        mTitleTv.setText(title);
        for (int i = 0; i < models.size(); i++) {
            addHeroPlayItemView(models, i, filePath, rotation);
        }
    }

    /**
     * Builds the row for models[position]. Every slot and arrow starts INVISIBLE, and only those
     * needed for the id's segment count are then filled.
     */
    private void addHeroPlayItemView(List<HeroPlayModel> models, int position, String filePath, int rotation) {
        HeroPlayModel heroPlayModel = models.get(position);
        // Inflated with no parent, so the XML layout_ attributes on the row's root are not applied
        // when the row is added below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_hero_play_data_item, null);
        TextView pickRate = (TextView) view.findViewById(R.id.pick_rate);
        TextView winRate = (TextView) view.findViewById(R.id.win_rate);
        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
        RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
        RelativeLayout layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
        RelativeLayout layout4 = (RelativeLayout) view.findViewById(R.id.layout4);
        RelativeLayout layout5 = (RelativeLayout) view.findViewById(R.id.layout5);
        RelativeLayout layout6 = (RelativeLayout) view.findViewById(R.id.layout6);
        ImageView kyoshuImage1 = (ImageView) view.findViewById(R.id.image1);
        ImageView kyoshuImage2 = (ImageView) view.findViewById(R.id.image2);
        ImageView kyoshuImage3 = (ImageView) view.findViewById(R.id.image3);
        ImageView kyoshuImage4 = (ImageView) view.findViewById(R.id.image4);
        ImageView kyoshuImage5 = (ImageView) view.findViewById(R.id.image5);
        ImageView kyoshuImage6 = (ImageView) view.findViewById(R.id.image6);
        TextView name1 = (TextView) view.findViewById(R.id.name1);
        TextView name2 = (TextView) view.findViewById(R.id.name2);
        TextView name3 = (TextView) view.findViewById(R.id.name3);
        TextView name4 = (TextView) view.findViewById(R.id.name4);
        TextView name5 = (TextView) view.findViewById(R.id.name5);
        TextView name6 = (TextView) view.findViewById(R.id.name6);
        ImageView arrow1 = (ImageView) view.findViewById(R.id.arrow1);
        ImageView arrow2 = (ImageView) view.findViewById(R.id.arrow2);
        ImageView arrow3 = (ImageView) view.findViewById(R.id.arrow3);
        ImageView arrow4 = (ImageView) view.findViewById(R.id.arrow4);
        ImageView arrow5 = (ImageView) view.findViewById(R.id.arrow5);

        layout1.setOnClickListener(onClickListener);
        layout2.setOnClickListener(onClickListener);
        layout3.setOnClickListener(onClickListener);
        layout4.setOnClickListener(onClickListener);
        layout5.setOnClickListener(onClickListener);
        layout6.setOnClickListener(onClickListener);

        // Rates are shown as given with a percent sign appended; a rate of 52.3 reads "52.3%".
        pickRate.setText(heroPlayModel.getPick_rate() + "%");
        winRate.setText(heroPlayModel.getWin_rate() + "%");

        // Resetting every slot and arrow leaves the switch below as the only thing that shows
        // them. INVISIBLE keeps the space of unused slots, so the layout does not shift between
        // rows.
        layout1.setVisibility(View.INVISIBLE);
        layout2.setVisibility(View.INVISIBLE);
        layout3.setVisibility(View.INVISIBLE);
        layout4.setVisibility(View.INVISIBLE);
        layout5.setVisibility(View.INVISIBLE);
        layout6.setVisibility(View.INVISIBLE);
        arrow1.setVisibility(View.INVISIBLE);
        arrow2.setVisibility(View.INVISIBLE);
        arrow3.setVisibility(View.INVISIBLE);
        arrow4.setVisibility(View.INVISIBLE);
        arrow5.setVisibility(View.INVISIBLE);
        // A null or empty id leaves all six slots hidden.
        if (!TextUtils.isEmpty(heroPlayModel.getId())) {
            // String.split drops trailing empty segments, so the segment count can be lower than
            // the number of separators plus one.
            String[] str = heroPlayModel.getId().split(HeroPlayModel.SPLIT);
            // Each case fills its slot and falls through to the lower ones
            switch (str.length) {
                // Six or more segments land here; only the first six are shown and any extra
                // segments are ignored. Arrows sit between slots, so arrowN is set when slot N+1
                // is filled, and their visibility is the rotation argument rather than a fixed
                // constant. Example: three segments enter at case 3 and fill slot 3 with arrow2,
                // then slot 2 with arrow1, then slot 1; slots 4 to 6 and arrows 3 to 5 stay
                // hidden.
                default:
                    arrow5.setVisibility(rotation);
                    layout6.setVisibility(View.VISIBLE);
                    layout6.setTag(str[5]);
                    // Names and icon paths are optional for each slot. If a list is shorter than
                    // needed, the name view keeps its layout visibility and the image is not
                    // loaded, but the slot itself still shows.
                    if (heroPlayModel.getNames() != null && heroPlayModel.getNames().size() > 5) {
                        name6.setVisibility(View.VISIBLE);
                        name6.setText(heroPlayModel.getNames().get(5));
                    }
                    if (heroPlayModel.getIconPaths() != null && heroPlayModel.getIconPaths().size() > 5) {
                        Utils.loadImageFromAsset(heroPlayModel.getIconPaths().get(5), kyoshuImage6, filePath);
                    }

                case 5:
                    arrow4.setVisibility(rotation);
                    layout5.setVisibility(View.VISIBLE);
                    layout5.setTag(str[4]);
                    if (heroPlayModel.getNames() != null && heroPlayModel.getNames().size() > 4) {
                        name5.setVisibility(View.VISIBLE);
                        name5.setText(heroPlayModel.getNames().get(4));
                    }
                    if (heroPlayModel.getIconPaths() != null && heroPlayModel.getIconPaths().size() > 4) {
                        Utils.loadImageFromAsset(heroPlayModel.getIconPaths().get(4), kyoshuImage5, filePath);
                    }

                case 4:
                    arrow3.setVisibility(rotation);
                    layout4.setVisibility(View.VISIBLE);
                    layout4.setTag(str[3]);
                    if (heroPlayModel.getNames() != null && heroPlayModel.getNames().size() > 3) {
                        name4.setVisibility(View.VISIBLE);
                        name4.setText(heroPlayModel.getNames().get(3));
                    }
                    if (heroPlayModel.getIconPaths() != null && heroPlayModel.getIconPaths().size() > 3) {

                        Utils.loadImageFromAsset(heroPlayModel.getIconPaths().get(3), kyoshuImage4, filePath);
                    }

                case 3:
                    arrow2.setVisibility(rotation);
                    layout3.setVisibility(View.VISIBLE);
                    layout3.setTag(str[2]);
                    if (heroPlayModel.getNames() != null && heroPlayModel.getNames().size() > 2) {
                        name3.setVisibility(View.VISIBLE);
                        name3.setText(heroPlayModel.getNames().get(2));
                    }
                    if (heroPlayModel.getIconPaths() != null && heroPlayModel.getIconPaths().size() > 2) {
                        Utils.loadImageFromAsset(heroPlayModel.getIconPaths().get(2), kyoshuImage3, filePath);
                    }

                case 2:
                    arrow1.setVisibility(rotation);
                    layout2.setVisibility(View.VISIBLE);
                    layout2.setTag(str[1]);
                    if (heroPlayModel.getNames() != null && heroPlayModel.getNames().size() > 1) {
                        name2.setVisibility(View.VISIBLE);
                        name2.setText(heroPlayModel.getNames().get(1));
                    }
                    if (heroPlayModel.getIconPaths() != null && heroPlayModel.getIconPaths().size() > 1) {
                        Utils.loadImageFromAsset(heroPlayModel.getIconPaths().get(1), kyoshuImage2, filePath);
                    }
                // Slot 1 has no arrow because nothing comes before it; the break stops the
                // fall-through before case 0.
                case 1:
                    layout1.setVisibility(View.VISIBLE);
                    layout1.setTag(str[0]);
                    if (heroPlayModel.getNames() != null && heroPlayModel.getNames().size() > 0) {
                        name1.setVisibility(View.VISIBLE);
                        name1.setText(heroPlayModel.getNames().get(0));
                    }
                    if (heroPlayModel.getIconPaths() != null && heroPlayModel.getIconPaths().size() > 0) {
                        Utils.loadImageFromAsset(heroPlayModel.getIconPaths().get(0), kyoshuImage1, filePath);
                    }
                    break;
                // Reached only when split yields no segments, for example an id made only of
                // separator matches; nothing is shown.
                case 0:
                    break;
            }
        }
        // The first row drops its top spacer and the last row drops its bottom divider, so spacing
        // appears only between rows; a single row loses both.
        if (position == 0) {
            view.findViewById(R.id.header_space).setVisibility(View.GONE);
        }
        if (position == models.size() - 1) {
            view.findViewById(R.id.bottom_line).setVisibility(View.GONE);
        }
        // With a single model the container centres its row vertically; nothing in this class
        // clears that gravity again.
        if (models.size() == 1) {
            mPlayDatalayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        mPlayDatalayout.addView(view);
    }

    /**
     * Inflates the container, looks up the title view and the row container, and attaches the
     * container to this layout.
     */
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_hero_play_data_container, null);
        // The title id comes from the shared com.evvenix R class, not the app's own.
        mTitleTv = (TextView) mRootView.findViewById(com.evvenix.R.id.title);
        mPlayDatalayout = (LinearLayout) mRootView.findViewById(R.id.play_data_layout);
        addView(mRootView);
    }

    /**
     * Groups one slot's layout, image and name views.
     */
    class ViewHolder {
        private RelativeLayout layout;
        private ImageView image;
        private TextView text;

        public ViewHolder(RelativeLayout layout, ImageView image, TextView text) {
            this.layout = layout;
            this.image = image;
            this.text = text;
        }
    }
}
