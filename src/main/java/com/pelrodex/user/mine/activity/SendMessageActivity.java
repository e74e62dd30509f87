/*
 * Compose screen for leaving a message, with optional pictures, for a user. onCreate builds the
 * listener objects, reads user_id and wires the views. A send tap passes network, login,
 * rate-limit and emptiness checks, then shows the loading dialog and requests the user's topic id.
 * uploadPictures and sendMessage are package-visible steps: the first fills uploadResults from
 * selectedImages, and the second posts the content, dynamicId and those attachment ids.
 */
package com.pelrodex.user.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.common.entity.UploadPicResultBean;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.PictureAdapter;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.imagepicker.bean.ImageItem;
import com.pelrodex.view.inputedit.view.EmojiInputListener;
import com.pelrodex.view.inputedit.view.InputEditEmojiView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMessageActivity extends BaseActivity {
    /**
     * Sent as params[dynamic_id]; nothing in this class assigns it, so it must be set before
     * sendMessage runs.
     */
    String dynamicId;

    /**
     * Images picked for the message; the same list instance is kept and refilled in
     * onActivityResult.
     */
    ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private TextView cancelView;
    TextView sendView;
    EditText contentEdit;
    private RecyclerView pictureList;
    PictureAdapter pictureAdapter;

    InputEditEmojiView inputView;
    private CompositeDisposable disposables;
    LoadingDialog loadingDialog;
    private EmojiInputListener emojiListener;
    private TextWatcher textWatcher;
    private PictureAdapter.OnPictureActionListener pictureListener;
    private AnzoUiDialog1Fragment backDialog;
    private String userId;

    /**
     * Stores the user id under user_id, the key readUserId reads back.
     */
    public static void launch(Activity activity, String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        ActivityUtil.startActivity(activity, SendMessageActivity.class, bundle);
    }





    /**
     * Must run before initViews, which attaches these listeners; in the other order the adapter,
     * text field and input view would get null listeners.
     */
    private void initListeners() {

        emojiListener = new EmojiInputCallback(this);

        textWatcher = new SendMessageTextWatcher(this);

        pictureListener = new SendMessagePictureListener(this);
    }

    /**
     * True only when the trimmed text is empty and no image is picked; whitespace-only text counts
     * as empty.
     */
    private boolean isInputEmpty() {
        if (contentEdit.getText() != null && contentEdit.getText().toString().trim().length() != 0) {
            return false;
        }
        return !(selectedImages != null && selectedImages.size() != 0);
    }

    /**
     * Each failed check stops the send, in this order. No network returns silently, a logged-out
     * user is sent to login, a rate-limited user gets the rest toast, and empty input gets a
     * toast.
     */
    private void trySend() {
        if (!NetworkUtil2.checkNetwork(this)) {
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.openLogin(this);
        } else if (!PostLimiter.getInstance().canPost(1)) {
            PostLimiter.getInstance().showRestToast(this);
        } else {
            if (contentEdit.getText().toString().trim().length() == 0 && selectedImages.size() == 0) {
                ToastUtil.showToast(this, "内容不能为空");
            } else {
                loadUserTopicId();
            }
        }
    }

    /**
     * Uploads the picked images one at a time. Indices 0..n-1 are emitted, three images giving 0,
     * 1, 2, and concatMap waits for each upload before the next, so results keep picture order.
     * uploadResults is cleared first so a repeated call keeps no earlier ids, and with no images
     * the Flowable completes without emitting.
     */
    final void uploadPictures() {
        int fileLength = selectedImages.size();
        Integer[] indices = new Integer[fileLength];
        for (int i = 0; i < fileLength; i++) {
            indices[i] = i;
        }
        uploadResults.clear();
        Disposable disposable = Flowable.fromArray(indices)
                .concatMap(new UploadPicFunction(this, fileLength))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadPicResultConsumer(this), new SendMessageApiErrorConsumer(this));
        disposables.add(disposable);
    }

    /**
     * Cleared by uploadPictures and read by sendMessage; its order sets the imageIds indices.
     */
    List<UploadPicResultBean> uploadResults = new ArrayList<>();

    final void sendMessage() {
        // Form keys use bracket notation; two uploaded images become params[imageIds][0] and
        // params[imageIds][1], holding their attachment ids.
        Map<String, String> map = new HashMap<String, String>();
        map.put("params[content]", contentEdit.getText().toString().trim());
        map.put("params[dynamic_id]", dynamicId);
        for (int i = 0; i < uploadResults.size(); i++) {
            UploadPicResultBean item = uploadResults.get(i);
            map.put("params[imageIds][" + i + "]", item.getAttachment_id());
        }

        Disposable disposable = UserNetHelper.INSTANCE.sendMsgBoardItem(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendMessageSuccessConsumer(this), new MessageSendErrorConsumer(this));
        disposables.add(disposable);
    }

    private void afterInit() {
    }

    private void initViews() {

        // disposables is created here and disposed in onDestroy; every request method adds to it,
        // so none may run before initViews.
        disposables = new CompositeDisposable();

        loadingDialog = new LoadingDialog(this);

        cancelView = findViewById(R.id.title_cancel);
        sendView = findViewById(R.id.title_send);
        cancelView.setOnClickListener(clickListener);
        sendView.setOnClickListener(clickListener);

        pictureList = findViewById(R.id.picture_list);
        pictureList.setNestedScrollingEnabled(false);
        // Pictures show in a three-column grid with nested scrolling turned off.
        pictureList.setLayoutManager(new GridLayoutManager(this, 3));
        pictureList.addItemDecoration(new SpacesItemDecoration(10, false));
        pictureAdapter = new PictureAdapter(this);
        pictureAdapter.setOnPictureActionListener(pictureListener);
        pictureList.setAdapter(pictureAdapter);
        contentEdit = findViewById(R.id.et_send_text);
        contentEdit.addTextChangedListener(textWatcher);

        inputView = findViewById(R.id.input_view);
        addLockView(inputView);
        inputView.bindKeyboard(contentEdit);
        inputView.setMomentInputEditListener(emojiListener);
    }

    /**
     * Opens the loading dialog that MessageSendErrorConsumer dismisses if the final send fails.
     * userId comes from the intent and is null when no user_id extra was set.
     */
    private void loadUserTopicId() {
        loadingDialog.show();
        Disposable disposable = UserNetHelper.INSTANCE.getUserTopicId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopicIdConsumer(this), new TopicIdErrorConsumer(this));
        disposables.add(disposable);
    }

    /**
     * Request 1001 carries the picked image list, and a missing list clears the selection. The
     * send view is enabled while there is text or at least one image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 1001) {
            ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (items == null) {
                items = new ArrayList<>();
            }
            // Clearing and refilling keeps the same list instance; the adapter gets the same
            // items, and the send view's enabled state follows isInputEmpty.
            selectedImages.clear();
            selectedImages.addAll(items);
            pictureAdapter.replaceItems(items);
            sendView.setEnabled(!isInputEmpty());
        }
    }


    private void showDiscardDialog() {
        // The dialog is created once and reused; if it is already showing it is dismissed, set up
        // again and reshown.
        if (backDialog == null) {
            backDialog = new AnzoUiDialog1Fragment();
        }
        if (backDialog.isShowing()) {
            backDialog.dismiss();
        }
        backDialog.setContentMessage(getResources().getString(R.string.moments_send_back_msg));
        backDialog.setLeftButtonMessage(getResources().getString(R.string.moments_send_give_up));
        backDialog.setRightButtonMessage(getResources().getString(R.string.moments_cancel));
        // The left button discards the draft and closes the screen; the right button only closes
        // the dialog.
        backDialog.setLeftClickListener(v -> {
            backDialog.dismiss();
            SendMessageActivity.this.finish();
        });
        backDialog.setRightClickListener(v -> backDialog.dismiss());
        backDialog.showStyleDialog(this);
    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation only when there is text or a picture; otherwise it leaves
        // normally.
        if (!isInputEmpty()) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Field initialisers run when the activity is constructed, before onCreate, so this listener
     * exists when initViews attaches it.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.title_cancel) {
            if (!isInputEmpty()) {
                showDiscardDialog();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.title_send) {
            trySend();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_send_msg);
        initListeners();
        readUserId();
        initViews();
        afterInit();
    }


    /**
     * userId stays null if the intent carries no user_id.
     */
    private void readUserId() {
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("user_id");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending topic, upload and send requests, so their consumers don't run
        // after the screen is gone.
        disposables.dispose();
    }

}
