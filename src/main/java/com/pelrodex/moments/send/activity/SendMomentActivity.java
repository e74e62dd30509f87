/*
 * Composes and sends a moment: text plus pictures, or a single video, and optionally a lineup.
 * onCreate reads the game, target tag and video extras and sets up a MomentPublisher, whose own
 * image list becomes selectedImages, so what is picked here is what it uploads. The pickers report
 * back through onActivityResult; sendMoment runs its checks and hands the trimmed text to the
 * publisher, with the loading dialog shown until PublishResultListener handles the result.
 * Pressing back with content asks before discarding.
 */
package com.pelrodex.moments.send.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.moments.R;
import com.pelrodex.moments.detail.entity.MomentsChessRecomondCastBean;
import com.pelrodex.moments.publish.MomentPublisher;
import com.pelrodex.moments.send.adapter.SendPictureAdapter;
import com.pelrodex.moments.view.LOLChessInputView;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.view.InputEditEmojiView;

import java.util.ArrayList;

/**
 * 发动态：300 字以内的文字加最多 9 张图片，或一段视频；云顶版本还可附带一套阵容。
 * 由圈子 tab 和圈子页的发布按钮打开，extras：game_alias、gameTagId、labelId（发到这个标签）、
 * isPublishVideo（发视频）、videoData（已选好的视频）。上传和发表交给 MomentPublisher，结果回到 PublishResultListener。
 */
