/*
 * Feeds one page of ChatFace cells to a grid, showing each face's drawable in a square ImageView
 * and nothing for cells whose resource id is 0.
 */
package com.evvenix.lol.support.lib.facewidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvenix.lol.support.lib.chatwidget.ChatFace;

import java.util.List;

/** Grid adapter of one face page: one image per face, empty cells stay blank. */
public class FaceAdapter extends BaseAdapter {
    private final Context context;
    private final List<ChatFace> faces;

    public FaceAdapter(Context context, List<ChatFace> faces) {
        this.context = context;
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the old view when it is an ImageView, so its image must always be reset below.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // This is 32 dp in pixels, so at density 2.0 each side is 64 px.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        int resId = faces.get(position).getResId();
        // Clearing the drawable keeps a reused view from showing the previous face in an empty
        // cell.
        if (resId == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(resId);
        }
        return view;
    }
}
