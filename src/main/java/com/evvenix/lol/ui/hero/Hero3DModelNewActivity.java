/*
 * Shows a rotatable, pinch-zoomable 3D model of a hero skin with the jPCT engine, downloading its
 * texture and model archive first when they are not already on disk. onCreate checks the local
 * files and starts at most one download. Each onDownloadComplete callback either starts the model
 * download, unpacks the 7z archive on a background task, or calls showModel. showModel attaches a
 * GLSurfaceView whose ModelRenderer builds the scene once, on the render thread. After that,
 * onTouch on the UI thread and onDrawFrame on the render thread share the rotation deltas,
 * touchMode and radius fields, and the first drawn frame posts to the handler to swap the loading
 * text for the model view.
 */
package com.evvenix.lol.ui.hero;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.config.PathConfig;
import com.evvenix.download.FileDownloader;
import com.evvenix.task.AsyncTaskBase;
import com.evvenix.lol.MediaFileDownloader;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.FileUtil;
import com.evvenix.lol.support.component.util.LogUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.support.component.util.LZMA;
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
 ******************************************************************************************************
 * 3D模型显示界面<br>
 * ******************************************************************************************************
 */
@SuppressWarnings("deprecation")
public class Hero3DModelNewActivity extends BaseActivity implements View.OnTouchListener, FileDownloader.DownloadListener2 {

    private static Hero3DModelNewActivity instance = null;

    // 3D 模型相关
    private GLSurfaceView glView;
    private ModelRenderer renderer = null;
    private FrameBuffer frameBuffer = null;
    private World world = null;
    private Camera camera = null;
    private RGBColor backgroundColor = new RGBColor(224, 224, 224);
    private TextView loadingText;
    /**
     * Rotation requested by the last drag, in radians; onDrawFrame applies it and resets it to
     * zero, so each drag step turns the model once.
     */
    private float rotateDeltaY = 0, rotateDeltaX = 0;
    /**
     * Pointer position of the previous touch event; -1 means no finger is down.
     */
    private float lastTouchX = -1, lastTouchY = -1;
    private Object3D model = null;
    private int frameCount = 0;
    private boolean useGles2 = true;
    private Light light = null;
    private LinearLayout modelLayout;

    private String objUrl, texUrl;
    private String objPath, texPath;
    /**
     * Index 0 is the local directory and index 1 is the full file path; onCreate overwrites
     * objPaths[1] with directory plus objFileName.
     */
    private String[] objPaths;
    private String[] texPaths;
    private String skinId;
    private String objFileName;
    private String fileType;

    private static final float PINCH_THRESHOLD = 10f;

    /**
     * Zoom limits for radius, enforced by clampRadius and by the early breaks in the pinch branch
     * of onTouch.
     */
    private static double minRadius = -200;
    private static double maxRadius = 200;
    private static final int NO_TOUCH = -1;
    // 触摸模式：0 旋转，1 缩放，-1 无
    private int touchMode = 0;
    private float pinchDistance = 0.025f;// 两个触摸点之间的距离
    /**
     * Camera distance along z used while zooming; onDrawFrame clamps it and places the camera from
     * it.
     */
    private double radius = 7;
    private static final int MSG_OUT_OF_MEMORY = 0;
    private static final int MSG_SHOW_MODEL = 1;
    /**
     * Cleared after the first rendered frame, so MSG_SHOW_MODEL is sent only once.
     */
    private boolean firstFrame = true;

