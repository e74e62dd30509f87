/*
 * Shows the details of one skill, identified by the "skillid" extra. onCreate sets up the title
 * and back button, opens the hero database, then starts SkillLoadTask. The task queries in the
 * background and, back on the UI thread, copies the first row into the skill map and calls
 * showSkill, which fills the views and hides each cost or description line whose value is blank.
 * When it finishes, the task closes the cursor and the database and dismisses the loading dialog.
 */
package com.evvenix.lol.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.common.HeroDatabase;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SkillDetailActivity extends BaseActivity {

	/**
	 * Filled in onPostExecute with upper-case keys (ID, NAME, PICURL, DESC, COLD, MANA, BLOOD,
	 * ENERGY); null columns become empty strings.
	 */
	private Map<String, Object> skill;
	private static String SKILL_PIC_DIR = "hero/pic/heroskills/";
	private static ImageLoader imageLoader = new ImageLoader();
	private ImageLoader.ImageCallback imageCallback = new DefaultImageCallback();
	private String skillId;
	private LoadingDialog progressHelper;
	private HeroDatabase dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skilldetail_page);

		initViews();
		// Opened before the task starts; onPostExecute closes this helper once loading ends.
		initDatabase();
		new SkillLoadTask().execute();

	}

	private void initDatabase() {
		Log.d("InfoDb", "set up databases");
		dbHelper = new HeroDatabase(this);
		dbHelper.open();
	}

	private void initViews() {
		skillId = getIntent().getExtras().getString("skillid");
		TextView titleView = (TextView) findViewById(R.id.cattype);
		titleView.setText("技能详情");
		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						SkillDetailActivity.this.finish();
					}
				});
	}

	/**
	 * Needs the skill map to be built first; it is called only from onPostExecute.
	 */
	public void showSkill() {
		String allSkillPicUrl = null;
		ImageView skill_iv = (ImageView) findViewById(R.id.skill_iv);
		TextView skill_name = (TextView) findViewById(R.id.skill_name);
		TextView skill_name1 = (TextView) findViewById(R.id.skill_name1);
		TextView skill_desc = (TextView) findViewById(R.id.skill_desc);
		TextView skill_cold = (TextView) findViewById(R.id.skill_cold);
		TextView skill_mana = (TextView) findViewById(R.id.skill_mana);
		TextView skill_blood = (TextView) findViewById(R.id.skill_blood);
		TextView skill_energy = (TextView) findViewById(R.id.skill_energy);
		try {
			// The icon loads asynchronously, with SKILL_PIC_DIR passed as the loader's directory
			// argument.
			allSkillPicUrl = skill.get("PICURL").toString();
			int index = allSkillPicUrl.lastIndexOf('/');
			imageLoader.display(skill_iv, allSkillPicUrl, imageCallback,
					SkillDetailActivity.this, SKILL_PIC_DIR);
			skill_name.setText(skill.get("NAME").toString());
			// Each optional line is hidden when its value is blank after trimming, so a value of
			// only spaces counts as empty.
			if (!skill.get("DESC").toString().trim().equals("")) {
				// The description is rendered as HTML markup.
				skill_desc.setText(Html.fromHtml(skill.get("DESC").toString()));
			} else {
				skill_desc.setVisibility(View.GONE);
			}
			if (!skill.get("COLD").toString().trim().equals("")) {
				skill_cold.setText("冷却：" + skill.get("COLD").toString());
			} else {
				skill_cold.setVisibility(View.GONE);
			}
			if (!skill.get("MANA").toString().trim().equals("")) {
				skill_mana.setText("耗蓝：" + skill.get("MANA").toString());
			} else {
				skill_mana.setVisibility(View.GONE);
			}
			if (!skill.get("BLOOD").toString().trim().equals("")) {
				skill_blood.setText("耗血：" + skill.get("BLOOD").toString());
			} else {
				skill_blood.setVisibility(View.GONE);
			}
			if (!skill.get("ENERGY").toString().trim().equals("")) {
				skill_energy
						.setText("能量消耗：" + skill.get("ENERGY").toString());
			} else {
				skill_energy.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class SkillLoadTask extends BaseAsyncTask<Void, Void, Void> {
		private Cursor cursor;

		@Override
		protected void onPreExecute() {
			progressHelper = new LoadingDialog(SkillDetailActivity.this);
			progressHelper.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only the query runs off the UI thread; the rows are read in onPostExecute.
			cursor = HeroDatabase.querySkill(skillId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A null or empty result shows an error toast and leaves the views unfilled.
			if (cursor == null || cursor.getCount() == 0) {
				ToastUtil.showToast("获取数据出错，请重试！");
				progressHelper.dismiss();
			} else {
				// Only the first matching row is used.
				cursor.moveToFirst();
				skill = new HashMap<String, Object>();
				String skillHeroId, skillId, name, passive, desc, cold, mana, blood, energy, iconUrl;
				skillHeroId = cursor
						.getString(cursor.getColumnIndex("hero_id"));
				skillId = cursor.getString(cursor.getColumnIndex("skill_id"));
				name = cursor.getString(cursor.getColumnIndex("name"));
				passive = cursor.getString(cursor.getColumnIndex("passive"));
				desc = cursor.getString(cursor.getColumnIndex("desc"));
				cold = cursor.getString(cursor.getColumnIndex("cold"));
				mana = cursor.getString(cursor.getColumnIndex("mana"));
				blood = cursor.getString(cursor.getColumnIndex("blood"));
				energy = cursor.getString(cursor.getColumnIndex("energy"));
				iconUrl = cursor.getString(cursor.getColumnIndex("pic_url"));
				if (skillId != null) {
					skill.put("ID", skillId);
				} else {
					skill.put("ID", "");
				}
				if (name != null) {
					skill.put("NAME", name);
				} else {
					skill.put("NAME", "");
				}
				if (iconUrl != null) {
					skill.put("PICURL", iconUrl);
				} else {
					skill.put("PICURL", "");
				}
				if (desc != null) {
					skill.put("DESC", desc);
				} else {
					skill.put("DESC", "");
				}
				if (cold != null) {
					skill.put("COLD", cold);
				} else {
					skill.put("COLD", "");
				}
				if (mana != null) {
					skill.put("MANA", mana);
				} else {
					skill.put("MANA", "");
				}
				if (blood != null) {
					skill.put("BLOOD", blood);
				} else {
					skill.put("BLOOD", "");
				}
				if (energy != null) {
					skill.put("ENERGY", energy);
				} else {
					skill.put("ENERGY", "");
				}
				showSkill();
			}
			// Runs on both paths, so the cursor and the database are released whether or not a
			// skill was found.
			if (cursor != null) {
				cursor.close();
			}
			dbHelper.close();
			progressHelper.dismiss();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageStart(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
	}

}
