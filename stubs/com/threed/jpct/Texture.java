/* Stand-in for the jPCT 3D engine (not served): a texture; its image is read and kept as bytes, never uploaded. */
package com.threed.jpct;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
    final byte[] data;

    public Texture(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        data = out.toByteArray();
    }
}
