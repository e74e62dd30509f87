/*
 * Downloads and installs an updated data package, driving the update and progress dialogs and
 * reporting outcomes to an optional DataUpdateInterface. A single shared instance holds the state:
 * current context, download URL and version, progress dialog, and a cancel flag written by the UI
 * and read by the download thread. Work moves between threads through mUpdateHandler: the download
 * thread posts progress (2), then extraction (4) runs on another thread and posts success (5) or
 * error (3) back. Success clears the parser caches and stores the new data version in preferences.
 */
package com.evvenix.lol.toolbox;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.pelrodex.view.dialog.Params;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.pelrodex.base.util.FileUtils;
import com.evvenix.lol.toolbox.support.component.util.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.XZip;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.support.component.util.LZMA;
import com.evvenix.support.component.util.MockUtil;
import com.evvenix.support.component.volley.GameApiClient;
import com.evvenix.support.component.volley.Response;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.lib.dialogs.ISimpleDialogListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.ui.BaseActivity;
import com.pelrodex.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUpdateManager {

	private static final String TAG = "DataManager";
	private static DataUpdateManager instance = null;
	/**
	 * Name of the downloaded archive inside GlobalDefine.DATA_DIR_ROM; the download writes it and
	 * extractDataFileNew unpacks it in place.
	 */
	private static String fileName = "data.7z";
	/**
	 * Defaults to the application context until getInstance replaces it; showUpdateDialog casts it
	 * to BaseActivity.
	 */
	private Context mContext = BaseApplication.appContext;
	public int localVersionCode = 0;
	public String localVersionName = "";
	private String currentFilePath = "";
	private String currentTempFilePath = "";
	private ProgressBar auto_update_progress_bar = null;
	private TextView auto_update_progress_text = null;
	private AlertDialog dialog ;
	private boolean updating = false;
	/**
	 * Set by the progress dialog's cancel button and polled by the download loop on its worker
	 * thread; doDownloadFile resets it when a transfer starts.
	 */
	private boolean cancel = false;
	private boolean force = false;

	protected DataUpdateInterface mInterface;

	/**
	 * Version, note text and URL used by the update dialog; message 5 stores mDataVersion as the
	 * new local version.
	 */
	private int mDataVersion = 0;
	private String mDataNoti = "";
	private String mDataURL = "";

	/**
	 * Callbacks invoked from mUpdateHandler for each outcome; the handler ignores their boolean
	 * results.
	 */
	public interface DataUpdateInterface {
		public boolean onUpdateRequireApp();
		public boolean onUpdateFinish();
		public boolean onUpdateError();
		public boolean onNoUpdate();
		public boolean onUpdateStart();
	}
	
	/**
	 * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
	 * first creates the singleton, and every case runs there. Codes: 1 offer update, 2 progress in
	 * KB, 3 error, 4 start extraction, 5 finished, 6 no update, 7 newer app needed.
	 */
	public Handler mUpdateHandler = new Handler() {
        public void handleMessage(Message msg) {
        	switch (msg.what) {
        	case 1:
        		showUpdateDialog();
        		if(mInterface != null)
        			mInterface.onUpdateStart();
        		break;
        	case 2:
        		setWaitDialogProcess(msg.arg1 , msg.arg2);
        		break;
        	case 3:
        		if(mInterface != null)
        			mInterface.onUpdateError();
        		dissmissWaitDialog();
        		break;
        	case 4:
        		// Extraction runs off the handler's thread so unpacking does not block it; its
        		// result comes back as message 3 or 5.
        		new Thread(new Runnable() {
        			@Override
        			public void run() {
        				extractDataFileNew();
        			}
        		}).start();
				break;
    		case 5:
    			// Parser caches are reset so later reads pick up the freshly extracted files, then
    			// the version is saved before the listener is told.
    			LOLParse.resetAll();
    			HeroParse.resetAll();
    			saveDataVersionToPreferences("APP_LOCAL_DATA_VERSION", String.valueOf(mDataVersion));
    			if(mInterface != null)
        			mInterface.onUpdateFinish();
    			dissmissWaitDialog();
    			break;
    		case 6:
    			if(mInterface != null)
        			mInterface.onNoUpdate();
    			break;
    		case 7:
    			if(mInterface != null)
        			mInterface.onUpdateRequireApp();
    			break;
    		}
            super.handleMessage(msg);
        }
    };

    private DataUpdateManager() {}
    private void setContext(Context context) {
		this.mContext = context;
	}
    
	/**
	 * Lazily creates the single instance and replaces its context on every call, so the latest
	 * caller's context is the one dialogs use.
	 */
	public static DataUpdateManager getInstance(Context context) {
		if (instance == null)
			instance = new DataUpdateManager();
		instance.setContext(context);
		return instance;
	}

	public static void checkUpdate(final Context context) {
		instance = DataUpdateManager.getInstance(context);
		// While a download is in progress, only the progress dialog is shown again instead of
		// starting a second check.
		if (instance.isUpdating()) {
			instance.showWaitDialog();
			return;
		}
		instance.checkDataUpdateNew();
	}
	
	public static void checkUpdate(final Context context, DataUpdateInterface dataInterface) {
		instance = DataUpdateManager.getInstance(context);
		// Set before delegating so callbacks from this check reach dataInterface; it replaces any
		// earlier listener.
		if (instance!=null) 
			instance.mInterface = dataInterface;
		checkUpdate(context);
	}
	
	public boolean isUpdating() {
		return this.updating;
	}
	
	protected boolean checkSpace() {
		// 20 * 1024 * 1024 = 20,971,520 bytes of free internal storage is the minimum; below it
		// the user is told to free space and false is returned.
		if (GlobalFunction.getFreeRomSpace() < 20 * 1024 * 1024) {
			Log.d(TAG, "space:" + GlobalFunction.getFreeRomSpace());
			ToastUtil.showToastLong("设备内部存储空间不足，请清理后重试！");
			return false;
		}
		return true;
	}
	
	private void dissmissWaitDialog() {
		if(dialog != null && dialog.isShowing()) {
			// Clearing the field lets showWaitDialog build a fresh dialog and makes extraction's
			// title update skip a closed one.
			dialog.cancel();
			dialog.dismiss();
			dialog = null;
		}
	}
	
	private void showUpdateDialog(){
		try {
			// Any exception while building or showing, including a context that is not a
			// BaseActivity, is caught and the dialog is simply not shown.
			SimpleDialogFragment.SimpleDialogBuilder builder = SimpleDialogFragment
					.createBuilder(mContext,
							((BaseActivity) mContext).getSupportFragmentManager())
					.setRequestCode(78).setTitle("数据更新")
					.setMessage(Html.fromHtml("数据版本:" + mDataVersion + "<br/>" + mDataNoti))
					.setPositiveButtonText("更新")
					.setISimpleDialogListener(
							new ISimpleDialogListener() {
								@Override
								public void onPositiveButtonClicked(
										int requestCode, Params params) {
									// Confirming starts downloading mDataURL on a worker thread
									// and opens the progress dialog that its messages update.
									downloadFile(mDataURL);
									showWaitDialog();
								}
								@Override
								public void onNegativeButtonClicked(
										int requestCode, Params params) {
								}
								@Override
								public void onNeutralButtonClicked(
										int requestCode, Params params) {
								}
							}).setCancelable(force);
			// With force true the dialog is cancelable but has no cancel button; with force false
			// it has a cancel button and is not cancelable otherwise.
			if (!force) {
				builder.setNegativeButtonText("取消");
			}
			builder.show();
		} catch (Exception e) {
		}
	}
	
	public void showWaitDialog() {
		// The bar and text views are kept in fields so setWaitDialogProcess can update them from
		// handler messages.
		View view = LayoutInflater.from(mContext).inflate(R.layout.data_update_progress_dialog, null);
		auto_update_progress_bar = (ProgressBar) view.findViewById(R.id.data_update_progress_bar);
		auto_update_progress_text = (TextView) view.findViewById(R.id.data_update_progress_text);
		dialog = new AlertDialog.Builder(mContext)
				.setTitle("下载中...")
				.setView(view)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// Only raises the flag; the download thread sees it on its next chunk and
						// stops without extracting.
						cancel = true;
					}
				})
				.create();
		// Not cancelable with the back key, so the cancel button is the only way to stop from this
		// dialog.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void setWaitDialogProcess(int cur , int max) {
		if(max == 0 || auto_update_progress_bar == null || auto_update_progress_bar == null)
			return;
		// Values arrive in KB: for cur 512 and max 2048 the bar shows 512 * 100 / 2048 = 25 and
		// the text reads 512KB/2048KB. A max of 0 returns early above, which avoids dividing by
		// zero.
		auto_update_progress_bar.setProgress(cur * 100 / max);
		auto_update_progress_text.setText(cur + "KB/" + max + "KB");
	}
	
	public void downloadFile(final String strPath) { // 文件下载
		try {
			// A repeat request for the URL already being fetched re-shows the update dialog
			// instead of starting another thread.
			if (isUpdating() || strPath.equals(currentFilePath)) {
				showUpdateDialog();
				return;
			}
			// Recorded before the thread starts so repeated clicks are caught above;
			// doDownloadFile clears it after the transfer.
			currentFilePath = strPath;
			Runnable task = new Runnable() {
				@Override
				public void run() {
					try {
						// Exceptions that doDownloadFile does not handle itself are only logged
						// here, so no error message reaches the handler for them.
						doDownloadFile(strPath);
					} catch (Exception e) {
						Log.e(TAG, e.getMessage(), e);
					}
				}
			};
			new Thread(task).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void doDownloadFile(String strPath) throws Exception {
		// A non-network URL is only logged; no handler message is sent, so the listener gets no
		// callback.
		if (!URLUtil.isNetworkUrl(strPath)) {
			Log.i(TAG, "It's a wrong URL!");
		} else {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(strPath);
			InputStream is = null;
			try {
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				// getContentLength returns -1 when the size is unknown; -1 / 1024 is 0 in integer
				// division, so setWaitDialogProcess skips those updates.
				long length = entity.getContentLength();
				is = entity.getContent();

				if (is != null) {
					cancel = false;
					File file = new File(GlobalDefine.DATA_DIR_ROM + fileName);
					if (file.exists())
						file.delete();
					// The whole data directory is emptied before writing, removing previously
					// extracted data; the directory is then recreated for the new archive.
					FileUtils.deleteAllFileInFolder(GlobalDefine.DATA_DIR_ROM);
					new File(GlobalDefine.DATA_DIR_ROM).mkdirs();
					currentTempFilePath = file.getAbsolutePath();
					FileOutputStream fileOutputStream = new FileOutputStream(
							file);
					byte[] buf = new byte[1024];
					int ch = -1;
					long count = 0;
					// Each read of up to 1024 bytes posts a progress message, so after 3,145,728
					// bytes arg1 is 3072. The cancel check comes before writing, so a cancelled
					// download leaves a partial file and never posts message 4.
					while ((ch = is.read(buf, 0, buf.length)) != -1) {
						if (cancel)
							break;

						fileOutputStream.write(buf, 0, ch);
						count += ch;

						Message msg = mUpdateHandler.obtainMessage();
						msg.what = 2;
						msg.arg1 = (int)(count/1024);
						msg.arg2 = (int)(length/1024);
						mUpdateHandler.sendMessage(msg);
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					currentFilePath = "";
					updating = false;
					Log.i(TAG, "Download finish...");

					if (!cancel) {
						Message msg = mUpdateHandler.obtainMessage();
						msg.what = 4;
						mUpdateHandler.sendMessage(msg);
					}

				}
			} catch (ClientProtocolException e) {
				Message msg = mUpdateHandler.obtainMessage();
				msg.what = 3;
				mUpdateHandler.sendMessage(msg);
				e.printStackTrace();
			} catch (IOException e) {
				Message msg = mUpdateHandler.obtainMessage();
				msg.what = 3;
				mUpdateHandler.sendMessage(msg);
				e.printStackTrace();
			} finally {
				// Runs on success, cancel and error alike; if execute or getContent failed, is is
				// still null and the exception from closing it is caught here.
				updating = false;
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void delFile() { // 删除Temp文件
		Log.i(TAG, "The TempFile(" + currentTempFilePath + ") was deleted.");
		// Uses the path recorded by the last download that reached the write stage.
		File file = new File(currentTempFilePath);
		if (file.exists()) 
			file.delete();
	}
	
	private boolean extractDataFile() {
		String path = GlobalDefine.DATA_DIR_ROM + fileName;
		String tofolder = GlobalDefine.DATA_DIR_ROM;
		// res stays -1 when extract throws, so both a thrown exception and a nonzero result map to
		// message 3.
		int res = -1;
		try {
			if(dialog != null)
				dialog.setTitle("解压中...");
			res = LZMA.extract(path, tofolder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = mUpdateHandler.obtainMessage();
		if(res != 0) {
			msg.what = 3;
		} else {
			msg.what = 5;
		}
		mUpdateHandler.sendMessage(msg);
		return res == 0;
	}
	
	private boolean extractDataFileNew() {
		String path = GlobalDefine.DATA_DIR_ROM + fileName;
		String tofolder = GlobalDefine.DATA_DIR_ROM;
		int res = -1;
		try {
			// The title change is posted to the handler's thread because this method runs on a
			// worker thread and views must be changed on their own thread.
			mUpdateHandler.post(new Runnable() {
				@Override
				public void run() {
					if(dialog != null)
						dialog.setTitle("解压中...");
				}
			});
			// Unpacks into the archive's own directory; success means no exception was thrown, and
			// any exception leaves res at -1 and sends message 3.
			XZip.unZip(path, tofolder);
			res = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = mUpdateHandler.obtainMessage();
		if(res != 0) {
			msg.what = 3;
		} else {
			msg.what = 5;
		}
		mUpdateHandler.sendMessage(msg);
		return res == 0;
	}

	private void checkDataUpdateNew() {
		// With no connection the check ends silently, with no listener callback.
		if(!NetworkUtil.isConnect())
			return;
		Map<String, String> params = new HashMap<String, String>();
		String userID = AppEngine.getInstance().getUserInfoHelper().getUserId();
		String userToken = AppEngine.getInstance().getUserInfoHelper().getToken();
		// Users with no id or token are sent with the value "0" for each.
		if (TextUtils.isEmpty(userID)) {
			userID = "0";
		}
		if (TextUtils.isEmpty(userToken)) {
			userToken = "0";
		}
		params.put("api", "guidedata.pushdata");
		// Reports the larger of the stored local version and the bundled one; see getDataVersion.
		params.put("params[databagVersion]", getDataVersion());
		params.put("userId", userID);
		params.put("userToken", userToken);
		GameApiClient.post(params, "DATAUPDATE", new Response.Listener<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onResponse(String response) {
				// The listener only logs the response; nothing here posts a handler message.
				Log.i("wtu_123", "response===" + response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}
	
	private String getDataVersion() {
		String values = "0";
		try {
			// A stored value wins; AndroidApiUtils.getDataVersion supplies the default when
			// nothing is stored, and "0" remains if this throws.
			values = getDataVersionFromPreferences("APP_LOCAL_DATA_VERSION",
					AndroidApiUtils.getDataVersion(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response1 = MockUtil.readDataVersion(mContext);
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			String dataPkgV = "0";
			if (null != jsonObject) {
				dataPkgV = jsonObject.optString("dataPkgV");
			}
			if (TextUtils.isEmpty(dataPkgV)) {
				dataPkgV = "0";
			}
			if (TextUtils.isEmpty(values)) {
				values = "0";
			}
			// Both are parsed as longs and the larger is kept: stored "12" with dataPkgV "15"
			// returns "15", stored "20" with "15" returns "20". A non-numeric value makes parsing
			// throw, and the local value is returned unchanged.
			long local_data_version = Long.parseLong(values);
			long server_data_version = Long.parseLong(dataPkgV);
			if (server_data_version > local_data_version) {
				values = dataPkgV;
			}
		} catch (Exception e) {

		}
		return values;
	}

	private void saveDataVersionToPreferences(String fileName, String versionCode) {
		// The first argument is used as the preference key in the USER_TAG file; commit writes
		// synchronously on the calling thread.
		SharedPreferences setPreferences = mContext.getSharedPreferences("USER_TAG", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setPreferences.edit();
		editor.putString(fileName, versionCode).commit();
	}

	public static String getDataVersionFromPreferences(String fileName, String defaultValue) {
		// Static and based on the application context, so it can be read before an instance
		// exists; null or empty stored values fall back to defaultValue.
		SharedPreferences setPreferences = BaseApplication.appContext.getSharedPreferences("USER_TAG", Context.MODE_PRIVATE);
		String versionCode = setPreferences.getString(fileName, null);
		if (versionCode == null || "".equals(versionCode)) {
			versionCode = defaultValue;
		}
		return versionCode;
	}
}
