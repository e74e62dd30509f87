/*
 * Shows the wallpapers passed in the intent as a swipeable gallery that starts at a given index.
 * Each page decodes its cached image scaled to the screen size. Two buttons either set the current
 * picture as the system wallpaper or save it as a JPEG. Both run on a worker thread and report
 * back through a WallpaperHandler bound to the main looper. updateLoadingState switches between a
 * busy state (progress shown, flinging off, buttons hidden) and an idle state.
 */
package com.evvenix.lol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.evvenix.base.FileCache;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.core.PathConfig;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.widget.FlingGallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * <p>
 * Description: wallpaper switcher
 * </p>
 */

public class WallSwitcher extends Activity {

	/**
	 * Built on the main looper so its toasts and view updates run on the UI thread even though the
	 * worker threads create it.
	 */
	class WallpaperHandler extends Handler {
		public WallpaperHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 means the wallpaper was set and 2 means a file was saved, with the path in
			// obj; any other value reports failure.
			switch (msg.what) {
			default:
				Toast.makeText(WallSwitcher.this, "操作失败，请重试！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(WallSwitcher.this, "壁纸设置成功！", Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				Toast.makeText(WallSwitcher.this, "壁纸已下载到:" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			Log.i("log", "asd");
			// Whatever the outcome, the screen returns to the idle state.
			updateLoadingState(View.GONE);
		}
	}

	private int index;
	private Button setWallButton;
	private Button downloadButton;
	private ProgressBar progressBar;
	private LoadingDialog imageLoader;
	private String savedFileName;
	private ArrayList<Map<String, Object>> gridItems;
	private FlingGallery gallery;

