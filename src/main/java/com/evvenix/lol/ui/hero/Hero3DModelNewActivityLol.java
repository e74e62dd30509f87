/*
 * Downloads a skin's texture and a 7z-packed OBJ model, caches and unpacks them, then renders them
 * with jPCT on a GLSurfaceView that the user can rotate by dragging and zoom by pinching. onCreate
 * checks the cache and starts any missing download, always texture first and then model;
 * downLoadObject records which one is in flight, so the listener callbacks chain the next step.
 * Once both files exist, doCreate attaches the GL view, and MyRenderer builds the world once and
 * draws each frame. onTouch on the UI thread writes touchTurn, touchTurnUp, touchMode and radiu,
 * which onDrawFrame on the GL thread reads. The first drawn frame posts message 1 to mHandler,
 * which reveals the model. Load failures call removeFiles so the next visit downloads again.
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

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.toolbox.download.VideoDownloaderA;
import com.evvenix.lol.toolbox.image.FileSDCache;
import com.evvenix.lol.toolbox.mission.AsyncRunnable;
import com.evvenix.lol.toolbox.support.component.util.LogTool;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.support.component.util.LZMA;
import com.evvenix.ui.BaseActivity;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashSet;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * 英雄的3D模型界面
 * 
 */
public class Hero3DModelNewActivityLol extends BaseActivity  implements View.OnTouchListener, VideoDownloaderA.DownloadListener  {
    /**
     * NONE is set when a second finger lifts, and then neither rotation nor zoom applies until the
     * next ACTION_DOWN.
     */
    private static final int TOUCHMODE_NONE = -1;
    private static final int TOUCHMODE_DRAG = 0;
    private static final int TOUCHMODE_ZOOM = 1;
    /**
     * A pinch switches to zoom only when the two fingers start more than 10 pixels apart.
     */
    private static final float MT_THRESHOLD = 10f; // 最小手指间距

