/*
 * Feeds one page of emoji keys to a grid, one cell per key. A real code shows the drawable found
 * in EmojiManager.emojiCodes, the delete marker shows the delete icon, and an empty string leaves
 * the cell blank.
 */
package com.pelrodex.view.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrodex.view.R;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<String> items;
    class EmojiViewHolder {
        public ImageView icon;
    }
    private int count = 0;


    public EmojiGridAdapter(Context cxt, List<String> items) {
        inflater = LayoutInflater.from(cxt);
        this.items = items;
        // The count is read once here, so items added to the list later are not shown until a new
        // adapter is made.
        count = items.size();
    }

    public int getCount() {
        return count;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        String key = items.get(position);

        EmojiViewHolder holder;
        // Recycled cells reuse the holder kept in the view's tag instead of looking the icon up
        // again.
        if (convertView == null) {
            holder = new EmojiViewHolder();


            convertView = inflater.inflate(R.layout.item_emoji, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);
            convertView.setTag(holder);
        } else {
            holder = (EmojiViewHolder) convertView.getTag();
        }
        // This marker must match the one EmojiManager.buildPages appends to each page.
        if (key.equals("EMOJI_DELETE_NAME")) {
            holder.icon.setImageResource(R.drawable.qb_tenpay_del);
        } else if (TextUtils.isEmpty(key)) {
            holder.icon.setImageDrawable(null);
        } else {
            holder.icon.setTag(key);
            // The result is unboxed directly, so every non-empty key other than the delete marker
            // must be present in emojiCodes.
            int value = EmojiManager.getInstance().emojiCodes.get(key);
            holder.icon.setImageResource(value);
        }
        return convertView;
    }
}
