/*
 * Click handler that collapses or expands one rune group's content view and swaps the arrow icon
 * to match.
 */
package com.pelrodex.lol.widget;

import android.view.View;
import android.widget.ImageView;

import com.pelrodex.lol.R;

class ArrowToggleListener implements View.OnClickListener {

    final View contentView;
    final ImageView arrowIcon;
    final HeroRuneDataView owner;

    ArrowToggleListener(HeroRuneDataView owner,View contentView, ImageView arrowIcon) {
        this.owner = owner;
        this.contentView = contentView;
        this.arrowIcon = arrowIcon;
    }

    @Override
    public void onClick(View view) {
        // Only VISIBLE counts as open, so an INVISIBLE or GONE view expands on the next click; the
        // state is read from the view itself rather than kept in a flag.
        if (contentView.getVisibility() == View.VISIBLE) {
            contentView.setVisibility(View.GONE);
            arrowIcon.setImageResource(R.drawable.lol_yxsj_deployment_p);
        } else {
            contentView.setVisibility(View.VISIBLE);
            arrowIcon.setImageResource(R.drawable.lol_yxsj_deployment_d);
        }
    }

}
