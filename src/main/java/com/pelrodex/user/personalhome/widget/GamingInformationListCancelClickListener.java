/*
 * Debounced listener for the cancel button that passes the click to the sheet's onClick, where the
 * view id selects the cancel branch. DebouncingOnClickListener drops repeat clicks that arrive in
 * quick succession.
 */
package com.pelrodex.user.personalhome.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GamingInformationListCancelClickListener extends DebouncingOnClickListener {
    final GamingInformationListBottomFragment_ViewBinding binding;
    final GamingInformationListBottomFragment fragment;

    GamingInformationListCancelClickListener(GamingInformationListBottomFragment_ViewBinding binding, GamingInformationListBottomFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClick(view);
    }
}
