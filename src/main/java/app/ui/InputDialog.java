/*
 * Dialog that hides the soft keyboard for its input field on dismiss, using the second constructor
 * context to reach the input method service.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Input dialog
 */
final class InputDialog extends Dialog {
  final Context context;
  final EditText input;

  InputDialog(Context context, Context themedContext, EditText input) {
    super(context);
    this.context = themedContext;
    this.input = input;
  }

  @Override public void dismiss() {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Done before super.dismiss, while the input is still attached, so its window token is valid.
    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    super.dismiss();
  }

}
