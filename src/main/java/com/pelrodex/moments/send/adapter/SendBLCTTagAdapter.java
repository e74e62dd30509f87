/*
 * Shows tribe tags as selectable labels, with selection held in selectedMap keyed by tribe id
 * rather than in the beans. Binding registers unseen ids as unselected, taps toggle an id, and
 * selectAll marks each listed id. getSelectedIds reads back the ids mapped to true. The tribe
 * named by selectedId cannot be deselected by a tap once it is selected.
 */
package com.pelrodex.moments.send.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.common.entity.TribeListBean;
import com.pelrodex.moments.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 部落标签适配器
 */
public class SendBLCTTagAdapter extends BaseQuickAdapter<TribeListBean, BaseViewHolder> {

    /**
     * Maps a tribe id to its selected flag; an id missing here counts as not selected.
     */
    private HashMap<String, Boolean> selectedMap = new HashMap<>();
    /**
     * Once selectAll has run, each later setNewData reselects the whole new list.
     */
    private boolean allSelected;
    private String selectedId;

    public SendBLCTTagAdapter(@Nullable List<TribeListBean> data) {
        super(R.layout.moments_item_blct_tag, data);
    }

    /**
     * 更新部落列表的选择状态
     */
    private void updateSelectionMap() {

        List<TribeListBean> tribeList = getData();
        if (tribeList.isEmpty()) {
            return;
        }

        // The map is cleared before refilling, so afterwards it holds only ids from the current
        // list, each mapped to true.
        selectedMap.clear();
        for (TribeListBean tribe : tribeList) {

            if (tribe == null) {
                return;
            }

            String tribeId = tribe.getId();
            if (TextUtils.isEmpty(tribeId)) {
                return;
            }

            selectedMap.put(tribeId, true);
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TribeListBean bean) {

        TextView blctName = baseViewHolder.getView(R.id.blct_name);
        blctName.setText(bean.getName());

        String blctId = bean.getId();
        // The first bind of an id records it as false, so getSelectedIds later meets it as an
        // explicit unselected entry.
        if (!selectedMap.containsKey(blctId)) {
            selectedMap.put(blctId, false);
            blctName.setSelected(false);
            return;
        }

        blctName.setSelected(selectedMap.get(blctId));
    }

    public void setSelectedId(String id) {
        selectedId = id;
    }

    public List<String> getSelectedIds(){

        Set<String> keys = selectedMap.keySet();
        if (keys.isEmpty()) {
            // An empty map yields null rather than an empty list, so callers must check for null.
            return null;
        }

        List<String> selectedItems = new ArrayList<>();
        for (String key : keys) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            if (selectedMap.containsKey(key) && selectedMap.get(key)) {
                selectedItems.add(key);
            }
        }

        return selectedItems;
    }

    public void selectAll() {
        allSelected = true;
        updateSelectionMap();
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<TribeListBean> data) {
        super.setNewData(data);

        if (allSelected) {
            updateSelectionMap();
            notifyDataSetChanged();
        }
    }

    @Override
    public void setOnItemClick(View v, int position) {

        TribeListBean tribe = getItem(position);
        if (tribe == null) {
            return;
        }

        String tribeId = tribe.getId();
        if (TextUtils.isEmpty(tribeId)) {
            return;
        }

        // An id not yet in the map counts as unselected, so the first tap selects it and returns
        // without calling the superclass click.
        if (!selectedMap.containsKey(tribeId)) {
            selectedMap.put(tribeId, true);
            notifyDataSetChanged();
            return;
        }

        boolean selected = selectedMap.get(tribeId);

        // 检测当前部落是否可取消选择
        if (tribeId.equals(selectedId) && selected) {
            ToastUtil.showToast(mContext, "当前部落不可取消");
            return;
        }

        // Any other tribe toggles: tapping a selected one flips it to false. Only this path
        // forwards the click to the superclass.
        selectedMap.put(tribeId, !selected);
        notifyDataSetChanged();

        super.setOnItemClick(v, position);
    }
}
