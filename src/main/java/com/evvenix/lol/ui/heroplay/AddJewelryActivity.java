/*
 * Shows a grid of jewelry items taken from EquipmentCache and returns the tapped item's id to the
 * calling screen. onCreate sets the banner and back button, then loadData fetches the list and
 * binds the adapter only if the list is non-null. Each cell's image click stores the item's id in
 * selectedId, sets result code 107 with that id under the "content" extra, and finishes.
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

import com.evvenix.core.PathConfig;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.ui.BaseActivity;

import java.util.ArrayList;

public class AddJewelryActivity extends BaseActivity {

	private ArrayList<EquipmentMasterModel> equipments;
	private GridView gridView;
	public LoadingDialog helper;

	private String selectedId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the summoner-skill layout, so bindGrid looks the grid up under the all_hero id.
		setContentView(R.layout.activity_add_summoner_skill);

		TextView title = (TextView) findViewById(R.id.banner_title);
		title.setText("添加饰品");

		initBackButton();

		loadData();
	}

	private void loadData() {

		loadEquipments();
		// EquipmentAdapter.getCount dereferences equipments directly, so the adapter is attached
		// only when the cache returned a list; otherwise the grid stays empty.
		if (equipments != null) {
			bindGrid();
		}

	}

	@Override
	public void finish() {
		super.finish();
	}

	private void initBackButton() {
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddJewelryActivity.this.finish();
			}
		});
	}

	private void bindGrid() {
		gridView = (GridView) findViewById(R.id.all_hero);
		EquipmentAdapter adapter = new EquipmentAdapter();

		gridView.setAdapter(adapter);

	}

	private void loadEquipments() {
		equipments = EquipmentCache.getJewelryList();
	}

	private class EquipmentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return equipments.size();
		}

		@Override
		public Object getItem(int position) {
			if (equipments != null && equipments.size() > position) {
				return equipments.get(position);
			}
			return equipments.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup arg2) {
			// A fresh cell is inflated for every position, and the bounds check below leaves it
			// blank if the position falls outside the list.
			View convertView = LayoutInflater.from(AddJewelryActivity.this).inflate(R.layout.summoner_skill_grid_cell, null);
			convertView.setTag(Integer.valueOf(position));

			if (equipments != null) {
				if (equipments !=null && equipments.size()>position) {
					final EquipmentMasterModel item = equipments.get(position);
					final ImageView imgView = (ImageView) convertView.findViewById(R.id.cell_img);
					final ImageView tagView = (ImageView) convertView.findViewById(R.id.tag);
					final TextView textView = (TextView) convertView.findViewById(R.id.cell_name);
					// Name, image and listener are set inside the try, so an exception part way
					// leaves the cell partly filled and possibly without a click listener.
					try {
						textView.setText(item.getName());
						ImageLoader.displayImage(item.getPic_url(), imgView, PathConfig.equipmentImageOptions);

						imgView.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								selectedId = item.getId();
								 Intent i = new Intent();
								 i.putExtra("content", selectedId);
								 setResult(107, i);

								finish();
							}
						});
					} catch (Exception e) {

					}
				}
			}

			return convertView;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// PageTracker calls are paired here and in onPause around each visible period of the
		// screen.
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

}
