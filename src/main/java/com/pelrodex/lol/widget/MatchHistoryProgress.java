/*
 * Comparison rows whose bar colors follow the result. After the base class sets both progress
 * values, the larger side gets a blue drawable and the smaller side a gray one; on a tie both are
 * blue. Only bar styling changes here, while texts and layout come from GraphProgressView.
 */
package com.pelrodex.lol.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.GraphStripModel;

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
  protected void updateProgressBars(ProgressBar hostBar, ProgressBar guestBar,
      GraphStripModel model) {

    // Progress values are set first, so the code below changes only the drawables.
    super.updateProgressBars(hostBar, guestBar, model);

    int host_rate = model.getHost_rate();
    int guest_rate = model.getGuest_rate();

    // For example, host 60 and guest 40 give a blue host bar toward the left and a gray guest bar
    // toward the right.
    if (host_rate > guest_rate) {
      hostBar.setProgressDrawable(context.getResources()
          .getDrawable(R.drawable.lol_progress_blue_to_left));
      guestBar.setProgressDrawable(context.getResources()
          .getDrawable(R.drawable.lol_progress_gray_to_right));
    } else if (host_rate < guest_rate) {
      hostBar.setProgressDrawable(context.getResources()
          .getDrawable(R.drawable.lol_progress_gray_to_left));
      guestBar.setProgressDrawable(context.getResources()
          .getDrawable(R.drawable.lol_progress_blue_to_right));
    } else {
      hostBar.setProgressDrawable(context.getResources()
          .getDrawable(R.drawable.lol_progress_blue_to_left));
      guestBar.setProgressDrawable(context.getResources()
          .getDrawable(R.drawable.lol_progress_blue_to_right));
    }
  }
}
