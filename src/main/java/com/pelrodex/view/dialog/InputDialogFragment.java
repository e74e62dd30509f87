/*
 * Text-input dialog. The Builder stores the message, hint, title, input flag, length, numeric mode
 * and button labels in the arguments Bundle. configure reads them back to inflate the input layout
 * and set up its EditText as the custom view, with the flag choosing a preset of maximum length,
 * height, lines and gravity. Cancel and input callbacks come from the target fragment, or from the
 * activity when there is no target. Static helpers convert dp to px and show or hide the soft
 * keyboard.
 */
package com.pelrodex.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelrodex.view.R;

public class InputDialogFragment extends BaseDialogFragment {
    /**
     * Assigned in configure. onShow posts to it, so configure must have run before the dialog is
     * shown.
     */
    EditText editText;

    //日志TAG
    private String TAG = "InputDialogFragment";
    /**
     * Resolved in onActivityCreated and passed back on cancel.
     */
    protected int requestCode;

    /**
     * Multiplies by the screen density and adds 0.5 so the truncating cast rounds to the nearest
     * pixel. At density 1.5, 160dp gives 240.5, which becomes 240. At density 2.0 it gives 320.
     */
    public static int dpToPx(float f, Context context) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static InputDialogFragment.Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new InputDialogFragment.Builder(context, fragmentManager, InputDialogFragment.class);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View v, Context mContext) {
        // Uses the view's own context and window token, and a null view is a no-op.
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showSoftInput2(View v, Context mContext){
        // Asks the input method to show the keyboard for v with no flags. A null view does
        // nothing.
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, 0);
        }
    }

    protected CharSequence getMessage() {
        return getArguments().getCharSequence("message");
    }

    protected CharSequence getHintText() {
        return getArguments().getCharSequence("hint_text");
    }

    protected String getTitle() {
        return getArguments().getString("title");
    }

    protected boolean isNumOnly() {
        return getArguments().getBoolean("num_only");
    }

    protected int getFlag() {
        // A missing "FLAG" reads as 0, which is also the Builder's default, so an unset flag gives
        // the numeric preset.
        return getArguments().getInt("FLAG");
    }

    protected int getEditLength() {
        // Read only by flag 4.
        return getArguments().getInt("ARG_EDITLEN");
    }

    protected String getPositiveButton() {
        return getArguments().getString("positive_button");
    }

    protected String getNegativeButton() {
        return getArguments().getString("negative_button");
    }

    protected String getNeutralButton() {
        return getArguments().getString("neutral_button");
    }


    protected CancelCallback getCancelListener() {
        // When a target fragment is set, only it is checked. The activity is not used as a
        // fallback in that case, and the result is null if nothing implements CancelCallback.
        final Fragment target = getTargetFragment();
        if (target != null) {
            if (target instanceof CancelCallback) {
                return (CancelCallback) target;
            }
        } else {
            if (getActivity() instanceof CancelCallback) {
                return (CancelCallback) getActivity();
            }
        }
        return null;
    }

    protected InputCallback getInputListener() {
        // Same lookup rule as getCancelListener, for InputCallback.
        final Fragment target = getTargetFragment();
        if (target != null) {
            if (target instanceof InputCallback) {
                return (InputCallback) target;
            }
        } else {
            if (getActivity() instanceof InputCallback) {
                return (InputCallback) getActivity();
            }
        }
        return null;
    }

    @Override
    protected BaseDialogFragment.Builder configure(BaseDialogFragment.Builder builder) {
        final String title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        final int flag = getFlag();
        final int len = getEditLength();
        View myview = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_part_person_input, null);
        editText = (EditText) myview.findViewById(R.id.edit);
        editText.setTextColor(Color.BLACK);

        // Flag 0 gives a numeric keyboard and at most 15 characters.
        if (flag == 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        } else if (flag == 1) {
            // Flag 1 allows up to 80 characters, sets the height to 120 raw pixels (setHeight
            // takes px) and anchors text top-left.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
            editText.setHeight(120);
            editText.setGravity(Gravity.LEFT | Gravity.TOP);
        } else if (flag == 2) {
            // Flag 2 allows 20 characters on two lines at a height of 160dp, with text anchored
            // bottom-left. It is the only preset that handles the keyboard's editor action.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            editText.setHeight(InputDialogFragment.dpToPx(160, getActivity()));//160dp
            editText.setLines(2);
            editText.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            editText.setOnEditorActionListener(new InputEditorActionListener(this));  //处理键盘回车

        } else if (flag == 3) {
            // Flag 3 allows 140 characters and keeps the layout's height.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
            editText.setGravity(Gravity.LEFT | Gravity.TOP);
        } else if (flag == 4) {//指定长度
            // Flag 4 takes its limit from editLength. With the default 0, no character can be
            // entered. Any other flag value skips all presets and keeps the layout defaults.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(len)});
            editText.setHeight(InputDialogFragment.dpToPx(160, getActivity()));//160dp
            editText.setLines(2);
            editText.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        }
        editText.setHint(getHintText());
        editText.setHintTextColor(Color.GRAY);
        // Runs after the presets, so numOnly can force numeric input for flags 1 to 4. It never
        // switches flag 0 back to text.
        if (isNumOnly()) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        final CharSequence message = getMessage();
        if (message != null) {
            // setText passes through the length filter set above, so a long message can be cut
            // short. message.length() can then exceed the text length, and setSelection throws.
            // The catch keeps the dialog building with the cursor left where setText put it.
            editText.setText(message);
            try {
                editText.setSelection(message.length());
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        // The whole inflated layout, not just the EditText, becomes the custom view.
        builder.setCustomView(myview);

        final String positiveButton = getPositiveButton();
        final String negativeButton = getNegativeButton();
        final String neutralButton = getNeutralButton();


        // Each button is added only when its label is non-empty.
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.setPositiveButton(positiveButton, new InputPositiveListener(this));
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton, new InputNegativeListener(this));
        }
        if (!TextUtils.isEmpty(neutralButton)) {
            builder.setNeutralButton(neutralButton, new InputNeutralListener(this));
        }

        return builder;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With a target fragment, its request code wins. Otherwise "request_code" is read, default
        // 0, and null arguments leave requestCode at 0.
        if (getTargetFragment() != null) {
            requestCode = getTargetRequestCode();
        } else {
            final Bundle bundle = getArguments();
            if (bundle == null) return;
            requestCode = bundle.getInt("request_code", 0);
        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        final CancelCallback callback = getCancelListener();
        if (callback != null) {
            // null is passed as the second argument, since this dialog carries no params.
            callback.onDialogCancel(requestCode, null);
        }
    }


    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // post queues the runnable on the EditText's message queue, so it runs after onShow has
        // returned.
        editText.post(new InputShowRunnable(this));
    }


    public static class Builder extends DialogBuilder {
        private CharSequence message;
        private CharSequence hintText;
        private String title;
        private boolean numOnly;
        private int flag;
        private int editLength;
        private String positiveButton;
        private String negativeButton;
        private String neutralButton;
        /**
         * Starts true, which enables the fallback button in createArguments.
         */
        private boolean defaultCancel = true;

        protected Builder(Context context, FragmentManager fragmentManager, Class clazz) {
            super(context, fragmentManager, clazz);
        }

        public InputDialogFragment.Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public InputDialogFragment.Builder setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        @Override
        protected Bundle createArguments() {
            // With neither a positive nor a negative label, the positive label becomes "取消" so the
            // dialog has at least one button. A neutral label does not count. The field itself is
            // overwritten, so the fallback also holds on later calls. For example, a builder given
            // only setTitle yields a single positive "取消" button.
            if (defaultCancel) {
                if (positiveButton == null && negativeButton == null) {
                    positiveButton = "取消";
                }
            }
            final Bundle bundle = new Bundle();
            bundle.putCharSequence("message", message);
            bundle.putCharSequence("hint_text", hintText);
            bundle.putString("title", title);
            bundle.putBoolean("num_only", numOnly);
            bundle.putString("positive_button", positiveButton);
            bundle.putString("negative_button", negativeButton);
            bundle.putString("neutral_button", neutralButton);
            // These keys must match the getters: "FLAG" and "ARG_EDITLEN" feed getFlag and
            // getEditLength.
            bundle.putInt("FLAG", flag);
            bundle.putInt("ARG_EDITLEN", editLength);
            return bundle;
        }

        public InputDialogFragment.Builder setFlag(int flag) {
            this.flag = flag;
            return this;
        }


        public InputDialogFragment.Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return getSelf();
        }

        protected InputDialogFragment.Builder getSelf() {
            return this;
        }


        public InputDialogFragment.Builder setTitle(String title) {
            this.title = title;
            return getSelf();
        }


        @Override
        protected DialogBuilder build() {
            return getSelf();
        }
    }
}
