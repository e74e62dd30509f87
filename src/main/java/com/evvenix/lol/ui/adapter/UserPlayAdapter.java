/*
 * Keeps the old adapter name for UserPlayListAdapter. Its three constructors pass their arguments
 * straight through, and getData and getDataList both return the play list from getMuserplaylists.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evvenix.lol.model.UserPlayModel;

import java.util.ArrayList;

/** UserPlayListAdapter under the old screens' name, with its list of plays at hand. */
public class UserPlayAdapter extends UserPlayListAdapter {

    public UserPlayAdapter(Context context, ArrayList<UserPlayModel.UserPlayMasterModel> plays) {
        super(context, plays);
    }

    public UserPlayAdapter(Context context, ArrayList<UserPlayModel.UserPlayMasterModel> plays, String heroName) {
        super(context, plays, heroName);
    }

    public UserPlayAdapter(Context context, ArrayList<UserPlayModel.UserPlayMasterModel> plays, boolean deletable,
            View.OnClickListener onDelete) {
        super(context, plays, deletable, onDelete);
    }

    public ArrayList<UserPlayModel.UserPlayMasterModel> getData() {
        return getMuserplaylists();
    }

    public ArrayList<UserPlayModel.UserPlayMasterModel> getDataList() {
        return getMuserplaylists();
    }
}
