/*
 * Shows a skin's 3D model with min3d after making sure its texture and model files are cached
 * locally. The texture is fetched first, then the model as a 7z archive that is extracted into the
 * cache folder; downLoadObject ("tex" or "obj") tells onDownloadSuccess which step has just
 * finished. Once both paths are known, doCreate builds the GL view, initScene parses and adds the
 * model, and updateScene runs the camera on a circle whose radius and angle are set by touch. A
 * one-finger drag spins the model and tilts the camera, and a two-finger pinch moves the camera
 * closer or farther. If parsing fails or memory runs out, the cached files are deleted.
 */
package com.evvenix.lol.ui.hero;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Parseing;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.toolbox.download.VideoDownloaderA;
import com.evvenix.lol.toolbox.image.FileSDCache;
import com.evvenix.lol.toolbox.mission.AsyncRunnable;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.support.component.util.LZMA;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;

import min3d.core.Object3dContainer;
import min3d.core.RendererActivity;
import min3d.parser.LolObjParser;
import min3d.parser.Parser;
import min3d.vos.Light;
import min3d.vos.Number3d;

import org.jtb.modelview.d3.Vertex;
import org.jtb.modelview.touch.VersionedMotionEvent;

public class Hero3DModelActivity extends RendererActivity implements View.OnTouchListener,
		VideoDownloaderA.DownloadListener {

	private LolObjParser parser;

	private Object3dContainer objModel;

	/**
	 * objUrl and texUrl come from the intent extras, and skinid names the archive and the
	 * analytics event.
	 */
	private String objUrl, texUrl, skinid;

	private String texPath, objPath, objName;

	private String[] texPathArr, objPathArr;

	private String downLoadObject;

	private TextView loadingText;

	private GLSurfaceView surfaceView = null;

	private Vertex lastRotate = new Vertex();
	private final static float MT_THRESHOLD = 10.0f;
	private final static int TOUCHMODE_NONE = -1;
	private final static int TOUCHMODE_DRAG = 0;
	private final static int TOUCHMODE_ZOOM = 1;
	private int touchMode = TOUCHMODE_DRAG;
	/**
	 * Starts as the model's uniform scale, then is reused to hold the last distance between two
	 * fingers during a pinch.
	 */
	private float oldDist = 0.025f;

	private double cameraAngle = 0.2;

	/**
	 * Camera distance from the origin, held within 2 to 18 by updateScene.
	 */
	private double radiu = 7.0;

	static final int LOADING_DIALOG = 0;
	static final int LOAD_ERROR_DIALOG = 1;
	Parseing nowParseing;

	TextView tvInfoDate, tvInfoPath;

	Bundle instanceState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		objUrl = extras.getString("objUrl");
		texUrl = extras.getString("texUrl");
		skinid = extras.getString("skinid");
		int index = objUrl.lastIndexOf("/");
		// objName is the text after the last '/', e.g. ".../a/hero.obj" gives "hero.obj".
		objName = objUrl.substring(index + 1, objUrl.length());

		objPathArr = FileSDCache.computeFilePath(objUrl, FileSDCache.CACHE_KIND);
		// Index 0 is the cache folder the archive is extracted into, so the model is looked for at
		// that folder plus objName.
		objPathArr[1] = objPathArr[0] + objName;

		texPathArr = FileSDCache.computeFilePath(texUrl, FileSDCache.IMAGE_KIND);
		instanceState = savedInstanceState;
		setContentView(R.layout.activity_hero_3d_model);
		loadingText = (TextView) findViewById(R.id.loadingText);
		loadingText.setText("\u6b63\u5728\u4e0b\u8f7d\u8d44\u6e90...");
		// When the texture is cached the model is checked next; otherwise the texture is
		// downloaded first and the model follows from onDownloadSuccess.
		if (Utils.checkFileExit(texPathArr)) {
			texPath = texPathArr[1];
			downLoadObject = "obj";
			if (Utils.checkFileExit(objPathArr)) {
				objPath = objPathArr[1];
				doCreate(instanceState);
			} else {
				VideoDownloaderA download = new VideoDownloaderA(this, this);
				// The model arrives as DOWNLOAD_DIR plus skinid plus "obj.7z", e.g. skinid "12"
				// gives ".../12obj.7z".
				download.download(skinid, objUrl, getDownloadPath(skinid + "obj.7z"), false);
			}
		} else {
			downLoadObject = "tex";
			VideoDownloaderA download = new VideoDownloaderA(this, this);
			download.download(skinid, texUrl, texPathArr[1], false);
		}
		MobclickAgent.onEvent(this, Hero3DModelActivity.class.getSimpleName(), skinid);
	}

	@Override
	protected void onCreateSetContentView() {

	}

	/**
	 * Called when initScene catches OutOfMemoryError; it deletes both cached files, so the next
	 * visit downloads them again, and then shows a message.
	 */
	Handler mCrashHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			File file = new File(texPath);
			if (file.exists()) {
				file.delete();
			}
			file = new File(objPath);
			if (file.exists()) {
				file.delete();
			}
			ToastUtil.showToast("\u624b\u673a\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u5173\u95ed\u4e00\u4e9b\u5e94\u7528\u540e\uff0c\u91cd\u65b0\u67e5\u770b\u8be5\u6a21\u578b\u3002");
		}
	};

	public void doCreate(Bundle savedInstanceState) {
		Log.i("doing", "onCreate");
		loadingText.setText("\u6b63\u5728\u6e32\u67d3\u6a21\u578b0%");
		nowParseing = new Parseing() {
			@Override
			public void onParseing(final int pro) {
				// post moves the progress text update onto the UI thread, whichever thread parse
				// reports from.
				loadingText.post(new Runnable() {
					@Override
					public void run() {
						loadingText.setText("\u6b63\u5728\u6e32\u67d3\u6a21\u578b" + pro + "%");
					}
				});
			}
		};
		// initAll creates _glSurfaceView, so it must run before the listener is attached and the
		// view is added to the layout.
		super.initAll();
		LinearLayout modelLayout = (LinearLayout) findViewById(R.id.modelLayout);
		_glSurfaceView.setOnTouchListener(this);
		modelLayout.addView(_glSurfaceView);
	};

	@Override
	public void initScene() {
		try {
			randerModel();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			mCrashHandler.sendEmptyMessage(0);
		}
	}
	@Override
	public void onInitScene() {
		loadingText.setVisibility(View.GONE);
	}
	private void randerModel() {
		// Fully transparent background.
		scene.backgroundColor().setAll(0x00000000L);

		// 设置光源
		scene.lights().add(new Light());

		try {

			parser = (LolObjParser) Parser.createLolParser(getResources(), objPath, texPath, false);
			parser.parse(nowParseing);
			objModel = (Object3dContainer) parser.getParsedObject();

			// The scale comes from oldDist before any pinch changes it, i.e. 0.025.
			objModel.scale().x = objModel.scale().y = objModel.scale().z = oldDist;

			double modeHight = parser.getmaxVertex().y - parser.getminVertex().y;
			objModel.position().x = 0;
			// Lowers the model by half its scaled height so it is centred vertically, e.g. height
			// 200 gives 200*0.025*0.5 = 2.5, so y = -2.5.
			objModel.position().y = (float) (-(modeHight * oldDist * 0.5));
			objModel.position().z = 0;

			scene.addChild(objModel);
			scene.camera().target.x = scene.camera().target.y = scene.camera().target.z = 0;
		} catch (Exception e) {
			// 解析失败时删除已下载的文件
			File file = new File(texPath);
			if (file.exists()) {
				file.delete();
			}
			file = new File(objPath);
			if (file.exists()) {
				file.delete();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Puts the camera on a circle of radius radiu in the y-z plane, e.g. angle 0.2 with radius 7
	 * gives y≈1.39 and z≈6.86.
	 */
	public Number3d getAngelZ(double angle) {
		Number3d num = new Number3d(0, 0, 0);
		num.x = 0;
		num.y = (float) (radiu * Math.sin(angle));
		num.z = (float) (radiu * Math.cos(angle));
		return num;
	}

	public void updateLoading() {
		loadingText.setVisibility(View.GONE);
	}

	@Override
	public void updateScene() {
		// Clamped each frame so zoom stays within 2 to 18 and the tilt stays within ±0.45π, so the
		// camera stops short of straight above or below.
		if (radiu < 2) {
			radiu = 2;
		} else if (radiu > 18) {
			radiu = 18;
		}
		if (cameraAngle > Math.PI * 0.45) {
			cameraAngle = Math.PI * 0.45;
		} else if (cameraAngle < -Math.PI * 0.45) {
			cameraAngle = -Math.PI * 0.45;
		}
		scene.camera().position = getAngelZ(cameraAngle);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			VersionedMotionEvent e = VersionedMotionEvent.newInstance(event);

			switch (e.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_DOWN:

					lastRotate.vertex[0] = e.getX();
					lastRotate.vertex[1] = e.getY();
					// No break follows, so this falls through to ACTION_OUTSIDE's break.
					touchMode = TOUCHMODE_DRAG;

				case MotionEvent.ACTION_OUTSIDE:

					break;

				case MotionEvent.ACTION_MOVE:
					if (touchMode == TOUCHMODE_DRAG) {
						Number3d num = objModel.rotation();

						// Horizontal drag spins the model about y by 0.8 per pixel, and vertical
						// drag tilts the camera by 0.02 rad per pixel.
						num.y += (e.getX() - lastRotate.vertex[0]) * 0.8;

						cameraAngle += ((e.getY() - lastRotate.vertex[1]) * 0.02);

						lastRotate.vertex[0] = e.getX();
						lastRotate.vertex[1] = e.getY();
					} else if (touchMode == TOUCHMODE_ZOOM) {
						float newDist = spacing(e);
						// Stops a pinch from pushing the radius further past either limit.
						if ((radiu < 2 && newDist > oldDist) || (radiu > 18 && newDist < oldDist)) {
							break;
						}
						// Spreading the fingers shrinks the radius, e.g. a 100 px wider spread
						// moves the camera 2 units closer.
						radiu -= (newDist - oldDist) * 0.02;
						oldDist = newDist;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
					touchMode = TOUCHMODE_NONE;

					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// Pinch zoom starts only when the two fingers are more than MT_THRESHOLD (10
					// px) apart.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
						oldDist = spacing(e);
						if (oldDist > MT_THRESHOLD) {
							touchMode = TOUCHMODE_ZOOM;
						}
					}
					break;
			}

			// Touches are always consumed, and exceptions, such as a drag before objModel exists,
			// are swallowed.
			return true;

		} catch (Exception ex) {
			return true;
		}

	}

	private float spacing(VersionedMotionEvent event) {
		// Straight-line distance between the first two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public void finish() {
		super.finish();
		// The try guards against parser still being null if the activity closes before parsing
		// started.
		try {
			parser.keepGoing = false;
			parser.cleanup();
		} catch (Exception e) {
		}
	}

	@Override
	public void onDownloadStart(String url, int downloadSize) {

	}

	@Override
	public void onDownloadProcess(String url, float percent, long downloadSize) {
		DecimalFormat time = new DecimalFormat();
		time.applyPattern("0.00");
		// percent is a fraction shown with two decimals, e.g. 0.4567 becomes "45.67".
		if (downLoadObject.equals("tex")) {
			loadingText.setText("\u6b63\u5728\u4e0b\u8f7d\u8d34\u56fe\u6587\u4ef6" + time.format(percent * 100) + "%");
		} else {
			loadingText.setText("\u6b63\u5728\u4e0b\u8f7d\u6a21\u578b\u6587\u4ef6" + time.format(percent * 100) + "%");
		}

	}

	@Override
	public void onDownloadFail(String url, String errorMsg, int type) {

	}

	@Override
	public void onDownloadSuccess(final String url) {
		if (downLoadObject.equals("tex")) {
			// The texture is done, so the model download starts next.
			texPath = texPathArr[1];
			downLoadObject = "obj";
			VideoDownloaderA download = new VideoDownloaderA(this, this);
			download.download(skinid, objUrl, getDownloadPath(skinid + "obj.7z"), false);
		} else {
			// Uses an already extracted model if one is present, and otherwise extracts the
			// archive off the UI thread.
			if (Utils.checkFileExit(objPathArr)) {
				objPath = objPathArr[1];
				doCreate(instanceState);
			} else {
				AsyncRunnable<Void, Void, Void> uzipTask = new AsyncRunnable<Void, Void, Void>(0) {
					private int ret = -1;

					@Override
					protected void onPreExecute() {
						loadingText.setText("\u89e3\u538b\u4e2d...");
					}

					@Override
					protected Void doInBackground(Void... arg0) {
						ret = LZMA.extract7z(getDownloadPath(skinid + "obj.7z"), objPathArr[0]);
						objPath = objPathArr[0] + objName;
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// extract7z returning 0 is treated as success; any other value only shows
						// a message.
						if (ret == 0) {
							doCreate(instanceState);
						} else {
							ToastUtil.showToast("\u89e3\u538b\u5931\u8d25");
						}
					}
				};
				uzipTask.execute();
			}
		}
	}

	@Override
	public void onStopDownload(String url) {

	}

	private String getDownloadPath(String filename) {
		return GlobalDefine.DOWNLOAD_DIR + filename;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause and resume lifecycle to the analytics agent.
		UMengAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengAgent.onResume(this);
	}
}
