/*
 * Base for the ad services. onCreate stores the service as its own context and gets the
 * AdRecorder, and showAdvert then routes an AdvertModel by install state and foreground state.
 * Subclasses call showAdvert from onStartCommand, which runs after onCreate, so both fields are
 * set by then.
 */
package com.calsator.libs.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.calsator.libs.AppContext;
import com.calsator.libs.bean.AdvertModel;
import com.calsator.libs.display.AdDisplayManager;
import com.calsator.libs.report.AdReporter;
import com.calsator.libs.ui.dialog.DialogActivity;
import com.calsator.libs.utils.AdRecorder;
import com.calsator.libs.utils.ForegroundChecker;
import com.calsator.libs.utils.PackageUtil2;

public class BaseFlashService extends Service {

    public AdRecorder recorder;
    public Context context;

    protected void showAdvert(AdvertModel advertModel) {
        // A null model, for example when toAdvertModel returns null, is ignored without stopping
        // the service.
        if(advertModel == null) return;

        // If the advertised package is already installed, nothing is shown: the install is
        // reported and the package name is recorded.
        if(PackageUtil2.isInstalled(context, advertModel.packageName)) {
            AdReporter.reportInstalled(advertModel);
            recorder.record(advertModel.packageName);
        } else {
            // When the app is not in the foreground, DialogActivity is started with the model as
            // the "bean" extra; FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
            // service context. Otherwise the AdDisplayManager singleton shows it.
            if(!ForegroundChecker.isForeground(context)) {
                Intent i = new Intent(context, DialogActivity.class);
                i.putExtra("bean", advertModel);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                AdDisplayManager.getInstance().show(advertModel);
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound: returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        recorder = AdRecorder.getInstance(AppContext.get());
    }
}
