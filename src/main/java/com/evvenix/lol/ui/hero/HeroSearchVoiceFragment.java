/*
 * Lets the user speak a hero search. Tapping the label runs listen(), which opens the system
 * speech recognizer in free-form mode. onActivityResult then passes the first recognized phrase to
 * the InputListener that the host set. The request code links the two steps, and a device without
 * a recognizer gets a toast instead.
 */
package com.evvenix.lol.ui.hero;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;

/**
 * Voice search: a tap asks the system speech recognizer for a phrase and hands the first result to
 * the input listener as a new search.
 */
public class HeroSearchVoiceFragment extends Fragment {

    /**
     * Tags the recognizer request so that onActivityResult can pick out its own answer from other
     * results reaching this fragment.
     */
    private static final int REQUEST_SPEECH = 1;
    private SearchHistoryFragment.InputListener inputListener;

    public void setInputListener(SearchHistoryFragment.InputListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.old_voice_search_tap);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen();
            }
        });
        return view;
    }

    private void listen() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // Started from the fragment, not the activity, so the result comes back to this
            // fragment's onActivityResult.
            startActivityForResult(intent, REQUEST_SPEECH);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app handles the recognize-speech action.
            ToastUtil.showToast(getActivity(), getString(R.string.old_voice_search_none));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recognition, missing data or an unset listener all end here with
        // no search.
        if (requestCode == REQUEST_SPEECH && resultCode == Activity.RESULT_OK && data != null && inputListener != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                inputListener.newSearchInput(results.get(0));
            }
        }
    }
}
