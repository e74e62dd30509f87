/*
 * Plays one video full screen with the Vitamio player. onCreate checks the CPU, loads the player
 * environment and resolves the address from the intent, preferring a downloaded local file when
 * one exists for ITEM_ID. It then starts VideoLibsLoader, which makes sure the Vitamio native
 * libraries are in place before the first startPlayback(0). Buffering callbacks pause and resume
 * playback against percentage thresholds and drive the loading overlay. onPause stores the
 * position per URL in SharedPreferences, and onResume restarts from it; a double back press exits.
 */
package com.evvenix.lol.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.PageTracker;
import com.evvenix.player.PlayerEnvironment;
import com.evvenix.download.DownloadHelper;
import com.evvenix.lol.R;
import com.pelrodex.base.util.ToastUtil;

import io.vov.utils.CPU;
import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class VideoPlayerActivity extends Activity {
	
	
	// 根布局相关
	private VideoView videoView;
	private MediaController mediaController;
	private LinearLayout loadingView;
	private RelativeLayout topController;
	
	// 顶部播放信息栏
	private ImageButton backButton;
	private TextView episodeName;
	
	// 缓冲相关
	private TextView loadingText;
	
	//下载相关
	private String itemId;
	
	private String title;
	private String url;
	private String originalUrl;// 播放出错时回退使用的地址
	/**
	 * Time in milliseconds of the back press that last showed the exit toast; 0 means no such
	 * press yet.
	 */
	private Long   lastBackTime = 0l;
	
	// 播放状态相关
	protected boolean firstLaunch = true;
	/**
	 * bufferReady turns true on the first buffering update above 50% and is never reset, so
	 * playback restarted in onResume goes straight to the pause and resume branch of the buffering
	 * listener.
	 */
	protected boolean bufferReady = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Keeps the display awake for the whole time this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
							 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Checked before any layout is set, so on failure videoView stays null; onPause and
		// onDestroy guard for that.
		if(!isCpuSupported()) {
			ToastUtil.showToast("糟糕，您的设备不支持视频播放");
			this.finish();
			return;
		}
		// The player environment has to be loaded before the layout that holds the VideoView is
		// inflated.
		ensurePlayerLibs();
		
		setContentView(R.layout.video_player_activity);
		videoView = (VideoView) findViewById(R.id.surface_view);
		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		title = intent.getStringExtra("TITLE");
		
		//检查本地是否有下载视频链接
		itemId = intent.getStringExtra("ITEM_ID");
		// A finished download replaces both the stream URL and the title from the intent.
		if(itemId != null) {
			String localPath = DownloadHelper.getLocalPath(itemId);
			if(localPath != null) {
				url = localPath;
				title = DownloadHelper.getItem(itemId).getTitle();
			}
		}
		// Recorded after the local path is swapped in, so the error listener's fallback targets
		// the resolved address.
		originalUrl = url;
		if(url == null) {
			this.finish();
			return;
		}
		loadingView = (LinearLayout)findViewById(R.id.wait_loading);
		loadingView.setVisibility(View.GONE);
		loadingText = (TextView)findViewById(R.id.wait_loading_text);
		
		//播放界面控制
		topController = (RelativeLayout)findViewById(R.id.controller_top);
		mediaController = new MediaController(this, loadingView, topController, null);
		backButton = (ImageButton)findViewById(R.id.back_btn);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		episodeName = (TextView)findViewById(R.id.episode_name);
		if(title != null) {
			episodeName.setText(title);
		}
		
		
		// Runs last because its callbacks use loadingView, loadingText and startPlayback, which
		// need the views found above.
		new VideoLibsLoader().execute();
	}
	
	@Override
	protected void onPause() {
		PageTracker.onPause(this);
		
		// The position is read before suspend() releases the player resources.
		savePlayHistory();
		if(videoView != null) {
			videoView.pause();
			videoView.suspend();// 释放视频播放的资源
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		PageTracker.onResume(this);
		
		// The first resume is skipped because the first start comes from
		// VideoLibsLoader.onPostExecute once the libraries are ready; later resumes restart from
		// the saved position.
		if(!firstLaunch)
			startPlayback(getSavedPosition());
		else {
			firstLaunch = false;
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		if(videoView != null) {
			// Ends playback for good, unlike the pause and suspend done in onPause.
			videoView.stopPlayback();
		}
		
		super.onDestroy();
	}

	/**
	 * Takes the id between "vid/" and "/type" (the offset of 4 skips "vid/") and rebuilds url as a
	 * query on a mobile endpoint; if either marker is missing, url is left unchanged.
	 */
	private void toYoukuMobileUrl() {
		int start = url.indexOf("vid/");
		int end   = url.indexOf("/type");
		if(start != -1 && end != -1) {
			System.out.println("mURL="+url);
			url = "http://m.youku.com/smartphone/pvs?vid="+url.substring(start + 4, end)+"&format=3gphd";
		}
	}
	
	private void startPlayback(long position) {
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(Uri.parse(url));
		videoView.setVideoQuality(0);
		// The overlay shows plain "buffering" text until the first percentage arrives.
		showBufferProgress(-1);
		loadingView.setVisibility(View.VISIBLE);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				System.out.println("onPrepared");
				// Prepared playback is held paused so that it only starts once the buffering
				// listener sees more than 50%.
				videoView.pause();
			}
		});
		if(position != 0) {
			try {
				// Resumes 3 seconds before the saved spot; for example, a stored 65000 ms seeks to
				// 62000 ms.
				videoView.setSeekWhenPrepared(position - 3000);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// If url has moved away from originalUrl, the player retries once with
				// originalUrl; otherwise a dialog that cannot be cancelled ends the activity when
				// confirmed.
				if(!url.equals(originalUrl)) {
					url = originalUrl;
					videoView.setVideoURI(Uri.parse(originalUrl));
					videoView.start();
				} else {
					new AlertDialog.Builder(VideoPlayerActivity.this)
					.setTitle("提示")
						.setMessage("无法播放该视频!")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
							
									public void onClick(DialogInterface dialog, int which) {
										VideoPlayerActivity.this.finish();
									}
								}).setCancelable(false).show(); 
				}
				// Returning true marks the error as handled by this listener.
				return true;
			}
		});
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				ToastUtil.showToast("播放结束");
			}
		});
		videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});
		videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				
				// Playback first starts once buffering passes 50%; before that, updates at or
				// below 50% change nothing.
				if(!bufferReady && percent > 50) {
					bufferReady = true;
					loadingView.setVisibility(View.GONE);
					videoView.start();
				} else if(bufferReady){
					showBufferProgress(percent);
					// Below 10% while playing, playback pauses and the overlay returns; it resumes
					// above 50% only while that overlay is visible.
					if(percent < 10 && videoView.isPlaying()) {
						loadingView.setVisibility(View.VISIBLE);
						videoView.pause();
						showBufferProgress(percent);
					}
					if(percent > 50 && !videoView.isPlaying()) {
						if(loadingView.getVisibility() == View.VISIBLE) {
							System.out.println("resume");
							loadingView.setVisibility(View.GONE);
							videoView.start();
							showBufferProgress(-1);
						}
					}
				}
			}
		});

	}

	/**
	 * Buffer percent is capped at 50 and doubled, so the 50% start threshold reads as 100%; -1
	 * shows the text with no number.
	 */
	public void showBufferProgress(int percent){
		
		if(percent == -1) {
			loadingText.setText("缓冲中 ...");
		} else {
			int progress;
			if(percent > 50) {
				progress = 50;
			} else {
				progress = percent;
			}
			// For example, 30 shows "60%" and 80 is capped to 50 and shows "100%".
			loadingText.setText("缓冲中 " + 2 * progress + "%");

		}
}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		// Returning false means no options menu is shown.
		return false;
	}
	
	public void ensurePlayerLibs() {
		// prepare() is called before load(), and both are called only when the environment reports
		// it is not loaded.
		if(!PlayerEnvironment.isLoaded()) {
			PlayerEnvironment.prepare();
			PlayerEnvironment.load();
		}
	}
	/*
	 * 保存播放历史的位置
	 * */
	private boolean savePlayHistory() {
		boolean error = false;
		// Holds only one URL and position pair, so playing another video overwrites the history.
		SharedPreferences settings = getSharedPreferences("PLAY_HISTORY", Context.MODE_PRIVATE);
		long position = 0;
		if(videoView != null) {
			position = videoView.getCurrentPosition();
		}
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("URL", url).putLong("POSITION", position);
		// Returns the result of commit(), which is true when the values were written.
		error = editor.commit();
		return error;
	}
	private long getSavedPosition() {
		SharedPreferences settings = getSharedPreferences("PLAY_HISTORY", Context.MODE_PRIVATE);
		long position = 0;
		// A stored position is reused only for the same URL; any other URL starts at 0.
		if(settings.getString("URL", "").equals(url)) {
			position = settings.getLong("POSITION", 0);
		}
		return position;
	}
	/**
     * 监听返回键，两秒内连按两次退出播放
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A first press, or one more than 2000 ms after the last toast, only warns; for
            // example, presses at 10000 and 11500 exit, while presses at 10000 and 12500 warn
            // again.
            if(lastBackTime == 0 || System.currentTimeMillis() - lastBackTime > 2000)
            {
            	ToastUtil.showToast("再次点击返回键退出播放");
            	lastBackTime = System.currentTimeMillis();
            	flag = true;
            }
            else
            {
            	finish();
            	flag = true;
	        }
        } 
        
        // Back is always consumed here; other keys go to the default handling.
        return flag ? flag:super.onKeyDown(keyCode, event);
    }
    
    /* 根据CPU特性判断是否支持解码 */
    public boolean isCpuSupported(){
    	// True when bit 0x20 is set, when bits 0x10 and 8 are both set, or when bit 2 is set; bit
    	// 2 alone is enough.
    	int cpuFeatures = CPU.getFeature();
        return ((cpuFeatures & 0x20) > 0
                || ((cpuFeatures & 0x10) > 0 && (cpuFeatures & 8) > 0)
                || ((cpuFeatures & 4) > 0 && (cpuFeatures & 2) > 0)
                || (cpuFeatures & 2) > 0
              );
    }
    /**
     * Makes sure the Vitamio libraries exist off the main thread, then either starts playback or
     * closes the player.
     */
    public class VideoLibsLoader extends BaseAsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			
			// If the libraries are already initialized, no extraction is needed.
			if (Vitamio.isInitialized(getApplicationContext()))
				return true;

			try {
				// extractLibs is looked up by reflection and made accessible, then called with the
				// bundled raw library resource.
				Class c = Class.forName("io.vov.vitamio.Vitamio");
				Method m = c.getDeclaredMethod("extractLibs", Context.class, int.class);
				m.setAccessible(true);
				m.invoke(c, getApplicationContext(), R.raw.libarm);
				return true;
			} catch (NoSuchMethodException e) {
				Log.e("InitActivity", "extractLibs", e);
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			
			// Reached only when one of the reflective steps threw.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			
			loadingView.setVisibility(View.GONE);
			// The activity finishes if extraction failed or the library check fails; otherwise the
			// first playback starts at 0, not at a saved position.
			if (!result || !LibsChecker.checkVitamioLibs(VideoPlayerActivity.this)) {
				VideoPlayerActivity.this.finish();
			}
			else
				startPlayback(0);
			
		}

		@Override
		protected void onPreExecute() {

			// The loading overlay is shown only when extraction will actually happen.
			if(Vitamio.isInitialized(getApplicationContext()))
				return ;
			
			loadingText.setText("解码器加载中...");
			loadingView.setVisibility(View.VISIBLE);

		}
    }
}
