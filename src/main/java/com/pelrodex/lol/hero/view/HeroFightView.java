/*
 * Shows a titled row of up to three opponent hero cards, each with a picture loaded by Glide, a
 * name and a win-rate text. The constructor must inflate the container first, because
 * bindFightData looks up the title and every card view inside it. Each card that gets filled
 * carries its champion id as its view tag and shares one click listener built with this view.
 */
package com.pelrodex.lol.hero.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.entity.HeroDataInfoEntity;

import java.util.List;

public class HeroFightView extends LinearLayout {
    private Context context;
    private View container;
    private TextView titleView;
    /**
     * Created during field initialization, before the constructor body runs, and attached to each
     * filled card.
     */
    private View.OnClickListener clickListener = new HeroFightClickListener(this);

    public HeroFightView(Context context, String title, List<HeroDataInfoEntity.AginstsBean> bestHeroLst) {
        super(context);
        this.context = context;
        inflateView();
        bindFightData(title, bestHeroLst);
    }

    private void bindFightData(String title, List<HeroDataInfoEntity.AginstsBean> bestHeroLst) {
        titleView.setText(title);

        CardView layout1 = (CardView) container.findViewById(R.id.layout1);
        CardView layout2 = (CardView) container.findViewById(R.id.layout2);
        CardView layout3 = (CardView) container.findViewById(R.id.layout3);

        ImageView image1 = (ImageView) container.findViewById(R.id.image1);
        ImageView image2 = (ImageView) container.findViewById(R.id.image2);
        ImageView image3 = (ImageView) container.findViewById(R.id.image3);

        TextView name1 = (TextView) container.findViewById(R.id.name1);
        TextView name2 = (TextView) container.findViewById(R.id.name2);
        TextView name3 = (TextView) container.findViewById(R.id.name3);
        TextView winRate1 = (TextView) container.findViewById(R.id.win_rate1);
        TextView winRate2 = (TextView) container.findViewById(R.id.win_rate2);
        TextView winRate3 = (TextView) container.findViewById(R.id.win_rate3);

        // Every card starts hidden. INVISIBLE keeps its space, so the filled cards stay at their
        // fixed positions.
        layout1.setVisibility(INVISIBLE);
        layout2.setVisibility(INVISIBLE);
        layout3.setVisibility(INVISIBLE);

        // The cases fall through from card 3 down to card 1: size 2 fills cards 2 and 1, size 1
        // only card 1, size 0 none. Any other size, including more than three, takes default and
        // fills all three cards from the first three entries.
        switch (bestHeroLst.size()) {
            case 0:
                break;
            default:
                layout3.setVisibility(VISIBLE);
                layout3.setTag(bestHeroLst.get(2).getChampion_id());
                layout3.setOnClickListener(clickListener);
                winRate3.setText("胜率 " + bestHeroLst.get(2).getWin_rate() + "%");
                name3.setText(bestHeroLst.get(2).getChampion_name());
                // Glide loads the picture asynchronously into the image view, so the card shows
                // before its image arrives.
                Glide.with(context)
                        .load(bestHeroLst.get(2).getPic_url())
                        .into(image3);
            case 2:
                layout2.setVisibility(VISIBLE);
                layout2.setTag(bestHeroLst.get(1).getChampion_id());
                layout2.setOnClickListener(clickListener);
                winRate2.setText("胜率 " + bestHeroLst.get(1).getWin_rate() + "%");
                name2.setText(bestHeroLst.get(1).getChampion_name());
                Glide.with(context)
                        .load(bestHeroLst.get(1).getPic_url())
                        .into(image2);
            case 1:
                layout1.setVisibility(VISIBLE);
                layout1.setTag(bestHeroLst.get(0).getChampion_id());
                layout1.setOnClickListener(clickListener);
                winRate1.setText("胜率 " + bestHeroLst.get(0).getWin_rate() + "%");
                name1.setText(bestHeroLst.get(0).getChampion_name());
                Glide.with(context)
                        .load(bestHeroLst.get(0).getPic_url())
                        .into(image1);
                break;
        }
    }


    /**
     * With a null parent the layout root's XML layout params are not applied; addView then
     * attaches it with LinearLayout's default params.
     */
    public void inflateView() {
        container = LayoutInflater.from(context)
                .inflate(R.layout.lol_layout_hero_fight_container, null);
        titleView = (TextView) container.findViewById(R.id.title);
        addView(container);
    }
}