	/**
	 * Returns the start index from the intent; it is not updated when the gallery is swiped.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Only View.GONE counts as idle, enabling flinging and showing both buttons; any other value
	 * hides both buttons and stops flinging.
	 */
	public void updateLoadingState(int state) {
		this.progressBar.setVisibility(state);
		Log.i("visibility", new StringBuilder().append(state).toString());
		gallery.setFlingEnabled(View.GONE == state);
		setWallButton.setVisibility(View.GONE == state ? View.VISIBLE
				: View.GONE);
		downloadButton.setVisibility(View.GONE != state ? View.GONE
				: View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A list of maps read from the "gridItems" extra; each map must hold a "pic_url" entry for
		// loadScaledBitmap.
		gridItems = (ArrayList<Map<String, Object>>) intent.getExtras()
				.getSerializable("gridItems");
		
		index = intent.getIntExtra("index", 0);
		
		setContentView(R.layout.wall_switcher);
		progressBar = (ProgressBar) findViewById(R.id.progress_circular);
		gallery = (FlingGallery) findViewById(R.id.horizontalview);
		initButtons();
		updateLoadingState(View.VISIBLE);
		// getView ignores convertView, so each call builds a new WallpaperItemView and decodes its
		// image again.
		gallery.setAdapter(
				new ArrayAdapter<Map<String, Object>>(getApplicationContext(),
						android.R.layout.simple_list_item_1, gridItems) {
					@Override
					public View getView(int position, View convertView,
							ViewGroup parent) {
						WallpaperItemView v = new WallpaperItemView(
								getApplicationContext(), position);
						return v;
					}
				}, index);
		// The pictures are decoded as the gallery builds its item view, so loading ends here.
		updateLoadingState(View.GONE);
	}

	/**
	 * 
	 * <p>
	 * Description: 绑定设置壁纸和下载按钮
	 * </p>
	 * 
	 */
	public void initButtons() {
		setWallButton = (Button) findViewById(R.id.setWall);
		setWallButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateLoadingState(View.VISIBLE);
				new Thread() {
					private WallpaperHandler handler = null;

					@Override
					public void run() {
						// Looper.prepare gives the worker thread a looper, so myLooper() at the
						// end is not null when quit() is called.
						Looper.prepare();
						Looper looper = Looper.getMainLooper();
						handler = new WallpaperHandler(looper);
						int index = gallery.getCurrentPosition();
						// Drops failure messages still queued on the main looper before this
						// result is posted.
						handler.removeMessages(0);
						// Type 0 decodes the full-size image for the wallpaper rather than the
						// screen-scaled one.
						Bitmap bitmap = loadScaledBitmap(gallery.getCurrentPosition(), 0);
						Message msg;
						try {
							if (bitmap != null) {
								setWallpaper(bitmap);
								msg = handler.obtainMessage(
										1,
										1, 1, index);
								bitmap.recycle();
							} else {
								msg = handler.obtainMessage(
										0,
										1, 1, index);
							}
						} catch (IOException e) {
							e.printStackTrace();
							msg = handler.obtainMessage(
									0, 1, 1,
									index);
						}
						handler.sendMessage(msg);
						Looper.myLooper().quit();
					}
				}.start();
			}
		});
		downloadButton = (Button) findViewById(R.id.download);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateLoadingState(View.VISIBLE);
				new Thread() {
					private WallpaperHandler handler = null;

					@Override
					public void run() {
						Looper.prepare();
						Looper looper = Looper.getMainLooper();
						handler = new WallpaperHandler(looper);
						// loadScaledBitmap also sets savedFileName as a side effect, so it must
						// run before saveBitmapToFile reads that field.
						Bitmap bitmap = loadScaledBitmap(gallery.getCurrentPosition(),0);
						String retStrFormatNowDate = saveBitmapToFile(
								bitmap,
								PathConfig.WALLPAPER_DIR,
								savedFileName);
						if (bitmap != null) {
							bitmap.recycle();
						}
						handler.removeMessages(0);
						Message msg;
						// saveBitmapToFile returns "" when there was no bitmap or the write
						// failed, which is reported as failure.
						if (retStrFormatNowDate == "") {
							msg = handler.obtainMessage(
									0,
									1, 1, retStrFormatNowDate);
						} else {
							msg = handler.obtainMessage(
									2,
									1, 1, retStrFormatNowDate);
						}
						handler.sendMessage(msg);
						Looper.myLooper().quit();
					}
				}.start();
			}
		});
	}

	/**
	 * Returns the written path, or "" when the bitmap is null or writing throws. folderAdd is
	 * joined to fileAdd with no separator added, so it must end with one.
	 */
	public static String saveBitmapToFile(Bitmap b, String folderAdd,
			String fileAdd) {
		String returnPath = "";
		if (b != null) {
			String files = null;
			File file = new File(folderAdd);
			// mkdir creates only the last directory level.
			if (!file.exists()) {
				file.mkdir();
			}
			files = folderAdd + fileAdd;
			file = new File(files);
			int counter = 1;
			// Existing names get a numbered prefix; for example, if "a_b.jpg" exists, the next
			// tries are "(1)a_b.jpg", then "(2)a_b.jpg".
			while (file.exists()) {
				files = folderAdd + "(" + counter + ")" + fileAdd;
				file = new File(files);
				counter++;
			}
			try {
				OutputStream stream = new FileOutputStream(file);
				// The file is always written as JPEG at quality 100, whatever its extension.
				b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
				stream.flush();
				stream.close();
				returnPath = files;
			} catch (IOException e) {
				returnPath = "";
			}
		}
		return returnPath;
	}

	public void resetState() {

	}

	/**
	 * 
	 * <p>
	 * Description: 读取缓存中的壁纸图片，type为1时按屏幕大小缩放
	 * </p>
	 * 
	 * @param position
	 * @param type
	 */
	public Bitmap loadScaledBitmap(int position, int type) {
		// Decodes the cached file for the item's "pic_url". Type 1 scales the image down to about
		// the screen's pixel count, and any other type decodes it at full size. An
		// OutOfMemoryError gives null.
		Bitmap bitmap = null;
		System.gc();
		String url = gridItems.get(position).get("pic_url") + "";
		String imageFileName = FileCache.getCachedImagePath(url, 0);
		// The name joins the parent folder minus its last character with the file name; for
		// example, "x/wall/big/p1.jpg" gives "bi_p1.jpg".
		savedFileName = url.substring(0, url.lastIndexOf("/") - 1);
		savedFileName = savedFileName.substring(savedFileName
				.lastIndexOf("/") + 1)
				+ "_" + url.substring(url.lastIndexOf("/") + 1);
		BitmapFactory.Options opts = null;
		// The first pass decodes only the bounds, so outWidth and outHeight can be used to pick
		// inSampleSize before the real decode.
		if (type == 1) {
			opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imageFileName, opts);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int width = metrics.widthPixels;
			int height = metrics.heightPixels;
			// The pixel budget is width times height, so for a 480x800 screen the budget is 384000
			// and no side-length limit applies.
			opts.inSampleSize = computeSampleSize(opts, -1, width * height);
			opts.inJustDecodeBounds = false;
			try {
				bitmap = BitmapFactory.decodeFile(imageFileName, opts);
			} catch (OutOfMemoryError err) {
			}
		} else {
			try {
				bitmap = BitmapFactory.decodeFile(imageFileName);
			} catch (OutOfMemoryError err) {
			}
		}

		// On a failed decode, the cache entry for url is deleted and its path requested again.
		if (bitmap == null) {
			FileCache.delete(url, 0);
			FileCache.getCachedImagePath(url, 0);
		}
		return bitmap;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * One gallery page holding a single full-size ImageView with the screen-scaled picture for its
	 * position.
	 */
	private class WallpaperItemView extends LinearLayout {

		public WallpaperItemView(Context context, int position) {
			super(context);
			System.gc();

			this.setOrientation(LinearLayout.VERTICAL);
			this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT));

			ImageView imageView = new ImageView(context);
			Bitmap bitmap = null;
			try {
				// A null bitmap from a failed decode leaves the page empty instead of throwing.
				bitmap = loadScaledBitmap(position, 1);
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				System.gc();
			}
			this.addView(imageView, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
	}

	/**
	 * Calculates the sample size for decoding the given bitmap. Values up to
	 * 8 are rounded up to a power of 2, larger ones to a multiple of 8.
	 * 
	 * @param options
	 *            Options filled by decoding only the bounds of the image. Used
	 *            to determine original width and height.
	 * @param maxWidth
	 *            The minimum side length. If -1 is specified, it is not
	 *            considered.
	 * @param maxHeight
	 *            The maximum number of pixels. If -1 is specified, it is not
	 *            considered.
	 * @return An integer sample size generated from the input parameters.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int maxWidth, int maxHeight) {
		int sampleBase = calcSampleBase(options, maxWidth, maxHeight);
		// For example, a 1920x1080 image on a 384000 pixel budget gives a base of 3, rounded up to
		// 4; a base of 10 becomes (10 + 7) / 8 * 8 = 16.
		if (sampleBase <= 8) {
			int roundedSize = 1;
			// powers of 2
			while (roundedSize < sampleBase) {
				roundedSize = roundedSize << 1;
			}
			return roundedSize;
		} else {
			// multiples of 8
			return (sampleBase + 7) / 8 * 8;
		}
	}

	/**
	 * Picks a raw sample factor: lowerBound keeps the decoded pixel count within the budget, and
	 * upperBound keeps both sides at or above the side-length limit.
	 */
	private static int calcSampleBase(BitmapFactory.Options options,
			int maxWidth, int maxHeight) {
		double w = options.outWidth;
		double h = options.outHeight;
		// For example, 1920x1080 on a 384000 budget gives sqrt(5.4) ≈ 2.32, so lowerBound is 3.
		int lowerBound = (maxHeight == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxHeight));
		int upperBound = (maxWidth == -1) ? 128 : (int) Math.min(Math
				.floor(w / maxWidth), Math.floor(h / maxWidth));
		// When the two limits conflict, the pixel budget wins.
		if (upperBound < lowerBound) {
			return lowerBound;
		}
		// With neither limit set the factor is 1; with only the pixel budget it is lowerBound, and
		// otherwise it is upperBound.
		if ((maxHeight == -1) && (maxWidth == -1)) {
			return 1;
		} else {
			return (maxWidth == -1 ? lowerBound : upperBound);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}
}
