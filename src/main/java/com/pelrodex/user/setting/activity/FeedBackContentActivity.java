/*
 * Form for filing feedback under a parent topic: it loads the category options for parentId, lets
 * the user pick one, write a description and attach one image, and can run diagnostic checks named
 * by the chosen category. submitFeedBack needs a category, clears checkStatus, and starts the
 * checks and any image upload, each marking its checkStatus entry false before it runs. PingTask
 * later stores its output in checkResults and retries commitAfterCheck, which sends the request
 * only when no tracked entry is still false. Rx requests are added to disposable, created in
 * initViews and disposed in onDestroy.
 */
package com.pelrodex.user.setting.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.entity.FeedBackContentBean;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 反馈内容填写页面
 */
public class FeedBackContentActivity extends UpLoadImageActivity {

    /**
     * 标题栏返回
     */
    private ImageView backButton;

    /**
     * 标题栏title
     */
    private TextView titleView;

    /**
     * 反馈qq
     */
    private TextView qqContactView;

    /**
     * 反馈内容提交
     */
    private TextView commitView;

    /**
     * 反馈描述
     */
    TextView descriptionView;

    /**
     * 添加截屏图片
     */
    ImageView selectPicView;

    /**
     * 删除已添加图片
     */
    ImageView deleteImageView;

    /**
     * 反馈内容布局
     */
    LinearLayout contentLayout;

    /**
     * 滚动布局
     */
    private ScrollView scrollView;

    /**
     * 加载状态
     */
    LoadStatusView statusView;

    /**
     * 反馈关联id
     */
    private String parentId;

    /**
     * 反馈提示
     */
    private String parentPrompt;

    /**
     * 视频描述
     */
    private String videoDesc;

    /**
     * 反馈问题分类数据
     */
    List<FeedBackContentBean> contentItems;

    /**
     * 已选择的问题分类
     */
    FeedBackContentBean selectedCategory;

    /**
     * 检测脚本执行状态
     */
    Map<String, Boolean> checkStatus;

    /**
     * 执行脚本结果
     */
    private Map<String, String> checkResults;

    /**
     * 选中的图片
     */
    ImageItem selectedImage;

    /**
     * Shadowed inside commitFeedBackRequest by a local of the same name; this field is the one
     * sent as the last argument.
     */
    private LoadingDialog loadingDialog = null;
    ProgressDialog progressDialog;
    private String extraInfo = "";

    /**
     * networkType is set as a side effect of getNetworkInfo and read right after it in the commit
     * request.
     */
    private String networkInfo;
    private String networkType;

