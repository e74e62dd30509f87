/*
 * Publishes a moment, meaning text plus optional pictures or videos, by uploading the media first
 * and then sending one form request. publish clears earlier upload results and picks a path from
 * the first selected item: no media sends at once, pictures upload in order, and videos wait until
 * compressVideo has finished. The upload consumers add each result to picResults or videoResults
 * and call sendMoment once the count equals the selection size. SendMomentConsumer then records
 * the send time that isSendAllowed uses to rate-limit sends per user.
 */
package com.pelrodex.moments.publish;

import android.text.TextUtils;

import com.pelrodex.base.config.AppConstants;
import com.pelrodex.common.entity.UploadPicResultBean;
import com.pelrodex.moments.base.CurrentUserHelper;
import com.pelrodex.moments.base.DisposablePresenter;
import com.pelrodex.moments.video.compress.VideoCompressor;
import com.pelrodex.moments.detail.entity.UploadVideoResultBean;
import com.pelrodex.moments.net.MomentsNetModel;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import app.device.PreferenceStore;
import app.device.UcmConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MomentPublisher extends DisposablePresenter {

    /**
     * Read directly by the consumer classes in this package, each of which checks it for null
     * before reporting.
     */
    SendCallback callback;
    String gameAlias;
    /**
     * Returned by getSelectedImages so callers can fill it, and its size is the count the upload
     * consumers wait for.
     */
    ArrayList<ImageItem> selectedImages;
    /**
     * Both result lists are created on the first publish, so publish must run before sendMoment,
     * which iterates them.
     */
    List<UploadPicResultBean> picResults;
    List<UploadVideoResultBean> videoResults;

    private String defaultTags;
    /**
     * Set when publish arrives before compression has finished, and cleared by uploadPending when
     * the deferred upload starts.
     */
    private boolean pendingUpload;
    private boolean videoCompressed;
    private boolean anonymous;
    private String pendingContent;

    /**
     * Milliseconds since the epoch of the last successful send, with 0 meaning not yet loaded from
     * preferences.
     */
    long lastSendTime;
    private String planId;
    /**
     * Exposed through getTags for callers to edit, and joined into params[tags] by sendMoment.
     */
    private LinkedList<String> tags = new LinkedList<>();
    private List<String> tribeIds = new ArrayList<>();

    public MomentPublisher() {
        selectedImages = new ArrayList<>();
    }

    /**
     * 上传动态图片
     */
    private void uploadPictures(String content) {
        // Each index tells UploadPicFunction which image to upload, so 3 images give 0, 1, 2.
        int size = selectedImages.size();
        Integer[] nums = new Integer[size];
        for (int i = 0; i < size; ++i) {
            nums[i] = i;
        }
        // concatMap uploads one picture at a time in index order, so picResults fill in selection
        // order and imageIds indexes match the selection.
        disposables.add(
                Flowable.fromArray(nums)
                        .concatMap(new UploadPicFunction(this, size))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UploadPicConsumer(this, content), new UploadPicErrorConsumer(this))
        );
    }

    private void uploadVideos(String content) {
        // Unlike uploadPictures this uses flatMap, which does not guarantee that results arrive in
        // selection order.
        disposables.add(Flowable.fromIterable(selectedImages)
                .flatMap(new UploadVideoFunction(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadVideoConsumer(this, content), new UploadVideoErrorConsumer(this))
        );
    }

    /**
     * Called by the upload consumers once every upload is counted, or directly by publish when
     * nothing is selected.
     */
    final void sendMoment(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("params[content]", content);

        // Holds when gameAlias is a substring of "lolchess", such as "lolchess" or "chess", and
        // gameAlias must be non-null because String.contains throws on null.
        if ("lolchess".contains(this.gameAlias) && !TextUtils.isEmpty(this.planId)) {
            params.put("params[plan_id]", this.planId);
        }
        // Tags are joined with commas, so ["a", "b"] becomes "a,b", and defaultTags is sent only
        // when the list is empty.
        if (tags.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < tags.size(); ++i) {
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(tags.get(i));
            }
            String tagOptions = builder.toString();
            params.put("params[tags]", tagOptions);
        } else if (!TextUtils.isEmpty(defaultTags)) {
            params.put("params[tags]", defaultTags);
        }

        // Tribe ids are joined with commas in the same way and omitted when the list is empty.
        if (null != tribeIds && !tribeIds.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            int size = tribeIds.size();
            String tribeId = "";
            for (int i = 0; i < size; i++) {
                tribeId = tribeIds.get(i);
                if (i > 0) {
                    builder.append(",");
                }
                builder.append(tribeId);
            }
            params.put("params[tribe_id]", builder.toString());
        }

        params.put("params[game_alias]", gameAlias);
        // 图片
        for (int i = 0; i < picResults.size(); i++) {
            UploadPicResultBean bean = picResults.get(i);
            params.put("params[imageIds][" + i + "]", bean.getAttachment_id());
        }
        // 视频
        for (int i = 0; i < videoResults.size(); i++) {
            UploadVideoResultBean bean = videoResults.get(i);
            params.put("params[videoIds][" + i + "]", bean.getVideo_id());
        }
        // The server reply goes to SendMomentConsumer and any error to SendMomentErrorConsumer,
        // both on the main thread.
        disposables.add(MomentsNetModel.INSTANCE.sendMoment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SendMomentConsumer(this), new SendMomentErrorConsumer(this)));
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    /**
     * Clearing earlier results first keeps the consumers' count checks from including uploads made
     * by a previous publish.
     */
    public void publish(String content) {
        if (picResults == null) {
            picResults = new ArrayList<>();
            videoResults = new ArrayList<>();
        } else {
            picResults.clear();
            videoResults.clear();
        }

        if (selectedImages.isEmpty()) {
            sendMoment(content);
        } else {
            // Only the first item is checked, so the whole selection is treated as pictures or as
            // videos.
            boolean isVideo = selectedImages.get(0).isVideo;
            if (!isVideo) {
                uploadPictures(content);
            } else if (!videoCompressed) {
                // 需要将视频压缩完成后再处理
                pendingContent = content;
                // compressVideo calls uploadPending when it finishes, which starts the upload with
                // this saved content.
                pendingUpload = true;
            } else {
                // Compression has already finished, so the upload starts at once.
                uploadVideos(content);
            }
        }
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setGameAlias(String gameAlias) {
        this.gameAlias = gameAlias;
    }

    /**
     * Allows a send only when more than the configured limit has passed since the last one, for
     * example: limit unset, so 60 s, and last send 30000 ms ago gives 30000 > 60000, which is
     * false.
     */
    public boolean isSendAllowed() {
        UserBean currentUser = CurrentUserHelper.getCurrentUser();
        // A signed-out user uses id "0", the same key SendMomentConsumer writes under.
        String userId = currentUser != null ? currentUser.getUser_id() : "0";
        // Preferences are read only while the value in memory is still 0, so after one load or one
        // send the field is used.
        if (lastSendTime == 0L) {
            lastSendTime = PreferenceStore.getLong("send_moment_time_" + userId, 0L);
        }
        int limitSeconds = UcmConfig.getInstance().getIntValue("f_send_topic_time_limit");
        if (limitSeconds == 0) {
            limitSeconds = 60;
        }
        return (System.currentTimeMillis() - lastSendTime) > limitSeconds * 1000;
    }

    /**
     * 压缩选中的视频，完成后继续等待中的上传
     */
    public void compressVideo() {
        boolean isEmpty = selectedImages.isEmpty();
        if (isEmpty) {
            return;
        }
        // Each item is compressed on the io thread, and buffer(size) gathers every output path
        // into one list, so the subscriber runs once after all items finish.
        disposables.add(Flowable.fromIterable(selectedImages).flatMap((ImageItem item) ->
        {
            // The output path is the same for every item.
            String compressFile = AppConstants.videoDir + "compress_video.mp4";
            VideoCompressor.VideoCompressTask task = VideoCompressor.newTask();
            task.setInputPath(item.path);
            task.setOutputPath(compressFile);
            task.setAsync(false);
            task.compress();
            return Flowable.just(compressFile);
        }).buffer(selectedImages.size())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((List<String> strings) ->
        {
            // Success and error both mark compression done, so a later publish uploads at once, and
            // both start the upload that publish deferred. On error the original path is kept.
            videoCompressed = true;
            // Only the first item's path is replaced with the compressed output.
            selectedImages.get(0).path = strings.get(0);
            uploadPending();
        }, (Throwable t) -> {
            videoCompressed = true;
            uploadPending();
        }));
    }

    /**
     * Clearing the flag before uploading means a second call starts nothing.
     */
    private void uploadPending() {
        if (pendingUpload) {
            pendingUpload = false;
            uploadVideos(pendingContent);
        }
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void setDefaultTags(String tags) {
        this.defaultTags = tags;
    }

    public String getGameAlias() {
        return gameAlias;
    }

    public LinkedList<String> getTags() {
        return tags;
    }
}
