/*
 * Lists saved search strings. In each row, the text reports a selection and the icon reports a
 * deletion to an EventListener by position. The list is kept by reference, so changes made
 * elsewhere show once the adapter is notified.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;

import java.util.List;

public class HistorySearchAdapter extends BaseAdapter {
	
	private List<String> data;
	private Context context;
	private EventListener eventListener;
	
	public HistorySearchAdapter(Context context,List<String> data,EventListener eventListener){
		super();
		this.context = context;
		this.data = data;
		this.eventListener = eventListener;
	}

	@Override
	public int getCount() {
		// A null list throws here, because the constructor does not check it.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.history_search_item, null);
			holder.key_item = (TextView) convertView.findViewById(R.id.key_item);
			holder.del_key = (ImageView) convertView.findViewById(R.id.del_key);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.key_item.setText(data.get(position));
		// Listeners are replaced on every bind, so a recycled row reports its current position
		// rather than the one it was inflated for. With a null listener, clicks do nothing.
		holder.key_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != eventListener){
					eventListener.onItemClick(position);
				}
			}
		});
		holder.del_key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != eventListener){
					eventListener.onDelClick(position);
				}
			}
		});
		return convertView;
	}
	
	public class ViewHolder {
		ImageView del_key;
		TextView key_item;
	}
	
	/**
	 * Both callbacks receive an index into the list given to the constructor.
	 */
	public interface EventListener{
		void onItemClick(int position);
		void onDelClick(int position);
	}

}