    /**
     * Creates disposable and the check maps before onCreate starts the first load, which depends
     * on them.
     */
    @SuppressLint("HandlerLeak")
    private void initViews() {
        ImagePickerHelper.init();
        disposable = new CompositeDisposable();
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("意见反馈");
        // A missing extras Bundle throws here and is caught, leaving parentId, parentPrompt and
        // videoDesc null and the default title in place.
        try {
            parentId = getIntent().getExtras().getString("parent_id");
            parentPrompt = getIntent().getExtras().getString("parent_prompt");
            videoDesc = getIntent().getExtras().getString("video_desc");
            titleView.setText(getIntent().getExtras().getString("parent_type"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkStatus = new HashMap<>();
        checkResults = new HashMap<>();

        contentItems = new ArrayList<>();

        deleteImageView = findViewById(R.id.image_del);
        deleteImageView.setOnClickListener(v -> {
            // Clearing imagePath and selectedImage makes submitFeedBack skip the upload step.
            imagePath = "";
            selectedImage = null;
            selectPicView.setImageBitmap(null);
            deleteImageView.setVisibility(View.GONE);
        });

        scrollView = findViewById(R.id.scrollView);

        qqContactView = findViewById(R.id.feedback_qq_contact);
        commitView = findViewById(R.id.feedback_commit);
        commitView.setOnClickListener(clickListener);

        descriptionView = findViewById(R.id.feedback_define_desc);
        descriptionView.setHint(parentPrompt);
        descriptionView.setOnTouchListener((v, event) -> {
            // Stops the scroll view from taking over drags in the text box; returning false lets
            // the box still handle the touch.
            scrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });
        selectPicView = findViewById(R.id.select_pic);
        selectPicView.setOnClickListener(new FeedBackContentClickListener(this));

        contentLayout = findViewById(R.id.feedback_content);

        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(new FeedBackContentToolClickListener(this));
        handler = new ImageThumbnailHandler(this);
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            FeedBackContentActivity.this.finish();
        } else if (v.getId() == R.id.feedback_commit) {
            submitFeedBack();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_feed_back_content);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放请求
        disposable.dispose();
    }

    /**
     * 初始化加载数据
     */
    private void initData() {
        loadFeedBackContent();
    }

    /**
     * 提交反馈
     */
    private void submitFeedBack() {
        // The category id is required by the request, so submitting stops here without one.
        if (selectedCategory == null) {
            ToastUtil.showToast(this, "请选择问题分类！");
            return;
        }
        // Shown as indeterminate; the following calls allow closing with back but not by touching
        // outside.
        progressDialog = ProgressDialog.show(FeedBackContentActivity.this, "", "正在提交反馈", true, false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // Checks left unfinished by an earlier failed attempt must not hold this one back.
        checkStatus.clear();
        // The two branches differ only in runCheckScripts. It must run before commitAfterCheck so
        // that a started ping has already put its false entry and holds the commit back.
        if (selectedCategory != null && !TextUtils.isEmpty(selectedCategory.getScript_name())) {
            runCheckScripts();
            if (!TextUtils.isEmpty(imagePath)) {
                // Marked pending before the upload starts, so no path can commit without the
                // image.
                checkStatus.put("uploaad", false);
                uploadImageThenCommit();
            } else {
                commitAfterCheck();
            }
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                checkStatus.put("uploaad", false);
                uploadImageThenCommit();
            } else {
                commitAfterCheck();
            }
        }

    }

    /**
     * 提交用户反馈
     */
    private void commitFeedBackRequest() {
        // Joins the trimmed description and videoDesc with two spaces, e.g. "app stops" and "clip
        // 3" give "app stops  clip 3"; with only one of them that one is sent, with neither an
        // empty string.
        String wholeContent = "";
        if (descriptionView.getText() != null && !TextUtils.isEmpty(descriptionView.getText().toString().trim())) {
            if (!TextUtils.isEmpty(videoDesc)) {
                wholeContent = descriptionView.getText().toString().trim() + "  " + videoDesc;
            } else {
                wholeContent = descriptionView.getText().toString().trim();
            }
        } else if (!TextUtils.isEmpty(videoDesc)) {
            wholeContent = videoDesc;
        }
        String extraInfo = "手机型号：" + Build.DEVICE + ", Model：" + Build.MODEL + "，系统版本：" + Build.VERSION.RELEASE;
        // Arguments are evaluated left to right, so getNetworkInfo() refreshes networkType before
        // the next argument reads it.
        disposable.add(
                UserNetHelper.INSTANCE.commitFeedBack(imageName, wholeContent, checkResults.toString(),
                        selectedCategory.getId(), extraInfo, parentId, getNetworkInfo(), networkType, SystemUtil2.getVersionName(this), qqContactView.getText().toString().trim(), this.extraInfo)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommitSuccessConsumer(this),
                                new CommitErrorConsumer(this))
        );
    }

    /**
     * 加载内容
     */
    final void loadFeedBackContent() {
        // Shows the loading state until one of the two consumers handles the category list or the
        // error.
        statusView.showLoading();
        disposable.add(
                UserNetHelper.INSTANCE.getFeedBackContent(parentId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new FeedBackContentListConsumer(this),
                                new FeedBackContentErrorConsumer(this))
        );
    }

    /**
     * 上传图片
     */
    private void uploadImageThenCommit() {

        // Only the header is decoded, enough to read the MIME type without loading pixels; GIFs
        // skip compression and are uploaded as they are.
        String path = selectedImage.path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // gif 直接上传，其他图片先压缩
        if (!options.outMimeType.contains("gif")) {
            disposable.add(
                    Observable.create(new FeedbackImageCompressor(this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ImagePathConsumer(this), new FeedBackImageErrorConsumer(this))
            );
        } else {
            uploadSelectedImage();
        }
    }

    /**
     * Runs pingHost off the main thread; onPostExecute runs on the main thread, marks "ping" done,
     * stores its output and gives the commit another try.
     */
    private class PingTask extends AsyncTask<String, String, String> {

        private String host;

        public PingTask(String host) {
            this.host = host;
        }

        @Override
        protected String doInBackground(String... params) {
            String result = pingHost(host);
            Log.i("ping", result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            checkStatus.put("ping", true);
            checkResults.put("ping", result);
            commitAfterCheck();
        }
    }

    /**
     * Only acts if a loading dialog was assigned; the submit dialog is the separate
     * progressDialog.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void httpGet(String requesURL) {
    }

    /**
     * Sends 3 probes with a 5-second deadline and waits for exit before reading the output. Lines
     * are joined with no separator and prefixed "success-" for exit code 0, otherwise "faild-";
     * any exception yields an empty string.
     */
    public String pingHost(String host) {
        String result = "";
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "5", host});
            int status = process.waitFor();
            InputStream input = process.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line = "";

            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            System.out.println("Return ============" + buffer.toString());

            return status == 0 ? "success-" + buffer.toString() : "faild-" + buffer.toString();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * script_name lists checks separated by "-", e.g. "ping-httpget", and script_url is a JSON
     * object keyed by those names, e.g. {"ping":"host"}. Each recognised name with a URL object is
     * set false in checkStatus and started; the outer loop runs once, so break just leaves it.
     * Only "ping" is checked by commitAfterCheck, so an "httpget" entry never holds the commit
     * back.
     */
    public void runCheckScripts() {
        try {
            if (selectedCategory != null) {
                for (int i = 0; i < 1; ++i) {
                    String scriptName = selectedCategory.getScript_name();
                    String scriptUrl = selectedCategory.getScript_url();

                    if (TextUtils.isEmpty(scriptName)) {
                        break;
                    }
                    String[] scripNames = scriptName.split("-");
                    if (scripNames == null || scripNames.length <= 0) {
                        break;
                    }
                    for (int j = 0; j < scripNames.length; ++j) {
                        if ("ping".equals(scripNames[j]) && !TextUtils.isEmpty(scriptUrl)) {
                            JSONObject jsonObject = new JSONObject(scriptUrl);
                            String host = jsonObject.optString(scripNames[j]);
                            checkStatus.put(scripNames[j], false);
                            new PingTask(host).execute();
                        }

                        if ("httpget".equals(scripNames[j]) && !TextUtils.isEmpty(scriptUrl)) {
                            JSONObject jsonObject = new JSONObject(scriptUrl);
                            String url = jsonObject.optString(scripNames[j]);
                            checkStatus.put(scripNames[j], false);
                            httpGet(url);
                        }
                    }
                }

            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1111 is handled, and super is only called for it; the first selected image
        // is kept and shown as the thumbnail.
        if (requestCode == 1111) {
            if (data != null) {
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImage = list.get(0);
                imagePath = selectedImage.path;
                deleteImageView.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(selectedImage.path)
                        .into(selectPicView);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Inflates one row per category and hides the divider under the last; the row's tag holds its
     * bean for FeedBackOptionClickListener.
     */
    public void addContentOptions() {
        if (contentItems == null || contentItems.size() <= 0) {
            return;
        }
        for (int i = 0; i < contentItems.size(); ++i) {

            FeedBackContentBean contentItem = contentItems.get(i);
            View middleItem = getLayoutInflater().inflate(R.layout.user_item_feedback_content, null);
            TextView contentView = middleItem.findViewById(R.id.content_name);
            LinearLayout selectLayout = middleItem.findViewById(R.id.select_linear);
            View line = middleItem.findViewById(R.id.line);
            if (i == contentItems.size() - 1) {
                line.setVisibility(View.GONE);
            }
            if (contentItem != null) {
                contentView.setText(contentItem.getName());
                selectLayout.setTag(contentItem);
            }
            selectLayout.setOnClickListener(new FeedBackOptionClickListener(this));

            contentLayout.addView(middleItem);
        }
    }

    /**
     * Commits once a started ping check and image upload have both finished; until then it
     * returns false, and the one finishing last commits.
     */
    public boolean commitAfterCheck() {
        // A key that was never put reads as null and does not block, so only checks actually
        // started can delay the commit.
        if (Boolean.FALSE.equals(checkStatus.get("ping")) || Boolean.FALSE.equals(checkStatus.get("uploaad"))) {
            return false;
        }
        commitFeedBackRequest();
        return true;
    }

    public void uploadSelectedImage() {
        try {
            // Uploads selectedImage unchanged, the path taken for GIFs.
            disposable.add(
                    UserNetHelper.INSTANCE.uploadFeedBackImageTwo(selectedImage)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new UploadPicConsumer(this),
                                    new UploadErrorConsumer(this))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getNetworkInfo() {
        // An empty network type returns "" and leaves networkInfo as it was; Wi-Fi reports the
        // Wi-Fi address, any other type the local IP address.
        networkType = SystemUtil2.getNetworkType(this);
        if (TextUtils.isEmpty(networkType)) {
            return "";
        }
        if ("WIFI".equals(networkType)) {
            networkInfo = SystemUtil2.getWifiIpAddress(this);
        } else {
            networkInfo = SystemUtil2.getLocalIpAddress();
        }
        return networkInfo;
    }
}
