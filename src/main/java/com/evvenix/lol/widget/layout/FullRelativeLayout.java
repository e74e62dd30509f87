/*
 * Extends the state layout with four named states: empty, network error, progress and content.
 * Each non-content view is given directly or inflated from a layout id and wrapped in a
 * ViewStateHandler. The show methods make that handler the current listener and then call
 * applyState, which swaps the visible view on a later frame. The content state uses a
 * DefaultStateHandler created in every constructor. If a show method runs before its view is set,
 * the listener is null and applyState returns without changing anything.
 */
package com.evvenix.lol.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class FullRelativeLayout extends StateRelativeLayout
{

    private static final String TAG2 = "FullRelativeLayout";

    /**
     * Codes for setState. STATE_EMPTY shares the value 0 with the parent's STATE_DEFAULT, and any
     * code that is not listed also selects content.
     */
    public static final int STATE_EMPTY = 0;
    public static final int STATE_NETWORK = 1;
    public static final int STATE_PROGRESS = 2;
    public static final int STATE_CONTENT = 3;

    private ViewStateHandler emptyView;
    private ViewStateHandler networkView;
    private ViewStateHandler progressView;
    private DefaultStateHandler contentView2;

    public FullRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initDefaultState();
    }

    public FullRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initDefaultState();
    }

    public FullRelativeLayout(Context context)
    {
        super(context);
        initDefaultState();
    }

    private void initDefaultState()
    {
        contentView2 = new DefaultStateHandler();
    }

    public void setEmptyView(View emptyView)
    {
        this.emptyView = new ViewStateHandler(emptyView);
    }

    public void setEmptyView(int layoutId)
    {
        // Inflating with a null root leaves the view without layout params. setTargetView later
        // adds it with this layout's own params.
        View emptyView = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        this.emptyView = new ViewStateHandler(emptyView);
    }

    public void setNetWorkView(View networkView)
    {
        this.networkView = new ViewStateHandler(networkView);
    }

    public void setNetWorkView(int layoutId)
    {
        View networkView = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        this.networkView = new ViewStateHandler(networkView);
    }

    public void setProgressView(View progressView)
    {
        this.progressView = new ViewStateHandler(progressView);
    }

    public void setProgressView(int layoutId)
    {
        View progressView = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        this.progressView = new ViewStateHandler(progressView);
    }

    public void showProgress()
    {
        // The listener must be set before applyState, because applyState reads the current
        // listener and returns early when it is null.
        this.setStateChangeListener(progressView);
        applyState();
    }

    public void showContent()
    {
        this.setStateChangeListener(contentView2);
        applyState();
    }

    public void showEmpty()
    {
        setStateChangeListener(emptyView);
        applyState();
    }

    public void showNetwork()
    {
        setStateChangeListener(networkView);
        applyState();
    }

    /**
     * Unknown codes fall through to content, e.g. 7 shows content just as STATE_CONTENT (3) does.
     */
    public void setState(int state)
    {
        switch (state)
        {
            case STATE_NETWORK:
            {
                showNetwork();
                break;
            }
            case STATE_EMPTY:
            {
                showEmpty();
                break;
            }
            case STATE_PROGRESS:
            {
                showProgress();
                break;
            }
            default:
            {
                showContent();
                break;
            }
        }
    }
}