    /**
     * Created during activity construction, so it runs on the main thread; the render thread posts
     * here because views may only be changed from the main thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_OUT_OF_MEMORY:
                    deleteModelFiles();
                    ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
                    break;
                case MSG_SHOW_MODEL:
                    modelLayout.setVisibility(View.VISIBLE);
                    loadingText.setVisibility(View.GONE);
                    break;
            }
        }

    };

    /**
     * Reads objUrl, texUrl and skinid from the intent extras, which must be present, then fetches
     * the texture first and the model second. fileType records which of the two a running download
     * is for.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        objUrl = extras.getString("objUrl");
        texUrl = extras.getString("texUrl");
        skinId = extras.getString("skinid");

        // The file name is everything after the last slash, so a URL ending in /m.obj gives
        // objFileName m.obj.
        int index = objUrl.lastIndexOf("/");
        objFileName = objUrl.substring(index + 1, objUrl.length());

        objPaths = MediaFileDownloader.getLocalPaths(objUrl, 3);
        objPaths[1] = objPaths[0] + objFileName;

        texPaths = MediaFileDownloader.getLocalPaths(texUrl, 0);

        setContentView(R.layout.activity_hero_3d_model);

        loadingText = (TextView) findViewById(R.id.loadingText);
        loadingText.setText("正在下载资源...");
        modelLayout = (LinearLayout) findViewById(R.id.modelLayout);
        modelLayout.setVisibility(View.INVISIBLE);
        // Texture already local: go straight to the model, which is shown directly or fetched as
        // the archive skinId + "obj.7z" in PathConfig.downloadDir.
        if (FileUtil.filesExist(texPaths)) {
            texPath = texPaths[1];
            fileType = "obj";
            if (FileUtil.filesExist(objPaths)) {
                objPath = objPaths[1];
                showModel();
            } else {
                FileDownloader dTaskEx = new FileDownloader(this, this);
                dTaskEx.download(skinId, objUrl, buildDownloadUrl(skinId + "obj.7z"), false);
            }
        } else {
            fileType = "tex";
            FileDownloader dTaskEx = new FileDownloader(this, this);
            // Texture is missing: download it to texPaths[1]; onDownloadComplete then chains the
            // model download.
            dTaskEx.download(skinId, texUrl, texPaths[1], false);
        }
        MobclickAgent.onEvent(this, Hero3DModelActivity.class.getSimpleName(), skinId);
    }

    @SuppressLint({
            "InlinedApi", "NewApi"
    })
    private void showModel() {
        File ft = new File(texPath);
        File fm = new File(objPath);
        // Both files must exist before the GL view is created; if either is missing, both are
        // deleted so the next visit downloads them again.
        if (ft.exists() && fm.exists()) {
            loadingText.setText("正在渲染模型...");

            glView = new GLSurfaceView(this);

            // With useGles2 true, as initialized, an OpenGL ES 2 context is requested; otherwise
            // an ES 1 config with a 16-bit depth buffer is chosen.
            if (useGles2) {
                glView.setEGLContextClientVersion(2);
            } else {
                glView.setEGLConfigChooser(new GLSurfaceView.EGLConfigChooser() {
                    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
                        // 请求 16 位深度缓冲
                        int[] attributes = new int[] { EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
                        EGLConfig[] configs = new EGLConfig[1];
                        int[] result = new int[1];
                        egl.eglChooseConfig(display, attributes, configs, 1, result);
                        return configs[0];
                    }
                });
            }

            // Adding the view starts the render thread, which calls onSurfaceCreated and then
            // onSurfaceChanged before the first onDrawFrame.
            renderer = new ModelRenderer();
            glView.setRenderer(renderer);
            glView.setOnTouchListener(this);
            modelLayout.addView(glView);
        } else {
            deleteModelFiles();
            ToastUtil.showToast("未找到模型文件，请重新下载");
        }

    }

    @Override
    public void onDownloadStart(String url, int totalLength) {
    }

    @Override
    public void onDownloadProgress(String url, float percent, long transterredSize) {

        // percent is a fraction; 0.4567 is shown as 45.67 percent.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.00");
        if (fileType.equals("tex"))
            loadingText.setText("正在下载贴图文件" + decimalFormat.format(percent * 100) + "%");
        else
            loadingText.setText("正在下载模型文件" + decimalFormat.format(percent * 100) + "%");

    }

    @Override
    public void onDownloadFailed(String url, String errorMessage, int statusCode) {
        if (fileType.equals("tex"))
            loadingText.setText("下载贴图文件失败，请稍后重试");
        else
            loadingText.setText("下载模型文件失败，请稍后重试");
    }

    @Override
    public void onDownloadComplete(String url) {

        // A finished texture download leads straight to the archive download for the model.
        if (fileType.equals("tex")) {
            texPath = texPaths[1];
            fileType = "obj";
            FileDownloader dTaskEx = new FileDownloader(this, this);
            dTaskEx.download(skinId, objUrl, buildDownloadUrl(skinId + "obj.7z"), false);
        } else {
            // For a finished model download, unpack only if the extracted file is not already
            // present.
            if (FileUtil.filesExist(objPaths)) {
                objPath = objPaths[1];
                showModel();
            } else {
                // 解压文件
                new AsyncTaskBase<Void, Void, Void>(0) {

                    private int result = -1;

                    // Runs on the background thread: unpacks the downloaded archive into
                    // objPaths[0]; LZMA.decompress returns 0 on success, which onDecompressed
                    // checks.
                    protected Void decompressModel(Void... params) {
                        result = LZMA.decompress(buildDownloadUrl(skinId + "obj.7z"), objPaths[0]);
                        objPath = objPaths[0] + objFileName;
                        return null;
                    }

                    @Override
                    protected Void doInBackground(Void... params) {
                        return decompressModel(params);
                    }

                    @Override
                    protected void onPreExecute() {

                        loadingText.setText("解压中...");
                    }

                    @Override
                    protected void onPostExecute(Void params) {
                        onDecompressed(params);
                    }

                    protected void onDecompressed(Void params) {
                        // Back on the main thread: on success both paths are set, so showModel can
                        // find the files.
                        if (result == 0) {
                            showModel();
                        } else {
                            ToastUtil.showToast("解压失败");
                        }
                    }
                }.execute();
            }
        }
    }

    @Override
    public void onDownloadCancelled(String url) {

    }

    private String buildDownloadUrl(String filename) {
        return PathConfig.downloadDir + filename;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        if (glView != null) {
            glView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        if (glView != null) {
            glView.onResume();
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
            // TextureManager is a process-wide singleton, so the texture name is released here, or
            // a later screen would still find it registered; any exception is ignored.
            TextureManager.getInstance().removeTexture("tex");
        } catch (Exception e) {
        }

    }

    @SuppressLint({
            "NewApi", "Override"
    })
    @Override
    public boolean onTouch(View v, MotionEvent me) {

        // The mask strips the pointer index, so secondary-finger down and up events reach the
        // POINTER cases.
        switch (me.getAction() & MotionEvent.ACTION_MASK) {
            // 按下事件
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = me.getX();
                lastTouchY = me.getY();
                // Every new first touch returns to rotation mode, which also ends the NO_TOUCH
                // state set when a second finger lifts.
                touchMode = 0;
                break;
            }
            // 放开点事件
            case MotionEvent.ACTION_UP:

                // Resetting to -1 and zeroing the deltas means a finger lift never adds an extra
                // rotation.
                lastTouchX = -1;
                lastTouchY = -1;
                rotateDeltaY = rotateDeltaX = 0;

                break;
            // 滑动
            case MotionEvent.ACTION_MOVE: {

                // These deltas are measured from the last processed touch, not from the initial
                // press.
                float xd = me.getX() - lastTouchX;
                float yd = me.getY() - lastTouchY;
                // 单指旋转
                if (touchMode == 0) {
                    // Example: a 100 px drag to the right gives rotateDeltaY = -0.5, and
                    // onDrawFrame turns the model by +0.5 rad about Y.
                    float scale = 0.005f;
                    rotateDeltaY = -xd * scale;
                    rotateDeltaX = -yd * scale;

                    lastTouchX = me.getX();
                    lastTouchY = me.getY();
                } else if (touchMode == 1) {
                    // Spreading the fingers lowers radius: going from 100 to 140 px apart
                    // subtracts 20, so radius 7 becomes -13.
                    float scale = 0.5f;
                    float newDist = touchSpacing(me);

                    // 向里拉大
                    if (radius < minRadius && newDist > pinchDistance) {
                        Log.e("radiu<RADIU_MIN", "radiu is " + radius + " newDist is " + newDist
                                + " oldDist is " + pinchDistance);
                        break;
                    }

                    // 向外拉小
                    if (radius > maxRadius && newDist < pinchDistance) {
                        Log.e("radiu>RADIU_MAX", "radiu is " + radius + " newDist is " + newDist
                                + " oldDist is " + pinchDistance);
                        break;
                    }
                    // pinchDistance is updated only when radius changes, so a blocked pinch keeps
                    // its reference distance.
                    radius -= (newDist - pinchDistance) * scale;
                    pinchDistance = newDist;
                    Log.e("3d model", "radiu is " + radius + " newDist is " + newDist + " oldDist is " + pinchDistance
                            + " xd is" + xd + "yd is " + yd);

                }
                break;
            }
            // 两手按下
            case MotionEvent.ACTION_POINTER_DOWN:

                // Multi-touch coordinates need API 5; on older devices a second finger is ignored.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {

                    pinchDistance = touchSpacing(me);

                    // Two fingers closer than 10 px do not switch to zoom, and the mode from
                    // ACTION_DOWN stays in effect.
                    if (pinchDistance > PINCH_THRESHOLD) {
                        touchMode = 1;
                    }
                }

                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Once one finger of a pinch lifts, neither branch of ACTION_MOVE runs until the
                // next ACTION_DOWN.
                touchMode = NO_TOUCH;
                break;
        }
        return true;
    }

    @TargetApi(5)
    private float touchSpacing(MotionEvent event) {
        // Distance between pointers 0 and 1, so it needs two pointers; for example (0,0) and
        // (30,40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /**
     * Keeps radius within [-200, 200] before onDrawFrame uses it to place the camera.
     */
    public void clampRadius() {
        if (radius < minRadius) {
            radius = minRadius;
        } else if (radius > maxRadius) {
            radius = maxRadius;
        }
    }

