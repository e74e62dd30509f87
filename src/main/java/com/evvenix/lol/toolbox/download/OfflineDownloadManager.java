/*
 * Runs offline video downloads one at a time through a singleton that owns two structures: a map
 * of every known record, keyed by download key, and a queue whose head is the download being run.
 * The map is loaded from the database, after any older serialized file has been migrated into it,
 * and nearly every state change is written back through OfflineMetaDataTask. startNewDownload
 * starts the head only when it is idle, and posts reallyDownload, which chooses an M3U8 or common
 * task from the URL extension. That task reports back through the underscore callbacks, which
 * update the head and move the queue on. Losing wifi pauses everything as auto-paused, and
 * regaining it requeues those records after a delay.
 */
package com.evvenix.lol.toolbox.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.core.GlobalFunction;
import com.evvenix.lol.data.local.database.OfflineMetaDataTask;
import com.evvenix.lol.toolbox.support.component.util.AndroidApiUtils;
import com.evvenix.lol.toolbox.support.component.util.SdCardUtil;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class OfflineDownloadManager {
	/**
	 * Created by the first getInstance call; the constructor may start downloads straight away.
	 */
	private static OfflineDownloadManager stInstance;
	/**
	 * Every record known to the manager, including completed ones; the code checks it for null
	 * because it is whatever the database load returned.
	 */
	private HashMap<String, OfflineMetaDataA> mOfflineMap=null;
	/**
	 * Index 0 is the current download and the rest wait in order; records leave the queue when
	 * they are paused, fail, complete or are removed.
	 */
	private LinkedList<OfflineMetaDataA> mDownloadQuene;
	private DownloadStateListener mListener=null;
	private Handler mHandler;
	private BaseDownloadTask mBaseDownloadTask;
	/**
	 * Whether the last network seen was wifi, so leaving wifi pauses the queue only once per
	 * transition.
	 */
	private boolean bPreIsWifi=true;	
	private Context mContext;
	/**
	 * The handler ignores the message code and runs startAutoPauseOfflineTask for any message it
	 * receives.
	 */
	private static final int MSG_START_AUTO_PASUE_TASK=2;
	
	public static final String M3U8_EXTENSION="m3u8";
	public static final String MP4_EXTENSION="mp4";
	public void setDownloadStateListener(DownloadStateListener listener){
		mListener=listener;
	}
	
	public static OfflineDownloadManager getInstance(){
		if(stInstance==null){
			stInstance=new OfflineDownloadManager();
		}
		return stInstance;
	}
	
	public enum DOWNLOAD_FILE{
		DL_M3U8,
		DL_MP4
	};
	
	/**
	 * IDLE means queued and waiting, LOADING means the head has been started, PASUE means stopped
	 * and out of the queue, and COMPLETE means finished.
	 */
	public enum DOWNLOAD_STATE {
		DL_IDLE,
		DL_LOADING,
		DL_PASUE,
		DL_COMPLETE
	};
	
	/**
	 * Posted on mHandler, so the task is built in a later message-loop turn rather than inside
	 * startNewDownload's caller.
	 */
	private class ReallyDownload implements Runnable{
		public void run() {
			reallyDownload();
		}
	}	
	
	private OfflineDownloadManager(){
		mDownloadQuene=new LinkedList<OfflineMetaDataA>();
		mContext=GameApplication.mContext;
		// A Handler built without a Looper argument binds to the current thread's looper, so the
		// first getInstance call must come from a thread that has one.
		mHandler = new Handler() 
        { 
            @Override 
            public void handleMessage(Message msg) 
            { 
            	super.handleMessage(msg);
            	startAutoPauseOfflineTask();
            }
        };
		mOfflineMap=loadOfflineMetaData();
		if(mOfflineMap==null || mOfflineMap.isEmpty())
		{
			return ;
		}
		else
		{
			// On wifi, auto-paused records are requeued and the head is started; on other networks
			// they are only queued as idle, and they start at the next startNewDownload call.
			if(GlobalFunction.getCurrentNetType().equals("wifi")){
				bPreIsWifi=true;
				startAutoPauseOfflineTask();
			}
			else{
				Iterator<String> iterator=mOfflineMap.keySet().iterator();
				while(iterator.hasNext()){
					String offlineKey=iterator.next();
					OfflineMetaDataA curMetaData=mOfflineMap.get(offlineKey);
					if(curMetaData.mAutoPasue 
							&& curMetaData.mDownLoadState!=DOWNLOAD_STATE.DL_COMPLETE 
							&& mDownloadQuene.indexOf(curMetaData)==-1){
						curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_IDLE;
						mDownloadQuene.add(curMetaData);		
						OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
					}
				}
			}
		}
	}
	
	/**
	 * Migration runs only when the app version code reaches the threshold and the old file still
	 * exists, and it calls DownloadUtils.reNameFile on that file afterwards; any failure is
	 * printed and ignored, and the database map is returned either way.
	 */
	private HashMap<String, OfflineMetaDataA> loadOfflineMetaData(){
		int versionCode = AndroidApiUtils.getVersionCode(GameApplication.getInstance());
		File f = new File(GlobalDefine.APP_PATH + "video/offlinemap");
		// 将旧版序列化保存的离线记录迁移到数据库
		if(versionCode >= 400000){
			if (f != null && f.exists()) {
				try {
					FileInputStream infile = new FileInputStream(f);
					ObjectInputStream inObj = new ObjectInputStream(infile);
					// The simple name resolves to the nested Serializable OfflineMetaDataEx, not
					// the top-level class of the same name; its serialVersionUID has to match the
					// stored data for readObject to succeed.
					HashMap<String, OfflineMetaDataEx> offlineDict = (HashMap<String, OfflineMetaDataEx>)inObj.readObject();
					inObj.close();
					infile.close();
					if (offlineDict != null && !offlineDict.isEmpty()) {
						OfflineMetaDataTask.saveOfflineMetaDataExList(offlineDict, GlobalDefine.APP_PATH + "video/");
						DownloadUtils.reNameFile(GlobalDefine.APP_PATH + "video/offlinemap");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		HashMap<String, OfflineMetaDataA> ret = OfflineMetaDataTask.getOfflineMetaDataMap();
		return ret;
	}
	
	/**
	 * Three cases: the head is stopped, dropped and followed by the next record; a waiting record
	 * is marked paused and taken out; a record that is not queued is only saved. Passing true lets
	 * a later return to wifi requeue it.
	 */
	public void pauseOfflineTask(String downloadKey, boolean bAutoPause){
		OfflineMetaDataA curMetaData=getOfflineMetaData(downloadKey);
		if(curMetaData!=null){
			OfflineMetaDataA metaData=getCurDownloadTask();
			int index=mDownloadQuene.indexOf(curMetaData);
			if(curMetaData==metaData){
				pasueCurDownloadTask(bAutoPause);
				mDownloadQuene.removeFirst();
				startNewDownload();
			}
			else if(index!=-1){
				curMetaData.mAutoPasue=bAutoPause;
				curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_PASUE;
				mDownloadQuene.remove(curMetaData);
			}			
			OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
		}
	}
	
	/**
	 * hasActive keeps a head that is already loading from being started twice. Requeuing
	 * runs either way.
	 */
	public void startAutoPauseOfflineTask(){
		boolean hasActive=false;
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null ){
			if( curMetaData.mDownLoadState==DOWNLOAD_STATE.DL_LOADING){
				hasActive=true;
			}
		}
		// Requeued records follow HashMap key order, not the order in which they were first added.
		if(mOfflineMap!=null){
			Iterator<String> iterator=mOfflineMap.keySet().iterator();
			while(iterator.hasNext()){
				String offlineKey=iterator.next();
				curMetaData=mOfflineMap.get(offlineKey);
				if(curMetaData.mAutoPasue 
						&& curMetaData.mDownLoadState!=DOWNLOAD_STATE.DL_COMPLETE 
						&& mDownloadQuene.indexOf(curMetaData)==-1){
					curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_IDLE;
					mDownloadQuene.add(curMetaData);
					OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
				}
			}
			if(!hasActive){
				startNewDownload();
			}
		}		
	}
	
	/**
	 * The head is stopped first, and then every queued record, the head included, is marked paused
	 * with the given flag before the queue is emptied, so getDownloadingCount returns 0.
	 */
	public void pauseAllOfflineTask(boolean bAutoPause){
		pasueCurDownloadTask(bAutoPause);
		for(int i=0;i<mDownloadQuene.size(); i++){
			OfflineMetaDataA curMetaData=mDownloadQuene.get(i);
			curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_PASUE;
			curMetaData.mAutoPasue=bAutoPause;
			OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
		}
		mDownloadQuene.clear();
	}
	
	/**
	 * Counts the head and all waiting records, including idle ones queued off wifi by the
	 * constructor.
	 */
	public int getDownloadingCount(){
		return mDownloadQuene.size();
	}
	
	/**
	 * Deletes the files before touching the queue; if the record is the head, its request is
	 * cancelled and the next record starts, and the database row is removed last.
	 */
	public void removeOfflineVideo(String downloadKey){
		OfflineMetaDataA metaData=getOfflineMetaData(downloadKey);
		if(metaData!=null){
			DownloadUtils.deleteAllFileInFolder(DownloadUtils.getVideoFileFullPath(metaData.mLocalPath,metaData.mOfflineCatalog));
			if(mOfflineMap!=null){
				mOfflineMap.remove(downloadKey);
			}
			int index=mDownloadQuene.indexOf(metaData);
			if(index==0){
				cancelCurDownloadTask();
				mDownloadQuene.removeFirst();
				startNewDownload();
			}
			else if(index!=-1){
				mDownloadQuene.remove(index);
			}
			OfflineMetaDataTask.removeOfflineMetaData(metaData);
		}
	}
	
	public OfflineMetaDataA getOfflineMetaData(String downloadKey){
		if(mOfflineMap!=null){
			return mOfflineMap.get(downloadKey);
		}
		return null;
	}
	
	/**
	 * Returns null unless the record exists and is complete. For example, local path "/x/video/"
	 * with catalog "c1" gives "/x/video/c1/index.m3u8" for M3U8, while MP4 paths come from
	 * DownloadUtils.
	 */
	public String getVideoPath(final String downloadKey)
	{
		String ret=null;
		
		if(downloadKey!=null)
		{
			OfflineMetaDataA curMetaData=null;
			if(mOfflineMap!=null)
			{
				curMetaData=mOfflineMap.get(downloadKey);
			}
			if(curMetaData!=null && curMetaData.mDownLoadState==DOWNLOAD_STATE.DL_COMPLETE)
			{
				if(curMetaData.mFileType==DOWNLOAD_FILE.DL_M3U8)
				{
					// A complete M3U8 record with no local path gets the default video directory
					// and a rewritten index.m3u8, and is saved; if rewriting throws, the path is
					// reset and null is returned.
					if (curMetaData.mLocalPath == null) {
						curMetaData.mLocalPath=GlobalDefine.APP_PATH+"video/";
						String m3u8LoadingFile = DownloadUtils.getM3u8FromOfflineFile(curMetaData.mLocalPath, "index.m3u8", curMetaData.mOfflineCatalog);
						try {
							DownloadUtils.saveOfflineFileFromString(curMetaData.mLocalPath, "index.m3u8", curMetaData.mOfflineCatalog, m3u8LoadingFile);
						} catch (DownloadException e) {
							curMetaData.mLocalPath = null;
							return null;
						}
						OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
					}
					
					ret=curMetaData.mLocalPath+curMetaData.mOfflineCatalog+"/index.m3u8";
				}
				else
				{
					String offlinePath=DownloadUtils.getOfflineFileFullPath(curMetaData.mLocalPath, "index.mp4", curMetaData.mOfflineCatalog);
					ret=offlinePath;
				}
				
			}			
		}
		return ret;
	}
	
	/**
	 * Like the other task callbacks, this assumes the running task belongs to the queue head.
	 */
	protected void _setProgress(float newProgress){
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null){
			curMetaData.mProcess=newProgress;
			if(mListener!=null){
				mListener.setProgress(newProgress, curMetaData);
			}
		}
	}
	protected void _onDownloadSuccess(){
		onFinishCurDownload();
	}
	
	/**
	 * Acts only while the head is LOADING. The failed record is paused with mAutoPasue false, so a
	 * return to wifi will not requeue it, and then the queue moves on.
	 */
	protected void _onDownloadError(DownloadException e){
		if(e != null){
			ToastUtil.showToast(e.getMessage());
		}
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null){
			if(curMetaData.mDownLoadState==DOWNLOAD_STATE.DL_LOADING){
				curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_PASUE;
				curMetaData.mAutoPasue=false;
				curMetaData.mDownloadRequest=null;
				OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
				if(mListener!=null){
					mListener.onDownloadFail(curMetaData);
				}
				mDownloadQuene.removeFirst();
				startNewDownload();
			}			
		}
	}
	
	/**
	 * Passes along the record the task supplied rather than the queue head.
	 */
	protected void _onDownloadSpeed(OfflineMetaDataA offlineMetaData){
		if(mListener!=null){
			mListener.setSpeed(offlineMetaData);
		}
	}
	
	public void _onDownloadStart(int fileLength) {
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null){
			curMetaData.mTotalFileSize=fileLength;
			if(mListener!=null){
				mListener.onDownloadStart(curMetaData);
			}
			OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
		}
	}	
	
	/**
	 * For M3U8, the total size is replaced by the catalog's disk usage cast to int.
	 * startNewDownload runs even on an empty queue, where it does nothing.
	 */
	private void onFinishCurDownload(){
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null){
			curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_COMPLETE;
			curMetaData.mProcess=1.0f;
			curMetaData.mDownloadRequest=null;
			if(curMetaData.mFileType==DOWNLOAD_FILE.DL_M3U8){
				curMetaData.mTotalFileSize=(int) DownloadUtils.getOfflineCatalogDiskSpace(curMetaData.mLocalPath, curMetaData.mOfflineCatalog);
			}
			DownloadCacheComponent.updateTime(curMetaData.mDownloadKey);
			if(mListener!=null){
				mListener.onDownloadSuccess(curMetaData);
			}
			mDownloadQuene.removeFirst();
			OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
		}
		startNewDownload();
	}	
	
	private OfflineMetaDataA getCurDownloadTask(){
		OfflineMetaDataA ret=null;
		if(mDownloadQuene.size()!=0){
			ret=mDownloadQuene.get(0);
		}
		return ret;
	}
	
	/**
	 * Leaves the record in the queue; callers must remove it. It differs from cancel by setting
	 * PASUE and the auto flag.
	 */
	private void pasueCurDownloadTask(boolean bAutoPasue){
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null){
			curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_PASUE;
			curMetaData.mAutoPasue=bAutoPasue;
			if(curMetaData.mDownloadRequest!=null){
				curMetaData.mDownloadRequest.stop();
				curMetaData.mDownloadRequest=null;
			}
			OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
		}
		
	}
	
	/**
	 * Resets the head to IDLE and leaves it queued, so it can restart once it is back at the
	 * front.
	 */
	private void cancelCurDownloadTask(){
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null){
			curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_IDLE;
			if(curMetaData.mDownloadRequest!=null){
				curMetaData.mDownloadRequest.stop();
				curMetaData.mDownloadRequest=null;
			}
			OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
		}
		
	}	
	
	/**
	 * A complete record is returned without starting anything or calling addData. A new record, or
	 * an existing one not in the queue, is appended only when is3GPause is false or the device is
	 * on wifi.
	 */
	public OfflineMetaDataA addOfflineTask(String downloadKey, String webUrl, String videoUrl, boolean is3GPause){
		OfflineMetaDataA curMetaData=getOfflineMetaData(downloadKey);
		if(curMetaData!=null){
			if(curMetaData.mDownLoadState==DOWNLOAD_STATE.DL_COMPLETE){
				return curMetaData;
			}
			curMetaData.mSpeed=0;
			curMetaData.mAutoPasue=true;
			OfflineMetaDataA metaData=getCurDownloadTask();
			int index=mDownloadQuene.indexOf(curMetaData);
			// Existing records that are already queued jump the line. For example, [A loading, B,
			// C] plus C cancels A and becomes [C, A, B], with A idle behind C.
			if(metaData!=curMetaData){
				if(index!=-1){
					cancelCurDownloadTask();
					mDownloadQuene.remove(index);
					mDownloadQuene.addFirst(curMetaData);
				}
				else if(!is3GPause || GlobalFunction.getCurrentNetType().equals("wifi"))
				{
					curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_IDLE;
					mDownloadQuene.add(curMetaData);
				}
			}
		}
		else{
			curMetaData=new OfflineMetaDataA();
			curMetaData.mSpeed=0;
			curMetaData.mUrl=webUrl;
			curMetaData.mAutoPasue=true;
			curMetaData.mDownloadKey=downloadKey;
			curMetaData.mFinalUrl=videoUrl;
			curMetaData.mProcess=0;
			curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_IDLE;
			curMetaData.mLocalPath=GlobalDefine.VIDEO_DIR;
			curMetaData.mOfflineCatalog=DownloadUtils.getOfflineFileName(downloadKey);			
			if(mOfflineMap!=null){
				mOfflineMap.put(downloadKey, curMetaData);
			}
			if(!is3GPause || GlobalFunction.getCurrentNetType().equals("wifi"))
			{
				mDownloadQuene.add(curMetaData);
			}
		}
		// Starts the head only if it is idle, so a running download carries on when a record is
		// merely appended.
		startNewDownload();
		OfflineMetaDataTask.addData(curMetaData);
		return curMetaData;
	}
	
	/**
	 * Does nothing unless the head is IDLE, so repeated calls do not restart a running download.
	 * Any failed check pauses the head, removes it and recurses, at most once per queued record.
	 */
	public void startNewDownload(){
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null && curMetaData.mDownLoadState==DOWNLOAD_STATE.DL_IDLE){
			boolean isError = false;
			
			if (!SdCardUtil.checkPath(curMetaData.mLocalPath)) {
				ToastUtil.showToast("\u4e0b\u8f7d\u53d7\u9650\uff0c\u8bf7\u66f4\u6362\u50a8\u5b58\u7a7a\u95f4\u540e\u518d\u8bd5\uff0c\u5982\u4f9d\u7136\u65e0\u6cd5\u89e3\u51b3\u8bf7\u901a\u8fc7\u610f\u89c1\u53cd\u9988\u8054\u7cfb\u6211\u4eec\u3002");
				isError = true;
			}
			
			File catalogDir=new File(DownloadUtils.getVideoFileFullPath(curMetaData.mLocalPath,curMetaData.mOfflineCatalog));
			catalogDir.mkdirs();
			if (!catalogDir.exists()) {
				// 让系统先创建应用的外部存储目录，再重试创建
				File sdCardDir = mContext.getExternalFilesDir(null);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
					File[] sdCardDirArray = mContext.getExternalFilesDirs(null);
				}
				catalogDir.mkdirs();
			}
			
			if (!catalogDir.exists()) {
				ToastUtil.showToast("\u521b\u5efa\u76ee\u5f55\u5931\u8d25\uff0c\u8bf7\u901a\u8fc7\u610f\u89c1\u53cd\u9988\u8054\u7cfb\u6211\u4eec\u3002");
				isError = true;
			}
			
			if(TextUtils.isEmpty(curMetaData.mFinalUrl)){
				ToastUtil.showToast("\u4e0b\u8f7d\u5730\u5740\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u4e0b\u8f7d\uff01");
				isError = true;
			}
			
			if (isError) {
				curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_PASUE;
				mDownloadQuene.remove(0);
				OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
				startNewDownload();
				return;
			}
			
			// The head becomes LOADING before the post, so calls made before reallyDownload runs
			// will not start it a second time.
			curMetaData.mDownLoadState=DOWNLOAD_STATE.DL_LOADING;
			curMetaData.mAutoPasue=true;
			OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
			if(mListener!=null){
				mListener.onNewDownloadStart(curMetaData);
			}
			mHandler.post(new ReallyDownload());
		}
	}
	
	/**
	 * Reads the head again when it runs, since the queue may have changed after the post;
	 * mBaseDownloadTask keeps only the most recent task.
	 */
	private void reallyDownload(){
		OfflineMetaDataA curMetaData=getCurDownloadTask();
		if(curMetaData!=null){
			String tmpExtension=videoPathExtension(curMetaData.mFinalUrl);
			if(tmpExtension.equals(M3U8_EXTENSION)){
				curMetaData.mFileType=DOWNLOAD_FILE.DL_M3U8;
			}
			else{
				curMetaData.mFileType=DOWNLOAD_FILE.DL_MP4;
			}
			OfflineMetaDataTask.saveOfflineMetaData(curMetaData);
			if(curMetaData.mFileType==DOWNLOAD_FILE.DL_M3U8){
				mBaseDownloadTask=new M3u8DownloadTask(this, curMetaData);					
			}else{
				mBaseDownloadTask=new CommonDownloadTask(this, curMetaData);	
			}
			mBaseDownloadTask.start();
			
		}
	}	
	
	/**
	 * Only the part before the first "?" is checked. For example, "h/v/index.m3u8?t=1" gives
	 * "m3u8" and "h/v/a.flv" gives "mp4"; if the split yields no parts, the "mp4" default stays.
	 */
	public String videoPathExtension(String url){
		String ret=MP4_EXTENSION;
		String[] splits=url.split("\\?");
		if(splits!=null && splits.length>0){
			String path=splits[0];
			if(path.endsWith(M3U8_EXTENSION)){
				ret=M3U8_EXTENSION;
			}else{
				ret=MP4_EXTENSION;
			}
		}
		return ret;
	}
	
	/**
	 * A null or non-wifi network acts only when the previous state was wifi. The listener is told
	 * before pausing, because pausing empties the queue that getDownloadingCount reads.
	 */
	public void reachabilityChanged(NetworkInfo netInfo){
		if(netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI)
		{
			bPreIsWifi=true;
			// The delay is in milliseconds. Several wifi events can each queue a message;
			// startAutoPauseOfflineTask skips records already queued and does not restart a head
			// that is LOADING.
			mHandler.sendEmptyMessageDelayed(MSG_START_AUTO_PASUE_TASK, 2000);
		}
		else if(bPreIsWifi){
			bPreIsWifi=false;
			if(mListener!=null && getDownloadingCount()>0){
				mListener.onNetChangeNotWifi();
			}
			pauseAllOfflineTask(true);
		}
	}
	
	/**
	 * The layout read from the older serialized offline map file; it has no local path, and the
	 * migration passes the video directory separately.
	 */
	public static class OfflineMetaDataEx implements java.io.Serializable
	{
		private static final long serialVersionUID = -9058820726666400715L;
		
		public String mUrl;
		public boolean mAutoPasue;
		public float mProcess=0.0f;
		public int mSpeed;//下载速度
		public int mTotalFileSize;//文件总大小，m3u8下载成功以后会重新更新为文件夹大小
		public DOWNLOAD_STATE mDownLoadState;
		public DOWNLOAD_FILE mFileType;
		public String mFinalUrl;
		public String mDownloadKey;//词条key
		public String mOfflineCatalog;
		public int mCurFileSize;
	}
	
}
