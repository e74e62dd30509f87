package com.pelrodex.view.search;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.mvp.Presenter;

/**
 * 搜索列表
 **/
public abstract class SearchFragment<T extends Presenter> extends BaseFragment<T> {

    /**
     * 设置关键字，并通知更新
     *
     * @param keyword
     */
    public abstract void updateKeyword(String keyword);
}
