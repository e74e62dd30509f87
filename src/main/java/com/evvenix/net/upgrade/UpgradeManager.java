/*
 * Drives the in-app upgrade flow from one shared instance. checkVersion fetches upgrade data off
 * the main thread, and handleUpgradeInfo decides from the forced and channel packages whether to
 * show the upgrade popup. The popup's views are kept in fields and switched by setViewState
 * between not-downloaded, downloading and failed stages, with the stage also stored on the confirm
 * button's tag. A forced-package download runs in an AsyncTask that writes a temp file and renames
 * it to the MD5 of its URL, then launches the package installer on success. Storage permission is
 * checked before either download path, and one ignored version is kept in shared preferences.
 */
package com.evvenix.net.upgrade;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.StoragePermissionUtil;

import com.evvenix.net.R;
import com.evvenix.net.update.entity.AppUpgradeApkBean;
import com.evvenix.net.update.net.UpdateNetHelper;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.StringUtils;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.StorageUtil;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新管理类
 *
 */
public class UpgradeManager {

    private static UpgradeManager instance = null;
    /**
     * View references are reassigned each time showUpdateDialog inflates its layout, so
     * setViewState, fillUpdateInfo and the download callbacks act on the most recently built popup
     * and need one to exist first.
     */
    private TextView titleText;
    private TextView titleContentText;
    private TextView contentText;
    private TextView sizeText;
    private TextView currentVersionText;
    private TextView newVersionText;
    private RelativeLayout ignoreLayout;
    private ProgressBar progressBar;
    TextView confirmButton;
    private TextView quitButton;
    private View divider;
    ImageView ignoreImage;
    private View scrollView;

    /**
     * Read once when the singleton is built; used for the installer launch, the network check and
     * toasts.
     */
    private Context appContext = BaseApplication.appContext;

    /**
     * Folder for the temp file and finished APKs; the download builds paths by appending names
     * directly, so this value needs a trailing separator to match the File(parent, child) paths
     * used for lookup and install.
     */
    private String downloadDir = AppConstants.rootDir;
    /**
     * Last started download, kept so cancelDownload can stop it; each startDownload replaces it.
     */
    private DownloadTask downloadTask;
    /**
     * Name of the shared preferences file holding the ignored version and its flag.
     */
    private String prefsName = "ignore";
    /**
     * Upgrade data for the current check; handleUpgradeInfo, setViewState(1), fillUpdateInfo and
     * startDownload read it without a null check, so it must be set first.
     */
    AppUpgradeApkBean upgradeInfo;
    PopupWindow popupWindow;
    Dialog dialog;
    /**
     * Set in handleUpgradeInfo to true only when a forced package exists with its force flag on;
     * the forced layout needs both this and the package flag.
     */
    boolean isForce = false;
    boolean isSilent = false;
    private DismissListener listener;

    private UpgradeManager() {
    }

    /**
     * Stage 1 shows details and the quit button; stage 2 hides them, resets the bar and shows a
     * cancel label; stage 3 has stage 2's layout with a retry label. Any other value changes no
     * views but is still stored as the tag.
     */
    void setViewState(int state) {
        switch (state) {
            case 1://未下载
                contentText.setVisibility(View.VISIBLE);
                sizeText.setVisibility(View.VISIBLE);
                newVersionText.setVisibility(View.VISIBLE);
                currentVersionText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                quitButton.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                // The ignore option is hidden only for a forced update with package details,
                // matching showUpdateDialog where forced updates also bypass the ignored-version
                // check.
                if (upgradeInfo.getForcePkg() != null && upgradeInfo.getForcePkg().getPackage_info() != null
                    && upgradeInfo.getForcePkg().getForce() && isForce) {
                    ignoreLayout.setVisibility(View.GONE);
                } else {
                    ignoreLayout.setVisibility(View.VISIBLE);
                }
                scrollView.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                confirmButton.setText("立即更新");
                break;
            case 2://正在下载
                contentText.setVisibility(View.GONE);
                ignoreLayout.setVisibility(View.GONE);
                sizeText.setVisibility(View.GONE);
                newVersionText.setVisibility(View.GONE);
                currentVersionText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                quitButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                // Restarting at 0 keeps a new attempt from showing the previous attempt's
                // progress.
                progressBar.setProgress(0);
                titleText.setText("正在升级");
                titleText.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                confirmButton.setText("取消");
                break;
            case 3://下载失败
                contentText.setVisibility(View.GONE);
                ignoreLayout.setVisibility(View.GONE);
                sizeText.setVisibility(View.GONE);
                newVersionText.setVisibility(View.GONE);
                currentVersionText.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                quitButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                progressBar.setProgress(0);
                titleText.setText("正在升级");
                titleText.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                confirmButton.setText("重试");
                break;
            default:
                break;
        }
        // Stored after the switch, so the tag holds the requested stage even when no case matched.
        confirmButton.setTag(state);
    }

