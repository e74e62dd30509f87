/*
 * Supplies a SmartRefreshLayout header for pull-to-refresh. initView inflates refresh_my_header,
 * keeps its text view and the frame animation set as the image's background, and sets a 70dp
 * minimum height. The layout then drives it: onStateChanged swaps the label, onStartAnimator plays
 * the frames, and onFinish rewinds them and shows a success or failure label. The drag, release
 * and colour callbacks do nothing.
 */
package com.pelrodex.view.smartrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;

public class MyRefreshHeader extends LinearLayout implements RefreshHeader{

    private TextView headerTextView;
    private ImageView animationView;
    private AnimationDrawable animationDrawable;

    public MyRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        View rootView = View.inflate(context, R.layout.refresh_my_header,null);
        animationView = rootView.findViewById(R.id.iv_animation);
        // The image's background must be an AnimationDrawable or this cast throws; a missing
        // background gives null, which the later null checks allow for.
        animationDrawable = (AnimationDrawable) animationView.getBackground();
        headerTextView = rootView.findViewById(R.id.tv_header_text);
        // Inflated without a parent, rootView gets its layout params only when it is added here.
        addView(rootView);

        this.setMinimumHeight(ScreenUtil2.dpToPx(70,context));
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if(animationDrawable != null){
            animationDrawable.start();
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if(animationDrawable != null){
            // Going back to frame 0 before stopping makes the next start begin at the first frame
            // instead of where this run stopped.
            animationDrawable.selectDrawable(0);
            animationDrawable.stop();
        }
        headerTextView.setText(success ? "刷新完成" :  "刷新失败");
        // The 200 is handed back to the refresh layout as this header's finish duration, while the
        // result label is shown.
        return 200;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... ints) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh share the pull prompt, and Refreshing, Loading and
        // RefreshReleased share one in-progress label; any other state leaves the text as it was,
        // such as the result text set by onFinish.
        switch (newState){
            case None:
            case PullDownToRefresh:
                headerTextView.setText("下拉开始刷新");
                break;
            case Refreshing:
                headerTextView.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                headerTextView.setText("释放立即刷新");
                break;
            case Loading:
                headerTextView.setText("正在刷新");
                break;
            case RefreshReleased:
                headerTextView.setText("正在刷新");
                break;
        }
    }

    /**
     * Recolours only the label; the animation frames keep their own colours.
     */
    public void setTextColor(int textColor){
        headerTextView.setTextColor(textColor);
    }

}
