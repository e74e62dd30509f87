/*
 * First link of a slot's select chain: shows the picked rune's name and groove content in the
 * group's shared text views, then forwards to the next listener, which in HeroRuneDataView is a
 * focus reset listener.
 */
package com.pelrodex.lol.widget;

import android.widget.TextView;

import com.pelrodex.lol.rune.beans.RuneData;

class RuneTextUpdateListener implements HeroRuneItemView.RuneSelectListener {

    final TextView nameText;
    final TextView descText;
    final HeroRuneItemView.RuneSelectListener nextListener;
    final HeroRuneDataView owner;

    RuneTextUpdateListener(HeroRuneDataView owner,TextView nameText, TextView descText, HeroRuneItemView.RuneSelectListener nextListener) {
        this.owner = owner;
        this.nameText = nameText;
        this.descText = descText;
        this.nextListener = nextListener;
    }

    @Override
    public void onRuneSelected(RuneData runeData) {
        // A null rune updates nothing and is not forwarded.
        if (runeData == null) {
            return;
        }
        this.nameText.setText(runeData.getRuneName());
        this.descText.setText(runeData.getRuneGrooveContent());
        if (this.nextListener != null) {
            this.nextListener.onRuneSelected(runeData);
        }
    }

}
