/* Stand-in for the min3d 3D engine (not served; shrunk name as the callers use it): the OBJ parser; a(listener) parses
 * the vertex bounds and reports progress, b() the model, e()/f() the highest/lowest vertex, n keep-going, a() clean-up. */
package min3d.parser;

import com.RenderProgressListener;

import min3d.core.f;
import min3d.vos.j;

public class d {
    public boolean n = true;
    private final String objPath;
    private ObjBounds bounds;
    private f parsed;

    d(String objPath) {
        this.objPath = objPath;
    }

    public void a(RenderProgressListener progress) {
        bounds = new ObjBounds(objPath);
        parsed = new f();
        if (progress != null) {
            progress.onProgress(100);
        }
    }

    public f b() {
        return parsed;
    }

    public j e() {
        return new j(bounds.max[0], bounds.max[1], bounds.max[2]);
    }

    public j f() {
        return new j(bounds.min[0], bounds.min[1], bounds.min[2]);
    }

    public void a() {
        parsed = null;
    }
}
