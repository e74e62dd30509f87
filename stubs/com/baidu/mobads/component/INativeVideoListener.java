/* Stand-in for the Baidu mobile ad SDK (not served): native video callbacks. */
package com.baidu.mobads.component;

public interface INativeVideoListener {
    void onRenderingStart();
    void onPause();
    void onResume();
    void onCompletion();
    void onError();
}
