/*
 * Lists a user's saved plays. For each entry it shows the title and creation time, and fills an
 * equipment grid after parsing the entry's JSON content into a HeroPlayDetailModel. Rows reuse a
 * ViewHolder kept in the view's tag. Taps on the content area, copy, delete and release views are
 * forwarded with the row position to four optional callbacks, each set through its own setter and
 * checked for null at the moment of the click.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.lol.model.UserPlayModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.view.gridview.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MyPlayListAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserPlayModel.UserPlayMasterModel> lists;


    /**
     * Stores the list itself and does not copy it, so changes to it show up on the next getView or
     * notifyDataSetChanged.
     */
    public MyPlayListAdapter(Context context, List<UserPlayModel.UserPlayMasterModel> lists) {
        this.lists = lists;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item is read before any view setup, so the position must be inside the list.
        UserPlayModel.UserPlayMasterModel upmm = lists.get(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflates against the parent with attachToRoot false, so the row gets the parent's
            // layout params without being added to it here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hero_my_play_item, parent, false);
            holder = new ViewHolder();
            holder.play_equip_grid = (NoScrollGridView) convertView.findViewById(R.id.play_equip_grid);
            holder.title = (TextView)convertView.findViewById(R.id.play_title);
            holder.tv_copy = (TextView)convertView.findViewById(R.id.play_copy);
            holder.tv_create = (TextView)convertView.findViewById(R.id.play_create);
            holder.content = (LinearLayout)convertView.findViewById(R.id.content);

            holder.tv_delete = (TextView)convertView.findViewById(R.id.play_delete);
            holder.tv_release = (TextView)convertView.findViewById(R.id.play_release);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The content JSON is parsed again on every bind. If parsing throws or yields null, the
        // title, time and grid are not updated and a recycled row keeps its previous values.
        HeroPlayDetailModel mHeroPlayDetailModel = null;
        try{
            String jsonString = upmm.getContent();
            mHeroPlayDetailModel = LolClientApi
                    .parseJsonObject(jsonString, HeroPlayDetailModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(mHeroPlayDetailModel != null) {
            try {
                holder.title.setText(upmm.getTitle());
                holder.tv_create.setText(upmm.getCreated());
                ArrayList<HeroPlayDetailModel.equipsModel> em = mHeroPlayDetailModel.getLateEquips();
                // The grid gets a new adapter when late equipment exists. Otherwise the grid's
                // adapter is cleared.
                if (em != null && em.size() > 0) {
                    // A new HeroPlayEquipGridAdapter is created for each bind. Clearing the
                    // adapter in the other branch keeps a recycled row from showing another play's
                    // equipment.
                    HeroPlayEquipGridAdapter mGridViewAdapter = new HeroPlayEquipGridAdapter(mContext, em);
                    holder.play_equip_grid.setAdapter(mGridViewAdapter);
                } else {
                    holder.play_equip_grid.setAdapter(null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Listeners are rebuilt on every bind so that each one captures the current position. Each
        // reads its callback field at click time, so a setter called after binding still takes
        // effect.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnContentClickListener != null) {
                    mOnContentClickListener.OnContentClick(position);
                }
            }
        });
        holder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCopyClickListener != null) {
                    mOnCopyClickListener.OnCopyClick(position);
                }
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDelClickListener != null) {
                    mOnDelClickListener.OnDelClick(position);
                }
            }
        });
        holder.tv_release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReleaseClickListener != null) {
                    mOnReleaseClickListener.OnReleaseClick(position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        NoScrollGridView play_equip_grid;
        TextView title;
        TextView tv_copy;
        TextView tv_create;
        TextView tv_delete;
        TextView tv_release;

        LinearLayout content;
    }

    // 内容点击事件
    private OnContentClickListener mOnContentClickListener;

    /**
     * Receives the list index of the row whose content area was tapped.
     */
    public interface OnContentClickListener {
        abstract void OnContentClick(int position);
    }

    public void setmOnContentClickListener(OnContentClickListener l) {
        this.mOnContentClickListener = l;
    }

    // 复制按钮点击事件
    private OnCopyClickListener mOnCopyClickListener;

    /**
     * Receives the list index of the row whose copy view was tapped.
     */
    public interface OnCopyClickListener {
        abstract void OnCopyClick(int position);
    }

    public void setmOnCopyClickListener(OnCopyClickListener l) {
        this.mOnCopyClickListener = l;
    }

    // 删除按钮点击事件
    private OnDelClickListener mOnDelClickListener;

    /**
     * Receives the list index of the row whose delete view was tapped.
     */
    public interface OnDelClickListener {
        abstract void OnDelClick(int position);
    }

    public void setmOnDelClickListener(OnDelClickListener l) {
        this.mOnDelClickListener = l;
    }
    
    // 发布按钮点击事件
    private OnReleaseClickListener mOnReleaseClickListener;

    /**
     * Receives the list index of the row whose release view was tapped.
     */
    public interface OnReleaseClickListener {
        abstract void OnReleaseClick(int position);
    }

    public void setmOnReleaseClickListener(OnReleaseClickListener l) {
        this.mOnReleaseClickListener = l;
    }
}
