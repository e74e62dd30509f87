/*
 * Success handler for the property-accounts request during log-off. It closes the loading dialog
 * and passes a non-null account list to the activity for display. A null result or null list
 * leaves the screen unchanged apart from the dialog.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.setting.entity.AccountBelongBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class LogOffCheckPropertyAccountsConsumer implements Consumer<Result<List<AccountBelongBean>>> {

  final LogOffCheckPropertyActivity activity;

  LogOffCheckPropertyAccountsConsumer(LogOffCheckPropertyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Result<List<AccountBelongBean>> result) throws Exception {
    activity.loadingDialog.dismiss();
    if(result != null && result.getData() != null){
      activity.showPropertyList(result.getData());
    }
  }
}
