/*
 * Renders a ranked hero list in which each row shows the rank, the hero name, the avatar and two
 * coloured bars whose values depend on a sort tag. The caller supplies the data and tag through
 * setHeroListData and the bar denominators through setMaxWidth, and getView reads both on every
 * bind. getRoteWidth sets each bar's length by scaling a stat against the matching denominator
 * into a fraction of 120dp. Rows are recycled through a ViewHolder, and theme colours are
 * reapplied on every bind so a reused row matches the current day or night mode.
 */
package com.evvenix.lol.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.HeroListRankDetailModel;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.pelrodex.base.util.TypefaceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroRankListAdapter extends LolBaseAdapter{

    private List<HeroListRankDetailModel> mHeroList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Denominator for the first bar in getRoteWidth. It stays 0 until setMaxWidth runs, and a 0
     * makes every first bar 0 px wide.
     */
    private int mMaxWidth1;
    /**
     * Same as mMaxWidth1, but for the second bar.
     */
    private int mMaxWidth2;
    /**
     * Selects which pair of stats the two bars show in getView; only the values 0 to 5 are
     * handled.
     */
    private int mSortTag;
    /**
     * Six display strings copied from the first list entry by getMaxDatas, in the order win ratio,
     * use ratio, KDA, gold earned, ban ratio, killing spree.
     */
    private String[] mMaxDatas;
    /**
     * Filled by ImageTextViewHelper in the constructor, as is mWhiteFont below.
     */
    private Map<String, Bitmap> mOrangeFont = new HashMap<String,Bitmap>();

    private Map<String, Bitmap> mWhiteFont = new HashMap<String,Bitmap>();
    private ImageTextViewHelper mImageTextHelper;

    public HeroRankListAdapter(Context context){
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
        ImageTextViewHelper.initOrangeSrcData(mContext, mOrangeFont);
        ImageTextViewHelper.initWhiteSrcData(mContext, mWhiteFont);
    }

    /**
     * Stores the list and sort tag together and rebuilds mMaxDatas from the new first entry. The
     * list is kept by reference and the adapter is not notified here, so rows refresh only after
     * notifyDataSetChanged.
     */
    public void setHeroListData(List<HeroListRankDetailModel> models,int sort){
        mHeroList=models;
        mSortTag=sort;
        getMaxDatas();
    }
    

    /**
     * Sets the denominators for the first and second bar. Call this before rows are bound, or the
     * bars are computed against 0.
     */
    public void setMaxWidth(int width1,int width2){
         mMaxWidth1=width1;
         mMaxWidth2=width2;
    }


    private void getMaxDatas(){
        // On a null or empty list, or a null first entry, the previous mMaxDatas is kept
        // unchanged.
        if(mHeroList==null||mHeroList.size()==0){
            return;
        }
        HeroListRankDetailModel model = mHeroList.get(0);
        if(model == null){
            return;
        }
        mMaxDatas = new String[6];
        mMaxDatas[0] = model.getWin_ratio();//胜率
        mMaxDatas[1] = model.getUse_ratio(); //登场率
        mMaxDatas[2] = model.getKda();//KDA
        mMaxDatas[3] = model.getGold_earned();//经济
        mMaxDatas[4] = model.getBan_ratio();//禁用率
        mMaxDatas[5] = model.getKilling_spree();
    }

    /**
     * Converts a stat into a bar width in pixels: the integer percentage of roteValues over
     * maxValues, times one hundredth of 120dp. For example, if dip2px returns 240 then unit is 2,
     * and roteValues 30 with maxValues 60 gives 30*100/60 = 50, so the bar is 100 px.
     */
    private int getRoteWidth(int roteValues,int maxValues){
        int width = 0;
        try{
            int max = AndroidApiUtils.dip2px(mContext, 120);
            // This is integer division. When 120dp converts to fewer than 100 px, unit is 0 and
            // every bar is 0 px wide. Pixels beyond a multiple of 100 are dropped, so 250 px still
            // gives unit 2.
            int unit = max/100;
            // A maxValues of 0 throws ArithmeticException, which the catch turns into width 0. The
            // percentage also truncates, so 1*100/3 gives 33. A roteValues above maxValues yields
            // a bar longer than 120dp.
            width = (roteValues*100/maxValues)*unit;
        }catch(Exception e){
            e.printStackTrace();
        }
        return width;
    }

    @Override
    public int getCount() {
        return mHeroList==null?0:mHeroList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise it indexes directly, so a position out
        // of range throws.
        return mHeroList==null||mHeroList.size()==0?null:mHeroList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // The first bind of a row inflates the layout and caches its child views in a ViewHolder
        // stored as the tag; later binds reuse that tag.
        if(convertView==null){

            convertView=mInflater.inflate(R.layout.more_hero_rank_list_item,null);
            viewHolder=new ViewHolder();
            viewHolder.numTextView=(TextView)convertView.findViewById(R.id.num);
            
            viewHolder.nameTextView=(TextView)convertView.findViewById(R.id.hero_name);

            viewHolder.urlView=(ImageView)convertView.findViewById(R.id.hero_url);
            
            viewHolder.heroLabelOneView=(TextView)convertView.findViewById(R.id.hero_label_one);
            viewHolder.oneProgressBarView=(TextView)convertView.findViewById(R.id.hero_label_one_progress);
            viewHolder.heroRankOneView=(TextView)convertView.findViewById(R.id.hero_rank_one);

            viewHolder.heroLabelTwoView=(TextView)convertView.findViewById(R.id.hero_label_two);
            viewHolder.twoProgressBarView=(TextView)convertView.findViewById(R.id.hero_label_two_progress);
            viewHolder.heroRankTwoView=(TextView)convertView.findViewById(R.id.hero_rank_two);

            viewHolder.oneLayoutView=(LinearLayout) convertView.findViewById(R.id.label_one);
            viewHolder.twoLayoutView=(LinearLayout)convertView.findViewById(R.id.label_two);
            viewHolder.shareContentLayout= (LinearLayout) convertView.findViewById(R.id.share_content_layout);
            viewHolder.text1 = (TextView)convertView.findViewById(R.id.text1);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Theme colours are applied on every bind, not only at inflation, because a recycled row
        // may have been coloured under the other mode.
        onThemeChange(viewHolder);
        // getView runs only when getCount is above zero, so mHeroList is non-null here. A null
        // entry leaves the row showing whatever it last held.
        HeroListRankDetailModel model=mHeroList.get(position);
        if(model!=null){
        
            viewHolder.nameTextView.setText(String.format(mContext.getResources().getString(R.string.hero_rank_name), model.getNick_name(), model.getPosition_desc()));

            ImageLoader.getInstance().displayImage(model.getPic_url(),viewHolder.urlView, GlobalDefine.heroAvatarOption);
           
            // Cleared before either branch below sets the new rank content.
            viewHolder.numTextView.setText("");
            String num = String.valueOf(position + 1);
            // The top three positions show a medal image. The ImageSpan covers all four characters
            // of the placeholder "icon", so the placeholder text never shows. Position 0 becomes
            // "1" and gets the first-place drawable.
            if("1".equals(num)){
            	Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.rankfirst_l);
                ImageSpan span = new ImageSpan(mContext,bitmap);
                SpannableString spannable = new SpannableString("icon");
                spannable.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.numTextView.setText(spannable);
            }else if("2".equals(num)){
            	Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ranksecond_l);
                ImageSpan span = new ImageSpan(mContext,bitmap);
                SpannableString spannable = new SpannableString("icon");
                spannable.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.numTextView.setText(spannable);
            }else if("3".equals(num)){
            	Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.rankthird_l);
                ImageSpan span = new ImageSpan(mContext,bitmap);
                SpannableString spannable = new SpannableString("icon");
                spannable.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.numTextView.setText(spannable);
            }else{
            	 // From fourth place on, the rank is plain text in the rank typeface, coloured for
            	 // night or day mode. The typeface and colour are set only in this branch.
            	 viewHolder.numTextView.setTypeface(TypefaceUtils.getRankTypeface(mContext));
            	if(ThemeUtil.isNight()){
   				    viewHolder.numTextView.setTextColor(mContext.getResources().getColor(R.color.t_3_night));
   			    }else{
   				    viewHolder.numTextView.setTextColor(mContext.getResources().getColor(R.color.t_3));
   			    }
                viewHolder.numTextView.setText(num);
            }
            
           // Each case pairs the stat for bar one with a partner for bar two. Cases 0 and 1 swap
           // win and use ratio, 2 and 3 swap KDA and gold earned, and 4 and 5 swap ban ratio and
           // killing spree. Any other value leaves both bars, labels and values as last set on
           // this recycled row.
           switch (mSortTag){
               case 0:
                  
                   // Bar widths come from the integer getters, while the value text uses the
                   // string getters. A percent sign is appended only for the ratio stats.
                   viewHolder.oneProgressBarView.setWidth(getRoteWidth(model.getIwin_ratio(),
                           mMaxWidth1));
                   viewHolder.oneProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_win));
                   viewHolder.heroLabelOneView.setText("胜率:");
                   viewHolder.heroRankOneView.setText(model.getWin_ratio() + "%");
                   viewHolder.twoProgressBarView.setWidth(getRoteWidth(model.getIuse_ratio(),
                           mMaxWidth2));
                   viewHolder.heroLabelTwoView.setText("登场率:");
                   viewHolder.twoProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_debut));

                   viewHolder.heroRankTwoView.setText(model.getUse_ratio() + "%");

                   break;
               case 1:
                 
                   //登场率
                   viewHolder.oneProgressBarView.setWidth(getRoteWidth(model.getIuse_ratio(),
                           mMaxWidth1));
                   viewHolder.heroLabelOneView.setText("登场率:");
                   viewHolder.oneProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_debut));
                   viewHolder.heroRankOneView.setText(model.getUse_ratio() + "%");

                   viewHolder.twoProgressBarView.setWidth(getRoteWidth(model.getIwin_ratio(),
                           mMaxWidth2));
                   viewHolder.heroLabelTwoView.setText("胜率:");
                   viewHolder.twoProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_win));
                   viewHolder.heroRankTwoView.setText(model.getWin_ratio() + "%");

                   break;
               case 2:
                  
                   viewHolder.oneProgressBarView.setWidth(getRoteWidth(model.getIkda(),
                           mMaxWidth1));
                   viewHolder.heroLabelOneView.setText("KDA:");
                   viewHolder.oneProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_kda));

                   viewHolder.heroRankOneView.setText(model.getKda());
                   viewHolder.twoProgressBarView.setWidth(getRoteWidth(model.getIgold_earned(),
                           mMaxWidth2));
                   viewHolder.heroLabelTwoView.setText("经济:");
                   viewHolder.twoProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_economy));

                   viewHolder.heroRankTwoView.setText(model.getGold_earned());

                   break;
               case 3:
                 
                   viewHolder.oneProgressBarView.setWidth(getRoteWidth(model.getIgold_earned(),
                           mMaxWidth1));
                   viewHolder.heroLabelOneView.setText("经济:");
                   viewHolder.oneProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_economy));

                   viewHolder.heroRankOneView.setText(model.getGold_earned());
                   viewHolder.twoProgressBarView.setWidth(getRoteWidth(model.getIkda(),
                           mMaxWidth2));
                   viewHolder.heroLabelTwoView.setText("KDA:");
                   viewHolder.twoProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_kda));

                   viewHolder.heroRankTwoView.setText(model.getKda());

                   break;

               case 4:
                 
                   viewHolder.oneProgressBarView.setWidth(getRoteWidth(model.getIban_ratio(),
                           mMaxWidth1));
                   viewHolder.heroLabelOneView.setText("禁用率:");
                   viewHolder.oneProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_ban));
                   viewHolder.heroRankOneView.setText(model.getBan_ratio() + "%");
                 
                   viewHolder.twoProgressBarView.setWidth(getRoteWidth(model.getIkilling_spree(),
                           mMaxWidth2));
                   viewHolder.heroLabelTwoView.setText("连杀:");
                   viewHolder.twoProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_liansha));

                   viewHolder.heroRankTwoView.setText(model.getKilling_spree());

                   break;

               case 5:
                  
                   viewHolder.oneProgressBarView.setWidth(getRoteWidth(model.getIkilling_spree(),
                           mMaxWidth1));
                   viewHolder.heroLabelOneView.setText("连杀:");
                   viewHolder.oneProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_liansha));
                   viewHolder.heroRankOneView.setText(model.getKilling_spree());
                   viewHolder.twoProgressBarView.setWidth(getRoteWidth(model.getIban_ratio(),
                           mMaxWidth2));
                   viewHolder.heroLabelTwoView.setText("禁用率:");
                   viewHolder.twoProgressBarView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_ban));

                   viewHolder.heroRankTwoView.setText(model.getBan_ratio() + "%");
                   break;

           }
            // Asks the rank cell to measure and draw again, since its content may have switched
            // between an image span and a plain number.
            viewHolder.numTextView.requestLayout();
            viewHolder.numTextView.invalidate();
        }
        return convertView;    
    }
    
    /**
     * Resolves each colour from a theme attribute through ThemeUtil: b_2 for the row background,
     * l_2 for the text1 background, t_3 for the name, and t_2 for both labels and both values.
     */
    private void onThemeChange(ViewHolder holder){
    	ThemeUtil.setBackGroundColor(R.attr.b_2, holder.shareContentLayout);
    	ThemeUtil.setBackGroundColor(R.attr.l_2, holder.text1);
    	ThemeUtil.setTextColor(R.attr.t_3, holder.nameTextView);
    	ThemeUtil.setTextColor(R.attr.t_2, holder.heroLabelOneView);
        ThemeUtil.setTextColor(R.attr.t_2, holder.heroRankOneView);
        ThemeUtil.setTextColor(R.attr.t_2, holder.heroLabelTwoView);
        ThemeUtil.setTextColor(R.attr.t_2, holder.heroRankTwoView);
    }

    /**
     * Static, so it keeps no reference to the adapter. Each inflated row gets one instance, stored
     * as its tag.
     */
    static  class ViewHolder{
        TextView numTextView;
        TextView nameTextView;
        ImageView urlView;

        TextView heroLabelOneView;
        TextView oneProgressBarView;
        TextView heroRankOneView;

        TextView heroLabelTwoView;
        TextView twoProgressBarView;
        TextView heroRankTwoView;

        LinearLayout oneLayoutView;
        LinearLayout twoLayoutView;
        LinearLayout shareContentLayout;
        TextView text1;
    }
    
}
