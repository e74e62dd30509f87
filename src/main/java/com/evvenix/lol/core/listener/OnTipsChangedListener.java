/*
 * Single-method callback for code that reacts when tips change.
 */
package com.evvenix.lol.core.listener;

/**
 * 通知有提示修改的通知
 */
public interface OnTipsChangedListener {
    void OnTipsChanged();
}
