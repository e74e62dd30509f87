/* Part of the min3d stand-in (not served): reads the "v x y z" lines of an OBJ file for its lowest and highest vertex. */
package min3d.parser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

final class ObjBounds {
    final float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE};
    final float[] max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};

    /** Fails (as the parser does) on a missing file or one without vertices. */
    ObjBounds(String path) {
        int n = 0;
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] p = line.trim().split("\\s+");
                if (p.length >= 4 && p[0].equals("v")) {
                    for (int i = 0; i < 3; i++) {
                        float v = Float.parseFloat(p[i + 1]);
                        min[i] = Math.min(min[i], v);
                        max[i] = Math.max(max[i], v);
                    }
                    n++;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read OBJ model " + path, e);
        }
        if (n == 0) {
            throw new IllegalStateException("no vertices in OBJ model " + path);
        }
    }
}
