/*
 * Shows a draggable, half-transparent round overlay button that toggles an info window. The button
 * is added to the WindowManager in onShow and removed in onDismiss, and isRemove tracks whether it
 * is attached; onHide only makes it invisible. Dragging moves it by changing the layout offsets.
 * Each finger lift counts as a click, which hides the info window if it is showing and shows it
 * otherwise. Hide and dismiss are also passed on to the info window.
 */
package com.valretix.checker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.valretix.commom.utils.ScreenUtil;

/**
 * 点击按钮弹出调试窗口.
 *
 */

public class FloatButtonView extends IFloatView implements OnTouchListener, OnClickListener {
    private static final String TEXT_ICON = "验";
    private WindowManager mWindowManager;
    private ImageView mImgButton;
    private LayoutParams mLayoutParams;
    private IFloatView mInfoWindow;
    private float lastX;
    private float lastY;
    /**
     * The current offsets from the window's end and bottom edges. They start at 0, and only
     * updateXY changes them.
     */
    private int my;
    private int mx;
    /**
     * True while the button is not attached. It starts true because the constructor sets the
     * button up but never adds it.
     */
    private boolean isRemove = true;
    
    /**
     * Prepares the overlay layout and the button view but does not attach them; attaching happens
     * in onShow.
     */
    @SuppressLint("ClickableViewAccessibility")
    public FloatButtonView(Context appContext, IFloatView infoWindow) {
        mInfoWindow = infoWindow;
        mWindowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new LayoutParams();
        mLayoutParams.width = LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = LayoutParams.WRAP_CONTENT;
        // The height actually used is a fifth of the screen height, so a 2000 px screen gives 400.
        mLayoutParams.height = ScreenUtil.getScreenHeight(appContext) / 5;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // With end and bottom gravity, x and y are measured inward from those edges, which is why
        // onTouch subtracts the finger's movement.
        mLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        // Not focusable and not touch-modal, so keys and touches outside the button reach the
        // windows beneath it.
        mLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older releases use the toast
        // type.
        mLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY :
                LayoutParams.TYPE_TOAST;
        
        LayoutParams buttonParam = new LayoutParams();
        buttonParam.width = LayoutParams.WRAP_CONTENT;
        buttonParam.height = LayoutParams.WRAP_CONTENT;
        
        mImgButton = new ImageView(appContext);
        mImgButton.setLayoutParams(buttonParam);
        mImgButton.setAlpha(0.5f);
        mImgButton.setImageBitmap(getIcon());
        mImgButton.setOnClickListener(this);
        mImgButton.setClickable(true);
        mImgButton.setOnTouchListener(this);
    }
    
    /**
     * Draws the glyph in bold white 36 px text on a black circle of radius 36 that fills a 72x72
     * bitmap.
     */
    private Bitmap getIcon() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(36);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = paint.getFontMetrics();
        Rect rect = new Rect();
        paint.getTextBounds(TEXT_ICON, 0, 1, rect);
        float width = paint.measureText(TEXT_ICON);
        float height = (fm.descent - fm.ascent);
        float descent = fm.bottom;
        Paint paint2 = new Paint();
        paint2.setAlpha(50);
        paint2.setAntiAlias(true);
        paint2.setColor(Color.BLACK);
        Bitmap bitmap = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float radius = 36;
        canvas.drawCircle(radius, radius, radius, paint2);
        // x centres the glyph by its measured width; y moves the baseline by half the
        // ascent-to-descent height, less fm.bottom.
        canvas.drawText(TEXT_ICON, radius - width / 2, radius + height / 2 - descent, paint);
        return bitmap;
    }
    
    /**
     * Depends only on the view's visibility, not on whether the button is attached.
     */
    @Override
    public boolean isShowing() {
        return mImgButton.getVisibility() == View.VISIBLE;
    }
    
    @Override
    public void onClick(View v) {
        Log.d("ValretixAds", "float button on clicked: " + mInfoWindow.isShowing());
        if( mInfoWindow.isShowing() ) {
            mInfoWindow.onHide();
        } else {
            mInfoWindow.onShow();
            mImgButton.bringToFront();
        }
    }
    
    /**
     * Dismisses the info window first, then removes the button only if it is attached, so repeated
     * calls never remove it twice.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        mInfoWindow.onDismiss();
        if( !isRemove ) {
            isRemove = true;
            mWindowManager.removeView(mImgButton);
        }
    }
    
    @Override
    public void onHide() {
        super.onHide();
        mImgButton.setVisibility(View.INVISIBLE);
        mInfoWindow.onHide();
    }
    
    /**
     * Adds the button on the first show or after a dismiss; later calls only make it visible
     * again.
     */
    @Override
    public void onShow() {
        super.onShow();
        if( isRemove ) {
            mWindowManager.addView(mImgButton, mLayoutParams);
            isRemove = false;
        }
        mImgButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Does nothing while the button is detached, because updateViewLayout needs an attached view.
     */
    private void updateXY(int x, int y) {
        if( isRemove ) {
            return;
        }
        mLayoutParams.x = this.mx = x;
        mLayoutParams.y = this.my = y;
        mWindowManager.updateViewLayout(mImgButton, mLayoutParams);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                
                // The offsets grow away from the bottom-end corner, so the movement is subtracted:
                // dragging 30 px left with mx at 0 gives dx -30 and sets x to 30.
                updateXY((int) (mx - dx), (int) (my - dy));
                
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            
            // Every lift counts as a click, even after a drag, so the info window toggles.
            case MotionEvent.ACTION_UP:
                v.performClick();
                break;
            
            default:
                break;
        }
        // Returning true consumes every event, so the click listener runs only through the
        // performClick call above.
        return true;
    }
}
