/* Stand-in for the min3d 3D engine (not served): the Activity a model viewer extends. initAll() makes a plain
 * GLSurfaceView (no renderer) and then, on the main looper, sets up the scene once: initScene(), then onInitScene()
 * (loading done), then one updateScene(). */
package min3d.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class RendererActivity extends Activity {
    public Scene scene;
    protected GLSurfaceView _glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateSetContentView();
    }

    protected void onCreateSetContentView() {
    }

    protected void initAll() {
        scene = new Scene();
        _glSurfaceView = new GLSurfaceView(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                initScene();
                onInitScene();
                updateScene();
            }
        });
    }

    public void initScene() {
    }

    public void onInitScene() {
    }

    public void updateScene() {
    }
}
