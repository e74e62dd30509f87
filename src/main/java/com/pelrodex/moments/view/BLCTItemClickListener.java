/*
 * Passes the id of a tapped tribe to the BLCTInputView listener, reading the item from the view's
 * own adapter at the tapped position. It returns without a callback when no listener is set, when
 * the item is null, or when the id is empty, so onTribeSelected only ever receives a non-empty id.
 */
package com.pelrodex.moments.view;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.common.entity.TribeListBean;

class BLCTItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final BLCTInputView inputView;

    BLCTItemClickListener(BLCTInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (inputView.listener == null) {
            return;
        }
        TribeListBean data = inputView.tagAdapter.getItem(position);
        if (data == null) {
            return;
        }
        String id = data.getId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        inputView.listener.onTribeSelected(id);
    }
}
