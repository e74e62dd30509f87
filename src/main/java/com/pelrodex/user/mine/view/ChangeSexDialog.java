/*
 * Shows a sex picker with three radio options and the number of changes left, and keeps the choice
 * in the sex field that SexCheckListener writes. setTimes, setSex and setCloseListener must be
 * called before the view is created, because onViewCreated reads them only once there. getSex
 * returns the current choice.
 */
package com.pelrodex.user.mine.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.view.dialog.AnzoUiBaseDialogFragment;

public class ChangeSexDialog extends AnzoUiBaseDialogFragment {

    /**
     * Number of changes left; below 1, the count text is hidden, the close button text is replaced
     * and no check listener is attached.
     */
    private int times;
    /**
     * 1 selects male, 2 selects female, and any other value selects the secret option; it is
     * package-private so SexCheckListener can write it.
     */
    int sex;
    private TextView timesText;
    private TextView closeButton;
    private View.OnClickListener closeListener;

    public void setTimes(int times) {
        this.times = times;
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSex() {
        return sex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_dialog_change_sex, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        closeButton = (TextView) view.findViewById(R.id.dialog_btn_close);
        timesText = (TextView) view.findViewById(R.id.edit_times);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.RadioGroup);

        if (times < 1) {
            timesText.setVisibility(View.GONE);
            closeButton.setText("可修改性别机会不足");
        } else {
            String str = String.format(getResources().getString(R.string.user_edit_sex_times), new Object[]{Integer.valueOf(this.times)});
            SpannableString ss = new SpannableString(str);
            int numberColor = this.getResources().getColor(R.color.t_19_2);
            int color_index = str.indexOf(String.valueOf(this.times));
            // Colours one character, starting where the count first appears in the formatted text:
            // for times 3, the '3' is coloured. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            ss.setSpan(new ForegroundColorSpan(numberColor), color_index, color_index + 1, 33);
            timesText.setText(ss);

            // This is registered before the check below, so the initial check also goes through
            // SexCheckListener: for example, sex 5 selects the secret option and is rewritten to
            // 0.
            group.setOnCheckedChangeListener(new SexCheckListener(this));

        }

        switch (sex) {
            case 1:
                group.check(R.id.male_radio);
                break;
            case 2:
                group.check(R.id.female_radio);
                break;
            default:
                group.check(R.id.secret_radio);
                break;
        }

        // Attached only if it was set before view creation; a listener set later is not applied.
        if(closeListener != null) closeButton.setOnClickListener(closeListener);
    }
}
