/*
 * Shows two swipeable pages of equipment plans for the hero whose roleid comes in the launching
 * intent. The first page holds preset play plans read from local data, and the second holds the
 * user's saved plans from the database. Tab headers and the ViewPager stay in step through
 * MyOnClickListener and MyOnPageChangeListener. The saved page is rebuilt whenever the pager
 * settles on it or the activity resumes while it is showing. Tapping any plan returns its name and
 * comma-separated equipment ids with result code 101 and closes the screen. When there is no type
 * extra, the menu starts an edit mode, shared through mIsEditState, in which saved plans are
 * ticked and deleted together.
 */
package com.evvenix.lol.ui.equipment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.data.local.database.UserEquipDBTask;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.toolbox.parser.HeroParse;
import com.evvenix.lol.toolbox.parser.LOLParse;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.toolbox.support.component.util.Utils;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.support.component.util.AnzoTool;
import com.evvenix.model.HeroPlayDetailModel;
import com.evvenix.ui.BaseActivity;
import com.pelrodex.lol.hero.entity.HeroPlayListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类EquipPlanListActivityLol.java的实现描述：装备方案列表Activity -- 推荐出装
 * 
 */
public class EquipPlanListActivityLol extends BaseActivity {

    private ViewPager mPager;

    private String[] tabList = { "玩法方案", "我的方案" };

    private ArrayList<View> mTabViews = new ArrayList<View>();

    /**
     * One visited flag per tab, kept parallel to mTabViews. It starts as true for tab 0 only and
     * is set for page 1 each time that page is built.
     */
    private ArrayList<Boolean> pageVist = new ArrayList<Boolean>();

    private List<View> listViews;

    /**
     * Adapter of the saved-plan page. It is replaced on every rebuild and after each delete, and
     * stays null until page 1 is first built.
     */
    private TalentListViewAdapter adapter;

    /**
     * Index of the last selected page, 0 or 1. It decides whether the menu item switches pages or
     * shows the edit bar, and whether onResume reloads.
     */
    private int currPage = 0;

    private ListView myequiplistview;

    private ListView playlistview;

    private List<HeroPlayListModel.HeroPlayListMasterModel> playlist = new ArrayList<HeroPlayListModel.HeroPlayListMasterModel>();

    private String roleid;

    private LinearLayout mFuncLayout;

    /**
     * Shared edit flag. The menu, long-press and the cancel and delete buttons set it, and
     * TalentListViewAdapter reads it on every getView to show or hide the check boxes.
     */
    private boolean mIsEditState = false;

    /**
     * Names of the saved plans currently ticked for deletion. Unticking calls remove, which drops
     * only the first equal name if names repeat.
     */
    private ArrayList<String> deleteNames = new ArrayList<String>();

    /**
     * Maps an equipment id to its model, used by GridViewAdapter to find each saved plan's icon.
     */
    private Map<String, EquipmentModel.EquipmentMasterModel> equipMap;

