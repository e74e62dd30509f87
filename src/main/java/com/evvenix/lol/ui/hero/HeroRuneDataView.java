/*
 * Builds a vertical list of rune-page cards, one for each RuneGroupsBean, inside the container
 * layout. Each card shows a main and a support rune tree, the page's win and pick rates, and a
 * description area that follows the tapped rune. The isMatch flag is set before initView and
 * loadData run, and both read it. It hides the title parts and switches between two id schemes:
 * getSeriesByOpggId with getOpGgRunesId, or getSeriesById with getId. loadData assigns
 * mRuneRootView before each call to setRuneData, and setRuneData and its showImages calls read all
 * their views from that card.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.model.enitity.HeroDataInfoEntity;
import com.evvenix.lol.ui.hero.parse.RuneParse;
import com.evvenix.lol.ui.rune.beans.CornerstoneRune;
import com.evvenix.lol.ui.rune.beans.RuneData;
import com.evvenix.lol.ui.rune.beans.RuneGroove;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HeroRuneDataView extends LinearLayout {
    private View mRootView;
    private Context mContext;
    /**
     * Holds the card currently being built; setRuneData reads every view from it, so it is only
     * valid during the loop in loadData.
     */
    private ViewGroup mRuneRootView;
    private ViewGroup mRuneDataLayout;
    /**
     * Stays false when the two-argument constructor is used.
     */
    private boolean isMatch;

    public HeroRuneDataView(Context context, List<HeroDataInfoEntity.DataBean.RuneGroupsBean> dataList) {
        super(context);
        mContext = context;
        initView();
        loadData(dataList);
    }

    /**
     * isMatch must be assigned before initView, which reads it to hide the header; assigning it
     * afterwards would leave the header visible.
     */
    public HeroRuneDataView(Context context, List<HeroDataInfoEntity.DataBean.RuneGroupsBean> dataList, boolean isMatch) {
        super(context);
        this.isMatch = isMatch;
        mContext = context;
        initView();
        loadData(dataList);
    }

    /**
     * Inflates one card per entry, in list order, and appends it to mRuneDataLayout; an empty list
     * adds no cards, and a null list throws NullPointerException at size().
     */
    private void loadData(List<HeroDataInfoEntity.DataBean.RuneGroupsBean> dataBeans) {
        for (int i = 0; i < dataBeans.size(); i++) {
            mRuneRootView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.layout_hero_rune_item, null);

            final ImageView open_arrow = (ImageView) mRuneRootView.findViewById(R.id.open_arrow);
            final View titleContainer = (View) mRuneRootView.findViewById(R.id.title_container);
            final View bottomLine = (View) mRuneRootView.findViewById(R.id.bottom_line);
            final View rune_data_container = (View) mRuneRootView.findViewById(R.id.rune_data_container);
            // Only the first card starts expanded; the others start collapsed until their title is
            // tapped.
            if (i == 0) {
                rune_data_container.setVisibility(VISIBLE);
            } else {
                rune_data_container.setVisibility(GONE);

            }

            // Must come after the inflate above, because setRuneData fills whichever card
            // mRuneRootView points to at the moment of the call.
            setRuneData(dataBeans.get(i));

            // Each listener captures its own card's container and arrow, so tapping one title
            // expands or collapses only that card.
            titleContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(rune_data_container.getVisibility() == VISIBLE) {
                        rune_data_container.setVisibility(GONE);
                        open_arrow.setImageResource(R.drawable.yxsj_deployment_p);
                    } else {
                        rune_data_container.setVisibility(VISIBLE);
                        open_arrow.setImageResource(R.drawable.yxsj_deployment_d);
                    }
                }
            });
            // In match mode the title row, and with it the toggle, is hidden; the card keeps the
            // visibility set above, so only the first card's runes can be seen.
            if (isMatch) {
                titleContainer.setVisibility(GONE);
                bottomLine.setVisibility(GONE);
                ThemeUtil.setTextColor(R.attr.t_5, (TextView) mRuneRootView.findViewById(R.id.desc_title));

            }
            mRuneDataLayout.addView(mRuneRootView);
        }
    }

    /**
     * Fills the current card from one bean: it parses the selected rune ids, resolves both series,
     * lays out the icons, writes the name and rates, then selects the first main icon so the
     * description is never blank.
     */
    public void setRuneData(HeroDataInfoEntity.DataBean.RuneGroupsBean bean) {
        final ImageView serieIcon = (ImageView) mRuneRootView.findViewById(R.id.main_serie_icon);

        // Sixteen main slots: the first four hold groove 0 (the key stones), the other twelve hold
        // grooves 1 to 3, four slots each, matching showImages with type 0.
        final List<HeroRuneItemView> mainRuneImageViews = new ArrayList<>();
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_key_stone_icon_1));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_key_stone_icon_2));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_key_stone_icon_3));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_key_stone_icon_4));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_1));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_2));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_3));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_4));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_5));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_6));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_7));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_8));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_9));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_10));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_11));
        mainRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.main_rune_12));

        final ImageView supportSerieIcon = (ImageView) mRuneRootView.findViewById(R.id.support_serie_icon);
        // Twelve support slots, because showImages with type 1 skips groove 0 and fills grooves 1
        // to 3.
        final List<HeroRuneItemView> supportRuneImageViews = new ArrayList<>();
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_1));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_2));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_3));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_4));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_5));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_6));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_7));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_8));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_9));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_10));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_11));
        supportRuneImageViews.add((HeroRuneItemView) mRuneRootView.findViewById(R.id.support_rune_12));

        final TextView descTitle = (TextView) mRuneRootView.findViewById(R.id.desc_title);
        final TextView descContent = (TextView) mRuneRootView.findViewById(R.id.desc_content);

        TextView nameView = (TextView) mRuneRootView.findViewById(R.id.name);
        TextView winRateView = (TextView) mRuneRootView.findViewById(R.id.win_rate);
        TextView pickRateView = (TextView) mRuneRootView.findViewById(R.id.pick_rate);

        HeroDataInfoEntity.DataBean.RuneGroupsBean.RuneGroupBean main = bean.getMain();
        HeroDataInfoEntity.DataBean.RuneGroupsBean.RuneGroupBean support = bean.getSupport();

        // Ids are compared as strings, so a value such as "8005, 8009" keeps the space in " 8009"
        // and that rune will not match.
        String[] mainIds = main.getSup_rune_ids().split(",");
        String[] supportIds = support.getSup_rune_ids().split(",");

        // Maps are used only as sets; each key maps to itself, and duplicate ids collapse into one
        // entry.
        final HashMap<String, String> mainIdsMap = new HashMap<>();
        final HashMap<String, String> suuportIdsMap = new HashMap<>();

        for (int i = 0; i < mainIds.length; i++) {
            mainIdsMap.put(mainIds[i], mainIds[i]);
        }

        for (int i = 0; i < supportIds.length; i++) {
            suuportIdsMap.put(supportIds[i], supportIds[i]);
        }

        // Integer.valueOf throws NumberFormatException if serie_id is not a plain integer; an
        // unknown id gives null here, and showImages then leaves that tree's slots untouched.
        CornerstoneRune mainSerie ;
        if (isMatch) {
             mainSerie = RuneParse.getSeriesByOpggId(Integer.valueOf(main.getSerie_id()));
        } else {
             mainSerie = RuneParse.getSeriesById(Integer.valueOf(main.getSerie_id()));
        }
        // Both trees share descTitle and descContent, so a tap in either tree replaces the same
        // description text.
        showImages(mainSerie, 0, mainIdsMap, serieIcon, mainRuneImageViews,
                descTitle, descContent, new HeroRuneItemView.EventListener() {
                    @Override
                    public void onClick(RuneData data) {
                        refreshSelectedItem(mainRuneImageViews, supportRuneImageViews);
                    }
                });

        CornerstoneRune supportSerie ;
        if (isMatch) {
            supportSerie = RuneParse.getSeriesByOpggId(Integer.valueOf(support.getSerie_id()));
        } else {
            supportSerie = RuneParse.getSeriesById(Integer.valueOf(support.getSerie_id()));
        }
        showImages(supportSerie, 1, suuportIdsMap, supportSerieIcon, supportRuneImageViews,
                descTitle, descContent, new HeroRuneItemView.EventListener() {
                    @Override
                    public void onClick(RuneData data) {
                        refreshSelectedItem(mainRuneImageViews, supportRuneImageViews);
                    }
                });

        // A missing series gives an empty side, for example "Precision+" when the support series
        // is not found.
        nameView.setText((mainSerie != null ? mainSerie.getRuneSeriesName() : "") + "+"
                + (supportSerie != null ? supportSerie.getRuneSeriesName() : ""));
        pickRateView.setText(bean.getPick_rate() + "%");
        winRateView.setText(bean.getWin_rate() + "%");

        // The click goes through HeroRuneItemView.performClick to the icon's listener. That fills
        // the description and clears every focus ring in both trees, and then the clicked icon
        // shows its ring. If the slot was never loaded, no listener is set and nothing changes.
        mainRuneImageViews.get(0).performClick();
    }

    /**
     * Reads isMatch, so every constructor sets that flag before calling this.
     */
    public void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_hero_rune_data_container, null);
        mRuneDataLayout = (ViewGroup) mRootView.findViewById(R.id.rune_data_layout);

        if (isMatch) {
            mRootView.findViewById(com.evvenix.R.id.title).setVisibility(GONE);
            mRootView.findViewById(R.id.bottom_line).setVisibility(INVISIBLE);
        }
        addView(mRootView);
    }

    /**
     * Fills items in fixed blocks of four slots per groove. Groove 0 is included only when type is
     * 0, and at most grooves 0 to 3 are used. Runes whose id is in idsMap are drawn in colour, the
     * others in grey.
     */
    public void showImages(CornerstoneRune serie, int type, HashMap<String, String> idsMap, ImageView serieIcon,
                           List<HeroRuneItemView> items, TextView descTitle,
                           final TextView descContent, HeroRuneItemView.EventListener listener) {
        if (serie != null) {
            Glide.with(mContext).asBitmap().load(serie.getRuneSeriesPic()).into(serieIcon);

            List<RuneGroove> runeGrooves = RuneParse.findKeyStonesBySeriesId(serie.getId());
            int index = 0;
            int start = 0;
            if (type == 1) {
                start = 1;
            }
            // The i < 4 bound keeps index at or below 16 for main and 12 for support, which
            // matches the list sizes built in setRuneData.
            for (int i = start; i < runeGrooves.size() && i < 4; i++) {

                final List<RuneData> runes = RuneParse.findRuneDataByKeyStoneId(runeGrooves.get(i).getId());
                // Each groove always uses four slots. A groove with 3 runes fills slots 0 to 2 and
                // hides slot 3, and the next groove starts at slot 4. Runes past the fourth are
                // not shown.
                for (int j = 0; j < 4; j++) {
                    if (j < runes.size()) {
                        items.get(index).setVisibility(VISIBLE);

                        // focus decides colour against greyscale in loadImage, not the focus ring;
                        // the ring is driven by clicks and refreshSelectedItem.
                        boolean focus = false;
                        if (isMatch) {
                            if (idsMap.containsKey(String.valueOf(runes.get(j).getOpGgRunesId()))) {
                                focus = true;
                            }
                        } else {
                            if (idsMap.containsKey(String.valueOf(runes.get(j).getId()))) {
                                focus = true;
                            }
                        }
                        // The description is written before the outer listener runs, and a null
                        // rune leaves both the text and the focus rings unchanged.
                        items.get(index).loadImage(runes.get(j), focus, new HeroRuneItemView.EventListener() {
                            @Override
                            public void onClick(RuneData data) {
                                if (data != null) {
                                    descTitle.setText(data.getRuneName());
                                    descContent.setText(data.getRuneGrooveContent());
                                    if (listener != null) {
                                        listener.onClick(data);
                                    }
                                }
                            }
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps the empty slot's space, so icons stay
                        // aligned in their grid columns.
                        items.get(index).setVisibility(INVISIBLE);
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Clears the focus ring on all 28 slots of one card; HeroRuneItemView shows the clicked icon's
     * ring after this returns, so only that icon stays ringed.
     */
    private void refreshSelectedItem(List<HeroRuneItemView> mainImageViews, List<HeroRuneItemView> supportImageViews) {
        for(HeroRuneItemView itemView : mainImageViews) {
            itemView.setRuneFocus(false);
        }

        for(HeroRuneItemView itemView : supportImageViews) {
            itemView.setRuneFocus(false);
        }
    }


}
