/* Stand-in for the ByteDance open ad SDK (not served): the dislike dialog callback; never called here. */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);
        void onCancel();
        void onRefuse();
    }
}
