/*
 * Shows one image fetched from a URL passed in the launching intent, lets the user drag and
 * pinch-zoom it, and offers to save it. Loading is asynchronous: the callback stores the bitmap,
 * fits and centers it, and only then reveals the save button, so touch handling and saving do
 * nothing useful until it fires. onTouch rebuilds the matrix on every event from savedMatrix, the
 * snapshot taken when a gesture starts, and then runs limitScale, which clamps zoom and recenters.
 * The display metrics, the bitmap and the two matrices are the shared state all these steps read.
 */
package com.evvenix.lol.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.AppConfig;
import com.evvenix.base.ImageLoader;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;

public class ShowImageActivity extends BaseActivity implements View.OnTouchListener {

	private ImageView imageView;
	private Bitmap bitmap;
	/**
	 * Matrix applied to the ImageView; savedMatrix is its snapshot at gesture start, so each move
	 * replaces the transform rather than compounding it.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	private int touchMode = MODE_NONE;
	/**
	 * Scale at which the whole bitmap fits the screen, set by fitToScreen and used as the lower
	 * zoom bound.
	 */
	private float minScale;
	private static final float MAX_SCALE = 100f;
	private DisplayMetrics displayMetrics;
	private PointF lastPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger spacing when the second finger touched down; the zoom factor is the current spacing
	 * divided by this.
	 */
	private float oldDistance = 1f;
	private LoadingDialog progressHelper;
	private Button savePicButton;
	private String url;
	private String fileName;
	/**
	 * Static, so one loader is shared by every instance of this screen.
	 */
	public static ImageLoader imageLoader = new ImageLoader();