    /**
     * Downloads one URL on a worker thread and returns a code: 0 when finished, cancelled or given
     * no stream; -1 for a non-200 reply or any exception; -2 when free space is not larger than
     * the reported length.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Integer> {
        private String url;

        public DownloadTask(String fileFullName) {
            url = fileFullName;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            HttpURLConnection con = null;
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                URL obj = new URL(url);
                con = (HttpURLConnection) obj.openConnection();
                con.setConnectTimeout(30 * 1000);// 连接超时为30秒
                con.setRequestMethod("GET");
                if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Reported body size in bytes; it feeds both the space check and the
                    // percentage below.
                    long totleLength = con.getContentLength();
                    // Equal space counts as too little: for example, 10 MB free for a 10 MB body
                    // returns -2 before any byte is read.
                    if (StorageUtil.getAvailableSize(downloadDir) <= totleLength) {
                        return -2;
                    }
                    is = con.getInputStream();
                    if (is == null) {
                        return 0;
                    } else {
                        // Bytes go to a fixed temp name first, so a partial file never carries the
                        // final name that isApkDownloaded looks for; a leftover from an earlier
                        // attempt is removed.
                        File oldFile = new File(downloadDir + "update_tmp.apk");
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                        fos = new FileOutputStream(oldFile);
                        long length = 0;
                        int len;
                        byte[] buffer = new byte[1024];
                        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
                            // Cancellation is checked after each read of up to 1024 bytes, so
                            // cancelDownload stops the loop within one chunk.
                            if (isCancelled()) {
                                break;
                            }
                            // 截至目前读到的数据量
                            length += len;
                            fos.write(buffer, 0, len);
                            // 百分比：截至目前读到的数据量 / 总数据量 * 100
                            publishProgress((int)(length * 100 / totleLength));
                        }
                        // A cancelled download deletes its partial temp file; its 0 result is then
                        // ignored because onPostExecute returns early for a cancelled task.
                        if (isCancelled()) {// 已经被取消
                            File file = new File(downloadDir + "update_tmp.apk");
                            if (file.exists()) {
                                file.delete();
                            }
                        } else {
                            fos.flush();
                            // The final name is the MD5 of the URL, the same key isApkDownloaded
                            // and installApk derive from the forced package's address.
                            File renameFile =
                                new File(downloadDir + StringUtils.md5(url) + ".apk");
                            oldFile.renameTo(renameFile);
                        }
                        return 0;
                    }
                } else {
                    return -1;
                }
            } catch (IOException e) {
            } catch (Exception e) {
            } finally {
                // Runs after every return above as well, closing the connection and both streams;
                // errors while closing are swallowed.
                try {
                    if (con != null) {
                        con.disconnect();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e2) {
                }
            }
            // Reached only after a caught exception, which is then reported like a failed HTTP
            // reply.
            return -1;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread with the percentage passed to publishProgress.
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            // A cancelled task neither installs nor shows a failure toast.
            if (isCancelled()) {
                return;
            }
            // On 0 the installer is launched for the renamed file and the popup returns to stage
            // 1; every other code shows a toast and moves to stage 3 with the retry label.
            if (result == 0) {
                installApk();
                UpgradeManager.this.setViewState(1);
            } else {
                String content = "下载失败，请稍后尝试";
                // -1 is split by a fresh network check: offline gives the reconnect message,
                // otherwise the generic failure; -2 gives the storage message.
                if (result == -1) {
                    boolean networkAvilable = NetworkUtil2.isNetworkAvailable(appContext);
                    if (networkAvilable == false) {
                        content = "网络已断开，请连接后重试";
                    } else {
                        content = "下载失败，请稍后尝试";
                    }
                } else if (result == -2) {
                    content = "存储空间不足，请清理后重试";
                } else {
                    content = "下载失败，请稍后尝试";
                }
                ToastUtil.showToast(appContext, content);
                UpgradeManager.this.setViewState(3);
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fills the texts from the forced package in the forced case, otherwise from the channel
     * package; with neither, the texts stay as inflated. It must run after setViewState(1),
     * because it hides the size and ignore views that stage 1 may have shown.
     */
    private void fillUpdateInfo(final Context context) {
        if (upgradeInfo.getForcePkg() != null && upgradeInfo.getForcePkg().getPackage_info() != null
            && upgradeInfo.getForcePkg().getForce() && isForce) {
            AppUpgradeApkBean.ForcePkg forcePkg = upgradeInfo.getForcePkg();
            contentText.setText(forcePkg.getPackage_info().getUpdate_point());
            sizeText.setVisibility(View.GONE);
            newVersionText.setText("最新版本: " + forcePkg.getPackage_info().getVersion_name());
            currentVersionText.setText("当前版本: " + SystemUtil2.getVersionName(context));
            ignoreLayout.setVisibility(View.GONE);
            quitButton.setText("关闭");
        } else if (upgradeInfo.getChannelPkg() != null) {
            AppUpgradeApkBean.ChannelPkg channelPkg = upgradeInfo.getChannelPkg();
            contentText.setText(channelPkg.getUpdate_description());
            // Size in megabytes, dividing by 1,048,576: for example, 5,242,880 bytes is shown as
            // 5.0M.
            int m = 1024 * 1024;
            double s = channelPkg.getSize() / m;
            sizeText.setText("新版本大小: " + String.valueOf(s) + "M");
            newVersionText.setText("最新版本: " + channelPkg.getVsersion_name());
            currentVersionText.setText("当前版本: " + SystemUtil2.getVersionName(context));
        }
    }

