/*
 * Lists saved equipment plans loaded through LolPlanManager. The user can filter them by hero,
 * delete one by swiping, log in, add a plan or pick one. The manager reports back through
 * PlansChangeListener, which calls refreshPlanList to rebuild visiblePlans for the current
 * filterMode and redraw the tabs. AdapterInner shows visiblePlans, and SavedEquipAdapter shows
 * each row's equipment. Picking a plan either returns it with result 200 under "bean" or, when
 * opened with fromEquipList, opens ActivityZhuangbeiMoni with it and finishes.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.we.swipe.helper.WeSwipeHelper;

import com.evvenix.philer.activity.ActivityBase;
import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.ActivityZhuangbeiMoni;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.fragmentselectequip.EquipDataCache;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import app.device.PreferenceStore;
import app.ui.GlideImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityPlans extends ActivityBase implements View.OnClickListener {
    RecyclerView plansRecycler;
    private ActivityPlans.AdapterInner plansAdapter;
    public String roleId;
    private LinearLayout tabsLayout;
    private ViewGroup thisHeroTab;
    private ViewGroup allHeroTab;
    private TextView thisHeroText;
    private TextView allHeroText;
    private View thisHeroIndicator;
    private View allHeroIndicator;
    private View loginView;
    private LoadStatusView loadStatusView;
    /**
     * 0 shows only plans whose hero_ids contain roleId and 1 shows all; it starts at 0 unless
     * fromEquipList forces 1.
     */
    private int filterMode;
    LolPlanManager plansManager;
    /**
     * Hides the tabs, forces the all-plans filter and makes a tapped plan open
     * ActivityZhuangbeiMoni instead of returning a result.
     */
    private boolean fromEquipList;
    private boolean initialized = true;
    /**
     * The adapter's backing list; row tags hold indexes into it, so each change must be followed
     * by refreshItems.
     */
    List<BeanLolSavedPlan> visiblePlans = new ArrayList();

    private void initData() {
        Bundle extras = this.getIntent().getExtras();
        // Without extras, roleId stays null and the add button keeps the visibility from the
        // layout.
        if (extras != null) {
            this.roleId = extras.getString("roleId");
            boolean canCreate = extras.getBoolean("showRight", false);
            this.fromEquipList = extras.getBoolean("fromEquipList", false);
            // showRight decides whether tvAddPlan is shown and clickable.
            if (!canCreate) {
                this.findViewById(R.id.tvAddPlan).setVisibility(View.GONE);
            } else {
                this.findViewById(R.id.tvAddPlan).setVisibility(View.VISIBLE);
                this.findViewById(R.id.tvAddPlan).setOnClickListener(this);
            }

            if (this.fromEquipList) {
                this.tabsLayout.setVisibility(View.GONE);
                this.filterMode = 1;
            }
        }

        // The loading state lasts until the manager's callback reaches refreshItems, which
        // replaces it with the list or the empty state.
        this.loadStatusView.showLoading();
        // attach and reload start the plan load; results come back through PlansChangeListener.
        this.plansManager = new LolPlanManager(new PlansChangeListener(this));
        this.plansManager.attach(this);
        this.plansManager.reload();
        this.updateLoginVisibility();
    }

    private void initViews() {
        this.findViewById(R.id.ivBack).setOnClickListener(this);
        this.tabsLayout = (LinearLayout) this.findViewById(R.id.layoutTabs);
        this.loginView = this.findViewById(R.id.llLogin);
        this.loginView.setOnClickListener(this);
        TextView loginText = (TextView) this.findViewById(R.id.tvLogin);
        // setFlags replaces every flag, so antialiasing has to be turned back on next.
        loginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginText.getPaint().setAntiAlias(true);
        this.loadStatusView = (LoadStatusView) this.findViewById(R.id.loadingView);
        this.loadStatusView.setEmptyAttention(0, "还没有保存的方案");
        ((TextView) this.findViewById(R.id.tvTitleHint)).setText("，即可永久保存装备方案");
        this.plansRecycler = (RecyclerView) this.findViewById(R.id.rvContent);
        this.plansRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.plansRecycler.setAdapter(this.plansAdapter = new ActivityPlans.AdapterInner(this));
        // Posted so the swipe helper attaches on the main thread after this setup returns.
        this.plansRecycler.post(new AttachSwipeRunnable(this));
        this.thisHeroTab = (ViewGroup) this.findViewById(R.id.rlThisHero);
        this.allHeroTab = (ViewGroup) this.findViewById(R.id.rlAllHero);
        this.thisHeroTab.setOnClickListener(this);
        this.allHeroTab.setOnClickListener(this);
        this.thisHeroText = (TextView) this.findViewById(R.id.tvThisHero);
        this.allHeroText = (TextView) this.findViewById(R.id.tvAllHero);
        this.thisHeroIndicator = this.findViewById(R.id.viewThisHero);
        this.allHeroIndicator = this.findViewById(R.id.viewAllHero);
    }

    /**
     * The login prompt is visible only while no user is logged in; it is checked at start and
     * again after the login screen returns.
     */
    public void updateLoginVisibility() {
        View view;
        int visibility;
        if (!UserSession.getInstance().isLoggedIn()) {
            view = this.loginView;
            visibility = View.VISIBLE;
        } else {
            view = this.loginView;
            visibility = View.GONE;
        }

        view.setVisibility(visibility);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the login request: the prompt is updated and then plans reload as for 339, the
        // add-plan request; any other code returns without reloading.
        if (requestCode == 111) {
            this.updateLoginVisibility();
        } else if (requestCode != 339) {
            return;
        }

        this.plansManager.reload();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ivBack) {
            this.onBackPressed();
        } else if (viewId == R.id.llLogin) {
            // The login result comes back as 111 in onActivityResult.
            RouterUtil.startLoginForResult(this, 111);
        } else if (viewId == R.id.tvAddPlan) {
            Intent intent = new Intent(this, ActivityZhuangbeiMoni.class);
            intent.putExtra("roleId", this.roleId);
            // Returning from the simulator arrives as 339, which reloads the plans.
            this.startActivityForResult(intent, 339);
        } else {
            int mode;
            if (viewId == R.id.rlThisHero) {
                mode = 0;
            } else {
                if (viewId != R.id.rlAllHero) {
                    return;
                }

                mode = 1;
            }

            // Only the filter changes; refreshPlanList reuses the plans the manager already holds,
            // without a reload.
            this.filterMode = mode;
            this.refreshPlanList();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_plans);
        this.initViews();
        this.initData();
    }

    public void refreshPlanList() {
        // visiblePlans is rebuilt from scratch each time, so switching tabs back and forth never
        // piles up rows.
        List plans = this.plansManager.getSyncedPlans();
        this.visiblePlans.clear();
        int mode = this.filterMode;
        Iterator iterator;
        if (mode == 0) {
            // The active tab gets the darker colour, bold style (1) and its indicator; the other
            // tab gets normal style (0) and loses its indicator.
            this.thisHeroText.setTextColor(Color.parseColor("#222222"));
            this.allHeroText.setTextColor(Color.parseColor("#4A4A4A"));
            this.thisHeroText.setTypeface(Typeface.defaultFromStyle(1));
            this.allHeroText.setTypeface(Typeface.defaultFromStyle(0));
            this.thisHeroIndicator.setVisibility(View.VISIBLE);
            this.allHeroIndicator.setVisibility(View.GONE);
            iterator = plans.iterator();

            while (iterator.hasNext()) {
                BeanLolSavedPlan plan = (BeanLolSavedPlan) iterator.next();
                // Plans with null hero_ids never match; matching compares whole strings, e.g.
                // hero_ids ["12", "7"] matches roleId "7" but not "1".
                if (plan.hero_ids != null && plan.hero_ids.contains(this.roleId)) {
                    this.visiblePlans.add(plan);
                }
            }
        } else if (mode == 1) {
            this.allHeroText.setTextColor(Color.parseColor("#222222"));
            this.thisHeroText.setTextColor(Color.parseColor("#4A4A4A"));
            this.allHeroText.setTypeface(Typeface.defaultFromStyle(1));
            this.thisHeroText.setTypeface(Typeface.defaultFromStyle(0));
            this.allHeroIndicator.setVisibility(View.VISIBLE);
            this.thisHeroIndicator.setVisibility(View.GONE);
            this.visiblePlans.addAll(plans);
        }

        // Notifies the adapter and switches between the empty state and the list.
        this.plansAdapter.refreshItems();
        // show the swipe-to-delete hint only on the first visit
        if (PreferenceStore.getBoolean("raiders_first_in", true)) {
            // Delayed one second so rows are laid out before SwipeHintRunnable looks for the first
            // one; that runnable clears the preference only when it actually shows the hint.
            this.plansRecycler.postDelayed(new SwipeHintRunnable(this), 1000L);
        }

    }

    /**
     * Grid of equipment icons inside one plan row.
     */
    class SavedEquipAdapter extends AdapterBase<EquipmentBean> {
        public SavedEquipAdapter(Activity activity) {
            super(activity, R.layout.item_savedequip_image);
        }

        @Override
        protected void bindItem(AdapterBase.HolderBaseAdapter holder, EquipmentBean equip, int position) {
            ImageView icon = (ImageView) holder.findView(R.id.ivIcon);
            // Equipment built from comma-separated content carries only an id, so its picture URL
            // can be empty; the detail is then fetched by id, and EquipImageCallback gets the
            // equipment and its icon view.
            if (!TextUtils.isEmpty(equip.getPic_url())) {
                GlideImageLoader.getInstance().load(icon, equip.getPic_url(), R.dimen.dp_2, R.drawable.img_placeholder_small_2dp);
            } else {
                EquipDataCache.getInstance().loadEquipDetail(equip.getId(), new EquipImageCallback(this, equip, icon));
            }

        }
    }

    /**
     * Shows visiblePlans as swipeable rows and handles taps on a row's delete button and its
     * content.
     */
    private class AdapterInner extends RecyclerView.Adapter<AdapterInner.InnerHoler> implements View.OnClickListener {
        Activity activity;

        public AdapterInner(Activity activity) {
            this.activity = activity;
        }

        /**
         * The row is removed and the list refreshed first, so the remaining rows rebind with new
         * position tags; the removed plan is then handed to plansManager.savePlan.
         */
        private void removePlan(int position) {
            BeanLolSavedPlan plan = ActivityPlans.this.visiblePlans.remove(position);
            this.refreshItems();
            ActivityPlans.this.plansManager.savePlan(plan);
        }

        @Override
        public void onBindViewHolder(@NonNull ActivityPlans.AdapterInner.InnerHoler holder, int position) {
            BeanLolSavedPlan bean = ActivityPlans.this.visiblePlans.get(position);
            holder.titleView.setText(bean.plan_name);
            String time = DateUtils.formatRelativeTimeText(String.valueOf(bean.create_time));
            holder.timeView.setText(time);
            // The position tags are read back in onClick; they stay correct only because every
            // change to visiblePlans ends in notifyDataSetChanged.
            holder.deleteView.setTag(position);
            holder.deleteView.setOnClickListener(this);
            holder.contentScroll.setTag(position);
            holder.contentScroll.setOnClickListener(this);
            // The six-wide nested grid and its adapter are made once per holder and reused when
            // the holder is rebound; only the items change.
            if (holder.equipsRecycler.getAdapter() == null) {
                holder.equipsRecycler.setLayoutManager(new GridLayoutManager(this.activity, 6));
                holder.equipsRecycler.setAdapter(ActivityPlans.this.new SavedEquipAdapter(this.activity));
            }

            ((ActivityPlans.SavedEquipAdapter) holder.equipsRecycler.getAdapter()).setItems(bean.equips);
        }

        @Override
        public ActivityPlans.AdapterInner.InnerHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ActivityPlans.this).inflate(R.layout.item_lolsavedplan, parent, false);
            InnerHoler holder = new InnerHoler(itemView);
            return holder;
        }

        public void refreshItems() {
            // A full refresh rather than a removal notice, so every visible row gets its position
            // tag rebound.
            super.notifyDataSetChanged();
            if (ActivityPlans.this.visiblePlans.size() == 0) {
                ActivityPlans.this.loadStatusView.showEmpty();
            } else {
                ActivityPlans.this.loadStatusView.removeStateViews();
            }

        }

        @Override
        public int getItemCount() {
            return ActivityPlans.this.visiblePlans.size();
        }

        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tvDelete) {
                this.removePlan((Integer) view.getTag());
            } else if (viewId == R.id.llScroll) {
                int position = (Integer) view.getTag();
                BeanLolSavedPlan plan = ActivityPlans.this.visiblePlans.get(position);
                Intent intent;
                // From the equipment list: open the simulator with the plan and close this screen.
                // Otherwise return the plan with result 200, which EquipCompareView reads under
                // "bean".
                if (ActivityPlans.this.fromEquipList) {
                    intent = new Intent(ActivityPlans.this, ActivityZhuangbeiMoni.class);
                    intent.putExtra("bean", plan);
                    ActivityPlans.this.startActivity(intent);
                    ActivityUtil.finishActivity(ActivityPlans.this);
                } else {
                    intent = new Intent();
                    intent.putExtra("bean", plan);
                    ActivityPlans.this.setResult(200, intent);
                    ActivityPlans.this.onBackPressed();
                }
            }

        }

        /**
         * Row holder that also tells the swipe helper which view moves and how far.
         */
        public class InnerHoler extends RecyclerView.ViewHolder implements WeSwipeHelper.SwipeLayoutTypeCallBack {
            View contentScroll;
            View contentLayout;
            TextView titleView;
            TextView timeView;
            TextView deleteView;
            RecyclerView equipsRecycler;

            public InnerHoler(View itemView) {
                super(itemView);
                this.contentScroll = itemView.findViewById(R.id.llScroll);
                this.contentLayout = itemView.findViewById(R.id.llContent);
                this.titleView = (TextView) itemView.findViewById(R.id.tvTitle);
                this.timeView = (TextView) itemView.findViewById(R.id.tvTime);
                this.deleteView = (TextView) itemView.findViewById(R.id.tvDelete);
                this.equipsRecycler = (RecyclerView) itemView.findViewById(R.id.rvEquips);
            }

            // swipe distance: the width of the delete button
            @Override
            public float getSwipeWidth() {
                return this.deleteView.getWidth();
            }

            @Override
            public View needSwipeLayout() {
                // Both swipe callbacks return the row's content view, the one slid aside to
                // uncover the delete button.
                return contentScroll;
            }

            @Override
            public View onScreenView() {
                return contentScroll;
            }
        }
    }
}
