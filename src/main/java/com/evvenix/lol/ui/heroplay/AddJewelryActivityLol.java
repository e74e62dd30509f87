/*
 * Shows the jewelry items from LOLParse.getJewelrylist in a grid and returns the tapped item's id
 * to the caller. The grid is set up only when the list loads. Each cell shows the item's name and
 * image, and tapping the image sends the id back under "content" with result code 107, then
 * finishes.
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

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;

public class AddJewelryActivityLol extends BaseActivity {

	private GridView mgrid;
	public LoadingProgressUtil loadingProgress;
	/**
	 * Filled once by getJewelryAsset. getCount reads it without a null check, and it is reached
	 * only because setUpViews runs when the list is non-null.
	 */
	private ArrayList<EquipmentModel.EquipmentMasterModel> mList;
	private String chooseJewelry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the summoner-spell layout; its grid has the id all_hero.
		setContentView(R.layout.activity_add_summoner_skill);
		setActionBar();
		setTitle("添加饰品");
		iniView();
	}

	private void iniView() {
		getJewelryAsset();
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
		GridAdapter gridadapter = new GridAdapter();
		mgrid.setAdapter(gridadapter);
	}

	private class GridAdapter extends BaseAdapter {

		public GridAdapter() {
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Every call inflates a new cell, so nothing carries over between positions.
			convertView = LayoutInflater.from(AddJewelryActivityLol.this)
					.inflate(R.layout.summoner_skill_grid_cell, null);
			convertView.setTag(position);
			if (mList != null
					&& (mList != null && mList.size() > position)) {
				final EquipmentModel.EquipmentMasterModel item = mList
						.get(position);
				ImageView imageView = (ImageView) convertView
						.findViewById(R.id.cell_img);
				final ImageView tag = (ImageView) convertView
						.findViewById(R.id.tag);
				TextView textView = (TextView) convertView
						.findViewById(R.id.cell_name);
				try {
					textView.setText(item.getName());
					Utils.loadImageFromAsset(item.getPic_url(), imageView,
							GlobalDefine.EquipPath);

					// The click is attached to the image, not the whole cell.
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							chooseJewelry = item.getId();
							Intent intent = new Intent();
							intent.putExtra("content", chooseJewelry);
							setResult(107, intent);
							finish();
						}
					});

				} catch (Exception e) {

				}
			}

			return convertView;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			if (mList != null && mList.size() > position) {
				return mList.get(position);
			}
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

	}

	private void getJewelryAsset() {
		// A null result leaves the screen without an adapter.
		mList = LOLParse.getJewelrylist();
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
