/*
 * Shows a simulated result for one hero and its equipment. It reuses FragmentResult's layout and
 * equips list, relabels the header, and hides the back and calculation-type controls. A six-column
 * grid lists the equipment icons, and long-pressing one opens its detail popup.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.SimulatorViewBinder;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult.FragmentResult;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择装备以后的结果
 */
public class FragmentCompareResult extends FragmentResult {

    RecyclerView equipRecycler;
    SelectedEquipAdapter equipAdapter;

    /**
     * Backed by six placeholder strings, so the grid always has six cells. The strings are never
     * shown; each cell reads the inherited equips list by its position instead.
     */
    private class SelectedEquipAdapter extends AdapterBase<String> implements View.OnLongClickListener {

        public SelectedEquipAdapter(Activity activity) {
            super(activity, R.layout.item_equipmoni_selectedequip_compare);

            List<String> init = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                init.add(i + "");
            }
            setItems(init);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, String data, int position) {
            ImageView ivIcon = (ImageView) holder.findView(R.id.ivIcon);
            // Cells past the end of equips are cleared and get no new listener, e.g. positions 4
            // and 5 when there are four items.
            if (equips.size() <= position) {
                ivIcon.setImageDrawable(null);
                return;
            }
            EquipDetailBean bean = equips.get(position);
            GlideImageLoader.getInstance().load(ivIcon, bean.getPic_url(), R.dimen.dp_2);
            // The position is stored under a resource id used only as a tag key, and onLongClick
            // reads it back with the same key.
            ivIcon.setTag(R.layout.item_equipmoni_selectedequip, position);
            ivIcon.setOnLongClickListener(this);
        }

        @Override
        public boolean onLongClick(View v) {
            int position = (int) v.getTag(R.layout.item_equipmoni_selectedequip);
            // Rechecks the bound so that a tag left on a reused cell cannot index past the current
            // list.
            if (equips.size() <= position) {
                return false;
            }
            EquipDetailBean bean = equips.get(position);
            SimulatorViewBinder.showEquipPopup(activity, bean, v);
            // Returning false leaves the long press unconsumed, so other handlers on the view
            // still see it.
            return false;
        }
    }


    @Override
    public void setEquips(List<EquipDetailBean> equips) {
        super.setEquips(equips);
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView tvBackEquip = (TextView) rootView.findViewById(R.id.tvBackEquip);
        tvBackEquip.setText("模拟数据");
        tvBackEquip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        rootView.findViewById(R.id.ivBackEquip).setVisibility(View.GONE);
        rootView.findViewById(R.id.llBottomCalcType).setVisibility(View.GONE);


        equipRecycler = (RecyclerView) rootView.findViewById(R.id.rvSelectedEquipCompare);
        // Six columns with six items puts every slot in a single row.
        equipRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        equipAdapter = new SelectedEquipAdapter(getActivity());
        equipRecycler.setAdapter(equipAdapter);
    }
}