public class SendMomentActivity extends BaseActivity {
    /**
     * Replaced by each showBindPhoneDialog or showExitDialog call, so it holds the dialog created
     * last.
     */
    AnzoUiDialog1Fragment dialog;
    LoadingDialog loadingDialog;
    EditText contentEditText;
    TextView sendButton;
    InputEditEmojiView inputView;
    SendPictureAdapter pictureAdapter;
    View videoLayout;
    /**
     * 就是 publisher 的待上传列表：图片模式下是选中的图片，视频模式下是那一段视频
     */
    ArrayList<ImageItem> selectedImages;
    /**
     * The chosen video; within this class it is assigned only in setVideo.
     */
    ImageItem videoItem;
    /**
     * From the isPublishVideo extra; also decides whether the picture grid shows the video icon.
     */
    boolean canSelectVideo;
    /**
     * The game alias; falls back to AppStateUtil's signature when the extra is null or empty.
     */
    String gameType;
    private MomentPublisher publisher;
    private View chessLayout;
    private TextView chessNameText;
    private LOLChessInputView chessInputView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moments_activity_send_moment);
        Intent intent = getIntent();
        gameType = intent.getStringExtra("game_alias");
        if (TextUtils.isEmpty(gameType)) {
            gameType = AppStateUtil.getSignature();
        }
        canSelectVideo = intent.getBooleanExtra("isPublishVideo", false);
        // 从标签页发的动态归到这个标签，从游戏圈子发的归到游戏标签
        String labelId = intent.getStringExtra("labelId");
        publisher = new MomentPublisher();
        publisher.setGameAlias(gameType);
        // TextUtils.isEmpty treats a missing and an empty labelId alike, so either one uses
        // gameTagId.
        publisher.setDefaultTags(TextUtils.isEmpty(labelId) ? intent.getStringExtra("gameTagId") : labelId);
        publisher.setCallback(new PublishResultListener(this));
        selectedImages = publisher.getSelectedImages();
        // Must run before setVideo below, which uses videoLayout and sendButton.
        initViews();
        ImageItem video = (ImageItem) intent.getSerializableExtra("videoData");
        if (video != null) {
            setVideo(video);
        }
        // Posted so it runs after onCreate returns and the view is attached.
        contentEditText.post(new ShowKeyboardRunnable(this));
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        // One shared listener serves cancel, send, the video area and the delete-video button.
        ToolbarClickListener toolbarListener = new ToolbarClickListener(this);
        findViewById(R.id.title_cancel).setOnClickListener(toolbarListener);
        sendButton = findViewById(R.id.title_send);
        sendButton.setOnClickListener(toolbarListener);
        // Starts disabled; setVideo and the picture result are what enable it here.
        sendButton.setEnabled(false);
        videoLayout = findViewById(R.id.rl_video);
        videoLayout.setOnClickListener(toolbarListener);
        findViewById(R.id.img_delete_video).setOnClickListener(toolbarListener);
        contentEditText = findViewById(R.id.et_send_text);
        contentEditText.addTextChangedListener(new TextLengthWatcher(this));

        RecyclerView pictureList = findViewById(R.id.picture_list);
        // Three pictures per row.
        pictureList.setLayoutManager(new GridLayoutManager(this, 3));
        pictureAdapter = new SendPictureAdapter(this);
        pictureAdapter.setShowVideoIcon(canSelectVideo);
        pictureAdapter.setListener(new PictureActionListener(this));
        pictureList.setAdapter(pictureAdapter);

        inputView = findViewById(R.id.input_view);
        inputView.setMomentInputEditListener(new EmojiInsertListener(this));
        // 阵容只有云顶版本能附带，与 MomentPublisher 发 plan_id 的条件一致
        chessLayout = findViewById(R.id.layout_chess_cast);
        // True whenever gameType occurs inside "lolchess", for example "lolchess" itself;
        // otherwise chessNameText and chessInputView stay null and no chess tab is added.
        if ("lolchess".contains(gameType)) {
            chessNameText = findViewById(R.id.tv_chess_name);
            findViewById(R.id.img_delete_chess).setOnClickListener(new ChessClearClickListener(this));
            chessInputView = new LOLChessInputView(this);
            chessInputView.setMomentChessListener(new ChessInputListener(this));
            chessInputView.setupList(gameType);
            ImageView chessTab = new ImageView(this);
            chessTab.setImageResource(R.drawable.moments_input_chess_ic);
            inputView.addTab(chessTab, chessInputView);
        }
        // 标签页要在 bindKeyboard 之前加好
        addLockView(inputView);
        inputView.bindKeyboard(contentEditText);
    }

    /**
     * 视频模式下只发这一段视频，选中后先整理（压缩）再等发表
     */
    private void setVideo(ImageItem item) {
        videoItem = item;
        // Clearing first drops any pictures, so the upload list holds only this video.
        selectedImages.clear();
        selectedImages.add(item);
        videoLayout.setVisibility(View.VISIBLE);
        Glide.with(this).load(item.path).into((ImageView) findViewById(R.id.img_video_cover));
        sendButton.setEnabled(true);
        publisher.compressVideo();
    }

    /**
     * null 表示不带阵容
     */
    void updateChessCast(MomentsChessRecomondCastBean cast) {
        // The plan id and the chip's visibility follow the same null check, so the two stay in
        // step.
        publisher.setPlanId(cast == null ? null : cast.getId());
        chessLayout.setVisibility(cast == null ? View.GONE : View.VISIBLE);
        if (cast != null) {
            chessNameText.setText(cast.getName());
        }
    }

    /**
     * Whitespace-only text counts as empty; any picture, or the video, in selectedImages makes it
     * non-empty.
     */
    boolean isContentEmpty() {
        return contentEditText.getText().toString().trim().length() == 0 && selectedImages.isEmpty();
    }

    /**
     * 依次检查网络、登录、发送间隔和内容，都通过才上传并发表
     */
    void sendMoment() {
        if (!NetworkUtil2.checkNetwork(this)) {
            return;
        }
        // A guest is sent to login and nothing is published; send must be tapped again afterwards.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.openLogin(this);
        } else if (!publisher.isSendAllowed()) {
            ToastUtil.showToast(this, "发送太频繁了，请稍后再试");
        } else if (isContentEmpty()) {
            ToastUtil.showToast(this, "内容不能为空");
        } else {
            // Shown before publishing starts; nothing in this method dismisses it.
            loadingDialog.showWithMessage("正在发表...");
            // The text is trimmed, so leading and trailing spaces never reach the publisher.
            publisher.publish(contentEditText.getText().toString().trim());
        }
    }

    void showBindPhoneDialog() {
        dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("绑定手机号后才能进行发表哦！");
        dialog.setLeftButtonMessage("取消");
        dialog.setRightButtonMessage("立刻去绑定");
        dialog.setLeftClickListener(new DialogDismissListener(this));
        dialog.setRightClickListener(new BindPhoneClickListener(this));
        dialog.showStyleDialog(this);
    }

    void showExitDialog() {
        dialog = DialogFactory.createDialog1();
        dialog.setContentMessage(getString(R.string.moments_send_back_msg));
        dialog.setLeftButtonMessage(getString(R.string.moments_send_give_up));
        dialog.setRightButtonMessage(getString(R.string.moments_cancel));
        // Here the left button gives up and finishes, the reverse of the bind-phone dialog, where
        // left only dismisses.
        dialog.setLeftClickListener(new DismissAndFinishListener(this));
        dialog.setRightClickListener(new DialogDismissListener(this));
        dialog.showStyleDialog(this);
    }

    /**
     * 选图（1001）返回全部已选图片；选视频（1111）返回那一段视频；4097 是阵容面板去登录后回来
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked ahead of the result-code filter below, so the lineup reload happens whatever
        // result code login returned.
        if (requestCode == 4097 && UserSession.getInstance().isLoggedIn() && chessInputView != null) {
            chessInputView.setupList(gameType);
        }
        // Only result code 1004 with data carries picked items; anything else is ignored.
        if (resultCode != 1004 || data == null) {
            return;
        }
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
        // A missing or empty list leaves the current pictures or video as they are.
        if (items == null || items.isEmpty()) {
            return;
        }
        if (requestCode == 1001) {
            // Replaces rather than appends, so the list matches the picker's full selection.
            selectedImages.clear();
            selectedImages.addAll(items);
            pictureAdapter.setPictures(items);
            sendButton.setEnabled(true);
        } else if (requestCode == 1111) {
            // Only the first item is used.
            setVideo(items.get(0));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves at once when there is nothing to lose; otherwise asks first.
        if (isContentEmpty()) {
            super.onBackPressed();
        } else {
            showExitDialog();
        }
    }
}
