/*
 * Shows every equipment row from the equipment database in a grid, with a row of category tabs
 * above it that narrows the grid, and lets a tap add an item to the host plan activity's selection
 * of at most six. On activity creation it binds to the host's shared selectedEquips list and loads
 * every row, sorted by price, into allEquips and filteredEquips. It then builds the tabs and
 * attaches the adapter, which reads only filteredEquips. A tab click recolors the tabs, rebuilds
 * filteredEquips from allEquips by substring match and notifies the adapter. Images load through
 * the static loader held by EquipSimulatorActivity.
 */
package com.evvenix.lol.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.evvenix.base.DefaultImageCallback;
import com.evvenix.base.ImageLoader;
import com.evvenix.lol.R;
import com.evvenix.lol.db.EquipDbHelper;
import com.evvenix.lol.activity.AddEquipPlanActivity;
import com.evvenix.lol.activity.EquipSimulatorActivity;
import com.pelrodex.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自建方案装备选择fragment
 *
 */
public class AddEquipChooseFragment extends Fragment { // 装备选择界面
    private GridView gridView;
    /**
     * Same list object as the host activity's selectedEquips, assigned in onActivityCreated, so
     * items added from the grid are seen directly by the activity.
     */
    private List<Map<String, String>> selectedEquips;
    
    private AddEquipPlanActivity activity;
    private AddEquipAdapter adapter;
    View rootView;
    
    private List<Map<String, String>> allEquips = new ArrayList<Map<String, String>>(); // 所有装备
    /**
     * Holds exactly the rows the adapter shows; it starts with every loaded row, matching the
     * initially highlighted 全部 tab.
     */
    private List<Map<String, String>> filteredEquips = new ArrayList<Map<String, String>>(); // 筛选后
    
    private ImageLoader.ImageCallback imageLoader = new DefaultImageCallback(); // 图片回调类
    private static String picPath = "equipment/pic/"; // 图片地址

