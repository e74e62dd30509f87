/*
 * Pads the preview top bar as the panel offset host reports changes, so the bar's content moves
 * with the panel.
 */
package com.pelrodex.view.imagepicker.ui;

import com.pelrodex.view.imagepicker.util.PanelOffsetHost;

class PreviewPaddingListener implements PanelOffsetHost.OffsetListener {
    final ImagePreviewDelActivity activity;

    PreviewPaddingListener(ImagePreviewDelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetReset(int offset) {
        // A reset clears all padding, including any right padding left by an earlier change.
        activity.topBar.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onOffsetChanged(int offset, int delta) {
        // Keep the bar's content clear of the panel on the right
        activity.topBar.setPadding(0, 0, delta, 0);
    }
}
