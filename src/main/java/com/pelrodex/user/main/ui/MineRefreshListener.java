package com.pelrodex.user.main.ui;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.d.b_2;

/**
 * Only the two overloads taking a g argument do anything: both pass the raw offset to
 * fragment.updateBgScale. Every other callback is an empty no-op.
 */
class MineRefreshListener implements b_2 {
    final MineFragment fragment;

    MineRefreshListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.f kernel, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.f kernel, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.f kernel, boolean success) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.g refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {
        // The offset is forwarded as is. percent and the heights are ignored.
        fragment.updateBgScale(offset);
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.g refreshFooter, float percent, int offset, int footerHeight, int extendHeight) {
        // Uses the same fragment method as the other overload, also with the unchanged offset.
        fragment.updateBgScale(offset);
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.g refreshHeader, boolean success) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.api.RefreshLayout refreshFooter) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.f kernel, int headerHeight, int extendHeight) {

    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.g headerComponent, int headerViewHeight, int extendHeight) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.g headerComponent, int headerHeight, int extendHeight) {

    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.f kernel, int footerHeight, int extendHeight) {

    }
}
