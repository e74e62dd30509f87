/* Stand-in for the (shrunk) min3d model parser's progress callback (not served): percent parsed. */
package com;

public interface RenderProgressListener {
    void onProgress(int percent);
}
