/*
 * Shows a downloadable 3D model with jPCT inside a GLSurfaceView, letting the user rotate it with
 * one finger and zoom with two. onCreate reuses cached texture and model files when they are
 * present. Otherwise it downloads the texture and then the model archive, with downloadStage
 * telling the Downloader callbacks which step is running, and LoadModelTask unpacks the archive
 * when the extracted model is missing. initRenderView then attaches a GL view whose ModelRenderer
 * builds the scene and draws each frame. Touch handling and the GL thread share the rotation
 * deltas, touchMode and radius, and ActivityHandler carries renderer results back to the UI
 * thread.
 */
package com.pelrodex.lol.heromodel.activity;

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
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.download.CacheFiles;
import com.pelrodex.lol.download.Downloader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.HashSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Hero3DModelNewActivityLol extends BaseActivity implements View.OnTouchListener,
        Downloader.Listener2 {

    /**
     * Message codes the renderer sends to ActivityHandler: out of memory during scene setup, first
     * frame drawn, and model or texture load failure.
     */
    private static final int LOADMODEL_ERROR = 0;
    private static final int LOADMODEL_SUCCESS = 1;
    private static final int LOADMODEL_3D_ERROR = 2;

    private ModelRenderer renderer = null;
    private FrameBuffer frameBuffer = null;
    private World world = null;
    private Camera camera = null;

    /**
     * Light grey clear colour used at the start of every frame.
     */
    private RGBColor backgroundColor = new RGBColor(224, 224, 224);
    private GLSurfaceView glView = null;
    /**
     * Set by ACTION_MOVE and consumed by the next onDrawFrame, which applies each pending delta
     * once and resets it to zero.
     */
    private float rotateYDelta = 0.0f;
    private float rotateXDelta = 0.0f;
    /**
     * Last touch position; ACTION_UP sets both to -1.
     */
    private float touchX = -1.0f;
    private float touchY = -1.0f;
    private Object3D model = null;
    private int fpsCounter = 0;
    /**
     * When true, the GL view requests an OpenGL ES 2.0 context and FrameBuffer is built without a
     * GL10 object. Otherwise EglConfigChooser and the GL10 constructor are used.
     */
    private boolean useGles2 = true;
    private Light light = null;

    private LinearLayout modelLayout;
    private String objUrl;
    private String texUrl;
    String objPath;
    private String texPath;
    /**
     * touchMode is TOUCH_NONE for one-finger rotation and TOUCH_MOTION for pinch zoom. After a
     * second finger lifts it is -1, which ignores moves until the next ACTION_DOWN or a new pinch.
     */
    private int TOUCH_NONE = 0;
    private int TOUCH_MOTION = 1;
    private int touchMode = TOUCH_NONE;
    /**
     * Finger distance at the last applied pinch step; each zoom step changes radius by half the
     * change in this distance.
     */
    private float pinchDistance = 0.025f;
    /**
     * Camera distance bounds enforced by clampRadius.
     */
    private static double RADIUS_MAX = 200d;
    private static double RADIUS_MIN = -200d;
    private double radius = 7; // 摄像头半径
    /**
     * Either "tex" or "obj"; the download callbacks use it to choose their messages and the next
     * step.
     */
    private String downloadStage;
    /**
     * Model archive cache paths: index 0 is the directory it unpacks into, and onCreate overwrites
     * index 1 with that directory plus the model file name.
     */
    String[] objArchivePaths;
    private String[] texArchivePaths;
    String skinId;

    /**
     * Last path segment of objUrl, e.g. "a/b/c.obj" gives "c.obj".
     */
    String modelFileName;
    /**
     * Cleared after the first successfully drawn frame so LOADMODEL_SUCCESS is sent once.
     */
    private boolean firstFrame = true;
    ActivityHandler mHandler = new ActivityHandler(this);
    TextView loadingText;

    /**
     * 双指距离
     */
    private float fingerDistance(MotionEvent event) {
        // Needs at least two pointers. For example, pointers at (0, 0) and (30, 40) give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    final String resolveCachePath(String name) {
        // Builds a path in the download directory; for the model archive the name is skinId +
        // "obj.7z", and LoadModelTask reads the same path.
        return com.pelrodex.base.config.AppConstants.downloadDir + name;
    }

    private void ensureCacheDir() {
        File cacheDir = new File(com.pelrodex.base.config.AppConstants.downloadDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * 初始化渲染视图
     */
    void initRenderView() {
        // A GL view is created only when both files exist. If either is missing, both are deleted
        // and the user is asked to download again.
        File texFile = new File(texPath);
        File objFile = new File(objPath);
        if (texFile.exists() && objFile.exists()) {
            loadingText.setText("正在渲染模型...");
            glView = new GLSurfaceView(this);
            // The ES version or config chooser must be set before setRenderer, which starts the GL
            // thread.
            if (useGles2) {
                this.glView.setEGLContextClientVersion(2);
            } else {
                this.glView.setEGLConfigChooser(new EglConfigChooser(this));
            }
            renderer = new ModelRenderer();
            this.glView.setRenderer(this.renderer);
            this.glView.setOnTouchListener(Hero3DModelNewActivityLol.this);
            modelLayout.addView(glView);
        } else {
            deleteModelFiles();
            ToastUtil.showToast("未找到模型文件，请重新下载");
        }
    }

    /**
     * 删除模型文件
     */
    private void deleteModelFiles() {
        // Removes both the texture and the model file. Callers include the missing-file path,
        // render failures and out-of-memory handling, so this may run on the GL thread.
        File param3 = new File(this.texPath);
        if (param3.exists()) {
            param3.delete();
        }

        File param1 = new File(this.objPath);
        if (param1.exists()) {
            param1.delete();
        }
    }

    @Override
    public void onProgress(String taskId, float percentage, long totalLength) {
        // percentage is shown as a fraction of 1 scaled to a percent with two decimals: 0.4567 is
        // shown as 45.67%.
        DecimalFormat df = new DecimalFormat();
        String style = "0.00";
        df.applyPattern(style);

        if (downloadStage.equals("tex")) {
            loadingText.setText("正在下载贴图文件" + df.format(percentage * 100) + "%");
        } else {
            loadingText.setText("正在下载模型文件" + df.format(percentage * 100) + "%");
        }
    }

    @Override
    public void onLength(String taskId, int fileLength) {

    }

    @Override
    public void onError(String taskId, String errorMsg, int statusCode) {
        // The failure message depends on the step that was running; nothing is retried
        // automatically.
        if (downloadStage.equals("tex")) {
            loadingText.setText("下载贴图文件失败，请稍后重试");
        } else {
            loadingText.setText("下载模型文件失败，请稍后重试");
        }
    }

    @Override
    public void onComplete(String taskId) {
        if (downloadStage.equals("tex")) {
            // The texture was downloaded straight to texArchivePaths[1] in onCreate, so that file
            // becomes the texture path.
            texPath = this.texArchivePaths[1];
            downloadStage = "obj";
            // The directory must exist before the model archive is written there.
            this.ensureCacheDir();
            new Downloader(this, this).start2(skinId, this.objUrl,
                    resolveCachePath(skinId + "obj.7z"), false);
        } else {
            // 必须先检查是否存在完整的模型，如果存在直接初始化视图，不存在则解压
            if (FileUtils.ensureDirAndCheckFile(this.objArchivePaths)) {
                this.objPath = this.objArchivePaths[1];
                initRenderView();
            } else {
                // LoadModelTask sets objPath and calls initRenderView if extraction succeeds.
                new LoadModelTask(this, 0).execute();
            }
        }
    }

    @Override
    public void onCancelled(String taskId) {
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 保持摄像头在合理范围里
     */
    public void clampRadius() {
        // Keeps radius within [-200, 200]: 250 becomes 200 and -260 becomes -200. onDrawFrame
        // calls it before each zoom camera placement.
        if (this.radius < RADIUS_MIN || this.radius > RADIUS_MAX) {
            this.radius = this.radius < RADIUS_MIN ? RADIUS_MIN : RADIUS_MAX;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the extras objUrl, texUrl and skinid; objUrl is split on its last "/" to get the
        // model file name.
        Bundle intent = this.getIntent().getExtras();
        this.objUrl = intent.getString("objUrl");
        this.texUrl = intent.getString("texUrl");
        this.skinId = intent.getString("skinid");
        int param = this.objUrl.lastIndexOf("/");
        this.modelFileName = this.objUrl.substring(param + 1, this.objUrl.length());

        this.objArchivePaths = CacheFiles.getCachePaths(this.objUrl, 3);
        // Makes index 1 the path the unpacked model file will have, which onComplete and onCreate
        // use as objPath.
        this.objArchivePaths[1] = this.objArchivePaths[0] + this.modelFileName;
        this.texArchivePaths = CacheFiles.getCachePaths(this.texUrl, 0);

        setContentView(R.layout.lol_activity_hero_3d_model);
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));

        loadingText = findViewById(R.id.loadingText);
        loadingText.setText("正在下载资源...");

        modelLayout = findViewById(R.id.modelLayout);
        // Stays invisible until the renderer reports its first frame through LOADMODEL_SUCCESS.
        modelLayout.setVisibility(View.INVISIBLE);
        // 先检查是否存在贴图，如果存在再检查模型
        if (FileUtils.ensureDirAndCheckFile(this.texArchivePaths)) {
            this.texPath = this.texArchivePaths[1];
            // Marks the texture as done, so onComplete treats the next finished download as the
            // model archive.
            downloadStage = "obj";
            // 如果存在贴图，继续检查是否存在完整的模型，如果存在完整的模型直接创建视图，否则下载模型
            if (FileUtils.ensureDirAndCheckFile(this.objArchivePaths)) {
                this.objPath = this.objArchivePaths[1];
                initRenderView();
            } else {
                ensureCacheDir();
                // Downloads the model archive into the download directory; onComplete then decides
                // whether to unpack it.
                new Downloader(this, this).start2(skinId, this.objUrl,
                        resolveCachePath(skinId + "obj.7z"), false);
            }
        } else {
            downloadStage = "tex";
            // 直接下载贴图文件
            new Downloader(this, this).start2(skinId, this.texUrl, this.texArchivePaths[1], false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Releases the shared "tex" entry from the global TextureManager; any exception is
            // swallowed so teardown continues.
            TextureManager.getInstance().removeTexture("tex");
        } catch (Exception ignored) {}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // glView exists only after initRenderView succeeds, so pause and resume are forwarded only
        // then.
        if (glView != null) {
            this.glView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (glView != null) {
            this.glView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking the action separates second-finger pointer events from the primary ACTION_DOWN
        // and ACTION_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                touchMode = TOUCH_NONE;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = -1;
                break;
            case MotionEvent.ACTION_UP:
                touchX = -1;
                touchY = -1;
                rotateYDelta = 0.0f;
                rotateXDelta = 0.0f;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Measures the starting pinch distance only above API level 4. A distance of 10
                // pixels or less leaves the mode unchanged.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                    pinchDistance = fingerDistance(event);
                    if (pinchDistance > 10f) {
                        touchMode = TOUCH_MOTION;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets from the last recorded point; a new ACTION_DOWN sets that point before
                // any move.
                float xd = event.getX() - touchX;
                float yd = event.getY() - touchY;
                if (touchMode == TOUCH_NONE) {
                    // Scaled by -0.005: a 100-pixel drag to the right gives rotateYDelta -0.5,
                    // which onDrawFrame applies as rotateY(0.5).
                    rotateYDelta = -0.005f * xd;
                    rotateXDelta = -0.005f * yd;
                    touchX = event.getX();
                    touchY = event.getY();
                } else if (touchMode == TOUCH_MOTION) {
                    String tag = "3d model";
                    String msg;
                    float newDistance = fingerDistance(event);
                    // radiu < RADIU_MIN 时不往下走
                    if (radius < RADIUS_MIN && newDistance > pinchDistance) {
                        msg = "radiu is " + radius + " newDist is " + newDistance
                                + " oldDist is " + pinchDistance;
                        tag = "radiu<RADIU_MIN";
                    } else if (radius > RADIUS_MAX && newDistance < pinchDistance) { // radiu
                        // >
                        // RADIU_MAX
                        // 时不往下走
                        msg = "radiu is " + radius + " newDist is " + newDistance
                                + " oldDist is " + pinchDistance;
                        tag = "radiu>RADIU_MAX";
                    } else {
                        // Spreading the fingers lowers radius: at radius 7, a distance going from
                        // 100 to 120 gives 7 - 0.5 * 20 = -3. pinchDistance advances only when a
                        // step is applied.
                        radius = radius - 0.5 * (newDistance - pinchDistance);
                        pinchDistance = newDistance;
                        msg = "radiu is " + radius + " newDist is " + newDistance
                                + " oldDist is " + pinchDistance + " xd is" + xd + "yd is " + yd;
                    }
                    Log.e(tag, msg);
                }
                break;

        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * GLSurfaceView renderer running on the GL thread. It reads and writes the activity's touch
     * state, model, camera and frame buffer.
     */
    class ModelRenderer implements GLSurfaceView.Renderer {

        /**
         * Start of the current one-second window for the frame counter.
         */
        private long lastFpsTime = System.currentTimeMillis();

        public ModelRenderer() {
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            try {
                // Rotation applies only in one-finger mode. Each delta covers the movement since
                // the previous move event, so the model follows the drag.
                if (touchMode == TOUCH_NONE) {
                    if (rotateYDelta != 0) {
                        model.rotateY(-rotateYDelta);
                        rotateYDelta = 0;
                    }

                    if (rotateXDelta != 0) {
                        model.rotateX(rotateXDelta);
                        rotateXDelta = 0;
                    }
                } else if (touchMode == TOUCH_MOTION) {
                    // Places the camera on the line from the origin through the model centre, at
                    // depth radius. With centre (10, 20, -200) and radius 7, the camera goes to
                    // (-0.35, -0.7, 7).
                    SimpleVector sv = model.getTransformedCenter();
                    SimpleVector cameraPosition = new SimpleVector(0, 0, 0);

                    clampRadius();

                    cameraPosition.x = (float) radius * sv.x / sv.z;
                    cameraPosition.y = (float) radius * sv.y / sv.z;
                    cameraPosition.z = (float) (radius);

                    camera.setPosition(cameraPosition);
                }

                // Each frame clears the buffer, renders and draws the world, then shows the
                // result.
                frameBuffer.clear(backgroundColor);
                // 该方法可以实时更新模型位置（位移、旋转等）
                world.renderScene(frameBuffer);
                world.draw(frameBuffer);
                frameBuffer.display();
                long timeDiff = System.currentTimeMillis() - lastFpsTime;
                // Logs the frame count about once per second and starts a new window.
                if (timeDiff >= 1000) {
                    Logger.print(fpsCounter + "fps");
                    fpsCounter = 0;
                    lastFpsTime = System.currentTimeMillis();
                }
                fpsCounter++;
                // Tells the UI thread after the first drawn frame so the loading text is replaced
                // by the model.
                if (firstFrame) {
                    mHandler.sendEmptyMessage(LOADMODEL_SUCCESS);
                    firstFrame = false;
                }
            } catch (Exception jpctException) {
                // A failed frame deletes the model files. Out-of-memory also shows a low-memory
                // toast.
                deleteModelFiles();
            } catch (OutOfMemoryError error) {
                deleteModelFiles();
                ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int w, int h) {
            // Runs on every surface size change; the previous buffer is disposed before one
            // matching the new size is made.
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
                // The scene is built only once; later surface recreations reuse the world, model
                // and camera.
                if (world == null) {
                    world = new World();
                    world.setAmbientLight(250, 250, 250);

                    light = new Light(world);
                    light.setIntensity(250, 250, 250);

                    HashSet<String> textures = TextureManager.getInstance().getNames();
                    // Removes any earlier "tex" from the global TextureManager so the name is free
                    // for this model's texture.
                    if (textures != null && textures.contains("tex")) {
                        TextureManager.getInstance().removeTexture("tex");
                    }

                    // Loading happens only when both paths are non-empty.
                    if (objPath != null && !"".equals(objPath) && texPath != null && !"".equals(texPath)) {
                        try {
                            TextureManager.getInstance().addTexture("tex",
                                    new Texture(FileUtils.openInputStream(texPath)));
                            // All loaded parts are merged into one object, so a single rotation or
                            // translation moves the whole model.
                            Object3D[] models = Loader.loadOBJ(FileUtils.openInputStream(objPath), null, 1.0f);
                            Log.e("3d model ",
                                    "texPath is " + texPath + " objPath is" + objPath);
                            model = Object3D.mergeAll(models);
                            model.setTexture("tex");
                            model.build();

                            world.addObject(model);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            // A load failure is reported as LOADMODEL_3D_ERROR, and setup stops
                            // below if no model was made.
                            mHandler.sendEmptyMessage(LOADMODEL_3D_ERROR);
                        }
                        if (model == null) {
                            return;
                        }
                        SimpleVector sv = model.getTransformedCenter();
                        // Moves the model centre to y = -80 and z = -200, keeping x. A centre at
                        // (5, 30, 10) is translated by (0, -110, -210).
                        model.translate(0, -80 - sv.y, -200 - sv.z);
                        Logger.log("cube location ： ", "sv.x :" + sv.x + "  sv.y " + sv.y + "  sv.z " + sv.z);

                        camera = world.getCamera();

                        camera.setPosition(0, 0, 0);
                        // The camera starts at the origin, turned 200 degrees about its X axis.
                        camera.rotateCameraX((float) Math.toRadians(200));

                        SimpleVector temp = new SimpleVector();
                        // The light sits at the model centre with y and z each reduced by 100: a
                        // centre at (5, -80, -200) gives (5, -180, -300).
                        temp.set(model.getTransformedCenter());
                        temp.y -= 100;
                        temp.z -= 100;
                        light.setPosition(temp);
                        MemoryHelper.compact();
                    }
                }
            } catch (OutOfMemoryError err) {
                // Out-of-memory during setup is reported to the UI thread, where the model files
                // are deleted.
                mHandler.sendEmptyMessage(LOADMODEL_ERROR);
            }
        }
    }

    /**
     * Handles renderer messages on the looper of the thread that constructs the activity, so UI
     * updates happen there.
     */
    private static class ActivityHandler extends Handler {

        private WeakReference<Hero3DModelNewActivityLol> activityRef;
        private Hero3DModelNewActivityLol activity;

        public ActivityHandler(Hero3DModelNewActivityLol activtiy) {
            activityRef = new WeakReference<>(activtiy);
            activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOADMODEL_SUCCESS:
                    // First frame drawn: show the model layout and hide the loading text.
                    activity.modelLayout.setVisibility(View.VISIBLE);
                    activity.loadingText.setVisibility(View.GONE);
                    break;
                case LOADMODEL_ERROR:
                    //手机内存不足时执行下载删除。
                    activity.deleteModelFiles();
                    ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
                    break;
                case LOADMODEL_3D_ERROR:
                    ToastUtil.showToast("渲染模型失败，请稍候重试");
                    break;
            }
        }
    }

}
