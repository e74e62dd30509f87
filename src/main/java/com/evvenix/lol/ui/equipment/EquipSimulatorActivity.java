/*
 * Lets the user fill up to six equipment slots for one hero, see a simulated result for that set,
 * and save or load it as a named plan. onCreate reads the hero id and an optional comma-separated
 * id string from the intent and loads the hero. When a plan name and ids both arrive, it fills
 * chosenEquips, copies it into the slot grid and opens the result panel. A chooser fragment and a
 * result fragment share one center frame: the fragments map caches them by tag, and
 * hideAllFragments hides every cached one before another is shown. Saving goes through a name
 * dialog or an overwrite prompt, whose answers return through the listener callbacks below.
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

import com.evvenix.lol.EquipmentRepository;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.data.PlanRepository;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.model.HeroDetailModel.HeroDetailMasterModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.InputDialogFragment;
import com.evvenix.lol.support.lib.dialogs.InputDialogListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.res.DefaultImages;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the listener for its own input dialog, confirmation dialog and chooser fragment,
 * so the outcome of each of those flows comes back to a callback in this class.
 */
public class EquipSimulatorActivity extends BaseActivity implements InputDialogListener, DialogButtonListener, EquipChooseFragment.EquipChooseListener {

	public static final String SIMULATE_RESULT_TAG = "SimulateResult";

	public static final String EQUIP_CHOOSE_TAG = "EquipChoose";

	/**
	 * Maps a tag to its fragment and is filled by initGrid and showFragment; showFragment builds a
	 * fragment only when its tag has no entry here.
	 */
	private HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();

	public String roleId;
	public String equipStr;
	private String planName;
	public HeroDetailMasterModel heroDetail = new HeroDetailMasterModel();
	/**
	 * After initGrid this always holds SLOT_COUNT entries. An entry whose picture URL is null is
	 * an empty slot, which the adapter draws as an add button; chosenEquips holds only the real
	 * picks, in order.
	 */
	public List<EquipmentMasterModel> slots = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	public List<EquipmentMasterModel> chosenEquips = new ArrayList<EquipmentModel.EquipmentMasterModel>();

