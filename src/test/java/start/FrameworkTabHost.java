package start;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run. Robolectric's built-in TabHost shadow adds each tab's indicator to the
 * TabHost itself instead of its TabWidget, so the tab labels sit outside the tab bar and tapping one switches nothing.
 */
@Implements(TabHost.class)
public class FrameworkTabHost extends ShadowViewGroup {

    /** The framework's own tab spec, which the framework's TabHost reads. */
    @Implements(TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }
}
