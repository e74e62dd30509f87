/*
 * Click handler for one button of ShareChooserDialog: it passes its ShareItem to the listener
 * first and then dismisses the dialog; dismiss does not fire the dialog's OnCancelListener, so no
 * cancel result follows a selection.
 */
package com.tencent.h5game.sdk.priv;

import android.view.View;

class ShareItemClickListener implements View.OnClickListener {
   final GameShareHandler.ShareChooserDialog dialog;
   final GameShareHandler.ShareItemListener listener;
   final GameShareHandler.ShareItem item;

   ShareItemClickListener(GameShareHandler.ShareChooserDialog dialog, GameShareHandler.ShareItemListener listener, GameShareHandler.ShareItem item) {
      this.dialog = dialog;
      this.listener = listener;
      this.item = item;
   }

   @Override
   public void onClick(View view) {
      this.listener.onItemSelected(this.item);
      this.dialog.dismiss();
   }
}
