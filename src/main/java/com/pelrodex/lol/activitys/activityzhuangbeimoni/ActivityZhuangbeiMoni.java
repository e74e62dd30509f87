/*
 * Lets the user pick a hero, fill up to six equipment slots, save them as a plan and view computed
 * results. A hero comes back from ActivityHero under request 312 with result 200. loadHeroData
 * then fetches the hero card and introduction with RxJava and delivers them on the main thread.
 * Equipment from a passed or chosen plan is looked up through EquipDataCache and
 * EquipSelectHandler. It then enters onEquipSelected, which checks slot count, rarity and mutex
 * rules before appending to equipSlots. equipSlots is the shared state that the slot adapter,
 * savePlan and onPlanSaved all read, and resultShown records which fragment is visible. While
 * results show, every slot change calls onPlanSaved again to recompute them.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.google.gson.Gson;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.ActivityPlans;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.BeanLolSavedPlan;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentresult.FragmentResult;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.EquipDataCache;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.FragmentSelectEquip;
import com.pelrodex.lol.activitys.hero.ActivityHero;
import com.pelrodex.lol.equipment.entity.EquipDetailBean;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.lol.hero.entity.HeroHeadBean;
import com.pelrodex.lol.hero.entity.HeroIntroduceBean;
import com.pelrodex.lol.net.LolNetHelper;

import app.ui.DialogUtils;
import app.ui.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 装备模拟 首页
 * <p>
 * 首先要选择一个英雄，然后选择装备（点击后放在指定位置），到位后可以进行点击消除，长按出Tips。
 * 如果已经达到6件装备，则点击不能选择（Toast："装备格已满，请取消之后重新选择"）
 * <p>
 * 点击“保存方案”按钮出弹框，输入名称，确定后弹出Toast
 */

public class ActivityZhuangbeiMoni extends BaseActivity implements View.OnClickListener, EquipSelectCallback {
    /**
     * Request code for picking a saved plan from ActivityPlans; onActivityResult loads the
     * returned plan only when the result code is 200.
     */
    public static final int REQUEST_CODE_SELECT_COMBINE = 321;

    /**
     * 当前通过页面传递的方案对象
     */
    private BeanLolSavedPlan savedPlan;
    /**
     * 当前的英雄Id，如果没有savedPlan对象，就从这里获取加载数据
     */
    private String heroId;
    private RecyclerView selectedEquipsView;
    private TextView saveButton;
    HeroHeadBean heroHead;
    HeroIntroduceBean heroIntroduce;
    /**
     * Ordered chosen equipment; onEquipSelected keeps it at six entries or fewer, and each index
     * is the adapter slot position that shows it.
     */
    private List<EquipSlot> equipSlots = new ArrayList<>();
    private io.reactivex.disposables.CompositeDisposable disposables;
    private EquipSlotAdapter equipAdapter;
    /**
     * Plan last loaded or saved; it supplies the default name in the save dialog and the hero list
     * kept on overwrite.
     */
    BeanLolSavedPlan currentPlan;
    private FragmentSelectEquip equipSelectFragment;
    FragmentResult resultFragment;
    /**
     * 1：显示结果界面，0：显示装备选择界面
     */
    int resultShown;

    /**
     * The hero id goes in as the "roleId" extra only when non-empty, so an empty id makes initData
     * fall through to the no-hero header.
     */
    public static void start(final String heroId, final Context context) {
        Intent intent = new Intent(context, ActivityZhuangbeiMoni.class);
        if (!TextUtils.isEmpty(heroId)) {
            intent.putExtra("roleId", heroId);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuangbeimoni);
        // initViews must run first, because initData's paths end in equipAdapter, the fragments
        // and the header views that initViews prepares.
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // awaitingHeroResult is static, so it is cleared here to keep a later instance from
        // treating a result as a hero pick.
        awaitingHeroResult = false;
    }

    private void initViews() {
        // Starts each new instance with the static flag off, whatever an earlier instance left
        // behind.
        awaitingHeroResult = false;

        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvChangeHero).setOnClickListener(this);
        findViewById(R.id.hero_img).setOnClickListener(this);
        findViewById(R.id.tvSelectEquipsFromSave).setOnClickListener(this);

