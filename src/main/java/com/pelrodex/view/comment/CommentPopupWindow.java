/*
 * A popup menu with two text actions, copy and report, placed relative to an anchor view. The
 * constructor inflates the layout, finds both items and wires their clicks to whichever
 * CommentPopupAction is stored when the click happens. The setters change text and visibility on
 * the live views. showAtAnchor picks a vertical screen position from the anchor's top edge,
 * chooses one of two backgrounds and content margins depending on the room available, then shows
 * the window.
 */
package com.pelrodex.view.comment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;

public class CommentPopupWindow extends PopupWindow {
    private final LinearLayout contentLayout;
    private final TextView copyView;
    private final TextView reportView;
    private CommentPopupAction copyListener;
    private boolean copyVisible;
    private boolean reportVisible;
    private String copyText;
    private String reportText;
    private CommentPopupAction reportListener;
    private Context context;
    private final static int defaultHeight = 0;

    public CommentPopupWindow(Context context) {
        super(context);
        this.context = context;
        // Inflated with a null parent, so the root's XML layout params are not applied; the size
        // comes from the WRAP_CONTENT calls below.
        View menuView = LayoutInflater.from(context).inflate(R.layout.news_popuwindow_news_communicat, null);
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable();
        setBackgroundDrawable(dw);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        // Both flags start true and both texts are still null at this point, so a new popup shows
        // both items with the text from the layout until the setters below change them.
        copyVisible = true;
        reportVisible = true;
        contentLayout = (LinearLayout) menuView.findViewById(R.id.ll_content);
        copyView = (TextView) menuView.findViewById(R.id.copy);
        reportView = (TextView) menuView.findViewById(R.id.report);
        if (copyVisible) {
            copyView.setVisibility(View.VISIBLE);
        } else {
            copyView.setVisibility(View.GONE);
        }
        if (reportVisible) {
            reportView.setVisibility(View.VISIBLE);
        } else {
            reportView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(copyText)) {
            copyView.setText(copyText);
        }
        if (!TextUtils.isEmpty(reportText)) {
            reportView.setText(reportText);
        }
        // The listener field is read on every click rather than captured now, so a null listener
        // makes the click do nothing and a later setter takes effect at once; the popup itself is
        // not dismissed here.
        copyView.setOnClickListener(v -> {
            if (copyListener != null) {
                copyListener.onAction();
            }
        });
        reportView.setOnClickListener(v -> {
            if (reportListener != null) {
                reportListener.onAction();
            }
        });
    }

    public void showAtAnchor(Context context, View anchor, int xOffset) {
        if (context == null || anchor == null) {
            return;
        }
        // Before the popup has been laid out, the content height is normally 0, so a 145dp
        // estimate stands in for it.
        int contentHeight = getContentView().getHeight();
        int contentWidth = getContentView().getWidth();
        if (contentHeight <= 0) {
            contentHeight = ScreenUtil2.dpToPx(145.0F, context);
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorHeight = anchor.getHeight();
        // y starts 40dp above the anchor's top edge. Example, if dpToPx turns 40, 70 and 145 dp
        // into 120, 210 and 435 px: an anchor at y 300 gives y 180, which is below 435, so this
        // branch runs and y becomes max(210, 180) = 210.
        int y = location[1] - ScreenUtil2.dpToPx(40.0F, context);
        if (y < contentHeight) {
            y = Math.max(ScreenUtil2.dpToPx(70.0F, context), y);
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popuwindow_comment_up));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, ScreenUtil2.dpToPx(4.0F, context), 0, 0);
            contentLayout.setLayoutParams(layoutParams);
        } else {
            // Keeps the bottom edge at least 44dp above the screen bottom; with a 2400px screen,
            // 132px for 44dp and a 435px height, y 2000 is moved to 2400 - 132 - 435 = 1833.
            if (y + contentHeight > ScreenUtil2.getScreenHeight(context) - ScreenUtil2.dpToPx(44.0F, context)) {
                y = ScreenUtil2.getScreenHeight(context) - ScreenUtil2.dpToPx(44.0F, context) - contentHeight;
            }
            setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popuwindow_comment_down));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, ScreenUtil2.dpToPx(4.0F, context));
            contentLayout.setLayoutParams(layoutParams);
        }
        // xOffset is passed as the x coordinate itself; it is not added to the anchor's position.
        showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, y);
    }

    public void setCopyListener(CommentPopupAction copyListener) {
        this.copyListener = copyListener;
    }

    /**
     * Unlike the constructor, these values are applied with no emptiness check, so an empty string
     * clears the item's text.
     */
    public void setTexts(String copyText, String reportText) {
        this.copyText = copyText;
        this.reportText = reportText;
        if (copyView != null) {
            copyView.setText(copyText);
        }
        if (reportView != null) {
            reportView.setText(reportText);
        }
    }

    public void setCopyVisible(boolean copyVisible) {
        this.copyVisible = copyVisible;
        if (copyView != null) {
            copyView.setVisibility(this.copyVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void setReportListener(CommentPopupAction reportListener) {
        this.reportListener = reportListener;
    }

    public void setReportVisible(boolean reportVisible) {
        this.reportVisible = reportVisible;
        if (reportView != null) {
            reportView.setVisibility(this.reportVisible ? View.VISIBLE : View.GONE);
        }
    }

    public static interface CommentPopupAction {
        void onAction();
    }
}
