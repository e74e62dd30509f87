/*
 * Shows one hero's skills as a grid, the details of one selected skill read from the database, and
 * two lists of related heroes. The three lists are handed in through the setters.
 * `onActivityCreated` takes the database from the host activity, and `initViews` then builds the
 * adapters and loads the last skill's details. Tapping a skill icon queries that skill again and
 * refills the detail views through the shared `skillInfo` map. Tapping a relation picture opens
 * `HeroUniteActivity` with the target role id.
 */
package com.evvenix.lol.fragment;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.BaseRelationAdapter;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.lol.activity.HeroCompareResultActivity;
import com.evvenix.lol.activity.HeroUniteActivity;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.LOLGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroOtherCompareFragment extends Fragment {
	// 技能列表
	private List<Map<String, Object>> skillList = new ArrayList<Map<String, Object>>();
	// 兄弟列表
	private List<Map<String, Object>> brotherList = new ArrayList<Map<String, Object>>();
	/**
	 * Shown in the `R.id.son` list. Like the other two lists, it must be set before
	 * `onActivityCreated`, because the adapters keep the list object they are given and a later
	 * setter call does not reach them.
	 */
	private List<Map<String, Object>> sonList = new ArrayList<Map<String, Object>>();

	private Activity activity;
	private View rootView;
	/**
	 * Directory passed to image loading for relation pictures; `skillPicDir` plays the same role
	 * for skill icons.
	 */
	private static String heroPicDir = "hero/pic/";
	protected static final int REQUEST_CODE = 0x11;
	/**
	 * Not created here but borrowed from the host activity. While it is null, `loadSkill` does
	 * nothing.
	 */
	private HeroDatabase skillDao;
	private static String skillPicDir = "hero/pic/heroskills/";
	// 图片回调
	private ImageLoader.ImageCallback imageCallback = new DefaultImageCallback();
	/**
	 * Holds the selected skill under upper-case keys. `readSkill` fills it, `bindSkillViews` reads
	 * it, and it is cleared on each successful query so two skills never mix.
	 */
	private Map<String, Object> skillInfo = new HashMap<String, Object>();

	public List<Map<String, Object>> getSkillList() {
		return skillList;
	}

	/**
	 * The list must be non-empty, with an "ID" in each entry, before `initViews` runs, since that
	 * method reads the last element.
	 */
	public void setSkillList(List<Map<String, Object>> skillList) {
		this.skillList = skillList;
	}

	public List<Map<String, Object>> getBrotherList() {
		return brotherList;
	}

	public void setBrotherList(List<Map<String, Object>> brotherList) {
		this.brotherList = brotherList;
	}

	public List<Map<String, Object>> getSonList() {
		return sonList;
	}

	public void setSonList(List<Map<String, Object>> sonList) {
		this.sonList = sonList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root layout params of the layout file are not resolved
		// against `container`.
		rootView = inflater.inflate(R.layout.hero_other_compare, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = this.getActivity();
		// The host must be `HeroCompareResultActivity`; any other host throws `ClassCastException`
		// here.
		HeroCompareResultActivity parentActivity = (HeroCompareResultActivity) activity;
		skillDao = parentActivity.heroDatabase;
		initViews();
	}

	private void initViews() {
		LOLGridView gridView = (LOLGridView) rootView
				.findViewById(R.id.hero_skill);
		gridView.setAdapter(new SkillAdapter());
		// The last entry becomes the first skill shown, which matches the grid's first cell (see
		// `getView`). An empty list throws `IndexOutOfBoundsException`.
		loadSkill(skillList.get(skillList.size() - 1).get("ID").toString());
		ListView broListView = (ListView) rootView.findViewById(R.id.bro);
		// Both relation lists use the static image loader held by `HeroUniteActivity`.
		broListView.setAdapter(new RelationAdapter(activity, broListView,
				brotherList, HeroUniteActivity.imageLoader));
		ListView sonListView = (ListView) rootView.findViewById(R.id.son);
		sonListView.setAdapter(new RelationAdapter(activity, sonListView,
				sonList, HeroUniteActivity.imageLoader));
	}

	/**
	 * Opens the database if it is closed, then reads and shows the skill whose id is given.
	 */
	private void loadSkill(String skillid) {
		if (skillDao != null) {
			if (skillDao != null && !skillDao.isOpen())
				skillDao.open();
			readSkill(skillid);
		}
	}

	/**
	 * Only the first row is used. If the cursor is null or empty, a toast is shown and the
	 * previous details stay on screen.
	 */
	private void readSkill(String skillid) {
		Cursor cursor = HeroDatabase.querySkill(skillid);
		if (cursor != null && cursor.getCount() != 0) {
			skillInfo.clear();
			cursor.moveToFirst();
			String skill_id = cursor.getString(cursor
					.getColumnIndex("skill_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String desc = cursor.getString(cursor.getColumnIndex("desc"));
			String cold = cursor.getString(cursor.getColumnIndex("cold"));
			String mana = cursor.getString(cursor.getColumnIndex("mana"));
			String blood = cursor.getString(cursor.getColumnIndex("blood"));
			String energy = cursor.getString(cursor.getColumnIndex("energy"));
			String picurl = cursor.getString(cursor.getColumnIndex("pic_url"));

			// Each null column is stored as "", so `toString` in `bindSkillViews` never meets
			// null. For example, a null mana column becomes "MANA" → "", which hides the mana
			// view.
			if (skill_id != null) {
				skillInfo.put("ID", skill_id);
			} else {
				skillInfo.put("ID", "");
			}
			if (name!=null) {
				skillInfo.put("NAME", name);
			} else {
				skillInfo.put("NAME", "");
			}
			if (picurl!=null) {
				skillInfo.put("PICURL", picurl);
			} else {
				skillInfo.put("PICURL", "");
			}
			if (desc!=null) {
				skillInfo.put("DESC", desc);
			} else {
				skillInfo.put("DESC", "");
			}
			if (cold!=null) {
				skillInfo.put("COLD", cold);
			} else {
				skillInfo.put("COLD", "");
			}
			if (mana!=null) {
				skillInfo.put("MANA", mana);
			} else {
				skillInfo.put("MANA", "");
			}
			if (blood!=null) {
				skillInfo.put("BLOOD", blood);
			} else {
				skillInfo.put("BLOOD", "");
			}
			if (energy!=null) {
				skillInfo.put("ENERGY", energy);
			} else {
				skillInfo.put("ENERGY", "");
			}
			// The views are bound before the cursor is closed. The values were already copied out
			// as strings, so closing afterwards does not affect them.
			bindSkillViews();
			cursor.close();
		} else {
			ToastUtil.showToast("获取数据出错，请重试！");
		}
	}

	/*
	 * bind view
	 */
	private void bindSkillViews() {
		// Each detail view is hidden when its trimmed value is empty. Name and description are
		// parsed as HTML; cooldown and costs are shown as plain text after a label. An exception
		// stops binding at the failing field and is only printed.
		TextView skillName = (TextView) rootView
				.findViewById(R.id.skill_name);
		TextView skillDesc = (TextView) rootView
				.findViewById(R.id.skill_desc);
		TextView skillCool = (TextView) rootView
				.findViewById(R.id.skill_cold);
		TextView skillMana = (TextView) rootView
				.findViewById(R.id.skill_mana);
		TextView skillBlood = (TextView) rootView
				.findViewById(R.id.skill_blood);
		TextView skillEnergy = (TextView) rootView
				.findViewById(R.id.skill_energy);
		try
		{
			// 设置英雄技能名称
			if (skillInfo.get("NAME").toString().trim().equals(""))
			{
				skillName.setVisibility(View.GONE);
			}
			else
			{
				skillName.setVisibility(View.VISIBLE);
				skillName.setText(Html.fromHtml(skillInfo.get("NAME").toString()));
			}
			// 设置英雄技能说明
			if (skillInfo.get("DESC").toString().trim().equals(""))
			{
				skillDesc.setVisibility(View.GONE);
			}
			else
			{
				skillDesc.setVisibility(View.VISIBLE);
				skillDesc.setText(Html.fromHtml(skillInfo.get("DESC").toString()));
			}
			// 设置技能冷却
			if (skillInfo.get("COLD").toString().trim().equals(""))
			{
				skillCool.setVisibility(View.GONE);
			}
			else
			{
				skillCool.setVisibility(View.VISIBLE);
				// For example, a "COLD" value of "8" displays as "冷却：8".
				skillCool.setText("冷却：" + skillInfo.get("COLD").toString());
			}
			// 设置技能耗蓝
			if (skillInfo.get("MANA").toString().trim().equals(""))
			{
				skillMana.setVisibility(View.GONE);
			}
			else
			{
				skillMana.setVisibility(View.VISIBLE);
				skillMana.setText("耗蓝：" + skillInfo.get("MANA").toString());
			}
			// 设置技能耗血
			if (skillInfo.get("BLOOD").toString().trim().equals(""))
			{
				skillBlood.setVisibility(View.GONE);
			}
			else
			{
				skillBlood.setVisibility(View.VISIBLE);
				skillBlood.setText("耗血：" + skillInfo.get("BLOOD").toString());
			}
			
			//设置技能能量消耗
			String energyStr = skillInfo.get("ENERGY").toString().trim();
			// The trimmed copy only decides visibility; the text shown is the untrimmed value.
			if (energyStr.equals(""))
			{
				skillEnergy.setVisibility(View.GONE);
			}
			else
			{
				skillEnergy.setVisibility(View.VISIBLE);
				skillEnergy.setText("能量消耗：" + skillInfo.get("ENERGY").toString());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/** 技能适配器 **/
	private class SkillAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell per skill entry.
			return skillList.size();
		}

		@Override
		public Object getItem(int position) {
			return getSkill(position);
		}

		public Map<String, Object> getSkill(int position) {
			return skillList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call, so `convertView` is never reused.
			View view = LayoutInflater.from(activity).inflate(
					R.layout.compare_skill_cell, null);
			// 有数据
			if (skillList.size() > pos) {
				Map<String, Object> map = null;
				// The cells are shifted by one: cell `pos` shows entry `pos`-1, and cell 0 shows
				// the last entry. With 5 skills, cell 0 shows index 4, cell 1 shows index 0, and
				// cell 4 shows index 3.
				if (pos - 1 >= 0) {
					map = skillList.get(pos - 1);
				} else {
					map = skillList.get(skillList.size() - 1);
				}
				if (map != null) {
					// The tag is the grid position, which differs from the entry's index because
					// of the shift.
					view.setTag(pos);
					ImageView cell_img = (ImageView) view
							.findViewById(R.id.cell_img);
					TextView cell_name = (TextView) view
							.findViewById(R.id.cell_name);
					TextView skill_key = (TextView) view
							.findViewById(R.id.skill_key);
					// A final copy so the click listener captures this cell's entry.
					final Map<String, Object> item = map;
					cell_img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Queries again with the captured entry's ID and refills the shared
							// detail views.
							loadSkill(item.get("ID").toString());
						}
					});
					if (map.get("NAME") != null) {
						cell_name.setText(ActivityNavigator.formatName(map.get("NAME")
								.toString()));
					}
					if (map.get("KEY") != null) {
						skill_key.setText(map.get("KEY").toString());
					}
					try {
						// The icon is loaded only when "PICURL" is present and not the empty
						// string.
						if (map.get("PICURL") != null
								&& !map.get("PICURL").equals("")) {
							String url = map.get("PICURL").toString();
							HeroUniteActivity.imageLoader.loadImage(cell_img, url,
									imageCallback, activity, skillPicDir);
						}
					} catch (Exception e) {
						Log.d("数据错误", "有空字符串");
					}
				}
			}
			return view;
		}

	}

	/*** 关系适配器 ***/
	private class RelationAdapter extends BaseRelationAdapter {
		/**
		 * The superclass supplies the `dataList`, `inflater` and `imageCallback` fields that
		 * `getView` below uses.
		 */
		public RelationAdapter(Context context, ListView view, List<Map<String, Object>> list,
				ImageLoader loader) {
			super(context, view, list, loader);
		}
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View view = null;
			// 有数据
			if (dataList.size() > pos) {
				final Map<String, Object> item = dataList.get(pos);
				if (item == null) {
					return null;
				}
				view = inflater.inflate(R.layout.hero_relation_item, null);
				ImageView pic = (ImageView) view.findViewById(R.id.pic);
				TextView desc = (TextView) view.findViewById(R.id.desc);
				// Opens `HeroUniteActivity`, passing the related hero's "target_role_id" under the
				// key "roleid".
				pic.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle b = new Bundle();
						b.putString("roleid", item.get("target_role_id").toString());
						ActivityNavigator.startActivity(activity,
								HeroUniteActivity.class, b);
					}
				});
				try {
					// The default drawable is set first, so rows with no "target_role_pic_url"
					// keep it.
					pic.setBackgroundResource(R.drawable.cdefault);
					// A null "desc" throws here. It is caught below, so that row gets no text and
					// no picture load.
					desc.setText(item.get("desc").toString());
					if (item.get("target_role_pic_url") != null
							&& !item.get("target_role_pic_url").equals("")) {
						String url = item.get("target_role_pic_url").toString();
						BaseRelationAdapter.loadImage(pic, url, this.imageCallback, activity,
								heroPicDir);
					}
				} catch (Exception e) {
					Log.d("数据错误", "有空字符串");
				}
			}
			return view;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Page start here and page end in `onStop` bracket each period the fragment is started.
		PageTracker.pageStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		PageTracker.pageEnd(this);
	}
}
