package com.evvenix.lol.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelrodex.user.loltask.ui.adapter.GameFragmentPagerAdapter;

import java.util.ArrayList;

/** The live fragment pager adapter under the old screens' name: one page per fragment of the list. */
public class FragmentListAdapter extends GameFragmentPagerAdapter {

    public FragmentListAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager, fragments);
    }
}
