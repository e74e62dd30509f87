/*
 * Grid adapter for discounted skins, built over one list of skin items that each carry their own
 * name, image URL and before and after prices. setmList swaps the list and refreshes the grid.
 * getView inflates discount_skin_grid_cell only when no recycled view is given, caches its child
 * views in a ViewHolder tag, then fills name, image, prices and theme colours on every bind.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.BaseModel;
import com.evvenix.lol.model.DiscountSkinModel;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class DiscountSkinGridAdapter extends LolBaseAdapter<BaseModel>
{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<DiscountSkinModel.DiscountSkinItemModel> mListDiscountHeroItem;

	/**
	 * Scratch value shared by the three ThemeUtil colour lookups made on each bind.
	 */
	private TypedValue mTypedValue = new TypedValue();
	public DiscountSkinGridAdapter(Context c, List<DiscountSkinModel.DiscountSkinItemModel> listDiscountHeroItem)
	{
		mContext = c;
		mInflater = LayoutInflater.from(c);
		mListDiscountHeroItem = listDiscountHeroItem;
	}

	/**
	 * The new list replaces the old reference outright; notifyDataSetChanged then makes the grid
	 * re-query getCount and rebind its visible cells.
	 */
	public void setmList(List<DiscountSkinModel.DiscountSkinItemModel> listDiscountHeroItem)
	{
		mListDiscountHeroItem = listDiscountHeroItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mListDiscountHeroItem.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mListDiscountHeroItem.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView ;
		ViewHolder holder;

		// Positions past the end of the list and null items return the given convertView unbound.
		if (mListDiscountHeroItem.size() > position)
		{
			DiscountSkinModel.DiscountSkinItemModel item = mListDiscountHeroItem.get(position);
			if (item != null)
			{
				if (view == null)
				{
					view = mInflater.inflate(R.layout.discount_skin_grid_cell, null);
					holder = new ViewHolder();

					holder.cellImg = (ImageView) view.findViewById(R.id.cell_img);
					holder.cellName = (TextView) view.findViewById(R.id.cell_name);
					holder.cellMoney = (TextView) view.findViewById(R.id.cell_money);
					holder.cell_buy_layout = (LinearLayout) view.findViewById(R.id.cell_buy_layout);
					holder.preMoney = (TextView) view.findViewById(R.id.cell_prepmoney);

					view.setTag(holder);
				} else
				{
					holder = (ViewHolder) view.getTag();
				}

				if (null != item.getName())
				{
					String nickname = item.getName();
					holder.cellName.setText(nickname);
				}

				if (!TextUtils.isEmpty(item.getImage_url()))
				{
					// The image is looked up under the same GlobalDefine.HeroIconPath base that
					// the hero adapter uses, and only when the URL is non-empty.
					Utils.loadImageFromAsset(item.getImage_url(), holder.cellImg, GlobalDefine.HeroIconPath);
				}
				if (null != item.getAfter_price())
				{
					String money = item.getAfter_price();
					// The price and unit are concatenated: an after price of 99 with unit U shows
					// 99U.
					holder.cellMoney.setText(money + item.getMoneytypedis());
				}
				if (null != item.getPre_price())
				{
					String premoney = item.getPre_price() ;
					SpannableString spanString = new SpannableString("原价:  " + premoney + item.getMoneytypedis()) ;
					StrikethroughSpan span = new StrikethroughSpan();
					// The span covers the full label plus price plus unit, so the whole
					// original-price text is struck through.
					spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.preMoney.setText(spanString);
				}
				// Colours are reapplied on each bind so recycled cells follow the current theme.
				ThemeUtil.setTextColor(R.attr.t_3,mTypedValue,holder.cellName);
				ThemeUtil.setTextColor(R.attr.t_7,mTypedValue,holder.cellMoney);
				ThemeUtil.setTextColor(R.attr.t_2,mTypedValue,holder.preMoney);
			}
		}

		return view;
	}

	static class ViewHolder
	{
		TextView cellName;
		TextView cellMoney;
		TextView preMoney;
		ImageView cellImg;
		LinearLayout cell_buy_layout ;
	}
}
