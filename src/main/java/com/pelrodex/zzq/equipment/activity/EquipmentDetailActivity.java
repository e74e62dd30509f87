/*
 * Shows one equipment item. onCreate reads the equip_id and game_alias extras and builds the
 * views, then reload issues two parallel Rx requests on the io scheduler. Their results arrive on
 * the main thread in small consumer classes that write back into this activity's package-visible
 * fields. The detail consumer clears the status view and calls bindEquipDetail, and the attribute
 * consumer fills attrList and reveals the function button that opens the attribute dialog. For the
 * "lolchess" alias the screen also lays out related equipment and fitting heroes, and the
 * equipment images built there open further detail screens through openDetail. One
 * CompositeDisposable holds the subscriptions and is disposed in onDestroy.
 */
package com.pelrodex.zzq.equipment.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.imagepicker.util.DensityUtils;
import com.pelrodex.view.imagepicker.view.GridSpacingItemDecoration;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.adapter.HeroFitAdapter;
import com.pelrodex.zzq.equipment.entity.AttrBean;
import com.pelrodex.zzq.equipment.entity.EquipDetailBean;
import com.pelrodex.zzq.equipment.view.EquipAttrDialog;
import com.pelrodex.zzq.net.ZzqNetHelper;
import com.pelrodex.zzq.view.ScrollerGridLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EquipmentDetailActivity extends BaseActivity {

    /**
     * Stays empty when there are no extras; readArguments sets it to null when the bundle exists
     * but lacks the key.
     */
    private String equipId = "";
    private String gameAlias;

    private ImageView backButton;
    private TextView titleView;
    ImageView funcButton;
    LoadStatusView statusView;
    private RecyclerView fitHerosView;
    private ImageView equipImage;
    private TextView nameView;
    private LinearLayout classLayout;
    private TextView descView;
    private LinearLayout subEquipLayout;

    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_func) {
            showAttrDialog();
        }
    };

    private EquipAttrDialog attrDialog;
    /**
     * Filled by AttrLoadConsumer; showAttrDialog does nothing while it is null or empty.
     */
    List<AttrBean> attrList;
    private CompositeDisposable disposables;

    private HeroFitAdapter fitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_equipment_detail);

        // Order matters: initViews reads gameAlias to choose the hero-grid setup, and reload needs
        // the disposables and statusView that initViews creates.
        readArguments();
        initViews();
        reload();
    }

    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            equipId = bundle.getString("equip_id");
            gameAlias = bundle.getString("game_alias");
        }
    }

    /**
     * Package-visible so RetryClickListener can call it. Both requests start together, but only
     * the detail consumers replace the loading view, because attribute errors are ignored.
     */
    final void reload() {
        statusView.showLoading();

        loadAttrs();
        loadDetail();
    }

    private void loadDetail() {
        // The API version follows the alias: "lolchess" asks for "v2", and any other alias,
        // including null, asks for "v1".
        String version = "lolchess".equals(gameAlias) ? "v2" : "v1";
        disposables.add(ZzqNetHelper.INSTANCE.getEquipDetail(gameAlias, equipId, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailLoadConsumer(this),
                        new DetailErrorConsumer(this)));
    }

    private void loadAttrs() {
        disposables.add(ZzqNetHelper.INSTANCE.getEquipAttr(gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AttrLoadConsumer(this),
                        new IgnoreErrorConsumer(this)));
    }

    private void initViews() {
        disposables = new CompositeDisposable();
        fitHerosView = findViewById(R.id.rv_fit_heros);
        if ("lolchess".equals(gameAlias)) {
            fitHerosView.setVisibility(View.VISIBLE);
            // Ten-column grid whose own scrolling is switched off through setScrollEnabled(false).
            ScrollerGridLayoutManager layoutManager = new ScrollerGridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false);
            layoutManager.setScrollEnabled(false);
            fitHerosView.setLayoutManager(layoutManager);
            // The guard keeps the 5dp spacing decoration from being added a second time if the
            // view already has one.
            if (fitHerosView.getItemDecorationCount() == 0) {
                fitHerosView.addItemDecoration(new GridSpacingItemDecoration(10,
                        DensityUtils.dp2px(this, 5.0F), false));
            }
            // Starts with no data and is filled with setNewData for "1"/"高级" items. For other
            // aliases fitAdapter stays null, and bindEquipDetail only uses it under the same alias
            // check.
            fitAdapter = new HeroFitAdapter(null);
            fitHerosView.setAdapter(fitAdapter);
        } else {
            fitHerosView.setVisibility(View.GONE);
        }
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("装备详情");
        funcButton = findViewById(R.id.iv_func);
        // Kept hidden until AttrLoadConsumer receives a non-empty attribute list.
        funcButton.setVisibility(View.GONE);
        funcButton.setOnClickListener(clickListener);
        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(new RetryClickListener(this));
        equipImage = findViewById(R.id.img_equip);
        nameView = findViewById(R.id.tv_name);
        classLayout = findViewById(R.id.ll_class);
        descView = findViewById(R.id.tv_desc);
        subEquipLayout = findViewById(R.id.ll_sub_equip);
    }

    void bindEquipDetail(EquipDetailBean equipDetail) {
        // A null bean changes nothing, and the caller has already cleared the status view.
        if (equipDetail != null) {
            Glide.with(this)
                    .load(equipDetail.getEquipment_pic())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(5))
                            .placeholder(R.drawable.zzq_b1_placeholder_5dp))
                    .into(equipImage);
            nameView.setText(equipDetail.getEquipment_name());
            descView.setText(equipDetail.getThe_attribute_explain());
            List<AttrBean> attr = equipDetail.getThe_attribute_latitude();
            // Old class icons are removed only when the new list is non-empty. Each attribute gets
            // one inflated row whose icon falls back to a default drawable if loading fails.
            if (attr != null && attr.size() > 0) {
                classLayout.removeAllViews();
                for (int i = 0; i < attr.size(); i++) {
                    View view = View.inflate(this, R.layout.zzq_item_equipment_class, null);
                    ImageView classImage = view.findViewById(R.id.img_class);
                    Glide.with(this)
                            .load(attr.get(i).getIcon())
                            .apply(RequestOptions.errorOf(R.drawable.zzq_jn_zwt))
                            .into(classImage);
                    classLayout.addView(view);
                }
            }
            if ("lolchess".equals(gameAlias)) {
                // Cleared before rebuilding so that binding again does not duplicate rows; for
                // other aliases this section is never touched.
                subEquipLayout.removeAllViews();
                // The type can come as a code or as text: "0" or "基础" builds one row per relation,
                // "1" or "高级" builds two rows from the first relation, and any other value leaves
                // the section empty.
                if ("0".equals(equipDetail.getEquipment_type())
                        || "基础".equals(equipDetail.getEquipment_type())) {
                    fitHerosView.setVisibility(View.GONE);
                    List<EquipDetailBean.RelationBean> relation = equipDetail.getRelation();
                    if (relation != null && relation.size() > 0) {
                        for (int i = 0; i < relation.size(); i++) {
                            EquipDetailBean.RelationBean relationBean = relation.get(i);
                            // Each row shows the relation's basic equipment, then this item
                            // itself, then the relation's senior equipment, and each image opens
                            // its own detail screen.
                            View highView = View.inflate(this, R.layout.zzq_item_equip_high1, null);
                            ImageView sub1Image = highView.findViewById(R.id.img_sub1);
                            ImageView sub2Image = highView.findViewById(R.id.img_sub2);
                            ImageView highImage = highView.findViewById(R.id.img_high);
                            RecyclerView recyclerView = highView.findViewById(R.id.recyclerView);
                            TextView highName = highView.findViewById(R.id.tv_name);
                            TextView highDesc = highView.findViewById(R.id.tv_desc);
                            // A null basic or senior part leaves its image empty and without a
                            // click listener.
                            if (relationBean.getBasic_equipment() != null) {
                                Glide.with(this)
                                        .load(relationBean.getBasic_equipment().getPic())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))
                                                .placeholder(R.drawable.zzq_b1_placeholder_4dp))
                                        .into(sub1Image);
                                sub1Image.setOnClickListener(new RelationBasicClickListener(this, relationBean));
                            }
                            Glide.with(this)
                                    .load(equipDetail.getEquipment_pic())
                                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))
                                            .placeholder(R.drawable.zzq_b1_placeholder_4dp))
                                    .into(sub2Image);
                            sub2Image.setOnClickListener(new EquipDetailClickListener(this, equipDetail));
                            if (relationBean.getSenior_equipment() != null) {
                                Glide.with(this)
                                        .load(relationBean.getSenior_equipment().getPic())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))
                                                .placeholder(R.drawable.zzq_b1_placeholder_4dp))
                                        .into(highImage);
                                highName.setText(relationBean.getSenior_equipment().getName());
                                highDesc.setText(relationBean.getSenior_equipment().getExplain());
                                // The row's hero grid is configured and made visible only when the
                                // senior item lists fitting pieces; otherwise the row layout
                                // decides its visibility.
                                if (relationBean.getSenior_equipment().getFit_piece() != null
                                        && relationBean.getSenior_equipment().getFit_piece().size() > 0) {
                                    ScrollerGridLayoutManager layoutManager = new ScrollerGridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false);
                                    layoutManager.setScrollEnabled(false);
                                    recyclerView.setLayoutManager(layoutManager);
                                    if (recyclerView.getItemDecorationCount() == 0) {
                                        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10,
                                                DensityUtils.dp2px(this, 5.0F), false));
                                    }
                                    recyclerView.setAdapter(new HeroFitAdapter(relationBean.getSenior_equipment().getFit_piece()));
                                    recyclerView.setVisibility(View.VISIBLE);
                                }
                                highImage.setOnClickListener(new SeniorEquipClickListener(this, relationBean));
                            }
                            subEquipLayout.addView(highView);
                        }
                    }
                } else if ("1".equals(equipDetail.getEquipment_type())
                        || "高级".equals(equipDetail.getEquipment_type())) {
                    // For these items the top hero grid shows the item's own fit_piece list, or is
                    // hidden when that list is null or empty.
                    if (equipDetail.getFit_piece() != null && equipDetail.getFit_piece().size() > 0) {
                        fitHerosView.setVisibility(View.VISIBLE);
                        fitAdapter.setNewData(equipDetail.getFit_piece());
                    } else {
                        fitHerosView.setVisibility(View.GONE);
                    }
                    List<EquipDetailBean.RelationBean> relation = equipDetail.getRelation();
                    if (relation != null && relation.size() > 0) {
                        // Only the first relation is read; it supplies the two basic parts shown
                        // as two rows.
                        EquipDetailBean.RelationBean relationBean = relation.get(0);
                        // Worked order: i = 0 shows basic_equipment2 with the add and flag views
                        // visible, and i = 1 shows basic_equipment1 with both hidden, so
                        // basic_equipment2 is listed first.
                        for (int i = 0; i < 2; i++) {
                            View basicView = View.inflate(this, R.layout.zzq_item_equip_sub, null);
                            View flagView = basicView.findViewById(R.id.view_flag);
                            ImageView imageView = basicView.findViewById(R.id.img_sub);
                            TextView name = basicView.findViewById(R.id.tv_name);
                            TextView desc = basicView.findViewById(R.id.tv_desc);
                            View addView = basicView.findViewById(R.id.tv_add);
                            // This local clickListener shadows the activity's field and only
                            // serves the row's image.
                            View.OnClickListener clickListener = null;
                            if (i == 1) {
                                addView.setVisibility(View.GONE);
                                flagView.setVisibility(View.GONE);
                                EquipDetailBean.DetailBean item = relationBean.getBasic_equipment1();
                                Glide.with(this)
                                        .load(item.getPic())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))
                                                .placeholder(R.drawable.zzq_b1_placeholder_4dp))
                                        .into(imageView);
                                name.setText(item.getName());
                                desc.setText(item.getExplain());
                                clickListener = new DetailClickListener(this, item);
                            } else {
                                addView.setVisibility(View.VISIBLE);
                                flagView.setVisibility(View.VISIBLE);
                                EquipDetailBean.DetailBean item = relationBean.getBasic_equipment2();
                                Glide.with(this)
                                        .load(item.getPic())
                                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))
                                                .placeholder(R.drawable.zzq_b1_placeholder_4dp))
                                        .into(imageView);
                                name.setText(item.getName());
                                desc.setText(item.getExplain());
                                // The first row's image opens basic_equipment2's detail screen by
                                // its id.
                                clickListener = new EquipDetailItemClickListener(this, item);
                            }
                            imageView.setOnClickListener(clickListener);
                            subEquipLayout.addView(basicView);
                        }
                    }
                }
            }
        }
    }

    private void showAttrDialog() {
        if ((attrList != null && attrList.size() > 0)) {
            // The dialog is built once with the list held at that moment; later calls only show it
            // again.
            if (null == attrDialog) {
                attrDialog = new EquipAttrDialog(this, attrList);
            }
            attrDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels requests still in flight, so their consumers are not invoked after the
        // activity is destroyed.
        disposables.dispose();
    }

    /**
     * Opens another EquipmentDetailActivity for the given id and carries gameAlias over, so the
     * new screen uses the same alias-dependent layout and API version.
     */
    final void openDetail(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("equip_id", id);
        bundle.putString("game_alias", gameAlias);
        ActivityUtil.startActivity(this, EquipmentDetailActivity.class, bundle);
    }
}
