/* Stand-in for the min3d model parser's progress callback (not served): percent parsed. */
package com;

public interface Parseing {
    void onParseing(int percent);
}
