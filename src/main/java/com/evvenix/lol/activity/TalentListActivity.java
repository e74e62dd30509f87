/*
 * Lists the saved talent plans from the "talent" table, showing each plan's name and creation
 * date, and lets the user either pick one plan or delete several. Outside edit mode, tapping a row
 * returns that plan's name to the caller with result code 100 and closes the screen. The edit
 * button turns on edit mode, in which taps toggle a check mark and collect names in selectedNames.
 * Delete removes those rows by name and rebuilds the adapter from the database, while cancel only
 * leaves edit mode. The adapter reads the shared editMode flag each time it draws a row or handles
 * a tap.
 */
package com.evvenix.lol.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.data.DatabaseHelper;
import com.pelrodex.base.util.ToastUtil;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *	天赋方案列表界面
 */
public class TalentListActivity extends BaseActivity {

	private DatabaseHelper dbHelper;
	private ListView listView;
	private TalentAdapter adapter;
	/**
	 * Read by the adapter in getView and onItemClick; the edit button sets it, and the cancel and
	 * delete buttons clear it.
	 */
	private boolean editMode=false;
	/**
	 * Filled and emptied by onItemClick and consumed by deleteSelected; a name is added on each
	 * tick and removed on each untick.
	 */
	private ArrayList<String> selectedNames=new ArrayList<String>();
	private LinearLayout funcLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talent_list);
		dbHelper=new DatabaseHelper(this);
		initViews();
	}


	private void initViews() {
		listView=(ListView)findViewById(R.id.talent_listview);
		adapter=new TalentAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		
		// An empty map means the table had no rows or the read failed, and in either case the edit
		// button is hidden.
		if (adapter.timeByName.size()==0) {
			ToastUtil.showToast("暂无保存的方案");
			findViewById(R.id.talent_list_edit).setVisibility(View.GONE);
		}
		
		funcLayout=(LinearLayout)findViewById(R.id.talent_list_func);
		funcLayout.setVisibility(View.GONE);
		
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(R.id.talent_list_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editMode==false) {
					editMode=true;//标志设置为编辑模式
					adapter.notifyDataSetChanged();
					funcLayout.setVisibility(View.VISIBLE);//显示功能区
				}
			}
		});
		
		findViewById(R.id.talent_list_func_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode=false;
				adapter.notifyDataSetChanged();
				funcLayout.setVisibility(View.GONE);
			}
		});
		
		findViewById(R.id.talent_list_func_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editMode=false;
				deleteSelected();
				
				// A fresh adapter re-reads the table so that deleted rows disappear and every
				// check flag starts false again; the adapter is also the click listener, so it
				// must be reattached as well.
				adapter=new TalentAdapter();
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(adapter);
				
				funcLayout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Issues one delete per selected name with a bound "name=?" argument, so every row with that
	 * name is removed; selectedNames is cleared even when no database is returned.
	 */
	private void deleteSelected() {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		if (db!=null) {
			for(int i=0;i<selectedNames.size();i++){
				db.delete("talent", "name=?", new String[]{selectedNames.get(i)});
			}
			db.close();
		}
		selectedNames.clear();
	}

	private class TalentAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{

		/**
		 * Maps each name to its date as "yyyy-MM-dd"; if two rows share a name, the later row's
		 * date wins, while names holds both entries.
		 */
		private Map<String,String> timeByName;
		private ArrayList<String> names;
		/**
		 * Parallel to names: the entry at index i is the check state of names.get(i).
		 */
		private ArrayList<Boolean> checked;
		
		TalentAdapter(){
			timeByName=new HashMap<String,String>();
			names=new ArrayList<String>();
			checked=new ArrayList<Boolean>();
			try {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				SQLiteDatabase db=dbHelper.getWritableDatabase();
				if(db!=null){
					Cursor cursor=db.rawQuery("SELECT * FROM talent", null);
					while(cursor.moveToNext()){
						String name=cursor.getString(cursor.getColumnIndex("name"));
						// Timestamp.valueOf needs the "yyyy-[m]m-[d]d hh:mm:ss[.f...]" form; any
						// other value throws IllegalArgumentException, which the catch below
						// handles, so rows after it are not loaded.
						String created=format.format(Timestamp.valueOf(cursor.getString(cursor.getColumnIndex("created"))));
						timeByName.put(name, created);
						names.add(name);
						checked.add(false);
					}
					cursor.close();
					db.close();
				}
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
		
		public String getName(int position){
			return names.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView, so the icon is
			// always set from editMode and checked.
			View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.talent_list_item, parent,false);
			TextView name=(TextView)view.findViewById(R.id.talent_list_item_name);
			TextView time=(TextView)view.findViewById(R.id.talent_list_item_time);
			String nameStr=getName(position);
			String timeStr=timeByName.get(nameStr);
			name.setText(nameStr);
			time.setText(timeStr);
			
			ImageView image=(ImageView)view.findViewById(R.id.talent_list_item_image);
			if (editMode) {
				if(checked.get(position)){
					image.setImageResource(R.drawable.select_checked);
				}else {
					image.setImageResource(R.drawable.select_dot);
				}
			}else {
				// Resource id 0 clears the icon outside edit mode.
				image.setImageResource(0);
			}

			return view;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String name = getName(position);
			if(editMode){
				// Changes only the tapped row's icon, without notifyDataSetChanged; checked is
				// updated too, so later redraws agree with it.
				ImageView image = (ImageView) view.findViewById(R.id.talent_list_item_image);
				boolean isChecked = !checked.get(position);
				checked.set(position, isChecked);
				if (isChecked) {
					image.setImageResource(R.drawable.select_checked);
					selectedNames.add(name);
				} else {
					image.setImageResource(R.drawable.select_dot);
					selectedNames.remove(name);
				}
			}else{
				Intent intent = new Intent();
				intent.putExtra("TALENT_PLAN_NAME", name);
				setResult(100, intent);
				finish();
			}
		}
		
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
}
