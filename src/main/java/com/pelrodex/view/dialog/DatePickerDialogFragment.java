/*
 * Date picker dialog. The Builder packs the title, button labels, date millis and time-zone id
 * into the arguments Bundle. configure reads them back, inflates a DatePicker as the custom view
 * and seeds it from a Calendar in that zone. getDate copies the picked year, month and day into
 * that same Calendar. onActivityCreated resolves requestCode, and onViewCreated recolours the
 * title, background and buttons once the base layout exists.
 */
package com.pelrodex.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.view.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 一般弹窗
 * <p/>
 * DatePickerDialogFragment 时间选择
 */
public class DatePickerDialogFragment extends BaseDialogFragment {

    //页面
    DatePicker datePicker;
    /**
     * Set from the target's request code when a target fragment exists, otherwise from the
     * "request_code" argument. It stays 0 when the arguments are null.
     */
    int requestCode;

    /**
     * Shared by configure and getDate. It is null until configure runs, so getDate must not be
     * called earlier.
     */
    Calendar calendar;


    public static DatePickerDialogFragment.Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new DatePickerDialogFragment.Builder(context, fragmentManager, DatePickerDialogFragment.class);
    }

    /**
     * Only the target fragment is checked when one is set, even if the activity implements
     * GameLoginController. The activity is consulted only when there is no target, and the result
     * is null when neither matches.
     */
    protected GameLoginController getCallback() {
        Fragment target = getTargetFragment();
        if (target != null) {
            if (target instanceof GameLoginController) {
                return (GameLoginController) target;
            }
        } else {
            if (getActivity() instanceof GameLoginController) {
                return (GameLoginController) getActivity();
            }
        }
        return null;
    }

    protected String getTitle() {
        return getArguments().getString("title");
    }

    protected String getPositiveButton() {
        return getArguments().getString("positive_button");
    }

    protected String getNegativeButton() {
        return getArguments().getString("negative_button");
    }


    @Override
    protected BaseDialogFragment.Builder configure(BaseDialogFragment.Builder builder) {

        final String title = getTitle();
        final String positiveButton = getPositiveButton();
        final String negativeButton = getNegativeButton();

        // A null or empty title or label leaves that part out, so an empty label adds no button.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.setPositiveButton(positiveButton, new DatePickerPositiveListener(this));
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, new DatePickerNegativeListener(this));
        }

        datePicker = (DatePicker) LayoutInflater.from(getActivity()).inflate(R.layout.sdl_datepicker, null);
        builder.setCustomView(datePicker);

        // The Builder always stores a zone id, using the default zone when none was given.
        // TimeZone.getTimeZone returns GMT for an id it does not recognise.
        calendar = Calendar.getInstance(TimeZone.getTimeZone(getArguments().getString("zone")));
        // With no "date" argument, the picker starts at the current moment.
        calendar.setTimeInMillis(getArguments().getLong("date", System.currentTimeMillis()));

        // Calendar.MONTH is zero-based, as is DatePicker's month parameter, so March passes
        // through as 2 with no offset.
        datePicker.updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        return builder;
    }

    /**
     * Only the date fields change, so the time of day from the seed survives. For example, a seed
     * of 14:30 on the 3rd, picked as the 9th, returns the 9th at 14:30 in the argument zone. Each
     * call re-reads the picker.
     */
    public Date getDate() {

        calendar.set(Calendar.YEAR, datePicker.getYear());
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        // Calendar.DATE is the same field as DAY_OF_MONTH.
        calendar.set(Calendar.DATE, datePicker.getDayOfMonth());

        return calendar.getTime();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getTargetFragment() != null) {
            requestCode = getTargetRequestCode();
        } else {
            Bundle bundle = getArguments();
            if (bundle == null) return;
            requestCode = bundle.getInt("request_code", 0);
        }

    }


    public static class Builder extends DialogBuilder {

        private String title;
        private String positiveButton;
        private String negativeButton;
        private boolean is24Hour;//未启用
        /**
         * Defaults to the moment the Builder is created.
         */
        Date date = new Date();
        String zone = null;
        private boolean enabled = true;


        protected Builder(Context context, FragmentManager fragmentManager, Class clazz) {
            super(context, fragmentManager, clazz);
        }


        public Builder setDate(Date date) {
            this.date = date;
            return this;
        }

        public Builder setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        @Override
        protected Bundle createArguments() {
            final Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("positive_button", positiveButton);
            bundle.putString("negative_button", negativeButton);
            // getTime is called on date, so setDate(null) makes this throw.
            bundle.putLong("date", date.getTime());
            bundle.putBoolean("24h", is24Hour);
            bundle.putString("zone", zone != null ? zone : TimeZone.getDefault().getID());
            return bundle;
        }

        public Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return getSelf();
        }

        /**
         * Returns this Builder typed as its own class, so the setters chain.
         */
        protected Builder getSelf() {
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return getSelf();
        }


        @Override
        protected DialogBuilder build() {
            return getSelf();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The findViewById results are used without checks, so the layout that the base class
        // inflates must contain all four ids.
        TextView title = view.findViewById(R.id.sdl_title);
        title.setTextColor(getResources().getColor(R.color.t_4));
        View layout = view.findViewById(R.id.sdl_dialog_root_layout);
        layout.setBackgroundColor(getResources().getColor(R.color.sdl_datepicker_bg));
        Button positiveButton = view.findViewById(R.id.sdl_button_positive);
        ThemeUtils.setTextThemeColor(R.attr.t_7,positiveButton);
        Button negativeButton = view.findViewById(R.id.sdl_button_negative);
        ThemeUtils.setTextThemeColor(R.attr.t_7,negativeButton);
    }
}
