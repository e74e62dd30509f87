/* Stand-in for the jPCT 3D engine (not served): reads the "v x y z" vertex lines of an OBJ model; no mesh is built. */
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Loader {
    /** One object for the whole file; a file without vertices is an error, as for the engine. */
    public static Object3D[] loadOBJ(InputStream obj, InputStream mtl, float scale) throws IOException {
        float[] sum = new float[3];
        int n = 0;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(obj, "UTF-8"))) {
            for (String line; (line = r.readLine()) != null; ) {
                String[] p = line.trim().split("\\s+");
                if (p.length >= 4 && p[0].equals("v")) {
                    for (int i = 0; i < 3; i++) {
                        sum[i] += Float.parseFloat(p[i + 1]) * scale;
                    }
                    n++;
                }
            }
        }
        if (n == 0) {
            throw new IOException("no vertices in OBJ model");
        }
        for (int i = 0; i < 3; i++) {
            sum[i] /= n;
        }
        return new Object3D[]{new Object3D(sum, n)};
    }
}
