package com.evvenix.lol.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

/** A SimpleAdapter that lets its subclass bind each row's own views after the mapped ones. */
public abstract class BindableSimpleAdapter extends SimpleAdapter {
	public BindableSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		bindView(view, position);
		return view;
	}

	public abstract void bindView(View view, int position);
}
