package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class EquipListConsumer implements Consumer<Result<List<EquipDetailBean>>> {
    final FragmentSelectEquip owner;

    EquipListConsumer(FragmentSelectEquip owner) {
        this.owner = owner;
    }


    @Override
    public void accept(Result<List<EquipDetailBean>> listResult) throws Exception {
        if (listResult == null) {
            return;
        }
        final List<EquipDetailBean> lists = listResult.getData();
        if (lists == null) {
            return;
        }
        // An empty list shows the empty view and clears the adapter's items. A null
        // result or null data changes nothing on screen.
        if (lists.size() == 0) {
            //没有搜索到符合条件的装备时，展示出空视图
            owner.emptyView.setVisibility(View.VISIBLE);
            owner.equipAdapter.setItems(lists);
        } else {
            owner.emptyView.setVisibility(View.GONE);
            owner.equipAdapter.setItems(lists);
        }

    }
}
