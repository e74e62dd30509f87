/*
 * Builds dialogs from the shared sdl_dialog layout. onCreateDialog creates the window with the
 * SDL_Dialog style and registers this fragment as its show listener. onCreateView hands a fresh
 * Builder to the subclass's configure and inflates the result, and onShow adjusts the button area
 * once the dialog is displayed. Builder collects a title, a message, up to three buttons, a custom
 * view and a list adapter; create then fills the layout, picks side-by-side or stacked buttons and
 * hides empty parts. After showing, canScroll compares measured heights, and updateButtonDivider
 * shows either a divider or bottom space above the buttons.
 */
package com.pelrodex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelrodex.view.R;

public abstract class BaseDialogFragment extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * Called from onShow. Scrollable content gets a divider above the visible buttons, and content
     * that does not scroll gets bottom space instead. With both button rows gone, neither is
     * shown.
     */
    private void updateButtonDivider(boolean canScroll) {
        if (getView() != null) {
            View divider = getView().findViewById(R.id.sdl_button_divider);
            View bottomSpace = getView().findViewById(R.id.sdl_buttons_bottom_space);
            View defaultButtons = getView().findViewById(R.id.sdl_buttons_default);
            View stackedButtons = getView().findViewById(R.id.sdl_buttons_stacked);
            // Either row counts here, since create makes at most one of them visible.
            if (defaultButtons.getVisibility() != View.GONE || stackedButtons.getVisibility() != View.GONE) {
                if (canScroll) {
                    divider.setVisibility(View.VISIBLE);
                    bottomSpace.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.GONE);
                    bottomSpace.setVisibility(View.VISIBLE);
                }
            } else {
                divider.setVisibility(View.GONE);
                bottomSpace.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Subclasses fill the Builder and return it. onCreateView calls create on the returned object,
     * so it must not be null.
     */
    protected abstract Builder configure(Builder builder);

    /**
     * Compares the measured height of the scroll view with that of its first child. For example, a
     * 400 px view holding a 600 px child can scroll, while a 600 px child in a 600 px view cannot.
     */
    boolean canScroll(ScrollView scrollView) {
        int scrollChildCount = scrollView.getChildCount();
        // An empty scroll view has nothing to scroll.
        if (scrollChildCount == 0) {
            return false;
        } else {
            int scrollChildHeight = scrollView.getChildAt(0).getMeasuredHeight();
            int scrollViewHeight = scrollView.getMeasuredHeight();
            return scrollViewHeight < scrollChildHeight;
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this.getActivity(), R.style.SDL_Dialog);
        Bundle params = this.getArguments();
        if (params != null) {
            // A missing key reads as false, so outside touches cancel the dialog only when the
            // arguments enable it.
            dialog.setCanceledOnTouchOutside(params.getBoolean("cancelable_oto"));
        }

        // Registers onShow, where the button divider is decided after the content has been
        // measured.
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new Builder each time, so every view creation starts from default settings.
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(this.getActivity(), inflater, container);
        return this.configure(builder).create();
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message keeps the dialog's teardown from
        // reaching the fragment's dismiss handling when only the view is destroyed.
        if (this.getDialog() != null && this.getRetainInstance()) {
            this.getDialog().setDismissMessage(null);
        }

        super.onDestroyView();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Without a view, nothing is adjusted.
        if (this.getView() != null) {
            ScrollView scrollView = (ScrollView) this.getView().findViewById(R.id.sdl_scrollview);
            boolean canScroll = this.canScroll(scrollView);
            this.updateButtonDivider(canScroll);
        }

    }

    /**
     * Holds settings until create is called. Every setter returns the builder for chaining, and no
     * view is touched before create.
     */
    protected static class Builder {
        private final Context context;
        private final ViewGroup parent;
        private final LayoutInflater inflater;
        private CharSequence titleText = null;
        private CharSequence messageText;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private CharSequence neutralText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private View.OnClickListener neutralListener;
        private View customView;
        private ListAdapter listAdapter;
        private AdapterView.OnItemClickListener itemClickListener;
        private int selectedIndex;

        public Builder(Context context, LayoutInflater inflater, ViewGroup parent) {
            this.context = context;
            this.parent = parent;
            this.inflater = inflater;
        }

        private void setupButton(Button button, CharSequence text, View.OnClickListener listener) {
            this.setTextOrHide(button, text);
            // A null listener leaves the button without a click handler; the text is still
            // applied, or the button is hidden.
            if (listener != null) {
                button.setOnClickListener(listener);
            }

        }

        /**
         * Padding depends on which texts exist. With both, the title gets grid_6 top padding and
         * the message none at the top. With no title, the message gets grid_4 top padding; with
         * only a title, the title gets its full padding. With neither, the empty-title branch
         * still runs on the hidden message view.
         */
        private void applyButtonPadding(TextView titleTextView, TextView messageTextView) {
            int gridUnit2 = this.context.getResources().getDimensionPixelSize(R.dimen.grid_6);
            int gridUnit1 = this.context.getResources().getDimensionPixelSize(R.dimen.grid_4);
            if (!TextUtils.isEmpty(this.titleText) && !TextUtils.isEmpty(this.messageText)) {
                titleTextView.setPadding(gridUnit2, gridUnit2, gridUnit2, gridUnit1);
                messageTextView.setPadding(gridUnit2, 0, gridUnit2, gridUnit1);
            } else if (TextUtils.isEmpty(this.titleText)) {
                messageTextView.setPadding(gridUnit2, gridUnit1, gridUnit2, gridUnit1);
            } else if (TextUtils.isEmpty(this.messageText)) {
                titleTextView.setPadding(gridUnit2, gridUnit2, gridUnit2, gridUnit1);
            }

        }

        private void setTextOrHide(TextView textView, CharSequence text) {
            // Only null hides the view; an empty string keeps it visible with no text.
            if (text != null) {
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }

        }

        private boolean useStackedButtons() {
            // One long label is enough to stack all three buttons.
            return this.isLongText(this.positiveText) || this.isLongText(this.negativeText) || this.isLongText(this.neutralText);
        }

        private boolean isLongText(CharSequence text) {
            // More than 12 characters counts as long: a 12-character label stays side by side,
            // while a 13-character one stacks.
            return text != null && text.length() > 12;
        }

        public View create() {
            LinearLayout root = (LinearLayout) this.inflater.inflate(R.layout.sdl_dialog, this.parent, false);
            TextView title = (TextView) root.findViewById(R.id.sdl_title);
            TextView message = (TextView) root.findViewById(R.id.sdl_message);
            FrameLayout custom = (FrameLayout) root.findViewById(R.id.sdl_custom);
            Button buttonPositive = (Button) root.findViewById(R.id.sdl_button_positive);
            Button buttonNegative = (Button) root.findViewById(R.id.sdl_button_negative);
            Button buttonNeutral = (Button) root.findViewById(R.id.sdl_button_neutral);
            Button buttonPositiveStacked = (Button) root.findViewById(R.id.sdl_button_positive_stacked);
            Button buttonNegativeStacked = (Button) root.findViewById(R.id.sdl_button_negative_stacked);
            Button buttonNeutralStacked = (Button) root.findViewById(R.id.sdl_button_neutral_stacked);
            View defaultButtons = root.findViewById(R.id.sdl_buttons_default);
            View stackedButtons = root.findViewById(R.id.sdl_buttons_stacked);
            ListView listView = (ListView) root.findViewById(R.id.sdl_list);
            // Title and message are set or hidden before applyButtonPadding, which checks the same
            // texts.
            this.setTextOrHide(title, this.titleText);
            this.setTextOrHide(message, this.messageText);
            this.applyButtonPadding(title, message);
            if (this.customView != null) {
                // The custom view goes into its own frame, in addition to any message.
                custom.addView(this.customView);
            }

            if (this.listAdapter != null) {
                listView.setAdapter(this.listAdapter);
                listView.setOnItemClickListener(this.itemClickListener);
                // -1 skips setSelection; any other value scrolls the list to that index.
                if (this.selectedIndex != -1) {
                    listView.setSelection(this.selectedIndex);
                }
            }

            // Only one of the two rows is filled and made visible; the buttons in the other row
            // keep their layout defaults.
            if (this.useStackedButtons()) {
                this.setupButton(buttonPositiveStacked, this.positiveText, this.positiveListener);
                this.setupButton(buttonNegativeStacked, this.negativeText, this.negativeListener);
                this.setupButton(buttonNeutralStacked, this.neutralText, this.neutralListener);
                defaultButtons.setVisibility(View.GONE);
                stackedButtons.setVisibility(View.VISIBLE);
            } else {
                this.setupButton(buttonPositive, this.positiveText, this.positiveListener);
                this.setupButton(buttonNegative, this.negativeText, this.negativeListener);
                this.setupButton(buttonNeutral, this.neutralText, this.neutralListener);
                defaultButtons.setVisibility(View.VISIBLE);
                stackedButtons.setVisibility(View.GONE);
            }

            // When every label is empty or null, the default row is hidden. The stacked row cannot
            // reach this state, because it is chosen only when some label exceeds 12 characters.
            if (TextUtils.isEmpty(this.positiveText) && TextUtils.isEmpty(this.negativeText) && TextUtils.isEmpty(this.neutralText)) {
                defaultButtons.setVisibility(View.GONE);
            }

            return root;
        }

        public BaseDialogFragment.Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public BaseDialogFragment.Builder setMessage(CharSequence messageText) {
            this.messageText = messageText;
            return this;
        }

        public BaseDialogFragment.Builder setNegativeButton(CharSequence negativeText, View.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public BaseDialogFragment.Builder setTitle(CharSequence title) {
            this.titleText = title;
            return this;
        }

        public BaseDialogFragment.Builder setNeutralButton(CharSequence neutralText, View.OnClickListener neutralListener) {
            this.neutralText = neutralText;
            this.neutralListener = neutralListener;
            return this;
        }

        public BaseDialogFragment.Builder setPositiveButton(CharSequence positiveText, View.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }
    }
}