	ImageLoader.ImageCallback imageCallback = new ImageLoader.ImageCallback() {
		@Override
		public void onLoadComplete(ImageView view, Drawable drawable) {
			if (drawable != null) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
				bitmap = bitmapDrawable.getBitmap();
				imageView.setImageBitmap(bitmap);
				// Metrics must be filled before fitToScreen and recenterImage, which both read the
				// screen size.
				displayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						displayMetrics);
				fitToScreen();
				recenterImage();
				imageView.setImageMatrix(imageMatrix);
				// The save button stays hidden until a bitmap exists.
				savePicButton.setVisibility(View.VISIBLE);
			}
			// Dismissed even when the drawable is null, so the dialog never outlives the load.
			if (progressHelper != null) {
				progressHelper.dismiss();
			}
		}

		@Override
		public void onLoadFailed(ImageView view) {
			if (progressHelper != null) {
				progressHelper.dismiss();
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);
		url = getIntent().getExtras().getString("url");
		// file name is built from the parent path segment and the last path segment of the url
		fileName = url.substring(0, url.lastIndexOf("/") - 1);
		fileName = fileName.substring(fileName.lastIndexOf("/") + 1) + "_"
				+ url.substring(url.lastIndexOf("/") + 1);
		progressHelper = new LoadingDialog(this);
		progressHelper.show();
		imageView = (ImageView) findViewById(R.id.iv);
		savePicButton = (Button) findViewById(R.id.save_pic);
		imageLoader.display(imageView, url, imageCallback);
		imageView.setOnTouchListener(this);
		savePicButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bitmap != null) {
					String filePath = ActivityNavigator.saveBitmap(bitmap,
							AppConfig.SAVE_PATH, fileName);
					// saveBitmap signals failure with an empty path.
					if (!filePath.equals("")) {
						ToastUtil.showToast("图片已下载到:" + filePath);
						// Hidden after a successful save so the same image is not written again.
						savePicButton.setVisibility(View.GONE);
					} else {
						ToastUtil.showToast("保存图片出错，请重试");
					}
				}
			}

		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPageEnd(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageStart(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Until the image has loaded, any touch closes the screen.
		if (bitmap == null) {
			finish();
		} else {
			// ACTION_MASK strips the pointer index so secondary-finger events match the cases
			// below.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:
				savedMatrix.set(imageMatrix);
				lastPoint.set(event.getX(), event.getY());
				touchMode = MODE_DRAG;
				break;

			case MotionEvent.ACTION_POINTER_DOWN:
				oldDistance = getFingerSpacing(event);
				// Spacing of 10 pixels or less is ignored, which keeps the divisor in the zoom
				// ratio from being tiny.
				if (getFingerSpacing(event) > 10f) {
					savedMatrix.set(imageMatrix);
					setMidPoint(midPoint, event);
					touchMode = MODE_ZOOM;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (touchMode == MODE_DRAG) {
					// The offset is measured from the touch-down point, so it is applied to the
					// saved matrix, not the current one.
					imageMatrix.set(savedMatrix);
					float dX = event.getX() - lastPoint.x;
					float dY = event.getY() - lastPoint.y;
					imageMatrix.postTranslate(dX, dY);
				} else if (touchMode == MODE_ZOOM) {
					float newDistance = getFingerSpacing(event);
					if (newDistance > 10f) {
						imageMatrix.set(savedMatrix);
						// For example, fingers 100 px apart at pointer-down and 150 px apart now
						// give a scale of 1.5 around the midpoint.
						float scale = newDistance / oldDistance;
						imageMatrix.postScale(scale, scale, midPoint.x,
								midPoint.y);
					}
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				touchMode = MODE_NONE;
				break;

			}
			// Runs after every event, drags included, so the image is re-clamped to the screen on
			// each move.
			limitScale();
			imageView.setImageMatrix(imageMatrix);
		}
		return true;
	}

	private void limitScale() {
		float[] values = new float[9];
		imageMatrix.getValues(values);

		if (touchMode == MODE_ZOOM) {
			if (values[Matrix.MSCALE_X] < minScale) {
				// setScale also resets translation; recenterImage below puts the image back in
				// place.
				imageMatrix.setScale(minScale, minScale);
			}

			if (values[Matrix.MSCALE_X] > MAX_SCALE) {
				// Beyond the maximum, the gesture-start matrix is restored, undoing this step's
				// zoom.
				imageMatrix.set(savedMatrix);
			}
		}

		recenterImage();
	}

	private void fitToScreen() {
		float imgWidth = bitmap.getWidth();
		float imgHeight = bitmap.getHeight();

		float scaleX = (float) displayMetrics.widthPixels / imgWidth;
		float scaleY = (float) displayMetrics.heightPixels / imgHeight;
		// With a 1080x1920 screen and a 540x1200 bitmap, scaleX is 2.0 and scaleY 1.6, so minScale
		// is 1.6 and the height fits exactly.
		minScale = Math.min(scaleX, scaleY);

		// When the fit factor is 5 or more the bitmap keeps its native size, though minScale still
		// holds the fit factor.
		if (minScale < 5.0) {
			imageMatrix.postScale(minScale, minScale);
		}
	}

	private void recenterImage() {
		if (bitmap != null) {
			centerImage(true, true);
		}
	}

	// centers the image when smaller than the screen, otherwise pulls its edges back to the screen bounds
	protected void centerImage(boolean horizontal, boolean vertical) {
		Matrix m = new Matrix();
		m.set(imageMatrix);
		// Maps the bitmap bounds through the current matrix to find where the image sits on
		// screen.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		float height = rect.height();

		float width = rect.width();

		float deltaX = 0, deltaY = 0;

		if (vertical) {
			int screenHeight = displayMetrics.heightPixels;

			if (height < screenHeight) {
				// Smaller than the screen: center it. A 1200 px tall image with its top at 100 on
				// a 1920 px screen moves by 360 - 100 = 260.
				deltaY = (screenHeight - height) / 2 - rect.top;
			} else if (rect.top > 0) {
				// Larger than the screen: pull the top edge up if a gap shows above, otherwise
				// shift the bottom edge down to the view's bottom.
				deltaY = -rect.top;
			} else if (rect.bottom < screenHeight) {
				deltaY = imageView.getHeight() - rect.bottom;
			}
		}

		if (horizontal) {
			int screenWidth = displayMetrics.widthPixels;
			if (width < screenWidth) {
				deltaX = (screenWidth - width) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < screenWidth) {
				deltaX = screenWidth - rect.right;
			}
		}

		imageMatrix.postTranslate(deltaX, deltaY);
	}

	private float getFingerSpacing(MotionEvent event) {
		// Reads pointers 0 and 1; it is called only on pointer-down and in zoom mode, when two
		// fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void setMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
