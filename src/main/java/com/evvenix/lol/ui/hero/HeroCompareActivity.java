/*
 * Lets the user pick two heroes and, optionally, an equipment plan for each, then opens the
 * comparison result screen. Hero picks and plan picks come back through onActivityResult, where
 * the request code (1 or 2) decides which side is updated. Hero state lives in two param maps, and
 * equipment lives in two six-slot lists that back the grid adapters. The base comparison button
 * needs both hero ids. The equipment comparison button also needs both raw plan strings, which it
 * passes on so the result screen can choose which comparison to show.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.common.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.PageTracker;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.equipment.EquipPlanListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroCompareActivity extends BaseActivity {

	private GridView equipGrid1;
	private GridView equipGrid2;
	private ImageView heroImg1;
	private ImageView heroImg2;
	private TextView baseCompareText;
	private EquipmentAdapter adapter1;
	private EquipmentAdapter adapter2;
	/**
	 * Holds "roleid" and "pic_url" for the first hero; every click handler treats a non-null
	 * "roleid" as meaning this side has a hero.
	 */
	private Map<String, String> hero1Params = new HashMap<String, String>();
	private Map<String, String> hero2Params = new HashMap<String, String>();
	/**
	 * Backs adapter1 and is changed in place by onActivityResult and refreshEquipAdapter, so the
	 * adapter sees the changes after notifyDataSetChanged without being rebuilt.
	 */
	private List<EquipmentModel.EquipmentMasterModel> equipList1 = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	private List<EquipmentModel.EquipmentMasterModel> equipList2 = new ArrayList<EquipmentModel.EquipmentMasterModel>();
	/**
	 * Number of cells each equipment grid shows; lists shorter than this are padded with empty
	 * models.
	 */
	private static final int EQUIP_SLOT_COUNT = 6;
	/**
	 * Raw comma-separated content from the last plan result for hero 1; equipment comparison is
	 * allowed only once both strings are non-null.
	 */
	private String equipStr1;
	private String equipStr2;
	/**
	 * Sent as the "type" extra whenever the plan list screen is opened from here.
	 */
	private String compareType = "herocompare";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hero_compare);
		initViews();
		bindListeners();
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HeroCompareActivity.this.finish();
			}
		});
		MobclickAgent.onEvent(this, HeroCompareActivity.class.getSimpleName(), "英雄数据对比");  
	}

	@Override
	public void finish() {
		super.finish();
	}

	private void initViews() {
		((TextView) findViewById(R.id.banner_title)).setText("英雄数据对比");
		this.heroImg1 = (ImageView) findViewById(R.id.hero_img1);
		this.heroImg2 = (ImageView) findViewById(R.id.hero_img2);
		this.equipGrid1 = (GridView) findViewById(R.id.equip_grid1);
		this.equipGrid2 = (GridView) findViewById(R.id.equip_grid2);
		this.baseCompareText = (TextView) findViewById(R.id.base_compare);
		// Both grids start hidden and are shown together only after the first equipment plan
		// result arrives.
		equipGrid1.setVisibility(View.GONE);
		equipGrid2.setVisibility(View.GONE);
		// Falls back to an empty bundle, so launching without extras just leaves both heroes
		// unselected.
		Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

		String roleid = bundle.getString("roleid");
		String pic_url = bundle.getString("pic_url");
		// A caller can preselect the first hero; both extras must be present, otherwise nothing is
		// stored.
		if (roleid != null && pic_url != null) {
			hero1Params.put("roleid", roleid);
			hero1Params.put("pic_url", pic_url);
			loadHeroImages(1);
		}
		initAdapters();
	}

	private void initAdapters() {
		// Fills both lists with six placeholders so each grid shows six empty cells before any
		// plan is chosen; each slot index holds the same placeholder object in both lists.
		for (int i = 0; i < HeroCompareActivity.EQUIP_SLOT_COUNT; i++) {
			EquipmentModel.EquipmentMasterModel model = new EquipmentModel.EquipmentMasterModel();
			this.equipList1.add(model);
			this.equipList2.add(model);
		}
		this.adapter1 = new EquipmentAdapter(this, this.equipList1);
		this.equipGrid1.setAdapter(this.adapter1);
		this.adapter2 = new EquipmentAdapter(this, this.equipList2);
		this.equipGrid2.setAdapter(this.adapter2);
	}

	private void bindListeners() {
		heroImg1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.setClass(HeroCompareActivity.this, HeroChooseActivity.class);
				// Request code 1 marks the returning result as belonging to the first hero when it
				// reaches onActivityResult.
				HeroCompareActivity.this.startActivityForResult(data, 1);
			}
		});
		this.heroImg2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.setClass(HeroCompareActivity.this, HeroChooseActivity.class);
				startActivityForResult(data, 2);
			}
		});
		equipGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any cell opens the plan list for hero 1 with request code 1; with no hero
				// chosen, only a toast is shown.
				if (hero1Params.get("roleid") != null) {
					Intent data = new Intent();
					data.putExtra("roleid", hero1Params.get("roleid"));
					data.putExtra("type", compareType);
					data.setClass(HeroCompareActivity.this, EquipPlanListActivity.class);
					HeroCompareActivity.this.startActivityForResult(data, 1);
				} else {
					ToastUtil.showToast("请先选择英雄");
				}
			}
		});

		findViewById(R.id.choose_equip1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hero1Params.get("roleid") != null) {
					Intent data = new Intent();
					data.putExtra("roleid", hero1Params.get("roleid"));
					data.putExtra("type", compareType);
					data.setClass(HeroCompareActivity.this, EquipPlanListActivity.class);
					HeroCompareActivity.this.startActivityForResult(data, 1);
				} else {
					ToastUtil.showToast("请先选择英雄");
				}
			}
		});

		// Mirrors the hero 1 handler but uses hero2Params and request code 2, so the returned plan
		// fills the second list.
		equipGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (hero2Params.get("roleid") != null) {
					Intent data = new Intent();
					data.putExtra("roleid", hero2Params.get("roleid"));
					data.putExtra("type", compareType);
					data.setClass(HeroCompareActivity.this, EquipPlanListActivity.class);
					HeroCompareActivity.this.startActivityForResult(data, 2);
				} else {
					ToastUtil.showToast("请先选择英雄");
				}
			}
		});

		findViewById(R.id.choose_equip2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hero2Params.get("roleid") != null) {
					Intent data = new Intent();
					data.putExtra("roleid", hero2Params.get("roleid"));
					data.putExtra("type", compareType);
					data.setClass(HeroCompareActivity.this, EquipPlanListActivity.class);
					HeroCompareActivity.this.startActivityForResult(data, 2);
				} else {
					ToastUtil.showToast("请先选择英雄");
				}
			}
		});

		baseCompareText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the hero ids are sent, so HeroCompareResultActivity finds no equipment
				// strings and shows the skill and relation comparison.
				if (hero1Params.get("roleid") != null && hero2Params.get("roleid") != null) {
					Bundle bundle = new Bundle();
					bundle.putString("roleid1", hero1Params.get("roleid"));
					bundle.putString("roleid2", hero2Params.get("roleid"));
					ActivityNavigator.start(HeroCompareActivity.this, HeroCompareResultActivity.class, bundle);
				} else {
					ToastUtil.showToast("请选择对比英雄");
				}
			}
		});

		findViewById(R.id.equip_compare).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hero1Params.get("roleid") != null && hero2Params.get("roleid") != null) {
					// Both plan strings must be set, because ids alone are not enough here; the
					// result screen uses the presence of these strings to run equipment
					// simulations instead.
					if (equipStr1 != null && equipStr2 != null) {
						Bundle bundle = new Bundle();
						bundle.putString("roleid1", hero1Params.get("roleid"));
						bundle.putString("roleid2", hero2Params.get("roleid"));
						bundle.putString("equip_str1", equipStr1);
						bundle.putString("equip_str2", equipStr2);
						ActivityNavigator.start(HeroCompareActivity.this, HeroCompareResultActivity.class, bundle);
					} else {
						ToastUtil.showToast("请添加装备");
					}
				} else {
					ToastUtil.showToast("请选择对比英雄");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 carries a chosen hero and 101 a chosen equipment plan; any other code is
		// ignored. Request code 1 updates hero 1, and every other code updates hero 2.
		if (resultCode == 100) {

			String roleid = data.getStringExtra("roleid");
			String pic_url = data.getStringExtra("pic_url");
			// Both extras must be present, otherwise the earlier selection for that side is kept.
			if (roleid != null && pic_url != null) {
				if (requestCode == 1) {
					hero1Params.put("roleid", roleid);
					hero1Params.put("pic_url", pic_url);
					loadHeroImages(1);
				} else {
					hero2Params.put("roleid", roleid);
					hero2Params.put("pic_url", pic_url);
					loadHeroImages(2);
				}
			}
		} else if (resultCode == 101) {
			String plan_name = data.getStringExtra("plan_name");
			String content = data.getStringExtra("content");
			if (plan_name != null && content != null) {
				List<EquipmentModel.EquipmentMasterModel> list;
				if (requestCode == 1) {
					// The raw string is stored before parsing, so the compare button later
					// forwards the full plan even if some ids do not resolve.
					equipStr1 = content;
					list = this.equipList1;
				} else {
					equipStr2 = content;
					list = this.equipList2;
				}

				String[] l = content.split(",");
				// Java's split drops trailing empty entries, so content made only of commas, such
				// as ",,", yields zero entries and leaves the current list and grids untouched.
				if (l.length > 0) {
					list.clear();
					for (int i = 0; i < l.length; i++) {
						EquipmentModel.EquipmentMasterModel model = EquipmentCache.getEquipment(l[i]);
						// Ids the cache cannot resolve are skipped, so the list can end up shorter
						// than the slot count.
						if (model != null) {
							list.add(model);
						}
					}
					// Once either side gets a plan, both grids become visible, so the other side
					// shows its placeholders.
					if (equipGrid1.getVisibility() != View.VISIBLE || equipGrid2.getVisibility() != View.VISIBLE) {
						equipGrid1.setVisibility(View.VISIBLE);
						equipGrid2.setVisibility(View.VISIBLE);
					}
					refreshEquipAdapter(requestCode);
				}
			}
		}

	}

	/**
	 * Pads the chosen list back up to EQUIP_SLOT_COUNT with empty models and redraws its grid. For
	 * example, a plan with 4 resolvable ids leaves 4 entries, so count is 2 and two placeholders
	 * are appended. A list with more than 6 entries gives a negative count, so the loop adds
	 * nothing.
	 */
	private void refreshEquipAdapter(int index) {
		int count;
		if (index == 1) {
			if (this.equipList1.size() != HeroCompareActivity.EQUIP_SLOT_COUNT) {
				count = HeroCompareActivity.EQUIP_SLOT_COUNT - this.equipList1.size();
				for (int i = 0; i < count; i++) {
					EquipmentModel.EquipmentMasterModel model = new EquipmentModel.EquipmentMasterModel();
					this.equipList1.add(model);
				}
			}
			this.adapter1.notifyDataSetChanged();
		} else {
			if (this.equipList2.size() != HeroCompareActivity.EQUIP_SLOT_COUNT) {
				count = HeroCompareActivity.EQUIP_SLOT_COUNT - this.equipList2.size();
				for (int i = 0; i < count; i++) {
					EquipmentModel.EquipmentMasterModel model = new EquipmentModel.EquipmentMasterModel();
					this.equipList2.add(model);
				}
			}
			this.adapter2.notifyDataSetChanged();
		}
	}

	/**
	 * Redraws both hero images from the param maps whatever index is passed, so a side with no
	 * hero passes a null url to ImageLoader.
	 */
	private void loadHeroImages(int index) {
		ImageLoader.display(hero1Params.get("pic_url"), heroImg1, PathConfig.HERO_IMAGE_PATH);
		ImageLoader.display(hero2Params.get("pic_url"), heroImg2, PathConfig.HERO_IMAGE_PATH);
	}

	/**
	 * Grid adapter over a list owned by the activity; it keeps the reference it is given, so edits
	 * to equipList1 or equipList2 appear after notifyDataSetChanged.
	 */
	private class EquipmentAdapter extends BaseAdapter {

		private List<EquipmentModel.EquipmentMasterModel> items;

		public EquipmentAdapter(Context context, List<EquipmentModel.EquipmentMasterModel> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return getModel(position);
		}

		public EquipmentModel.EquipmentMasterModel getModel(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup root) {
			// A new cell is inflated on every call rather than reusing convertView.
			convertView = LayoutInflater.from(root.getContext()).inflate(R.layout.global_equip_grid_cell, root, false);
			EquipmentModel.EquipmentMasterModel model = this.items.get(position);
			ImageView cellImage = (ImageView) convertView.findViewById(R.id.cell_img);
			// The add-equipment background is set first, so it sits behind the loaded equipment
			// image and shows alone where no image is drawn.
			cellImage.setBackgroundResource(R.drawable.add_equip_default_bg);
			ImageLoader.display(model.getPic_url(), cellImage, PathConfig.EQUIP_IMAGE_PATH);
			return convertView;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

}
