/*
 * Fills a single list with two kinds of rows from two sources: daily free-coin items first, then
 * task adverts. getCount, getItem and getView all use the same position mapping. A position below
 * the free-coin count picks a free-coin item. Any higher position, minus that count, indexes the
 * advert list. getView inflates a row, fills a ViewHolder and sends the row to one of two bind
 * methods. Each bind method loads the icon through ImageLoader and sets the button's text and
 * enabled state from that item's status fields.
 */
package com.pelrodex.user.loltask.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.pelrodex.user.R;
import com.pelrodex.user.loltask.bean.FreeCoinDetailBean;
import com.pelrodex.user.loltask.bean.TaskAdvertListBean;

import java.util.ArrayList;
import java.util.List;

public class TaskAdvertAdapter extends BaseAdapter {
    /**
     * Both option sets cache on disk and in memory. imageOptions is used for advert icons and
     * imageOptionsAlt for free-coin icons.
     */
    public static final DisplayImageOptions imageOptions;
    public static final DisplayImageOptions imageOptionsAlt;
    static {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        imageOptions = builder.build();
        DisplayImageOptions.Builder builder1 = new DisplayImageOptions.Builder();
        builder1.cacheOnDisk(true);
        builder1.cacheInMemory(true);
        imageOptionsAlt = builder1.build();
    }

    /**
     * Holds the subviews of one row. getView fills it fresh for every row and stores it as the
     * row's tag.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView description;
        public TextView checkBtn;
        public TextView taskItemDesc;

        private ViewHolder() {
        }
    }

    /**
     * Stays null until setFreeCoinList is called. Every reader checks for null and then treats the
     * list as having no items.
     */
    private List<FreeCoinDetailBean> freeCoinList;
    /**
     * Starts empty and has no setter. Callers change it through getAdvertList.
     */
    private List<TaskAdvertListBean.TaskAdvertDetailBean> advertList;
    private Context context;


    public TaskAdvertAdapter(Context context) {
        super();
        this.context = context;
        advertList = new ArrayList<TaskAdvertListBean.TaskAdvertDetailBean>();
    }

