/*
 * Reads two strings from the clicked view's tag_first and tag_second tags and opens the fragment's
 * dialog with them.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.R;

class MatchTeamInfoClickListener
    implements android.view.View.OnClickListener {

    final MatchTeamInfoFragment fragment;

    MatchTeamInfoClickListener(MatchTeamInfoFragment matchteaminfofragment) {
        fragment = matchteaminfofragment;
    }

    public void onClick(View view) {
        Object obj = view.getTag(R.id.tag_first);
        String s;
        String s1;
        // A missing tag becomes an empty string, so showDialog never gets null; a tag that is not
        // a String throws ClassCastException.
        if (obj != null)
            s = (String) obj;
        else
            s = "";
        obj = view.getTag(R.id.tag_second);
        if (obj != null)
            s1 = (String) obj;
        else
            s1 = "";
        fragment.showDialog(s, s1);
    }
}
