/*
 * Click handler that dismisses the given dialog; the input dialog uses it for its cancel button.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
  final Dialog dialog;

  DismissClickListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View v) {
    dialog.dismiss();
  }
}
