/*
 * Creates a hidden button at the bottom centre of the activity's content frame and calls the
 * listener when it is tapped; show and hide only toggle visibility, and nothing here removes the
 * button.
 */
package com.evvenix.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

/** Floating "start" button over the activity's content; a tap reports to its Listener. */
public class StartMatchView {
    private final Button button;
    /**
     * May be null, in which case taps do nothing; a later setListener applies to taps from then
     * on.
     */
    private Listener listener;

    public interface Listener {
        void onTrigger();
    }

    /**
     * Each construction adds one more button to the activity.
     */
    public StartMatchView(Activity activity) {
        button = new Button(activity);
        button.setText("开始");
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTrigger();
                }
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        button.setVisibility(View.VISIBLE);
    }

    public void hide() {
        button.setVisibility(View.GONE);
    }
}
