/*
 * Builds one ListView row per album entry. Each entry is a map with the keys TITLE, DESC, ID,
 * ISREAD and PICURL. The row shows a 64 dp picture, the title and description stacked beside it,
 * and a NEW mark. The read state comes from the entry itself or from the shared readIds set. The
 * picture is fetched through ImageLoader. Each getView call builds a new row.
 */
package com.evvenix.lol.support;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.DefaultImageCallback;
import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ImageLoader;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** List adapter of an album's entries: picture, title, description, and a new mark on unread rows. */
public class AlbumListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, Object>> items;
    private final ImageLoader imageLoader;
    private final Set<String> readIds;

    public AlbumListAdapter(Context context, ListView listView, List<Map<String, Object>> items, ImageLoader imageLoader,
                            Set<String> readIds) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        this.readIds = readIds;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, Object> item = items.get(position);
        // Converts 64 dp to pixels by truncating. At density 2 the side is 128 px, and at density
        // 1.5 it is 96 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        ImageView picture = new ImageView(context);
        row.addView(picture, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take whatever width the picture and the mark
        // leave.
        row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(context);
        // String.valueOf turns a missing key into the text "null".
        title.setText(String.valueOf(item.get("TITLE")));
        texts.addView(title);
        TextView desc = new TextView(context);
        desc.setText(String.valueOf(item.get("DESC")));
        texts.addView(desc);
        TextView mark = new TextView(context);
        mark.setId(R.id.item_new);
        mark.setText("NEW");
        // Only the string "1" counts in ISREAD. An Integer 1 fails equals, so it falls through to
        // the readIds check on the ID's text.
        boolean read = "1".equals(item.get("ISREAD")) || readIds.contains(String.valueOf(item.get("ID")));
        mark.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        row.addView(mark);
        Object url = item.get("PICURL");
        // A null or empty PICURL starts no load, so the ImageView stays empty.
        if (url != null && !"".equals(url)) {
            imageLoader.displayImage(picture, url.toString(), new DefaultImageCallback());
        }
        return row;
    }
}
