/*
 * Loads images into ImageViews in two stages: a task on masterExecutorService waits while loading
 * is locked, then checks the shared in-memory ImageCache, and on a miss hands off to
 * executorService, which reads a disk copy found through FileSDCache or downloads the URL. Results
 * of these loadImage calls are delivered through handler, so listeners run on the thread that
 * created the loader. lock(), unlock() and restore() change the mAllowLoad and firstLoad flags
 * read by queued tasks and by the posted callbacks. loadImageAssertRemote adds a synchronous
 * lookup in the app's assets before falling back to this pipeline.
 */
package com.evvenix.lol.toolbox.image;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evvenix.lol.core.GameApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片
 * 
 * 设置图片的步骤 1.查找内存缓存 2.查找磁盘缓存 3.从网络异步加载
 * 
 */
public class SyncImageLoader {

	// 全局对象，线程共享
	private static ImageCache imageCache = new ImageCache(GameApplication.mContext, "imageCache");
	public static final String IMAGE_TAG_PREFIX = "IMAGE_TAG_PREFIX";
	// 线程池直接提交的池子
	public static ExecutorService executorService = Executors.newFixedThreadPool(10);

	// 主线程池
	public static ExecutorService masterExecutorService = Executors.newFixedThreadPool(5);
	/**
	 * Monitor on which tasks wait while loading is locked; unlock() wakes them.
	 */
	private Object lock = new Object();

	// 是否允许加载数据（true-允许加载，false-不加载）
	private boolean mAllowLoad = true;

	// 第一次加载，当设置成false时，图片不会加载
	private boolean firstLoad = true;

	// 加载范围的起始值
	private int mStartLoadLimit = 0;
	// 加载范围的结束值
	private int mStopLoadLimit = 0;

	// 回调handler
	final Handler handler = new Handler();

	/**
	 * 设置加载范围
	 */
	public void setLoadLimit(int start, int end) {
		// A range with start greater than end is ignored and the previous limits stay.
		if (start <= end) {
			mStartLoadLimit = start;
			mStopLoadLimit = end;
		}
	}

	/**
	 * 解锁，可以加载图片
	 */
	public void restore() {
		// Resets both flags but does not notify lock, so tasks already waiting stay blocked until
		// unlock() is called.
		mAllowLoad = true;
		firstLoad = true;
	}

	/**
	 * 加锁，不允许加载图片
	 */
	public void lock() {
		// Clearing firstLoad as well means tasks later woken by unlock() still skip loading until
		// restore() sets it again.
		mAllowLoad = false;
		firstLoad = false;

	}

