/*
 * One click handler shared by several views, dispatching on view id. Send publishes the moment.
 * Cancel finishes at once when nothing is entered, and otherwise asks through the exit dialog. The
 * video area opens a player for the attached video, and the delete icon removes that video.
 */
package com.pelrodex.moments.send.activity;

import android.content.Intent;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.moments.R;
import com.pelrodex.view.imagepicker.ui.VideoViewPlayActivity;

import java.io.Serializable;

class ToolbarClickListener implements View.OnClickListener {

    final SendMomentActivity activity;

    ToolbarClickListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.title_send) {

            activity.sendMoment();

        } else if (id == R.id.title_cancel) {

            if (activity.isContentEmpty()) {
                ActivityUtil.finishActivity(activity);
                return;
            }

            activity.showExitDialog();

        } else if (id == R.id.rl_video) {

            Intent intent = new Intent(activity, VideoViewPlayActivity.class);
            // videoItem is cast to Serializable to fit the Intent extra, and hideFootBar is set to
            // true for the player.
            intent.putExtra("video_data", (Serializable) activity.videoItem);
            intent.putExtra("hideFootBar", true);
            activity.startActivity(intent);

        } else if (id == R.id.img_delete_video) {

            activity.videoLayout.setVisibility(View.GONE);
            // Deleting the video also clears selectedImages and nulls videoItem, which lets the
            // add cell open the video picker again.
            activity.selectedImages.clear();
            activity.videoItem = null;

        }
    }
}
