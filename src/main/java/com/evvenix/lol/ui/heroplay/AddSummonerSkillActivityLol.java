/*
 * Lets the user pick two summoner spells from a grid built from the local file
 * hero/summoner/summoner_skills.json and returns them as JSON. Taps on cell images drive a small
 * selection list. The first tap marks a spell, and tapping the same spell again clears it. Tapping
 * a different spell completes the pair, which is serialized as a list of id and pic_url maps and
 * sent back under "content" with result code 101. If the file cannot be read or parsed, mList
 * stays null and no adapter is set.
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
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.SummonerModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class AddSummonerSkillActivityLol extends BaseActivity {

	private GridView mgrid;
	public LoadingProgressUtil loadingProgress;
	private ArrayList<SummonerModel.SummonerMasterModel> mList;
	/**
	 * Spells picked so far, in tap order. It holds at most one entry between taps, because the
	 * second distinct pick finishes the activity.
	 */
	private ArrayList<HashMap<String, String>> chooseSpell = new ArrayList<HashMap<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_summoner_skill);
		setActionBar();
		setTitle("添加召唤师技能");
		iniView();
	}

	private void iniView() {
		getAllHeroFromAsset();
		if (mList != null) {
			setUpViews();
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	private void setUpViews() {
		mgrid = (GridView) findViewById(R.id.all_hero);
		HeroChooseGridAdapter gridadapter = new HeroChooseGridAdapter();
		mgrid.setAdapter(gridadapter);
	}

	private class HeroChooseGridAdapter extends BaseAdapter {

		public HeroChooseGridAdapter() {
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh cell is inflated on every call.
			convertView = LayoutInflater
					.from(AddSummonerSkillActivityLol.this).inflate(
							R.layout.summoner_skill_grid_cell, null);
			convertView.setTag(position);
			if (position < mList.size() && (mList != null)
					&& (mList.get(position) != null)) {
				final SummonerModel.SummonerMasterModel item = mList.get(position);
				ImageView imageView = (ImageView) convertView
						.findViewById(R.id.cell_img);
				final ImageView tag = (ImageView) convertView
						.findViewById(R.id.tag);
				TextView textView = (TextView) convertView
						.findViewById(R.id.cell_name);
				try {
					textView.setText(item.getName());
					Utils.loadImageFromAsset(item.getPic_url(), imageView,
                            GlobalDefine.HeroSpellsPath);

					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Empty selection: mark this cell and store the spell.
							if ((chooseSpell != null)
									&& (chooseSpell.size() == 0)) {
								tag.setVisibility(View.VISIBLE);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("id", item.getId());
								map.put("pic_url", item.getPic_url());
								chooseSpell.add(map);
							} else if ((chooseSpell != null)
									&& (chooseSpell.size() == 1)
									&& (chooseSpell.get(0) != null)
									&& (chooseSpell.get(0).get("id") != null)) {
								// A second tap on the already chosen spell deselects it. A
								// different spell becomes the second entry and ends the pick.
								if ((item != null)
										&& (chooseSpell.get(0).get("id")
												.equals(item.getId()))) {
									chooseSpell.remove(0);
									tag.setVisibility(View.INVISIBLE);
								} else {
									tag.setVisibility(View.VISIBLE);
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("id", item.getId());
									map.put("pic_url", item.getPic_url());
									chooseSpell.add(map);
                                    // The JSON array keeps tap order, first pick first.
                                    String json = getChooseSpellJson();
									Intent intent = new Intent();
									intent.putExtra("content", json);
									setResult(101, intent);
									finish();
								}
							}
						}
					});

				} catch (Exception e) {

				}
			}

			return convertView;
		}

        protected String getChooseSpellJson() {
            return JSON.toJSONString(chooseSpell);
        }

        @Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Past the end this returns null instead of throwing.
			if ((mList != null) && (position < mList.size())) {
				return mList.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	private void getAllHeroFromAsset() {
		try {
			// The parsed model's data list becomes the grid source. Any exception leaves mList
			// null, so iniView skips the grid.
			SummonerModel model = LolClientApi.parseJsonObject(LolDataHelper.
                    getTextFromLocal(this, "hero/summoner/summoner_skills.json"), SummonerModel.class);
            mList = model.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengAgent.onPause(this);
	}
}
