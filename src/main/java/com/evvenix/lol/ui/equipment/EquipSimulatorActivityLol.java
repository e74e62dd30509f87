/*
 * Runs an equipment simulator screen for one hero. The hero id, a saved equipment id string and a
 * plan name arrive as intent extras, and the hero's details are loaded from them. Two lists are
 * kept: chooseequip holds the selected items in order, and equipitems holds exactly six grid
 * slots, with blank placeholders filling the empty ones. The centre frame swaps between a choosing
 * fragment and a result fragment, which showMap tracks by tag. Plans are stored as comma-joined
 * ids; saving opens either a name-input dialog or an overwrite confirmation, and plans picked from
 * the plan list come back through onActivityResult.
 */
package com.evvenix.lol.ui.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.bean.Params;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.UserEquipDBTask;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.HeroDetailModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.lib.dialogs.IInputDialogListener;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.support.lib.dialogs.InputDialogFragment;
import com.evvenix.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipSimulatorActivityLol extends BaseActivity implements EquipChooseFragment.OnChooseEquipUpdateListener, IInputDialogListener, ISimpleDialogListener {

	/**
	 * Maps a fragment tag to the fragment added for it, so showFragment can reuse it and
	 * hideAllFragment can hide every tracked fragment.
	 */
	private HashMap<String, Fragment> showMap = new HashMap<String, Fragment>();
	public static final String TAG_EquipChooseFragment = "EquipChoose";
	public static final String TAG_SimulateResultFragment = "SimulateResult";

	/**
	 * Replaced by the lookup in loadDataFromDb, which may return null.
	 */
	public HeroDetailModel.HeroDetailMasterModel heroDetail = new HeroDetailModel.HeroDetailMasterModel();
	/**
	 * Backs the grid; init and each rebuild fill it with exactly equipCount entries, and a slot
	 * whose pic_url is null is treated as empty.
	 */
	public List<EquipmentModel.EquipmentMasterModel> equipitems = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	private EquipChoosedGridAdapter gridadapter;
	/**
	 * Number of grid slots; each rebuild pads the grid to this size.
	 */
	private static int equipCount = 6;

	/**
	 * The selected items; getChooseEquip serialises this list when saving, and the result fragment
	 * gets it as an argument.
	 */
	public List<EquipmentModel.EquipmentMasterModel> chooseequip = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	private GridView grid;

	public String roleid;
	public String equip_str;
	public LoadingProgressUtil loadingProgress;
	private EquipSimulateResultFragment esrf;
	private String mPlanName;
	private LinearLayout main_ll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar();
		setTitle("装备模拟");
		setContentView(R.layout.activity_equip_simulator);
		this.main_ll = (LinearLayout) findViewById(R.id.main_view);
		init();
		setListeners();
		// Must run before loadDataFromDb, which needs roleid.
		getExtroInfo();
		loadDataFromDb();

		// 如果存在上次使用的方案
		if (mPlanName != null && equip_str != null) {
			// String.split drops trailing empty strings, so a saved string such as "1001,3031,"
			// yields two ids, not three.
			String[] equips = equip_str.split(",");
			if (equips.length > 0) {
				chooseequip.clear();
				for (int i = 0; i < equips.length; i++) {
					EquipmentModel.EquipmentMasterModel em = LOLParse.getEquipItem(equips[i]);
					// Ids that LOLParse cannot resolve are skipped, so the selection can hold
					// fewer items than the string listed.
					if (em != null) {
						chooseequip.add(em);
					}
				}
				UpdateChoosedEquip();
				showResult();
			}
		}
		// Sends an analytics event labelled "nickname-name" for the loaded hero.
		if (heroDetail != null) {
			MobclickAgent.onEvent(EquipSimulatorActivityLol.this, EquipSimulatorActivityLol.class.getSimpleName(), heroDetail.getNickname() + "-" + heroDetail.getName());
		}
	}

	private void getExtroInfo() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Assumes the intent carries extras; a missing key leaves the field null.
		roleid = bundle.getString("roleid");
		equip_str = bundle.getString("equip_str");
		mPlanName = bundle.getString("plan_name");
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void setListeners() {
		findViewById(R.id.save_equip).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (chooseequip.size() > 0)
					showPopupSave();
				else
					ToastUtil.showToast("请先选择装备");
			}
		});

		findViewById(R.id.play_plan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("roleid", roleid);
				intent.setClass(EquipSimulatorActivityLol.this, EquipPlanListActivityLol.class);
				startActivityForResult(intent, 0);
			}
		});

		findViewById(R.id.show_result).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (chooseequip.size() > 0)
					showResult();
				else
					ToastUtil.showToast("请先选择装备");
			}
		});

	}

	private void loadDataFromDb() {
		heroDetail = HeroParse.getHeroDetail(roleid);
		// A hero without an id counts as not found and the screen is closed.
		if (heroDetail != null && heroDetail.getId() != null) {
			setUpHeader();
		} else {
			finish();
		}
	}

	private void init() {
		// Adds the choosing fragment before the grid is set up; its arguments hold chooseequip,
		// which is still empty at this point.
		showFragment(EquipSimulatorActivityLol.TAG_EquipChooseFragment);
		this.grid = (GridView) findViewById(R.id.equip_choosed);
		this.gridadapter = new EquipChoosedGridAdapter();
		for (int ii = 0; ii < equipCount; ii++) {
			EquipmentModel.EquipmentMasterModel emm = new EquipmentModel.EquipmentMasterModel();
			this.equipitems.add(emm);
		}
		this.grid.setAdapter(gridadapter);
	}

	private void setUpHeader() {
		ImageView img = (ImageView) findViewById(R.id.hero_img);
		Utils.loadImageFromAsset(heroDetail.getPic_url(), img, GlobalDefine.HeroIconPath);
		TextView name = (TextView) findViewById(R.id.hero_name);
		TextView type = (TextView) findViewById(R.id.hero_type);
		TextView price = (TextView) findViewById(R.id.hero_price);
		TextView point = (TextView) findViewById(R.id.hero_point);
		String tag = heroDetail.getFilter();
		// Removes the male and female markers from the filter text, so only the remaining tags
		// show as the type.
		tag = tag.replaceAll("男性", "");
		tag = tag.replaceAll("女性", "");
		name.setText(heroDetail.getNickname() + "-" + heroDetail.getName());
		type.setText(tag);
		price.setText("金币：" + heroDetail.getMoney());
		point.setText("点券：" + heroDetail.getPoint());
	}

	protected void showEquipChoose() {
		hideAllFragment();
		showFragment(TAG_EquipChooseFragment);
	}

	protected void showResult() {
		hideAllFragment();
		// Dropping the tracked result fragment makes showFragment build a new one from the current
		// chooseequip; hideAllFragment has already hidden the old instance.
		showMap.remove(TAG_SimulateResultFragment);
		showFragment(TAG_SimulateResultFragment);
	}

	/**
	 * Reuses and shows a tracked fragment, or else creates it, adds it to the centre frame under
	 * its tag and records it. commitAllowingStateLoss lets this run even after the activity state
	 * is saved.
	 */
	public void showFragment(String tag) {
		Fragment f = showMap.get(tag);
		if (f != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.show(f);
			ft.commitAllowingStateLoss();
		} else {
			f = newFragment(tag);
			if (f != null) {
				FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
				if (!f.isAdded()) {
					fts.add(R.id.center_frame, f, tag);
					fts.commitAllowingStateLoss();
				}
				showMap.put(tag, f);
			}
		}
	}

	/**
	 * Returns null for an unknown tag, and showFragment then does nothing.
	 */
	private Fragment newFragment(String tag) {
		Fragment f = null;
		if (tag.equals(TAG_EquipChooseFragment)) {
			EquipChooseFragment e = new EquipChooseFragment();
			// Registers this activity so the fragment can report selection changes through
			// updateChooseEquip.
			e.setmOnChooseEquipUpdateListener(this);
			Bundle b = new Bundle();
			b.putSerializable("chooseequip", (Serializable) chooseequip);
			e.setArguments(b);
			f = e;

		} else if (tag.equals(TAG_SimulateResultFragment)) {
			esrf = new EquipSimulateResultFragment();
			Bundle b = new Bundle();
			b.putSerializable("chooseequip", (Serializable) chooseequip);
			// The result fragment gets the hero as well as the selection.
			b.putSerializable("heroDetail", heroDetail);
			esrf.setArguments(b);
			f = esrf;
		}
		return f;
	}

	/**
	 * Hides every tracked fragment in one transaction; any exception is printed and swallowed, so
	 * the caller still goes on to show its fragment.
	 */
	private void hideAllFragment() {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			for (Map.Entry<String, Fragment> entry : showMap.entrySet()) {
				Fragment f = entry.getValue();
				if (f != null) {
					ft.hide(f);
				}
			}
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public class EquipChoosedGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return equipitems.size();
		}

		@Override
		public Object getItem(int position) {
			return equipitems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is not reused.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_choose_cell, parent, false);
			convertView.setTag(position);
			final EquipmentModel.EquipmentMasterModel emm = equipitems.get(position);
			ImageView img = (ImageView) convertView.findViewById(R.id.cell_img);
			TextView tv = (TextView) convertView.findViewById(R.id.equip_status);
			TextView price = (TextView) convertView.findViewById(R.id.price);
			// Empty slot: tapping it switches the centre frame back to the choosing fragment.
			if (emm.getPic_url() == null) {
				tv.setText("添加装备");
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showEquipChoose();
					}
				});
			} else {
				tv.setText("取消装备");
				price.setText(emm.getTprice());
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Only the first selected item with a matching id is removed, so if the
						// same item was picked twice, one copy stays selected.
						for (int i = 0; i < chooseequip.size(); i++) {
							if (chooseequip.get(i).getId().equals(emm.getId())) {
								chooseequip.remove(chooseequip.get(i));
								break;
							}
						}
						// The slot becomes a blank placeholder in place; the other slots keep
						// their positions until the next rebuild.
						EquipmentModel.EquipmentMasterModel emm = new EquipmentModel.EquipmentMasterModel();
						equipitems.set(position, emm);

						gridadapter.notifyDataSetChanged();
					}
				});
				img.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View view) {
						// A long press opens the item's detail screen, passing its id as
						// "equipid".
						Bundle bundle = new Bundle();
						bundle.putString("equipid", emm.getId());
						ActivityUtil.next(EquipSimulatorActivityLol.this, EquipDetailActivity.class, bundle);
						return true;
					}
				});
				try {

					// An empty url hides the image, and a failure while loading it is only logged.
					if (emm.getPic_url() != null && !emm.getPic_url().equals(""))
						Utils.loadImageFromAsset(emm.getPic_url(), img, GlobalDefine.EquipPath);
					else
						img.setVisibility(View.GONE);

				} catch (Exception e) {
					Log.d("数据错误", "有空字符串");
				}

			}
			return convertView;
		}
	}

	/**
	 * Rebuilds the six slots from chooseequip in order. It expects at most equipCount selections,
	 * because set cannot grow the list.
	 */
	public void UpdateChoosedEquip() {
		equipitems.clear();
		for (int ii = 0; ii < equipCount; ii++) {
			EquipmentModel.EquipmentMasterModel emm = new EquipmentModel.EquipmentMasterModel();
			equipitems.add(emm);
		}
		int i = 0;
		for (i = 0; i < chooseequip.size(); i++) {
			equipitems.set(i, chooseequip.get(i));
		}
		gridadapter.notifyDataSetChanged();
	}

	@Override
	public void onPositiveButtonClicked(int requestCode, String input) {
		// An empty or cancelled name saves nothing.
		if (input == null || input.equals("")) {
			return;
		}
		// savePlan returning false is shown to the user as a name that already exists.
		boolean ret = UserEquipDBTask.savePlan(getChooseEquip(), roleid, input);
		if (!ret) {
			ToastUtil.showToast("方案已存在，请重试");
		} else {
			ToastUtil.showToast("方案保存成功");
			// Remembering the name means the next save goes to the overwrite confirmation instead
			// of asking for a name.
			mPlanName = input;
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode, String input) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode, String input) {

	}

	@Override
	public void onPositiveButtonClicked(int requestCode, Params params) {
		// Confirming the overwrite writes the current selection under the remembered plan name.
		boolean ret = UserEquipDBTask.updatePlan(getChooseEquip(), roleid, mPlanName);
		if (ret) {
			ToastUtil.showToast("方案保存成功");
		} else {
			ToastUtil.showToast("方案保存失败");
		}

	}

	@Override
	public void onNegativeButtonClicked(int requestCode, Params params) {

	}

	@Override
	public void onNeutralButtonClicked(int requestCode, Params params) {

	}

	private void showPopupSave() {
		// With no current plan name, the user is asked for one (request 51); otherwise they
		// confirm overwriting that plan (request 42).
		if (mPlanName == null || mPlanName.equals("")) {

			showPopupPlan();
		} else {
			SimpleDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("是否覆盖方案?").setMessage("方案名称：" + mPlanName).setPositiveButtonText(R.string.positive_button).setRequestCode(42).setNegativeButtonText(R.string.negative_button).setRequestCode(42).setTag("custom-tag").show();

		}

	}

	private void showPopupPlan() {
		InputDialogFragment.createBuilder(this, getSupportFragmentManager()).setTitle("请输入方案名称").setPositiveButtonText(R.string.positive_button).setNegativeButtonText(R.string.negative_button).setRequestCode(51).setFlag(3).show();
	}

	/**
	 * Joins ids with a comma after each one, so ids 1001 and 3031 give "1001,3031,"; no selection
	 * gives an empty string.
	 */
	private String getChooseEquip() {
		String equip = "";
		for (int i = 0; i < chooseequip.size(); i++) {
			equip += chooseequip.get(i).getId() + ",";
		}
		return equip;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 101 loads a saved plan and keeps its name, so a later save overwrites that plan.
		if (resultCode == 101) {
			String plan_name = data.getStringExtra("plan_name");
			String content = data.getStringExtra("content");
			if (plan_name != null && content != null) {
				this.mPlanName = plan_name;
				String[] equips = content.split(",");
				if (equips.length > 0) {
					chooseequip.clear();
					for (int i = 0; i < equips.length; i++) {
						EquipmentModel.EquipmentMasterModel em = LOLParse.getEquipItem(equips[i]);
						if (em != null) {
							chooseequip.add(em);
						}
					}
					UpdateChoosedEquip();
					showResult();
				}
			}
		} else if (resultCode == 102) {
			String plan_name = data.getStringExtra("plan_name");
			String content = data.getStringExtra("content");
			if (plan_name != null && content != null) {
				this.mPlanName = null;
				String[] equips = content.split(",");
				if (equips.length > 0) {
					chooseequip.clear();
					for (int i = 0; i < equips.length; i++) {
						EquipmentModel.EquipmentMasterModel em = LOLParse.getEquipItem(equips[i]);
						if (em != null) {
							chooseequip.add(em);
						}
					}
					UpdateChoosedEquip();
					showResult();
				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume for the analytics session.
		UMengAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);

	}

	@Override
	public void updateChooseEquip(List<EquipmentModel.EquipmentMasterModel> equip) {
		equipitems.clear();
		for (int ii = 0; ii < equipCount; ii++) {
			EquipmentModel.EquipmentMasterModel emm = new EquipmentModel.EquipmentMasterModel();
			equipitems.add(emm);
		}
		int i = 0;
		for (i = 0; i < equip.size(); i++) {
			equipitems.set(i, equip.get(i));
		}
		gridadapter.notifyDataSetChanged();
	}
}
