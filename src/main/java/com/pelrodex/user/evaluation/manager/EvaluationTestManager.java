/*
 * Runs the evaluation flow through one app-wide singleton. start records the activity, fragment
 * manager and send callback, then asks the server whether the user has passed. A pass calls the
 * callback at once; otherwise a warning dialog leads to a testing dialog, and when that finishes a
 * pass is reported to the server and, on success, a completion dialog is shown. Network results
 * and dialog clicks are handled by separate consumer and listener classes that read this object's
 * package-visible fields. Those fields reflect the most recent start call and the testing dialog
 * shown last.
 */
package com.pelrodex.user.evaluation.manager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import app.device.UcmConfig;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.router.ext.OnSendCommontListner;
import com.pelrodex.user.evaluation.TestCompleteDialogFragment;
import com.pelrodex.user.evaluation.TestWarningDialogFragment;
import com.pelrodex.user.evaluation.TestingDialogFragment;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.webview.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class EvaluationTestManager {

    private OnSendCommontListner sendListener;
    private CompositeDisposable disposables;
    /**
     * Set by showTestingDialog and dismissed by the report-pass consumers, which read it without a
     * null check, so a report must follow showTestingDialog.
     */
    TestingDialogFragment testingDialog;
    Activity activity;
    FragmentManager fragmentManager;
    private EvaluationTestManager() {

    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread, since the
     * consumers touch dialogs and toasts.
     */
    void reportPass(Activity activity, FragmentManager fragmentManager, boolean retry) {
        getDisposables().add(UserNetHelper.INSTANCE.reportPassTest()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportPassConsumer(this,activity,fragmentManager,retry),new ReportPassErrorConsumer(this,activity)));
    }

    void showWarningDialog(FragmentManager fragmentManager,boolean retry) {
        TestWarningDialogFragment testWarningDialogFragment = TestWarningDialogFragment.newInstance(retry);
        testWarningDialogFragment.show(fragmentManager,"TestWarningDialogFragment1");
        testWarningDialogFragment.setRightClickListener(new WarningDialogClickListener(this,testWarningDialogFragment,fragmentManager,retry));
    }

    public static EvaluationTestManager getInstance() {
        return InstanceHolder.instance;
    }
    /**
     * sendListener is set only by start, so this must run after start.
     */
    final void showCompleteDialog(Activity activity,FragmentManager fragmentManager,boolean retry) {
        TestCompleteDialogFragment completeDialogFragment = TestCompleteDialogFragment.newInstance(retry);
        completeDialogFragment.show(fragmentManager,"TestCompleteDialogFragment");
        // Right button: closes the dialog and hands control back to the caller's callback.
        completeDialogFragment.setRightClickListener(view -> {
            completeDialogFragment.dismiss();
            sendListener.sendCommont();
        });
        // Left button: closes the dialog and opens a web page whose URL comes from the remote
        // config key f_store_url, with a fixed title.
        completeDialogFragment.setLeftClickListener(view -> {
            completeDialogFragment.dismiss();
            String u = UcmConfig.getInstance().getValue("f_store_url");
            Bundle bundle = new Bundle();
            bundle.putString("url", u);
            bundle.putString("title", "掌豆商城");
            ActivityUtil.startActivity(activity, WebViewActivity.class, bundle);
        });
    }

    final void showTestingDialog(FragmentManager fragmentManager,boolean retry) {
        testingDialog = new TestingDialogFragment();
        testingDialog.setProgressListener(new TestingDialogCallback(this,fragmentManager,retry));
        testingDialog.show(fragmentManager, "TestingDialogFragment");
    }

    /**
     * Created on first use and shared by every request made through this manager.
     */
    protected CompositeDisposable getDisposables() {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }

        return this.disposables;
    }
    public void start(Activity activity, FragmentManager fragmentManager, OnSendCommontListner listner) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.sendListener = listner;
        // This overload shows no loading dialog.
        checkPassTest(listner,null);
    }
    public void start(Activity activity, FragmentManager fragmentManager, OnSendCommontListner listner, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.sendListener = listner;
        checkPassTest(listner,loadingDialog);
    }

    /**
     * 检查用户是否通过测评
     */
    void checkPassTest(OnSendCommontListner listener,LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        getDisposables().add(UserNetHelper.INSTANCE.checkIsPassTest()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PassCheckConsumer(this, loadingDialog, listener), new PassCheckErrorConsumer(this,loadingDialog)));
    }
    private static class InstanceHolder {
        private static final EvaluationTestManager instance = new EvaluationTestManager();
    }

}
