/*
 * Builds a vertical list of task steps from a serialized "task_list" argument. bindTaskItem
 * inflates each row once and caches it by position. It maps the task's status to a label, a badge
 * drawable and an expanded or collapsed style. Expanded rows show their images, which report taps
 * through PicClickCallback. Ongoing rows with time left start a TaskCountDownTimer, tracked per
 * view and all cancelled in onDestroy. setTaskList swaps the data, drops cached rows beyond the
 * new size and rebinds every row.
 */
package com.pelrodex.user.loltask.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.loltask.bean.TaskInfoBean;
import com.pelrodex.user.setting.entity.UrlsBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TaskDetailFragment extends Fragment {
    private LinearLayout taskLayout;
    private ArrayList<TaskInfoBean.TaskItemsDetailBean> taskList;
    private CountDownTimer countDownTimer;
    /**
     * Keyed by a row's count-down TextView, so rebinding a row replaces that row's timer instead
     * of adding a second one.
     */
    private Map<View, CountDownTimer> countDownTimers = new HashMap<>();
    /**
     * Keyed by the position as a string, for example "0" for the first task. setTaskList parses
     * these keys back to ints.
     */
    private Map<String, View> taskViews = new HashMap<>();
    private int hasExtra = 0;
    private String extraDesc = "";
    /**
     * Set on every bind of an expanded row, so when several rows are expanded the last one bound
     * wins.
     */
    public TaskInfoBean.TaskItemsDetailBean selectedTask;
    private boolean enabled = false;
    /**
     * Found in the activity's view hierarchy, not the fragment's. It shows the audit result of the
     * last expanded row bound.
     */
    TextView checkResultView;
    PicClickCallback picClickListener;


    public static final DisplayImageOptions imageOptions;

    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        imageOptions = builder.build();
    }

    public TaskDetailFragment() {
    }

    public static double toHours(long seconds) {
        // Uses floating division, so 5400 seconds gives 1.5 rather than 1.
        return seconds / 3600.0;
    }

    /**
     * With isHour true it returns only whole hours, unpadded: 7322 gives "2". Otherwise it returns
     * zero-padded HH:MM:SS: 7322 gives hour 2, minute 2, second 2, so "02:02:02". Hours of 100 or
     * more keep every digit: 360000 gives "100:00:00".
     */
    public static String formatDuration(long duration, boolean isHour) {
        String str = "";
        long hour = duration / 60 / 60;
        long minute = duration / 60 % 60;
        long second = duration % 60;

        if (isHour) {
            str = str + hour;
            return str;
        }

        if (hour < 10) {
            str = str + "0";
        }
        str = str + hour + ":";

        if (minute < 10) {
            str = str + "0";
        }
        str = str + minute + ":";


        if (second < 10) {
            str = str + "0";
        }
        str = str + second;
        return str;
    }

    public void bindTaskItem(final int pos) {
        // Reuses the cached row for this position. When that row hangs under a different parent,
        // for example after onCreateView made a new taskLayout, it is first removed from there,
        // since addView throws for a view that already has a parent.
        View view = taskViews.get(pos + "");
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.task_info_item, taskLayout, false);
            taskLayout.addView(view);
            taskViews.put(pos + "", view);
        } else if (view.getParent() != taskLayout) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            taskLayout.addView(view);
        }
        View taskRoot = view.findViewById(R.id.taskRoot);
        TextView taskPos = (TextView) view.findViewById(R.id.task_pos);
        TextView taskName = (TextView) view.findViewById(R.id.task_name);
        TextView taskShortDesc = (TextView) view.findViewById(R.id.task_short_desc);
        TextView taskDetailDesc = (TextView) view.findViewById(R.id.task_detail_desc);
        final TextView taskStatus = (TextView) view.findViewById(R.id.task_status);
        final TextView countDonwView = (TextView) view.findViewById(R.id.count_down);
        LinearLayout picsLayout = (LinearLayout) view.findViewById(R.id.pics_layout);
        LinearLayout expandLayout = (LinearLayout) view.findViewById(R.id.expand_layout);
        LinearLayout posBg = (LinearLayout) view.findViewById(R.id.pos_bg);
        LinearLayout topLayout = (LinearLayout) view.findViewById(R.id.top_layout);
        LinearLayout checkResult = (LinearLayout) view.findViewById(R.id.check_result);
        TextView checkResultTv = (TextView) view.findViewById(R.id.check_result_tv);
        HorizontalScrollView allPicLayout = (HorizontalScrollView) view.findViewById(R.id.all_pic_layout);

        // The row is already attached at this point, so an out-of-range position leaves it showing
        // whatever it held before.
        if (taskList == null || taskList.size() <= pos) {
            return;
        }


        TaskInfoBean.TaskItemsDetailBean task = taskList.get(pos);
        taskName.setText(task.getName());
        taskShortDesc.setText(task.getShortDesc());
        ThemeUtils.setTextThemeColor(R.attr.t_7, taskShortDesc);
        String desc = task.getDetailDesc();
        if (!TextUtils.isEmpty(desc)) {
            taskDetailDesc.setText(desc);
            taskDetailDesc.setVisibility(View.VISIBLE);
        } else {
            taskDetailDesc.setVisibility(View.GONE);
        }

        // Shown as 1-based, so position 0 displays "1".
        taskPos.setText((pos + 1) + "");

        int status = -1;
        int statusRes = R.string.task_unstart;
        int resId = R.drawable.task_status_1_shape;
        int durationsSec = task.getStartTime();
        boolean expand = false;
        status = task.getStatus();
        countDonwView.setVisibility(View.GONE);
        // Each status sets whether the row expands, a label resource and a night or day badge
        // shape. Unlisted statuses expand but keep the defaults from above: the not-started label
        // and the first badge shape.
        switch (status) {
            case -1:
                expand = false;
                // A not-started task with a positive start time uses -1 as a marker, telling the
                // label step below to compute an hours-until-start text instead of using a string
                // resource.
                if (durationsSec > 0) {
                    statusRes = -1;
                    resId = ThemeUtils.isNightMode() ? R.drawable.task_status_2_shape_night : R.drawable.task_status_2_shape;
                    ThemeUtils.setTextThemeColor(R.attr.t_1, taskShortDesc);
                } else {
                    statusRes = R.string.task_unstart;
                    resId = ThemeUtils.isNightMode() ? R.drawable.task_status_1_shape_night : R.drawable.task_status_1_shape;
                    ThemeUtils.setTextThemeColor(R.attr.t_1, taskShortDesc);
                }
                break;
            case 0:
                expand = true;
                statusRes = R.string.task_ongoing;
                resId = ThemeUtils.isNightMode() ? R.drawable.task_status_2_shape_night : R.drawable.task_status_2_shape;


                //开始倒计时
                int durationsSec2 = task.getRemainTime();
                // Only an ongoing task with remaining time shows the count-down. The view was
                // hidden above, so every other status leaves it hidden.
                if (durationsSec2 > 0) {
                    countDonwView.setVisibility(View.VISIBLE);
                    startCountDown(task, countDonwView, durationsSec2);
                } else {
                    countDonwView.setVisibility(View.GONE);
                }

                break;
            case 2:
                expand = true;
                statusRes = R.string.recieve_attention;
                resId = ThemeUtils.isNightMode() ? R.drawable.task_status_2_shape_night : R.drawable.task_status_2_shape;
                break;
            case 3:
                expand = false;
                statusRes = R.string.task_complete;
                resId = ThemeUtils.isNightMode() ? R.drawable.task_status_1_shape_night : R.drawable.task_status_1_shape;
                ThemeUtils.setTextThemeColor(R.attr.t_1, taskShortDesc);
                break;
            case 4:
                expand = true;
                statusRes = R.string.task_ongoing;
                resId = ThemeUtils.isNightMode() ? R.drawable.task_status_2_shape_night : R.drawable.task_status_2_shape;
                break;

            case 5:
                expand = true;
                statusRes = R.string.task_checking;
                resId = ThemeUtils.isNightMode() ? R.drawable.task_status_2_shape_night : R.drawable.task_status_2_shape;
                break;
            case 6:
                expand = false;
                statusRes = R.string.task_timeout;
                resId = ThemeUtils.isNightMode() ? R.drawable.task_status_1_shape_night : R.drawable.task_status_1_shape;
                ThemeUtils.setTextThemeColor(R.attr.t_1, taskShortDesc);
                break;
            default:
                expand = true;
                break;
        }

        if(4 == status){
            checkResult.setVisibility(View.GONE);
            checkResultTv.setText("审核结果：" + task.getAuditDesc());
        }else{
            checkResult.setVisibility(View.GONE);
        }

        taskStatus.setBackgroundResource(resId);
        String text = "";

        // Hours round up. For example, 5400 seconds is 1.5 hours, which becomes 2 and reads
        // "2小时后开启".
        if (statusRes == -1) {
            try {
                double hour = toHours(durationsSec);
                hour = Math.ceil(hour);
                text += (int) hour;
                text += "小时后开启";
            } catch (Exception e) {
                text = "";
            }
        } else {
            // Needs the fragment attached, because getActivity() is used to load the string
            // resource.
            text = getActivity().getResources().getString(statusRes);
        }
        taskStatus.setText(text);

        if (expand) {
            selectedTask = task;
            if (4 == status) {
                checkResultView.setVisibility(View.VISIBLE);
                checkResultView.setText("审核结果：" + task.getAuditDesc());
            } else {
                checkResultView.setVisibility(View.GONE);
            }
            taskRoot.setBackgroundColor(Color.parseColor("#F7F8F9"));
            posBg.setBackgroundResource(R.drawable.task_bg_s);
            taskPos.setTextColor(Color.parseColor("#F5A623"));
            ThemeUtils.setViewThemeBackground(R.color.b_26, topLayout);
            expandLayout.setVisibility(View.VISIBLE);
            ArrayList<UrlsBean> picUrls = new ArrayList<>();
            ArrayList<String> picList = null;
            if (task != null && task.getImgList() != null) {
                picList = task.getImgList();
            }

            // The expand area is hidden when the task has no images, no audit description and no
            // detail description.
            if (task == null ||
                    ((picList == null || picList.size() <= 0) && TextUtils.isEmpty(task.getAuditDesc()) && TextUtils.isEmpty(desc))) {
                expandLayout.setVisibility(View.GONE);
            } else {
                expandLayout.setVisibility(View.VISIBLE);
            }

            // Clears images from an earlier bind so that rebinding a cached row does not add them
            // twice.
            picsLayout.removeAllViews();
            if (task != null && picList != null && picList.size() > 0) {
                for (int i = 0; i < task.getImgList().size(); i++) {
                    try {
                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.task_pic_items_detail, null, false);
                        ImageView imageView;
                        View view2;
                        // Image show type 1 puts the image in crossscreen_pic. Any other value
                        // uses pic, and the unused view is hidden.
                        if (task.getImgShowType() == 1) {
                            imageView = (ImageView) view1.findViewById(R.id.crossscreen_pic);
                            view2 = view1.findViewById(R.id.pic);
                        } else {
                            imageView = (ImageView) view1.findViewById(R.id.pic);
                            view2 = view1.findViewById(R.id.crossscreen_pic);
                        }
                        view2.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);

                        String url = task.getImgList().get(i);

                        GlideImageLoader.getInstance().load(imageView, url, R.dimen.dp_5, R.drawable.img_placeholder_5dp);

                        picsLayout.addView(view1);

                        view1.setTag(i);
                        // Each image's listener gets the task's image list and its own index, so a
                        // tap on the second image reports index 1.
                        view1.setOnClickListener(new TaskPicClickListener(this, picList, i));

                        UrlsBean bean = new UrlsBean();
                        bean.setUrl(url);
                        picUrls.add(bean);
                    } catch (Exception e) {

                    }
                }
            }


            allPicLayout.setVisibility(task.getImgList() != null && task.getImgList().size() != 0 ? View.VISIBLE : View.GONE);
        } else {
            posBg.setBackgroundResource(R.drawable.task_bg_d);

            taskRoot.setBackgroundColor(Color.parseColor("#ffffff"));
            taskPos.setTextColor(Color.parseColor("#888888"));
            // A completed task's collapsed header uses the b_2 theme attribute. Every other
            // collapsed status uses the b_27 colour.
            ThemeUtils.setViewThemeBackground(statusRes == R.string.task_complete ? R.attr.b_2 : R.color.b_27, topLayout);
            expandLayout.setVisibility(View.GONE);
        }

    }

    public void initViews(View view) {
        checkResultView = (TextView) getActivity().findViewById(R.id.tvNotOk);
        taskLayout = (LinearLayout) view.findViewById(R.id.task_layout);
        // Runs within onCreateView, after loadArguments has filled taskList in onCreate.
        bindAllTasks();

    }

    /**
     * The field keeps only the timer started last, which cancelCountDown stops. onDestroy stops
     * every running timer.
     */
    public void startCountDown(final TaskInfoBean.TaskItemsDetailBean bean, final TextView view, final long durationsSec) {
        // The label is written at once so the row shows its time before the first tick, which
        // comes a second later.
        String text = getActivity().getResources().getString(R.string.remain_attention);
        text += formatDuration(durationsSec, false);
        view.setText(text);
        CountDownTimer oldTimer = countDownTimers.get(view);
        if (oldTimer != null) {
            oldTimer.cancel();
        }
        // Converts seconds to milliseconds and ticks once a second. For example, 90 seconds runs
        // 90,000 ms.
        countDownTimer = new TaskCountDownTimer(this, durationsSec * 1000, 1 * 1000, view, bean);
        countDownTimers.put(view, countDownTimer);
        countDownTimer.start();
    }

    public void setPicClickListener(PicClickCallback picClickListener) {
        this.picClickListener = picClickListener;
    }

    public void setTaskList(ArrayList<TaskInfoBean.TaskItemsDetailBean> taskList) {
        this.taskList = taskList;
        // A null list counts as size zero, so every cached row is removed.
        int size = taskList == null ? 0 : taskList.size();
        Iterator<Map.Entry<String, View>> it = taskViews.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, View> entry = it.next();
            View old = entry.getValue();
            // Drops cached rows whose position is past the new list. With 5 cached rows and a new
            // size of 3, rows "3" and "4" leave both the layout and the cache. The iterator's
            // remove keeps the loop free of ConcurrentModificationException.
            if (Integer.parseInt(entry.getKey()) >= size) {
                if (old.getParent() != null) {
                    ((ViewGroup) old.getParent()).removeView(old);
                }
                it.remove();
            }
        }
        bindAllTasks();
    }

    public void cancelCountDown() {
        // Stops only the most recently started timer. The catch covers the case where none was
        // started and the field is still null.
        try {
            countDownTimer.cancel();
        } catch (Exception e) {

        }
    }

    public void loadArguments() {
        // Any failure, such as a missing arguments bundle, leaves the field defaults in place. A
        // missing extra_desc is stored as an empty string.
        try {
            this.taskList = (ArrayList<TaskInfoBean.TaskItemsDetailBean>) getArguments().getSerializable("task_list");
            this.hasExtra = getArguments().getInt("has_extra", 0);
            this.extraDesc = getArguments().getString("extra_desc");
            if (TextUtils.isEmpty(this.extraDesc)) {
                extraDesc = "";
            }
        } catch (Exception e) {

        }
    }

    public void bindAllTasks() {
        // Stops at the first exception and prints it. A null taskList, for example, binds no rows
        // instead of crashing.
        try {
            for (int i = 0; i < taskList.size(); i++) {
                bindTaskItem(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        View view = null;
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_task_detail, null, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels every tracked timer, since a CountDownTimer keeps running after the fragment
            // is gone until it is cancelled.
            for (CountDownTimer timer : countDownTimers.values()) {
                timer.cancel();
            }
            countDownTimers.clear();
        } catch (Exception e) {

        }
    }
}
