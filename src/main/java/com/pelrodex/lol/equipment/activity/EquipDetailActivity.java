/*
 * Shows the detail screen for one equipment item. It reads the item id from the launching Intent
 * and requests the detail through LolNetHelper on the io scheduler, handling the result on the
 * main thread. bindEquip fills the header views, then hands the by_ids and for_ids lists to
 * EquipDetailAdapter for a six-span grid. LoadStatusView shows the no-network, empty or loading
 * state, and its retry click goes to a listener built around this activity. The shared
 * CompositeDisposable holds the request and is disposed in onDestroy.
 */
package com.pelrodex.lol.equipment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.adapter.EquipDetailAdapter;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * desc ：装备详情
 */
public class EquipDetailActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the equipment id.
     */
    private static final String PARAMS_ID = "params_id";

    private ImageView iconView;
    private TextView nameView;
    private TextView priceView;
    private TextView introView;
    private RecyclerView recyclerView;
    LoadStatusView statusView;
    EquipDetailAdapter adapter;
    private String equipId;
    private CompositeDisposable disposables;


    private View.OnClickListener backListener;



    private void initBackListener() {
        backListener = new DetailBackClickListener(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_equip_detail);
        // Must run before the back button's listener is set below; otherwise a null listener would
        // be registered.
        initBackListener();
        Intent intent = getIntent();
        // Without an Intent the id stays null, so loadEquip falls through to the empty state.
        if (intent != null) {
            equipId = intent.getStringExtra(PARAMS_ID);
        }
        disposables = new CompositeDisposable();
        statusView = findViewById(R.id.full_status_layout);
        recyclerView = findViewById(R.id.equip_recycler_view);
        iconView = findViewById(R.id.equip_iv);
        nameView = findViewById(R.id.equip_name);
        priceView = findViewById(R.id.equip_price);
        introView = findViewById(R.id.equip_intro);
        TextView title = findViewById(R.id.activity_title);
        title.setText("装备详情");
        adapter = new EquipDetailAdapter(this);
        // Six spans per row; DetailSpanSizeLookup decides how many spans each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(new DetailSpanSizeLookup(this));
        recyclerView.addItemDecoration(new SpacesItemDecoration(5, true));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.activity_back).setOnClickListener(backListener);
        statusView.setRetryClickListener(new DetailClickListener(this));

        loadEquip();
    }


    final void bindEquip(EquipDetailBean detailBean) {
        String name = detailBean.getName();
        // Each value is applied only when present, so a missing field leaves the view as the
        // layout defines it.
        if (name != null) {
            nameView.setText(name);
        }
        String picUrl = detailBean.getPic_url();
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(this).load(picUrl).into(iconView);
        }
        String totalPrice = detailBean.getTprice();
        String price = detailBean.getPrice();
        // The text is the literal prefix 总价： followed by the total as given, so a total of "1000"
        // shows as 总价：1000.
        if (totalPrice != null) {
            priceView.setText("总价：" + totalPrice);
        }
        String atrribute = detailBean.getAttr();
        if (atrribute != null) {
            introView.setText(atrribute);
        }
        List<EquipDetailBean.EquipAssemblyBean> group1 = detailBean.getBy_ids();
        List<EquipDetailBean.EquipAssemblyBean> group2 = detailBean.getFor_ids();
        // Setting both lists and then calling notifyDataSetChanged redraws the whole grid at once.
        adapter.setData(group1, group2);
        adapter.notifyDataSetChanged();
    }

    final void loadEquip() {
        // The network check comes first, so with no connection no request is made even when an id
        // is present.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            statusView.showNoNet();
            return;
        }
        if (!TextUtils.isEmpty(equipId)) {
            disposables.add(LolNetHelper.INSTANCE.getEquipDetail(equipId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DetailDataConsumer(this), new DetailErrorConsumer(this)));
            // Loading is shown after subscribing. Results are delivered later on the main thread,
            // so this state is set before any result can replace it.
            statusView.showLoading();
        } else {
            statusView.showEmpty();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels a pending request, so its consumers do not run against a destroyed
        // activity.
        disposables.dispose();
    }

}
