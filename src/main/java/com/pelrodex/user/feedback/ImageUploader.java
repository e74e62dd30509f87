/*
 * Sends one feedback chat message and uploads its picture first when it has one. The constructor
 * starts the work at once. A picture goes through compressPicture (GIFs skip compression) and then
 * uploadImage. UploadResultConsumer then stores the returned attachment id on the chat and calls
 * sendChat, whose result ends in callback.onSent or onFailed. The package-private fields are the
 * state that the separate consumer classes read and write between steps. Every subscription is
 * added to the caller's CompositeDisposable, so disposing it cancels whichever step is running.
 */
package com.pelrodex.user.feedback;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.pelrodex.base.util.RequestBodyUtil;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.user.setting.entity.FeedBackChatBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ImageUploader {
    public interface UploadCallback {
        void onSent(FeedBackChatBean chat);

        void onFailed(FeedBackChatBean chat);
    }

    Context context;
    FeedBackChatBean chat;
    /**
     * Starts as the chat's picture path and is replaced by the compressed file's path once
     * compression succeeds.
     */
    String picPath;
    File picFile;
    String attachmentId;
    private Handler handler;
    UploadCallback callback;
    private CompositeDisposable disposables;

    public ImageUploader(Context context, FeedBackChatBean chat, UploadCallback callback, CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
        this.chat = chat;
        this.callback = callback;
        // A null chat starts nothing.
        if (chat != null) {
            picPath = chat.getPic_path();
            // Without a picture the message is sent at once, with whatever attachment id the chat
            // already holds.
            if (!TextUtils.isEmpty(picPath)) {
                picFile = new File(picPath);
                compressPicture();
            } else {
                sendChat();
            }
        }
        handler = new UploadHandler(this);
    }

    final void compressPicture() {
        String path = picPath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 当inJustDecodeBounds设为true时，BitmapFactory不分配空间，只计算高宽
        options.inJustDecodeBounds = true;
        // Reads only the file header to learn the MIME type, without decoding any pixels.
        BitmapFactory.decodeFile(path, options);
        // outMimeType is null when decoding fails; such files take the compress path.
        if (options.outMimeType != null && options.outMimeType.contains("gif")) {//gif图不压缩，直接上传
            uploadImage();
        } else {
            // Compression runs on the io scheduler and its result comes back on the main thread,
            // where CompressSuccessConsumer continues with uploadImage.
            disposables.add(Observable.create(new CompressSource(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new CompressSuccessConsumer(this),
                            new CompressErrorConsumer(this)
                    ));
        }
    }

    /**
     * 发送反馈消息
     */
    final void sendChat() {
        String attachmentId = chat.getAttachment_id();
        String content = chat.getContent();
        String feedbackId = chat.getFeedback_id();

        disposables.add(UserNetHelper.INSTANCE.sendChatMsg(attachmentId, content, feedbackId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ChatSendResultConsumer(this),
                        new ChatSendErrorConsumer(this)
                ));
    }

    /**
     * Builds the multipart parts for the upload request; picFile must already be set.
     */
    public Map<String, RequestBody> buildUploadParams() {
        Map<String, RequestBody> imageMap = new HashMap<>();
        imageMap.put("api", RequestBodyUtil.create("file.uploadwithattachment"));
        imageMap.put("params[attachment_type]", RequestBodyUtil.create("11"));
        //键中带上文件名，作为multipart的文件部分上传
        imageMap.put("file\"; filename=\"" + picFile.getName(), RequestBodyUtil.create(picFile));
        return imageMap;
    }

    /**
     * 上传反馈图片
     */
    public void uploadImage() {
        try {
            // A null or missing file ends the flow here and the callback is not called.
            if (picFile == null || !picFile.exists())
                return;
            disposables.add(UserNetHelper.INSTANCE.uploadFeedBackImage(buildUploadParams()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new UploadResultConsumer(this),
                            new UploadErrorConsumer(this)
                    ));
        } catch (Exception e) {
            // Any exception thrown while building or subscribing the request is only printed, and
            // the callback is not called.
            e.printStackTrace();
        }
    }
}
