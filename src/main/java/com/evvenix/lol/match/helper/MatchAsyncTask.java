/*
 * Works out on a background thread whether list rows frist to last overlap today's block of
 * matches, then on the UI thread hides the ImageView when they do and shows it when they don't.
 * The list and range are fixed at construction, and a null view means nothing changes.
 */
package com.evvenix.lol.match.helper;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.evvenix.lol.match.model.MatchListModelNew;

import java.util.ArrayList;

public class MatchAsyncTask extends AsyncTask<Integer,Integer,Boolean> {
    private ImageView FB;
    private ArrayList<MatchListModelNew.MatchListDateModel> matchListBean;
    private int frist = 0;
    private int last = 0;

    public MatchAsyncTask(ImageView FB,ArrayList<MatchListModelNew.MatchListDateModel> matchListBean, int f, int l){
        this.FB = FB;
        this.matchListBean = matchListBean;
        this.frist = f;
        this.last = l;
    }


    @Override
    protected Boolean doInBackground(Integer... params) {
        // Uses the range given to the constructor, not the arguments passed to execute.
        return new MatchHideToday().init(matchListBean,frist,last);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // hide the button while today's matches are within the visible range
        if(FB != null) {
            if (aBoolean)
                FB.setVisibility(View.GONE);
            else
                FB.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPreExecute() {
    }
}
