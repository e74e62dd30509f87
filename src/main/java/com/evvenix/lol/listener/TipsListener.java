package com.evvenix.lol.listener;

/** Told when the "new" tip of a tab page should be shown again or hidden. */
public interface TipsListener {
    void updateNewTips();
}
