package com.evvenix.module.guess.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evvenix.module.guess.bean.GuessInfo;

/** Guess screen of a match: shows the match the guess (extra "guess_info") is about; a subclass loads it. */
public class GuessBetActivity extends AppCompatActivity {
    protected GuessInfo guessInfo;
    protected MatchInfoView matchInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guessInfo = (GuessInfo) getIntent().getSerializableExtra("guess_info");
        matchInfoView = new MatchInfoView(this);
        setContentView(matchInfoView);
        onLoadMatchInfo();
    }

    /** Starts loading the match; true when a load was started. */
    protected boolean onLoadMatchInfo() {
        return false;
    }

    /** Told after the guess was shared. */
    public void onQuizShared() {
    }

    /** Shows the match text. */
    public static class MatchInfoView extends TextView {
        public MatchInfoView(Context context) {
            super(context);
        }

        public void setMatchInfo(CharSequence info) {
            setText(info);
        }
    }
}
