/*
 * Shows a downloadable 3D model of a skin that the user can rotate and zoom. onCreate takes the
 * model URL, texture URL and skin id from the intent, checks the local cache, and downloads what
 * is missing: the texture first, then the model as a .7z archive. downloadType records which
 * download the Downloader callbacks refer to. After the archive is extracted in the background,
 * startRender sets up the GL view, and loadModel parses the model with its texture, scales it and
 * centres it. One finger rotates the model and tilts the camera, two fingers pinch to change
 * cameraDistance, and if loading fails both cached files are deleted so they are downloaded again.
 */
package com.evvenix.lol.activity;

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

import com.RenderProgressListener;
import com.evvenix.task.BaseAsyncTask;
import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.AppConfig;
import com.evvenix.base.FileCache;
import com.evvenix.base.PageTracker;
import com.evvenix.download.Downloader;
import com.evvenix.lol.R;
import com.evvenix.util.LZMA;
import com.pelrodex.base.util.ToastUtil;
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

public class ShowHeroModelActivity extends RendererActivity implements View.OnTouchListener, Downloader.DownloadListener {
    /**
     * Two fingers closer than 10 pixels at pointer-down do not start a pinch.
     */
    private static final float PINCH_THRESHOLD = 10f;
    /**
     * touchState values: TOUCH_NONE means one-finger rotation, TOUCH_DRAG a two-finger pinch, and
     * TOUCH_INVALID that moves are ignored until the next down.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_INVALID = -1;
    private GLSurfaceView surfaceView = null;
    /**
     * vertex[0] and vertex[1] hold the last finger x and y, from which each move measures its
     * change.
     */
    private Vertex touchPoints = new Vertex();

