/*
 * Relative layout for the main pane. While its DragLayout is not Close, it takes every touch away
 * from its children, and lifting the finger closes the drawer.
 */
package com.evvenix.lol.toolbox.support.lib.residemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MainContentRelativeLayout extends RelativeLayout{

	private DragLayout dl;

	public MainContentRelativeLayout(Context context) {
		super(context);
	}

	public MainContentRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainContentRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called before any touch event arrives, because both touch methods dereference dl.
	 */
	public void setDragLayout(DragLayout dl){
		this.dl = dl;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting whenever the status is not Close sends the whole gesture to onTouchEvent
		// below instead of to the children.
		return dl.getStatus() != DragLayout.Status.Close ? true : super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// While not Close, every event is consumed, and only ACTION_UP calls close, so nothing
		// happens until the finger lifts.
		if(dl.getStatus() != DragLayout.Status.Close){
			if(event.getAction() == MotionEvent.ACTION_UP){
				// 当松起时关闭界面
				dl.close();
			}
			return true;//不让子view触发所有事件
		}
		return super.onTouchEvent(event);
	}

}
