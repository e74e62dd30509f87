/*
 * Lets the user pick exactly two different summoner skills from a grid loaded from the bundled
 * asset hero/summoner/summoner_skills.json, then returns them as JSON. loadSkills parses the asset
 * into skills, and the grid is bound only when that succeeds. Taps on cell images update
 * selectedSkills, which all cells' click listeners share; the second distinct pick serializes the
 * list with fastjson, sets result code 101 with the "content" extra and finishes.
 */
package com.evvenix.lol.ui.heroplay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.core.PathConfig;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.SummonerModel;
import com.evvenix.lol.model.SummonerModel.SummonerMasterModel;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AddSummonerSkillActivity extends BaseActivity {

	private ArrayList<SummonerMasterModel> skills;
	private GridView gridView;
	public LoadingDialog helper;

	/**
	 * Holds at most two entries, each a map with "id" and "pic_url", in tap order; it cannot
	 * exceed two because the screen finishes as soon as the second entry is added.
	 */
	private ArrayList<HashMap<String, String>> selectedSkills = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_summoner_skill);

		TextView title = (TextView) findViewById(R.id.banner_title);
		title.setText("添加召唤师技能");

		initBackButton();

		loadData();
	}

	private void loadData() {

		loadSkills();
		if (null != skills) {
			bindGrid();
		}

	}

	@Override
	public void finish() {
		super.finish();

	}

	private void initBackButton() {
		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AddSummonerSkillActivity.this.finish();
					}
				});
	}

	private void bindGrid() {
		gridView = (GridView) findViewById(R.id.all_hero);
		SkillAdapter adapter = new SkillAdapter();

		gridView.setAdapter(adapter);

	}

	private void loadSkills() {
		// Any read or parse failure is caught and printed, leaving skills null, so loadData skips
		// binding and the grid is empty.
		try {
			String jsonString = ImageLoader.readAsset(this,
					"hero/summoner/summoner_skills.json");
			SummonerModel data = ApiClient.parseJson(jsonString,
					SummonerModel.class);
			skills = data.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class SkillAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return skills.size();
		}

		@Override
		public Object getItem(int position) {
			if (null != skills && position < skills.size()) {
				return skills.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			View convertView = LayoutInflater.from(
					AddSummonerSkillActivity.this).inflate(
					R.layout.summoner_skill_grid_cell, null);
			convertView.setTag(Integer.valueOf(position));

			// Cells with no model at this position are returned without text, image or click
			// listener.
			if (position < skills.size() && null != skills) {
				if (null != skills.get(position)) {
					final SummonerMasterModel item = skills.get(position);
					final ImageView imgView = (ImageView) convertView
							.findViewById(R.id.cell_img);
					// tagView is captured per cell, so the selection marker toggled in the
					// listener belongs only to the tapped cell.
					final ImageView tagView = (ImageView) convertView
							.findViewById(R.id.tag);
					final TextView textView = (TextView) convertView
							.findViewById(R.id.cell_name);
					try {
						textView.setText(item.getName());
						ImageLoader.displayImage(item.getPic_url(), imgView,
								PathConfig.summonerImageOptions);

						imgView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// First tap on an empty selection marks the cell and records the
								// skill without finishing.
								if (null != selectedSkills
										&& selectedSkills.size() == 0) {
									tagView.setVisibility(View.VISIBLE);
									HashMap<String, String> skill = new HashMap<String, String>();
									skill.put("id", item.getId());
									skill.put("pic_url", item.getPic_url());
									selectedSkills.add(skill);

								} else if (null != selectedSkills
										&& selectedSkills.size() == 1) {
									// With one skill already chosen, tapping the same skill again
									// deselects it, and tapping a different one completes the
									// pair. Example: tap A gives [A], tap A again gives [], tap B
									// gives [B], tap C gives [B, C] and the screen returns.
									if (null != selectedSkills.get(0)
											&& null != selectedSkills.get(0)
													.get("id")) {
										// 判断之前是否已添加当前技能
										if (null != item
												&& selectedSkills
														.get(0)
														.get("id")
														.equals(item.getId())) {
											// 删除样式和数据
											selectedSkills.remove(0);
											tagView.setVisibility(View.INVISIBLE);
										} else {
											// 添加样式和数据
											tagView.setVisibility(View.VISIBLE);
											HashMap<String, String> skill = new HashMap<String, String>();
											skill.put("id",item.getId());
											skill.put("pic_url",item.getPic_url());
											selectedSkills.add(skill);
											// toJson yields a JSON array of the two id/pic_url
											// maps in selection order.
											String content = toJson();
											 Intent i = new Intent();
											 i.putExtra("content", content);
											 setResult(101, i);
											 
											finish();
										}
									}
								}
							}
						});
					} catch (Exception e) {

					}
				}
			}
			return convertView;
		}

		protected String toJson() {
			return JSON.toJSONString(selectedSkills);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

}
