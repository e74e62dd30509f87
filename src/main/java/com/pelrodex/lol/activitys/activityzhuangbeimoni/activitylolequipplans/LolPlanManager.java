/*
 * Keeps the in-memory equipment plans in step with the EquipPlanDao table and the server. reload
 * runs syncPlans, which loads local plans and prunes unsynced ones that have no id. It then
 * uploads every remaining plan whose status is not "2" and fetches afterwards through
 * PlansReloadRunnable, or fetches directly when none are pending. Results arrive on the main
 * thread in LoadPlansConsumer, SavePlansConsumer or SaveErrorConsumer, which read and change this
 * class's plans and callback.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import android.app.Activity;
import android.text.TextUtils;

import com.evvenix.philer.activity.ActivityDelegate;
import com.pelrodex.base.UserSession;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.EquipPlanDao;
import com.pelrodex.lol.net.LolNetHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LolPlanManager extends ActivityDelegate {
  List<BeanLolSavedPlan> plans = new ArrayList<>();
  PlanCallback callback;

  public LolPlanManager(PlanCallback callback) {
    this.callback = callback;
  }

  private void syncPlans() {
    List<BeanLolSavedPlan> datas = EquipPlanDao.loadPlans();
    List<BeanLolSavedPlan> removeList = new ArrayList<>();
    plans.clear();
    plans.addAll(datas);
    // Without a session the callback is asked for login and only the local pruning below runs,
    // with no network call.
    if (!UserSession.getInstance().isLoggedIn()) {
      callback.onLoginRequired();
    }
    for (BeanLolSavedPlan plan : datas) {
      // Plans with status "0" and an empty id are deleted from the table, keyed by their
      // create_time.
      if ("0".equals(plan.status) && TextUtils.isEmpty(plan.id)) {
        removeList.add(plan);
      }
    }

    //删除未同步成功且没有id的方案
    for (BeanLolSavedPlan removePlan : removeList) {
      List<String> del = new ArrayList<>();
      del.add(removePlan.create_time);
      EquipPlanDao.deletePlans(del);
    }
    // Taking the pruned plans out of datas keeps them out of the upload below.
    datas.removeAll(removeList);
    if (UserSession.getInstance().isLoggedIn()) {
      //页面加载数据先看是否有需要上传的，上传完毕后就从服务器拉取列表
      List<BeanLolSavedPlan> unFinises = new ArrayList<>();
      for (BeanLolSavedPlan plan : datas) {
        if (!"2".equals(plan.status)) {
          unFinises.add(plan);
        }
      }
      // The fetch waits until the save succeeds, so the server list it returns includes the
      // uploaded plans. If the save fails, SaveErrorConsumer reports the local list instead.
      if (unFinises.size()>0) {
        //直接用旧数据保存
        saveToServer(unFinises, new PlansReloadRunnable(this));
      } else {
        fetchPlans();
      }
    }
  }

  @Override public void attach(Activity activity) {
    super.attach(activity);
  }

  public interface PlanCallback {
    public void onPlansLoaded();

    public void onLoginRequired();
  }

  public void savePlan(BeanLolSavedPlan plan) {
    // With a session and a real server id (not empty and not the text "null"), the plan is resent
    // with status "0". PlanDeleteRunnable removes its local row only after that save succeeds.
    // Otherwise the local row is deleted at once.
    if (UserSession.getInstance().isLoggedIn() && !TextUtils.isEmpty(plan.id) && !"null".equals(plan.id)) {
      //在线状态删除自己
      plan.status = "0";//强行设置为未同步到服务器
      List<BeanLolSavedPlan> plans1 = new ArrayList<>();
      plans1.add(plan);
      saveToServer(plans1, new PlanDeleteRunnable(this, plan));
    } else {
      //删除本地数据
      List<String> del = new ArrayList<>();
      del.add(plan.create_time);
      EquipPlanDao.deletePlans(del);
    }
    // Dropped from the in-memory list immediately, whatever the save's outcome.
    plans.remove(plan);
  }

  /**
   * callbackr 在保存成功后执行
   */
  public void saveToServer(List<BeanLolSavedPlan> ps, Runnable callbackr) {
    // Without a session the after-save runnable never runs.
    if (!UserSession.getInstance().isLoggedIn()) {
      return;
    }
    // The request runs on an io thread, and its consumers run on the main thread.
    LolNetHelper.INSTANCE.saveLolPlan(ps)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SavePlansConsumer(this,callbackr), new SaveErrorConsumer(this, callbackr));
  }

  public void reload() {
    syncPlans();
  }

  public void fetchPlans() {
    LolNetHelper.INSTANCE.getLolPlan()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadPlansConsumer(this), new LoadErrorConsumer(this));
  }

  //过滤掉状态为0的方案
  public List<BeanLolSavedPlan> getSyncedPlans(){
    // Builds a new list, so callers can't change plans through it. A plan with a null status is
    // kept.
    List<BeanLolSavedPlan> result = new ArrayList<>();
    for(BeanLolSavedPlan bean:plans){
      if("0".equals(bean.status)){
        continue;
      }
      result.add(bean);
    }
    return result;
  }
}
