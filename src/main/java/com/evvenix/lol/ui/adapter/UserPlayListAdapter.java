/*
 * Builds the rows of a list of user-posted hero play entries. Each row shows a title, a grid of
 * equipment icons, an optional hero icon, the author, counts, the map and bound summoner info, and
 * opens a detail screen when its card is tapped. The list, context and lookup maps are fixed at
 * construction, and getView binds one UserPlayMasterModel per position into a recycled row through
 * a ViewHolder. Each row's equipment string is split into ids and handed to a fresh inner
 * GridViewAdapter, which resolves every id through the shared equipment map to an asset image. A
 * delete control is shown only for adapters built with the delete flag.
 */
package com.evvenix.lol.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.core.listener.HomePageOnClickListener;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.UserPlayModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.heroplay.HeroPlayDetailActivity;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPlayListAdapter extends
        LolBaseAdapter<com.evvenix.lol.model.BaseModel> {
    private ArrayList<UserPlayModel.UserPlayMasterModel> muserplaylists;
    private Context mcontext;
    /**
     * Maps a role id to a hero icon path. It stays null when the hero-name constructor is used,
     * which makes every row hide its hero icon and pass heroName to the detail screen instead.
     */
    private HashMap<String, String> heroMap;
    /**
     * Maps an equipment id to its model; GridViewAdapter cells read it to find each item's
     * picture.
     */
    private Map<String, EquipmentModel.EquipmentMasterModel> equipMap;
    private String heroName;
    private View.OnClickListener mClickDeleteListener;
    /**
     * When true, every row shows its delete view, and mClickDeleteListener receives taps with the
     * row's model as the view tag.
     */
    private boolean isDeleteAble;

    public ArrayList<UserPlayModel.UserPlayMasterModel> getMuserplaylists() {
        return muserplaylists;
    }

    /**
     * Only swaps the reference; getCount and getView read the new list the next time the list view
     * asks for rows.
     */
    public void setMuserplaylists(
            ArrayList<UserPlayModel.UserPlayMasterModel> muserplaylists) {
        this.muserplaylists = muserplaylists;
    }

    /**
     * Used when all rows belong to one known hero: heroMap stays null, so hero icons are hidden
     * and heroname is what the detail screen receives.
     */
    public UserPlayListAdapter(Context context,
            ArrayList<UserPlayModel.UserPlayMasterModel> comments,
            String heroname) {
        muserplaylists = comments;
        mcontext = context;
        heroName = heroname;
        equipMap = LOLParse.getEquipmap();

    }

    public UserPlayListAdapter(Context context,
            ArrayList<UserPlayModel.UserPlayMasterModel> comments) {
        muserplaylists = comments;
        mcontext = context;
        heroMap = HeroParse.getAllHeroIconMaps();
        equipMap = LOLParse.getEquipmap();
    }
    
    /**
     * Same as the two-argument form, plus the delete flag and the listener attached to each row's
     * delete view.
     */
    public UserPlayListAdapter(Context context,
            ArrayList<UserPlayModel.UserPlayMasterModel> comments,boolean isDeleteAble,View.OnClickListener onClickListener) {
        this.mClickDeleteListener = onClickListener;
        this.isDeleteAble = isDeleteAble;
        muserplaylists = comments;
        mcontext = context;
        heroMap = HeroParse.getAllHeroIconMaps();
        equipMap = LOLParse.getEquipmap();
    }

    @Override
    public int getCount() {
        // Reads the list directly, so the list must be non-null whenever the list view asks for a
        // count.
        return muserplaylists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position past the end instead of throwing.
        return muserplaylists != null && muserplaylists.size() > position ? muserplaylists.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A position beyond the current list yields an empty placeholder view rather than an
        // exception.
        if(muserplaylists == null || muserplaylists.size() <= position){
            return new View(mcontext);
        }
        final UserPlayModel.UserPlayMasterModel um = muserplaylists
                .get(position);
        ViewHolder mHolder;
        // Child views are looked up once per inflated row; recycled rows reuse the holder stored
        // in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.hero_user_play_item, parent, false);
            mHolder = new ViewHolder();
            mHolder.play_equip_grid = (NoScrollGridView) convertView
                    .findViewById(R.id.play_equip_grid);
            mHolder.title = (TextView) convertView.findViewById(R.id.play_title);
            mHolder.tv_create = (TextView) convertView
                    .findViewById(R.id.play_create);
            mHolder.tv_comment = (TextView) convertView
                    .findViewById(R.id.play_comment);
            mHolder.tv_up = (TextView) convertView.findViewById(R.id.play_up);
            mHolder.lol_sn = (TextView) convertView.findViewById(R.id.lol_sn);
            mHolder.user_img = (ImageView) convertView
                    .findViewById(R.id.user_img);
            mHolder.hero_img = (ImageView) convertView
                    .findViewById(R.id.hero_img);
            mHolder.play_map = (TextView) convertView
                    .findViewById(R.id.play_map);
            mHolder.lol_zdl = (TextView) convertView
                    .findViewById(R.id.lol_zdl);
            
            mHolder.deleteView = convertView.findViewById(R.id.delete);
            

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // An exception thrown anywhere below ends this block silently and leaves the row's
        // remaining fields as they were. The delete control after the block is still set.
        try {
            final View card = convertView.findViewById(R.id.card);
            String content_str = um.getEquips();
            // Equipment ids arrive as one comma-separated string: "3001,3020" yields two cells. An
            // empty string yields one cell whose id "" has no map entry, so that cell shows no
            // picture.
            String[] content_arr = content_str.split(",");
            if (content_arr != null) {
                List<Map<String, String>> list = new ArrayList<Map<String, String>>();
                for (int i = 0; i < content_arr.length; i++) {
                    Map<String, String> m = new HashMap<String, String>();
                    m.put("id", content_arr[i]);
                    list.add(m);
                }
                // A new grid adapter is created on every bind because a recycled row may now show
                // a different post.
                GridViewAdapter mGridViewAdapter = new GridViewAdapter(
                        mcontext, list);
                mHolder.play_equip_grid.setAdapter(mGridViewAdapter);
            }
            mHolder.title.setText(um.getTitle());
            // Every branch sets the hero icon's visibility explicitly, so a recycled row never
            // keeps the icon of an earlier post.
            if (heroMap == null) {
                View hero_img = convertView
                        .findViewById(R.id.hero_img);
                hero_img.setVisibility(View.GONE);
            }else{
                if (heroMap.get(um.getRole_id()) != null) {
                    String url = heroMap.get(um.getRole_id());
                    mHolder.hero_img.setVisibility(View.VISIBLE);
                    Utils.loadImageFromAsset(url, mHolder.hero_img,
                            GlobalDefine.HeroIconPath);
                } else {
                    View hero_img = convertView
                            .findViewById(R.id.hero_img);
                    hero_img.setVisibility(View.GONE);
                }
            }
            mHolder.tv_create.setText(DateUtil.friendlyTime2(um.getCreated()));
            mHolder.tv_comment.setVisibility(View.VISIBLE);
            mHolder.tv_comment.setText(um.getComment());
            mHolder.tv_up.setVisibility(View.VISIBLE);
            mHolder.tv_up.setText(um.getGood());
            TextView tv_nickname = (TextView) convertView
                    .findViewById(R.id.user_nickname);
            // Tapping the author's name opens that user's home page through the listener, which is
            // also reused for the avatar below.
            tv_nickname.setText("发布者: " + um.getNickname());
            final HomePageOnClickListener ocl = new HomePageOnClickListener(
                    mcontext, um.getUserid());
            tv_nickname.setOnClickListener(ocl);

            // The listener captures this row's model, which is why it is replaced on every bind.
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Captures the card as an image and passes its path so the detail screen can
                    // show it.
                    String view_pic_path = Utils.screenshot(card);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", um.getId());
                    bundle.putString("goods", um.getGood());
                    bundle.putString("comments", um.getComment());
                    bundle.putString("title", um.getTitle());
                    bundle.putString("roleid", um.getRole_id());
                    bundle.putString("file_url", um.getFile_url());
                    bundle.putString("nickname", um.getNickname());
                    bundle.putString("view_pic_path", view_pic_path);
                    bundle.putString("season", um.getSeason());
                    // When heroMap is present, the string stored for the role id is passed as
                    // heroName; this is the same string used as the icon path above.
                    if (heroMap == null) {
                        bundle.putString("heroName", heroName);
                    } else {
                        bundle.putString("heroName",
                                heroMap.get(um.getRole_id()));
                    }
                    bundle.putString("created", um.getCreated());
                    // Bound account fields are passed only when area, summoner and zdl are all
                    // non-null.
                    if(um.getArea() != null && um.getSummoner() != null && um.getZdl() != null){
                        bundle.putString("area", um.getArea());
                        bundle.putString("summoner", um.getSummoner());
                        bundle.putString("zdl", um.getZdl());
                    }
                    
                    if(um.getAvatar() != null){
                        bundle.putString("avatar", um.getAvatar());
                    }
                    
                    bundle.putString("season", um.getSeason());

                    // The context is cast to Activity here, so the adapter must be built with an
                    // Activity context.
                    ActivityNavigator.next((Activity) mcontext,
                            HeroPlayDetailActivity.class, bundle);
                }
            });
            try {
                // Without an avatar, the pending load is cancelled and both the image and the
                // click are cleared, so a recycled row cannot show or open an earlier author's
                // avatar.
                if (um.getAvatar() != null) {
                    ImageLoader.getInstance().displayImage(um.getAvatar(),
                            mHolder.user_img);
                    mHolder.user_img.setOnClickListener(ocl);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(mHolder.user_img);
                    mHolder.user_img.setImageDrawable(null);
                    mHolder.user_img.setOnClickListener(null);
                }
                // The map text is hidden when absent, so a recycled row drops any earlier value.
                if (um.getMap() != null) {
                    String map = um.getMap();
                    mHolder.play_map.setVisibility(View.VISIBLE);
                    mHolder.play_map.setText(map);
                }else {
                    mHolder.play_map.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.d("数据错误", "有空字符串");
            }
            // The summoner line shows only when both area and summoner exist. zdl and its icon are
            // hidden when zdl is empty or "0", so "0" hides them while "1520" shows "1520".
            if (um.getArea() != null && um.getSummoner() != null) {
                convertView.findViewById(R.id.bind_info).setVisibility(View.VISIBLE);
                mHolder.lol_sn.setText(um.getArea() + "  " + um.getSummoner());
                if (TextUtils.isEmpty(um.getZdl()) || um.getZdl().equals("0")) {
                    mHolder.lol_zdl.setVisibility(View.GONE);
                    View zdl = convertView.findViewById(R.id.zdl_iv);
                    zdl.setVisibility(View.GONE);
                } else {
                    mHolder.lol_zdl.setVisibility(View.VISIBLE);
                    convertView.findViewById(R.id.zdl_iv).setVisibility(View.VISIBLE);
                    mHolder.lol_zdl.setText(um.getZdl());
                }
            } else {
                View bind_info = convertView.findViewById(R.id.bind_info);
                bind_info.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        
        // The model is stored as the delete view's tag so the shared listener can tell which post
        // was tapped. With no listener, only the visibility changes.
        if(isDeleteAble){
            mHolder.deleteView.setVisibility(View.VISIBLE);
            if (mClickDeleteListener != null) {
                mHolder.deleteView.setTag(um);
                mHolder.deleteView.setOnClickListener(mClickDeleteListener);
            }
        }else{
            mHolder.deleteView.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    /**
     * Shows one equipment icon per item; each item is a map with a single "id" key, built in
     * getView.
     */
    private class GridViewAdapter extends BaseAdapter {
        private List<Map<String, String>> mlists;

        public GridViewAdapter(Context context, List<Map<String, String>> lists) {
            mlists = lists;
        }

        @Override
        public int getCount() {
            return mlists.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            return mlists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.global_equip_grid_cell, parent, false);
            Map<String, String> map = mlists.get(position);
            ImageView iv = (ImageView) view.findViewById(R.id.cell_img);
            try {
                String id = map.get("id");
                // An id missing from equipMap leaves the cell's image empty. Lookup errors are
                // logged, and the cell is still returned.
                if (equipMap.get(id) != null) {
                    String url = equipMap.get(id).getPic_url();
                    Utils.loadImageFromAsset(url, iv, GlobalDefine.EquipPath);
                }
            } catch (Exception e) {
                Log.d("数据错误", "有空字符串");
            }
            return view;
        }
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row view is first
     * inflated.
     */
    static class ViewHolder {
        TextView play_map;
        TextView title;
        TextView tv_create;
        TextView tv_comment;
        TextView tv_up;
        TextView lol_sn;
        TextView lol_zdl;
        ImageView user_img;
        ImageView hero_img;
        NoScrollGridView play_equip_grid;
        
        View deleteView;
    }

}
