/*
 * Keeps rune plans in step between the local RunePlanDao store and the server. reload reads the
 * stored plans; when logged out it only shows them. When logged in it uploads every plan not
 * marked "2" and fetches the server list after that upload returns 200, or fetches at once if none
 * are pending. savePlan drops a plan locally, or uploads it marked "0" and deletes the local copy
 * on success. Network work runs on the io scheduler and results arrive on the main thread.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import android.app.Activity;
import android.text.TextUtils;

import com.evvenix.philer.activity.ActivityDelegate;
import com.pelrodex.base.UserSession;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.RunePlanDao;
import com.pelrodex.lol.net.LolNetHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FuwenPlansPresenter extends ActivityDelegate {
    public interface PlansPresenterCallback {
        void onPlansChanged();
        void onLoginRequired();
    }

    public List<BeanLolSavedFuwenPlan> plans = new ArrayList<>();

    PlansPresenterCallback callback;

    public FuwenPlansPresenter(PlansPresenterCallback callback) {
        this.callback = callback;
    }

    private void loadPlans() {
        List<BeanLolSavedFuwenPlan> plans = RunePlanDao.loadPlans();
        this.plans.clear();
        this.plans.addAll(plans);
        if (!UserSession.getInstance().isLoggedIn()) {
            this.callback.onLoginRequired();
        }
        if (UserSession.getInstance().isLoggedIn()) {
            List<BeanLolSavedFuwenPlan> availablePlans = new ArrayList<>();
            // The loop reads the local variable, the list just loaded. Example: stored statuses
            // "2", "0" and "1" upload two plans, then fetch; if all are "2", the fetch runs at
            // once.
            for (BeanLolSavedFuwenPlan plan : plans) {
                if (!"2".equals(plan.statues)) {
                    availablePlans.add(plan);
                }
            }
            if (availablePlans.size() > 0) {
                uploadPlans(availablePlans, new FetchPlansRunnable(this));
            } else {
                fetchPlansFromServer();
            }
        }
    }

    @Override
    public void attach(Activity activity) {
        super.attach(activity);
    }

    /**
     * 已登录且方案有有效id时，将状态置为"0"上传，成功后删除本地方案；否则直接删除本地方案
     * @param plan 符文方案
     */
    public void savePlan(BeanLolSavedFuwenPlan plan) {
        // A plan with an empty id or the text "null" is removed from the store by title with no
        // request.
        if (!UserSession.getInstance().isLoggedIn() || TextUtils.isEmpty(plan.id) || "null".equals(plan.id)) {
            List<String> planTitles = new ArrayList<>();
            planTitles.add(plan.title);
            RunePlanDao.deletePlans(planTitles);
            return;
        }
        plan.statues = "0";
        List<BeanLolSavedFuwenPlan> tmp = new ArrayList<>();
        tmp.add(plan);
        uploadPlans(tmp, new ShowPlanTitleRunnable(this, plan));
    }

    /**
     * Does nothing when logged out, so onSaved never runs; onSaved goes to both the success and
     * the error consumer.
     */
    public void uploadPlans(List<BeanLolSavedFuwenPlan> plans, Runnable onSaved) {
        if (!UserSession.getInstance().isLoggedIn()) {
            return;
        }
        LolNetHelper.INSTANCE.saveLolFuwenPlan(plans)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SavePlansResultConsumer(this, onSaved), new PrintErrorConsumer(this, onSaved));
    }

    public void reload() {
        loadPlans();
    }

    public void fetchPlansFromServer() {
        LolNetHelper.INSTANCE.getLolFuwenPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FetchPlansResultConsumer(this), new FetchPlansErrorConsumer(this));
    }
}