    /**
     * 检查存储权限，已授权时开始下载
     */
    void checkPermissionAndDownload(Context context) {
        // Both storage permissions must be granted. Otherwise an explanation dialog offers agree,
        // which requests them, or decline, and nothing is downloaded here.
        String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!StoragePermissionUtil.checkPermissions(context, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("软件更新需要请求本地存储权限");
            builder.setPositiveButton("同意", new PermissionRequestClickListener(this, context, permissions));
            builder.setNegativeButton("不允许", new UpdateDeniedClickListener(this, context));
            builder.show();
        } else {
            // Stage 2 is set before the task starts, so the bar is already at 0 when the first
            // progress update arrives.
            setViewState(2);
            startDownload();
        }
    }

    /**
     * 保存忽略的版本
     *
     * @param context
     * @param version
     */
    void saveIgnoreVersion(Context context, String version, String isIgnore) {
        // Overwrites the single stored entry, so only the last ignored version is remembered;
        // commit writes synchronously.
        SharedPreferences.Editor editor =
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString("version_code", version);
        editor.putString("isIgnore", isIgnore);
        editor.commit();
    }

    private boolean isIgnoredVersion(Context context, String newVersionCode) {
        // A missing version is treated as ignored, which suppresses the dialog.
        if (newVersionCode == null) {
            return true;
        }
        SharedPreferences preferences =
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String ignoreVersion = preferences.getString("version_code", "");
        String isIgnored = preferences.getString("isIgnore", "");
        // Example: stored "2.1.0" with flag "1" ignores a new "2.1.0" but not "2.2.0"; with flag
        // "0" nothing is ignored.
        return "1".equals(isIgnored) && newVersionCode.equals(ignoreVersion);
    }

