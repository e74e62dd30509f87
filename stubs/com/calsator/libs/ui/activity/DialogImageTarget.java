/* Stand-in for the calsator ad SDK's image target of DialogAdvertActivity (not in the tree): puts the loaded ad image into the dialog's image view (R.id.iv_flash). */
package com.calsator.libs.ui.activity;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsator.libs.R;

class DialogImageTarget extends CustomTarget<Drawable> {
    final DialogAdvertActivity activity;

    DialogImageTarget(DialogAdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        ImageView image = activity.findViewById(R.id.iv_flash);
        if (image != null) image.setImageDrawable(resource);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
