/*
 * Screen that lists the additional task items for one overviewId and targetId. readArguments takes
 * the ids and gameId from the intent extras. loadData requests the items through TaskHelper off
 * the main thread and delivers the result on the main thread to AdditionalDataConsumer or
 * AdditionalErrorConsumer. renderTaskItem builds or reuses one row per position in taskContainer
 * from taskItems, choosing state text, countdown, audit text and images by the item's status.
 * Countdown timers and the request subscription are kept in fields so onDestroy can cancel and
 * dispose them.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.loltask.bean.TaskInfoBean;
import com.pelrodex.user.loltask.ui.net.TaskHelper;
import com.pelrodex.user.setting.entity.UrlsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务
 */
public class AdditionalTaskActivity extends TaskBaseActivity {

    private RelativeLayout additionalTaskLayout;
    private LinearLayout taskContainer;

    /**
     * Row views are keyed by the position as text, e.g. position 2 under "2". A cached row is
     * refilled in place, so rendering a position twice does not add a second row to taskContainer.
     */
    private Map<String, View> itemViewCache = new HashMap<>();

    /**
     * Holds only the most recently started timer; countDownTimers keeps every one so that all can
     * be cancelled.
     */
    private CountDownTimer countDownTimer;
    private List<CountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * Holds the loadData subscription so it can be disposed in onDestroy.
     */
    private io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
    private String overviewId;
    private String targetId;
    /**
     * Read by renderTaskItem; a null list, or a position at or beyond its size, leaves that row
     * unfilled.
     */
    List<TaskInfoBean.TaskItemsDetailBean> taskItems;

    /**
     * With removeRemind the result is the whole hours only; otherwise it is hh:mm:ss with each
     * part padded to two digits. Example: 3725 gives hours 1, minutes 125 / 60 = 2 and seconds 125
     * % 60 = 5, so "01:02:05" (or "1" with removeRemind). Hours of 100 or more are printed
     * unpadded, e.g. "100:00:00".
     */
    public String formatTime(long totalSeconds, boolean removeRemind) {
        long hours = totalSeconds / 3600;
        StringBuilder timeLeft = new StringBuilder();
        if (removeRemind) {
            timeLeft.append(hours);
        } else {
            long minutes = (totalSeconds % 3600) / 60;
            long seconds = (totalSeconds % 3600) % 60;
            if (hours < 10) {
                timeLeft.append("").append("0").append(hours).append(":");
            } else {
                timeLeft.append(hours).append(":");
            }
            if (minutes < 10) {
                timeLeft.append("0").append(minutes).append(":");
            } else {
                timeLeft.append(minutes).append(":");
            }
            if (seconds < 10) {
                timeLeft.append("0").append(seconds);
            } else {
                timeLeft.append(seconds);
            }
        }
        return timeLeft.toString();
    }

