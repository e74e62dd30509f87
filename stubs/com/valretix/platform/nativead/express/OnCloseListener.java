/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): told when an express ad view is closed. */
package com.valretix.platform.nativead.express;

import android.view.View;

public interface OnCloseListener {
    void onClose(View view);
}
