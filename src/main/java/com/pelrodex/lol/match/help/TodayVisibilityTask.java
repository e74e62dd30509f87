/*
 * Runs DateRangeChecker off the main thread, then shows or hides an image. The image is hidden
 * when today's entries fall within the given positions and shown otherwise; the list and indices
 * are captured when the task is built.
 */
package com.pelrodex.lol.match.help;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.pelrodex.lol.match.entity.MatchListModelNew;

import java.util.ArrayList;

public class TodayVisibilityTask extends AsyncTask<Integer, Integer, Boolean> {
    private int startIndex = 0;
    private int endIndex = 0;
    private ImageView imageView;
    private ArrayList<MatchListModelNew.MatchListDateModel> dateList;

    public TodayVisibilityTask(ImageView imageView, ArrayList<MatchListModelNew.MatchListDateModel> dateList, int startIndex, int endIndex) {
        this.imageView = imageView;
        this.dateList = dateList;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Boolean doInBackground(Integer... integer) {
        // Any arguments passed to execute are ignored; only the constructor values are used.
        return new DateRangeChecker().isTodayInRange(dateList, startIndex, endIndex);
    }

    @Override
    protected void onPostExecute(Boolean visibility) {
        // If the image is null, the check result is dropped and nothing changes.
        if (imageView == null) {
            return;
        }
        imageView.setVisibility(visibility ? View.GONE : View.VISIBLE);
    }

}
