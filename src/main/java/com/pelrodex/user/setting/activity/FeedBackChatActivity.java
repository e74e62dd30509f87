/*
 * Shows the message thread of one feedback entry and lets the user reply with text or an image.
 * onCreate reads the feedback id, type and status from the intent, builds the views, then
 * loadChatList fetches a page on an IO thread and hands it back on the main thread to
 * handleChatResult, which merges it into the messages list the adapter draws. A reply goes through
 * createPendingMessage, which appends a local "sending" bean and keeps it in pendingBean, and then
 * through an ImageUploader that gets this activity as its callback; onSent, onFailed and the
 * MessageSendCallback methods then update that bean's status and redraw. Requests are tied to
 * disposable, which initViews creates and onDestroy disposes.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.keyboard.KeyboardUtil;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.feedback.EmptyViews;
import com.pelrodex.user.feedback.ImageUploader;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.adapter.FeedBackChatAdapter;
import com.pelrodex.user.setting.entity.FeedBackChatBean;
import com.pelrodex.user.transition.TransitionHelper;
import com.pelrodex.view.dialog.MessageSendCallback;
import com.pelrodex.view.dialog.Params;
import com.pelrodex.view.imagepicker.helper.ImagePickerHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 留言板对话页面
 */
public class FeedBackChatActivity extends UpLoadImageActivity implements View.OnClickListener, MessageSendCallback, ImageUploader.UploadCallback {

    private static final String TAG = "FeedBackChatActivity";

    /**
     * 标题栏返回
     */
    private ImageView backButton;

    /**
     * 标题栏title
     */
    private TextView titleView;

    /**
     * 底部操作栏
     */
    private LinearLayout bottomBar;

    /**
     * 发送按钮
     */
    private Button sendButton;

    /**
     * 输入框
     */
    EditText inputEdit;

    /**
     * 更多选项
     */
    ImageView mediaButton;

    /**
     * 选择照片按钮
     */
    private ImageView sendPhotoButton;

    /**
     * 相机按钮
     */
    private ImageView cameraButton;

    /**
     * 更多选项布局
     */
    LinearLayout mediaLayout;

    /**
     * 加载更多的进度
     */
    ProgressBar loadMoreProgress;

    /**
     * 留言对话列表
     */
    private ListView listView;

    /**
     * 加载状态
     */
    LoadStatusView statusView;

    /**
     * 留言对话列表数据
     */
    List<FeedBackChatBean> messages;

    /**
     * 留言反馈对话列表适配器
     */
    private FeedBackChatAdapter adapter;

    /**
     * 当前请求分页
     */
    String currentPage = "0";

    /**
     * 分页加载标记
     */
    boolean loading = false;

    /**
     * 是否还有更多对话
     */
    boolean hasMore = true;

    /**
     * 用户提交的反馈id
     */
    private String feedbackId;
    /**
     * 反馈的问题类型
     */
    private String questionType;
    /**
     * 反馈的问题状态
     */
    private String questionStatus;

    /**
     * 最后一次加载的消息段数量
     */
    private int lastMessageCount;

    /**
     * 待发送的bean，即将上传图片
     */
    FeedBackChatBean pendingBean;

