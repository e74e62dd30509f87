/*
 * Runnable, posted to the input view when the input dialog opens, that focuses the field and shows
 * the soft keyboard.
 */
package app.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowKeyboardTask implements Runnable {
  final Context context;
  final EditText input;

  ShowKeyboardTask(Context context, EditText input) {
    this.context = context;
    this.input = input;
  }

  @Override public void run() {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm == null) return;

    // Focus comes first because showSoftInput works on the focused view.
    input.requestFocus();
    imm.showSoftInput(input, 0);
  }
}
