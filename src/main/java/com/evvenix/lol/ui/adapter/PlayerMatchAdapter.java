/*
 * Shows a list of PlayerMatch entries, each with a hero image, a mode name, a coloured result and
 * a time. The hero image is looked up locally first: hero name to a key through
 * HeroParse.getBoxNameMaps, then to an icon path loaded from assets. If no key is found, the
 * entry's remote hero URL is loaded through Universal Image Loader instead. The result text is
 * green for the literal "胜利" (victory) and red otherwise. Only the last row shows the divider.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.model.PlayerMatch;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PlayerMatchAdapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private ArrayList<PlayerMatch> mList;
    /**
     * Remote hero images are cached both in memory and on disk, so rows scrolled back into view
     * don't fetch again.
     */
    private DisplayImageOptions mOptions;
    static class ViewHolder {
        public ImageView img;
        public TextView name;
        public TextView result;
        public TextView time;
        public View divider;
    }

    public PlayerMatchAdapter(Context mContext, ArrayList<PlayerMatch> list) {
        mInflater = LayoutInflater.from(mContext);
        mList = list;
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        // The red is resolved once here, so the final field declared further down is set before
        // any bind.
        red = mContext.getResources().getColor(R.color.tv_red_c92323);
    }

    @Override
    public Object getItem(int position) {
        if (null != mList && position < mList.size()) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Assumes mList is non-null, although getItem and getView check for null.
        return mList.size();
    }

    private final int red;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.player_match_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.result = (TextView) convertView.findViewById(R.id.result);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != mList && position < mList.size()) {
            if (null != mList.get(position)) {
                PlayerMatch match = mList.get(position);

                // The key comes from the hero's display name. An unknown name gives no key and
                // falls back to the remote URL.
                String heroKey = HeroParse.getBoxNameMaps().get(match.getHeroName());

                if (!TextUtils.isEmpty(heroKey)) {
                    String iconPath = HeroParse.getAllHeroIconMaps().get(heroKey);
                    Utils.loadImageFromAsset(iconPath, holder.img, GlobalDefine.HeroIconPath);
                } else {
                    ImageLoader.getInstance().displayImage(match.getHeroUrl(), holder.img, mOptions);
                }

                holder.name.setText(match.getModeName());

                // Any other result, including null, is drawn in red. 0xff49a627 is an opaque ARGB
                // green.
                if ("胜利".equals(match.getResult())) {
                    holder.result.setTextColor(0xff49a627);
                } else {
                    holder.result.setTextColor(red);
                }

                holder.result.setText(match.getResult());

                holder.time.setText(match.getTime());

                // For a list of 5 rows, only position 4 shows the divider. The visibility is set
                // every time because views are recycled.
                if (position == mList.size() - 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            }

        }

        return convertView;
    }

}
