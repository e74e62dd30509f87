/*
 * Base support-library fragment that inflates the layout from getLayoutId and then runs initView
 * and initData on the new view. It forwards clicks to onViewClicked, and when isEventBusEnabled
 * returns true it passes EventBus messages to onEventMessage on the main thread. Four private
 * flags turn onResume, onPause, onActivityCreated and setUserVisibleHint calls into the
 * onResumeVisible, onPauseVisible and onLazyLoad hooks. showToast gives subclasses a toast that
 * skips null or empty text.
 */
package com.evvenix.next.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.indexed.IndexedValue;

import com.pelrodex.base.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FastOriginalFragment extends Fragment implements View.OnClickListener {
    protected String tag = "FastFragment";
    protected Context context = null;

    public View contentView;//子View

    public void showToast(String toastMessage) {
        // Null or empty messages return early, so no blank toast is shown.
        if (toastMessage == null || TextUtils.isEmpty(toastMessage)){
            return;
        }
        // getContext returns null once the fragment is detached from its host.
        ToastUtil.showToast(getContext(), toastMessage);
    }

    /*
     * @Title: initView
     * -------------------------------------------------------------------------------------------------------
     * @Description: 初始化页面
     * @param []
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected abstract void initView();

    /*
     * @Title: getLayoutId
     * -------------------------------------------------------------------------------------------------------
     * @Description: 获取布局的ID
     * @param []
     * @return int
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected abstract int getLayoutId();

    /*
     * @Title: initData
     * -------------------------------------------------------------------------------------------------------
     * @Description: 初始化一些数据、监听等操作
     * @param [savedInstanceState]
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected abstract void initData(@Nullable Bundle savedInstanceState);

    /*
     * @Title: onViewClicked
     * -------------------------------------------------------------------------------------------------------
     * @Description: View点击事件的回调
     * @param [view 点击的控件, id 控件的ID]
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected void onViewClicked(View view, int id) {
    }

    /*
     * @Title: isEventBusEnabled
     * -------------------------------------------------------------------------------------------------------
     * @Description: 是否开启Eventbus
     * @param []
     * @return boolean
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected boolean isEventBusEnabled() {
        // Read in both onCreate and onDestroy, so it must return the same value each time or the
        // register and unregister calls will not pair up.
        return false;
    }

    /*
     * @Title: onEventMessage
     * -------------------------------------------------------------------------------------------------------
     * @Description: 接收EventBus事件响应
     * @param [eventMessage]
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected void onEventMessage(IndexedValue eventMessage) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A second path into loadDataOnce next to setUserVisibleHint; which of the two calls
        // triggers onLazyLoad depends on their order.
        loadDataOnce();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity as the Context that subclasses can use.
        context = activity;
    }

    @Override
    public void onClick(View v) {
        onViewClicked(v, v.getId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBusEnabled()) {
            // This fragment is the registered subscriber, found through the @Subscribe annotation
            // on onEventBus.
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (0 == getLayoutId()) {
            // A layout id of 0 is rejected before inflation is attempted.
            throw new ClassCastException("type of getContentViewLayoutID() must be int!");
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled()){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IndexedValue eventMessage) {
        if (null != eventMessage) {
            onEventMessage(eventMessage);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // getUserVisibleHint is true unless something has called setUserVisibleHint(false), so a
        // fragment a pager has marked hidden skips this hook.
        if (getUserVisibleHint()) {
            onPauseVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first onResume after creation returns early, so onResumeVisible runs only on later
        // resumes, such as a return from another activity.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onResumeVisible();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before initData, and both run after onCreateView has returned the inflated
        // view.
        initView();
        initData(savedInstanceState);
    }

    /*
     * @Title: onLazyLoad
     * -------------------------------------------------------------------------------------------------------
     * @Description: 懒加载
     * @param []
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected void onLazyLoad() {
    }

    /*
     * @Title: onResumeVisible
     * -------------------------------------------------------------------------------------------------------
     * @Description:在可见时加载的方法
     * @param []
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected void onResumeVisible() {
    }

    /*
     * @Title: onPauseVisible
     * -------------------------------------------------------------------------------------------------------
     * @Description:在不可见时调用的方法
     * @param []
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected void onPauseVisible() {
    }

    // 第一次调用只做标记，之后每次调用触发懒加载
    private synchronized void loadDataOnce() {
        // If setUserVisibleHint(true) comes before onActivityCreated, the hint call marks the flag
        // and onActivityCreated triggers onLazyLoad. Without any visibility hint,
        // onActivityCreated only marks the flag and onLazyLoad does not run.
        if (!isLoaded) {
            isLoaded = true;
        } else {
            onLazyLoad();
        }
    }

    private void onFirstInvisible() {
    }

    /**
     * isLoaded is set by the first loadDataOnce call, skipFirstResume holds back the first
     * onResume, and firstVisible and firstInvisible mark the first true and the first false
     * visibility hint.
     */
    private boolean isLoaded;
    private boolean skipFirstResume = true;
    private boolean firstVisible = true;
    private boolean firstInvisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The first true hint goes to loadDataOnce and later ones to onResumeVisible; the first
        // false hint goes to the empty onFirstInvisible and later ones to onPauseVisible.
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                loadDataOnce();
            } else {
                onResumeVisible();
            }
        } else {
            if (firstInvisible) {
                firstInvisible = false;
                onFirstInvisible();
            } else {
                onPauseVisible();
            }
        }
    }
}
