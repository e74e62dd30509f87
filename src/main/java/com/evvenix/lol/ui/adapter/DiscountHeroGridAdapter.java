/*
 * Grid adapter for discounted heroes that binds two parallel lists by index: position n takes the
 * hero's name and icon from the first list and its prices from the second. setmList replaces both
 * lists together and refreshes the grid. getView inflates a cell once, caches its child views in a
 * ViewHolder tag, then fills text, image and theme colours on every bind.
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
import com.pelrodex.lol.hero.entity.HeroModel;
import com.evvenix.lol.model.NewDiscountHeroModel;
import com.evvenix.lol.toolbox.support.component.util.Utils;

import java.util.List;

public class DiscountHeroGridAdapter extends LolBaseAdapter<BaseModel>
{

	private Context mContext;
	private LayoutInflater mInflater;
	private List<HeroModel.HeroMasterModel> mList;
	private List<NewDiscountHeroModel.DiscountHeroItemModel> mListDiscountHeroItem;
	/**
	 * Scratch value reused by every ThemeUtil call; adapter binding runs on the UI thread, so one
	 * instance serves all cells.
	 */
	private TypedValue mTypedValue = new TypedValue();

	public DiscountHeroGridAdapter(Context c, List<HeroModel.HeroMasterModel> list, List<NewDiscountHeroModel.DiscountHeroItemModel> listDiscountHeroItem)
	{
		mContext = c;
		mInflater = LayoutInflater.from(c);
		mList = list;
		mListDiscountHeroItem = listDiscountHeroItem;
	}

	/**
	 * Both lists must be passed together and kept in step, since getView reads the price list at
	 * the same index as the hero list.
	 */
	public void setmList(List<HeroModel.HeroMasterModel> list, List<NewDiscountHeroModel.DiscountHeroItemModel> listDiscountHeroItem)
	{
		mList = list;
		mListDiscountHeroItem = listDiscountHeroItem;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// The count comes from the hero list only, so the price list needs at least as many
		// entries as the hero list.
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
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

		// When position is past the end of the list or the hero entry is null, the convertView
		// passed in is returned without binding.
		if (mList.size() > position)
		{
			HeroModel.HeroMasterModel item = mList.get(position);
			NewDiscountHeroModel.DiscountHeroItemModel itemPrice = mListDiscountHeroItem.get(position);
			if (item != null)
			{
				if (view == null)
				{
					view = mInflater.inflate(R.layout.discount_hero_grid_cell, null);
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

				if (null != item.getNickname())
				{
					String nickname = item.getNickname();
					holder.cellName.setText(nickname);
				}

				if (!TextUtils.isEmpty(item.getPic_url()))
				{
					Utils.loadImageFromAsset(item.getPic_url(), holder.cellImg, GlobalDefine.HeroIconPath);
				}
				if (null != itemPrice.getAfter_price())
				{
					String money = itemPrice.getAfter_price();
					// The unit text is appended directly to the price, so an after price of 3000
					// with unit U shows 3000U.
					holder.cellMoney.setText(money + itemPrice.getMoneytypedis());
				}
				if (null != itemPrice.getPre_price())
				{
					String premoney = itemPrice.getPre_price() ;
					SpannableString spanString = new SpannableString("原价:  " + premoney + itemPrice.getMoneytypedis()) ;
					StrikethroughSpan span = new StrikethroughSpan();
					// The strikethrough spans the whole string, label included: a pre price of
					// 4500 with unit U renders the label, two spaces and 4500U, all struck
					// through.
					spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.preMoney.setText(spanString);
				}
				// Colours are set on every bind, not only at inflation, so recycled cells pick up
				// the current theme attributes.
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
