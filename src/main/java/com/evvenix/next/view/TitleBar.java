/*
 * Compound title bar that inflates its own layout into this RelativeLayout and exposes the title
 * text, the back and menu icons and the inner bar container. Clicks on both icons come to this
 * view's onClick, which routes them by view id to the single registered OnButtonClickListener;
 * with no listener set, clicks are ignored.
 */
package com.evvenix.next.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Callback for the two icon taps; it is package-private, so only classes in this package can
     * implement it.
     */
    interface OnButtonClickListener {

        void onBackClick(View view);

        void onMenuClick(View view);

    }

    private TextView tvTitle;

    private ImageView ivBack;

    private ImageView ivMenu;

    private RelativeLayout titleBarLayout;

    private Context context;

    private OnButtonClickListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        // Inflates right after super, so every child view exists before any getter is called.
        super(context, attrs, 0);
        this.context = context;
        initViews();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the layout's views become children of this TitleBar, which is why
        // the findViewById calls on it work.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        titleBarLayout = findViewById(R.id.titleBar);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        ivMenu = findViewById(R.id.iv_menu);
        ivBack.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public ImageView getIvMenu() {
        return ivMenu;
    }

    public RelativeLayout getTitleBar() {
        return titleBarLayout;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (listener == null) {
            return;
        }
        if (id == R.id.iv_back) {
            listener.onBackClick(view);
        } else if (id == R.id.iv_menu) {
            listener.onMenuClick(view);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
