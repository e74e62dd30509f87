/*
 * Base for fragments hosted by a SlidingActivity: it keeps the host and, once a rootView is
 * present, wires taps on the root and on banner_menu to close the sliding menu.
 */
package com.evvenix.lol.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.evvenix.lol.R;
import com.evvenix.lol.activity.SlidingActivity;

public class BaseFragment extends Fragment {
    
    protected View rootView;
    /**
     * Set in onActivityCreated by casting the result of q() to SlidingActivity; the listeners
     * below read it only when tapped.
     */
    protected SlidingActivity activity;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (SlidingActivity)q();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing in this class assigns rootView; while it is null, no listeners are attached and
        // null is returned.
        if (rootView != null) {

            // If the layout has a banner_menu view, every tap on it closes the menu.
            View view = rootView.findViewById(R.id.banner_menu);
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.closeMenu();
                    }

                });
            }
            
            rootView.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    // A tap on the root closes the menu only when getSlidingMenu().a() returns
                    // true.
                    if(activity.getSlidingMenu().a()){
                        activity.closeMenu();
                    }
                    
                }
                
            });
        }
        
        return rootView;
    }

}
