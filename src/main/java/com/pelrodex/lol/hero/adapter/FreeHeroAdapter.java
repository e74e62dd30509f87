/*
 * Builds one scrolling list from up to four sections: the current and next free-hero periods shown
 * as four-hero cells, then discounted heroes and discounted skins shown as line rows, with a title
 * row before each section. The three setters copy beans into fields and replace missing titles and
 * dates with defaults. getItemCount, resolveViewType and each holder's bindData then recompute the
 * same section boundaries from those lists, so a null or empty list removes its section and its
 * title everywhere at once. Holders read the adapter's fields at bind time, and the setters notify
 * nothing, so the caller must refresh the adapter after setting data.
 */
package com.pelrodex.lol.hero.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.hero.HeroRoleTextHelper;
import com.pelrodex.lol.helper.BaseLolViewHolder;
import com.pelrodex.lol.hero.entity.DiscountHeroBean;
import com.pelrodex.lol.hero.entity.DiscountSkinBean;
import com.pelrodex.lol.hero.entity.FreeHeroBean;

import java.util.List;

public class FreeHeroAdapter extends RecyclerView.Adapter<BaseLolViewHolder>{

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; an unknown
     * value falls back to a title holder there.
     */
    private static final int TYPE_TITLE = 1001;
    private static final int TYPE_SKIN_LINE = 1002;
    private static final int TYPE_HERO_LINE = 1003;
    private static final int TYPE_FOUR_HERO = 1004;

    Activity activity;

    /**
     * Section sources, in display order. A null list and an empty list are treated alike: the
     * section and its title row are both left out.
     */
    private List<FreeHeroBean.FreeHeroItemBean> currentPeriod;
    private List<FreeHeroBean.FreeHeroItemBean> nextPeriod;
    private List<DiscountHeroBean.DiscountHeroItemBean> discountHeroes;
    private List<DiscountSkinBean.DiscountSkinItemBean> discountSkins;

    /**
     * Header texts read only by TitleViewHolder. Each one is read only when its section exists,
     * and whatever fills that section also sets the text, replacing null with a default.
     */
    private String discountTitle;
    private String skinTitle;
    private String currentTitle;
    private String nextTitle;
    private String currentDate;
    private String nextDate;

    private String heroDeadline;
    private String skinDeadline;

    private View.OnClickListener heroClickListener;
    private View.OnClickListener skinClickListener;

    /**
     * The listeners are created before any holder exists, because each holder constructor attaches
     * one to its item view.
     */
    public FreeHeroAdapter(Activity activity){
        this.activity = activity;
        initClickListeners();
        discountTitle= this.activity.getResources().getString(R.string.lol_hero_free_discount);
        skinTitle= this.activity.getResources().getString(R.string.lol_hero_free_skin);
    }

    /**
     * Walks the sections in display order, moving total past each non-empty one (its rows plus its
     * title). For example, with 3 current, 2 next, 2 discount heroes and 1 skin: 0 is a title, 1-3
     * four-hero, 4 title, 5-6 four-hero, 7 title, 8-9 hero line, 10 title, 11 skin line.
     */
    private int resolveViewType(int position){
        //日期
        if (position==0) return TYPE_TITLE;

        // total is the position just past the current section's rows; when that position is not
        // past the last section, it is the next section's title.
        int total = 0;
        //4列
        if (currentPeriod != null && currentPeriod.size() != 0){
            total += currentPeriod.size() + 1;
            if (position < total) return TYPE_FOUR_HERO;
            if (position == total) return TYPE_TITLE;
        }
        if (nextPeriod != null && nextPeriod.size() != 0){
            total += nextPeriod.size() + 1;
            if (position < total) return TYPE_FOUR_HERO;
            if (position == total) return TYPE_TITLE;
        }
        if (discountHeroes != null && discountHeroes.size() != 0){
            total += discountHeroes.size() + 1;
            if (position < total) return TYPE_HERO_LINE;
            if (position == total) return TYPE_TITLE;
        }
        if (discountSkins != null && discountSkins.size() != 0){
            total += discountSkins.size() + 1;
            if (position < total) return TYPE_SKIN_LINE;
            // After the skin rows no section follows, so this return is reached only by positions
            // outside getItemCount's range.
            return TYPE_TITLE;
        }
        return TYPE_TITLE;
    }

