/* Stand-in for the min3d 3D engine (not served): parses an OBJ model's vertex bounds and reports progress (to either
   of the two progress callbacks its callers pass); builds no mesh. */
package min3d.parser;

import com.Parseing;
import com.RenderProgressListener;

import min3d.core.Object3dContainer;
import min3d.vos.Number3d;

public class LolObjParser {
    public boolean keepGoing = true;
    private final String objPath;
    private ObjBounds bounds;
    private Object3dContainer parsed;

    LolObjParser(String objPath) {
        this.objPath = objPath;
    }

    public void parse(Parseing progress) {
        bounds = new ObjBounds(objPath);
        parsed = new Object3dContainer();
        if (progress != null) {
            progress.onParseing(100);
        }
    }

    public void parse(RenderProgressListener progress) {
        bounds = new ObjBounds(objPath);
        parsed = new Object3dContainer();
        if (progress != null) {
            progress.onProgress(100);
        }
    }

    public Object3dContainer getParsedObject() {
        return parsed;
    }

    public Number3d getmaxVertex() {
        return new Number3d(bounds.max[0], bounds.max[1], bounds.max[2]);
    }

    public Number3d getminVertex() {
        return new Number3d(bounds.min[0], bounds.min[1], bounds.min[2]);
    }

    public void cleanup() {
        parsed = null;
    }
}
