/*
 * Confirm-button handler for the input dialog. It passes the current text to the callback's
 * validate and dismisses the dialog only when that returns true, so invalid input keeps the dialog
 * open.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class ConfirmClickListener implements android.view.View.OnClickListener {
  final EditText input;
  final DialogUtils.InputCallback callback;
  final Dialog dialog;

  ConfirmClickListener(EditText input, DialogUtils.InputCallback callback, Dialog dialog) {
    this.input = input;
    this.callback = callback;
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    String currentInput = input.getText().toString();
    if (callback.validate(currentInput))
      dialog.dismiss();
  }
}
