/*
 * Extends the graph progress view so that each pair of host and guest progress bars is coloured by
 * which side has the higher rate. The higher side gets the blue drawable and the lower side the
 * gray one, and a tie makes both blue. Left-pointing drawables go on the host bar and
 * right-pointing ones on the guest bar.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.evvenix.lol.R;
import com.evvenix.lol.model.GraphStripModel;

/**
 * 战绩查询界面的double progress view
 */
public class MatchHistoryProgress extends GraphProgressView {
    public MatchHistoryProgress(Context context) {
        super(context);
    }

    public MatchHistoryProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchHistoryProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setProgressView(ProgressBar host, ProgressBar guest, GraphStripModel item) {
        // The base setup runs first, so the drawables set below are applied last.
        super.setProgressView(host, guest, item);

        // For example, a host rate of 60 against a guest rate of 40 gives a blue host bar and a
        // gray guest bar.
        int hostRate = item.getHost_rate();
        int guestRate = item.getGuest_rate();
        if(hostRate > guestRate) {
            host.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_blue_to_left));
            guest.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_gray_to_right));
        } else if(hostRate  <guestRate) {
            host.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_gray_to_left));
            guest.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_blue_to_right));
        } else {
            host.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_blue_to_left));
            guest.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_blue_to_right));
        }
    }
}
