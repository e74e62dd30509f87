/*
 * Opens the player detail screen with the player id and name stored in the clicked view's
 * tag_first and tag_second tags.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.activity.MatchPlayerDetailActivity;

class MatchTeamPlayerClickListener
    implements android.view.View.OnClickListener {

    final MatchTeamPlayerFragment fragment;

    MatchTeamPlayerClickListener(MatchTeamPlayerFragment matchteamplayerfragment) {
        fragment = matchteamplayerfragment;
    }

    public void onClick(View view) {
        Object obj = view.getTag(R.id.tag_first);
        Bundle bundle = new Bundle();
        // A missing tag leaves its key out of the bundle instead of putting an empty string; a tag
        // that is not a String throws ClassCastException.
        if (obj != null)
            bundle.putString("playerId", (String) obj);
        obj = view.getTag(R.id.tag_second);
        if (obj != null)
            bundle.putString("playerName", (String) obj);
        // Starts from the fragment's activity field, not from getActivity().
        ActivityUtil.startActivity(fragment.activity, MatchPlayerDetailActivity.class, bundle);
    }
}
