/*
 * Lists equipment for one game alias in a four-column grid with type and class filters. onCreate
 * resolves the alias and wires the views, then reload requests the filter options and the list in
 * parallel on the io scheduler. Results are delivered on the main thread to separate consumer
 * classes that receive this activity, and showEquipList renders a list response. The two
 * ChoiceItemPopWindow filters are built lazily and reopened with the stored selection index, and
 * loadEquipList queries again with whatever typeFilter and classFilter hold. The "yxzj" alias
 * hides the filter row and opens the class popup from the title's function text instead.
 */
package com.pelrodex.zzq.equipment.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ItemBean;
import com.pelrodex.zzq.equipment.adapter.EquipmentAdapter;
import com.pelrodex.zzq.equipment.entity.EquipmentListBean;
import com.pelrodex.zzq.equipment.view.ChoiceItemPopWindow;
import com.pelrodex.zzq.net.ZzqNetHelper;

import app.device.Analytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EquipmentListActivity extends BaseActivity {

    /**
     * Defaults to "lolchess", but readGameAlias reassigns it and can set it to null before falling
     * back.
     */
    String gameAlias = "lolchess";
    /**
     * Positions of the current selection in each popup; they are passed to setItems so the popup
     * marks the chosen entry.
     */
    int typeIndex = 0;
    int classIndex = 0;
    /**
     * Filter values sent with every getEquipList call; they start as "-1" and "0" until a
     * selection changes them.
     */
    String typeFilter = "-1";
    String classFilter = "0";

    private ImageView backButton;
    private TextView titleView;
    TextView funcView;
    private View titleLine;
    private LinearLayout filterLayout;
    private FrameLayout typeLayout;
    TextView typeView;
    private FrameLayout classLayout;
    TextView classView;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.fl_type) {
            showTypePopup();
        } else if (v.getId() == R.id.fl_class || v.getId() == R.id.tv_func) {
            showClassPopup();
        }
    };
    LoadStatusView statusView;
    List<ItemBean> typeItems;
    List<ItemBean> classItems;
    private ChoiceItemPopWindow typePopup;
    private ChoiceItemPopWindow classPopup;
    private EquipmentAdapter adapter;
    List<EquipmentListBean> equipList;
    private CompositeDisposable disposables;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_equipment);

        readGameAlias();
        initViews();
        reload();

        // Logs one analytics event per screen open, chosen by alias; other aliases log nothing.
        if ("lolchess".equals(gameAlias)) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_lol_ches_equipment));
        } else if ("yxzj".equals(gameAlias)) {
            Analytics.onEvent(this, getResources().getString(R.string.zzq_wzry_ches_equipment));
        }
    }

    /**
     * Resolution order is intent extras, then the game_alias query parameter of the intent's data
     * Uri, then "lolchess". For example, with no extras and a Uri carrying game_alias=yxzj the
     * result is "yxzj".
     */
    private void readGameAlias() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameAlias = bundle.getString("game_alias");
        }
        if (TextUtils.isEmpty(gameAlias)) {
            Uri data = getIntent().getData();
            if (data != null) {
                gameAlias = data.getQueryParameter("game_alias");
            }
        }
        if (TextUtils.isEmpty(gameAlias)) {
            gameAlias = "lolchess";
        }
    }

    /**
     * Retry on this screen is a lambda on statusView that calls this same method.
     */
    private void reload() {
        statusView.showLoading();

        loadFilter();
        loadEquipList();
    }

    /**
     * Package-visible and without the loading view, so it reruns only the list query with the
     * current filters.
     */
    final void loadEquipList() {
        disposables.add(ZzqNetHelper.INSTANCE.getEquipList(gameAlias, typeFilter, classFilter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListResultConsumer(this),
                        new ListErrorConsumer(this)));
    }

    private void initViews() {
        disposables = new CompositeDisposable();
        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> reload());
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("装备查询");
        funcView = findViewById(R.id.tv_func);
        funcView.setOnClickListener(clickListener);
        titleLine = findViewById(R.id.title_line);
        titleLine.setVisibility(View.GONE);
        filterLayout = findViewById(R.id.ll_filter);
        typeLayout = findViewById(R.id.fl_type);
        typeView = findViewById(R.id.tv_type);
        classLayout = findViewById(R.id.fl_class);
        classView = findViewById(R.id.tv_class);
        typeLayout.setOnClickListener(clickListener);
        classLayout.setOnClickListener(clickListener);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, and load-more is enabled but not triggered automatically on
        // reaching the end; ListRefreshListener handles it.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new ListRefreshListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter receives this same list instance, which showEquipList clears and refills in
        // place.
        equipList = new ArrayList<>();
        adapter = new EquipmentAdapter(R.layout.zzq_item_equipment_list, equipList, this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListItemClickListener(this));
        // For "yxzj" the title line and a function text replace the filter row; every other alias
        // shows the filter row.
        if ("yxzj".equals(gameAlias)) {
            titleLine.setVisibility(View.VISIBLE);
            filterLayout.setVisibility(View.GONE);
            funcView.setVisibility(View.VISIBLE);
            funcView.setText("全部属性");
        } else {
            titleLine.setVisibility(View.GONE);
            filterLayout.setVisibility(View.VISIBLE);
            funcView.setVisibility(View.GONE);
        }
    }

    void showEquipList(Result<List<EquipmentListBean>> result) {
        List<EquipmentListBean> list = result.getData();
        // A null payload counts as an empty list, which clears the grid and shows the empty state.
        if (list == null) {
            list = new ArrayList<>();
        }
        equipList.clear();
        equipList.addAll(list);
        adapter.setNewData(equipList);
        if (equipList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.showEmpty();
        }
    }

    private void loadFilter() {
        disposables.add(ZzqNetHelper.INSTANCE.getEquipFilter(gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterResultConsumer(this),
                        new FilterErrorConsumer(this)));
    }

    private void showClassPopup() {
        // Without loaded class options no popup is built and a toast is shown instead.
        if (classItems == null || classItems.size() <= 0) {
            ToastUtil.showToast("暂无装备属性筛选数据");
            return;
        }
        // Built once with its listeners; each later open only refreshes the items and the selected
        // index.
        if (null == classPopup) {
            classPopup = new ChoiceItemPopWindow(this);
            classPopup.setOnItemSelectListener(new AttributeChoiceListener(this));
            classPopup.setOnDismissListener(new ListDismissListener(this));
        }
        classPopup.setItems(classItems, classIndex);
        // Anchors under the function text for "yxzj", where the filter row is hidden, and
        // otherwise under the type filter.
        classPopup.showAsDropDown("yxzj".equals(gameAlias) ? funcView : typeLayout);

        // The arrows and bold text mark the class filter as the open one; showTypePopup sets the
        // opposite state.
        typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        classView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_up, 0);
        typeView.getPaint().setFakeBoldText(false);
        classView.getPaint().setFakeBoldText(true);
    }

    private void showTypePopup() {
        if (typeItems == null || typeItems.size() <= 0) {
            ToastUtil.showToast("暂无装备类型筛选数据");
            return;
        }
        if (null == typePopup) {
            typePopup = new ChoiceItemPopWindow(this);
            typePopup.setOnItemSelectListener(new EquipmentChoiceListener(this));
            typePopup.setOnDismissListener(new AttributeDismissListener(this));
        }
        typePopup.setItems(typeItems, typeIndex);
        typePopup.showAsDropDown(typeLayout);

        typeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_up, 0);
        classView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        typeView.getPaint().setFakeBoldText(true);
        classView.getPaint().setFakeBoldText(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending filter and list requests so their consumers are not invoked after the
        // activity is destroyed.
        disposables.dispose();
    }
}
