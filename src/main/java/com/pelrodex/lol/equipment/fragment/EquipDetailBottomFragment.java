/*
 * Bottom sheet that loads one equipment's detail by id and shows its name, image, price,
 * description, grade and type tags, plus two six-column grids of its components and of the items
 * it builds into. initView looks up the views, and initData, which needs those views, builds the
 * adapters and status helper and then starts the request. The request runs on the io scheduler,
 * and its result and error go to consumers built around this fragment; onFirstInvisible fills the
 * views from detail. The pending request lives in a CompositeDisposable that onDestroy disposes.
 */
package com.pelrodex.lol.equipment.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.options.ImageOptions;
import app.ui.GlideImageLoader;
import app.ui.ScreenUtils;

import com.evvenix.next.base.FastOriginalBottomSheetFragment;
import com.google.android.flexbox.FlexboxLayout;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.adapter.EquipDetailListAdapter;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.status.StatusViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * 装备详情底部DialogFragment
 */
@SuppressLint("ValidFragment")
public class EquipDetailBottomFragment extends FastOriginalBottomSheetFragment {

    /**
     * May be null until initData reads it back from the arguments.
     */
    String equipId;
    /**
     * Must be set before onFirstInvisible runs, since that method dereferences it without a check.
     */
    EquipDetailBean detail;
    private ImageOptions helper;
    private ConstraintLayout mainLayout;
    StatusViewHelper stateView;
    private CompositeDisposable disposable;
    private ImageView picView;
    private FlexboxLayout typeFlow;
    private TextView priceView;
    private TextView descView;
    private TextView holderView;
    private RecyclerView basicRecycler;
    private RecyclerView groupRecycler;
    private EquipDetailListAdapter basicAdapter;
    private EquipDetailListAdapter groupAdapter;
    private Group basicGroup;
    private Group groupGroup;

    /**
     * Used when the system recreates the sheet; equipId then comes from the arguments in initData.
     */
    public EquipDetailBottomFragment() {
    }

    /**
     * The id is also kept in the fragment arguments, so a sheet the system recreates loads it again.
     */
    public EquipDetailBottomFragment(String equipId) {
        this.equipId = equipId;
        Bundle args = new Bundle();
        args.putString("equipId", equipId);
        setArguments(args);
    }

    /**
     * Inflates against typeFlow for its layout params without attaching, then adds the tag at
     * wrap-content size.
     */
    private void addGradeTag(String grade) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_equip_detail_tag_grade, typeFlow, false);
        TextView tvTag = view.findViewById(R.id.tvTag);
        tvTag.setText(grade);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typeFlow.addView(view, lp);
    }

    /**
     * Same steps as addGradeTag, with the type-tag layout.
     */
    private void addTypeTag(String type) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_equip_detail_tag_type, typeFlow, false);
        TextView tvTag = view.findViewById(R.id.tvTag);
        tvTag.setText(type);
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typeFlow.addView(view, lp);
    }

    /**
     * Without an id it returns at once and the status view keeps whatever it showed. Otherwise it
     * shows the loading state, fetches on the io scheduler and delivers on the main thread, where
     * the consumers may touch views.
     */
    final void loadDataOnce() {
        if (TextUtils.isEmpty(equipId)) {
            return;
        }
        stateView.showLoading();
        // Adding the subscription to disposable lets onDestroy cancel a request still in flight.
        disposable.add(LolNetHelper.INSTANCE.getEquipDetail(equipId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EquipDetailResultConsumer(this),
                        new EquipDetailErrorConsumer(this)));

    }

    /**
     * Rebuilds the sheet from detail. typeFlow is cleared first so a second call does not
     * duplicate the title and tags, and the title text view is added before the tags so it leads
     * the row.
     */
    final void onFirstInvisible() {
        typeFlow.removeAllViews();
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.getDimensionPixels(R.dimen.sp_16));
        titleView.setTextColor(Color.parseColor("#ff222222"));
        titleView.setText(detail.getName());
        typeFlow.addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        GlideImageLoader.getInstance().load(picView, detail.getPic_url(), R.dimen.dp_5, R.drawable.img_placeholder_medi_5dp);
        priceView.setText("价格：" + detail.getTprice());
        descView.setText(detail.getAttr());
        if (!TextUtils.isEmpty(detail.getRarity())) {
            addGradeTag(detail.getRarity());
        }
        if (!TextUtils.isEmpty(detail.getS10_filter())) {
            // The type field is split on single spaces, so "A B" yields two tags.
            String[] types = detail.getS10_filter().split(" ");
            for (int index = 0; index < types.length; index++) {
                addTypeTag(types[index]);
            }
        }
        // Each grid is shown only when it has at least one item; otherwise its Group is hidden.
        List<EquipDetailBean.EquipAssemblyBean> basicItems = detail.getBy_ids();
        if (basicItems != null && basicItems.size() > 0){
            basicGroup.setVisibility(View.VISIBLE);
            basicAdapter.setNewData(basicItems);
        }else {
            basicGroup.setVisibility(View.GONE);
        }

        List<EquipDetailBean.EquipAssemblyBean> groupItems = detail.getFor_ids();
        if (groupItems != null && groupItems.size() > 0){
            groupGroup.setVisibility(View.VISIBLE);
            groupAdapter.setNewData(groupItems);
        }else {
            groupGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // disposable is null if initData never ran.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle bundle) {
        helper = new ImageOptions();
        helper.setRoundedRadius(ScreenUtils.getDimensionPixels(R.dimen.dp_5));

        // Created before loadDataOnce, which adds to it.
        disposable = new CompositeDisposable();
        // A set field takes priority; only a fragment built by the no-argument constructor falls
        // back to the arguments.
        if (equipId == null && getArguments() != null) {
            equipId = getArguments().getString("equipId");
        }

        // Needs mainLayout, so initView must have run first.
        stateView = new StatusViewHelper(mainLayout);
        stateView.setRetryListener(new EquipDetailButtonListener(this));

        // Six columns per row; groupRecycler below uses the same grid.
        basicRecycler.setLayoutManager(new GridLayoutManager(getActivity(),6));
        basicAdapter = new EquipDetailListAdapter();
        basicAdapter.setOnItemClickListener(new EquipDetailByIdsClickListener(this));
        basicRecycler.setAdapter(basicAdapter);

        groupRecycler.setLayoutManager(new GridLayoutManager(getActivity(),6));
        groupAdapter = new EquipDetailListAdapter();
        groupAdapter.setOnItemClickListener(new EquipDetailForIdsClickListener(this));
        groupRecycler.setAdapter(groupAdapter);

        // Runs last because it uses stateView and disposable, which are set above.
        loadDataOnce();

    }

    @Override
    protected void initView() {
        picView = contentView.findViewById(R.id.ivMain);
        typeFlow = contentView.findViewById(R.id.layoutTypeFlow);
        mainLayout = contentView.findViewById(R.id.layoutMain);
        priceView = contentView.findViewById(R.id.tvPrice);
        descView = contentView.findViewById(R.id.tvDesc);
        holderView = contentView.findViewById(R.id.holder1);
        basicRecycler = contentView.findViewById(R.id.rvBasic);
        groupRecycler = contentView.findViewById(R.id.rvGroup);
        basicGroup = contentView.findViewById(R.id.groupBasic);
        groupGroup = contentView.findViewById(R.id.groupGroup);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.lol_fragment_equip_detail_bottom;
    }

    @Override
    protected int getSheetHeight() {
        // The sheet is as tall as the whole screen.
        return ScreenUtil2.getScreenHeight(getActivity());
    }

}