	/**
	 * 允许加载，并唤醒等待中的加载线程
	 */
	public void unlock() {
		mAllowLoad = true;
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * 按标签加载图片，回调时通过标签在父容器中查找ImageView
	 * 
	 * @param iv
	 *            指定的位置，iv被回调
	 * @param position
	 *            用于生成标签的下标位置
	 * @param parent
	 *            父容器
	 * @param imageUrl
	 *            图片地址
	 * @param listener
	 *            回调
	 */
	public void loadImage(final ImageView iv, final int position, final ViewGroup parent, final String imageUrl,
			final OnImageLoadListener listener) {
		if (iv == null)
			return;
		if (parent == null)
			return;
		// The random suffix gives each request a fresh tag, e.g. position 3 with suffix 42 gives
		// IMAGE_TAG_PREFIX342; if the view is reused for a newer request its tag changes,
		// findViewWithTag then returns null, and the older result reaches the listener with a null
		// view.
		long l = new Random().nextLong();
		final String tag = IMAGE_TAG_PREFIX + position + l;
		iv.setTag(tag);

		masterExecutorService.execute(new Runnable() {
			@Override
			public void run() {

				// 如果锁定状态阻塞当前线程
				synchronized (lock) {
					if (!mAllowLoad) {
						try {
							// Blocks the pool thread until unlock() calls notifyAll; the flags are
							// checked again after waking.
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// 被唤醒后仍允许加载时才加载图片
				if (mAllowLoad && firstLoad) {
					doLoadImage(parent, tag, imageUrl, listener);
				}

			}
		});

	}

	/**
	 * Cache hits are posted straight to handler; misses are loaded on executorService, which frees
	 * the master pool thread.
	 */
	private void doLoadImage(final ViewGroup parent, final String tag, final String mImageUrl,
			final OnImageLoadListener mListener) {
		final Drawable drawable = getImageFromCache(mImageUrl);
		if (drawable != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mAllowLoad) {
						ImageView iv = (ImageView) parent.findViewWithTag(tag);
						mListener.onImageLoad(iv, drawable);
					}
				}
			});
			return;
		} else {
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// A null drawable is still passed to onImageLoad; only an IOException goes
						// to onError, and that path is not gated by mAllowLoad.
						final Drawable d = loadImageFromUrl(mImageUrl);
						if (d != null) {
							setImageToCache(mImageUrl, d);
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (mAllowLoad) {
									ImageView iv = (ImageView) parent.findViewWithTag(tag);
									mListener.onImageLoad(iv, d);
								}
							}
						});
					} catch (IOException e) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								ImageView iv = (ImageView) parent.findViewWithTag(tag);
								mListener.onError(iv);
							}
						});
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 直接为指定的ImageView加载图片
	 * 
	 * @param iv
	 *            指定的位置，iv被回调
	 * @param imageUrl
	 *            图片地址
	 * @param listener
	 *            回调
	 */
	public void loadImage(final ImageView iv, final String imageUrl, final OnImageLoadListener listener) {
		masterExecutorService.execute(new Runnable() {
			@Override
			public void run() {

				// 如果锁定状态阻塞当前线程
				synchronized (lock) {
					if (!mAllowLoad) {
						try {
							lock.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

				// 被唤醒后仍允许加载时才加载图片
				if (mAllowLoad && firstLoad) {
					doLoadImage(iv, imageUrl, listener);
				}

			}
		});

	}

	/**
	 * Same flow as the tag-based variant, but it keeps a direct reference to the view, so the
	 * callback reaches it even if the view was reused for another image.
	 */
	private void doLoadImage(final ImageView iv, final String mImageUrl, final OnImageLoadListener mListener) {
		final Drawable drawable = getImageFromCache(mImageUrl);
		if (drawable != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (mAllowLoad) {
						mListener.onImageLoad(iv, drawable);
					}
				}
			});

		} else {
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					try {
						final Drawable d = loadImageFromUrl(mImageUrl);
						if (d != null) {
							setImageToCache(mImageUrl, d);
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (mAllowLoad) {
									mListener.onImageLoad(iv, d);
								}
							}
						});
					} catch (IOException e) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								mListener.onError(iv);
							}
						});
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 试图加载图片，1.检查文件缓存---2.从网络加载
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	private Drawable loadImageFromUrl(String url) throws IOException {
		if (url == null) {
			return null;
		}

		// 文件缓存交给定制的FileSDCache处理
		String filePath = FileSDCache.getFile(url, FileSDCache.IMAGE_KIND);
		Drawable drawable = null;
		if (filePath != null) {
			File file = new File(filePath);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				drawable = Drawable.createFromStream(fis, "src");
				// A file that cannot be decoded is deleted and null is returned.
				if (drawable == null) {
					file.delete();
				}
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				System.gc();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// The whole response is buffered in memory in 8000-byte reads and then decoded;
			// nothing is written to disk here.
			int BUFFER_SIZE = 8000;
			BufferedInputStream in = new BufferedInputStream(new URL(url).openStream(), BUFFER_SIZE);
			ByteArrayOutputStream out = new ByteArrayOutputStream(BUFFER_SIZE);
			byte[] tem = new byte[BUFFER_SIZE];
			int len = in.read(tem);
			while (len != -1) {
				out.write(tem, 0, len);
				len = in.read(tem);
			}
			in.close();
			drawable = Drawable.createFromStream(new ByteArrayInputStream(out.toByteArray()), "src");
		}
		return drawable;
	}

	/**
	 * 从缓存中获取图片
	 * 
	 * @param url
	 * @return
	 */
	public Drawable getImageFromCache(String url) {
		BitmapDrawable drawable = null;
		if (url != null) {
			// Only the memory cache is checked, and each hit wraps the bitmap in a new
			// BitmapDrawable.
			Bitmap bm = imageCache.getBitmapFromMemCache(url);
			if (bm != null) {
				drawable = new BitmapDrawable(bm);
			}
		}
		return drawable;
	}

	/**
	 * 把图片存入缓存
	 * 
	 * @param url
	 * @param drawable
	 */
	public void setImageToCache(String url, Drawable drawable) {
		// The drawable must be a BitmapDrawable, otherwise the cast throws.
		imageCache.addBitmapToCache(url, ((BitmapDrawable) drawable).getBitmap());
	}

	/**
	 * 图片加载回调接口
	 */
	public interface OnImageLoadListener {
		/**
		 * 加载请求加载到数据后回调 In main thread
		 * 
		 * @param iv
		 *            ImageView
		 * @param drawable
		 *            drawable
		 */
		public void onImageLoad(ImageView iv, Drawable drawable);

		/**
		 * 加载出错时回调 In main thread
		 * 
		 * @param iv
		 */
		public void onError(ImageView iv);
	}

	/**
	 * Runs on the caller's thread: memory cache first, then an asset named after the URL's last
	 * path segment under assertRoot, e.g. ".../img/hero.png" with root "icons/" opens
	 * "icons/hero.png". Any exception while opening or decoding the asset falls back to the
	 * asynchronous loadImage, which reports through listener.
	 */
	public void loadImageAssertRemote(ImageView contentPic, String imageUrl, OnImageLoadListener listener,
			Context context, String assertRoot) {
		if (contentPic == null || imageUrl == null)
			return;
		Drawable drawable = getImageFromCache(imageUrl);
		if (drawable != null) {
			contentPic.setImageDrawable(drawable);
		} else {
			InputStream is = null;
			try {
				int start = imageUrl.lastIndexOf("/");
				String fileName = imageUrl.substring(start + 1, imageUrl.length());
				AssetManager asm = context.getAssets();
				is = asm.open(assertRoot + fileName);
				Drawable drawableCache = Drawable.createFromStream(is, null);
				contentPic.setImageDrawable(drawableCache);
				// An asset that was found is added to the memory cache under the URL, so the next
				// call for it is served from memory.
				setImageToCache(imageUrl, drawableCache);
			} catch (Exception e) {
				// 资源目录中没有该图片时从网络加载
				Log.d(SyncImageLoader.class.getName(), "loadImageAssertRemote " + imageUrl);
				loadImage(contentPic, imageUrl, listener);
			} finally {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