    class ModelRenderer implements GLSurfaceView.Renderer {
        private long lastFpsTime = System.currentTimeMillis();

        public ModelRenderer() {
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int w, int h) {
            // Each size change replaces the frame buffer so rendering matches the new surface; the
            // old one is released first.
            if (frameBuffer != null) {
                frameBuffer.dispose();
            }
            if (useGles2) {
                frameBuffer = new FrameBuffer(w, h);
            } else {
                frameBuffer = new FrameBuffer(gl, w, h);
            }

        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            try {
                // World is built only once, so a surface re-created after onPause/onResume reuses
                // the loaded model instead of loading it again.
                if (world == null) {

                    world = new World();
                    world.setAmbientLight(250, 250, 250);
                    light = new Light(world);
                    light.setIntensity(250, 250, 250);

                    // Any texture named "tex" from an earlier screen is removed first, so the name
                    // refers to this skin's texture.
                    HashSet<String> myTextureNames = TextureManager.getInstance().getNames();
                    if (myTextureNames != null && myTextureNames.contains("tex"))
                        TextureManager.getInstance().removeTexture("tex");

                    if (null != texPath && !"".equals(texPath) && null != texPath && !"".equals(texPath)) {
                        try {
                            TextureManager.getInstance().addTexture("tex", new Texture(FileUtil.openInputStream(texPath)));
                            // The OBJ is loaded without a material file at scale 1; its parts are
                            // merged into one object so that a single texture and rotation apply
                            // to the whole model.
                            Object3D[] models = Loader.loadOBJ(FileUtil.openInputStream(objPath), null, 1);

                            Log.e("3d model ", "texPath is " + texPath + " objPath is" + objPath);
                            model = Object3D.mergeAll(models);

                            model.setTexture("tex");
                            model.build();
                            world.addObject(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast("渲染模型失败，请稍候重试");
                        }

                        if (model != null) {

                            SimpleVector sv = model.getTransformedCenter();

                            // Moves the model's center to y = -80 and z = -200 while keeping its
                            // x, in front of the camera, which sits at the origin.
                            model.translate(0, -80 - sv.y, -200 - sv.z);
                            LogUtil.info("cube location ： ", "sv.x :" + sv.x + "  sv.y " + sv.y + "  sv.z " + sv.z);
                            camera = world.getCamera();
                            camera.setPosition(0, 0, 0);
                            camera.rotateCameraX((float) Math.toRadians(200));

                            // light
                            sv = new SimpleVector();
                            // The light is placed 100 units below the model's center and 100 units
                            // further along -z.
                            sv.set(model.getTransformedCenter());
                            sv.y -= 100;
                            sv.z -= 100;
                            light.setPosition(sv);

                            MemoryHelper.compact();
                        }
                    }

                }

            } catch (OutOfMemoryError e) {

                deleteModelFiles();
                ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
            }

        }

        @Override
        public void onDrawFrame(GL10 gl) {

            try {
                // Rotation is applied on the render thread and each delta is cleared, so one drag
                // step is consumed by exactly one frame.
                if (touchMode == 0) {
                    if (rotateDeltaY != 0) {

                        model.rotateY(-rotateDeltaY);
                        rotateDeltaY = 0;
                    }
                    if (rotateDeltaX != 0) {
                        model.rotateX(rotateDeltaX);
                        rotateDeltaX = 0;
                    }
                } else if (touchMode == 1) {

                    SimpleVector sv;

                    sv = model.getTransformedCenter();

                    SimpleVector sv1 = new SimpleVector(0, 0, 0);

                    clampRadius();
                    // The camera sits on the line through the origin and the model's center, at z
                    // = radius; with center (0,-80,-200) and radius -13 it goes to (0,-5.2,-13).
                    sv1.x = (float) radius * sv.x / sv.z;
                    sv1.y = (float) radius * sv.y / sv.z;
                    sv1.z = (float) radius;

                    camera.setPosition(sv1);
                }

                frameBuffer.clear(backgroundColor);
                world.renderScene(frameBuffer);
                world.draw(frameBuffer);
                frameBuffer.display();

                // About once a second, logs how many frames were drawn and restarts the count.
                if (System.currentTimeMillis() - lastFpsTime >= 1000) {
                    LogUtil.info(frameCount + "fps");
                    frameCount = 0;
                    lastFpsTime = System.currentTimeMillis();
                }
                frameCount++;
                // The first successful frame reveals modelLayout and hides the loading text by way
                // of the handler.
                if (firstFrame) {
                    handler.sendEmptyMessage(MSG_SHOW_MODEL);
                    firstFrame = false;
                }
            } catch (Exception e) {
                // A rendering exception deletes the local files, so the next visit downloads them
                // again.
                deleteModelFiles();
            } catch (OutOfMemoryError e) {
                deleteModelFiles();
                ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
            }
        }
    }

    private void deleteModelFiles() {
        // Expects texPath and objPath to be set; it removes the texture image and the extracted
        // model file.
        File ft = new File(texPath);
        if (ft.exists()) {
            ft.delete();
        }
        ft = null;
        File fm = new File(objPath);
        if (fm.exists()) {
            fm.delete();
        }
        fm = null;
    }

}
