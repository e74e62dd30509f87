/*
 * Handles a click on the banner container's close button: it hides the button, then calls the
 * container's close listener if one is set.
 */
package com.valretix.platform.banner;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    private BAVContainer bavContainer;

    CloseClickListener(BAVContainer container){
        bavContainer = container;
    }


    @Override
    public void onClick(View v) {
        bavContainer.mCloseBtn.setVisibility(View.GONE);
        if(bavContainer.closeListener != null){
            bavContainer.closeListener.onClosed();
        }
    }
}
