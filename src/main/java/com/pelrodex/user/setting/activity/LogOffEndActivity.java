/*
 * Final log-off confirmation screen. Its buttons share one LogOffEndClickListener. requestLogOff
 * runs the log-off call on the io scheduler and delivers the result on the main thread to a
 * success consumer and an error consumer, showing a loading dialog meanwhile. clearLocalData
 * clears the push alias, the logged-in user and the web view's cached user info.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.evvenix.push.receiver.PushManager;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.webview.js.JsUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 协议页面
 */
public class LogOffEndActivity extends BaseActivity {
  /**
   * Package-visible so other classes in this package can reach the dialog; it stays null until the
   * first log-off request.
   */
  LoadingDialog loadingDialog;
  private TextView logOffButton;
  private View.OnClickListener clickListener;
  /**
   * Collects the log-off subscription; created in onCreate, so requestLogOff must not run before
   * onCreate.
   */
  private CompositeDisposable disposables;

  private void initClickListener() {
    clickListener = new LogOffEndClickListener(this);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_activity_log_off_end);
    // The listener must exist before the setOnClickListener calls below, or null would be
    // registered.
    initClickListener();
    disposables = new CompositeDisposable();

    TextView title = findViewById(R.id.tv_title);
    title.setText("注销协议");

    logOffButton = findViewById(R.id.log_off);
    logOffButton.setOnClickListener(clickListener);
    findViewById(R.id.iv_back).setOnClickListener(clickListener);
    findViewById(R.id.log_off_cancel).setOnClickListener(clickListener);

  }

  final void requestLogOff() {
    // With no network it returns without a dialog or request, so the tap simply has no effect.
    if (!NetworkUtil2.isNetworkAvailable(this)) {
      return;
    }
    // The dialog is created lazily and reused; the isShowing check keeps a repeat tap from calling
    // show on an already visible dialog.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
    disposables.add(UserNetHelper.INSTANCE.logOff()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LogOffEndSuccessConsumer(this), new LogOffEndErrorConsumer(this)));
  }

  final void clearLocalData() {
    PushManager.clearPushAlias();
    UserManager.getInstance().logout();
    JsUserInfo.getInstance().clearUserData();
  }

}
