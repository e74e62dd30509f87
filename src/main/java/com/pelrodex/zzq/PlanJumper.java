/*
 * Listens on the default EventBus for ActivityEvent posts and opens a plan detail screen for each
 * one. The single instance registers itself in its private constructor, so the subscription is
 * live as soon as the class is loaded. toZZQ turns event.data into a PlanBean, packs it into a
 * Bundle with fixed flags and hands it to RouterUtil.
 */
package com.pelrodex.zzq;

import android.os.Bundle;

import app.device.GsonProvider;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.eventbus.ActivityEvent;
import com.pelrodex.zzq.plan.entity.PlanBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlanJumper {

    private static final PlanJumper INSTANCE = new PlanJumper();

    private PlanJumper() {
        EventBus.getDefault().register(this);
    }

    public static PlanJumper getInstance() {
        return INSTANCE;
    }

    @Subscribe
    public void toZZQ(ActivityEvent event) {
        try {
            // Round-tripping through JSON converts whatever type event.data holds into a PlanBean;
            // any failure is caught below and only printed, so no screen opens.
            String planStr = GsonProvider.getGson().toJson(event.data);
            PlanBean planBean = GsonProvider.getGson().fromJson(planStr, PlanBean.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("chess_plan_data", planBean);
            bundle.putBoolean("is_recommend", true);//推荐的
            bundle.putBoolean("is_all_old_piece", false);
            bundle.putString("game_alias", "lolchess");

            RouterUtil.openPlanDetail(event.activity, bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
