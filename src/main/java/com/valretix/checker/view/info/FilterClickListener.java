/*
 * Click handler for a LogView filter button; passes the clicked TextView to onFilter, which reads
 * its ad-type tag.
 */
package com.valretix.checker.view.info;

import android.view.View;
import android.widget.TextView;

class FilterClickListener implements View.OnClickListener {

  final LogView logView;

  FilterClickListener(LogView logView) {
    this.logView = logView;
  }

  @Override
  public void onClick(View view) {
    logView.onFilter((TextView) view);
  }
}
