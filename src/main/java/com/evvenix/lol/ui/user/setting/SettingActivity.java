/*
 * Builds the system settings screen, where every row click goes through one onClick switch that
 * logs an analytics event and opens another screen. The cache row first shows a confirmation
 * dialog with the summed cache size; its positive button clears the caches on a worker thread,
 * which reports back through a Handler. A server-config spinner is visible only to users whose
 * privilege is "1" and stores its index in shared preferences. onPause compares that stored index
 * with the one read at setup and calls UserManager.reset() if it changed. Rows that need login are
 * hidden or shown again on each resume.
 */
package com.evvenix.lol.ui.user.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.config.ServerConfigHelper;
import com.evvenix.feedback.ui.activity.FeedBackActivity;
import com.evvenix.lol.DbPaths;
import com.evvenix.lol.GameApplication;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.account.UserManager;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageSaver;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.ShareActivity;
import com.evvenix.lol.ui.user.UserInviteActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 用户的全局设置
 */
public class SettingActivity extends ShareActivity implements View.OnClickListener, DialogButtonListener {

    /**
     * Created fresh for each confirmed clear, and dismissed by the handler once the worker thread
     * reports it is done.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_setting);
        initView();
    }

    /**
     * 初始化页面控件
     */
    public void initView() {
        // Builds popupShare here so it exists before the share row can be clicked.
        setupSharePopup();
        // The activity itself is passed as the title's click listener, and onClick handles the
        // banner_back id by going back.
        setTitle("系统设置",this);
        findViewById(R.id.pwd_setting).setOnClickListener(this);
        findViewById(R.id.share_setting).setOnClickListener(this);
        findViewById(R.id.msg_setting).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.clear_cache).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        findViewById(R.id.invite).setOnClickListener(this);
        findViewById(R.id.push_setting).setOnClickListener(this);
        MobclickAgent.onEvent(this, SettingActivity.class.getSimpleName(), "设置");
        setupUrlSwitch();
    }

    private void setupUrlSwitch(){
        // The row is visible only when user data exists and its privilege is "1"; the null check
        // comes first, so getPrivilege is never called on missing data.
        findViewById(R.id.layout_url_switch).setVisibility(AppContext.getInstance().getUserManager().getUserData()!=null
                && "1".equals(AppContext.getInstance().getUserManager().getUserData().getPrivilege()) ? View.VISIBLE : View.GONE);
        Spinner spiner = (Spinner)findViewById(R.id.sp_url_switch);
        final SharedPreferences prefs = getSharedPreferences("AppConstant.SP.CONFIG_NAME", Context.MODE_PRIVATE);

        // Read once here and kept in urlConfigIndex, so onPause can tell whether the server config
        // was switched during this visit.
        urlConfigIndex =  prefs.getInt("AppConstant.SP.URL_CONFIG", 0);
        // setSelection may fire onItemSelected with the stored position; the equality check in the
        // listener then does nothing.
        spiner.setSelection(urlConfigIndex);
        spiner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only a change of position applies a config: 0, 1 and 2 map to DEV, TEST and
                // RELEASE. Any other position is stored without applying a config.
                if(prefs.getInt("AppConstant.SP.URL_CONFIG", 0) != position) {
                    switch (position){
                        case 0:
                            GameApplication.getGameApplication().applyServerConfig(ServerConfigHelper.Type.DEV);
                            break;
                        case 1:
                            GameApplication.getGameApplication().applyServerConfig(ServerConfigHelper.Type.TEST);
                            break;
                        case 2:
                            GameApplication.getGameApplication().applyServerConfig(ServerConfigHelper.Type.RELEASE);
                            break;
                    }
                    // Saved after applying, so selecting the same item again is skipped by the
                    // check above.
                    prefs.edit().putInt("AppConstant.SP.URL_CONFIG", position).apply();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * @Description: 弹出清除缓存对话框
     */
    public void showClearCacheDialog() {
        // Adds the sizes of three cache directories and two database files under DbPaths.basePath.
        // For example, 3 MB of images plus 1 MB across both databases passes 4 MB worth of bytes
        // to SeasonUtil.formatSize for the message.
        long size = 0;

        size += ImageSaver.getDirSize(PathConfig.IMAGE_CACHE_PATH);

        size += ImageSaver.getDirSize(PathConfig.DATA_PATH);
        size += ImageSaver.getDirSize(PathConfig.TEMP_PATH);

        size += ImageSaver.getFileSize(DbPaths.basePath + "game.db");

        //获取网络缓存大小
        size += ImageSaver.getFileSize(DbPaths.basePath + "lol_netcache.db");

        // Request code 42 is passed to the dialog, but onPositiveButtonClicked does not check
        // requestCode.
        SimpleDialogFragment.SimpleDialogBuilder builder = (SimpleDialogFragment.SimpleDialogBuilder) SimpleDialogFragment.create(this, getSupportFragmentManager())
                .setTitle(R.string.dialog_tip_title)
                .setMessage("是否清理该应用的缓存文件？(" + SeasonUtil.formatSize(size) + ")")
                .setPositiveButton("确定")
                .setNegativeButton("取消")
                .setRequestCode(42);
        builder.show();
    }

    /**  * 显示分享弹出层  */
    private void setupSharePopup() {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.play_popup_share, null);
        this.popupShare = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // An empty background drawable, combined with focusable and outside-touchable, lets the
        // popup close on an outside touch or on back.
        this.popupShare.setBackgroundDrawable(new BitmapDrawable());
        this.popupShare.setFocusable(true);
        this.popupShare.setOutsideTouchable(true);
        this.popupShare.getContentView().findViewById(R.id.cancel_share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing when the popup is absent or already hidden.
				if (null!=popupShare&&popupShare.isShowing()) {
					popupShare.dismiss();
				}
			}
		});
    }

    @Override
    public void onClick(View v) {
        // Each navigation case logs a MobclickAgent event under the class name with its own label
        // before starting the target screen.
        switch (v.getId()) {
            case R.id.banner_back:
                onBackPressed();
                break;
            case R.id.share:
            	showPopupShare("recommend");
            	break;
            case R.id.clear_cache:
                MobclickAgent.onEvent(SettingActivity.this, SettingActivity.class.getSimpleName(), "设置-清除缓存");
                showClearCacheDialog();
                break;

            /**
             * 意见反馈
             */
            case R.id.feedback:
                MobclickAgent.onEvent(this, SettingActivity.class.getSimpleName(), "设置-反馈");
                ActivityNavigator.navigate(this, FeedBackActivity.class);
                break;
            /**
             * 关于
             */
            case R.id.about:
                MobclickAgent.onEvent(this, SettingActivity.class.getSimpleName(), "设置-关于");
                ActivityNavigator.navigate(this, AboutUsActivity.class);
                break;
            /**
             * 修改密码
             */
            case R.id.pwd_setting:
                MobclickAgent.onEvent(this, SettingActivity.class.getSimpleName(), "设置-密码修改");
                ActivityNavigator.navigate(this, ChangePasswordActivity.class);
                break;
            /**
             * 修改消息设置页面
             */
            case R.id.msg_setting:
                MobclickAgent.onEvent(this, SettingActivity.class.getSimpleName(), "设置-消息设置");
                ActivityNavigator.navigate(this, MsgSettingActivity.class);
                break;
            case R.id.push_setting:
                MobclickAgent.onEvent(this, SettingActivity.class.getSimpleName(), "设置-推送设置");
                ActivityNavigator.navigate(this, PushSettingActivity.class);
                break;
            case R.id.share_setting:
                MobclickAgent.onEvent(this, SettingActivity.class.getSimpleName(), "设置-分享绑定");
                ActivityNavigator.navigate(this, SnsShareBindActivity.class);
                break;
            case R.id.invite:
                // Invite requires login: signed-out users are sent to the login screen and do not
                // reach the invite page.
                if (!AppContext.getInstance().getUserManager().isLoggedIn()) {
                    ActivityNavigator.navigateToLogin(this);
                    return;
                }
                ActivityNavigator.navigate(this, UserInviteActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.trackResume(this);
        // Checked on every resume, so the password, share-binding and message rows appear as soon
        // as the user returns logged in.
        if (!AppContext.getInstance().getUserManager().isLoggedIn()) {
            findViewById(R.id.pwd_setting).setVisibility(View.GONE);
            findViewById(R.id.share_setting).setVisibility(View.GONE);
            findViewById(R.id.msg_setting).setVisibility(View.GONE);
        } else {
            findViewById(R.id.pwd_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.share_setting).setVisibility(View.VISIBLE);
            findViewById(R.id.msg_setting).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The server-config index as read in setupUrlSwitch; onPause compares it with the currently
     * stored value.
     */
    private int urlConfigIndex;
    @Override
    protected void onPause() {
        // If the stored index differs from the one read at setup, the server config changed on
        // this screen, so UserManager.reset() runs before the activity pauses.
        if(urlConfigIndex != getSharedPreferences("AppConstant.SP.CONFIG_NAME", Context.MODE_PRIVATE).getInt("AppConstant.SP.URL_CONFIG", 0)){
            UserManager.reset();
        }
        super.onPause();
        PageTracker.trackPause(this);
    }
    
    /**
     * Created on the main thread, so message 1 from the clearing thread shows the toast and
     * dismisses the dialog on the UI thread.
     */
    Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				ToastUtil.showToast("删除成功");
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				break;

			default:
				break;
			}
		};
	};
    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // A non-cancelable spinner blocks input while SeasonUtil.clearCache runs off the main
        // thread; the handler dismisses it when message 1 arrives.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("清理中...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setIndeterminate(true);
        progressDialog.show();
        new Thread(new Runnable() {
			
			@Override
			public void run() {
				SeasonUtil.clearCache();
				handler.sendEmptyMessage(1);
			}
		}).start();
    }

    /**
     * The negative and neutral buttons take no action.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }
}
