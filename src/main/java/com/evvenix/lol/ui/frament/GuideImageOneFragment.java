/*
 * Shows a blank page whose tap asks the guide activity, through its EventListener, to move on;
 * GuideImageTwoFragment reuses it unchanged.
 */
package com.evvenix.lol.ui.frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.lol.ui.FirstGuideActivity;

/** First-run guide page: a tap goes on to the next page. */
public class GuideImageOneFragment extends Fragment {
    /**
     * Set by the host; while it is null, taps are ignored.
     */
    private FirstGuideActivity.EventListener eventListener;

    public void setEventListener(FirstGuideActivity.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the view was created still
                // takes effect.
                if (eventListener != null) eventListener.onNext();
            }
        });
        return view;
    }
}
