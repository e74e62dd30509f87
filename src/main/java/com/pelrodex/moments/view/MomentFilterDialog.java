/*
 * A bottom-sheet dialog that lets the user choose a sex filter and a bank filter and reports both
 * together. createView must be called before showAtBottom: it inflates the layout, finds the
 * option views, attaches one shared FilterClickListener to all of them and to the confirm button,
 * and preselects the default options. FilterClickListener then writes the chosen codes into the
 * package-private sex and bankFilter fields and updates the views, and confirming passes both
 * codes to the FilterSelectListener.
 */
package com.pelrodex.moments.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.moments.R;

public class MomentFilterDialog extends BottomSheetDialog {

    private Context context;
    private int layoutRes;
    private View contentView;

    /**
     * Both codes start at 0, matching the options that createView preselects.
     */
    int sex;
    int bankFilter;

    FilterSelectListener listener;

    TextView allSexView;
    TextView maleSexView;
    TextView femaleSexView;

    TextView newBankView;
    TextView dateBankView;
    TextView weekBankView;
    TextView allBankView;

    private View.OnClickListener clickListener;

    public interface FilterSelectListener {

        void onFilterConfirmed(int sex, int bank);
    }

    public MomentFilterDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private void initClickListener() {
        clickListener = new FilterClickListener(this);
    }

    /**
     * Falls back to the filter layout when no layout id is set; layoutRes is private and assigned
     * only here, so the fallback is always the value used.
     */
    private int getLayoutRes() {
        if (layoutRes == 0) {
            layoutRes = R.layout.moments_dialog_filter;
        }
        return layoutRes;
    }

    public void createView() {
        initClickListener();
        // Inflated without a parent; setContentView then places it inside the bottom sheet, and
        // showAtBottom depends on that through getParent.
        contentView = LayoutInflater.from(context).inflate(getLayoutRes(), null, false);
        setContentView(contentView);
        allSexView = contentView.findViewById(R.id.filter_sex_all);
        maleSexView = contentView.findViewById(R.id.filter_sex_male);
        femaleSexView = contentView.findViewById(R.id.filter_sex_female);
        newBankView = contentView.findViewById(R.id.filter_bank_new);
        dateBankView = contentView.findViewById(R.id.filter_bank_date);
        weekBankView = contentView.findViewById(R.id.filter_bank_week);
        allBankView = contentView.findViewById(R.id.filter_bank_all);
        allSexView.setOnClickListener(clickListener);
        maleSexView.setOnClickListener(clickListener);
        femaleSexView.setOnClickListener(clickListener);
        newBankView.setOnClickListener(clickListener);
        dateBankView.setOnClickListener(clickListener);
        weekBankView.setOnClickListener(clickListener);
        allBankView.setOnClickListener(clickListener);
        // Looked up on the dialog rather than on contentView, which works because setContentView
        // has already run.
        findViewById(R.id.filter_ensure).setOnClickListener(clickListener);
        allSexView.setSelected(true);
        newBankView.setSelected(true);
    }

    public void setFilterListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    public void showAtBottom() {
        // The content's parent is the sheet view that carries the BottomSheetBehavior. Measuring
        // with unspecified specs (0, 0) gives the content's natural height, and using that as the
        // peek height shows all of the content when the sheet is collapsed.
        View v = (View) contentView.getParent();
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(v);
        contentView.measure(0, 0);
        behavior.setPeekHeight(contentView.getMeasuredHeight());
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) v.getLayoutParams();
        // Pins the sheet to the top of its coordinator layout and centres it horizontally.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        v.setLayoutParams(params);
        show();
    }

}
