/* Stand-in for a small helper of an unidentified, not served library (shrunk name as the caller uses it): the
   screen width in pixels. */
package b.d.b.b;

import android.content.res.Resources;

public final class k {
    public static int a() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