    private ArrayList<TextView> filterViews = new ArrayList<TextView>(); // 菜单的textview数组
    /**
     * Tab labels; each label's index is also its TextView's index in filterViews and the index
     * given to its click listener, and filterEquips treats 全部 literally as "no filtering".
     */
    private String[] filterNames = new String[] { "全部", "防御", "法术", "攻击", "移动", "消耗" };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the grid and the tab container are looked up from this view
        // later, in onActivityCreated.
        rootView = inflater.inflate(R.layout.equip_choose, null);
        
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The result of q() is cast to AddEquipPlanActivity, so a host of any other type makes
        // this cast throw ClassCastException.
        activity = (AddEquipPlanActivity) q();
        selectedEquips = activity.selectedEquips;
        gridView = (GridView)rootView.findViewById(R.id.equip_grid);
        initEvents();
        // Order matters: loadEquips fills both lists before setupAdapter attaches the adapter, and
        // setupFilterMenu needs the activity field set above to create its TextViews.
        loadEquips();
        setupFilterMenu();
        setupAdapter();
    }

    private void initEvents() {
    }

    private void setupAdapter() {
        // The adapter reads filteredEquips directly, so later changes to that list show only after
        // notifyDataSetChanged.
        adapter = new AddEquipAdapter();
        gridView.setAdapter(adapter);
    }

    /**
     * 设置topmenu的listener
     */
    private void setupFilterMenu() {
        // Builds one TextView per filterNames entry, each with weight 1 so the tabs share the menu
        // width equally; the height of 50 is passed to LayoutParams as pixels.
        LinearLayout linearLayoutMenu = (LinearLayout) rootView.findViewById(R.id.linearLayoutMenu);
        for (int i = 0; i < filterNames.length; i++) {
            TextView tvMenu = new TextView(activity);
            tvMenu.setText(filterNames[i]);
            tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 50, 1F);
            tvMenu.setLayoutParams(lp);
            tvMenu.setGravity(Gravity.CENTER);
            filterViews.add(tvMenu);
            linearLayoutMenu.addView(tvMenu);
            tvMenu.setOnClickListener(new AddEquipFilterListener(i));
            
            // Tab 0 starts highlighted, white text on dark grey, because filteredEquips starts
            // unfiltered; the other tabs get the bg_1 background and grey text.
            if (i == 0) {
                tvMenu.setTextColor(activity.getResources().getColor(R.color.white));
                tvMenu.setBackgroundColor(0xFF585858);
            } else {
                tvMenu.setBackgroundColor(activity.getResources().getColor(R.color.bg_1));
                tvMenu.setTextColor(0xFF585858);
            }
        }
    }

    /**
     * 顶部菜单栏点击事件处理
     */
    public class AddEquipFilterListener implements OnClickListener {
        
        /**
         * Index into filterNames and filterViews, fixed when the listener is created in
         * setupFilterMenu.
         */
        private int filterIndex = 0;

        public AddEquipFilterListener(int i) {
            filterIndex = i;
        }

        @Override
        public void onClick(View v) {
            // Repaints every tab so that only the clicked one has the dark background and white
            // text.
            for (int i = 0; i < filterViews.size(); i++) {
                if (filterIndex != i) {
                    filterViews.get(i).setBackgroundColor(activity.getResources().getColor(R.color.bg_1));
                    filterViews.get(i).setTextColor(0xFF585858);
                } else {
                    filterViews.get(i).setBackgroundColor(0xFF585858);
                    filterViews.get(i).setTextColor(0xFFFFFFFF);
                }
            }
            
            // filteredEquips is rebuilt first; the notify then makes the grid re-read the new
            // count and rows.
            filterEquips(filterNames[filterIndex]);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void I() {
        super.I();
    }

    /**
     * 筛选装备
     */
    public void filterEquips(String filter) {
        // The list is cleared and refilled in place, so the adapter keeps reading the same list
        // object. Any label other than 全部 keeps rows whose filter value contains that label as a
        // substring; for example, a filter value containing both 攻击 and 移动 shows under both tabs.
        // The price order of allEquips is preserved.
        filteredEquips.clear();
        if (!filter.equals("全部")) {
            for (int i = 0; i < allEquips.size(); i++) {
                if ((allEquips.get(i).get("filter")).contains(filter)) {
                    filteredEquips.add(allEquips.get(i));
                }
            }
        } else {
            for (int i = 0; i < allEquips.size(); i++) {
                filteredEquips.add(allEquips.get(i));
            }
        }
    }

    /**
     * 加载装备列表数据
     */
    public void loadEquips() {
        // Each cursor row becomes one map with the keys id, name, pic_url, filter, tprice and
        // attr, with the equip_id column stored under id. The same map object goes into both
        // lists, and neither list is cleared first.
        Cursor cursor = EquipDbHelper.queryEquips();
        if (null != cursor) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("equip_id"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String pic_url = cursor.getString(cursor.getColumnIndex("pic_url"));
                String filter = cursor.getString(cursor.getColumnIndex("filter"));
                String price = cursor.getString(cursor.getColumnIndex("tprice"));
                String attr = cursor.getString(cursor.getColumnIndex("attr"));
                Map<String,String> rowMap = new HashMap<String, String>();
                rowMap.put("id", id);
                rowMap.put("name", name);
                rowMap.put("pic_url", pic_url);
                rowMap.put("filter", filter);
                rowMap.put("tprice", price);
                rowMap.put("attr", attr);
                allEquips.add(rowMap);
                filteredEquips.add(rowMap);
            }
            // Both lists are sorted by tprice, highest first, so the grid and every later filter
            // result follow descending price.
            Collections.sort(allEquips, new AddEquipPriceComparator());
            Collections.sort(filteredEquips, new AddEquipPriceComparator());
            cursor.close();
        } else {
            // A null cursor leaves both lists empty, so the grid shows no cells and the tabs
            // filter nothing.
            ToastUtil.showToast("数据为空");
        }
    }

    public class AddEquipAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            return filteredEquips.size();
        }

        @Override
        public Object getItem(int i) {
            return filteredEquips.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // A fresh cell is inflated on every call instead of reusing the passed-in view, so
            // each cell's listeners are bound to its own row.
            view = inflater.inflate(R.layout.play_detail_equip_cell, viewGroup, false);
            view.setTag(position);
            
            // The click listener captures this map, so a tap adds the exact row bound to this
            // cell.
            final Map<String,String> equipMap = filteredEquips.get(position);
            ImageView iv = (ImageView) view.findViewById(R.id.cell_img);
            iv.setBackgroundResource(R.drawable.cdefault);
            iv.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    int size = selectedEquips.size();
                    // Caps the selection at six: with five selected, a tap adds a sixth and
                    // refreshes the host grid; with six selected, only the toast is shown.
                    if (size < 6) {
                        selectedEquips.add(equipMap);
                        activity.refreshGrid();
                    } else {
                        ToastUtil.showToast("装备格已满，请取消之后重新选择");
                    }
                }
            });
            
            String url = "";
            try {
                // A null or empty pic_url hides the image view. Otherwise the shared loader is
                // given the URL, the DefaultImageCallback field and picPath.
                if (equipMap.get("pic_url")==null || equipMap.get("pic_url").equals("")) {
                    iv.setVisibility(View.GONE);
                } else {
                    url = equipMap.get("pic_url").toString();
                    EquipSimulatorActivity.imageLoader.loadImage(iv, url, imageLoader, activity, picPath);
                }
            } catch (Exception e) {
                // Any exception here is only logged, and the cell is still returned with its
                // default background.
                Log.d("数据错误", "有空字符串");
            }
            return view;
        }
        
        /**
         * Pauses the shared loader while the user drags or flings, and once scrolling stops
         * resumes it limited to the visible positions.
         */
        final OnScrollListener scrollListener = new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    refreshVisibleImages();
                    break;
                case OnScrollListener.SCROLL_STATE_FLING:
                    EquipSimulatorActivity.imageLoader.pauseLoading();
                    break;
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    EquipSimulatorActivity.imageLoader.pauseLoading();
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
        
        /**
         * 只加载Grid中可见范围内的图片
         */
        public void refreshVisibleImages() {
            int firstVisiblePos = gridView.getFirstVisiblePosition();
            int lastVisiblePos = gridView.getLastVisiblePosition();

            // Clamps the last position to the final adapter index; for example, with 20 filtered
            // rows and a reported last position of 20, it becomes 19.
            if (lastVisiblePos >= getCount()) {
                lastVisiblePos = getCount() - 1;
            }
            
            EquipSimulatorActivity.imageLoader.setLoadRange(firstVisiblePos, lastVisiblePos);
            EquipSimulatorActivity.imageLoader.resumeLoading();
        }
    }
    
    /**
     * Raw Comparator; the casts in compare assume both elements are the Map<String,String> rows
     * built by loadEquips.
     */
    public class AddEquipPriceComparator implements Comparator{
        public int compare(Object arg0, Object arg1) { 
            return comparePrice((Map<String,String>)arg0, (Map<String,String>)arg1); 
        } 
        //按照PRICE降序排列
        public int comparePrice(Map<String,String> p1, Map<String,String> p2) { 
            int result;
            try {
                Integer d1 = Integer.valueOf(p1.get("tprice"));
                Integer d2 = Integer.valueOf(p2.get("tprice"));
                // d2 - d1 puts higher prices first: tprice 3000 against 1100 gives 1100 - 3000 =
                // -1900, so the 3000 row sorts ahead.
                result = d2 - d1;
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
            return result;
        } 
    }
    
}
