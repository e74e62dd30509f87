/*
 * Shows a grid of equipment fetched for a filter and opens the detail screen for a tapped cell.
 * onCreateView builds everything once and keeps rootView, so later view creations reuse it without
 * another request. The first request uses the type filter from the arguments and an empty name
 * filter, and updateFilter replaces both and requests again. Results and errors go to consumers
 * built around this fragment, and each subscription is held in a CompositeDisposable that
 * onDestroy disposes.
 */
package com.pelrodex.lol.equipment.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.activity.EquipDetailActivity;
import com.pelrodex.lol.equipment.adapter.EquipmentGridAdapter;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.lol.net.LolNetHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 装备列表Fragment
 */
public class EquipmentListFragment extends BaseFragment {

    private View rootView;
    /**
     * onAttach throws ClassCastException if the host context is not an Activity.
     */
    Activity activity5;
    /**
     * The same list instance is handed to the adapter and read by the click listener.
     */
    List<EquipmentBean> equipments;
    EquipmentGridAdapter adapter;
    private CompositeDisposable disposable;
    private String filterTypeNames = "";
    private String filterNames = "";

    /**
     * 通用的获取实例
     */
    public static EquipmentListFragment newInstance2(String s) {
        // The value becomes filterTypeNames in initPresenter.
        Bundle args = new Bundle();
        args.putString("filterTypeNames", s);
        EquipmentListFragment fragment = new EquipmentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity5 = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: arguments first, then views, which create disposable, then the
        // request that adds to disposable.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.lol_fragment_equipment_list, null);

            initPresenter();
            initViews();
            loadData();
        }
        return rootView;
    }

    /**
     * 读取传入的筛选参数
     */
    private void initPresenter() {
        // Without arguments the empty default stays.
        if (getArguments() != null) {
            filterTypeNames = getArguments().getString("filterTypeNames");
        }
    }

    /**
     * 请求装备列表数据
     */
    private void loadEquipments() {
        // Fetches on the io scheduler and delivers on the main thread. Each call adds another
        // subscription, and all of them stay in disposable until onDestroy.
        disposable.add(LolNetHelper.INSTANCE.getEquipmentList(filterTypeNames, filterNames)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EquipmentListResultConsumer(this),
                        new EquipmentListErrorConsumer(this)));
    }

    /**
     * 加载数据
     */
    private void loadData() {
        loadEquipments();
    }

    /**
     * 初始化页面上的View
     */
    private void initViews() {

        disposable = new CompositeDisposable();

        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        equipments = new ArrayList<EquipmentBean>();
        adapter = new EquipmentGridAdapter(getActivity(), equipments);
        gridView.setAdapter(adapter);
        // Reads position i from the fragment's list and passes that equipment's id under
        // params_id.
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {
            Bundle bundle = new Bundle();
            bundle.putString("params_id", equipments.get(i).getId());
            ActivityUtil.startActivity(getActivity(), EquipDetailActivity.class,bundle);
        });
        gridView.setOnScrollListener(new EquipmentListScrollListener(this));
    }

    /**
     * 根据筛选项，更新列表
     */
    public void updateFilter(String filterTypeNames, String filterNames) {
        // Must be called after onCreateView, since loadEquipments uses the disposable created in
        // initViews.
        this.filterTypeNames = filterTypeNames;
        this.filterNames = filterNames;
        loadEquipments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }
}
