/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): an express ad view's render result. */
package com.valretix.platform.nativead.express;

public interface OnRenderListener {
    void onRenderSuccess();

    void onRenderFail(int code, String message);
}
