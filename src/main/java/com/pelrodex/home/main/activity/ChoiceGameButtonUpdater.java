/*
 * Keeps the start button of the game-choice screen in step with the adapter's selection. On each
 * change it reads the selected games and switches the button between a disabled prompt look and an
 * enabled start look.
 */
package com.pelrodex.home.main.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;
import android.widget.TextView;

import com.pelrodex.home.R;
import com.pelrodex.home.main.adapter.ChoiceGameAdapter;

import java.util.List;

class ChoiceGameButtonUpdater implements ChoiceGameAdapter.OnSelectionChangedListener {

    final ChoiceGameActivity activity;

    ChoiceGameButtonUpdater(ChoiceGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged() {
        List<Pair<Integer, Drawable>> mDataList = activity.adapter.getSelectedGames();
        TextView view;
        Resources resources;
        int textRes;
        // A null or empty selection counts as nothing chosen, so the button is disabled and shows
        // the choice prompt. A selection of one or more games enables it with the start text.
        if (mDataList == null || mDataList.size() == 0) {
            activity.startButton.setEnabled(false);
            activity.startButton.setBackgroundResource(R.drawable.home_xzyy_bt_d);
            view = activity.startButton;
            resources = activity.getResources();
            textRes = R.string.home_choice_game;
        } else {
            activity.startButton.setEnabled(true);
            activity.startButton.setBackgroundResource(R.drawable.home_choice_game_start);
            view = activity.startButton;
            resources = activity.getResources();
            textRes = R.string.home_start_home;
        }
        // The text is set once after the branch, using whichever string resource the branch
        // picked.
        view.setText(resources.getString(textRes));
    }

}