    /**
     * Optional intent extra. When it is null the menu item acts as an edit toggle, and otherwise
     * it opens AddEquipPlanActivityLol.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: roleid must be read before setUpDb loads plans for it, and mPager and
        // equipMap must exist before init builds the pages and adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_plan_list);
        setActionBar();
        setTitle("选择方案");
        mPager = (ViewPager) findViewById(R.id.vPager);
        equipMap = LOLParse.getEquipmap();
        getExtroInfo();
        setUpDb();
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_add_equip_plan, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Rereads roleid and type from the extras. When no type is given, the item is relabelled
        // as an edit action instead of add.
        MenuItem menuitem = menu.findItem(R.id.menu_add_equip_plan);
        Bundle bundle = getIntent().getExtras();
        roleid = bundle.getString("roleid");
        type = bundle.getString("type");
        if (type == null) {
            menuitem.setTitle("编辑");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem mi) {
        if (mi.getItemId() == R.id.menu_add_equip_plan) {
            // Edit case. On page 0 it sets the flag and switches pages, and the bar is shown when
            // page 1 is rebuilt. On page 1 it redraws the rows and shows the bar at once, but only
            // if the bar is not already visible.
            if (type == null) {
                if (currPage == 0) {
                    mIsEditState = true;
                    mPager.setCurrentItem(1);
                } else {
                    // 如果功能层未显示
                    if (mFuncLayout.getVisibility() != View.VISIBLE) {
                        mIsEditState = true;
                        adapter.notifyDataSetChanged();
                        mFuncLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Add case: passes roleid on to the add-plan screen. The new plan shows up because
                // onResume reloads page 1.
                Bundle bundle = new Bundle();
                bundle.putString("roleid", roleid);
                ActivityNavigator.next(this, AddEquipPlanActivityLol.class, bundle);
            }
        }

        return super.onOptionsItemSelected(mi);
    }

    private void setUpDb() {
        // May return null or an empty list, in which case setUpPlayList sets no adapter and the
        // first page stays empty.
        playlist = HeroParse.getHeroPlay(roleid);

    }

    @Override
    public void finish() {
        super.finish();
    }

    private void getExtroInfo() {
        Bundle bundle = getIntent().getExtras();
        // roleid is required by both setUpDb and the database calls; type may be absent.
        roleid = bundle.getString("roleid");
        type = bundle.getString("type");
    }

    private void init() {
        InitTextView();
        InitViewPager();

    }

    private void InitTextView() {
        // Builds one header per entry in tabList, each with weight 1.0 so the headers split the
        // row evenly. Only the first header starts selected, with its underline shown.
        LinearLayout linearlayout = (LinearLayout) findViewById(R.id.linearLayoutMenu);

        for (int i = 0; i < tabList.length; i++) {
            boolean isVisted = false;
            View tabView = LayoutInflater.from(this).inflate(R.layout.tab_view_t1_t7, null);
            TextView tab_title = (TextView) tabView.findViewById(R.id.tab_title);
            View tab_line = tabView.findViewById(R.id.tab_line);
            tab_title.setText(tabList[i]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            tabView.setLayoutParams(lp);
            mTabViews.add(tabView);
            if (ThemeUtil.isNight()) {
                tab_title.setTextColor(getResources().getColorStateList(
                        R.color.lol_top_category_scroll_text_color_night));

            } else {
                tab_title.setTextColor(getResources().getColorStateList(
                        R.color.lol_top_category_scroll_text_color_day));
            }
            linearlayout.addView(tabView);
            tabView.setOnClickListener(new MyOnClickListener(i));

            if (i == 0) {
                isVisted = true;
                tab_title.setSelected(true);
                tab_line.setVisibility(View.VISIBLE);

            } else {
                isVisted = false;
                tab_title.setSelected(false);
                tab_line.setVisibility(View.GONE);
            }
            // Seeds pageVist so its indexes line up with mTabViews and the pager pages.
            pageVist.add(isVisted);
        }

    }

    private void InitViewPager() {
        listViews = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        View playequiplist = inflater.inflate(R.layout.equip_plan_list, null);
        View myequiplist = inflater.inflate(R.layout.user_equip_plan_list, null);
        playlistview = (ListView) playequiplist.findViewById(R.id.play_list);
        myequiplistview = (ListView) myequiplist.findViewById(R.id.talent_listview);
        // Page order must match tabList: index 0 is the play list and index 1 the saved list,
        // which setUpMyEquipList reaches through listViews.get(1).
        listViews.add(playequiplist);
        listViews.add(myequiplist);
        // Only the play list is filled here. The saved list is filled later, when page 1 is first
        // shown.
        setUpPlayList();
        mPager.setAdapter(new ViewPagerAdapter(listViews));
        mPager.setCurrentItem(0);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Captures its tab index so that tapping a header moves the pager to the matching page.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);

        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // Records the new page and highlights only its header, clearing the title selection
            // and underline on every other tab.
            currPage = arg0;
            for (int i = 0; i < mTabViews.size(); i++) {
                View view = mTabViews.get(i);
                TextView title = (TextView) view.findViewById(R.id.tab_title);
                View line = view.findViewById(R.id.tab_line);
                if (arg0 != i) {
                    title.setSelected(false);
                    line.setVisibility(View.GONE);
                } else {
                    title.setSelected(true);
                    line.setVisibility(View.VISIBLE);
                }

            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.d("k", "onPageScrollStateChanged - " + arg0);
            // Reloads the saved plans once a scroll ends on page 1, so each swipe back to it
            // rereads the database and resets any ticks.
            if (arg0 == ViewPager.SCROLL_STATE_IDLE && currPage == 1) {
                setUpMyEquipList();
                pageVist.set(currPage, true);
            }
        }
    }

    private void setUpPlayList() {
        // Skips the adapter when there are no play plans.
        if (playlist != null && playlist.size() > 0) {
            ListViewAdapter adapter = new ListViewAdapter();
            playlistview.setAdapter(adapter);
        }

    }

    private void setUpMyEquipList() {
        // A new adapter reads the rows and a fresh set of unticked flags, so deleteNames is
        // cleared to match.
        adapter = new TalentListViewAdapter();
        myequiplistview.setAdapter(adapter);
        deleteNames.clear();
        if (adapter.lists.size() == 0) {
            ToastUtil.showToast("暂无保存的方案");
        }

        mFuncLayout = (LinearLayout) listViews.get(1).findViewById(R.id.talent_list_func);
        // Follows the edit flag, so edit mode entered from the menu on page 0 already shows the
        // bar when page 1 is rebuilt.
        if (mIsEditState) {
            mFuncLayout.setVisibility(View.VISIBLE);
        } else {
            mFuncLayout.setVisibility(View.GONE);
        }

        // Cancel leaves edit mode and redraws the rows without check boxes, but keeps the current
        // ticks in deleteNames and the adapter.
        listViews.get(1).findViewById(R.id.talent_list_func_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mIsEditState = false;
                adapter.notifyDataSetChanged();
                mFuncLayout.setVisibility(View.GONE);
            }
        });

        listViews.get(1).findViewById(R.id.talent_list_func_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Delete removes every ticked name for this roleid, then builds a new adapter so
                // the list is reread without them.
                mIsEditState = false;
                deletePlans();
                adapter = new TalentListViewAdapter();
                myequiplistview.setAdapter(adapter);
                mFuncLayout.setVisibility(View.GONE);

            }
        });

    }

    private void deletePlans() {
        // deleteNames is cleared after the call so stale names cannot be deleted again.
        UserEquipDBTask.deletePlans(deleteNames, roleid);
        deleteNames.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
        // Reloads page 1 after returning from another screen, for example after adding a plan.
        if (currPage == 1) {
            setUpMyEquipList();
            pageVist.set(currPage, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    /**
     * Fills the play page. For each row it reads the plan's local file, located by season and id,
     * decodes it with AnzoTool and parses it into HeroPlayDetailModel. Rows are inflated fresh
     * each time, and a failed read leaves a blank row.
     */
    private class ListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return playlist.size();
        }

        @Override
        public HeroPlayListModel.HeroPlayListMasterModel getItem(int position) {
            return playlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            View mView = LayoutInflater.from(context).inflate(R.layout.equip_plan_list_item, parent, false);
            final HeroPlayListModel.HeroPlayListMasterModel model = playlist.get(position);
            HeroPlayDetailModel detailModel = null;
            try {
                String json = LolDataHelper.getTextFromLocal(EquipPlanListActivityLol.this,
                        Utils.recommentPlayDataDir(model.getSeason(), model.getId()));
                detailModel = LolClientApi.parseJsonObject(AnzoTool.decodeString(
                        EquipPlanListActivityLol.this, json), HeroPlayDetailModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (detailModel != null) {
                final String name = detailModel.getTitle();
                // Built as ids followed by commas, so ids 3001 and 3031 give "3001,3031,". This is
                // the same content format that saved plans are split on, and String.split drops
                // the trailing empty part.
                String equipids = "";
                TextView play_title = (TextView) mView.findViewById(R.id.play_title);
                NoScrollGridView mGrid = (NoScrollGridView) mView.findViewById(R.id.play_equip_grid);
                LinearLayout linearLayout = (LinearLayout) mView.findViewById(com.evvenix.R.id.content);
                try {
                    play_title.setText(Html.fromHtml(detailModel.getTitle()));
                    ArrayList<HeroPlayDetailModel.equipsModel> list = detailModel.getLateEquips();
                    // Only the late equipment list goes into the grid and the returned content.
                    if (list != null && list.size() > 0) {
                        List<Map<String, String>> lists = new ArrayList<>();

                        for (int i = 0; i < list.size(); i++) {
                            Map<String, String> map = new HashMap<>();
                            map.put("id", list.get(i).getId());
                            map.put("pic_url", list.get(i).getPic_url());
                            equipids += list.get(i).getId() + ",";
                            lists.add(map);
                        }
                        mGrid.setAdapter(new PlayGridViewAdapter(EquipPlanListActivityLol.this, lists));
                    }
                    final String equipids1 = equipids;
                    // Returns this plan's title and id string to the caller with code 101, the
                    // same contract as the saved-plan rows.
                    linearLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("plan_name", name);
                            intent.putExtra("content", equipids1);
                            setResult(101, intent);
                            finish();

                        }
                    });
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
            return mView;
        }

    }

    /**
     * Rows of the saved page. Each map holds a name and a comma-separated content string, and
     * delArray holds a matching tick flag per row.
     */
    private class TalentListViewAdapter extends BaseAdapter {
        private ArrayList<Map<String, String>> lists = new ArrayList<>();

        private ArrayList<Boolean> delArray = new ArrayList<>();

        TalentListViewAdapter() {
            try {
                // Both empty lists are passed in to be filled for roleid. If the call throws, the
                // adapter stays empty, and setUpMyEquipList then shows the no-saved-plans toast.
                UserEquipDBTask.getRolePlan(lists, delArray, roleid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Map<String, String> getItem(int position) {
            // Returns null for positions beyond the loaded rows rather than throwing.
            return lists != null && position < lists.size() ? lists.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            final View itemView = LayoutInflater.from(context).inflate(R.layout.equip_simulator_list_item, parent, false);
            if (lists != null && position < lists.size() && lists.get(position) != null) {
                final Map<String, String> linkedMap = lists.get(position);

                TextView title = (TextView) itemView.findViewById(R.id.talent_list_item_name);
                LinearLayout linearLayout = (LinearLayout) itemView.findViewById(com.evvenix.R.id.content);
                String name = linkedMap.get("name");
                String content = linkedMap.get("content");
                // "3001,3031" gives two grid cells. An empty string gives one empty id, whose icon
                // lookup fails and is caught in GridViewAdapter.
                String[] equipIds = content.split(",");
                GridView equiplist = (GridView) itemView.findViewById(R.id.equip_grid);
                equiplist.setAdapter(new GridViewAdapter(equipIds));
                // Keeps the inner grid from taking taps meant for the row.
                equiplist.setClickable(false);
                title.setText(name);

                final ImageView checkImage = (ImageView) itemView.findViewById(R.id.talent_list_item_image);
                // Check boxes appear only in edit mode and reflect this row's delArray flag.
                if (mIsEditState) {
                    checkImage.setVisibility(View.VISIBLE);
                    if (delArray != null && position < delArray.size() && delArray.get(position)) {
                        checkImage.setImageResource(R.drawable.global_checkbox_checked);
                    } else {
                        checkImage.setImageResource(R.drawable.global_checkbox_unchecked);
                    }
                } else {
                    checkImage.setVisibility(View.GONE);
                    checkImage.setImageResource(0);
                }
                linearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (lists != null && position < lists.size()) {
                            String name = lists.get(position).get("name");
                            String content = lists.get(position).get("content");
                            // In edit mode a tap flips the row's flag, swaps the check image in
                            // place and keeps deleteNames in step. Outside edit mode it returns
                            // the plan to the caller with code 101.
                            if (mIsEditState) {
                                ImageView mImageView = (ImageView) itemView.findViewById(R.id.talent_list_item_image);
                                if (delArray != null && position < delArray.size()) {
                                    boolean delStatus = !delArray.get(position);
                                    delArray.set(position, delStatus);
                                    if (delStatus) {
                                        mImageView.setImageResource(R.drawable.global_checkbox_checked);
                                        deleteNames.add(name);
                                    } else {
                                        mImageView.setImageResource(R.drawable.global_checkbox_unchecked);
                                        deleteNames.remove(name);
                                    }
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("plan_name", name);
                                intent.putExtra("content", content);
                                setResult(101, intent);
                                finish();
                            }
                        }

                    }
                });
                linearLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // A long press enters edit mode and shows the bar without opening the
                        // plan. It returns false, so the long press is not marked as consumed.
                        if (!mIsEditState) {
                            mIsEditState = true;
                            adapter.notifyDataSetChanged();
                            mFuncLayout.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });
            }
            return itemView;
        }
    }

    /**
     * Shows one icon per equipment id of a saved plan, looking up each id's picture in equipMap.
     */
    private class GridViewAdapter extends BaseAdapter {
        private String[] mlists;

        public GridViewAdapter(String[] lists) {
            mlists = lists;
        }

        @Override
        public int getCount() {
            return mlists.length;
        }

        @Override
        public String getItem(int position) {
            return mlists[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.global_equip_grid_cell, parent, false);
            String equipId = mlists[position];
            ImageView equip_img = (ImageView) convertView.findViewById(R.id.cell_img);
            try {
                // An id missing from equipMap, such as an empty one, throws inside the try, and
                // the cell is left without an image.
                Utils.loadImageFromAsset(equipMap.get(equipId).getPic_url(), equip_img, GlobalDefine.EquipPath);
            } catch (Exception e) {
                Log.d("数据错误", "有空字符串");
            }

            return convertView;
        }

    }

    /**
     * Shows one icon per late equipment of a play plan, loading each icon from its pic_url
     * directly without any id lookup.
     */
    private class PlayGridViewAdapter extends BaseAdapter {
        private List<Map<String, String>> mlists;

        public PlayGridViewAdapter(Context context, List<Map<String, String>> list) {
            mlists = list;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.global_equip_grid_cell, parent, false);
            final Map<String, String> map = mlists.get(position);
            ImageView equip_img = (ImageView) convertView.findViewById(R.id.cell_img);
            Utils.loadImageFromAsset(map.get("pic_url"), equip_img, GlobalDefine.EquipPath);

            return convertView;
        }

    }

}