    private GLSurfaceView mGLView;
    private LinearLayout modelLayout;
    private MyRenderer renderer = null;
    private FrameBuffer fb = null;
    private World world = null;
    private RGBColor back = new RGBColor(224, 224, 224);
    /**
     * Rotation deltas written by onTouch; onDrawFrame applies each one once and then zeroes it.
     */
    private float touchTurn = 0;
    private float touchTurnUp = 0;
    private float xpos = -1; // 上一次触摸点
    private float ypos = -1;
    private Object3D cube = null;
    private int fps = 0;
    private String objUrl, texUrl;
    private String objName;
    private String objPath, texPath;
    private boolean gl2 = true; // Toggle this for OpenGL 1.x/2.0
    private Light sun = null;
    private Camera cam = null;
    private int touchMode = TOUCHMODE_DRAG; // 触摸模式：0表示旋转，1表示放大或缩小
    /**
     * Overwritten on each ACTION_POINTER_DOWN and after each accepted zoom step, so zoom works on
     * the change since the last step.
     */
    private float oldDist = 0.025f; // 初始的两个手指的距离
    /**
     * Used as the camera's z position in zoom mode; checkParams clamps it to RADIU_MIN..RADIU_MAX
     * before each zoomed frame.
     */
    private double radiu = 7.0; // 相机的半径长度
    private TextView loadingText;
    /**
     * Index 0 is used as the folder and index 1 as the full file path; objPathArr[1] is replaced
     * so the check looks for the unpacked OBJ, not the archive.
     */
    private String[] texPathArr, objPathArr; // textPathArr里面存放文件夹名，路径，名称
    private String skinid;
    /**
     * Holds "tex" or "obj"; it picks the progress and failure texts and what onDownloadSuccess
     * does next.
     */
    private String downLoadObject;
    /**
     * Makes the first rendered frame send message 1 exactly once.
     */
    private boolean firstInitWord = true;
    private static Hero3DModelNewActivityLol master = null;
    private static double RADIU_MAX = 200;
    private static double RADIU_MIN = -200;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        objUrl = bundle.getString("objUrl");
        texUrl = bundle.getString("texUrl");
        skinid = bundle.getString("skinid");
        // With "a/b/m.obj", lastIndexOf gives 3, so objName is "m.obj".
        int index = objUrl.lastIndexOf("/");
        objName = objUrl.substring(index + 1, objUrl.length());
        objPathArr = FileSDCache.computeFilePath(objUrl, FileSDCache.CACHE_KIND);
        objPathArr[1] = objPathArr[0] + objName;
        texPathArr = FileSDCache.computeFilePath(texUrl, FileSDCache.IMAGE_KIND);
        setContentView(R.layout.activity_hero_3d_model);
        hiddenAcitonBar();
        loadingText = (TextView) findViewById(R.id.loadingText);
        loadingText.setText("正在下载资源...");
        modelLayout = (LinearLayout) findViewById(R.id.modelLayout);
        modelLayout.setVisibility(View.INVISIBLE);
        // The model is checked only once the texture is cached, so a missing texture is always
        // fetched before the model.
        if (Utils.checkFileExit(texPathArr)) { //判断缓存文件夹下载资源是否存在
            texPath = texPathArr[1];
            downLoadObject = "obj";
            if (Utils.checkFileExit(objPathArr)) { //判断缓存文件夹下载资源是否存在
            	objPath = objPathArr[1];
            	doCreate();
            } else {
            	VideoDownloaderA downloader = new VideoDownloaderA(this, this);
            	// The model arrives as the archive skinid + "obj.7z" in the download folder and is
            	// unpacked in onDownloadSuccess.
            	downloader.download(skinid, objUrl, getDownloadPath(skinid + "obj.7z"), false);
			}
        } else {
            downLoadObject = "tex";
            VideoDownloaderA downloader = new VideoDownloaderA(this, this);
            downloader.download(skinid, texUrl, texPathArr[1], false);
        }
        // Logs an analytics event keyed by the Hero3DModelActivity class name, with the skin id as
        // its value.
        MobclickAgent.onEvent(this, Hero3DModelActivity.class.getSimpleName(), skinid);
    }

    /**
     * Needs texPath and objPath set; if either file is missing, both cached files are deleted and
     * the user is asked to download again. The GL view goes into modelLayout, which stays
     * invisible until the first frame.
     */
    private void doCreate(){
    	File file0 = new File(texPath);
        File file1 = new File(objPath);
        if (file0.exists() && file1.exists()){
        	loadingText.setText("正在渲染模型...");
        	mGLView = new GLSurfaceView(this);
        	// True requests an OpenGL ES 2.0 context; otherwise the first EGL config with a 16-bit
        	// depth buffer is chosen.
        	if (gl2) {
        		mGLView.setEGLContextClientVersion(2);
        	} else {
        		mGLView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
        			public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        				int[] configSpec = new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
        				EGLConfig[] result = new EGLConfig[1];
        				egl.eglChooseConfig(display, configSpec, result, 1, new int[1]);
        				return result[0];
        			}
        		});
        	}
        	// GLSurfaceView needs the context version or config chooser set before setRenderer, so
        	// this order must stay.
        	renderer = new MyRenderer();
        	mGLView.setRenderer(renderer);
        	mGLView.setOnTouchListener(this);
        	modelLayout.addView(mGLView);
        } else {
        	removeFiles();
        	ToastUtil.showToast("未找到模型文件，请重新下载");
        }
    }
    
	@Override
	public void onDownloadStart(String url, int fileSize) {
		
	}

	@Override
	public void onDownloadProcess(String id, float percent, long spend) {
		// A percent of 0.4567 shows as "45.67%"; the pattern keeps two decimals.
		DecimalFormat df = new DecimalFormat(); 
        df.applyPattern( "0.00"); 
        if (downLoadObject.equals("tex")) {
        	loadingText.setText("正在下载贴图文件"+df.format(percent*100)+"%");
		} else {
			loadingText.setText("正在下载模型文件"+df.format(percent*100)+"%");
		}
	}

	@Override
	public void onDownloadFail(String url, String info, int code) {
		// Only the status text changes; nothing retries the download.
		if (downLoadObject.equals("tex")) {
        	loadingText.setText("下载贴图文件失败，请稍后重试");
		} else {
			loadingText.setText("下载模型文件失败，请稍后重试");
		}
	}

	@Override
	public void onDownloadSuccess(String url) {
		// The texture is in place, so the model archive download starts next.
		if (downLoadObject.equals("tex")) {
			texPath = texPathArr[1];
            downLoadObject = "obj";
            VideoDownloaderA downloader = new VideoDownloaderA(this, this);
        	downloader.download(skinid, objUrl, getDownloadPath(skinid + "obj.7z"), false);
		} else {
			// If the unpacked OBJ already exists, extraction is skipped.
			if (Utils.checkFileExit(objPathArr)) { //判断缓存文件夹下载资源是否存在
        		objPath = objPathArr[1];
            	doCreate();
            } else {
            	// Extracts the archive into the cache folder; ret stays -1 until extract7z
            	// returns, and only 0 leads on to doCreate.
            	AsyncRunnable<Void, Void, Void> task = new AsyncRunnable<Void, Void, Void>(0) {
            		private int ret = -1;
            		@Override
                    protected void onPreExecute() {
                        loadingText.setText("解压中...");
                    }

            		@Override
                    protected Void doInBackground(Void... params) {
                    	ret = LZMA.extract7z(getDownloadPath(skinid + "obj.7z"), objPathArr[0]);
                    	// objPath is set whatever ret is; doCreate checks again that the file
                    	// exists.
                    	objPath = objPathArr[0] + objName;
                    	return null;
                    }

            		@Override
                    protected void onPostExecute(Void result) {
                    	if (ret == 0) {
							doCreate();
						} else {
							ToastUtil.showToast("解压失败");
						}
                    }
            	};
            	task.execute();
			}
		}
	}

	@Override
	public void onStopDownload(String url) {
		
	}
	
	/**
	 * Creates the download folder if it is missing and appends the name straight on, so
	 * DOWNLOAD_DIR must end with a separator; skin "12" gives DOWNLOAD_DIR + "12obj.7z".
	 */
	private String getDownloadPath(String fileName){
		File dir = new File(GlobalDefine.DOWNLOAD_DIR);
        if(!dir.exists()){
            dir.mkdirs();
        }
        String filePath = GlobalDefine.DOWNLOAD_DIR + fileName;
		return filePath;
	} 
	
    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
        // mGLView stays null until doCreate runs, so pausing or resuming during a download touches
        // no GL state.
        if (mGLView!=null) {
            mGLView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
        if (mGLView!=null) {
            mGLView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // TextureManager is a process-wide singleton, so the "tex" entry is dropped here; any
            // exception is ignored.
            TextureManager.getInstance().removeTexture("tex");
        } catch (Exception e) {
        }
    }

    class MyRenderer implements GLSurfaceView.Renderer {
        private long time = System.currentTimeMillis();

        public MyRenderer() {
        }

        public void onSurfaceChanged(GL10 gl, int w, int h) {
            // Each size change disposes the old frame buffer before making one for the new width
            // and height.
            if (fb != null) {
                fb.dispose();
            }
            if (gl2) {
                fb = new FrameBuffer(w, h);
            } else {
                fb = new FrameBuffer(gl, w, h);
            }
        }

        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            try {
                // Because world is a field, a recreated surface skips the rebuild and reuses the
                // loaded scene.
                if (world == null) {
                    world = new World();
                    world.setAmbientLight(250, 250, 250);
                    sun = new Light(world);
                    sun.setIntensity(250, 250, 250);
                    // A "tex" entry left by an earlier screen is removed first, since the name is
                    // reused for this model.
                    HashSet<String> values = TextureManager.getInstance().getNames();
                    if (values != null && values.contains("tex")) {
                        TextureManager.getInstance().removeTexture("tex");
                    }
                    if (objPath != null && !"".equals(objPath) && texPath != null && !"".equals(texPath)) {
                        Texture texture = null;
                        try {
                            texture = new Texture(Utils.getStreanFromPath(texPath));
                            TextureManager.getInstance().addTexture("tex", texture);
                            // No material stream is given, and scale is 1; mergeAll joins the
                            // parts so one rotate call turns the whole model.
                            Object3D[] model = Loader.loadOBJ(Utils.getStreanFromPath(objPath), null, 1.0f);

                            Log.e("3d model ", "texPath is " + texPath + " objPath is" + objPath);
                            cube = Object3D.mergeAll(model);
                            cube.setTexture("tex");
                            cube.build();
                            world.addObject(cube);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("渲染模型失败，请稍候重试");
                        }
                        if (cube != null) {
                            SimpleVector sv = cube.getTransformedCenter();
                            // Moves the centre to y = -80, z = -200 and leaves x unchanged: a
                            // centre of (5, 30, 10) is translated by (0, -110, -210) to (5, -80,
                            // -200).
                            cube.translate(0.0F, -80.0F - sv.y, -200.0F - sv.z);
                            LogTool.e("cube location ： ", "sv.x :" + sv.x + "  sv.y " + sv.y + "  sv.z " + sv.z);
                            cam = world.getCamera();
                            cam.setPosition(0.0F, 0.0F, 0.0F);
                            cam.rotateCameraX((float) Math.toRadians(200));
                            SimpleVector dir = new SimpleVector();
                            dir.set(cube.getTransformedCenter());
                            dir.y -= 100;
                            dir.z -= 100;
                            // The light sits 100 units off the model centre on both y and z.
                            sun.setPosition(dir);
                            MemoryHelper.compact();
                        }
                    }
                }
            } catch (OutOfMemoryError e) {
                removeFiles();
                ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
            }
        }

        public void onDrawFrame(GL10 gl) {

            try {
                // If cube is null after a failed load, these calls throw, and the Exception branch
                // below deletes the cached files.
                if (touchMode == TOUCHMODE_DRAG) {
                    if (touchTurn != 0) {

                        cube.rotateY(-touchTurn);
                        touchTurn = 0;
                    }
                    if (touchTurnUp != 0) {
                        cube.rotateX(touchTurnUp);
                        touchTurnUp = 0;
                    }
                } else if (touchMode == TOUCHMODE_ZOOM) {
                    // The camera moves along the line from the origin through the model centre to
                    // z = radiu: a centre of (0, -80, -200) with radiu 7 gives (0, 2.8, 7).
                    SimpleVector dir = cube.getTransformedCenter();
                    SimpleVector dest = new SimpleVector(0, 0, 0);
                    checkParams();
                    dest.x = ((float) radiu * dir.x / dir.z);
                    dest.y = ((float) radiu * dir.y / dir.z);
                    dest.z = (float) radiu;
                    cam.setPosition(dest);

                }
                fb.clear(back);
                world.renderScene(fb);
                world.draw(fb);
                fb.display();
                // Counts frames and logs the rate about once a second.
                if (System.currentTimeMillis() - time >= 1000) {
                    LogTool.e(fps + "fps");
                    fps = 0;
                    time = System.currentTimeMillis();
                }
                fps++;

                // The GL thread cannot change views, so it posts to mHandler, which shows the
                // model and hides the loading text.
                if (firstInitWord) {
                    mHandler.sendEmptyMessage(1);
                    firstInitWord = false;
                }

            } catch (Exception e) {
                removeFiles();
            } catch (OutOfMemoryError e) {
                removeFiles();
                ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float xd;
        float yd;
        float newDist;
        // Masking removes the pointer index bits, so the second finger's down and up events match
        // the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                xpos = event.getX();
                ypos = event.getY();
                touchMode = TOUCHMODE_DRAG;
                break;
            // 当屏幕上已经有触点（手指），再有一个手指压下屏幕
            case MotionEvent.ACTION_POINTER_DOWN:
                // Multi-touch events are only handled above API level 4.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                    oldDist = spacing(event);
                    if (oldDist > MT_THRESHOLD) {
                        touchMode = TOUCHMODE_ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                xd = event.getX() - xpos;
                yd = event.getY() - ypos;
                if (touchMode == TOUCHMODE_DRAG) {
                    // Each pixel is 0.005 radians: dragging 100 px right gives touchTurn -0.5, and
                    // onDrawFrame then calls rotateY(0.5).
                    touchTurn = -xd * 0.005f;
                    touchTurnUp = -yd * 0.005f;
                    xpos = event.getX();
                    ypos = event.getY();
                } else if (touchMode == TOUCHMODE_ZOOM) {
                    newDist = spacing(event);
                    // Past a limit, only the pinch direction that moves back in range is accepted;
                    // spreading the fingers lowers radiu and pinching raises it.
                    if (radiu < RADIU_MIN && newDist > oldDist) {
                        Log.e("radiu<RADIU_MIN", "radiu is " + radiu + " newDist is " + newDist + " oldDist is " + oldDist);
                    } else if (radiu > RADIU_MAX && newDist < oldDist) {
                        Log.e("radiu>RADIU_MAX", "radiu is " + radiu + " newDist is " + newDist + " oldDist is " + oldDist);
                    } else {
                        // Going from oldDist 100 to newDist 140 changes radiu from 7 to -13.
                        radiu = radiu - (newDist - oldDist) * 0.5;
                        oldDist = newDist;
                        Log.e("3d model", "radiu is " + radiu + " newDist is " + newDist + " oldDist is " + oldDist + " xd is" + xd
                                + "yd is " + yd);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                xpos = -1;
                ypos = -1;
                touchTurn = 0;
                touchTurnUp = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After a second finger lifts, the remaining finger neither drags nor zooms until
                // it is pressed again.
                touchMode = TOUCHMODE_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private float spacing(MotionEvent event) {
        // Distance between pointers 0 and 1; fingers at (0, 0) and (30, 40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // 平方根
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Clamps radiu into RADIU_MIN..RADIU_MAX; onDrawFrame calls it before placing the camera.
     */
    public void checkParams() {
        if (radiu < RADIU_MIN) {
            radiu = RADIU_MIN;
        } else if (radiu > RADIU_MAX) {
            radiu = RADIU_MAX;
        }
    }

    /**
     * Built without a Looper, it runs on the thread that creates the activity; what 0 deletes
     * files and warns about memory, and what 1 reveals the model.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    removeFiles();
                    ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
                    break;
                case 1:
                    modelLayout.setVisibility(View.VISIBLE);
                    loadingText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Deletes the cached texture and unpacked OBJ so the next visit downloads them again; the
     * downloaded 7z archive is left in place.
     */
    private void removeFiles(){
        File file0 = new File(texPath);
        if (file0.exists()) {
            file0.delete();
        }

        File file1 = new File(objPath);
        if (file1.exists()) {
            file1.delete();
        }
    }
    
}