    /**
     * Actions by status: 0 and 4 open the photo chooser with argument 1, 2 shows the reward dialog
     * with both reward numbers, and any other status does nothing. The task id is stored in
     * rewardAmount before any action runs, and exceptions from the actions are swallowed.
     */
    public void handleTaskItemClick(TaskInfoBean.TaskItemsDetailBean taskItem) {
        rewardAmount = taskItem.getTaskId();
        int status = taskItem.getStatus();
        switch (status) {
            case 0:
                try {
                    openPhotoChooser(1);
                } catch (Exception e) {
                }
                break;
            case 2:
                try{
                    showRewardDialog(taskItem.getRewardNum(),taskItem.getRewardNumB());
                }catch (Exception e){
                }
                break;
            case 4:
                try {
                    openPhotoChooser(1);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Takes remainTime in seconds. The label is written at once so it shows before the first tick,
     * and the timer runs remainTime * 1000 ms with 1000 ms ticks. Example: 90 shows
     * remain_attention followed by "00:01:30" and runs for 90000 ms.
     */
    public void startCountDown(final TaskInfoBean.TaskItemsDetailBean taskModule, final TextView countDownTv, long remainTime) {
        String timeStr = formatTime(remainTime, false);

        countDownTv.setText(getResources().getString(R.string.remain_attention) + timeStr);

        countDownTimer = new CountDownTextTimer(AdditionalTaskActivity.this, remainTime * 1000, 1000, countDownTv, taskModule);
        // The timer is registered before start so that onDestroy can cancel it.
        countDownTimers.add(countDownTimer);
        countDownTimer.start();
    }

    public void renderTaskItem(int position) {
        // Rows are created on first use and appended in the order their positions are first
        // rendered.
        View itemView = itemViewCache.get("" + position);
        if (itemView == null) {
            // Inflated with no parent, so the row is attached only by the addView below.
            itemView = LayoutInflater.from(BaseActivity.getTopActivity()).inflate(R.layout.addtional_items_layout, null, false);
            itemViewCache.put("" + position, itemView);
            taskContainer.addView(itemView);
        }
        final TextView descText = (TextView) itemView.findViewById(R.id.task_short_desc);
        final TextView stateText = (TextView) itemView.findViewById(R.id.task_state);
        final TextView countDownTv = (TextView) itemView.findViewById(R.id.count_down);

        final LinearLayout imgViewLl = (LinearLayout) itemView.findViewById(R.id.pics_layout);
        final HorizontalScrollView allPicLayout = (HorizontalScrollView) itemView.findViewById(R.id.all_pic_layout);

        final View topLineView = itemView.findViewById(R.id.task_desc_top_line);

        final TextView detailDescText = (TextView) itemView.findViewById(R.id.task_detail_desc);
        final TextView auditText = (TextView) itemView.findViewById(R.id.task_auditText);
        final LinearLayout auditContainer = (LinearLayout) itemView.findViewById(R.id.task_audit);

        if (taskItems != null && taskItems.size() > position) {
            TaskInfoBean.TaskItemsDetailBean taskItemsDetailBean = taskItems.get(position);
            descText.setText(taskItemsDetailBean.getName());

            String detailDesc = taskItemsDetailBean.getDetailDesc();
            if (!TextUtils.isEmpty(detailDesc)) {
                detailDescText.setText(detailDesc);
                detailDescText.setVisibility(View.VISIBLE);
            } else {
                detailDescText.setVisibility(View.GONE);
            }

            int status = taskItemsDetailBean.getStatus();

            int stateTextId = R.string.task_unstart;
            // These are reset here because a cached row may keep the countdown and disabled state
            // from an earlier render.
            countDownTv.setVisibility(View.GONE);
            stateText.setEnabled(true);
            // Statuses without a case, such as 1, keep the task_unstart label. Statuses 3, 5 and 6
            // colour the label with the t_2 theme attribute and disable it.
            switch (status) {
                case 0:
                    stateText.setEnabled(true);
                    stateTextId = R.string.task_screen;
                    int remainTime = taskItemsDetailBean.getRemainTime();
                    // A zero or negative remaining time shows no countdown and starts no timer.
                    if (remainTime > 0) {
                        countDownTv.setVisibility(View.VISIBLE);
                        startCountDown(taskItemsDetailBean, countDownTv, remainTime);
                    } else {
                        countDownTv.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    stateTextId = R.string.recieve_attention;
                    break;
                case 3:
                    stateTextId = R.string.task_recieved;
                    ThemeUtils.setTextThemeColor(R.attr.t_2, stateText);
                    stateText.setEnabled(false);
                    break;
                case 4:
                    stateTextId = R.string.task_screen;
                    break;
                case 5:
                    stateTextId = R.string.task_checking;
                    ThemeUtils.setTextThemeColor(R.attr.t_2, stateText);
                    stateText.setEnabled(false);
                    break;
                case 6:
                    stateTextId = R.string.time_out_failed;
                    ThemeUtils.setTextThemeColor(R.attr.t_2, stateText);
                    stateText.setEnabled(false);
                    break;
            }
            // The audit block is shown only for status 4, with the audit description after a fixed
            // label.
            if (4 == status) {
                auditContainer.setVisibility(View.VISIBLE);
                auditText.setText("审核结果：" + taskItemsDetailBean.getAuditDesc());
            } else {
                auditContainer.setVisibility(View.GONE);
            }

            stateText.setText(BaseActivity.getTopActivity().getResources().getString(stateTextId));
            // A new listener on each render binds the click to the current item, not to the item a
            // cached row was first built for.
            stateText.setOnClickListener(new TaskStateClickListener(this, taskItemsDetailBean));

            final ArrayList<UrlsBean> shareUrls = new ArrayList<>();
            List<String> imgList = taskItemsDetailBean.getImgList();
            // Cleared first so that re-rendering a cached row does not stack a second set of
            // images.
            imgViewLl.removeAllViews();
            if (taskItemsDetailBean != null && imgList != null && imgList.size() > 0) {
                for (int i = 0; i < taskItemsDetailBean.getImgList().size(); i++) {
                    try {
                        View imgItems = LayoutInflater.from(BaseActivity.getTopActivity()).inflate(R.layout.task_pic_items, null, false);
                        ImageView imgView;
                        // Image show type 1 uses the crossscreen_pic view and any other value uses
                        // pic; the other of the two views is hidden.
                        if (taskItemsDetailBean.getImgShowType() == 1) {
                            imgView = (ImageView) imgItems.findViewById(R.id.crossscreen_pic);
                            imgItems.findViewById(R.id.pic).setVisibility(View.GONE);
                        } else {
                            imgView = (ImageView) imgItems.findViewById(R.id.pic);
                            imgItems.findViewById(R.id.crossscreen_pic).setVisibility(View.GONE);
                        }
                        imgView.setVisibility(View.VISIBLE);

                        String url = taskItemsDetailBean.getImgList().get(i);
                        com.bumptech.glide.Glide.with(this).load(url).addListener(new ImageLoadListener(this, imgItems)).into(imgView);
                        imgViewLl.addView(imgItems);
                        // The tag is the image index. Every image in the row shares one shareUrls
                        // list, which is filled as the loop runs and so holds the row's URLs by
                        // the time an image is tapped.
                        imgItems.setTag(i);
                        imgItems.setOnClickListener(new ImagePreviewClickListener(this, shareUrls));
                        UrlsBean urlsBean = new UrlsBean();
                        urlsBean.setUrl(url);
                        shareUrls.add(urlsBean);
                    } catch (Exception e) {
                    }
                }
            }

            if (taskItemsDetailBean.getImgList() == null || taskItemsDetailBean.getImgList().size() == 0) {
                allPicLayout.setVisibility(View.GONE);
            } else {
                allPicLayout.setVisibility(View.VISIBLE);
            }

            // 8 is View.GONE: the divider above the description is hidden only when the images,
            // the audit block and the detail text are all hidden.
            if (8 == allPicLayout.getVisibility() && 8 == auditContainer.getVisibility() && 8 == detailDescText.getVisibility()) {
                topLineView.setVisibility(View.GONE);
            } else {
                topLineView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.task_add_title));
    }

    @Override
    public void onDestroy() {
        // Every timer is cancelled so none keeps ticking after destruction. Disposing the
        // composite stops a pending request's result from reaching the consumers.
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
        countDownTimers.clear();
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * 获取传递的参数
     */
    @Override
    public void readArguments() {
        try {
            // A missing extras bundle throws here and is ignored, leaving the ids unset.
            Bundle bundle = this.getIntent().getExtras();
            overviewId = bundle.getString("overviewId");
            targetId = bundle.getString("targetId");
            gameId = bundle.getString("gameId");
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // The request runs on the io scheduler, and both consumers are called on the Android main
        // thread.
        disposable.add(TaskHelper.INSTANCE.getAdditional(overviewId, targetId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AdditionalDataConsumer(this), new AdditionalErrorConsumer(this)));
    }

    @Override
    public void initViews() {
        // Content is set before the lookups, which find nothing without it; initLoadingViews runs
        // last, after the layout exists.
        setContentView(R.layout.activity_additional_task);
        taskContainer = (LinearLayout) findViewById(R.id.task_layout);
        additionalTaskLayout = (RelativeLayout) findViewById(R.id.additional_task_layout);

        initLoadingViews();
    }
}
