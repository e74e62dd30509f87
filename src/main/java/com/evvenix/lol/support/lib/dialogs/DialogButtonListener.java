package com.evvenix.lol.support.lib.dialogs;

import com.evvenix.lol.toolbox.support.lib.dialogs.ISimpleDialogListener;

/** Told which button of a SimpleDialogFragment was clicked, with its request code. */
public interface DialogButtonListener extends ISimpleDialogListener {
}
