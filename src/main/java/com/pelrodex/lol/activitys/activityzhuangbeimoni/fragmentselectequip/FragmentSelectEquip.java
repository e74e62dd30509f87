/*
 * Shows filter groups in a vertical list and matching equipment in a four-column grid. Equipment
 * taps and the detail button go to the host activity. After the views are built, filter groups are
 * loaded; FilterResultConsumer normalizes them, selects the first option of every group and
 * requests the equipment list. Option taps update selectedIndexes and request the list again, and
 * EquipListConsumer fills equipAdapter or shows emptyView. selectedIndexes is shared by the
 * request builder and the option adapters.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import com.evvenix.next.entity.SimpleFilterBean;
import com.evvenix.philer.adapter.AdapterBase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.EquipSelectCallback;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.net.LolNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FragmentSelectEquip extends Fragment implements View.OnClickListener {
    private RecyclerView filterRecycler;
    private RecyclerView equipRecycler;
    RelativeLayout emptyView;//当没有搜索到装备的时候展示无装备视图

    /**
     * Replaced on every onCreateView by initRequests. Each request that loadFilters and
     * loadEquipments start is added to it.
     */
    private CompositeDisposable disposables;
    private View rootView;

    FilterGroupAdapter filterAdapter;
    EquipListAdapter equipAdapter;

    /**
     * Null until the first filter response. Once set, it is reused when the view is created again.
     */
    List<SimpleFilterBean> filters;
    Map<Integer/*filter组 的位置信息*/, Integer/*选中项在组中的位置*/> selectedIndexes = new LinkedHashMap<>();


    /**
     * 找到组里选中项的值
     */
    private String selectedValue(int position) {
        // Requires filters to be loaded and the group to have an entry in selectedIndexes.
        // Otherwise the unboxing or get call throws.
        SimpleFilterBean group = filters.get(position);
        Integer selectIndex = selectedIndexes.get(position);
        return group.getValues().get(selectIndex).getValue();
    }

    /**
     * Edits the list in place and returns the same list. Groups whose id contains "sort" are
     * removed. In groups whose id contains "rarity", the option named 全部 gets the value "1" and
     * the option named 已移除 is removed.
     */
    final List<SimpleFilterBean> normalizeFilters(List<SimpleFilterBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getId().contains("rarity")) {
                for (int j = 0; j < datas.get(i).getValues().size(); j++) {
                    //名称为“全部”的项的值改为1，移除“已移除”项
                    if (datas.get(i).getValues().get(j).getName().equals("全部")) {
                        datas.get(i).getValues().get(j).setValue("1");
                    }
                    if (datas.get(i).getValues().get(j).getName().equals("已移除")) {
                        datas.get(i).getValues().remove(datas.get(i).getValues().get(j));
                        // Stepping j back after a removal keeps the option that shifted into slot
                        // j from being skipped.
                        j--;
                    }
                }
            }
            if (datas.get(i).getId().contains("sort")) {
                datas.remove(datas.get(i));
                // Stepping i back does the same for the group that slides into slot i.
                i--;
            }
        }
        return datas;
    }


    private void initRequests() {
        // This must run before loadFilters, which adds its request to this container.
        disposables = new CompositeDisposable();
        loadFilters();
    }

    private void initViews() {
        rootView.findViewById(R.id.tvShowMoniDetail).setOnClickListener(this);
        this.emptyView = (RelativeLayout) rootView.findViewById(R.id.emptyView);
        this.filterRecycler = (RecyclerView) rootView.findViewById(R.id.rvFilter);
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned here before initRequests runs, because loadFilters may call
        // filterAdapter.setNewData right away.
        this.filterRecycler.setAdapter(this.filterAdapter = new FilterGroupAdapter());
        this.equipRecycler = (RecyclerView) rootView.findViewById(R.id.rvEquips);
        this.equipRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.equipRecycler.setAdapter(this.equipAdapter = new EquipListAdapter(getActivity()));
    }

    private void loadFilters() {
        // filters is a field, so when the view is recreated the stored groups are shown again
        // without a second filter request.
        if (this.filters != null) {
            //筛选数据已加载时直接获取装备列表
            filterAdapter.setNewData(filters);
            loadEquipments();
            return;
        }
        disposables.add(LolNetHelper.INSTANCE.getEquipmentSearchFilterData().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterResultConsumer(this),
                        new FilterErrorConsumer(this)));
    }

    /**
     * 获取装备列表
     */
    final void loadEquipments() {
        // Sends the chosen values of groups 0 and 1 only. At least two normalized groups must
        // exist, or selectedValue throws.
        disposables.add(LolNetHelper.INSTANCE.getEquipmentSearchList(
                selectedValue(0),
                selectedValue(1), "").subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EquipListConsumer(this),
                        new EquipListErrorConsumer(this)));
    }

    /**
     * Every group starts at its first option. Three groups give {0:0, 1:0, 2:0}, in insertion
     * order.
     */
    final void resetSelections() {
        selectedIndexes.clear();
        for(int i = 0; i < filters.size(); i ++) {
            selectedIndexes.put(i, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is forwarded only when the host activity implements EquipSelectCallback.
        // Otherwise nothing happens.
        if(v.getId() == R.id.tvShowMoniDetail) {

            FragmentActivity activity = getActivity();
            if(activity instanceof EquipSelectCallback) {
                ((EquipSelectCallback) activity).onPlanSaved();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_selectequip, container, false);
        // initViews must run before initRequests, which uses filterAdapter and disposables.
        initViews();
        initRequests();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // Cancels the requests held in the current container, so their consumers no longer run
            // and touch the views.
            disposables.dispose();
        }
        super.onDestroy();
    }


    /**
     * 筛选的组
     */
    class FilterGroupAdapter extends BaseQuickAdapter<SimpleFilterBean, BaseViewHolder> {
        /**
         * Exposes the enclosing fragment so FilterItemClickListener can reach selectedIndexes and
         * loadEquipments.
         */
        final FragmentSelectEquip fragment = FragmentSelectEquip.this;

        public FilterGroupAdapter() {
            super(R.layout.view_item_simulation_group_filter);
        }


        @Override
        protected void convert(BaseViewHolder helper, SimpleFilterBean item) {
            TextView name = helper.getView(R.id.tvGroupTitle);
            RecyclerView rv = helper.getView(R.id.rvMain);
            name.setText(item.getName());
            // The group's row position is the key the option adapter uses to look up the group's
            // choice.
            final int position = helper.getAdapterPosition();
            // Recycled rows keep their inner adapter. It is created once and then rebound with
            // this group's index and options.
            if (rv.getAdapter() == null) {
                rv.setLayoutManager(new GridLayoutManager(mContext, 1));
                rv.setAdapter(new FilterOptionAdapter());
            }
            FilterOptionAdapter adapter = (FilterOptionAdapter) rv.getAdapter();
            adapter.setPosition(position);
            adapter.setNewData(item.getValues());

            // A new listener replaces the old one on each bind, so taps always go to the group
            // currently shown in this row.
            adapter.setOnItemClickListener(new FilterItemClickListener(this, position, adapter));

        }

        class FilterOptionAdapter extends BaseQuickAdapter<SimpleFilterBean, BaseViewHolder> {

            /**
             * The index of the group this option list belongs to. setPosition updates it on every
             * bind.
             */
            private int position;

            public FilterOptionAdapter() {
                super(R.layout.view_item_equip_simulation_item_filter);
            }

            @Override
            protected void convert(BaseViewHolder helper, SimpleFilterBean item) {
                TextView name = helper.getView(R.id.tvName);
                name.setText(item.getName());
                Integer selectIndex = selectedIndexes.get(position);
                // An option is blue when its row position equals the group's stored index. A group
                // with no stored index shows every option grey.
                name.setTextColor(Color.parseColor(selectIndex != null && selectIndex == helper.getAdapterPosition() ? "#ff089aff" : "#888888"));
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }

    }

    /**
     * 装备列表适配器
     */
    class EquipListAdapter extends AdapterBase<EquipDetailBean> {
        /**
         * Each equipment cell uses the item_equipplist layout.
         */
        public EquipListAdapter(Activity context) {
            super(context, R.layout.item_equipplist);
        }

        @Override
        protected void bindItem(AdapterBase.HolderBaseAdapter holder, EquipDetailBean item, int position) {
            ImageView ivIcon = (ImageView) holder.findView(R.id.ivIcon);
            TextView tvName = (TextView) holder.findView(R.id.tvName);
            // Loads the icon from the item's picture URL, with a corner size taken from
            // R.dimen.dp_5 and a placeholder drawable shown until the image arrives.
            GlideImageLoader
                    .getInstance()
                    .load(ivIcon,
                            item.getPic_url(),
                            R.dimen.dp_5,
                            R.drawable.img_placeholder_medi_5dp
                    );
            tvName.setText(item.getName());
        }

        @Override
        protected void onItemClick(EquipDetailBean item, View view) {
            // The base behavior runs first. The item is then passed on only to a host activity
            // that implements EquipSelectCallback.
            super.onItemClick(item, view);
            FragmentActivity activity = FragmentSelectEquip.this.getActivity();
            if(activity instanceof EquipSelectCallback) {
                ((EquipSelectCallback)activity).onEquipSelected(item);
            }
        }
    }

}
