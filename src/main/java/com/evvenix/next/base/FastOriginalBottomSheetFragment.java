/*
 * Base bottom-sheet dialog fragment that inflates the layout from getLayoutId and then calls
 * initView and initData once the view exists. It forwards clicks to onViewClicked, and when
 * isEventBusEnabled returns true it passes EventBus messages to onEventMessage on the main thread.
 * In onStart it sizes both the dialog window and the sheet to getSheetHeight, or to a third of the
 * screen height when that returns zero. It then anchors the sheet to the bottom, clears its
 * background and opens it fully expanded. Four private flags turn onResume, onPause,
 * onActivityCreated and setUserVisibleHint calls into the onResumeVisible, onPauseVisible and
 * onLazyLoad hooks.
 */
package com.evvenix.next.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.indexed.IndexedValue;

import com.pelrodex.base.util.ScreenUtil2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FastOriginalBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach to the host activity, and null until then.
     */
    protected Context context = null;

    public View contentView;//子View
    /**
     * Height in pixels that onStart applies to the window and the sheet; it is recomputed on every
     * onStart.
     */
    protected int sheetHeight;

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
        // Read in both onCreate and onDestroy, so it must return the same value each time for
        // register and unregister to pair up.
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
    /*
     * @Title: getSheetHeight
     * -------------------------------------------------------------------------------------------------------
     * @Description: BottomSheet的高度
     * @param []
     * @return int
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected int getSheetHeight(){
        // Zero tells onStart to use one third of the screen height instead.
        return 0;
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
        // Any view that uses this fragment as its click listener is forwarded to the subclass
        // along with its id.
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
        // A layout id of 0 is rejected before inflation is attempted.
        if (0 == getLayoutId()) {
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
        if (isEventBusEnabled()) {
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
        // sheet shown on its own reports its pauses here.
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
    public void onStart() {
        super.onStart();
        // A non-zero subclass value wins. Zero falls back to a third of the screen height,
        // computed left to right in integers, so a 1920-pixel screen gives 1920 * 1 / 3 = 640.
        sheetHeight = getSheetHeight();
        if (sheetHeight == 0){
            sheetHeight = (ScreenUtil2.getScreenHeight(getActivity()) * 1/3);
        }
        // The dialog is cast to BottomSheetDialog so that the sheet container can be looked up by
        // its design-library id below.
        final BottomSheetDialog d = (BottomSheetDialog) getDialog();
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        // The window gets full width and sheetHeight height and sits at the bottom, which matches
        // the peek height set on the sheet below.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, sheetHeight);
        window.setGravity(Gravity.BOTTOM);
        FrameLayout bottomSheet = (FrameLayout) d.getDelegate().findViewById(android.support.design.R.id
                .design_bottom_sheet);
        // Clearing the container's background leaves only the subclass layout's own background
        // visible.
        bottomSheet.setBackgroundColor(getResources().getColor(com.pelrodex.base.R.color.transparent));
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        // The peek height is set to sheetHeight and the state is forced to expanded, so the sheet
        // opens fully instead of stopping at a peek position.
        behavior.setPeekHeight(sheetHeight);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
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

    /*
     * @Title: loadDataOnce
     * -------------------------------------------------------------------------------------------------------
     * @Description: 懒加载控制器
     * @param []
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    private synchronized void loadDataOnce() {
        // The first call only sets isLoaded, and every later call runs onLazyLoad. If
        // setUserVisibleHint(true) comes before onActivityCreated, the hint call marks the flag
        // and onActivityCreated triggers the load. Without any visibility hint, onActivityCreated
        // only marks the flag and onLazyLoad does not run.
        if (!isLoaded) {
            isLoaded = true;
        } else {
            onLazyLoad();
        }
    }

    /*
     * @Title: onFirstInvisible
     * -------------------------------------------------------------------------------------------------------
     * @Description:第一次不可见时间的回调
     * @param []
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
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
