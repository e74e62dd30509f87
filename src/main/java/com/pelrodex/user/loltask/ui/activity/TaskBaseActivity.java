/*
 * Base screen for task pages. onCreate sets up the action bar and a shared CompositeDisposable,
 * then runs the readArguments, initViews and loadData hooks in that order. Only after those hooks
 * does it create the loading dialog, the uploaded-url list and the download manager, so a hook
 * must not use those three synchronously. For pictures, openPhotoChooser starts the chooser and
 * onActivityResult passes the chosen paths to ImageFileLoader on a new thread; checkSelectedFiles
 * sends one upload per selected file and submitUploadedPictures sends the collected urls.
 * showRewardDialog either offers a choice or sets rewardKind itself and calls requestReward.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSON;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.ImageUtils;
import com.pelrodex.base.util.RequestBodyUtil;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.download.AbstractDownloader;
import com.pelrodex.user.download.DownloadManager;
import com.pelrodex.user.loading.LoadingDialog;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.user.loltask.bean.GameInfoBean;
import com.pelrodex.user.loltask.ui.RewardDialogfragment;
import com.pelrodex.user.loltask.ui.net.TaskHelper;
import com.pelrodex.user.loltask.widget.PhotoChooseActivity;
import com.pelrodex.view.webview.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class TaskBaseActivity extends BaseActivity {

    public LoadingDialog loadingHelper;

    public String TAG = "TaskBaseActivity";

    /**
     * Holds the current pick; openPhotoChooser empties it before each chooser launch, and
     * checkSelectedFiles walks it in order.
     */
    public List<File> selectedFiles;

    /**
     * Set when the chooser opens and cleared here only when it returns no paths; while it is set,
     * onStart skips loadData.
     */
    public boolean picking;

    public boolean needRefresh;

    public int maxPicCount = 1;

    public int uploadedCount;

    /**
     * checkSelectedFiles clears this list and uploadedCount before a batch, and
     * submitUploadedPictures sends the list as JSON.
     */
    public List<String> uploadedUrls;

    public int rewardAmount;

    public AbstractDownloader downloadManager;

    public GameInfoBean gameInfo;

    protected ActionBar actionBar2;

    public String gameId = "";

    public ViewAnimator viewAnimator;

    /**
     * Sent with requestReward; showRewardDialog sets it to "a" or "b" when only one reward count
     * is positive.
     */
    public String rewardKind = "";

    private CompositeDisposable disposables;

    public void readArguments(){}

    public void loadData(){}

    public void initViews(){}

    /**
     * The stored count stops at 6: a stored 5 passes the check and becomes 6, after which every
     * call returns early.
     */
    public void incrementRewardCount(){
        final String rewardCountKey = "reward_count";
        SharedPreferences sp = getSharedPreferences("reward",MODE_PRIVATE);
        int count = sp.getInt(rewardCountKey,0);

        if(count > 5){
            return;
        }
        count++;

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(rewardCountKey,count);
        editor.apply();
    }

    /**
     * The loading dialog shows before the request. The amount goes out as a decimal string with
     * the device id, gameId and rewardKind, and the reply is handled on the main thread.
     */
    public void requestReward(int amount){
        loadingHelper.showDialog();
        disposables.add(TaskHelper.INSTANCE.getReward("android_id", SystemUtil2.getDeviceId(this), gameId, "" + amount, rewardKind)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultMessageConsumer(this),new LoadErrorConsumer(this)));
    }

    /**
     * Any exception from the lookup, such as an absent package, leaves packageInfo null, so the
     * answer is false instead of a throw; an empty or null name returns false without a lookup.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Setting picking first keeps onStart from reloading when the chooser returns; of the request
     * codes passed through, onActivityResult here handles only 1.
     */
    public void openPhotoChooser(int requestCode){
        picking = true;
        if(selectedFiles == null){
            selectedFiles = new ArrayList<>();
        }
        selectedFiles.clear();
        Bundle bundle = new Bundle();
        bundle.putInt("max_pic",maxPicCount);
        bundle.putBoolean("from",true);
        ActivityUtil.startActivityForResult(this, PhotoChooseActivity.class,bundle,requestCode);
    }

    /**
     * If both counts are positive, the user chooses in the dialog, whose bottom button is wired to
     * option A and top button to option B. Otherwise rewardKind follows the positive count and the
     * request goes out at once with rewardAmount, not with the counts. For (3, 0) the kind becomes
     * "a"; for (0, 0) it keeps its previous value and the request is still sent.
     */
    public void showRewardDialog(int countA, int countB){
        if(countA >0 && countB> 0){
            RewardDialogfragment rewardDialog = new RewardDialogfragment();
            Bundle bundle = new Bundle();
            bundle.putString("rewardNum","" + countA);
            bundle.putString("rewardNumB","" + countB);
            rewardDialog.setArguments(bundle);
            rewardDialog.showDialog(this);
            rewardDialog.setBottomClickListener(new RewardOptionAClickListener(this,rewardDialog));
            rewardDialog.setTopClickListener(new RewardOptionBClickListener(this,rewardDialog));
        }else{
            if(countA >0){
                rewardKind = "a";
            }else if(countB > 0){
                rewardKind = "b";
            }
            requestReward(rewardAmount);
        }

    }

    /**
     * Does nothing without gameInfo. A url ending in ".apk" goes to the downloader with the given
     * id; any other url, even an empty one, opens in WebViewActivity.
     */
    public void openDownloadPage(String gameId){
        if(gameInfo != null){
            String url = gameInfo.getDownloadUrl();
            if(!TextUtils.isEmpty(url) && url.endsWith(".apk")){
                if(downloadManager != null){
                    downloadManager.download(this,url,"", gameId,"moblie_mode");
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                ActivityUtil.startActivity(this,WebViewActivity.class,bundle);
            }
        }
    }

    /**
     * ImageUtils scales the image to at most 1000 wide under a 2400 size cap; a missing or
     * zero-length result counts as failure and yields null.
     */
    public File compressImage(String path) {
        final int maxFileSize = 2400;
        final int maxWidth = 1000;
        String compressedPath = ImageUtils.compressAndSave(this, path, maxWidth, maxFileSize);
        File compressedFile = new File(compressedPath);
        if (!compressedFile.exists() || compressedFile.length() == 0) {
            return null;
        }
        return compressedFile;
    }

    public void launchApp(String pkg) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
        startActivity(intent);
    }

    /**
     * The retry view is appended before the empty view, which fixes their child indices after the
     * layout's own children. On a layout without view_animator, addView throws and the exception
     * is swallowed, so such pages still open.
     */
    public void initLoadingViews(){
        try {
            viewAnimator = (ViewAnimator) findViewById(R.id.view_animator);
            View retryViews = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
            viewAnimator.addView(retryViews);
            retryViews.setOnClickListener(new RetryClickListener(this));

            View emptyViews = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
            viewAnimator.addView(emptyViews);
        }catch (Exception e){

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the picture chooser. Storage and network are checked before any work,
        // so those failures are reported at once.
        if(1 == requestCode && data != null){
            if (!isSdCardMounted()) {
                ToastUtil.showToast(this, "上传失败，请插入内存卡后重试");
                return;
            }
            if(!NetworkUtil2.isNetworkAvailable(this)) {
                NetworkUtil2.showNetworkError(this);
                return;
            }
            List<String> filePathList = data.getStringArrayListExtra("image_path_array");
            if (filePathList != null && filePathList.size() > 0) {
                loadingHelper.showDialog();
                // Loading runs off the main thread while the dialog shown just before stays up.
                new Thread(new ImageFileLoader(this,filePathList)).start();
            }else {
                picking = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here, such as a theme without an action bar, is logged and skipped.
        try {
            actionBar2 = getSupportActionBar();
            actionBar2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_titlebar));
            actionBar2.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_TITLE);
        }catch (Exception e){
            e.printStackTrace();
        }
        disposables = new CompositeDisposable();
        readArguments();
        created = true;
        initViews();
        loadData();
        TAG +=  System.currentTimeMillis();
        loadingHelper = new LoadingDialog(this);

        uploadedUrls = new ArrayList<String>();
        DownloadManager manager = new DownloadManager();
        manager.initDownloader(this);
        downloadManager = manager;
    }

    public boolean created;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        disposables.dispose();
    }

    public boolean isSdCardMounted() {
        String extent = Environment.getExternalStorageState();
        if (extent.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate sets created, so this reloads only after created has been cleared and while no
        // pick is pending.
        if(!created && !picking){
            loadData();
        }
    }

    /**
     * Needs selectedFiles to be non-null, which openPhotoChooser ensures. Each file is uploaded on
     * its own (ImageUploadConsumer counts them in); it stops at the first missing file.
     */
    public void checkSelectedFiles(){
        // The counters are reset so an earlier batch does not mix in; uploads started before a
        // missing file are not cancelled.
        uploadedUrls.clear();
        uploadedCount = 0;
        for(File file : selectedFiles){
            if(file == null || !file.exists()) {
                loadingHelper.dismissDialog();
                ToastUtil.showToast(this, "图片上传失败");
                break;
            } else {
                Map<String,RequestBody> params = new HashMap<>();
                params.put("api", RequestBodyUtil.create("file.uploadwithattachment"));
                params.put("params[attachment_type]", RequestBodyUtil.create("8"));
                params.put("params[game]", RequestBodyUtil.create(AppStateUtil.getSignature()));
                // The key closes the part name and adds a filename attribute, so the multipart
                // Content-Disposition header carries the file's name.
                params.put("file\"; filename=\"" + file.getName(), RequestBodyUtil.create(file));
                disposables.add(TaskHelper.INSTANCE.upLoadImage(params)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ImageUploadConsumer(this),new LoadErrorConsumer(this)));
            }
        }
    }

    /**
     * Hands the uploaded pictures in for the task whose id rewardAmount holds. The answer is shown
     * in a dialog whose button reloads the page.
     */
    void submitUploadedPictures(){
        Map<String,String> params = new HashMap<>();
        params.put("params[taskId]", "" + rewardAmount);
        params.put("params[picture]", "");
        // The urls go as a JSON array string, for example ["u1","u2"], while the single-picture
        // field stays empty.
        params.put("params[pictures]", JSON.toJSONString(uploadedUrls));
        params.put("params[mobileGameId]", gameId);
        disposables.add(TaskHelper.INSTANCE.uploadTaskPic(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultMessageConsumer(this),new LoadErrorConsumer(this)));
    }

    public Handler handler = new UiHandler(this);

    /**
     * Closes the loading dialog before showing the upload-failed toast.
     */
    void showUploadFailed(){
        loadingHelper.dismissDialog();
        ToastUtil.showToast(this, "图片上传失败");
    }

}
