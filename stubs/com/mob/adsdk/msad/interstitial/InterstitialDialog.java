/* Stand-in for the Mob ad SDK (its class is not in the tree): the dialog an interstitial shows in. */
package com.mob.adsdk.msad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialDialog extends Dialog {
    private final int width;
    private final int height;

    public InterstitialDialog(Activity activity, int width, int height) {
        super(activity);
        this.width = width;
        this.height = height;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, new ViewGroup.LayoutParams(width, height));
    }

    public void showDialog() {
        show();
    }

    public void closeDialog() {
        dismiss();
    }
}
