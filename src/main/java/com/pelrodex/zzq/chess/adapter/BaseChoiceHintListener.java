/*
 * Click handler that only shows a fixed toast telling the user to pick a star level below the
 * entry before adding it. The toast uses the adapter's activity as its context.
 */
package com.pelrodex.zzq.chess.adapter;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;

class BaseChoiceHintListener implements View.OnClickListener {

    final BaseChoiceAdapter adapter;

    BaseChoiceHintListener(BaseChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showToast(adapter.activity, "需要选择图鉴下方的星级才能添加哦");
    }
}
