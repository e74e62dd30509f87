/*
 * List adapter that shows task entries as cells with a reward count, a description and an optional
 * jump button. setTasks replaces the adapter's own copy of the list and triggers a redraw. getView
 * inflates or reuses a cell, caches its views in a ViewHolder and binds the entry through
 * bindCell. The activity and lastClickTime fields are package-visible so each
 * TaskCellClickListener can start screens and share one click throttle.
 */
package com.pelrodex.user.loltask.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.user.R;
import com.pelrodex.user.loltask.bean.TaskListBean;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends BaseAdapter {
    BaseActivity activity;
    /**
     * Time in ms of the last handled button click, starting at 0; every cell's listener reads and
     * writes it.
     */
    long lastClickTime;
    private LayoutInflater inflater;
    private List<TaskListBean.TaskMasterBean> tasks;

    public TaskListAdapter(BaseActivity context) {
        activity = context;
        inflater = LayoutInflater.from(context);
        tasks = new ArrayList<>();
    }

    /**
     * A null entry or holder leaves the cell's views as they were.
     */
    private void bindCell(TaskListBean.TaskMasterBean object, ViewHolder cell) {
        if (null == object || null == cell)
            return;
        // Score type 2 shows score_b as 掌豆, and type 1 shows score_a as 金币. Type 3 and unknown
        // types clear countText.
        if ("2".equals(object.getScore_type())) {
            cell.countText.setText("+ " + object.getScore_b() + "掌豆");
        } else if ("1".equals(object.getScore_type())) {
            cell.countText.setText("+ " + object.getScore_a() + "金币");
        } else if ("3".equals(object.getScore_type())) {
            // 类型3不显示奖励数量
            cell.countText.setText("");
        } else {
            cell.countText.setText("");
        }
        // Content is trimmed before display; empty or null content leaves the view's current text
        // untouched.
        String content = object.getContent();
        if (!TextUtils.isEmpty(content)) {
            cell.detailsText.setText(content.trim());
        }
        // The button shows only when btn_display is "1", labeled "去看看" when btn_text is empty.
        if ("1".equals(object.getBtn_display())) {//展示
            cell.skipButton.setVisibility(View.VISIBLE);
            cell.skipButton.setText(TextUtils.isEmpty(object.getBtn_text()) ? "去看看" : object.getBtn_text());
        } else {
            cell.skipButton.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind, so a reused view routes to the task it
        // currently shows.
        cell.skipButton.setOnClickListener(new TaskCellClickListener(TaskListAdapter.this, object));
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument are not seen; a null
     * argument empties the list.
     */
    public void setTasks(List<TaskListBean.TaskMasterBean> tasks) {
        this.tasks.clear();
        if (null != tasks)
            this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == tasks ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end return null, which bindCell then ignores.
        return null == tasks || tasks.size() <= position ? null : tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new cell is inflated and its
        // views are cached in the tag; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_item_task_cell, parent, false);
            holder.skipButton = (TextView) convertView.findViewById(R.id.task_cell_skip);
            holder.detailsText = (TextView) convertView.findViewById(R.id.task_cell_details);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TaskListBean.TaskMasterBean object = (TaskListBean.TaskMasterBean) getItem(position);
        bindCell(object, holder);
        return convertView;
    }

    /**
     * Holds the three looked-up views of one cell so that reused rows skip findViewById.
     */
    static class ViewHolder {
        public TextView skipButton, detailsText, countText;

        private ViewHolder() {
        }
    }
}
