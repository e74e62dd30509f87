/*
 * Click handler that closes the DialogHttpReturn it was given and does nothing else.
 */
package com.evvenix.net.converter;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final DialogHttpReturn dialog;

    DismissClickListener(DialogHttpReturn dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