	private static int SLOT_COUNT = 6;
	private LinearLayout mainView;
	private GridView equipGrid;
	private EquipSlotAdapter adapter;
	public LoadingDialog dialogHelper;
	private EquipSimulateResultFragment resultFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equip_simulator);
		mainView = (LinearLayout) this.findViewById(R.id.main_view);

		// Runs before readIntentExtras, so a new chooser is built while chosenEquips is still
		// empty. The adapter it creates must exist before refreshSlots below calls
		// notifyDataSetChanged.
		initGrid();
		bindClickListeners();
		readIntentExtras();
		// loadHero may call finish, but the rest of onCreate still runs after it.
		loadHero();
		if (this.planName != null && this.equipStr != null) {
			// split drops trailing empty strings, so a saved string such as "11,22," yields two
			// ids; ids the repository does not return are skipped.
			String[] equipids = this.equipStr.split(",");
			if (equipids.length > 0) {
				chosenEquips.clear();
				for (int i = 0; i < equipids.length; i++) {
					EquipmentMasterModel model = EquipmentRepository.getEquipment(equipids[i]);
					if (model != null) {
						chosenEquips.add(model);
					}
				}
				refreshSlots();
				showSimulateResult();
			}
		}
		if (heroDetail != null) {
			MobclickAgent.onEvent(this, EquipSimulatorActivity.class.getSimpleName(), heroDetail.getNickname() + "-" + heroDetail.getName());
		}
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		this.roleId = bundle.getString("roleid");
		this.equipStr = bundle.getString("equip_str");
		this.planName = bundle.getString("plan_name");
		TextView bannerTitle = (TextView) findViewById(R.id.banner_title);
		bannerTitle.setText("装备模拟");
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void bindClickListeners() {
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.save_equip).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chosenEquips.size() > 0) {
					showSavePlanDialog();
				} else {
					ToastUtil.showToast("请先选择装备");
				}
			}
		});

		findViewById(R.id.play_plan).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("roleid", roleId);
				intent.setClass(EquipSimulatorActivity.this, EquipPlanListActivity.class);
				// The request code is not checked on return; onActivityResult acts only on result
				// codes 101 and 102.
				startActivityForResult(intent, 0);
			}
		});

		findViewById(R.id.show_result).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chosenEquips.size() > 0) {
					showSimulateResult();
				} else {
					ToastUtil.showToast("请先选择装备");
				}
			}
		});

	}

	private void loadHero() {
		this.heroDetail = HeroRepository.getHeroDetail(this.roleId);
		// A hero that has no id counts as not found and closes the screen.
		if (heroDetail != null && heroDetail.getId() != null) {
			bindHeroInfo();
		} else {
			EquipSimulatorActivity.this.finish();
		}
	}

	private void initGrid() {
		// The chooser fragment gets chosenEquips through its arguments when it is created.
		// A recreated activity gets its fragments back from the fragment manager; those are reused
		// instead of adding a second chooser.
		Fragment restoredChoose = getSupportFragmentManager().findFragmentByTag(EQUIP_CHOOSE_TAG);
		Fragment restoredResult = getSupportFragmentManager().findFragmentByTag(SIMULATE_RESULT_TAG);
		if (restoredResult != null) {
			fragments.put(SIMULATE_RESULT_TAG, restoredResult);
		}
		if (restoredChoose != null) {
			((EquipChooseFragment) restoredChoose).setEquipChooseListener(this);
			fragments.put(EQUIP_CHOOSE_TAG, restoredChoose);
		} else {
			showFragment(EQUIP_CHOOSE_TAG);
		}

		this.equipGrid = (GridView) this.findViewById(R.id.equip_choosed);
		this.adapter = new EquipSlotAdapter();
		// One empty model per slot, so getView can handle every position in the same way.
		for (int i = 0; i < SLOT_COUNT; i++) {
			EquipmentMasterModel model = new EquipmentMasterModel();
			slots.add(model);
		}
		this.equipGrid.setAdapter(adapter);
	}

	private void bindHeroInfo() {
		ImageView imageView = (ImageView) findViewById(R.id.hero_img);
		ImageLoader.displayImage(heroDetail.getPic_url(), imageView, DefaultImages.heroPlaceholder);

		TextView heroName = (TextView) findViewById(R.id.hero_name);
		TextView heroType = (TextView) findViewById(R.id.hero_type);
		TextView heroPrice = (TextView) findViewById(R.id.hero_price);
		TextView heroPoint = (TextView) findViewById(R.id.hero_point);
		// Strips two fixed words from the filter text before it is shown as the hero type;
		// getFilter must not return null here.
		String filter = heroDetail.getFilter().replaceAll("男性", "");
		filter = filter.replaceAll("女性", "");

		heroName.setText(heroDetail.getNickname() + "-" + heroDetail.getName());
		heroType.setText(filter);
		heroPrice.setText("金币：" + heroDetail.getMoney());
		heroPoint.setText("点券：" + heroDetail.getPoint());
	}

	protected void showEquipChoose() {
		hideAllFragments();
		showFragment(EQUIP_CHOOSE_TAG);
	}

	protected void showSimulateResult() {
		hideAllFragments();
		// The cached entry is hidden first and then dropped, which forces showFragment to build a
		// new result fragment from the current chosenEquips and heroDetail. The result panel
		// therefore reflects the latest picks.
		fragments.remove(SIMULATE_RESULT_TAG);
		showFragment(SIMULATE_RESULT_TAG);
	}

	public void showFragment(String tag) {
		// A cached fragment is only shown again and is not rebuilt, so it keeps the arguments it
		// was created with.
		Fragment existFragment = fragments.get(tag);
		if (existFragment != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.show(existFragment);
			// commitAllowingStateLoss lets this run from onActivityResult and click handlers after
			// state has been saved, at the cost of losing the change if the activity is then
			// restored.
			ft.commitAllowingStateLoss();
		} else {
			Fragment targetFragment = this.createFragment(tag);
			if (targetFragment != null) {
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

				if (!targetFragment.isAdded()) {
					ft.add(R.id.center_frame, targetFragment, tag);
					ft.commitAllowingStateLoss();
				}
				fragments.put(tag, targetFragment);
			}
		}
	}

	private Fragment createFragment(String tag) {
		Fragment targetFragment = null;
		if (tag.equals(EQUIP_CHOOSE_TAG)) {
			targetFragment = new EquipChooseFragment();
			((EquipChooseFragment) targetFragment).setEquipChooseListener(this);

			Bundle bundle = new Bundle();
			bundle.putSerializable("chooseequip", (Serializable) chosenEquips);
			targetFragment.setArguments(bundle);
		} else if (tag.equals(SIMULATE_RESULT_TAG)) {
			resultFragment = new EquipSimulateResultFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("chooseequip", (Serializable) chosenEquips);
			bundle.putSerializable("heroDetail", heroDetail);
			resultFragment.setArguments(bundle);
			targetFragment = resultFragment;
		}
		return targetFragment;
	}

	/**
	 * Hides only the fragments held in the map, all in one transaction. Any exception is printed
	 * and ignored, so a failed hide leaves the panels as they were.
	 */
	private void hideAllFragments() {
		try {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

			for (Map.Entry<String, Fragment> entry : fragments.entrySet()) {
				Fragment fragment = entry.getValue();
				if (fragment != null) {
					ft.hide(fragment);
				}
			}
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class EquipSlotAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return slots.size();
		}

		@Override
		public Object getItem(int position) {
			return slots.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call and convertView is ignored, so no listener
			// carries over from a recycled cell.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_choose_cell, parent, false);
			convertView.setTag(position);
			// 装备点选、取消、详情
			final EquipmentMasterModel equip = slots.get(position);
			ImageView img = (ImageView) convertView.findViewById(R.id.cell_img);
			TextView equipStatus = (TextView) convertView.findViewById(R.id.equip_status);
			TextView priceView = (TextView) convertView.findViewById(R.id.price);
			// A null picture URL marks an empty slot; a tap on it opens the chooser.
			if (equip.getPic_url() == null) {
				equipStatus.setText("添加装备");
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						EquipSimulatorActivity.this.showEquipChoose();
					}
				});
			} else {
				equipStatus.setText("取消装备");
				priceView.setText(equip.getTprice());
				img.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes only the first chosen item with the same id. The slot is then
						// replaced in place, so later slots do not shift: with slots A, B, C,
						// cancelling B shows A, empty, C while chosenEquips becomes A, C, and a
						// later refreshSlots would show A, C, empty.
						for (int i = 0; i < chosenEquips.size(); i++) {
							if (chosenEquips.get(i).getId().equals(equip.getId())) {
								chosenEquips.remove(chosenEquips.get(i));
								break;
							}
						}
						EquipmentMasterModel model = new EquipmentMasterModel();
						slots.set(position, model);
						adapter.notifyDataSetChanged();
					}
				});

				img.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("equipid", equip.getId());
						ActivityNavigator.startActivity(EquipSimulatorActivity.this, EquipDetailActivity.class, bundle);
						return false;
					}
				});

				try {
					// An empty URL hides the image instead of loading it.
					if (equip.getPic_url() != null && !equip.getPic_url().equals("")) {
						ImageLoader.displayImage(equip.getPic_url(), img, DefaultImages.equipPlaceholder);
					} else {
						img.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					Log.d("数据错误", "有空字符串");
				}
			}
			return convertView;
		}

	}

	/**
	 * Rebuilds SLOT_COUNT empty slots, then overwrites the first ones with chosenEquips in order.
	 * chosenEquips must hold at most SLOT_COUNT items, because set on an index of 6 or more
	 * throws.
	 */
	public void refreshSlots() {
		slots.clear();
		for (int i = 0; i < SLOT_COUNT; i++) {
			EquipmentMasterModel model = new EquipmentMasterModel();
			slots.add(model);
		}
		for (int i = 0; i < chosenEquips.size(); i++) {
			slots.set(i, chosenEquips.get(i));
		}
		adapter.notifyDataSetChanged();
	}

	private void showPlanNameDialog() {
		// The entered name comes back through onPlanNameEntered.
		InputDialogFragment.a(this, getSupportFragmentManager()).b("请输入方案名称").d(R.string.positive_button).e(R.string.negative_button).a(51).g(3).c();
	}

	@Override
	public void onPlanNameEntered(int inputTag, String inputResult) {
		// A null or empty name ends the save with no message.
		if (inputResult == null || inputResult.equals("")) {
			return;
		}
		// A false result from addPlan is reported as an existing plan. On success the name is
		// kept, so the next save goes to the overwrite prompt instead.
		boolean result = PlanRepository.addPlan(this.buildEquipIds(), this.roleId, inputResult);
		if (!result) {
			ToastUtil.showToast("方案已存在，请重试");
		} else {
			ToastUtil.showToast("方案保存成功");
			this.planName = inputResult;
		}
	}

	@Override
	public void onInputNeutral(int inputTag, String inputResult) {
	}

	@Override
	public void onInputCancelled(int inputTag, String inputResult) {
	}

	@Override
	public void onPositiveButtonClicked(int requestCode) {
		// Reached from the overwrite prompt opened in showSavePlanDialog, which is the only
		// SimpleDialogFragment this class shows. It overwrites the plan named planName with the
		// current ids.
		boolean result = PlanRepository.updatePlan(this.buildEquipIds(), this.roleId, this.planName);
		if (result) {
			ToastUtil.showToast("方案保存成功");
		} else {
			ToastUtil.showToast("方案保存失败");
		}
	}

	@Override
	public void onNegativeButtonClicked(int requestCode) {
	}

	@Override
	public void onNeutralButtonClicked(int requestCode) {
	}

	private void showSavePlanDialog() {
		// With no name the save creates a new plan. A name that came from the intent, an earlier
		// save or result code 101 leads to the overwrite prompt.
		if (this.planName == null || this.planName.equals("")) {
			showPlanNameDialog();
		} else {
			SimpleDialogFragment.createBuilder(EquipSimulatorActivity.this, getSupportFragmentManager()).setTitle("是否覆盖方案?").setMessage("方案名称：" + this.planName).setPositiveButtonText(R.string.positive_button).setRequestCode(42).setNegativeButtonText(R.string.negative_button).setRequestCode(42).setTag("custom-tag").show();
		}
	}

	/**
	 * Each id is followed by a comma: ids 11 and 22 give "11,22,", and no picks gives "". The
	 * trailing comma is dropped again by split when the string is read back.
	 */
	private String buildEquipIds() {
		String result = "";
		for (int i = 0; i < chosenEquips.size(); i++) {
			result += chosenEquips.get(i).getId() + ",";
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 101 loads the returned plan and keeps its name, so a later save overwrites
		// that plan.
		if (resultCode == 101) {
			String name = data.getStringExtra("plan_name");
			String content = data.getStringExtra("content");
			if (name != null && content != null) {
				this.planName = name;
				String[] equipids = content.split(",");
				if (equipids.length > 0) {
					chosenEquips.clear();
					for (int i = 0; i < equipids.length; i++) {
						EquipmentMasterModel model = EquipmentRepository.getEquipment(equipids[i]);
						if (model != null) {
							chosenEquips.add(model);
						}
					}

					refreshSlots();
					showSimulateResult();
				}
			}
		} else if (resultCode == 102) {
			// Result code 102 loads the ids in the same way but clears planName, so a later save
			// asks for a new name.
			String name = data.getStringExtra("plan_name");
			String content = data.getStringExtra("content");
			if (name != null && content != null) {
				this.planName = null;
				String[] equipids = content.split(",");
				if (equipids.length > 0) {
					chosenEquips.clear();
					for (int i = 0; i < equipids.length; i++) {
						EquipmentMasterModel model = EquipmentRepository.getEquipment(equipids[i]);
						if (model != null) {
							chosenEquips.add(model);
						}
					}

					refreshSlots();
					showSimulateResult();
				}
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

	@Override
	public void onEquipsChosen(List<EquipmentMasterModel> equipments) {
		slots.clear();
		for (int i = 0; i < SLOT_COUNT; i++) {
			EquipmentMasterModel model = new EquipmentMasterModel();
			slots.add(model);
		}
		for (int i = 0; i < equipments.size(); i++) {
			slots.set(i, equipments.get(i));
		}
		adapter.notifyDataSetChanged();
	}
}
