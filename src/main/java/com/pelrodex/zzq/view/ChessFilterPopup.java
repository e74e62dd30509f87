/*
 * Drop-down filter popup that lists options in a 4-column grid. Each time it is shown it asks the
 * ChessListPresenter for the current tab, then loads that tab's option list and selected index
 * into the adapter. Tab 10001 loads quality, 10002 loads race and 10003 loads occupation. Option
 * clicks go to the listener given to setAdapterClickListener, and a click on the popup root
 * dismisses it.
 */
package com.pelrodex.zzq.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.WindowManager;

import com.pelrodex.view.R;
import com.pelrodex.view.base.FilterPopupWindow;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;
import com.pelrodex.zzq.adapter.ChessFilterAdapter;
import com.pelrodex.zzq.chess.control.ChessListPresenter;
import com.pelrodex.zzq.entity.ChessFilterInfo;

import java.util.List;

public class ChessFilterPopup extends FilterPopupWindow{

    private ChessFilterAdapter adapter;

    private ChessListPresenter control;

    public ChessFilterPopup(Activity activity) {
        super(activity);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup is neither focusable nor outside-touchable; the onRootClicked override below
        // is what closes it on a root click.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(this.activity.getResources().getColor(R.color.b_14)));
        setOutsideTouchable(false);
        // Four options per row, with 10 spacing through SpacesItemDecoration.
        GridLayoutManager manager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, true));
        adapter = new ChessFilterAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onRootClicked() {
        // The base handling runs first, then the popup is dismissed.
        super.onRootClicked();
        dismiss();
    }

    public void setAdapterClickListener(View.OnClickListener clickListener) {
        adapter.setClickListener(clickListener);
    }

    public void setFilterControl(ChessListPresenter control) {
        this.control = control;
    }
    /**
     * Pushes the current tab's list and index into the adapter and refreshes it. With no
     * presenter, or a tab other than the three codes, the adapter keeps what it already showed.
     */
    public void initRootClickListener() {
        if (control == null) {
            return;
        }
        int index;
        List<ChessFilterInfo> list;

        switch (control.getTab()) {
            case 10001:
                index = control.getQualityIndex();
                list = control.getQualityList();
                adapter.setData(list, index);
                adapter.notifyDataSetChanged();
                break;
            case 10002:
                index = control.getRaceIndex();
                list = control.getRaceList();
                adapter.setData(list, index);
                adapter.notifyDataSetChanged();
                break;
            case 10003:
                index = control.getOccupationIndex();
                list = control.getOccupationList();
                adapter.setData(list, index);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if (adapter == null) {
            return;
        }
        // Refreshing after showing makes each opening reflect the presenter's current tab and
        // selection.
        initRootClickListener();
    }
}
