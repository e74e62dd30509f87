/*
 * Click handler for the 清空 button of a LogView: clears the log strategy and blanks the log text.
 */
package com.valretix.checker.view.info;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

  final LogView logView;

  ClearClickListener(LogView logView) {
    this.logView = logView;
  }

  @Override
  public void onClick(View view) {

    logView.mLogStrategy.clear();
    logView.tvInfo.setText("");
  }
}