    /**
     * 待发送的文字消息
     */
    private String pendingText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_feed_back_chat);
        // Set before the views and the first load so the inherited upload state starts as "send".
        uploadStatus = "send";
        // Without an intent the three fields stay null, and the null feedbackId is then sent with
        // every page request and copied into every pending bean.
        if (getIntent() != null) {
            feedbackId = getIntent().getStringExtra("feedbackid");
            questionType = getIntent().getStringExtra("question_type");
            questionStatus = getIntent().getStringExtra("question_status");
        }
        TransitionHelper.installExitCallback(this);
        initViews();
        // Must run after initViews, because loadChatList uses statusView, messages and disposable,
        // which are only assigned there.
        loadInitialData();
    }


    /**
     * 初始化View
     */
    private void initViews() {
        disposable = new CompositeDisposable();

        ImagePickerHelper.init();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);

        titleView = findViewById(R.id.tv_title);
        titleView.setText("反馈对话");

        bottomBar = findViewById(R.id.bar_bottom);
        // 问题状态为 "2" 时隐藏底部输入栏
        if ("2".equals(questionStatus)) {
            bottomBar.setVisibility(View.GONE);
        }

        sendButton = findViewById(R.id.btn_send_msg);
        sendButton.setOnClickListener(this);

        inputEdit = findViewById(R.id.et_msg_input);
        inputEdit.setOnClickListener(this);
        inputEdit.setOnTouchListener(new ChatTouchHideKeyboardListener(this));
        inputEdit.addTextChangedListener(new MaxLengthTextWatcher(this));

        mediaLayout = findViewById(R.id.ll_media);
        mediaButton = findViewById(R.id.btn_media_pls);
        mediaButton.setOnClickListener(this);

        sendPhotoButton = findViewById(R.id.btn_send_photo);
        sendPhotoButton.setOnClickListener(this);

        cameraButton = findViewById(R.id.btn_camera);
        cameraButton.setOnClickListener(this);

        // 加载更多操作
        loadMoreProgress = findViewById(R.id.pb_load_more);
        listView = findViewById(R.id.list_view);

        // This same list instance is handed to the adapter; the code below mutates it in place and
        // then calls notifyDataSetChanged rather than assigning a new list.
        messages = new ArrayList<>();

        adapter = new FeedBackChatAdapter(this, messages, questionType, questionStatus, new ResendDialogListener(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ChatScrollListener(this));
        listView.setOnTouchListener(new ChatPanelTouchListener(this));

        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(new ChatRefreshClickListener(this));

    }

    /**
     * 标题栏返回监听
     */
    private View.OnClickListener backClickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放请求
        disposable.dispose();
    }

    /**
     * 加载聊天列表数据
     */
    final void loadChatList() {
        // The full-screen loading state is shown only while the list is empty, so paged loads keep
        // the existing rows visible.
        if (messages == null || messages.size() == 0) {
            statusView.showLoading();
        }
        // currentPage is read at call time and is not advanced here; handleChatResult treats "0"
        // as the first page and anything else as an older page.
        disposable.add(
                UserNetHelper.INSTANCE.getChatListData(feedbackId, currentPage)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ChatListConsumer(this),
                                new ChatLoadErrorConsumer(this))
        );
    }

    /**
     * 初始加载
     */
    private void loadInitialData() {
        loadChatList();
    }

    /**
     * 请求和解析列表数据
     *
     * @param data 返回数据
     */
    void handleChatResult(List<FeedBackChatBean> data, Result<List<FeedBackChatBean>> result) {
        // Order is kept by reversing. First page: the server rows are added and reversed. Later
        // page: messages is reversed back to server order, the new rows are appended, and the
        // whole is reversed again, so the new rows land at the top. Example: server gave [d,c],
        // shown as [c,d]; the next page [b,a] gives [d,c] then [d,c,b,a] then [a,b,c,d].
        try {
            statusView.removeStateViews();
            if ("0".equals(currentPage)) {
                messages.clear();
                if (data == null || data.size() == 0) {
                    // An empty first page swaps in an empty-state view instead of rows.
                    listView.setEmptyView(EmptyViews.createEmptyView(this, "对话列表为空"));
                } else {
                    for (FeedBackChatBean bean : data) {
                        // Server rows are marked "sucess" and non-local, the same status onSent
                        // gives a delivered local message.
                        bean.setStatus("sucess");
                        bean.setIsLocal(false);
                    }
                    messages.addAll(data);
                    Collections.reverse(messages);
                    adapter.notifyDataSetChanged();
                    // A position equal to the size is past the last row, which scrolls the list to
                    // the bottom.
                    listView.setSelection(messages.size());
                }
            } else {
                loadMoreProgress.setVisibility(View.GONE);
                if (data != null) {
                    for (FeedBackChatBean bean : data) {
                        bean.setStatus("sucess");
                        bean.setIsLocal(false);
                    }
                    Collections.reverse(messages);
                    messages.addAll(data);
                    Collections.reverse(messages);
                    adapter.notifyDataSetChanged();
                    // Keeps the view on the row that was at the top before. Example: 2 rows before
                    // and 4 now gives curPos 2, which is where the old first row now sits.
                    int curPos = messages.size() - lastMessageCount;
                    if (curPos > 0) {
                        listView.setSelection(curPos);
                    }
                    // A page shorter than result.getList_size() is taken as the last one, e.g. 7
                    // rows against 20 stops further paging.
                    if (data.size() < result.getList_size()) {
                        hasMore = false;
                    }
                } else {
                    // 数据加载完毕，没有更多的数据啦
                    hasMore = false;
                }
            }
            // Stored so the next older page can compute how many rows were inserted above.
            lastMessageCount = messages.size();
            loading = false;
        } catch (Exception e) {
            // Any failure while merging still clears the loading flag so another page can be
            // requested; hasMore is left as it was.
            loading = false;
        }
    }

    /**
     * 打开相机
     */
    private void openImagePicker2() {
        ImagePickerHelper.openCamera(this);
    }

    /**
     * 操作焦点
     */
    final void focusInput() {
        inputEdit.requestFocus();
        inputEdit.requestFocusFromTouch();
    }

    @Override
    public void onSendCancelled(int position, Params params) {
        // Acts on pendingBean, the bean createPendingMessage made last, not on the given position.
        pendingBean.setStatus("failed");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSent(FeedBackChatBean chatBean) {
        for (FeedBackChatBean bean : messages) {
            // Matches by identity, so only the exact instance held in messages changes; a null or
            // unlisted bean changes nothing.
            if (chatBean != null && chatBean == bean) {
                chatBean.setStatus("sucess");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSendFailed(int position, Params params) {
        pendingBean.setStatus("failed");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(FeedBackChatBean chatBean) {
        for (FeedBackChatBean bean : messages) {
            if (chatBean != null && chatBean == bean) {
                // Same identity match as onSent, setting "failed" so the adapter can offer a
                // resend.
                chatBean.setStatus("failed");
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRetrySend(int position, Params params) {
        // A retry reuses the same pendingBean and starts a fresh ImageUploader with the shared
        // disposable.
        pendingBean.setStatus("sending");
        adapter.notifyDataSetChanged();
        // 重新上传
        new ImageUploader(this, pendingBean, this, disposable);
    }

    /**
     * 回调点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_msg_input) {
            // Tapping the input resets the toggle icon to "more", as the keyboard is about to take
            // focus.
            mediaButton.setImageResource(R.drawable.global_bottom_tool_more_d);
        } else if (id == R.id.btn_media_pls) {
            // Switches between the media panel and the keyboard; the icon shows what the next tap
            // brings back.
            if (mediaLayout.getVisibility() == View.GONE) {
                mediaLayout.setVisibility(View.VISIBLE);
                KeyboardUtil.hideKeyboard(inputEdit);
                mediaButton.setImageResource(R.drawable.keyboardicon_d);
            } else {
                mediaLayout.setVisibility(View.GONE);
                focusInput();
                KeyboardUtil.showKeyboard(inputEdit);
                mediaButton.setImageResource(R.drawable.global_bottom_tool_more_d);
            }
        } else if (id == R.id.btn_send_photo) {
            openImagePicker();
        } else if (id == R.id.btn_camera) {
            openImagePicker2();
        } else if (id == R.id.btn_send_msg) {
            // Trimmed, so input made only of spaces counts as empty and shows the toast.
            pendingText = inputEdit.getText().toString().trim();
            // 判断发送内容是否可以
            if (TextUtils.isEmpty(pendingText)) {
                ToastUtil.showToast(this, "写一点内容再提交吧！");
            } else {
                // The box is cleared first; createPendingMessage reads pendingText rather than the
                // box, and text-only replies also go through ImageUploader.
                inputEdit.setText("");
                createPendingMessage();
                // 上传照片
                new ImageUploader(this, pendingBean, this, disposable);
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        TransitionHelper.saveReenterExtras(this, resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode. 1 (crop or camera) returns at once, 1004
        // (picker items) breaks to the requestCode checks below, RESULT_OK, 2 and 3 go straight to
        // those checks, and any other code ends the method.
        switch (resultCode) {
            case 1:
                if (data != null) {
                    // With no data URI the path comes from the crop extra; otherwise imagePath
                    // keeps whatever it held.
                    if (data.getData() == null) {
                        // 裁剪回来
                        Uri uri = data.getParcelableExtra("crop_image_uri");
                        if (uri != null) {
                            imagePath = uri.getPath();
                        }
                    }
                    createPendingMessage();
                    // 上传照片
                    new ImageUploader(this, pendingBean, this, disposable);
                }
                return;
            case 1004:
                if (data != null) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        ImageItem path = images.get(0);
                        imagePath = path.path;
                        createPendingMessage();
                        // 上传照片
                        new ImageUploader(this, pendingBean, this, disposable);
                    }
                }
                break;
            case RESULT_OK:
            case 2:
            case 3:
                break;
            default:
                return;
        }
        // Request 1 accepts either a path array, whose first entry is used, or a single path, and
        // only proceeds when "isFinish" is true.
        if (requestCode == 1) {
            if (data != null) {
                ArrayList<String> images = data.getStringArrayListExtra("image_path_array");
                if (images != null && images.size() > 0) {
                    imagePath = images.get(0);
                } else {
                    imagePath = data.getStringExtra("image_path");
                }
                boolean isFinish = data.getBooleanExtra("isFinish", false);
                if (TextUtils.isEmpty(imagePath) || !isFinish) return;
                createPendingMessage();
                // 上传照片
                new ImageUploader(this, pendingBean, this, disposable);
            }
        } else if (requestCode == 2) {// 拍照
            // The camera result carries no path here, so imagePath must already point to a file
            // that exists; otherwise only an error is logged.
            if (imagePath == null || imagePath.length() == 0 || !new File(imagePath).exists()) {
                Log.e(TAG, imagePath == null || imagePath.length() == 0 ? "path null" : "mStrPhotoPath file not exists");
                return;
            }
            createPendingMessage();
            // 上传照片
            new ImageUploader(this, pendingBean, this, disposable);
        }
    }

    /**
     * 创建待发送的item
     */
    public void createPendingMessage() {
        pendingBean = new FeedBackChatBean();
        // Seconds since the epoch, e.g. 5999 ms becomes "5".
        long time = System.currentTimeMillis() / 1000;
        try {
            pendingBean.setCreate_time(String.valueOf(time));
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(pendingText)) {
            pendingBean.setContent(new String(pendingText));
        }
        if (!TextUtils.isEmpty(imagePath)) {
            pendingBean.setPic_path(new String(imagePath));
        }
        pendingBean.setIs_user(true);
        pendingBean.setIs_question(false);
        // The attachment id is whatever the inherited imageName holds when the bean is made.
        pendingBean.setAttachment_id(imageName);
        pendingBean.setStatus("sending");
        pendingBean.setIsLocal(true);
        pendingBean.setFeedback_id(feedbackId);
        // Appended at the end, which is the bottom of the list after the reversal done in
        // handleChatResult.
        messages.add(pendingBean);
        // Both inputs are reset so the next message does not carry over this one's image or text.
        imagePath = "";
        pendingText = "";
        adapter.notifyDataSetChanged();
    }
}
