/*
 * Shared click handler for the vote comment dialog's left and right buttons, routed by view id.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.news.R;

class DialogButtonClickListener implements View.OnClickListener {

  final VoteCommentDialogFragment fragment;

  DialogButtonClickListener(VoteCommentDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    // Each button calls the listener set on the fragment for that side if there is one, and
    // otherwise just dismisses. Clicks from any other view id are ignored.
    if (viewId == R.id.dialog_button_left) {
      if (fragment.leftClickListener != null) {
        fragment.leftClickListener.onClick(v);
      } else {
        fragment.dismiss();
      }
    } else if (viewId == R.id.dialog_button_right) {
      if (fragment.rightClickListener != null) {
        fragment.rightClickListener.onClick(v);
      } else {
        fragment.dismiss();
      }
    }
  }
}