    /**
     * 绑定条目信息
     */
    public void bindAdvertItem(TaskAdvertListBean.TaskAdvertDetailBean data, ViewHolder holder) {
        if (data == null) {
            return;
        }

        String icon;
        icon = data.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader loader = ImageLoader.getInstance();
            loader.displayImage(icon, holder.icon, imageOptions, new TaskItemCallback(this));
        }
        {
            // The description is the game description followed by a remaining-count suffix when
            // remain_count is zero or more. For example, a remain_count of 5 appends "(剩余5份)", and
            // -1 appends nothing.
            holder.name.setText(data.getMobileGameName());
            int remainCount = data.getRemain_count();
            StringBuffer sb = new StringBuffer(data.getMobileGameDesc());
            if (data.getRemain_count() >= 0) {
                sb.append("(剩余" + remainCount + "份)");
            }

            holder.description.setText(sb);

            String resume = data.getResume();
            if (!TextUtils.isEmpty(resume)) {
                holder.taskItemDesc.setText(resume);
                holder.taskItemDesc.setVisibility(View.VISIBLE);
            } else {
                holder.taskItemDesc.setVisibility(View.GONE);
            }


            // 按钮状态
            holder.checkBtn.setEnabled(true);
            // Status 1 means the task has been taken, and status_new then picks the label. Status
            // 3 and any unlisted value keep the label the freshly inflated layout gave the button.
            if (1 == data.getStatus()) {
                int statusNew = data.getStatus_new();
                if (statusNew == 0) {
                    holder.checkBtn.setText("进行中");
                } else if (statusNew == 2) {
                    holder.checkBtn.setText("去领奖");
                } else if (statusNew == 3) {
                    // 状态3不改变按钮
                } else if (statusNew == 4) {
                    holder.checkBtn.setText("审核被拒");
                } else if (statusNew == 5) {
                    holder.checkBtn.setText("审核中");
                } else if (statusNew == 6) {
                    holder.checkBtn.setText("任务失效");
                    holder.checkBtn.setEnabled(false);
                }
            } else {
                // For a task not yet taken, any remain_count other than zero counts as available,
                // including negative values. Zero disables the button.
                if (remainCount != 0) {
                    holder.checkBtn.setText(context.getResources().getString(R.string.go_awardTask));
                    holder.checkBtn.setEnabled(true);
                } else {
                    holder.checkBtn.setText(context.getResources().getString(R.string.task_have_no));
                    holder.checkBtn.setEnabled(false);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy. Items added through it appear only after
     * notifyDataSetChanged.
     */
    public List<TaskAdvertListBean.TaskAdvertDetailBean> getAdvertList() {
        return advertList;
    }

    /**
     * 绑定每日免费信息
     *
     * @param data 每日免费
     */
    private void bindFreeCoinItem(FreeCoinDetailBean data, ViewHolder holder) {
        // 根据条目数据绑定视图
        if (data == null) {
            return;
        }

        String icon = data.getIcon();
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader loader = ImageLoader.getInstance();
            loader.displayImage(icon, holder.icon, imageOptionsAlt);
        }
        {
            holder.name.setText(data.getName());

            holder.description.setText(data.getDesc());

            // "1" leaves the button enabled, because getView enabled it before binding. "-1" and
            // every other value, null included, disable it with their own label.
            String isDone = data.getStatus_4_user();
            // 按钮状态
            if ("1".equals(isDone)) {
                holder.checkBtn.setText("领取");
            } else if("-1".equals(isDone)) {
                holder.checkBtn.setText("已领取");
                holder.checkBtn.setEnabled(false);
            }else{
                holder.checkBtn.setText("未达成");
                holder.checkBtn.setEnabled(false);
            }


            // Free-coin rows never show the extra description line.
            holder.taskItemDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Replacing the list shifts every advert's position by the new free-coin count, so the adapter
     * tells the list to redraw at once.
     */
    public void setFreeCoinList(List<FreeCoinDetailBean> freeCoinList) {
        this.freeCoinList = freeCoinList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Sums both lists. For example, 2 free-coin items and 3 adverts give 5 rows.
        int count = 0;
        if (freeCoinList != null) {
            count += freeCoinList.size();
        }

        if (advertList != null) {
            count += advertList.size();
        }

        return count;
    }

    @Override
    public Object getItem(int i) {
        // Uses the same mapping as getView. With 2 free-coin items, position 3 becomes 3 - 2 = 1
        // and returns advertList.get(1). A position past both lists returns null.
        if (freeCoinList != null && freeCoinList.size() > i) {
            return freeCoinList.get(i);
        }
        if (freeCoinList != null) {
            i -= freeCoinList.size();
        }
        if (advertList != null && advertList.size() > i) {
            return advertList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the lists change.
        return i;
    }

    @Override
    public View getView(int i, View contentView, android.view.ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();

        // A new row is inflated on every call and the passed-in view is not reused. The holder
        // therefore always refers to this row's own subviews.
        contentView = LayoutInflater.from(context).inflate(R.layout.listview_task_advert_item, null);
        holder.icon = (ImageView) contentView.findViewById(R.id.icon);
        holder.name = (TextView) contentView.findViewById(R.id.name);
        holder.description = (TextView) contentView.findViewById(R.id.description);
        holder.checkBtn = (TextView) contentView.findViewById(R.id.check_btn);
        holder.taskItemDesc = (TextView) contentView.findViewById(R.id.task_item_desc);
        contentView.setTag(holder);
        // The button starts enabled here so that free-coin status "1" and advert statuses that
        // never touch enabled show an active button.
        holder.checkBtn.setEnabled(true);

        if (freeCoinList != null && freeCoinList.size() > i ) {
            bindFreeCoinItem(freeCoinList.get(i), holder);
        } else {
            // Shifts the position past the free-coin rows before indexing the advert list.
            if (freeCoinList != null) {
                i -= freeCoinList.size();
            }

            if (advertList != null && advertList.size() > i) {
                bindAdvertItem(advertList.get(i), holder);
            }
        }


        return contentView;
    }
}
