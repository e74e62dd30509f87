/*
 * Lets the user pick up to six items from a grid of all items, sorted by descending total price,
 * with a row of tabs that filter the grid. onActivityCreated loads the data into allequip and
 * filterquip, builds the tabs, then attaches the adapter. A tab click rebuilds filterquip from
 * allequip and refreshes the adapter, which always reads filterquip. A tap appends the item to the
 * shared chooseequip list and hands that list to the registered listener, and a long press opens
 * the detail screen. Both chooseequip and the listener must be set before the first tap.
 */
package com.evvenix.lol.ui.equipment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.toolbox.support.component.util.UiUtils;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EquipChooseFragment extends Fragment{
	
	private Activity activity;
	private GridView grid;
	/**
	 * allequip keeps the full sorted list and is never filtered; filterquip is what the grid
	 * shows, so every position from the adapter or a click indexes filterquip.
	 */
	private List<EquipmentMasterModel> allequip = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	private List<EquipmentMasterModel> filterquip = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	private EquipChooseGridAdapter gridAdapter;
	/**
	 * Tab labels in the same order as tabList, so index i in both refers to the same tab.
	 */
	private ArrayList<TextView> textViews = new ArrayList<TextView>();
	
	private OnChooseEquipUpdateListener mOnChooseEquipUpdateListener;
	/**
	 * The setter and onCreate store the given list itself, so items added on tap are visible to
	 * whoever holds that list, and the listener receives the same object.
	 */
	private List<EquipmentMasterModel> chooseequip;
	
	public List<EquipmentMasterModel> getChooseequip() {
		return chooseequip;
	}

	public void setChooseequip(List<EquipmentMasterModel> chooseequip) {
		this.chooseequip = chooseequip;
	}
	
	/**
	 * 设置当选中的装备数变化时要触发的事件
	 * @param listener 事件监听器
	 */
	public void setmOnChooseEquipUpdateListener(OnChooseEquipUpdateListener listener) {
		this.mOnChooseEquipUpdateListener = listener;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(null != args) {
			// Unchecked cast: the "chooseequip" argument must be a Serializable List of item
			// models.
			this.chooseequip = (List<EquipmentMasterModel>) args.getSerializable("chooseequip");
		}
	}

	/**
	 * Inflated root kept so onActivityCreated can find the grid and the tab row.
	 */
	View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_equip_choose, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		grid = (GridView) view.findViewById(R.id.equip_grid);
		setUpDb();
		// Data is loaded before setUpView so the adapter's first count already reflects the full
		// list.
		getEquipDataFromDb();
		InitTextView();
		setUpView();
	}
	
	private void setUpDb() {
		
	}
	
	private void setUpView() {
		gridAdapter = new EquipChooseGridAdapter();
		grid.setAdapter(gridAdapter);
		// A transparent selector hides the default highlight on pressed cells.
		grid.setSelector(new ColorDrawable(0));
		grid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				EquipmentMasterModel equip = filterquip.get(position);
				//将被选中的装备添加到已选栏里边
				if(chooseequip.size() < 6) {
					chooseequip.add(equip);
					mOnChooseEquipUpdateListener.updateChooseEquip(chooseequip);
				} else {
					ToastUtil.showToast("装备格已满，请取消之后重新选择");
				}
			}
		});
		
		//装备长安显示详情
		grid.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				EquipmentMasterModel equip = filterquip.get(position);
				Bundle bundle = new Bundle();
				// The bundle carries only the item id to the detail screen.
				bundle.putString("params_id", equip.getId());
				ActivityNavigator.next(activity, EquipDetailActivity.class, bundle);
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
	}
	
	
	
	private void InitTextView() {
		LinearLayout linearLayoutMenu = (LinearLayout) view.findViewById(R.id.linearLayoutMenu);
		textViews.clear();
		// 38dp tab height converted to pixels for the current screen density.
		int h = UiUtils.dip2px(getActivity(), 38);
		for (int i = 0; i < tabList.length; i++) {
			TextView viewMenuItem = new TextView(activity);
			viewMenuItem.setText(tabList[i]);
			viewMenuItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			viewMenuItem.setTextColor(getActivity().getResources().getColorStateList(R.color.filter_text_color));

			// Weight 1 on every tab gives each an equal share of the row's free space.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, h, 1);
			viewMenuItem.setLayoutParams(layoutParams);
			viewMenuItem.setGravity(Gravity.CENTER);
			textViews.add(viewMenuItem);
			linearLayoutMenu.addView(viewMenuItem);
			viewMenuItem.setOnClickListener( new FilterOnClickListener(i));
			// The first tab starts selected because filterquip holds every item right after
			// loading.
			if (i == 0) {
				viewMenuItem.setSelected(true);
				viewMenuItem.setBackgroundColor(getResources().getColor(R.color.transparent));
			} else {
				viewMenuItem.setSelected(false);
				ThemeUtil.setBackGroundColor(R.attr.b_2, viewMenuItem);
			}
		}
	}
	
	/**
	 * @类名 FilterOnClickListener
	 * @说明 过滤 点击事件
	 */
	public class FilterOnClickListener implements OnClickListener {
		private int index = 0;

		public FilterOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only the clicked tab is selected and transparent; the rest get the themed b_2
			// background, matching the styling set in InitTextView.
			for (int i = 0; i < textViews.size(); i++) {
				if (index != i) {
					textViews.get(i).setSelected(false);
					ThemeUtil.setBackGroundColor(R.attr.b_2, textViews.get(i));
				} else {
					textViews.get(i).setBackgroundColor(getResources().getColor(R.color.transparent));
					textViews.get(i).setSelected(true);
				}
			}
			getFilterEquip(tabList[index]);
			// Without this notify the grid would keep showing the old count and cells.
			gridAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private String[] tabList = { "全部", "防御", "魔法", "攻击", "移动","工具","其他" };
	/**
	 * The first tab label copies every item. Any other label keeps items whose getFilter text
	 * contains it as a substring, so one item can appear under several tabs. allequip's order is
	 * kept, so results stay sorted by price, and no match leaves the grid empty.
	 */
	public void getFilterEquip(String filtername) {
		filterquip.clear();
		if(!filtername.equals("全部")) {
			for(int i=0;i<allequip.size();i++) {
				if(allequip.get(i).getFilter().contains(filtername)) {
					filterquip.add(allequip.get(i));
				}
			}
		} else {
			for(int i=0;i<allequip.size();i++) {
				filterquip.add(allequip.get(i));
			}
		}
	}

	public class EquipChooseGridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return filterquip.size();
		}
		@Override
		public Object getItem(int position) {
			return filterquip.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EquipmentMasterModel equip = filterquip.get(position);
			ViewHolder holder = null;
			// Cells are recycled: only a new cell is inflated and its holder stored in the tag;
			// reused cells fetch the holder back.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());//添加布局到convertView中
				convertView = inflater.inflate(R.layout.global_equip_grid_cell_mid, parent,false);
				holder.cell_img = (ImageView) convertView.findViewById(R.id.cell_img);
				holder.cell_name = (TextView) convertView.findViewById(R.id.cell_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
				
			holder.cell_name.setText(equip.getName());
			try {
				// A null or empty picture path hides the image; exceptions while loading are only
				// logged.
				if(equip.getPic_url() != null && !equip.getPic_url().equals("")) {
					Utils.loadImageFromAsset(equip.getPic_url(), holder.cell_img, GlobalDefine.EquipPath);
				} else {
					holder.cell_img.setVisibility(View.GONE);
				}
			}catch(Exception e) {
				Log.d("数据错误", "有空字符串");
			}
			return convertView;
		}

		class ViewHolder {
			ImageView cell_img;
			TextView cell_name;
		}
	}

	/**
	 * 从本地数据库中获取装备数据
	 */
	public void getEquipDataFromDb() {
		// Each parsed item is added to both lists, which are then sorted separately with the same
		// comparator so they start out identical.
		ArrayList<EquipmentMasterModel> equiplist = LOLParse.getEquipsimlist();
		allequip.clear();
		filterquip.clear();
		if(equiplist != null && equiplist.size() > 0) {
			for(int i=0;i<equiplist.size();i++) {
				EquipmentMasterModel equipmentMasterModel =  equiplist.get(i);
				allequip.add(equipmentMasterModel);
				filterquip.add(equipmentMasterModel);
			}
			Collections.sort(allequip, new EquipSort());
			Collections.sort(filterquip, new EquipSort());
		} else {
			ToastUtil.showToast("数据为空");
		}
	}
	
	/**
	 * @类名 EquipSort
	 * @说明 根据价格降序排序
	 *
	 */
	public class EquipSort implements Comparator<EquipmentMasterModel> {
		@Override
		public int compare(EquipmentMasterModel lhs, EquipmentMasterModel rhs) {
			// Sorts by getTprice parsed as an integer, highest first: for 3000 and 2500 it returns
			// 2500 - 3000 = -500, so the 3000 item comes first. If either price does not parse, it
			// returns 0 and treats the pair as equal.
			int oa1 = 0,oa2 = 0,ret = 0;
			try {
				oa1 = Integer.valueOf(lhs.getTprice());
				oa2 = Integer.valueOf(rhs.getTprice());
				ret = oa2 - oa1;
			}catch(Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}
	
	/**
	 * @类名 OnChooseEquipUpdateListener
	 * @说明 定制已选装备有变化时触发的事件
	 */
	public interface OnChooseEquipUpdateListener {
		/**
		 * 已选栏中的装备更新
		 * @param list
		 */
		public void updateChooseEquip(List<EquipmentMasterModel> list);
	}
}
