/* Stand-in for the min3d model parser's progress callback as ShowHeroModelActivity passes it (not served): percent
   parsed. */
package com;

public interface RenderProgressListener {
    void onProgress(int percent);
}
