/*
 * A fragment whose view creation defers entirely to BaseFragment's onCreateView, adding no layout,
 * state or behavior of its own.
 */
package com.evvenix.lol.match.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.ui.BaseFragment;

public class TeamInfoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
