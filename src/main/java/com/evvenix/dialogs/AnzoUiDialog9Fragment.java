package com.evvenix.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * The two-button dialog 9 of the old screens: the live dialog with a text field under its content,
 * whose text getEditContent hands back.
 */
public class AnzoUiDialog9Fragment extends com.pelrodex.view.dialog.AnzoUiDialog9Fragment {

    private EditText editText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        editText = new EditText(inflater.getContext());
        editText.setSingleLine();
        ((ViewGroup) view).addView(editText, 1);
        return view;
    }

    public String getEditContent() {
        return editText == null ? "" : editText.getText().toString().trim();
    }
}
