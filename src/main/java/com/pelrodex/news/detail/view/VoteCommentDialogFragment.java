/*
 * Dialog fragment showing a message, a description field and left and right buttons. The button
 * handler is created in onCreate and attached in onCreateView, where the layout's views are found
 * and filled from the stored texts and the hint argument. Button clicks go through
 * DialogButtonClickListener, which calls the side's listener field or dismisses. getInputText
 * reads what the user typed.
 */
package com.pelrodex.news.detail.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrodex.news.R;
import com.pelrodex.view.dialog.AnzoUiBaseDialogFragment;

public class VoteCommentDialogFragment extends AnzoUiBaseDialogFragment {

  private View.OnClickListener clickListener;

  private TextView contentText;
  private TextView leftButton;
  private TextView rightButton;
  private EditText descriptionEdit;

  private String leftText;
  private String rightText;
  private String hintText;

  /**
   * Both listener fields are read by DialogButtonClickListener, and null means that button just
   * dismisses. Only the right one has a setter here.
   */
  View.OnClickListener rightClickListener;
  View.OnClickListener leftClickListener;

  private void createListener() {
    clickListener = new DialogButtonClickListener(this);
  }

  /**
   * Null or empty texts leave the layout's defaults in place; the message comes from
   * mContentMessage in the base dialog class.
   */
  private void initViewText() {
    if (!TextUtils.isEmpty(mContentMessage)) {
      contentText.setText(mContentMessage);
    }

    if (!TextUtils.isEmpty(hintText)) {
      descriptionEdit.setHint(hintText);
    }

    if (!TextUtils.isEmpty(leftText)) {
      leftButton.setText(leftText);
    }

    if (!TextUtils.isEmpty(rightText)) {
      rightButton.setText(rightText);
    }
  }

  /**
   * Takes effect only once the view exists. Called before onCreateView, it does nothing and the
   * hint is not remembered.
   */
  public void setHint(String hint) {
    if (!TextUtils.isEmpty(hint)) {
      if (descriptionEdit != null) {
        descriptionEdit.setHint(hint);
      }
    }
  }

  public String getInputText() {
    if (descriptionEdit != null) {
      // String.valueOf turns the field's Editable into its current text.
      return String.valueOf(descriptionEdit.getText());
    } else {
      // Before the view is created there is no field, so an empty string is returned.
      return "";
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The listener must exist before onCreateView attaches it to the buttons, and onCreate runs
    // first.
    createListener();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.news_vote_comment_dialog, container, false);

    leftButton = (TextView) view.findViewById(R.id.dialog_button_left);
    rightButton = (TextView) view.findViewById(R.id.dialog_button_right);
    contentText = (TextView) view.findViewById(R.id.dialog_content);
    descriptionEdit = (EditText) view.findViewById(R.id.dialog_description);
    initViewText();
    if (getArguments() != null) {
      // The hint argument is put into the field as editable text, not as a hint, and the cursor
      // goes to its end. For example, a 5-character argument places the selection at 5.
      String hint = getArguments().getString("hint");
      if (!TextUtils.isEmpty(hint)) {
        descriptionEdit.setText(hint);
        descriptionEdit.setSelection(hint.length());
      }
    }
    leftButton.setOnClickListener(clickListener);
    rightButton.setOnClickListener(clickListener);
    return view;

  }

  public void setRightClickListener(View.OnClickListener rightClickListener) {
    this.rightClickListener = rightClickListener;
  }
}
