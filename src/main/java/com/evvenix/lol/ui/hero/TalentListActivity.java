/*
 * Lists saved talent plans, and either returns the tapped plan's name to the caller or, in edit
 * mode, lets the user tick plans and delete them. The inner adapter loads plan names, their times
 * and per-row check flags from PlanStorage2 when it is built. The activity reads the adapter's
 * name-to-time map to decide whether to offer editing. The shared editing flag changes both how
 * rows draw and what a tap does, and selectedNames collects the ticked names for the delete
 * button.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.storage.PlanStorage2;
import com.evvenix.lol.PageTracker;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TalentListActivity extends BaseActivity {
	private ListView talentListView;
	private TalentListAdapter talentAdapter;
	/**
	 * Read by the adapter on every redraw and tap; set true by the operate button and false by
	 * cancel and delete.
	 */
	private boolean editing = false;
	private LinearLayout funcLayout;
	/**
	 * Names ticked in edit mode, in tick order; passed as a whole to the storage delete call.
	 */
	private ArrayList<String> selectedNames = new ArrayList<String>();
	private String talentKind = "talent";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the extra value "4" switches talentKind; a missing extra keeps the default.
		String version = this.getIntent().getStringExtra("version");
		if (version != null && version.equals("4")) {
			talentKind = "talent_s4";
		}
		setContentView(R.layout.activity_talent_list);
		setupViews();
	}

	private void setupViews() {
		talentListView = (ListView) findViewById(R.id.talent_listview);
		talentAdapter = new TalentListAdapter();
		talentListView.setAdapter(talentAdapter);
		talentListView.setOnItemClickListener(talentAdapter);

		((TextView) findViewById(R.id.banner_title)).setText("天赋方案列表");
		((TextView) findViewById(R.id.operate)).setText("编辑");
		// The adapter constructor has already loaded plans, so an empty map means nothing was
		// loaded; the edit button is hidden so edit mode can't be entered.
		if (talentAdapter.nameToTime.size() == 0) {
			ToastUtil.showToast("暂无保存的方案");
			((TextView) findViewById(R.id.operate)).setVisibility(View.GONE);
		}
		funcLayout = (LinearLayout) findViewById(R.id.talent_list_func);
		funcLayout.setVisibility(View.GONE);
		findViewById(R.id.banner_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});
		findViewById(R.id.operate).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!editing) {
					editing = true;
					// Redraw every row so getView shows each row's checkbox state.
					talentAdapter.notifyDataSetChanged();
					funcLayout.setVisibility(View.VISIBLE);
				}
			}
		});
		findViewById(R.id.talent_list_func_cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editing = false;
				// Leaving edit mode makes getView clear the row images on redraw.
				talentAdapter.notifyDataSetChanged();
				funcLayout.setVisibility(View.GONE);

			}
		});
		findViewById(R.id.talent_list_func_delete).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				editing = false;
				PlanStorage2.deleteTalentPlans(selectedNames);
				// A fresh adapter reloads plans from storage, so deleted rows disappear; it must
				// also be re-registered as the click listener, since the old one still holds the
				// old lists.
				talentAdapter = new TalentListAdapter();
				talentListView.setAdapter(talentAdapter);
				talentListView.setOnItemClickListener(talentAdapter);
				funcLayout.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	private class TalentListAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {
		/**
		 * Parallel structures filled by loadTalentPlans: names gives row order, checked holds one
		 * flag per row at the same index, and nameToTime maps a name to the text shown under it.
		 */
		private Map<String, String> nameToTime = new HashMap<String, String>();
		private ArrayList<String> names = new ArrayList<String>();
		private ArrayList<Boolean> checked = new ArrayList<Boolean>();

		TalentListAdapter() {
			// A load failure is only logged, leaving whatever was filled so far; an empty names
			// list shows no rows.
			try {
				PlanStorage2.loadTalentPlans(nameToTime, names, checked);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return names.size();
		}

		@Override
		public Object getItem(int position) {
			return getName(position);
		}

		public String getName(int position) {
			// Returns null for any position past the loaded names instead of throwing.
			if (names != null && names.size() > position) {
				return names.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talent_list_item, parent, false);
			TextView nameTextView = (TextView) view.findViewById(R.id.talent_list_item_name);
			TextView timeTextView = (TextView) view.findViewById(R.id.talent_list_item_time);
			final String name = getName(position);
			String time = nameToTime.get(name);
			nameTextView.setText(name);
			timeTextView.setText(time);
			ImageView imageView = (ImageView) view.findViewById(R.id.talent_list_item_image);
			// Image setup is skipped when checked has no entry for this row; resource 0 clears the
			// image so no checkbox shows outside edit mode.
			if (checked != null && checked.size() > position) {
				if (editing) {
					if (checked.get(position)) {
						imageView.setImageResource(R.drawable.global_checkbox_checked);
					} else {
						imageView.setImageResource(R.drawable.global_checkbox_unchecked);
					}
				} else {
					imageView.setImageResource(0);
				}
			}
			return view;

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			String talentPlanName = getName(position);
			if (editing) {
				ImageView imageView = (ImageView) view.findViewById(R.id.talent_list_item_image);
				if (checked != null && checked.size() > position) {
					// Flip the flag and update only the tapped row's image; selectedNames follows
					// the flags, so ticking then unticking plan A adds then removes A.
					boolean current = !checked.get(position);
					checked.set(position, current);
					if (current) {
						imageView.setImageResource(R.drawable.global_checkbox_checked);
						selectedNames.add(talentPlanName);
					} else {
						imageView.setImageResource(R.drawable.global_checkbox_unchecked);
						selectedNames.remove(talentPlanName);
					}
				}
				return;
			}
			// Outside edit mode, hand the plan name back with result code 100 and close.
			Intent intent = new Intent();
			intent.putExtra("TALENT_PLAN_NAME", talentPlanName);
			setResult(100, intent);
			TalentListActivity.this.finish();
		}
	}

}