    private void initClickListeners(){
        heroClickListener = new FreeHeroClickListener(this);
        skinClickListener = new FreeHeroPositionClickListener(this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseLolViewHolder holder, int position) {
        holder.bindData(position);
    }

    /**
     * The bean must be non-null. A null deadline becomes "" so that bindTitle shows no deadline
     * text.
     */
    public void setDiscountHeroes(DiscountHeroBean discountHeroes) {
        this.discountHeroes = discountHeroes.getDiscount();
        heroDeadline = discountHeroes.getDead_line();
        if (heroDeadline == null) heroDeadline = "";
    }

    public void setDiscountSkins(DiscountSkinBean discountSkins) {
        this.discountSkins = discountSkins.getDiscount();
        skinDeadline = discountSkins.getDead_line();
        if (skinDeadline == null) skinDeadline = "";
    }

    /**
     * An empty title falls back to a string resource, and a null date becomes "", so bindTitle
     * never formats a null date.
     */
    public void setFreeHeroes(FreeHeroBean freeHeroes){
        currentTitle = freeHeroes.getCurrenttitle();
        nextTitle = freeHeroes.getNexttitle();
        currentDate = freeHeroes.getCurrentdate();
        nextDate = freeHeroes.getNextdate();
        currentPeriod = freeHeroes.getCurrentperiod();
        nextPeriod = freeHeroes.getNextperiod();
        if (TextUtils.isEmpty(currentTitle)){
            currentTitle = activity.getResources().getString(R.string.lol_hero_free_cur);
        }
        if (TextUtils.isEmpty(nextTitle)){
            nextTitle = activity.getResources().getString(R.string.lol_hero_free_next);
        }
        if (currentDate == null){
            currentDate = "";
        }
        if (nextDate == null){
            nextDate = "";
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty section adds its rows plus one title row, and the first section's title
        // takes position 0. With 3, 2, 2 and 1 items, the count is 4+3+3+2 = 12.
        int total = 0;
        //4列
        if (currentPeriod != null && currentPeriod.size() != 0){
            total += currentPeriod.size() + 1;
        }
        if (nextPeriod != null && nextPeriod.size() != 0){
            total += nextPeriod.size() + 1;
        }
        if (discountHeroes != null && discountHeroes.size() != 0){
            total += discountHeroes.size() + 1;
        }
        if (discountSkins != null && discountSkins.size() != 0){
            total += discountSkins.size() + 1;
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    @NonNull
    @Override
    public BaseLolViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view;
        switch (type){
            case TYPE_FOUR_HERO:
                view = LayoutInflater.from(activity).inflate(R.layout.lol_item_free_hero_four, null, false);
                return new FourHeroViewHolder(view);
            case TYPE_TITLE:
                view = LayoutInflater.from(activity).inflate(R.layout.lol_item_free_hero_one, null, false);
                return new TitleViewHolder(view);
            case TYPE_HERO_LINE:
                view = LayoutInflater.from(activity).inflate(R.layout.lol_item_free_hero_line, null, false);
                return new HeroViewHolder(view);
            case TYPE_SKIN_LINE:
                view = LayoutInflater.from(activity).inflate(R.layout.lol_item_free_skin_line, null, false);
                return new SkinViewHolder(view);
        }
        //无用Default
        view = LayoutInflater.from(activity).inflate(R.layout.lol_item_free_hero_one, null, false);
        return new TitleViewHolder(view);
    }

    /**
     * Cell for either free-hero period. It shares heroClickListener with the discount hero rows.
     */
    class FourHeroViewHolder extends BaseLolViewHolder {

        private ImageView icon;
        private TextView nameView;
        private TextView pointView;
        private TextView moneyView;

        public FourHeroViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.cell_img);
            nameView = (TextView) itemView.findViewById(R.id.cell_name);
            pointView = (TextView) itemView.findViewById(R.id.cell_point);
            moneyView = (TextView) itemView.findViewById(R.id.cell_money);
            itemView.setOnClickListener(heroClickListener);
        }

        /**
         * A null item returns before any view is updated.
         */
        private void bindHero(FreeHeroBean.FreeHeroItemBean item){
            if (item == null) return;

            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.getInstance().load(icon, item.getPic_url(),
                    R.dimen.dp_5,
                    R.drawable.img_placeholder_medi_5dp);
            nameView.setText(item.getNickname());
            pointView.setText(item.getPoint());
            moneyView.setText(item.getMoney());
            // The hero id is stored under R.id.tag_first, because one listener instance serves
            // every row and the tag is what tells the rows apart.
            itemView.setTag(R.id.tag_first, item.getId());
        }

        @Override
        public void bindData(int position) {
            List<FreeHeroBean.FreeHeroItemBean> items;
            int offset;
            // With no current period, the next period's rows start right after the title at
            // position 0.
            if (currentPeriod == null || currentPeriod.size() == 0) {
                items = nextPeriod;
                offset = position - 1;
            } else if (position <= currentPeriod.size()){
                items = currentPeriod;
                offset = position - 1;
            } else {
                items = nextPeriod;
                // Removes the top title, the current items and the next period's title. With 3
                // current items, position 5 gives 5-2-3 = 0, the first next-period hero.
                offset = position - 2 - currentPeriod.size();
            }
            bindHero(items.get(offset));
        }
    }

    /**
     * Header row. The same holder type serves the top title and every later section title.
     */
    class TitleViewHolder extends BaseLolViewHolder{

        private TextView titleView;
        private TextView dateView;
        private View weekView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.free_title);
            dateView = (TextView) itemView.findViewById(R.id.free_date);
            weekView = itemView.findViewById(R.id.free_week);
        }

