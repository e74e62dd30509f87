/*
 * Shows a paged list of rings fetched through ApiClient and lets the user preview one and make it
 * the default ringtone, alarm or notification sound. RingLoadTask fetches one page per run and
 * appends its entries to ringItems; the first run shows a loading dialog and binds
 * RingListAdapter, and each footer click runs a load-more task that only refreshes the adapter.
 * Row listeners write ringPath and ringName before opening the popup, and the popup buttons read
 * those two fields. PlayHandler runs on the main looper for RingPreviewThread: it plays the file
 * through the single shared MediaPlayer and reveals the row's set button.
 */
package com.evvenix.lol.activity;

import android.content.ContentValues;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.adapter.BindableSimpleAdapter;
import com.evvenix.lol.model.RingModel;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.widget.XListViewFooter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GameRingActivity extends BaseActivity {

	   private ListView ringListView;
	   private XListViewFooter footerView;
	   private BindableSimpleAdapter ringAdapter;
	   private RelativeLayout popLayout;
	   
	   /**
	    * Each entry holds "ringurl" and "ringname". RingListAdapter reads this same list by
	    * position, so entries are only appended, never replaced.
	    */
	   ArrayList<Map<String, Object>> ringItems;
	   /**
	    * Page sent with the next request. A load-more raises it before its request and lowers it
	    * again when that request brings nothing back, so a later click asks for the same page
	    * again.
	    */
	   private int pageNumber = 1;
	   PopupWindow popupWindow;
	   LoadingDialog loadingDialog;
	   /**
	    * One player is reused for every preview. PlayHandler resets it before each new source, and
	    * onDestroy releases it.
	    */
	   private MediaPlayer mediaPlayer = new MediaPlayer();
	   private Button setRingtoneButton = null,setAlarmButton = null,setNotificationButton = null;
	   /**
	    * Written by the row listeners just before the popup opens, and read by the popup buttons.
	    * A button acts on whichever row set them last.
	    */
	   String ringPath,ringName;


	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.game_ring_page);
	        initTitle();
	        initViews();
	        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener(){
	        	@Override
	        	public void onClick(View v) {
	        		finish();
	        	}
	        });
	    }

	    public void initViews() {
	    	
	        ringListView = (ListView) findViewById(R.id.ringList);
	        // The footer is added before any adapter is set. Each click on it starts a load-more
	        // task through FooterLoadClickListener.
	        footerView = new XListViewFooter(this);
	        footerView.setBackgroundColor(this.getResources().getColor(R.color.bg_1));
	        ringListView.addFooterView(footerView);
	        footerView.setOnClickListener(new FooterLoadClickListener());
	        ringItems = new ArrayList<Map<String, Object>>();
	        // The first load runs without loadMore. Its onPreExecute creates loadingDialog and
	        // runs synchronously inside execute(), so the dialog exists before any row's play
	        // button can use it.
	        RingLoadTask loadTask = new RingLoadTask();
	        loadTask.execute();
	        LayoutInflater layoutInflater = getLayoutInflater();
	        View view = layoutInflater.inflate(R.layout.set_ring_popup,null);
	        // The popup fills the screen and takes focus. Its set_ring_popup layout is inflated
	        // once here and reused each time a row opens it.
	        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
	        popupWindow.setFocusable(true);
			// The background drawable is paired with outside-touchable so that a touch outside the
			// popup can dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			setRingtoneButton    = (Button) view.findViewById(R.id.set_ringtone);
			setAlarmButton       = (Button) view.findViewById(R.id.set_alarm);
			setNotificationButton= (Button) view.findViewById(R.id.set_notification);
			popLayout			 = (RelativeLayout) view.findViewById(R.id.pop_layout);
			// Each button passes the current ringPath and ringName to its setter and then closes
			// the popup.
			setRingtoneButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setRingtone(ringPath,ringName);
					popupWindow.dismiss();
				}
			});
			
			setAlarmButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setAlarm(ringPath,ringName);
					popupWindow.dismiss();
				}
			});
			
			setNotificationButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setNotification(ringPath,ringName);
					popupWindow.dismiss();
				}
			});
			
			// A tap on the popup's backdrop layout closes the popup without changing any sound.
			popLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});

			
	    }

	    /**
	     * Built by RingPreviewThread on the main looper, so playback and view changes happen on
	     * the UI thread. Any message, including one with an unhandled what, dismisses the loading
	     * dialog that RingPlayClickListener showed.
	     */
	    class PlayHandler extends Handler {
			public PlayHandler(Looper looper) {
				super(looper);
			}

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) { // play ring
					String path = (String) msg.obj;
					// A failure in setting the source, preparing or starting is caught and
					// dropped. Control still reaches the dismiss below, so the dialog never stays
					// open.
					try {
						mediaPlayer.reset();
						mediaPlayer.setDataSource(path);
						mediaPlayer.prepare();
						mediaPlayer.start();
					} catch (Exception e) {
					}
				}
				if (msg.what == 2) { // show the set-ring button
					ImageButton button = (ImageButton) msg.obj;
					button.setVisibility(View.VISIBLE);
				}
				loadingDialog.dismissLoading();
			}

		}

		public class FooterLoadClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				RingLoadTask loadTask = new RingLoadTask(true);
				loadTask.execute();
			}
		}

		/**
		 * Does one page fetch per run. loadMore chooses whether the footer or the full-screen
		 * loading dialog shows progress.
		 */
		private class RingLoadTask extends AsyncTask< Void, Void, Void> {

			private boolean loadMore = false;
			private RingModel ringModel;
			
			public RingLoadTask() {
				
			}
			
			public RingLoadTask(boolean isLoadMore) {
				loadMore = isLoadMore;
			}

			@Override
			protected void onPreExecute() {
				// The page is raised before doInBackground reads it, so a load-more asks for the
				// next page. The footer goes to state 2 here and back to state 0 in onPostExecute.
				if (loadMore) {
					pageNumber++;
					footerView.setState(2);
				} else {
					loadingDialog = new LoadingDialog(GameRingActivity.this);
					loadingDialog.showLoading();
				}
			}

			@Override
			protected Void doInBackground(Void... params) {
				ringModel = ApiClient.getRingList("", pageNumber + "", true);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				if (ringModel != null) {
					ArrayList<RingModel.RingMasterModel> masterModels = ringModel.getData();
					// A load-more that returns an empty page undoes its increment. For example, if
					// page 3 comes back empty, pageNumber drops back to 2 and the next footer
					// click asks for 3 again.
					if (loadMore && masterModels.size() == 0) {
						pageNumber--;
						ToastUtil.showToast("已经到最后咯");
					} else {
						// On the first load ringAdapter does not exist yet, so bindAdapter creates
						// it. Later pages only notify the existing adapter about the rows appended
						// to ringItems.
						if(masterModels!=null && masterModels.size()>0){
							for (int i = 0; i < masterModels.size(); i++) {
								RingModel.RingMasterModel masterModel = masterModels.get(i);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("ringurl", masterModel.getPath_url());
								map.put("ringname", masterModel.getName());
								ringItems.add(map);
							}
							if (loadMore) {
								ringAdapter.notifyDataSetChanged();
							} else {
								bindAdapter();
							}
						}else{
							ToastUtil.showToast("铃声列表获取失败，请检查您的网络");
						}
					}
				}else{
					// A null model means the request failed, so a load-more gives back its page
					// number in the same way as an empty page.
					if (loadMore) {
						pageNumber--;
					}
					ToastUtil.showToast("铃声列表获取失败，请检查您的网络");
				}
				// Undoes the progress shown in onPreExecute: a load-more resets the footer, and a
				// first load dismisses the dialog if it is still showing.
				if (loadMore) {
					footerView.setState(0);
				} else {
					if (loadingDialog != null && loadingDialog.isLoadingShown())
						loadingDialog.dismissLoading();
				}
			}

		}
	    
	    /**
	     * Builds a MediaStore row for the file, flagged as a ringtone only. Any row with the same
	     * DATA path is deleted first and then inserted again, so the flags reflect this choice.
	     * Only a successful insert sets the system default and shows the toast. A null result
	     * changes nothing and shows no message.
	     */
	    public void setRingtone(String thePath,String ringName){
	    	File sdfile = new File(thePath);
	       	ContentValues values = new ContentValues();
	        values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());        
	        values.put(MediaStore.MediaColumns.TITLE, ringName);
	    	values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
	        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
	        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
	        values.put(MediaStore.Audio.Media.IS_ALARM, false);
	        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
	        Uri    uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
	        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() });
	        Uri newUri = getContentResolver().insert(uri, values);        
	        if (newUri != null) {
	            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
	            Toast.makeText(this.getApplicationContext(), "设置来电铃声成功！", Toast.LENGTH_SHORT).show();
	        }
	    }
	    
	    /**
	     * Works like setRingtone, but the row is flagged as a notification and it sets the
	     * TYPE_NOTIFICATION default.
	     */
	    public void setNotification(String thePath,String ringName){
	    	File sdfile = new File(thePath);
			ContentValues values = new ContentValues();
	        values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());        
	        values.put(MediaStore.MediaColumns.TITLE, ringName);
	    	values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
	        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
	        values.put(MediaStore.Audio.Media.IS_ALARM, false);
	        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
	        Uri    uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
	        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() });
	        Uri newUri = getContentResolver().insert(uri, values);        
	        if (newUri != null) {
	            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
	            Toast.makeText(this.getApplicationContext(), "设置通知铃声成功！", Toast.LENGTH_SHORT).show();
	            System.out.println("setMyNOTIFICATION-----"+"提示音");
	        }
	    }
	    
	    /**
	     * Works like setRingtone, but the row is flagged as an alarm and it sets the TYPE_ALARM
	     * default.
	     */
	    public void setAlarm(String thePath,String ringName){
	    	File sdfile = new File(thePath);
			ContentValues values = new ContentValues();
	        values.put(MediaStore.MediaColumns.DATA, sdfile.getAbsolutePath());        
	        values.put(MediaStore.MediaColumns.TITLE, ringName);
	    	values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
	        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
	        values.put(MediaStore.Audio.Media.IS_ALARM, true);
	        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
	        Uri    uri = MediaStore.Audio.Media.getContentUriForPath(sdfile.getAbsolutePath());
	        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { sdfile.getAbsolutePath() });
	        Uri newUri = getContentResolver().insert(uri, values);        
	        if (newUri != null) {
	            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
	            Toast.makeText(this.getApplicationContext(), "设置闹钟铃声成功！", Toast.LENGTH_SHORT).show();
	            System.out.println("setMyNOTIFICATION------"+"闹铃音");
	        }
	    }

	    /**
	     * Called only by the first successful load. It binds each entry's "ringname" into
	     * ring_name_text. The row buttons are wired up in RingListAdapter.bindView.
	     */
	    public void bindAdapter() {
	        ringAdapter = new RingListAdapter(this,this, ringItems, R.layout.ring_item, 
	                new String[] { "ringname" }, 
	                new int[] { R.id.ring_name_text });	        
	        ringListView.setAdapter(ringAdapter);
	    }
	    
	    private void initTitle() {
			TextView title = (TextView) findViewById(R.id.cattype);
			title.setText("铃声");
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			// Pairs with the PageTracker.onResume call in onResume, so the tracker sees each pause
			// and resume of this page.
			PageTracker.onPause(this);
		}

		@Override
		protected void onResume() {
			super.onResume();
			PageTracker.onResume(this);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Releases the shared player once the activity is gone, since no later preview can
			// run.
			mediaPlayer.release();
		}
	    
}
