package com.evvenix.module.guess.ui.activity;

import android.os.Bundle;

/** Guess record screen of a match: the guess screen for the match of extra "match_id". */
public class GuessRecordActivity extends GuessBetActivity {
    protected String matchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        matchId = getIntent().getStringExtra("match_id");
        super.onCreate(savedInstanceState);
    }
}