        /**
         * Position 0 shows the header of the first non-empty section, checked in the order
         * current, next, discount heroes, skins. Any later title position follows the section just
         * passed and labels the first non-empty section after it.
         */
        private void bindTitle(int position){
            if (position == 0){
                // Only the top title shows weekView.
                weekView.setVisibility(View.VISIBLE);
                if (currentPeriod == null || currentPeriod.size() == 0){
                    if (nextPeriod != null && nextPeriod.size() != 0){
                        titleView.setText(nextTitle);
                        if (TextUtils.isEmpty(nextDate)){
                            dateView.setText("");
                        } else {
                            // The period date is inserted into the lol_hero_free_date format
                            // resource. A deadline is instead wrapped in the literal parenthesized
                            // label.
                            dateView.setText(String.format(activity.getResources().
                                    getString(R.string.lol_hero_free_date), nextDate));
                        }
                        return;
                    }
                    if (discountHeroes != null && discountHeroes.size() != 0){
                        titleView.setText(discountTitle);
                        if (TextUtils.isEmpty(heroDeadline)){
                            dateView.setText("");
                        } else {
                            dateView.setText("(截止" + heroDeadline + ")");
                        }
                        return;
                    }
                    titleView.setText(skinTitle);
                    if (TextUtils.isEmpty(skinDeadline)){
                        dateView.setText("");
                    } else {
                        dateView.setText("(截止" + skinDeadline + ")");
                    }
                    return;
                }
                titleView.setText(currentTitle);
                if (TextUtils.isEmpty(currentDate)){
                    dateView.setText("");
                } else {
                    dateView.setText(String.format(activity.getResources().
                            getString(R.string.lol_hero_free_date), currentDate));
                }
                return;
            }
            // Holders are recycled between position 0 and later titles, so weekView must be hidden
            // again here.
            weekView.setVisibility(View.GONE);
            //上面的排项
            int offset1 = 0;
            //第一个分类的title
            if (currentPeriod != null && currentPeriod.size() != 0){
                // offset1 is now the position of the title that follows the current period's rows.
                // With 3 current items, that is 4.
                offset1 += currentPeriod.size() + 1;
                if (position == offset1){
                    // The title after the current period labels whichever later section is
                    // non-empty first.
                    if (nextPeriod != null && nextPeriod.size() != 0){
                        titleView.setText(nextTitle);
                        if (TextUtils.isEmpty(nextDate)){
                            dateView.setText("");
                        } else {
                            dateView.setText(String.format(activity.getResources().
                                    getString(R.string.lol_hero_free_date), nextDate));
                        }
                        return;
                    }
                    if (discountHeroes != null && discountHeroes.size() != 0){
                        titleView.setText(discountTitle);
                        if (TextUtils.isEmpty(heroDeadline)){
                            dateView.setText("");
                        } else {
                            dateView.setText("(截止" + heroDeadline + ")");
                        }
                        return;
                    }
                    if (discountSkins != null & discountSkins.size() != 0){
                        titleView.setText(skinTitle);
                        if (TextUtils.isEmpty(skinDeadline)){
                            dateView.setText("");
                        } else {
                            dateView.setText("(截止" + skinDeadline + ")");
                        }
                        return ;
                    }
                    return;
                }
            }
            //第二个分类的title
            if (nextPeriod != null && nextPeriod.size() != 0){
                // offset1 is the title position after the next period's rows.
                offset1 += nextPeriod.size() + 1;
                if (position == offset1){
                    if (discountHeroes != null && discountHeroes.size() != 0){
                        titleView.setText(discountTitle);
                        if (TextUtils.isEmpty(heroDeadline)){
                            dateView.setText("");
                        } else {
                            dateView.setText("(截止" + heroDeadline + ")");
                        }
                        return;
                    }
                    if (discountSkins != null && discountSkins.size() != 0){
                        titleView.setText(skinTitle);
                        if (TextUtils.isEmpty(skinDeadline)){
                            dateView.setText("");
                        } else {
                            dateView.setText("(截止" + skinDeadline + ")");
                        }
                        return;
                    }
                    return;
                }
            }
            //第三个分类的title
            if (discountHeroes != null && discountHeroes.size() != 0){
                // After the discount heroes only skins can follow, so this title is always the
                // skin header.
                offset1 += discountHeroes.size() + 1;
                if (position == offset1){
                    titleView.setText(skinTitle);
                    if (TextUtils.isEmpty(skinDeadline)){
                        dateView.setText("");
                    } else {
                        dateView.setText("(截止" + skinDeadline + ")");
                    }
                }
            }

        }

