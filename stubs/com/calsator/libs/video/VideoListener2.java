/* Stand-in for the calsator ad SDK's video-view callback (not in the tree): the callbacks its implementers in the tree override. */
package com.calsator.libs.video;

public interface VideoListener2 {
    void onVideoLoadSuccess();

    void onVideoSize(int width, int height);

    /** progress in percent, remaining and total time in seconds. */
    void onVideoProgress(int progress, int remaining, int total);

    void onClick();

    void onCompletion();

    void onError(String msg);

    void onPause();

    void onStart();
}
