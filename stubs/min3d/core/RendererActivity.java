/* Stand-in for the min3d 3D engine (not served): the Activity a model viewer extends, with both the plain and the shrunk
 * names its callers use. initAll()/f() make a plain GLSurfaceView (no renderer) and then, on the main looper, set up the
 * scene once: initScene()/b(), then onInitScene()/c() (loading done), then one updateScene()/e(). */
package min3d.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class RendererActivity extends Activity {
    public Scene scene;
    public Scene j;
    protected GLSurfaceView _glSurfaceView;
    protected GLSurfaceView k;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateSetContentView();
        a();
    }

    protected void onCreateSetContentView() {
    }

    protected void a() {
    }

    protected void initAll() {
        scene = j = new Scene();
        _glSurfaceView = k = new GLSurfaceView(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                initScene();
                b();
                onInitScene();
                c();
                updateScene();
                e();
            }
        });
    }

    protected void f() {
        initAll();
    }

    public void initScene() {
    }

    public void b() {
    }

    public void onInitScene() {
    }

    public void c() {
    }

    public void updateScene() {
    }

    public void e() {
    }
}
