/*
 * Hosts a comment input bar made of a row of tab views, a panel container and a character count
 * label. Subclasses call addTab to pair each tab with its panel, then bindKeyboard hands the
 * pairs, the EditText and two listeners to KeyboardUtil and KeyboardBinder for switching between
 * keyboard and panels. init runs from every constructor, so an override must call super.init
 * first.
 */
package com.pelrodex.view.inputedit.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.base.util.keyboard.KeyboardBinder;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.view.R;
import com.pelrodex.view.inputedit.controll.KPSwitchPanelRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseInputEditView extends FrameLayout {
    protected Context context;
    private View rootView;
    private LinearLayout tabLayout;
    private KPSwitchPanelRelativeLayout panelView;
    /**
     * Package-private so the keyboard and panel listeners can change its icon; stays null until
     * setToggleView receives a non-null view.
     */
    ImageView toggleView;
    private TextView inputCountView;
    /**
     * Parallel with panelViews: addTab appends to both or to neither, so index i of each forms one
     * pair.
     */
    private List<View> tabViews;
    private List<View> panelViews;

    public BaseInputEditView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BaseInputEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseInputEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        this.context = context;
        tabViews = new ArrayList<>();
        panelViews = new ArrayList<>();
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_input_edit, this, false);
        inputCountView = rootView.findViewById(R.id.input_count);
        panelView = rootView.findViewById(R.id.panel_view);
        tabLayout = rootView.findViewById(R.id.add_tab_layout);

        addView(rootView);
    }

    public void addTab(View tabView, View panelView) {
        if (tabView == null || panelView == null) {
            return;
        }
        tabLayout.addView(tabView);
        tabViews.add(tabView);
        panelViews.add(panelView);

        // Each panel fills the panel area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.panelView.addView(panelView, params);
    }

    public void bindKeyboard(EditText editText) {
        // The cast requires the view to have been created with an Activity context; any other
        // Context throws ClassCastException here.
        KeyboardUtil.attach((Activity) context, panelView, new KeyboardStateListener(this));

        if (tabViews == null || panelViews == null) {
            return;
        }
        // The pairs are read now, so tabs added after this call take no part in the binding.
        int size = tabViews.size();

        // each panel is switched in by the tab added together with it
        KeyboardBinder.PanelItem[] items = new KeyboardBinder.PanelItem[size];
        for (int i = 0; i < size; i++) {
            if (i >= size) {
                return;
            }
            items[i] = new KeyboardBinder.PanelItem(panelViews.get(i), tabViews.get(i));
        }
        KeyboardBinder.attach(panelView, editText, new FocusToggleListener(this, editText), items);
    }

    public void setInputLenth(int length) {
        // Shows the count against a fixed 300 limit, e.g. 42 gives "42/300字".
        inputCountView.setText(length + "/300字");
    }

    protected void setToggleView(ImageView toggleView) {
        if (toggleView == null) {
            return;
        }
        this.toggleView = toggleView;
        // post defers hiding the keyboard until the view's message queue runs it, rather than
        // doing it during setup.
        this.toggleView.post(() -> KeyboardUtil.hideKeyboard(this.toggleView));
    }
}
