/*
 * Runs one hero-and-equipment panel inside a host activity. attach binds the views found under
 * layoutId; taps on them launch ActivityHero or ActivityPlans for a result. requestCodeBase is
 * added to each request code and subtracted again on return, so only results sent with this view's
 * base match 312 or 321. A returned hero id goes through loadHero to HeroIntroduceConsumer, which
 * sets hero and calls updateHeroView. A returned plan fills selectedIds, and each equipment detail
 * is then fetched and gathered by EquipLoadListener, which fills selectedAdapter once all have
 * arrived.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activityequipcompare;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.activity.ActivityDelegate;
import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.ActivityZhuangbeiMoni;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.ActivityPlans;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.BeanLolSavedPlan;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.EquipDataCache;
import com.pelrodex.lol.activitys.hero.ActivityHero;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.lol.net.LolNetHelper;
import app.ui.GlideImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EquipCompareView extends ActivityDelegate implements View.OnClickListener {
    private ImageView heroImage;
    private TextView heroName;
    private RecyclerView equipsRecycler;
    private View selectEquipsView;
    private View rootView;
    /**
     * Created in attach and filled only by EquipLoadListener; its refresh also shows or hides the
     * select-equips hint.
     */
    SelectedEquipAdapter selectedAdapter;
    int layoutId;
    /**
     * Offset for both request codes, e.g. with a base of 1000 the hero picker is started as 1312
     * and its result is matched as 1312 - 1000 = 312.
     */
    int requestCodeBase;
    /**
     * Null until a fetched hero arrives; while null, the equipment buttons show a toast instead of
     * opening the plan list.
     */
    public HeroIntroduceBean hero;
    /**
     * Equipment ids of the last chosen plan, in plan order; EquipLoadListener compares its size
     * with selectedEquips to know when every detail has arrived and uses its order for sorting.
     */
    List<String> selectedIds = new ArrayList();
    /**
     * Details in arrival order, not plan order; the adapter gets a sorted copy.
     */
    public ArrayList<EquipDetailBean> selectedEquips = new ArrayList();

    public EquipCompareView(int layoutId, int requestCodeBase) {
        this.layoutId = layoutId;
        this.requestCodeBase = requestCodeBase;
        int includeLayout = R.layout.include_equipcompare;
    }

    /**
     * Does nothing while hero is null, so the name and picture already on screen stay until a new
     * hero loads.
     */
    final void updateHeroView() {
        if (this.hero != null) {
            this.heroName.setText(this.hero.getBase_attribute().getName());
            GlideImageLoader.getInstance().load(this.heroImage, this.hero.getBase_attribute().getPic_url(), 0, R.drawable.img_placeholder_medi_0dp);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes are offset by requestCodeBase
        requestCode -= this.requestCodeBase;
        // The static awaitingHeroResult flag, set in onClick just before the picker starts, must
        // still be true; clearing it means one picker launch is handled once.
        if (ActivityZhuangbeiMoni.awaitingHeroResult && requestCode == 312 && resultCode == 200) {
            ActivityZhuangbeiMoni.awaitingHeroResult = false;
            // hero is cleared before the fetch so the equipment buttons stay disabled until the
            // new hero arrives; the old name and picture remain shown meanwhile.
            this.hero = null;
            this.loadHero(data.getStringExtra("heroId"));
        }

        // 321 with result 200 is what ActivityPlans sends when a plan row is tapped, with the plan
        // under the "bean" extra.
        if (requestCode == 321 && resultCode == 200) {
            BeanLolSavedPlan plan = (BeanLolSavedPlan) data.getSerializableExtra("bean");
            // Both lists are emptied so EquipLoadListener counts and sorts only this plan's
            // equipment.
            this.selectedEquips.clear();
            this.selectedIds.clear();
            List equips = plan.equips;
            Iterator iterator = equips.iterator();

            EquipmentBean equip;
            // Every id is recorded before any detail load starts, so a callback that arrives
            // before the loops end still compares against the full id count.
            while (iterator.hasNext()) {
                equip = (EquipmentBean) iterator.next();
                this.selectedIds.add(equip.getId());
            }

            iterator = equips.iterator();

            // One load per equipment, each with its own EquipLoadListener, all writing into the
            // same selectedEquips.
            while (iterator.hasNext()) {
                equip = (EquipmentBean) iterator.next();
                this.loadEquipDetail(equip);
            }
        }

    }

    @Override
    public void attach(Activity activity) {
        super.attach(activity);
        // The container with id layoutId must already be in the activity's layout and hold every
        // id looked up below.
        this.rootView = activity.findViewById(this.layoutId);
        this.heroImage = (ImageView) this.rootView.findViewById(R.id.ivSelectHero);
        this.heroName = (TextView) this.rootView.findViewById(R.id.tvHeroName);
        this.selectEquipsView = this.rootView.findViewById(R.id.tvSelectEquips);
        this.equipsRecycler = (RecyclerView) this.rootView.findViewById(R.id.rvSelectEquips);
        // Selected equipment shows in a grid three icons wide.
        this.equipsRecycler.setLayoutManager(new GridLayoutManager(activity, 3));
        this.equipsRecycler.setAdapter(this.selectedAdapter = new SelectedEquipAdapter(activity));
        this.rootView.findViewById(R.id.rlSelectEquip).setOnClickListener(this);
        this.rootView.findViewById(R.id.rlSelectHero).setOnClickListener(this);
        this.rootView.findViewById(R.id.tvSelectEquips).setOnClickListener(this);
    }

    public void loadEquipDetail(EquipmentBean equip) {
        // EquipLoadListener appends the detail to selectedEquips on success and does nothing on
        // error.
        EquipDataCache.getInstance().loadEquipDetail(equip.getId(), new EquipLoadListener(this));
    }

    public void loadHero(String heroId) {
        // A null or empty id makes no request. The fetch runs on the io scheduler and both
        // consumers run on the main thread, so they may update views.
        if (!TextUtils.isEmpty(heroId)) {
            LolNetHelper.INSTANCE.getHeroIntroduce(heroId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HeroIntroduceConsumer(this), new HeroErrorConsumer(this));
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The hero area opens the picker; the select-equips text and the equipment area open the
        // plan list; any other id does nothing.
        if (viewId != R.id.rlSelectHero) {
            if (viewId == R.id.tvSelectEquips || viewId == R.id.rlSelectEquip) {
                if (this.hero == null) {
                    ToastUtil.showToast("请先选择英雄");
                    return;
                }

                Intent intent = new Intent(super.activity, ActivityPlans.class);
                // roleId is the hero's id as a string, which ActivityPlans matches against each
                // plan's hero_ids; showRight makes its add-plan button visible.
                intent.putExtra("roleId", "" + this.hero.getBase_attribute().getId());
                intent.putExtra("showRight", true);
                super.activity.startActivityForResult(intent, this.requestCodeBase + 321);
                return;
            }
        } else {
            // Set before the launch so the check in onActivityResult accepts the returned hero.
            ActivityZhuangbeiMoni.awaitingHeroResult = true;
            Activity activity = super.activity;
            activity.startActivityForResult(new Intent(activity, ActivityHero.class), this.requestCodeBase + 312);
        }

    }

    class SelectedEquipAdapter extends AdapterBase<EquipDetailBean> {
        public SelectedEquipAdapter(Activity activity) {
            super(activity, R.layout.item_equipmoni_compare_selectedequip);
        }

        @Override
        protected void bindItem(AdapterBase.HolderBaseAdapter holder, EquipDetailBean equip, int position) {
            ImageView icon = (ImageView) holder.findView(R.id.ivIcon);
            GlideImageLoader.getInstance().load(icon, equip.getPic_url(), R.dimen.dp_2, R.drawable.img_placeholder_small_2dp);
        }

        @Override
        public void refresh() {
            // The hint follows selectedEquips, not the adapter's own items.
            super.refresh();
            // hide the "select equips" hint while equips are shown
            View view;
            int visibility;
            if (EquipCompareView.this.selectedEquips.size() > 0) {
                view = EquipCompareView.this.selectEquipsView;
                // INVISIBLE, so the hint keeps its space while hidden.
                visibility = View.INVISIBLE;
            } else {
                view = EquipCompareView.this.selectEquipsView;
                visibility = View.VISIBLE;
            }

            view.setVisibility(visibility);
        }
    }
}
