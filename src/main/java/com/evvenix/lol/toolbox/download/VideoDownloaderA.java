/*
 * Downloads one URL into a local file and reports progress back through a Handler. download() runs
 * a GetFileLengthTask that reads the content length, sizes the file and posts DOWNLOAD_START, then
 * starts a single DownloadThread with id 0 covering the whole length. The thread writes 10 KB
 * chunks into a RandomAccessFile and saves its byte count through InfoDao after each chunk, so a
 * later resumed call can send a Range from that point. Each outcome becomes a Message code that
 * handleMessage turns into a DownloadListener call with the current key; pause, resume and stop
 * share flags with the thread and use dao as the wait/notify monitor.
 */
package com.evvenix.lol.toolbox.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.evvenix.lol.toolbox.support.component.util.SdCardUtil;
import com.evvenix.ui.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 视频下载
 */
public class VideoDownloaderA {

	/**
	 * The what codes of messages sent to handler; the 9 that stop() posts matches none of them, so
	 * only the isStop check in handleMessage acts on it.
	 */
	public static final int DOWNLOAD_START = 0;
	public static final int DOWNLOAD_PROCESS = 1;
	public static final int DOWNLOAD_ERROR = 2;
	public static final int DOWNLOAD_SUCCESST = 3;
	
	/**
	 * Error types carried in msg.obj as an Integer; handleMessage maps each to a user-facing text
	 * and passes the number on to onDownloadFail.
	 */
	public static final int ERROR_DL_FAILED = 0;
	public static final int ERROR_DL_FILE_CAN_NOT_DOWNLOAD = 1;
	public static final int ERROR_DL_FILE_NETWORK_ERROR = 2;
	public static final int ERROR_DL_SAVE_FILE_FAILED = 3;
	public static final int ERROR_DL_SAVE_FILE_FAILED_2 = 4;
	public static final int ERROR_DL_SAVE_FILE_OTHER = 5;
	
	private InfoDao dao;
	/**
	 * Content length set by GetFileLengthTask, forced to 0 when the server reports none; it is the
	 * denominator of the progress percent and the partLen of the single thread.
	 */
	private int mFileLen;
	
	/**
	 * Seeded from the stored count when the thread starts, raised by each chunk written, and sent
	 * as "done" in every progress message.
	 */
	private int mDone;// 已下载好的数据
	/**
	 * Both flags are set by the caller and polled by DownloadThread once per chunk read.
	 */
	private boolean isPause = false;// 是否暂停
	private boolean isStop=false;// 是否停止下载

	private DownloadListener mDownloadListener = null;
	private Handler handler;
	private String key;
	
	/**
	 * Leaves dao and handler null, so download(), stop() and resume() need an instance built with
	 * the two-argument constructor.
	 */
	public VideoDownloaderA() {
	}

	public VideoDownloaderA(Context context,
			DownloadListener downloadListener) {
		dao = new InfoDao(context);		
		mDownloadListener = downloadListener;
		// Handler() binds to the Looper of the constructing thread, so the object must be built on
		// a thread with a Looper, and every listener callback runs there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (mDownloadListener == null) {
					return;
				}
				
				// Any message handled after stop() and before the next download(), including the
				// empty one stop() posts, reports onStopDownload before its own case runs.
				if (isStop) {
					mDownloadListener.onStopDownload(key);
				}
				
