/*
 * Binds a ranked list of players for a hero. Each row shows the name with its area, the avatar, a
 * proficiency line with the number coloured, and a rank cell. setUserList swaps the list by
 * reference and getView reads it on each bind, recycling rows through a ViewHolder tag. The top
 * three ranks are drawn as medal images and later ranks as plain numbers.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.enitity.HeroDataListEntity;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.module.guess.util.FontBuild;
import com.pelrodex.base.util.TypefaceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroValueUserAdapter extends BaseAdapter{

	private List<HeroDataListEntity.DataEntity> mUserList;
	private Context mContext;
	
	private Map<String, Bitmap> mOrangeFont = new HashMap<String,Bitmap>();
    private Map<String, Bitmap> mWhiteFont = new HashMap<String,Bitmap>();
    /**
     * The proficiency highlight colour, recomputed on each bind from the current night-mode
     * setting, so it follows a theme switch without a new adapter.
     */
    private int mExperenceColor;
	
	public HeroValueUserAdapter(Context context){
		mContext = context;
		ImageTextViewHelper.initOrangeSrcData(mContext, mOrangeFont);
        ImageTextViewHelper.initWhiteSrcData(mContext, mWhiteFont);
	}
	
	/**
	 * Does not notify the view; rows change once notifyDataSetChanged is called.
	 */
	public void setUserList(List<HeroDataListEntity.DataEntity> userList){
		mUserList = userList;
	}
	
	@Override
	public int getCount() {
		return mUserList == null?0:mUserList.size();
	}

	@Override
	public Object getItem(int position) {
		return mUserList == null || mUserList.size() == 0?null:mUserList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hero_value_user_item, null);
			holder.nameTv = (TextView)convertView.findViewById(R.id.name);
			holder.experienceTv = (TextView)convertView.findViewById(R.id.proficiency);
			holder.heroImage = (ImageView)convertView.findViewById(R.id.head);
			holder.numberTv = (TextView)convertView.findViewById(R.id.rank_num);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// getCount is 0 for a null list, so getView runs only when a list is set. A null entry
		// leaves the recycled row unchanged.
		HeroDataListEntity.DataEntity user = mUserList.get(position);
		if(user != null){
			if(ThemeUtil.isNight()){
				mExperenceColor = mContext.getResources().getColor(R.color.t_18_night);
			} else {
				mExperenceColor = mContext.getResources().getColor(R.color.t_18);
			}
			// The area id is passed to LOLParse.getAreaById as a string, and the result fills the
			// second slot of the name format.
			holder.nameTv.setText(String.format(mContext.getResources().getString(R.string.text_hero_detail_name),
					user.getUsername(), LOLParse.getAreaById(String.valueOf(user.getArea_id()))));
			ImageLoader.getInstance().displayImage(user.getAvatar_url(),holder.heroImage, GlobalDefine.heroAvatarOption);
			// The proficiency value is formatted into the string resource, and the same value as
			// text is passed to FontBuild for colouring. For example, proficiency 85 passes "85".
			SpannableString ssColor = FontBuild.build(mContext.getResources().getString(R.string.text_hero_detail_proficiency,user.getProficiency()))
					  .setFontColor(mExperenceColor, String.valueOf(user.getProficiency() ))
					  .create();
			holder.experienceTv.setText(ssColor);
			holder.numberTv.setText("");
			// The rank is the position plus one. Positions 0 to 2 replace the whole four-character
			// placeholder with a medal via ImageSpan; the other positions show the number in the
			// rank typeface.
			String num = String.valueOf(position + 1);
		    if("1".equals(num)){
		    	Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.rankfirst_l);
		        ImageSpan span = new ImageSpan(mContext,bitmap);
		        SpannableString spannable = new SpannableString("icon");
		        spannable.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        holder.numberTv.setText(spannable);
		    }else if("2".equals(num)){
		    	Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.ranksecond_l);
		        ImageSpan span = new ImageSpan(mContext,bitmap);
		        SpannableString spannable = new SpannableString("icon");
		        spannable.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        holder.numberTv.setText(spannable);
		    }else if("3".equals(num)){
		    	Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.rankthird_l);
		        ImageSpan span = new ImageSpan(mContext,bitmap);
		        SpannableString spannable = new SpannableString("icon");
		        spannable.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		        holder.numberTv.setText(spannable);
		    }else{
		    	 holder.numberTv.setTypeface(TypefaceUtils.getRankTypeface(mContext));
		    	if(ThemeUtil.isNight()){
					holder.numberTv.setTextColor(mContext.getResources().getColor(R.color.t_3_night));
				}else{
					holder.numberTv.setTextColor(mContext.getResources().getColor(R.color.t_3));
				}
		        holder.numberTv.setText(num);
		    }
		}
		
		return convertView;
	}

	 /**
	  * A non-static inner class, so each holder keeps a reference to the adapter.
	  */
	 class ViewHolder{
		TextView numberTv;
		TextView nameTv;
		TextView experienceTv;
		ImageView heroImage;
	}
	
}
