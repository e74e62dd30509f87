/*
 * Backs a list of tasks with a view-holder adapter. setTasks replaces the stored list and
 * refreshes, getView inflates or reuses a row, and bindCell fills the row's reward, description
 * and action button. Each button gets a new TaskJumpClickListener that reads the activity and
 * lastClickTime from this adapter.
 */
package com.pelrodex.user.task.adapter;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.task.entity.TaskListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表数据
 */
public class TaskListAdapter extends BaseAdapter {
    /**
     * Created in the constructor and afterwards only cleared or refilled, so it is never null.
     */
    private List<TaskListBean> tasks;

    AppCompatActivity activity;
    private LayoutInflater inflater;
    /**
     * Time of the last accepted button tap, shared by every row's listener so taps within a second
     * of it are dropped.
     */
    long lastClickTime;
    public TaskListAdapter(AppCompatActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        tasks = new ArrayList<TaskListBean>();

    }

    /**
     * A null bean, which getItem returns for a position past the end, leaves the row as it was.
     */
    private void bindCell(TaskListBean bean, ViewHolder holder) {
        if (bean == null || holder == null) {
            return;
        }
        // Type "2" shows score_b and "1" shows score_a. "3" and any other value clear countView.
        if ("2".equals(bean.getScore_type())){//掌豆
            holder.countView.setText("+ "+bean.getScore_b() + "掌豆" );
        }else if ("1".equals(bean.getScore_type())){//金币
            holder.countView.setText("+ "+bean.getScore_a() + "金币" );
        }else if ("3".equals(bean.getScore_type())){//经验
            holder.countView.setText("");
        }else {
            holder.countView.setText("");
        }

        String content = bean.getContent();

        if (!TextUtils.isEmpty(content)){
            holder.detailsView.setText(content.trim());
        }

        if ("1".equals(bean.getBtn_display())){//展示
            holder.skipView.setVisibility(View.VISIBLE);

            // With btn_display 1 the button shows btn_text, or the default label when that is
            // empty; any other value hides the button.
            holder.skipView.setText(TextUtils.isEmpty(bean.getBtn_text())?"去看看":bean.getBtn_text());

        }else {
            holder.skipView.setVisibility(View.GONE);
        }

        // A listener is set on every bind, even when the button is hidden, so a recycled row
        // always acts for its current task.
        holder.skipView.setOnClickListener(new TaskJumpClickListener(this,bean));

    }


    /**
     * Copies the given items into the stored list instead of keeping the caller's list, and null
     * just empties it. Either way the list view is told to redraw.
     */
    public void setTasks(List<TaskListBean> tasks){
        this.tasks.clear();
        if (tasks != null) {
            this.tasks.addAll(tasks);
        }
        notifyDataSetChanged();


    }

    @Override
    public int getCount() {
        if (tasks != null) {
            return tasks.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (tasks != null && tasks.size() > position) {
            return tasks.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its three views are cached in a holder tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.user_task_listview_item_task_cell,parent,false);
            holder.skipView = (TextView)convertView.findViewById(R.id.task_cell_skip);
            holder.detailsView = (TextView)convertView.findViewById(R.id.task_cell_details);
            holder.countView = (TextView)convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        TaskListBean bean = (TaskListBean) getItem(position);

        bindCell(bean, holder);

        return convertView;
    }


    static class ViewHolder {
        public TextView countView; //经验，金币展示
        public TextView detailsView; //任务描述
        public TextView skipView; //前往按钮

        private ViewHolder() {}
    }
}
