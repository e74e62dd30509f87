/*
 * Static factories that inflate placeholder views for the loading, empty and offline states. Each
 * view is inflated without a parent, so the caller must add it to a container. Only the offline
 * view wires a click listener, on its root_view child.
 */
package com.evvenix.lol.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evvenix.lol.R;

public final class StateLayoutHelper
{
	private StateLayoutHelper()
	{

	}

	public static View loading( Context context )
	{
		View view = LayoutInflater.from( context ).inflate( R.layout.layout_state_loading, null, false );
		return view;
	}

	public static View empty( Context context )
	{
		View view = LayoutInflater.from( context ).inflate( R.layout.layout_state_empty, null, false );
		return view;
	}

	public static View noNetwork( Context context, View.OnClickListener listener )
	{
		View view = LayoutInflater.from( context ).inflate( R.layout.layout_state_no_network, null, false );
		View rootView = view.findViewById( R.id.root_view );
		rootView.setOnClickListener( listener );
		return view;
	}
}