    public static UpgradeManager getInstance() {
        // Double-checked creation: the second check inside the class lock stops two threads that
        // both saw null from building two instances.
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始下载
     */
    final void startDownload() {
        // Only the forced package's address is used; the name starts empty, so the isEmpty test
        // passes and the address is taken whenever package details exist.
        String fileFullName = "";
        if (TextUtils.isEmpty(fileFullName) && upgradeInfo.getForcePkg() != null
            && upgradeInfo.getForcePkg().getPackage_info() != null) {
            fileFullName = upgradeInfo.getForcePkg().getPackage_info().getDownload_address();
        }
        boolean valid = URLUtil.isNetworkUrl(fileFullName);
        if (valid == false) {
            return;
        }
        // Replaces the tracked task, so cancelDownload affects only the newest one.
        downloadTask = new DownloadTask(fileFullName);
        downloadTask.execute();
    }

    final boolean isApkDownloaded() {
        // Checks for the finished MD5-named file of the forced package's address; a temp file from
        // an unfinished download does not count.
        if (upgradeInfo != null && upgradeInfo.getForcePkg() != null
            && upgradeInfo.getForcePkg().getPackage_info() != null
            && upgradeInfo.getForcePkg().getPackage_info().getDownload_address() != null) {
            try {
                String fileFullName =
                    upgradeInfo.getForcePkg().getPackage_info().getDownload_address();
                String fileName = StringUtils.md5(fileFullName);
                File file = new File(downloadDir, fileName + ".apk");
                return file.exists();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 安装应用
     */
    final void installApk() {
        // Does nothing unless the forced package has an address; the installed file is the one
        // named by that address's MD5.
        if (upgradeInfo != null && upgradeInfo.getForcePkg() != null
            && upgradeInfo.getForcePkg().getPackage_info() != null
            && upgradeInfo.getForcePkg().getPackage_info().getDownload_address() != null) {
            try {
                String fileFullName =
                    upgradeInfo.getForcePkg().getPackage_info().getDownload_address();
                String fileName = StringUtils.md5(fileFullName);
                File file = new File(downloadDir, fileName + ".apk");
                Uri uri = null;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From API 24 a file URI cannot be handed to another app, so a content URI from
                // the app's FileProvider is used and read permission is granted; the authority is
                // the package name plus .fileprovider and must match the manifest.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0新特性
                    // NEW_TASK is required because the activity is started from the application
                    // context rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(BaseApplication.appContext,
                        BaseApplication.application.getPackageName() + ".fileprovider", file);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    uri = Uri.fromFile(file);
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                appContext.startActivity(intent);
            } catch (Exception e) {
                // Any failure is only printed, so the user sees neither an installer nor a
                // message.
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消当前下载
     */
    final void cancelDownload() {
        if (downloadTask != null && !downloadTask.isCancelled()) {
            // cancel(true) also interrupts the worker; the download loop sees isCancelled and
            // deletes its temp file.
            downloadTask.cancel(true);
        }
    }

    /**
     * 关闭dialog后的监听
     */
    public DismissListener getListener() {
        return listener;
    }

    public interface DismissListener {
        void onConfirm();

        void onNoUpdate();
    }

    /**
     * 有强制更新包时按强制更新处理；手动检查（showToast）不跳过已忽略的版本
     */
    void handleUpgradeInfo(Activity activity, boolean showToast, CompositeDisposable disposable) {
        // isForce is recomputed on every call, and showToast is passed on as the silent flag,
        // which is what lets a manual check skip the ignored-version test.
        isForce = upgradeInfo.getForcePkg() != null && upgradeInfo.getForcePkg().getForce();
        showUpdateDialog(activity, showToast, disposable);
    }

    private void showUpdateDialog(final Context context, boolean isSilent,
        CompositeDisposable disposable) {
        // 判断是否已忽略此版本
        if (isSilent == false && (upgradeInfo.getForcePkg() == null
                || !upgradeInfo.getForcePkg().getForce() || !isForce)) {
            if (upgradeInfo != null && upgradeInfo.getChannelPkg() != null
                && isIgnoredVersion(context, upgradeInfo.getChannelPkg().getVsersion_name())) {
                return;
            }
        }
        // Since && binds tighter than ||, this returns when not forced and the channel package
        // lacks an APK name, or when forced and there is neither a forced download address nor a
        // channel APK name.
        if (!isForce && (upgradeInfo.getChannelPkg() == null
                || upgradeInfo.getChannelPkg().getApk_name() == null)
            || isForce && (upgradeInfo.getForcePkg() == null
                || upgradeInfo.getForcePkg().getPackage_info() == null
                || upgradeInfo.getForcePkg().getPackage_info().getDownload_address() == null)
                && (upgradeInfo.getChannelPkg() == null
                    || upgradeInfo.getChannelPkg().getApk_name() == null)) {
            return;
        }
        try {
            // Each call inflates a fresh layout and rebinds every view field, so views of an
            // earlier popup stop being updated.
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_update_new, null);
            ignoreLayout = v.findViewById(R.id.layout_update_ignore);
            contentText = v.findViewById(R.id.text_update_content);
            sizeText = v.findViewById(R.id.text_update_size);
            newVersionText = v.findViewById(R.id.text_update_NewVersion);
            currentVersionText = v.findViewById(R.id.text_update_version);
            progressBar = v.findViewById(R.id.progress);
            quitButton = v.findViewById(R.id.btn_quit);
            confirmButton = v.findViewById(R.id.btn_confirm);
            divider = v.findViewById(R.id.divider);
            titleContentText = v.findViewById(R.id.text_update_Titlecontent);
            ignoreImage = v.findViewById(R.id.img_update_ignore);
            scrollView = v.findViewById(R.id.updateSrollView);
            titleText = v.findViewById(R.id.text_update_title);
            // Stage 1 is set before the texts, so fillUpdateInfo's hiding of the size and ignore
            // views is not undone.
            setViewState(1);
            fillUpdateInfo(context);
            quitButton.setOnClickListener(new UpgradeCancelClickListener(this, context));
            confirmButton.setOnClickListener(new UpgradeButtonClickListener(this, context));
            ignoreLayout.setOnClickListener(new CheckBoxClickListener(this));
            popupWindow = new PopupWindow();
            popupWindow.setContentView(v);
            // The cast needs an Activity context; any other context throws into the catch and no
            // dialog appears. The width is the screen width less 30 dp.
            int width = ScreenUtil2.getScreenWidth((Activity)context);
            popupWindow.setWidth(width - ScreenUtil2.dpToPx(30.0F, context));
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup takes no focus and ignores outside touches; dimming and blocking come from
            // the dialog below it.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
            // A translucent full-screen dialog with an empty layout dims the screen to 0.7 and
            // cannot be cancelled by back or outside touch; PopupShowListener receives its empty
            // view when it shows.
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            View view = LayoutInflater.from(context).inflate(R.layout.empty, null);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.dimAmount = 0.7f;
            dialog.getWindow().setAttributes(params);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnShowListener(new PopupShowListener(this, view));
            dialog.show();
            // Registered after show; with setCancelable(false) this listener fires only on an
            // explicit cancel() call.
            dialog.setOnCancelListener(new DialogCancelListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测app更新信息
     */
    public void checkVersion(Activity activity, final CompositeDisposable disposable,
        UpgradeCheckCallback callback, boolean showToast, String versionName) {
        // The current version code is sent as a string along with the given version name; the
        // request runs on the io scheduler and results arrive on the main thread, and adding it to
        // the caller's disposable lets the caller stop it.
        disposable.add(UpdateNetHelper.INSTANCE
            .checkVersion(String.valueOf(SystemUtil2.getVersionCode(activity)), versionName)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new UpgradeCheckConsumer(this, activity, callback, showToast, disposable),
                new UpgradeErrorConsumer(this, activity, callback, showToast)));
    }

    public interface UpgradeCheckCallback {
        void onResult(boolean need);

        void onNoUpdate();
    }

    /**
     * 检查存储权限，已授权时交给下载管理器下载
     */
    void downloadWithPermission(String url, Context context, String fileName) {
        // Same permission gate as checkPermissionAndDownload, but once granted the URL goes to
        // ApkDownloadManager instead of the local task.
        String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!StoragePermissionUtil.checkPermissions(context, permissions)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("软件更新需要请求本地存储权限");
            builder.setPositiveButton("同意",
                new DownloadClickListener(this, context, permissions, fileName, url));
            builder.setNegativeButton("不允许", new DownloadDeniedClickListener(this, context));
            builder.show();
        } else {
            // The download title is the primary app tag, two spaces, then the file name.
            ApkDownloadManager.getInstance().download(context, url, AppConstants.appTagPrimary + "  " + fileName);
        }
    }

}
