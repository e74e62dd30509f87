/*
 * Lists GameDataModel items as plain TextViews built in code, with each icon drawn to the left of
 * its name. A null list counts as empty.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.lol.model.GameDataModel;

import java.util.List;

/** List adapter of the game data tools: each row shows the tool's icon and name. */
public class GameDataAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GameDataModel> mData;

    public GameDataAdapter(Context context, List<GameDataModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public GameDataModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An old row is reused only when it is a TextView; padding, icon and text are set again on
        // each bind, so a recycled row shows no stale data.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 12dp in pixels, also used as the gap between icon and text.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(padding);
        // The icon is a drawable resource id, and 0 draws no icon.
        view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).getIcon(), 0, 0, 0);
        view.setText(getItem(position).getName());
        return view;
    }
}
