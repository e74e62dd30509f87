/*
 * Click handler that switches a hero fragment's background text between a 6-line and a 200-line
 * limit, and changes the prompt text to match.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;
import android.widget.TextView;

class BackgroundToggleListener implements View.OnClickListener {
    final HeroIntroFragment fragment;
    BackgroundToggleListener(HeroIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's expanded flag picks the branch and is flipped on every click, so clicks
        // alternate between the two limits.
        if(fragment.expanded) {
            fragment.backgroundView.setMaxLines(200);
            fragment.expanded = false;
            fragment.showMoreView.setText("点击收起");
        } else {
            fragment.backgroundView.setMaxLines(6);
            fragment.expanded = true;
            fragment.showMoreView.setText("点击展开更多 >");
        }
    }
}
