package com.evvenix.module.sns.topic.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Topic list page of a user (arguments "user_id", "type": fav, other_topic or my_topic): a plain page showing them. */
public class UserFavFragment extends Fragment {
    private TextView mText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mText = new TextView(getActivity());
        onThemeChanged();
        return mText;
    }

    /** Redraws the page in the current theme. */
    public void onThemeChanged() {
        Bundle args = getArguments();
        if (mText != null && args != null) mText.setText(args.getString("type") + ": " + args.getString("user_id"));
    }
}
