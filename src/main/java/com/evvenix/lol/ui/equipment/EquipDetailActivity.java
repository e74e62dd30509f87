/*
 * Shows one item's price, name, description and picture, plus two grids: the items it is built
 * from and the items it builds into. onCreate reads the id from the intent, loads the id-to-item
 * map, then looks the item up. If the item is found, its comma-separated id strings are split and
 * setUpViews fills the screen; otherwise the activity finishes. Tapping a grid cell opens a new
 * instance of this screen for that id and finishes the current one. GridAdapter reads equipMap, so
 * the map must be loaded before setUpViews runs.
 */
package com.evvenix.lol.ui.equipment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.model.EquipmentModel.EquipmentMasterModel;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.util.ActivityUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.ui.BaseActivity;

import java.util.Map;

public class EquipDetailActivity extends BaseActivity{
	/**
	 * Ids split on commas from getBy_id; equipTo comes the same way from getFor_id.
	 */
	public String[] equipBy;
	public String[] equipTo;
	public EquipmentMasterModel equipBasic;

	private String equipid;
	
	private Map<String, EquipmentMasterModel> equipMap ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_equip_detail);
		this.setActionBar();
		getExtroInfo();
		equipMap = LOLParse.getEquipmap();
		getEquipDeatailFromAsset();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	private void getExtroInfo() {
		// The intent must carry extras with "equipid"; getExtras returns null when there are none.
		this.equipid = this.getIntent().getExtras().getString("equipid");
		this.setTitle("装备详情");
	}
	
	private class GridAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private String[] mids;
		private Context mContext;
		public GridAdapter(Context context, String[] ids) {
			mids = ids;
			mInflater = LayoutInflater.from(context);
			mContext = context;
		}
		@Override
		public int getCount() {
			return mids.length;
		}
		@Override
		public Object getItem(int position) {
			return mids[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated on every call and convertView is ignored; the tag holds the
			// position.
			View view = mInflater.inflate(R.layout.equip_composite_cell, null);
			view.setTag(position);
			String id = mids[position];
			ImageView cellImg = (ImageView)view.findViewById(R.id.cell_img);
			try {
			  // A blank id, or one missing from the map, hides the image; the cell itself still
			  // takes up a grid slot.
			  if(id != null && !id.equals("") && equipMap.get(id) != null) {
				  Utils.loadImageFromAsset(equipMap.get(id).getPic_url(), cellImg, GlobalDefine.EquipPath);
				}else {
					cellImg.setVisibility(View.GONE);
				}
			}catch(Exception e) {
				Log.d("数据错误", "有空字符串");
			}
			
			return view;
		}
	};
	public void setUpViews() {
		TextView equip_price = (TextView) findViewById(R.id.equip_price);
		TextView equip_name = (TextView) findViewById(R.id.equip_name);  
		TextView equip_intro = (TextView) findViewById(R.id.equip_intro);  
		ImageView equip_iv = (ImageView) findViewById(R.id.equip_iv);
		NoScrollGridView equip_by = (NoScrollGridView)findViewById(R.id.equip_by);
		NoScrollGridView equip_to = (NoScrollGridView) findViewById(R.id.equip_to);
		
		// An empty total price falls back to getPrice.
		if(!equipBasic.getTprice().equals("")) {
		  equip_price.setText("总价:" + equipBasic.getTprice());
		} else {
			equip_price.setText("总价:" + equipBasic.getPrice());
		}
		equip_name.setText(equipBasic.getName());
		// Removes every "@" from the attribute text before display.
		equip_intro.setText(equipBasic.getAttr().replace("@", ""));
		try {
			  Utils.loadImageFromAsset(equipBasic.getPic_url(), equip_iv, GlobalDefine.EquipPath);
		}catch(Exception e) {
			Log.d("下载图片出错", "空地址");
		}
		
		equip_by.setAdapter(new GridAdapter(this, equipBy));
		equip_by.setSelector(new ColorDrawable(0));
		equip_by.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("equipid", equipBy[position]);
				ActivityUtil.next(EquipDetailActivity.this, EquipDetailActivity.class, bundle);
				// Finishing after the new screen starts keeps detail screens from stacking, so
				// back skips this one.
				finish();
			}
		});
		
		equip_to.setAdapter(new GridAdapter(this, equipTo));
		equip_to.setSelector(new ColorDrawable(0));
		equip_to.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("equipid", equipTo[position]);
				ActivityUtil.next(EquipDetailActivity.this, EquipDetailActivity.class, bundle);
				finish();
			}
		});
		
		// A blank id string splits into one empty element ("".split(",") gives [""]), so that case
		// hides the whole section. For example, "1001,1002" gives two cells.
		if(equipBy.length == 1 && equipBy[0].equals("")) {
		  findViewById(R.id.by_ll).setVisibility(View.GONE);
		}
		
		if(equipTo.length == 1 && equipTo[0].equals("")) {
		  findViewById(R.id.to_ll).setVisibility(View.GONE);
		}
		
	}
	
	public void getEquipDeatailFromAsset() {
	  String for_id = "";
	  String by_id = "";
	  equipBasic = LOLParse.getEquipItem(equipid);
      if(equipBasic != null) {
        by_id = equipBasic.getBy_id();
        for_id = equipBasic.getFor_id();
        if(by_id != null) {
          equipBy = by_id.split(",");
        }
  	
        if(for_id != null) {
          equipTo = for_id.split(",");
        }
      
        setUpViews();
      } else {
    	// With no item for the id, the screen closes without building any views.
    	finish();
      }   
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics calls paired in onResume and onPause to mark when the screen is visible.
		UMengAgent.onResume(this);
	}
	   
	@Override
	protected void onPause() {
		super.onPause();
		UMengAgent.onPause(this);
	}
}