    private int touchState = 0;
    static final int STATE_NONE = 0;
    static final int STATE_READY = 1;
    static final int MODE_NONE = 0;
    static final int MODE_ACTIVE = 1;
    // also used as the initial model scale
    private float pinchStartDistance = 0.025f;
    /**
     * Camera tilt in radians around the target, where 0 is level. updateScene keeps it within
     * about ±1.414.
     */
    private double elevation = 0.2;
    /**
     * Distance from the camera to the target. Pinching changes it, and updateScene keeps it within
     * 2 to 18.
     */
    private double cameraDistance = 7;
    private TextView loadingText;
    private String objUrl;
    private String textureUrl;
    private String objFileName;
    private String skinId;
    private String[] objPaths;
    private String[] texPaths;
    private String objFilePath;
    private String textureFilePath;
    /**
     * "tex" while the texture downloads and "obj" once the model archive is being fetched or
     * checked; onProgress and onComplete branch on it.
     */
    private String downloadType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getIntent().getExtras();
        objUrl = bundle.getString("objUrl");
        textureUrl = bundle.getString("texUrl");
        skinId = bundle.getString("skinid");
        // Takes everything after the last slash as the model file name, so "a/b/skin.obj" gives
        // "skin.obj". A URL with no slash keeps the whole string.
        int length = objUrl.lastIndexOf("/");
        objFileName = objUrl.substring(length + 1, objUrl.length());
        // Index 0 is used as the directory the archive extracts into. Index 1 is replaced with
        // that directory plus the file name, which is the path isCached checks and the renderer
        // loads.
        objPaths = FileCache.getLocalPaths(objUrl, 3);
        objPaths[1] = objPaths[0] + objFileName;
        texPaths = FileCache.getLocalPaths(textureUrl, 0);
        this.savedState = savedInstanceState;
        setContentView(R.layout.model_activity);
        loadingText = (TextView) findViewById(R.id.loadingText);
        loadingText.setText("正在下载资源...");
        // If the texture and the model are both cached, rendering starts at once. If only the
        // texture is cached, the model download starts in "obj" mode. Otherwise the texture
        // downloads first and onComplete then starts the model download.
        if (ActivityNavigator.isCached(texPaths)) {
            textureFilePath = texPaths[1];
            downloadType = "obj";
            if (ActivityNavigator.isCached(objPaths)) {
                objFilePath = objPaths[1];
                startRender(savedState);
            } else {
                Downloader downloader = new Downloader(this, this);
                downloader.download(skinId, objUrl, getStoragePath(skinId + "obj" + ".7z"), false);
            }
        } else {
            downloadType = "tex";
            Downloader downloader = new Downloader(this, this);
            downloader.download(skinId, textureUrl, texPaths[1], false);
        }
        MobclickAgent.onEvent(this, ShowHeroModelActivity.class.getSimpleName(), skinId);
    }

    @Override
    protected void onCreateSetContentView() {

    }

    /**
     * Must run only after objFilePath and textureFilePath are set, because loadModel reads them.
     * The progress listener posts each text change through loadingText so it runs on the UI
     * thread. The touch listener and the layout insertion use _glSurfaceView after initAll.
     */
    public void startRender(Bundle savedInstanceState) {
        Log.i("doing", "onCreate");
        loadingText.setText("正在渲染模型" + 0 + "%");

        renderListener = new RenderProgressListener() {
            @Override
            public void onProgress(final int progress) {
                loadingText.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingText.setText("正在渲染模型" + progress + "%");
                    }
                });
            }
        };
        super.initAll();
        LinearLayout linear = (LinearLayout) findViewById(R.id.modelLayout);
        _glSurfaceView.setOnTouchListener(this);
        linear.addView(_glSurfaceView);
    }

    /**
     * An OutOfMemoryError during parsing is caught here and handed to cleanupHandler, which
     * deletes the files and shows a toast on the handler's thread.
     */
    @Override
    public void initScene() {
        try {
            loadModel();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            cleanupHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onInitScene() {
        loadingText.setVisibility(View.GONE);
    }

    private LolObjParser sceneParser;
    private Object3dContainer renderer;
    Bundle savedState;
    TextView titleText;
    TextView progressText;
    RenderProgressListener renderListener;
    /**
     * The Handler uses the looper of the thread that created the activity. Any message deletes the
     * cached texture and model files and tells the user memory is low, so reopening the model
     * downloads them again.
     */
    Handler cleanupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            File textureFile = new File(textureFilePath);
            if (textureFile.exists()) {
                textureFile.delete();
            }
            File objFile = new File(objFilePath);
            if (objFile.exists()) {
                objFile.delete();
            }
            ToastUtil.showToast("手机内存不足，请关闭一些应用后，重新查看该模型。");
        }
    };

    private void loadModel() {
        scene.backgroundColor().setAll(0L);
        scene.lights().add(new Light());
        try {
            sceneParser = Parser.createLolParser(this.getResources(), objFilePath,
                    textureFilePath, false);
            sceneParser.parse(renderListener);
            renderer = sceneParser.getParsedObject();

            // The three references set x, y and z of the scale to pinchStartDistance, so the model
            // is scaled evenly, by 0.025 at first.
            Number3d scaleVector = renderer.scale();
            Number3d scaleVector1 = renderer.scale();

            Number3d scaleVector2 = renderer.scale();
            scaleVector2.z = pinchStartDistance;
            scaleVector1.y = pinchStartDistance;
            scaleVector.x = pinchStartDistance;

            // Moves the model down by half its scaled height. A y range of 0 to 200 at scale 0.025
            // gives 200 × 0.025 × 0.5 = 2.5, so position y becomes -2.5. The camera target is then
            // set to the origin.
            double topY = sceneParser.getmaxVertex().y;
            double bottomY = sceneParser.getminVertex().y;
            double modelHeight = topY - bottomY;
            modelHeight *= pinchStartDistance * 0.5;
            renderer.position().x = 0f;
            renderer.position().y = (float) -modelHeight;
            renderer.position().z = 0f;
            scene.addChild(renderer);
            Number3d cameraVector = scene.camera().target;
            cameraVector = scene.camera().target;
            cameraVector.z = 0.0f;
            cameraVector.y = 0.0f;
            cameraVector.x = 0.0f;
        } catch (Exception e) {
            // Any parse failure deletes both cached files so the next open downloads them again;
            // the exception is only printed.
            File textureFile = new File(textureFilePath);
            if (textureFile.exists()) {
                textureFile.delete();
            }
            File objFile = new File(objFilePath);
            if (objFile.exists()) {
                objFile.delete();
            }
            e.printStackTrace();
        }
    }

    // Camera position on a circle of radius cameraDistance at the given elevation angle
    public Number3d computeCameraPosition(double newElevation) {
        // With the starting values 7 and 0.2 this gives y = 7 × sin 0.2 ≈ 1.39 and z = 7 × cos 0.2
        // ≈ 6.86. x stays 0, so the camera moves only in the y-z plane.
        Number3d resultVector = new Number3d(0, 0, 0);
        resultVector.x = 0.0f;
        resultVector.y = (float) (cameraDistance * Math.sin(newElevation));
        resultVector.z = (float) (cameraDistance * Math.cos(newElevation));
        return resultVector;
    }

    public void hideLoadingText() {
        loadingText.setVisibility(View.GONE);
    }

    @Override
    public void updateScene() {
        // Clamps the values onTouch changes before they are used. At the elevation limit with a
        // distance of 7, the camera sits at y ≈ 6.91 and z ≈ 1.10, so cos stays positive and the
        // camera never reaches straight above or below.
        if (cameraDistance < 2) cameraDistance = 2.0;
        else if (cameraDistance > 18) cameraDistance = 18;

        if (elevation > 1.413716694115407)
            elevation = 1.413716694115407;
        else if (elevation < -1.413716694115407)
            elevation = -1.413716694115407;

        scene.camera().position = computeCameraPosition(elevation);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            VersionedMotionEvent mtevent = VersionedMotionEvent.newInstance(event);
            // Masking with 0xff drops the pointer index bits, so pointer-down and pointer-up
            // compare as 5 and 6.
            switch (mtevent.getAction() & 0xff) {
                case 0: // down
                    touchPoints.vertex[0] = mtevent.getX();
                    touchPoints.vertex[1] = mtevent.getY();
                    touchState = TOUCH_NONE;
                    break;
                case 1: // up
                case 6: // pointer up
                    // After any finger lifts, moves are ignored until a new first-finger down
                    // resets the state.
                    touchState = TOUCH_INVALID;
                    break;
                case 2: // move
                    if (touchState == TOUCH_NONE) {
                        // A 50 px horizontal drag adds 40 to the rotation. A 50 px vertical drag
                        // adds 1.0 to elevation, before the clamp in updateScene().
                        double x = (mtevent.getX() - touchPoints.vertex[0]) * 0.8;
                        Number3d rotateVector = renderer.rotation();
                        rotateVector.y = (float) (rotateVector.y + x);
                        elevation += (mtevent.getY() - touchPoints.vertex[1]) * 0.02;
                        touchPoints.vertex[0] = mtevent.getX();
                        touchPoints.vertex[1] = mtevent.getY();
                    } else if (touchState == TOUCH_DRAG) {
                        float pinchDistance = getPinchSpacing(mtevent);
                        // When the distance is already past a limit and the pinch would push it
                        // further, the event is dropped and the pinch baseline is not moved.
                        if ((cameraDistance < 2 && pinchDistance > pinchStartDistance) || (cameraDistance > 18 && pinchDistance < pinchStartDistance))
                            return true;
                        // Spreading the fingers by 100 pixels lowers cameraDistance by 2, moving
                        // the camera closer. The new spacing becomes the baseline for the next
                        // move.
                        cameraDistance -= (pinchDistance - pinchStartDistance) * 0.02;
                        pinchStartDistance = pinchDistance;
                    }
                    break;
                case 5: // pointer down
                    // SDK versions up to DONUT get no pinch.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.DONUT) {
                        return true;
                    }
                    // The spacing when the second finger goes down becomes the pinch baseline,
                    // replacing the field's starting value.
                    pinchStartDistance = getPinchSpacing(mtevent);
                    if (pinchStartDistance > PINCH_THRESHOLD) {
                        touchState = TOUCH_DRAG;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception exc) {
        }
        // Every event is reported as handled, including one that threw inside the switch.
        return true;
    }

    private float getPinchSpacing(VersionedMotionEvent mtevent) {
        // Straight-line distance between the first two pointers; points (0,0) and (30,40) are 50
        // pixels apart.
        float x = mtevent.getX(0) - mtevent.getX(1);
        float y = mtevent.getY(0) - mtevent.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    public void finish() {
        // Stops a running parse through keepGoing and frees parser data. Any exception is ignored,
        // which covers finishing before a parser exists.
        super.finish();
        try {
            sceneParser.keepGoing = false;
            sceneParser.cleanup();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onProgress(float progress) {
        // progress is a fraction shown as a percentage with two decimals, so 0.4567 becomes
        // "45.67".
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("0.00");
        if (downloadType.equals("tex")) {
            loadingText.setText("正在下载贴图文件" + df.format(progress * 100) + "%");
        } else {
            loadingText.setText("正在下载模型文件" + df.format(progress * 100) + "%");
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        // The text and the toast are posted through loadingText so they run on the UI thread.
        loadingText.post(new Runnable() {
            @Override
            public void run() {
                loadingText.setText("下载失败，请检查网络后重试");
                ToastUtil.showToast("下载失败，请检查网络后重试");
            }
        });
    }

    @Override
    public void onComplete() {
        // When the texture finishes, its path is recorded and the model archive download starts in
        // "obj" mode. When the model step finishes, the model renders at once if its extracted
        // file is already cached; otherwise the archive is extracted first.
        if (downloadType.equals("tex")) {
            textureFilePath = texPaths[1];
            downloadType = "obj";
            Downloader downloader = new Downloader(this, this);
            downloader.download(skinId, objUrl, getStoragePath(skinId + "obj" + ".7z"), false);
        } else if (ActivityNavigator.isCached(objPaths)) {
            objFilePath = objPaths[1];
            startRender(savedState);
        } else {
            // Extraction runs in doInBackground. unzipResult starts at -1, and only a result of 0
            // from LZMA.extract leads to rendering; any other result shows a toast and leaves the
            // loading text in place.
            new BaseAsyncTask<Void, Void, Void>(0) {
                private int unzipResult = -1;

                @Override
                protected void onPreExecute() {
                    loadingText.setText("解压中...");
                }

                @Override
                protected Void doInBackground(Void... params) {
                    String tmpPath = skinId + "obj" + ".7z";
                    unzipResult = LZMA.extract(getStoragePath(tmpPath), objPaths[0]);
                    objFilePath = objPaths[0] + objFileName;
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (unzipResult == 0) {
                        startRender(savedState);
                    } else {
                        ToastUtil.showToast("解压失败");
                    }
                }

            }.execute();
        }
    }

    /**
     * Joins DOWNLOAD_DIR and the name without adding a separator, so skin id "12" gives
     * DOWNLOAD_DIR + "12obj.7z".
     */
    private String getStoragePath(String tmpPath) {
        return AppConfig.DOWNLOAD_DIR + tmpPath;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

}