        @Override
        public void bindData(int position) {
            bindTitle(position);
        }
    }

    /**
     * Row for one discounted hero. Clicks go to heroClickListener.
     */
    class HeroViewHolder extends BaseLolViewHolder{

        private ImageView icon;
        private TextView nameView;
        private TextView typeView;
        private TextView beforePriceView;
        private TextView nowPriceView;
        private View dividerView;

        public HeroViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            beforePriceView = (TextView) itemView.findViewById(R.id.tvBeforMoney);
            nowPriceView = (TextView) itemView.findViewById(R.id.tvNowMoney);
            dividerView = itemView.findViewById(R.id.divider);

            itemView.setOnClickListener(heroClickListener);
        }

        /**
         * Index into discountHeroes: the position minus the rows of both free-hero sections (each
         * with its title) and this section's own title. With 3 current and 2 next, last is 4+3+1 =
         * 8, so position 8 maps to 0.
         */
        private int resolveOffset(int position){
            int last = 0;
            if (currentPeriod != null && currentPeriod.size() != 0){
                last += currentPeriod.size() + 1;
            }
            if (nextPeriod != null && nextPeriod.size() != 0){
                last += nextPeriod.size() + 1;
            }
            last += 1;
            return position - last;
        }

        @Override
        public void bindData(int position) {
            int offset = resolveOffset(position);
            DiscountHeroBean.DiscountHeroItemBean item = discountHeroes.get(offset);
            if (item == null) return;

            if (discountHeroes != null && offset == discountHeroes.size()){
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }

            GlideImageLoader.getInstance().load(icon, item.getHero_pic(),
                    R.dimen.dp_5,
                    R.drawable.img_placeholder_medi_5dp);
            nameView.setText(item.getHero_name());
            // Draws the pre-discount price struck through.
            beforePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Each price is shown as the price value followed by the item's getMoneytypedis()
            // text.
            beforePriceView.setText(item.getPre_price() + item.getMoneytypedis());
            nowPriceView.setText(item.getAfter_price() + item.getMoneytypedis());
            // HeroRoleTextHelper fills typeView from the hero's role.
            HeroRoleTextHelper.setRoleText(typeView, item.getRole());

            itemView.setTag(R.id.tag_first, item.getHero_id());
        }
    }

    /**
     * Row for one discounted skin. Clicks go to skinClickListener, not the hero listener.
     */
    class SkinViewHolder extends BaseLolViewHolder{

        private ImageView icon;
        private TextView nameView;
        private TextView typeView;
        private TextView beforePriceView;
        private TextView nowPriceView;
        private View dividerView;

        public SkinViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.ivIcon);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            typeView = (TextView) itemView.findViewById(R.id.tvType);
            beforePriceView = (TextView) itemView.findViewById(R.id.tvBeforMoney);
            nowPriceView = (TextView) itemView.findViewById(R.id.tvNowMoney);
            dividerView = itemView.findViewById(R.id.divider);

            itemView.setOnClickListener(skinClickListener);
        }

        /**
         * Same subtraction as HeroViewHolder, but it also removes the discount-hero rows and their
         * title. With 3, 2 and 2 items, last is 4+3+3+1 = 11, so position 11 maps to skin 0.
         */
        private int resolveOffset(int position){
            int last = 0;
            if (currentPeriod != null && currentPeriod.size() != 0){
                last += currentPeriod.size() + 1;
            }
            if (nextPeriod != null && nextPeriod.size() != 0){
                last += nextPeriod.size() + 1;
            }
            if (discountHeroes != null && discountHeroes.size() != 0){
                last += discountHeroes.size() + 1;
            }
            last += 1;
            return position - last;
        }

        @Override
        public void bindData(int position) {
            int offset = resolveOffset(position);
            DiscountSkinBean.DiscountSkinItemBean item = discountSkins.get(offset);
            if (offset == discountSkins.size()){
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }
            if (item == null) return;
            // The image load is skipped when the layout has no icon view.
            if (icon != null){
                GlideImageLoader.getInstance().load(icon, item.getImage_url(),
                        R.dimen.dp_5,
                        R.drawable.img_placeholder_medi_5dp);
            }
            // nameView shows the hero's name and typeView shows the skin's own name.
            nameView.setText(item.getHero_name());
            typeView.setText(item.getName());
            beforePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            beforePriceView.setText(item.getPre_price() + item.getMoneytypedis());
            nowPriceView.setText(item.getAfter_price() + item.getMoneytypedis());
            // The row is tagged with the skin item's hero id, under the same key the hero rows
            // use.
            itemView.setTag(R.id.tag_first, item.getHero_id());
        }
    }
}
