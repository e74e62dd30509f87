/*
 * Shows a hero's play guides as a list and offers share and equipment-simulation actions on each
 * row. onActivityCreated takes the database and roleId from the host HeroUniteActivity, fills
 * playItems from the local database and binds HeroPlayAdapter. It then builds the share popup and,
 * if a network is available, starts PlayListLoadTask. That task fetches guides newer than the
 * newest local one, saves them to the database and to "hero/play/<id>.json" files, then reloads
 * the list. Each row is drawn from its JSON file, so a row whose file cannot be read or parsed
 * stays an empty inflated layout.
 */
package com.evvenix.lol.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.AppConfig;
import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.data.HeroDatabase;
import com.evvenix.lol.activity.EquipSimulatorActivity;
import com.evvenix.lol.activity.HeroPlayDetailActivity;
import com.evvenix.lol.activity.HeroUniteActivity;
import com.evvenix.lol.activity.SnsShareActivity;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.model.HeroPlayListModel;
import com.evvenix.net.ApiClient;
import com.evvenix.net.JsonParser;
import com.evvenix.widget.LOLGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeroPlayFragment extends Fragment {
	View rootView;
	/**
	 * Local play rows queried by roleId. HeroPlayAdapter reads this field directly on every call,
	 * and PlayListLoadTask scans it for the newest "modified" value.
	 */
	private List<Map<String, String>> playItems = new ArrayList<Map<String, String>>();
	private ListView playListView;
	/**
	 * Static, so one loader is shared by every instance of this fragment.
	 */
	public static ImageLoader imageLoader = new ImageLoader();	
	private ImageLoader.ImageCallback imageCallback = new DefaultImageCallback();
	/**
	 * Directory handed to loadImage for the equipment pictures in the grid cells.
	 */
	private static String equipPicDir = "equipment/pic/";
	private PopupWindow sharePopup;
	private HeroUniteActivity heroActivity;
	private HeroDatabase playDataStore;
	private String roleId;
	/**
	 * Numeric string sent to fetchPlayList as the lower bound for changes. It starts at "0", so
	 * the first scan replaces it with any larger local stamp, and because it is a field it only
	 * grows across tasks.
	 */
	private String latestModified = "0";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (View) inflater.inflate(R.layout.hero_play, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must be a HeroUniteActivity, or this cast throws ClassCastException.
		heroActivity = (HeroUniteActivity) q();
		playDataStore = heroActivity.heroDatabase;
		roleId = heroActivity.roleId;
		playListView = (ListView) rootView.findViewById(R.id.play_list);

		// Order matters: loadPlayList fills playItems before the task's onPreExecute scans it, and
		// the popup exists before any row's share link can call showShareMenu.
		initViews();
		loadPlayList();
		initSharePopup();
		// 从网络加载数据
		if(ActivityNavigator.isNetworkAvailable()){
			new PlayListLoadTask().execute();
		}

		MobclickAgent.onEvent(heroActivity, "HeroAllFragment", "英雄玩法");
	}

	private void initSharePopup() {
		View window = ((LayoutInflater) heroActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.play_popup_share, null);
		// 初始化popupwindow
		sharePopup = new PopupWindow(window, android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		// Outside touches and the back key reach a PopupWindow only when it has a background, so
		// this empty drawable together with setFocusable and setOutsideTouchable lets the popup
		// close that way.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setFocusable(true);
		sharePopup.setOutsideTouchable(true);
		
		// 取消分享
		sharePopup.getContentView().findViewById(R.id.cancel_share).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (sharePopup != null && sharePopup.isShowing()) {
					sharePopup.dismiss();
				}
			}
		});
	}

	// 加载本地玩法数据
	private void loadPlayList() {
		// The shared database may already be closed by the host, so it is reopened here before the
		// static query runs.
		if(!playDataStore.isOpen()){
			playDataStore = new HeroDatabase(heroActivity);
			playDataStore.open();
		}
		playItems = HeroDatabase.queryPlays(roleId);	
		// An empty or null result leaves the list with whatever adapter it already had, or none.
		if(playItems != null && playItems.size() != 0){
			bindListAdapter();
		}
	}

	private void bindListAdapter() {		
		HeroPlayAdapter adapter = new HeroPlayAdapter();
		playListView.setAdapter(adapter);
	}

	private void initViews() {
	}

	@Override   
	public void G() {   
	    super.G();   
	    PageTracker.trackResume(this);
	}   
	
	@Override   
	public void H() {   
	    super.H();   
	    PageTracker.trackPause(this);
	}
	
	// 显示分享菜单
	public void showShareMenu(final View view, final String title, final String id) {
		if (sharePopup != null) {				
			
			// 分享功能
			final Bundle bundle = new Bundle();
			final String sharedetail = title+"玩法分享";
			bundle.putString("SNS_INTENT_TYPE", "heroplay");
			// The user id stays empty, and the id is empty until a channel click overwrites it.
			bundle.putString("SNS_INTENT_USERID", "");
			bundle.putString("SNS_INTENT_ID", "");
			bundle.putString("SNS_INTENT_TITLE", title);
			bundle.putString("SNS_INTENT_DESC", sharedetail);									
				
			View shareView = sharePopup.getContentView();
			shareView.findViewById(R.id.sns_qzone_layout).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {							
					bundle.putString("SNS_INTENT_CHANNEL", "qzone");
					bundle.putString("SNS_INTENT_TYPE", "heroplay");
					bundle.putString("SNS_INTENT_ID", id);
					bundle.putString("SNS_INTENT_PICPATH", saveViewScreenshot(view));											
					ActivityNavigator.openActivity(heroActivity, SnsShareActivity.class, bundle);

					if (sharePopup != null && sharePopup.isShowing()) {
						sharePopup.dismiss();
					}
				}
			});

			shareView.findViewById(R.id.sns_weixin_layout).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					String modeFile = saveViewScreenshot(view);	
					SnsShareActivity shareSNSActivity = new SnsShareActivity();	
					String contentURL = "game.example/mobiles/play_shareout/"+id;	
					shareSNSActivity.shareToWechatMoments(heroActivity, false, title, sharedetail, contentURL, modeFile);

					if (sharePopup != null && sharePopup.isShowing()) {
						sharePopup.dismiss();
					}
				}
			});
									
			shareView.findViewById(R.id.sns_tencentweibo_layout).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					bundle.putString("SNS_INTENT_CHANNEL", "tencentweibo");
					bundle.putString("SNS_INTENT_TYPE", "heroplay");
					bundle.putString("SNS_INTENT_ID", id);
					bundle.putString("SNS_INTENT_PICPATH", saveViewScreenshot(view));											
					ActivityNavigator.openActivity(heroActivity, SnsShareActivity.class, bundle);

					if (sharePopup != null && sharePopup.isShowing()) {
						sharePopup.dismiss();
					}
				}
			});

			shareView.findViewById(R.id.sns_weibo_layout).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
						
					bundle.putString("SNS_INTENT_CHANNEL", "weibo");
					bundle.putString("SNS_INTENT_TYPE", "heroplay");
					bundle.putString("SNS_INTENT_ID", id);
					bundle.putString("SNS_INTENT_PICPATH", saveViewScreenshot(view));											
					ActivityNavigator.openActivity(heroActivity, SnsShareActivity.class, bundle);

					if (sharePopup != null && sharePopup.isShowing()) {
						sharePopup.dismiss();
					}
				}
			});					
			// The popup is centred over this fragment's root view, and its FILL_PARENT size covers
			// the whole window.
			sharePopup.showAtLocation(rootView, Gravity.CENTER ,0 ,0);
		}
	}
	
	// 返回指定view的截图文件路径
	private String saveViewScreenshot(View view){
		int iWidth = view.getWidth();  
        int iHeight = view.getHeight();  
        Bitmap bSnapshot = null;
        try{
	        // RGB_565 uses 2 bytes per pixel: a 720x400 view needs 576,000 bytes, against
	        // 1,152,000 for ARGB_8888.
	        bSnapshot = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.RGB_565);  
	        view.draw(new Canvas(bSnapshot));
        }
        catch(OutOfMemoryError oom){
        	oom.printStackTrace();
        	System.gc();
        }                 
        // The bitmap is null only when an OutOfMemoryError was caught above.
        if(bSnapshot == null){
        	return "";
        }
        String filepath = "";
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			File sd_dir = Environment.getExternalStorageDirectory();
			if(sd_dir.exists()){
				filepath = AppConfig.SDCARD_PATH+"screenshot.jpg";
			}
			else{
				filepath = heroActivity.getApplication().getFilesDir().getAbsolutePath()+"/"+"screenshot.jpg";
			}
		}
		else{
			filepath = heroActivity.getApplication().getFilesDir().getAbsolutePath()+"/"+"screenshot.jpg";
		}		
		File file = new File(filepath);
		try{            
            // The old file is deleted first, so the new file starts empty.
            if(file.exists()){
            	file.delete();
            }
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bSnapshot.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            fos.flush();
            fos.close();
        } catch (IOException e){
        	e.printStackTrace();
        	// The empty path tells callers that no picture exists.
        	filepath = "";
        }
		// Recycling frees the pixel memory at once, since the file now holds the picture.
		if (bSnapshot != null && bSnapshot.isRecycled() == false)
		{
			bSnapshot.recycle();
			System.gc();
		}
		return filepath;
	}
	
	/**
	 * Inflates a new row on every call and ignores convertView. It reads and parses that row's
	 * JSON file on each bind, and every item id is 0.
	 */
	private class HeroPlayAdapter extends BaseAdapter {

		public int getCount() {
			return playItems.size();
		}

		public Object getItem(int arg0) {
			return getItemMap(arg0);
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public Map<String, String> getItemMap(int index){
			return playItems.get(index);		
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hero_play_item, parent, false);
			final Map<String, String> item = playItems.get(position);

			HeroPlayDetailModel playDetailModel = null;
			try {
				// This path matches the one PlayListLoadTask writes, so rows fetched over the
				// network show up after the reload.
				String playDetail =  ActivityNavigator.readFile(heroActivity, "hero/play/"+item.get("id")+".json");
				playDetailModel = (HeroPlayDetailModel)JsonParser.parse(playDetail, HeroPlayDetailModel.class);				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Collects the late-game equipment ids separated by commas, with a trailing comma: ids
			// 3001 and 3089 give "3001,3089,".
			String equipStr = "";
			if(playDetailModel != null){
				TextView titleText = (TextView) itemView.findViewById(R.id.play_title);
				TextView descText = (TextView) itemView.findViewById(R.id.play_skill_desc);
				TextView dwText = (TextView) itemView.findViewById(R.id.play_dw);
				TextView fyText = (TextView) itemView.findViewById(R.id.play_fy);
				TextView yjText = (TextView) itemView.findViewById(R.id.play_yj);
				TextView jhText = (TextView) itemView.findViewById(R.id.play_jh);					
				TextView offText = (TextView) itemView.findViewById(R.id.play_off);
				TextView defText = (TextView) itemView.findViewById(R.id.play_def);
				TextView comText = (TextView) itemView.findViewById(R.id.play_com);
				LOLGridView equipGrid = (LOLGridView) itemView.findViewById(R.id.play_equip_grid);
				LinearLayout contentLayout = (LinearLayout) itemView.findViewById(R.id.content);
				TextView shareText = (TextView) itemView.findViewById(R.id.play_share);
				TextView equipPlanText = (TextView) itemView.findViewById(R.id.equip_plan);
				
				// Any exception in this block stops the remaining steps. Titles may then show
				// while the grid and click listeners are never set.
				try {
					titleText.setText(Html.fromHtml(playDetailModel.getTitle()));
					descText.setText(Html.fromHtml(playDetailModel.getSkillsPre()));
					shareText.setText(Html.fromHtml("<u>分享</u>"));
					equipPlanText.setText(Html.fromHtml("<u>查看该套装备模拟数据</u>"));					
					Log.d("test",playDetailModel.getSkillsPre());
	
					// Kept inside its own try, so a missing rune section does not block the
					// talents, equipment and listeners below.
					try{
						dwText.setText(playDetailModel.getRunesPre().getDw());
						fyText.setText(playDetailModel.getRunesPre().getFy());
						yjText.setText(playDetailModel.getRunesPre().getYj());
						jhText.setText(playDetailModel.getRunesPre().getJh());
					}catch(Exception e){
						e.printStackTrace();
					}
					
					offText.setText(playDetailModel.getGeniusPre().getOffensive());
					defText.setText(playDetailModel.getGeniusPre().getDefensive());
					comText.setText(playDetailModel.getGeniusPre().getCommon());
						
					// 装备
					ArrayList<HeroPlayDetailModel.equipsModel> lateEquipList = playDetailModel.getLateEquips();
					if(lateEquipList != null && lateEquipList.size() > 0 ){							
						Map<String, String> lateEquipData;
						List<Map<String, String>> lateEquipItems = new ArrayList<Map<String, String>>();
						for(int i=0; i < lateEquipList.size(); i++){
							lateEquipData = new HashMap<String, String>();
							lateEquipData.put("id",lateEquipList.get(i).getId());
							lateEquipData.put("pic_url",lateEquipList.get(i).getPic_url());
							equipStr = equipStr + lateEquipList.get(i).getId() + ",";
							lateEquipItems.add(lateEquipData);									
						}
						EquipGridAdapter equipGridAdapter = new EquipGridAdapter(heroActivity, lateEquipItems);
						equipGrid.setAdapter(equipGridAdapter);							
					}
					
					// 点击跳转
					contentLayout.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							// The detail page is opened with the id from the database row, not the
							// one from the JSON model.
							bundle.putString("id", item.get("id"));
							ActivityNavigator.openActivity(heroActivity, HeroPlayDetailActivity.class, bundle);
						}
					});
					
					// 分享
					final String title = playDetailModel.getTitle();
					final String id = playDetailModel.getId();
					shareText.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							showShareMenu(itemView, title, id);
						}
					});
					
					//装备模拟
					final String planName = playDetailModel.getTitle();
					// equipStr is reassigned inside the loop, so the anonymous listener needs this
					// final copy to capture it.
					final String equipStrCopy = equipStr;
					equipPlanText.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("roleid", roleId);	
							bundle.putString("plan_name", planName);	
							bundle.putString("equip_str", equipStrCopy);	
							ActivityNavigator.openActivity(heroActivity, EquipSimulatorActivity.class, bundle);
						}
					});						
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}	

			return itemView;
		}

	}
	
	/**
	 * onPreExecute runs on the UI thread and finds the newest local stamp. doInBackground fetches
	 * the list and each detail, and saves each list entry whose detail arrived. onPostExecute
	 * writes the detail files and reloads the list from the database.
	 */
	private class PlayListLoadTask extends BaseAsyncTask<Void, Void, Void>{
		private ArrayList<Map<String, String>> contentList = new ArrayList<Map<String, String>>();
		private HeroPlayListModel playListModel;
		
		@Override
		protected void onPreExecute() {
			// With no local rows, latestModified keeps its current value, which is "0" on the
			// first run.
			if(playItems == null || playItems.size()<=0){
				return;
			}
			
			for(int i=0;i<playItems.size();i++){
				// Values are compared as integers: stamps "120", "345" and "200" leave
				// latestModified at "345".
				if(Integer.parseInt(latestModified) < Integer.parseInt(playItems.get(i).get("modified"))){
					latestModified = playItems.get(i).get("modified");
				}
			}
		}

		@Override
		protected Void doInBackground(Void... params) {			
			String detailData;		
			// Fetching happens only on wifi. On other networks contentList stays empty and
			// onPostExecute returns early.
			if(ActivityNavigator.getNetworkType().equals("wifi")){
				playListModel = ApiClient.fetchPlayList(roleId, latestModified);
				if(playListModel != null && playListModel.getData() != null){
					for(int i =0; i<playListModel.getData().size(); i++){
						detailData = ApiClient.fetchPlayDetail(playListModel.getData().get(i).getId());
						// Entries whose detail request returns null are neither saved nor written,
						// so they are fetched again next time.
						if(detailData != null){
							Map<String, String> listMap = new HashMap<String, String>();
							listMap.put("id", playListModel.getData().get(i).getId());
							listMap.put("content", detailData);
							contentList.add(listMap);
							
							HeroDatabase.savePlay(playListModel.getData().get(i));
						}
					}
				}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Nothing new arrived, so the current list stays as it is.
			if(contentList.size()==0){
				return;
			}
			
			for(int i=0; i<contentList.size(); i++){
				// The files are written on the UI thread, after the background step has finished.
				ActivityNavigator.writeFile("hero/play/"+contentList.get(i).get("id")+".json", contentList.get(i).get("content"));
			}
			// Reloading re-queries the database, which now includes the rows saved in
			// doInBackground.
			loadPlayList();
		}
		
	}
	
	/**
	 * Grid adapter for a row's late-game equipment. Each item map holds "id" and "pic_url", and
	 * each cell inflates a new view.
	 */
	private class EquipGridAdapter extends BaseAdapter {
		private List<Map<String, String>> items;

		public Object getItem(int arg0) {
			return getItemMap(arg0);
		}

		public EquipGridAdapter(Context context, List<Map<String, String>> data) {
			items = data;
		}

		public int getCount() {
			return items.size();
		}

		public Map<String, String> getItemMap(int index){
			return items.get(index);
		}
				
		public long getItemId(int arg0) {
			return 0;
		}
		
		public View getView(int position, View convertView, ViewGroup parent) {
			final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.play_equip_cell, parent, false);			
			final Map<String, String> item = items.get(position);
			
			final ImageView cellImg = (ImageView) itemView.findViewById(R.id.cell_img);
			// The default drawable shows while the picture loads, and stays when no url is given.
			cellImg.setBackgroundResource(R.drawable.cdefault);
			try{
				// A null or empty url skips loading, so the cell keeps only the default
				// background.
				if(item.get("pic_url") != null && !item.get("pic_url").equals("")){
					String imgUrl = item.get("pic_url").toString();
					imageLoader.loadImage(cellImg, imgUrl, imageCallback, heroActivity, equipPicDir);
				}
			} catch(Exception e){
				Log.d("数据错误", "有空字符串");
			}
			return itemView;
		}	
	}
}
