/*
 * Reports the outcome of a list load without passing any data.
 */
package com.pelrodex.base.mvp;

/**
 * 列表数据加载结果：有数据、没有数据、失败。
 */
public interface DataCallback {

    void onSuccess();

    void onEmpty();

    void onFailure();
}
