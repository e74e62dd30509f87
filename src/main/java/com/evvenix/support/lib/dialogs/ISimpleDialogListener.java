package com.evvenix.support.lib.dialogs;

import com.pelrodex.view.dialog.Params;

/** Told which button of a SimpleDialogFragment was clicked, with its request code and params. */
public interface ISimpleDialogListener {

    void onPositiveButtonClicked(int requestCode, Params params);

    void onNegativeButtonClicked(int requestCode, Params params);

    void onNeutralButtonClicked(int requestCode, Params params);
}
