/*
 * Builds a card that shows a title and up to three hero slots for a list of matchup entries, each
 * slot showing a win rate plus a name and icon looked up by champion id through HeroParse. The
 * constructor inflates the container first and then fills it, since filling reads the views found
 * during inflation. Each visible slot keeps its champion id as its tag, and one shared click
 * listener reads that tag back to open HeroTabHostActivityLol for that hero.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.model.enitity.HeroDataInfoEntity;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class HeroFightView extends LinearLayout {
    private Context mContext;
    private TextView mTitleTv;
    private View mRootView;

    private List<HeroDataInfoEntity.DataBean.AginstsBean> heroData;


    /**
     * initView must run before loadData, because loadData reads mRootView and mTitleTv, which
     * initView assigns.
     */
    public HeroFightView(Context context,String title, List<HeroDataInfoEntity.DataBean.AginstsBean> data) {
        super(context);
        mContext = context;
        initView();
        loadData(title,data);
    }

    private void loadData(String title,List<HeroDataInfoEntity.DataBean.AginstsBean> data) {
        mTitleTv.setText(title);
        /**
         * 赋值
         */
        final CardView layout1 = (CardView) mRootView.findViewById(R.id.layout1);
        final CardView layout2 = (CardView) mRootView.findViewById(R.id.layout2);
        final CardView layout3 = (CardView) mRootView.findViewById(R.id.layout3);
        ImageView image1 = (ImageView) mRootView.findViewById(R.id.image1);
        ImageView image2 = (ImageView) mRootView.findViewById(R.id.image2);
        ImageView image3 = (ImageView) mRootView.findViewById(R.id.image3);
        TextView name1 = (TextView) mRootView.findViewById(R.id.name1);
        TextView name2 = (TextView) mRootView.findViewById(R.id.name2);
        TextView name3 = (TextView) mRootView.findViewById(R.id.name3);
        TextView winrate1 = (TextView) mRootView.findViewById(R.id.win_rate1);
        TextView winrate2 = (TextView) mRootView.findViewById(R.id.win_rate2);
        TextView winrate3 = (TextView) mRootView.findViewById(R.id.win_rate3);
        // All three cards start hidden, so any slot without a matching list entry stays hidden.
        layout1.setVisibility(INVISIBLE);
        layout2.setVisibility(INVISIBLE);
        layout3.setVisibility(INVISIBLE);

        // The cases rely on fall-through: each case fills its own slot and then drops into the
        // lower ones, and only case 1 breaks. A size of 2 shows layout2 and then layout1, leaving
        // layout3 hidden. Because default sits just above case 3, a list of five entries fills
        // only the first three. A size of 0 shows nothing, and a null list throws here.
        switch (data.size()) {
            case 0:
                break;
            default:
            case 3:
                layout3.setVisibility(VISIBLE);
                // The click listener reads this tag back as the hero id to open.
                layout3.setTag(data.get(2).getChampion_id());
                layout3.setOnClickListener(onClickListener);
                winrate3.setText("胜率 " + data.get(2).getWin_rate() + "%");
                HeroDetailModel.HeroDetailMasterModel model3 = HeroParse.getHeroDetail(data.get(2).getChampion_id());
                // When the id has no parsed detail, the name and image keep their layout defaults,
                // but the card stays visible and clickable.
                if (model3 != null) {
                    name3.setText(model3.getName());
                    Utils.loadImageFromAsset(model3.getPic_url(), image3, GlobalDefine.HeroIconPath);
                }
            case 2:
                layout2.setVisibility(VISIBLE);
                layout2.setTag(data.get(1).getChampion_id());
                layout2.setOnClickListener(onClickListener);
                winrate2.setText("胜率 " + data.get(1).getWin_rate() + "%");
                HeroDetailModel.HeroDetailMasterModel model2 = HeroParse.getHeroDetail(data.get(1).getChampion_id());
                if (model2 != null) {
                    name2.setText(model2.getName());
                    Utils.loadImageFromAsset(model2.getPic_url(), image2, GlobalDefine.HeroIconPath);
                }
            case 1:
                layout1.setVisibility(VISIBLE);
                layout1.setTag(data.get(0).getChampion_id());
                layout1.setOnClickListener(onClickListener);
                winrate1.setText("胜率 " + data.get(0).getWin_rate() + "%");
                HeroDetailModel.HeroDetailMasterModel model1 = HeroParse.getHeroDetail(data.get(0).getChampion_id());
                if (model1 != null) {
                    name1.setText(model1.getName());
                    Utils.loadImageFromAsset(model1.getPic_url(), image1, GlobalDefine.HeroIconPath);
                }
                break;
        }
    }

    /**
     * One listener serves all three cards and tells them apart only by each card's tag.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A null or empty tag does nothing. Otherwise the view's context is cast to Activity,
            // so the card must live inside an Activity for the click to work.
            String heroId = (String) v.getTag();
            if (!TextUtils.isEmpty(heroId)) {
                Bundle bundle = new Bundle();
                bundle.putString("roleid", heroId);
                ActivityUtil.next(((Activity) v.getContext()), HeroTabHostActivityLol.class, bundle);
            }
        }
    };

    public void initView() {
        // The layout is inflated without a parent, so addView gives it this LinearLayout's default
        // layout params instead of the root's own layout attributes.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_hero_fight_container, null);
        // The title id comes from com.evvenix.R, not this package's R.
        mTitleTv = (TextView) mRootView.findViewById(com.evvenix.R.id.title);
        addView(mRootView);
    }
}