        saveButton = findViewById(R.id.tvSaveEquipPlan);
        saveButton.setOnClickListener(this);
        selectedEquipsView = findViewById(R.id.rvSelectedEquipsT);
        selectedEquipsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        equipAdapter = new EquipSlotAdapter(this);
        selectedEquipsView.setAdapter(equipAdapter);

        // Both fragments share flBottom. The result fragment is added hidden and is switched in by
        // onPlanSaved and out by onPlanCleared, never replaced. A recreated activity gets both back
        // from the fragment manager; those are reused, on the selection view, instead of adding a
        // second pair over them.
        equipSelectFragment = (FragmentSelectEquip) getSupportFragmentManager().findFragmentByTag("equipSelect");
        resultFragment = (FragmentResult) getSupportFragmentManager().findFragmentByTag("equipResult");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (equipSelectFragment == null || resultFragment == null) {
            equipSelectFragment = new FragmentSelectEquip();
            resultFragment = new FragmentResult();
            ft.add(R.id.flBottom, equipSelectFragment, "equipSelect");
            ft.add(R.id.flBottom, resultFragment, "equipResult");
        }

        // Runs whether the fragments were reused or just added, so the selection view is always
        // the one showing after setup.
        ft.show(equipSelectFragment);
        ft.hide(resultFragment);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        ft.commitAllowingStateLoss();
    }

    private void initData() {
        // Must exist before loadHeroData, which adds the hero card subscription to it.
        disposables = new io.reactivex.disposables.CompositeDisposable();
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            final String roleId = intentBundle.getString("roleId");
            if (!TextUtils.isEmpty(roleId)) {
                heroId = roleId;
            }
            // Serialized saved plan passed in by the caller; absent in the usual case, and then
            // savedPlan stays null.
            savedPlan = (BeanLolSavedPlan) intentBundle.getSerializable("bean");
        }

        // 进入的时候，没有选择状态
        if (savedPlan != null) {
            // A passed plan takes priority over a passed hero id: the header shows the no-hero
            // placeholder and no hero data is loaded, even when roleId was also set.
            findViewById(R.id.rlHeadSelectedHero).setVisibility(View.GONE);
            findViewById(R.id.rlHeadNoSelectedHero).setVisibility(View.VISIBLE);
            findViewById(R.id.rlHeadNoSelectedHero).setOnClickListener(this);
            currentPlan = savedPlan;
            List<EquipmentBean> equipmentBeans = currentPlan.equips;
            // Slots are rebuilt from the plan through loadEquipDetail, so every saved equip goes
            // through the same checks as a manual pick; one that breaks a rule is dropped with a
            // toast.
            equipSlots.clear();
            for (final EquipmentBean tmp4 : equipmentBeans) {
                loadEquipDetail(tmp4);
            }
        } else if (TextUtils.isEmpty(heroId)) {
            findViewById(R.id.rlHeadSelectedHero).setVisibility(View.GONE);
            findViewById(R.id.rlHeadNoSelectedHero).setVisibility(View.VISIBLE);
            findViewById(R.id.rlHeadNoSelectedHero).setOnClickListener(this);
        } else {
            loadHeroData();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvChangeHero || id == R.id.rlHeadNoSelectedHero || id == R.id.hero_img) {
            // Raised before launching so that onActivityResult accepts request 312 only while a
            // hero pick is pending.
            awaitingHeroResult = true;
            intent = new Intent(this, ActivityHero.class);
            startActivityForResult(intent, 312);
        } else if (id == R.id.tvSaveEquipPlan) {
            showSaveDialog();
        } else if (id == R.id.tvSelectEquipsFromSave) {
            intent = new Intent(this, ActivityPlans.class);
            // Sends the current hero id, which is still null if no hero has been chosen.
            intent.putExtra("roleId", this.heroId);
            startActivityForResult(intent, REQUEST_CODE_SELECT_COMBINE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared before the codes are checked, so a cancelled or failed pick also
        // ends the wait.
        if (awaitingHeroResult) {
            awaitingHeroResult = false;
            if (requestCode == 312 && resultCode == 200) {
                // With result 200 the returned Intent is expected to carry the new hero id.
                this.heroId = data.getStringExtra("heroId");
                loadHeroData();
            }
        }
        // Plan results are handled independently of the hero flag.
        if (requestCode == REQUEST_CODE_SELECT_COMBINE && resultCode == 200) {
            final BeanLolSavedPlan plan = (BeanLolSavedPlan) data.getSerializableExtra("bean");
            // A result without a plan leaves the current slots untouched.
            if (plan == null) {
                return;
            }

            currentPlan = plan;

            final List<EquipmentBean> equipmentBeans = currentPlan.equips;
            equipSlots.clear();
            // Slots are shown empty right away, before any equipment detail comes back and refills
            // them.
            equipAdapter.refresh();
            for (final EquipmentBean tmp4 : equipmentBeans) {
                loadEquipDetail(tmp4);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    private void showSaveDialog() {
        DialogUtils.showInputDialog(this, "保存方案", "请输入保存方案的名称", new PlanNameInputCallback(this));
    }

    final void showOverwriteDialog() {
        // The overwrite choice only applies when a plan already exists.
        if (currentPlan == null) {
            return;
        }
        DialogUtils.createDialog(ActivityZhuangbeiMoni.this, "是否覆盖原装备方案？",
                "覆盖原方案", new OverwritePlanClickListener(this),
                "另存新方案", new SaveAsNewClickListener(this)).show();
    }

    /**
     * Builds a new plan from the filled slots and stores it through EquipPlanDao. currentPlan
     * changes and the method returns true only when the store succeeds; otherwise a failure toast
     * is shown and false comes back.
     */
    boolean savePlan(final String name, final boolean overwrite) {
        List<EquipmentBean> idArr = new ArrayList<>();
        for (int i = 0; i < equipSlots.size(); i++) {
            EquipDetailBean tmp = equipSlots.get(i).equip;
            // Gson round trip: the detail is written to JSON and read back as EquipmentBean, so
            // only fields with matching JSON names carry over.
            Gson gson = new Gson();
            idArr.add(gson.fromJson(gson.toJson(tmp), EquipmentBean.class));
        }
        BeanLolSavedPlan saved = new BeanLolSavedPlan();
        saved.status = "1";
        saved.equips = idArr;
        saved.plan_name = name;
        // Stored as whole seconds in a string; for example 1234567 ms gives "1234".
        saved.create_time = "" + (System.currentTimeMillis() / 1000);

        List<String> heroIds = new ArrayList<>();
        // Overwrite keeps the hero ids of the old plan, so the plan stays linked to earlier
        // heroes; save-as-new starts from the current hero only.
        if (overwrite && currentPlan != null && currentPlan.hero_ids != null) {
            heroIds.addAll(currentPlan.hero_ids);
        }
        // The contains check keeps each hero id in the list at most once.
        if (!heroIds.contains(heroId)) {
            heroIds.add(heroId);
        }
        saved.hero_ids = heroIds;

        if (EquipPlanDao.savePlan(saved)) {
            currentPlan = saved;
            ToastUtil.showToast("保存成功");
            return true;
        }
        ToastUtil.showToast("保存失败");
        return false;
    }

    /**
     * Returns early without a hero id. Otherwise it switches the header to the selected-hero
     * layout and requests the introduction and the hero card.
     */
    public void loadHeroData() {
        if (TextUtils.isEmpty(heroId)) {
            return;
        }
        findViewById(R.id.rlHeadSelectedHero).setVisibility(View.VISIBLE);
        findViewById(R.id.rlHeadNoSelectedHero).setVisibility(View.GONE);

        loadHeroIntroduce();
        // The card subscription is kept in disposables; HeroHeadConsumer binds the banner and
        // HeroHeadErrorConsumer drops errors.
        disposables.add(LolNetHelper.INSTANCE.getHeroCard(heroId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HeroHeadConsumer(this), new HeroHeadErrorConsumer(this))
        );
    }

    public void loadHeroIntroduce() {
        // HeroIntroduceConsumer stores the result on heroIntroduce, and HeroIntroduceErrorConsumer
        // ignores errors.
        LolNetHelper.INSTANCE.getHeroIntroduce(heroId).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new HeroIntroduceConsumer(this), new HeroIntroduceErrorConsumer(this));
    }

    public void loadEquipDetail(final EquipmentBean equipmentBean) {
        // On success, EquipSelectHandler passes the detail to onEquipSelected as if the user had
        // picked it; on failure nothing is added.
        EquipDataCache.getInstance().loadEquipDetail(equipmentBean.getId(), new EquipSelectHandler(this));
    }

    @Override
    public void onEquipSelected(final EquipDetailBean equipDetailBean) {
        // An empty tip means the equip is accepted. The checks run in order: full slots, duplicate
        // legendary, second mythic, then mutex. For example, with one mythic already in place, a
        // second mythic sets the tip and is not added.
        String tip = "";
        if (equipSlots.size() >= 6) {
            tip = "装备格已满，请取消之后重新选择";
        } else if ("传说".equals(equipDetailBean.getRarity())) {
            for (EquipSlot tmp : equipSlots) {
                if (tmp.equip.getId().equals(equipDetailBean.getId())) {
                    tip = "不能重复穿戴同一件传说装备";
                    break;
                }
            }
        } else if ("神话".equals(equipDetailBean.getRarity())) {
            // A mythic is refused if any slot already holds an equip of mythic rarity.
            for (EquipSlot tmp : equipSlots) {
                if ("神话".equals(tmp.equip.getRarity())) {
                    tip = "只能穿戴一件神话装备";
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(tip)) {
            boolean match = false;
            // Mutex runs as a substring test on each chosen equip's mutex string; only the mutex
            // strings of equips already chosen are checked, not that of the new one.
            for (EquipSlot tmp : equipSlots) {
                if (!TextUtils.isEmpty(tmp.equip.getMutex())) {
                    if (tmp.equip.getMutex().contains(equipDetailBean.getId())) {
                        match = true;
                        tip = "无法与" + tmp.equip.getName() + "同时穿戴";
                        break;
                    }
                }
            }
            if (!match) {
                EquipSlot equipSlot = new EquipSlot();
                equipSlot.equip = equipDetailBean;
                equipSlots.add(equipSlot);
                equipAdapter.refresh();

                // While results are visible, they are recomputed right away with the added equip.
                if (resultShown == 1) {
                    onPlanSaved();
                }
            }
        }

        if (!TextUtils.isEmpty(tip)) {
            ToastUtil.showToast(tip);
        }
    }

    @Override // EquipSelectCallback
    public void onPlanSaved() {
        // Needs a hero id and a loaded introduction whose base attribute id matches it. A missing
        // id or introduction gives a toast, while a mismatched id returns silently.
        if (TextUtils.isEmpty(heroId)) {
            ToastUtil.showToast("请选择一个英雄才能查看模拟数据");
            return;
        }
        if (heroIntroduce == null) {
            ToastUtil.showToast("获取英雄信息时报，请检查网络");
            return;
        }
        // The ids differ after a hero switch until the new introduction arrives; nothing changes
        // until then.
        if (!heroId.equals(heroIntroduce.getBase_attribute().getId())) {
            return;
        }
        List<EquipDetailBean> list = new ArrayList<>();
        for (EquipSlot tmp : equipSlots) {
            if (tmp.equip != null) {
                list.add(tmp.equip);
            }
        }
        // The result fragment receives the base attributes and the equip list before the fragments
        // are swapped.
        resultFragment.setBaseAttribute(heroIntroduce.getBase_attribute());
        resultFragment.setEquips(list);
        resultFragment.refreshStats();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(equipSelectFragment);
        ft.show(resultFragment);
        ft.commitAllowingStateLoss();
        // Marks results as visible, so slot edits and newly arriving equips call this method
        // again.
        resultShown = 1;
    }

    @Override // EquipSelectCallback
    public void onPlanCleared() {
        // Switches back to the selection view; the result fragment stays added but hidden.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(equipSelectFragment);
        ft.hide(resultFragment);
        ft.commitAllowingStateLoss();
        resultShown = 0;
    }

    /**
     * Static, so it is shared by every instance; it is set in onClick and cleared in
     * onActivityResult, initViews and onDestroy.
     */
    public static boolean awaitingHeroResult;

    public static class EquipSlot {
        /**
         * Null until filled; bindItem and onPlanSaved test it for null.
         */
        EquipDetailBean equip;
    }

    /**
     * Always holds six placeholder items "0" to "5". A position maps to the same index in
     * equipSlots, and positions past its size draw as empty slots.
     */
    private class EquipSlotAdapter extends AdapterBase<String> implements View.OnLongClickListener {
        public EquipSlotAdapter(Activity activity) {
            super(activity, R.layout.item_equipmoni_selectedequip);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                list.add("" + i);
            }
            setItems(list);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, String item, int position) {
            ImageView imageView = (ImageView) holder.findView(R.id.ivSelectedEquip);
            View delView = holder.findView(R.id.tvCancel);
            TextView textView = (TextView) holder.findView(R.id.equip_price);
            // An empty slot hides the image and cancel button and clears the price.
            if (equipSlots.size() <= position) {
                imageView.setVisibility(View.GONE);
                delView.setVisibility(View.GONE);
                textView.setText("");
                return;
            }
            EquipSlot cell = equipSlots.get(position);
            imageView.setVisibility(View.VISIBLE);
            delView.setVisibility(View.VISIBLE);
            // The position is stored on the cancel button and read back in onClick.
            delView.setTag(position);
            GlideImageLoader.getInstance().load(imageView, cell.equip.getPic_url(), R.dimen.dp_2, R.drawable.img_placeholder_medi_2dp);
            // A keyed tag holds the position, which both onClick and onLongClick read.
            imageView.setTag(R.id.ivSelectedEquip, position);
            imageView.setOnLongClickListener(this);
            imageView.setOnClickListener(this);
            if (cell.equip != null) {
                textView.setText("" + cell.equip.getTprice());
            }
        }

        @Override
        protected void onItemClick(final String item, final View v) {
            super.onItemClick(item, v);
            // The items are the distinct strings "0" to "5", so indexOf returns the item's
            // position.
            int idx = items.indexOf(item);
            if (equipSlots.size() <= idx) {
                // Tapping an empty slot shows a hint and, if results are showing, returns to the
                // selection view.
                ToastUtil.showToast("请从下方点击装备图标进行添加");
                if (resultShown == 1) {
                    onPlanCleared();
                }
                return;
            }

            // Removing an entry shifts the later equips one slot to the left.
            equipSlots.remove(idx);
            refresh();
            if (resultShown == 1) {
                onPlanSaved();
            }
        }

        @Override
        public void refresh() {
            super.refresh();
            // Saving is enabled only while at least one slot is filled.
            saveButton.setEnabled(equipSlots.size() != 0);
        }

        @Override
        public void onClick(final View v) {
            // The cancel button and the image both remove the slot at their tagged index. The list
            // is then refreshed and, only while results show, recomputed through onPlanSaved.
            super.onClick(v);
            if (v.getId() == R.id.tvCancel) {
                int idx = (Integer) v.getTag();
                equipSlots.remove(idx);
                refresh();
                if (resultShown != 1) {
                    return;
                }
            } else if (v.getId() != R.id.ivSelectedEquip) {
                // Clicks on any other view are ignored.
                return;
            } else {
                int idx = (Integer) v.getTag(R.id.ivSelectedEquip);
                equipSlots.remove(idx);
                refresh();
                if (resultShown != 1) {
                    return;
                }
            }
            onPlanSaved();
        }

        @Override
        public boolean onLongClick(final View v) {
            int idx = (Integer) v.getTag(R.id.ivSelectedEquip);
            // Returns false for an empty slot or a missing equip, so the long press is not
            // consumed.
            if (equipSlots.size() <= idx) {
                return false;
            }
            EquipDetailBean equipDetailBean = equipSlots.get(idx).equip;
            if (equipDetailBean == null) {
                return false;
            }
            // Shows the equipment details in a popup anchored to the pressed image.
            SimulatorViewBinder.showEquipPopup(activity, equipDetailBean, v);
            return true;
        }
    }
}
