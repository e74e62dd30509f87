/*
 * An activity that loads the user's task list and shows it, an empty message, or a retry view.
 * loadTasks runs on every onResume and on each tap of the retry view, and asks TaskDao for the
 * list under request code 100. This activity is the DAO's listener: onStart shows the loading
 * dialog, onSuccess sorts and shows the tasks or the empty view, and onError shows the retry view.
 * A ViewAnimator switches between these by child index.
 */
package com.evvenix.module.user.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ViewAnimator;

import com.evvenix.theme.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.module.user.R;
import com.evvenix.module.user.bean.TaskListBean;
import com.evvenix.module.user.bean.TaskListBean.TaskMasterBean;
import com.evvenix.module.user.dao.TaskDao;
import com.evvenix.module.user.ui.adapter.TaskListAdapter;
import com.evvenix.support.component.html.HtmlUtil;
import com.evvenix.support.component.util.ActivityUtil;
import com.evvenix.support.component.util.EmptyViewUtil;
import com.evvenix.support.component.util.LoadingDialog;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.support.component.volley.ResponseListener;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 我的任务
 */
public class UserTaskActivity extends BaseActivity implements ResponseListener
{
    private ViewAnimator animatorContainer;
    private ListView listView;
    private LoadingDialog loadingDialog;
    private TaskListAdapter taskAdapter;

    private TaskDao taskDao;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_user_task);
        getSupportActionBar().setTitle("我的任务");
        initViews();

        // onResume always follows onCreate, so the DAO and its listener exist before the first
        // loadTasks call.
        taskDao = new TaskDao(UserTaskActivity.this);
        taskDao.setListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            ActivityUtil.finishActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        loadTasks();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The dialog is dismissed so it is not left attached to the destroyed activity.
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
    }

    private void initViews()
    {
        loadingDialog = new LoadingDialog(UserTaskActivity.this);
        animatorContainer = (ViewAnimator) findViewById(R.id.animator_container);
        listView = (ListView) findViewById(R.id.listview);

        taskAdapter = new TaskListAdapter(UserTaskActivity.this);
        listView.setAdapter(taskAdapter);
        // 加个空的view
        View emptyView = EmptyViewUtil.createEmptyView(
                UserTaskActivity.this,
                R.drawable.icon_task_empty,
                "亲，任务都做光啦，关注示例应用，后续还会不定期新增其他任务~",
                ThemeUtil.resolveAttr(UserTaskActivity.this,
                        R.attr.t_2));
        // The empty view becomes child 1, after the animator's first child from the layout, and
        // onSuccess relies on this index.
        animatorContainer.addView(emptyView);
        // 加载失败时的重试view
        View loadingView = LayoutInflater.from(UserTaskActivity.this).inflate(R.layout.global_retry_loading, null);
        // The retry view becomes child 2, which onError selects. Both indexes hold only if the
        // layout gives the animator exactly one child.
        animatorContainer.addView(loadingView);

        loadingView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                loadTasks();
            }
        });
    }

    private void loadTasks()
    {
        final HashMap<String, String> params = new HashMap<String, String>();
        // The parameter map is empty. Code 100 is the only code that onSuccess handles.
        taskDao.getTaskList(params, 100);
    }

    /**
     * Higher weight comes first. With equal weights the larger create_time comes first, and a
     * blank value counts as 0. For example, weights 5 and 2 give -(5-2) = -3, so the first task
     * sorts ahead. Any parse failure returns 0, treating the pair as equal.
     */
    private Comparator<TaskMasterBean> taskComparator = new Comparator<TaskMasterBean>()
    {
        // 权重降序排序
        @Override
        public int compare(TaskMasterBean lhs, TaskMasterBean rhs)
        {
            int result = 0;
            try
            {
                int lhsWeight = HtmlUtil.isEmpty((CharSequence) lhs.getWeight()) ? 0 : Integer.parseInt(lhs.getWeight());
                int rhsWeight = HtmlUtil.isEmpty((CharSequence) rhs.getWeight()) ? 0 : Integer.parseInt(rhs.getWeight());
                if (lhsWeight == rhsWeight)
                {
                    long lhsTimestamp = HtmlUtil.isEmpty((CharSequence) lhs.getCreate_time()) ? 0 : Long.valueOf(lhs
                            .getCreate_time());
                    long rhsTimestamp = HtmlUtil.isEmpty((CharSequence) rhs.getCreate_time()) ? 0 : Long.valueOf(rhs
                            .getCreate_time());
                    result = -(int) (lhsTimestamp - rhsTimestamp);
                }
                else
                {
                    result = -(lhsWeight - rhsWeight);
                }
            }
            catch (Exception e)
            {
            }
            return result;
        }
    };

    @Override
    public void onSuccess(int requestCode, BaseBean result)
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        switch (requestCode)
        {
            case 100:
                TaskListBean task = null;
                if(result != null)
                {
                    task = (TaskListBean) result;
                }

                // A null result, null data or an empty list all clear the adapter and show the
                // empty view at index 1.
                if (task != null && task.getData() != null && task.getData().size() > 0){
                    ArrayList<TaskMasterBean> shownTasks = task.getData();
                    // This sorts the list returned by getData in place before handing it to the
                    // adapter.
                    Collections.sort(shownTasks,taskComparator);
                    taskAdapter.setData(shownTasks);
                    // This scrolls back to the top, because a reload on resume can replace a list
                    // the user had scrolled.
                    listView.setSelection(0);
                    animatorContainer.setDisplayedChild(0);
                }else{
                    taskAdapter.setData(null);
                    animatorContainer.setDisplayedChild(1);
                }
            break;
        }
    }

    @Override
    public void onStart(int requestCode)
    {
        // The isShowing check avoids showing the dialog again when a retry starts while it is
        // already visible.
        if (loadingDialog != null && !loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    @Override
    public void onError(VolleyError error, int requestCode)
    {
        if (loadingDialog != null)
        {
            loadingDialog.dismiss();
        }
        // Any error shows the retry view at index 2, whatever the request code, and tapping it
        // calls loadTasks again.
        animatorContainer.setDisplayedChild(2);
    }
}