				switch (msg.what) {
				case DOWNLOAD_START:
					mDownloadListener.onDownloadStart(key,msg.getData()
							.getInt("fileLen", 0));
					break;
				case DOWNLOAD_PROCESS:
					int done = msg.getData().getInt("done", 0);
					int len = msg.getData().getInt("len", 0);
					// With done 51200 and mFileLen 204800 the percent is 0.25; an unknown length
					// gives 0 rather than a division by zero.
					float currentPercent = (mFileLen != 0) ? (float)done/ mFileLen : 0;
					mDownloadListener.onDownloadProcess(key,
							currentPercent, len);
					break;
				case DOWNLOAD_SUCCESST:
					mDownloadListener.onDownloadSuccess(key);
					break;
				case DOWNLOAD_ERROR:
					// Every DOWNLOAD_ERROR message in this class puts an Integer error type in
					// obj, so the cast holds.
					int type = (Integer) msg.obj;
					String str = "";
					switch(type) {
					case ERROR_DL_FAILED:
						str = "下载失败，请重新下载后重试，如依然无法解决请通过意见反馈联系我们。";
						break;
					case ERROR_DL_FILE_CAN_NOT_DOWNLOAD:
						str = "该文件暂时无法下载，请稍后重试。";
						break;
					case ERROR_DL_FILE_NETWORK_ERROR:
						str = "网络连接失败，请更换网络环境后重试。";
						break;
					case ERROR_DL_SAVE_FILE_FAILED:
						str = "保存文件失败，请通过意见反馈联系我们。";
						break;
					case ERROR_DL_SAVE_FILE_FAILED_2:
						str = "保存文件失败，请清理缓存后重试。";
						break;
					case ERROR_DL_SAVE_FILE_OTHER:
						str = "保存文件失败，请稍后重试";
						break;
					}
					
					mDownloadListener.onDownloadFail(key,str, type);
					break;
				default:
					break;
				}
			}
		};
	}

	private GetFileLengthTask mGetFileLengthTask = null;
	/**
	 * Volatile so the worker's mDownloadThread == this checks see the reference download()
	 * replaces; it marks the one thread allowed to send.
	 */
	private volatile DownloadThread mDownloadThread = null;

	/**
	 * 开始下载
	 * 
	 * @param key
	 *            下载标识
	 * @param urlPath
	 *            下载地址
	 * @param destPath
	 *            保存路径
	 * @param bResumeDownload
	 *            是否断点续传
	 */
	public void download(String key, String urlPath, String destPath,
			boolean bResumeDownload) {
		this.key = key;
		isStop = false;
		// A DownloadThread already started ends at its next chunk and sends nothing more.
		mDownloadThread = null;
		// A cancelled task checks isCancelled() before starting its thread, so it does not start
		// one once it reaches that check.
		if (mGetFileLengthTask != null) {
			mGetFileLengthTask.cancel(true);
			mGetFileLengthTask = null;
		}
		mGetFileLengthTask = new GetFileLengthTask(key, urlPath,
				destPath, bResumeDownload);
		mGetFileLengthTask.execute();
	}

	/**
	 * 停止下载
	 */
	public void stop() {
		// The running thread sees this flag only after its next read returns.
		isStop = true;
		// Wakes a thread paused in dao.wait(), as resume() does, so that it ends and lets go of
		// its connection and file.
		synchronized (dao) {
			dao.notifyAll();
		}
		handler.sendEmptyMessage(9);
	}

	/**
	 * 暂停下载
	 */
	public void pause() {
		// No message is sent; the thread blocks on dao after its next read until resume() or
		// stop().
		isPause = true;
	}

	/**
	 * 继续下载
	 */
	public void resume() {
		isPause = false;
		synchronized (dao) {
			dao.notifyAll();
		}
	}

	
	
	// 下载子线程
	private final class DownloadThread extends Thread {
		private URL url;

		private File file;// 本地保存的文件

		/**
		 * With one thread this is the whole file length, so id 0 covers every byte.
		 */
		private int partLen;// 每线程下载量

		private int id;// 当前线程id

		private String mDownloadKey;
		private boolean bResumeDownload;

		public DownloadThread(String downloadKey, URL url, File file,
				int partLen, int id, boolean bResumeDownload) {
			this.mDownloadKey = downloadKey;
			this.url = url;
			this.file = file;
			this.partLen = partLen;
			this.id = id;
			this.bResumeDownload = bResumeDownload;
		}

		// A thread that download() has replaced may still be blocked in a connect or read and get
		// to an error or success later; it then sends nothing, since the handler would report it
		// under the new key.
		private void send(Message message) {
			if (mDownloadThread == this) {
				handler.sendMessage(message);
			}
		}

		public void run() {
			// Progress is stored per key and thread id; an existing record means an earlier run
			// already wrote that many bytes.
			Info info = dao.query(mDownloadKey, id);
			// 如果dao无记录，则添加info；有记录，则读取已下载的数据
			if (info != null) {
				mDone += info.getDone();
			} else {
				info = new Info(mDownloadKey, id, 0);
				dao.insert(info);
			}
			// With partLen 204800, id 0 and a stored count of 51200, begin is 51200 and end
			// becomes 204799 after the decrement below, giving Range bytes=51200-204799.
			int beginPosition = id * partLen + info.getDone();
			int endPosition = (id + 1) * partLen;
			HttpURLConnection connection = null;
			InputStream in = null; 
			RandomAccessFile out = null;
			try {
				endPosition -= 1;
				connection = (HttpURLConnection) url.openConnection();
				connection
						.addRequestProperty("User-Agent",
								"AppleCoreMedia/1.0.0.9B206 (iPod; U; CPU OS 5_1_1 like Mac OS X; zh_cn)");
				connection.setReadTimeout(30000);// 30秒超时
				try {
					// "rws" makes each write go to storage synchronously along with file metadata,
					// so the stored done count does not run ahead of the file.
					out = new RandomAccessFile(file, "rws");
					if (bResumeDownload) {
						connection.setRequestProperty("Range", "bytes="
								+ beginPosition + "-" + endPosition);// 设置属性，从beginPosition下载到endPosition
						// Seeking to beginPosition works because GetFileLengthTask already set the
						// file length.
						out.seek(beginPosition);// 移动到开始的位置
					}else{
						// Without resume, no Range is sent and the whole body is written from
						// offset 0, so the stored done count restarts too.
						mDone = 0;
						info.setDone(0);
						out.seek(0);
					}
					
				} catch (Exception e) {
					Message message = new Message();
					message.what = DOWNLOAD_ERROR;
					message.obj = ERROR_DL_SAVE_FILE_FAILED;
					send(message);
					e.printStackTrace();
					return;
				}				
				// getResponseCode sends the request; an IOException here lands in the outer catch
				// and is reported as a network error.
				if (connection.getResponseCode() >= 400) {
					Message message = new Message();
					message.what = DOWNLOAD_ERROR;
					message.obj = ERROR_DL_FILE_CAN_NOT_DOWNLOAD;
					send(message);
					return;
				}				
			} catch (Exception e) {
				Message message = new Message();
				message.what = DOWNLOAD_ERROR;
				message.obj = ERROR_DL_FILE_NETWORK_ERROR;
				send(message);
				e.printStackTrace();
				return;
			}
			
			try {
				in = connection.getInputStream();
				byte[] buffer = new byte[1024 * 10];
				int offset = 0;
				while ((offset = in.read(buffer)) != -1) {
					// Ends without sending anything; the finally block closes both streams again
					// and ignores the IOException.
					if (isStop || mDownloadThread != this) {
						in.close();
						out.close();
						return;
					}					
					// Checked after a read, so the chunk already in the buffer is written once
					// resume() or stop() calls notifyAll on dao; after stop() the thread then ends
					// at its next chunk.
					if (isPause) {
						synchronized (dao) {
							try {
								dao.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
					try {
						out.write(buffer, 0, offset);
					} catch (Exception e) {
						Message message = new Message();
						message.what = DOWNLOAD_ERROR;
						message.obj = ERROR_DL_SAVE_FILE_FAILED;
						send(message);
						e.printStackTrace();
						return;
					}
					mDone += offset;
					// Saved after every chunk so that a resumed download asks for exactly the
					// bytes not yet on disk.
					info.setDone(info.getDone() + offset);// 更新数据库中的下载信息
					dao.update(info);
					// If the file is deleted mid-download, an error is sent but the loop keeps
					// reading.
					if (file != null && file.exists()) {
						Message message = new Message();
						message.what = DOWNLOAD_PROCESS;
						message.getData().putInt("done", mDone);
						message.getData().putInt("len", offset);
						send(message);
					} else {
						Message message = new Message();
						message.what = DOWNLOAD_ERROR;
						message.obj = ERROR_DL_SAVE_FILE_OTHER;
						send(message);
					}
				}
				// Reaching end of stream counts as success; the success message is sent before the
				// stored progress is removed.
				Message message = new Message();
				message.what = DOWNLOAD_SUCCESST;
				send(message);
				dao.deleteAll(info.getPath(), mFileLen);				
			} catch (Exception e) {
				Message message = new Message();
				message.what = DOWNLOAD_ERROR;
				message.obj = ERROR_DL_FILE_NETWORK_ERROR;
				send(message);
				e.printStackTrace();
			}finally {
				if(in!=null){   
					try {   
						in.close(); 
					} catch (IOException e) { 
					}   
				}   
				if(out!=null){ 
					try {   
						out.close();    
					} catch (IOException e) { 
					}   
				}   
			}
		}
	}

	/**
	 * Runs the length request off the main thread and sends its messages straight to handler, not
	 * through send(), so they are reported even if no thread was started.
	 */
	private class GetFileLengthTask extends AsyncTask<Void, Void, Void> {
		String mUrlPath;
		String mDownloadKey;
		String mDestPath;
		boolean mResumeDownload;

		public GetFileLengthTask(String downloadKey, String urlPath,
				String destPath, boolean bResumeDownload) {
			super();
			mDownloadKey = downloadKey;
			mUrlPath = urlPath;
			mDestPath = destPath;
			mResumeDownload = bResumeDownload;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				URL url = new URL(mUrlPath);// 根据下载路径创建url实例
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();// 获得连接
				connection.setConnectTimeout(30000);// 下载设置为30秒超时
				connection
						.addRequestProperty("User-Agent",
								"AppleCoreMedia/1.0.0.9B206 (iPod; U; CPU OS 5_1_1 like Mac OS X; zh_cn)");
				if (connection.getResponseCode() >= 400) {
					Message message = new Message();
					message.what = DOWNLOAD_ERROR;
					message.obj = ERROR_DL_FILE_CAN_NOT_DOWNLOAD;
					handler.sendMessage(message);
				} else {
					// getContentLength returns -1 when the length is unknown; the file block below
					// turns that into 0.
					mFileLen = connection.getContentLength();// 获得文件的长度
					connection.disconnect();
					File file = new File(mDestPath);// 新建文件对象，准备往本地写数据
					// With the file gone, stored progress for this key is cleared so a resumed run
					// does not start mid-way into an empty file.
					if (!file.exists()) {
						dao.deleteAll(mDownloadKey, mFileLen);
					}				
					
					try {
						RandomAccessFile accessFile = new RandomAccessFile(
								file, "rws");
						if (mFileLen > 0) {
							accessFile.setLength(mFileLen);
						} else {
							mFileLen = 0;
						}
						accessFile.close();					
						Message message = new Message();
						message.what = DOWNLOAD_START;
						message.getData().putInt("fileLen", mFileLen);
						handler.sendMessage(message);
					} catch (Exception e) {
						// Opening or sizing the file failed; a length of at least the free space
						// gives the clear-cache text, for example 500 MB needed with 200 MB free
						// yields ERROR_DL_SAVE_FILE_FAILED_2, otherwise the general save failure.
						long availableSize = SdCardUtil.getSdcardAvailableSize(BaseApplication.mContext,mDestPath);
						if(mFileLen>=availableSize){
							Message message = new Message();
							message.what = DOWNLOAD_ERROR;
							message.obj = ERROR_DL_SAVE_FILE_FAILED_2;
							handler.sendMessage(message);
							return null;
						}else{
							Message message = new Message();
							message.what = DOWNLOAD_ERROR;
							message.obj = ERROR_DL_SAVE_FILE_FAILED;
							handler.sendMessage(message);
							return null;
						}						
					}
					// Skips the start if stop() or cancel happened during the request;
					// mDownloadThread is set before start() so the new thread's first send()
					// passes its check.
					if (!isStop && !isCancelled()) {
						// 启动下载线程
						DownloadThread thread;
						thread= new DownloadThread(mDownloadKey, url, file, mFileLen,0, mResumeDownload);
						mDownloadThread = thread;
						thread.start();
					}
				}
			} catch (MalformedURLException e) {
				Message message = new Message();
				message.what = DOWNLOAD_ERROR;
				message.obj = ERROR_DL_FAILED;
				handler.sendMessage(message);
				e.printStackTrace();
			} catch (IOException e) {
				Message message = new Message();
				message.what = DOWNLOAD_ERROR;
				message.obj = ERROR_DL_FILE_NETWORK_ERROR;
				handler.sendMessage(message);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the main thread after doInBackground, clearing the reference so the next
			// download() has nothing to cancel.
			mGetFileLengthTask = null;
		}

	}
	
	/**
	 * Every callback receives the key current when the message is handled, not the key the message
	 * was sent under.
	 */
	public interface DownloadListener {

		/**
		 * 开始下载
		 * 
		 * @param downloadKey
		 */
		void onDownloadStart(String downloadKey, int totalSize);

		/**
		 * 下载失败
		 * 
		 * @param downloadKey
		 */
		void onDownloadFail(String downloadKey, String errStr,
				int errCode);
		
		

		/**
		 * 下载进度
		 * 
		 * @param downloadKey
		 * @param percent
		 */
		void onDownloadProcess(String downloadKey, float percent,
				long receivedTotal);

		/**
		 * 停止下载
		 * 
		 * @param downloadKey
		 */
		void onStopDownload(String downloadKey);

		/**
		 * 下载成功
		 * 
		 * @param downloadKey
		 */
		void onDownloadSuccess(String downloadKey);
	}
}
