/*
 * Inflates the normal page and wires its two buttons: showLeft calls closeMenu and showRight calls
 * openMenu on the SlidingActivity their click handlers cast to.
 */
package com.evvenix.lol.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvenix.lol.R;
import com.evvenix.lol.activity.SlidingActivity;

public class NormalFragment extends Fragment {

	private Button showLeftButton;
	private Button showRightButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.normal_page, null);
		showLeftButton = (Button) rootView.findViewById(R.id.showLeft);
		showRightButton = (Button) rootView.findViewById(R.id.showRight);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are set here instead of in onCreateView, so the click handlers are attached
		// only after the activity has been created.
		showLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlidingActivity) q()).closeMenu();
			}
		});
		showRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((SlidingActivity) q()).openMenu();
			}
		});
	}

}
