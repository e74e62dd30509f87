/*
 * Shows a hero's equipment plans in two swipeable tabs and hands the chosen plan back to the
 * caller. The first tab lists play plans from HeroRepository for the role id in the launching
 * extras, and reads each plan's detail as its row is drawn. The second tab lists plans kept in
 * PlanRepository. It is rebuilt whenever that page comes to rest or the activity resumes on it.
 * Tapping a plan in either tab sets result code 101 with "plan_name" and a comma-separated
 * "content" of equipment ids, then finishes. The shared isEditState flag switches the second tab
 * between picking a plan and multi-select deletion; the header button, long press, cancel and
 * delete buttons all change it.
 */
package com.evvenix.lol.ui.equipment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.config.PathConfig;
import com.evvenix.lol.R;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.EquipmentCache;
import com.evvenix.lol.HeroRepository;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.data.PlanRepository;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.HeroPlayDetailModel;
import com.evvenix.lol.model.HeroPlayListModel;
import com.evvenix.lol.support.component.helper.ActivityNavigator;
import com.evvenix.lol.support.component.helper.ImageLoader;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.pelrodex.view.gridview.NoScrollGridView;
import com.evvenix.support.component.util.AnzoTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipPlanListActivity extends BaseActivity {

    /**
     * Tab labels; their count sets how many header tabs are built and must match the two pages
     * created in initPager.
     */
    private String[] tabTitles = { "玩法方案", "我的方案" };
    private HorizontalScrollView horizonMenu;
    private List<View> pageViews;
    /**
     * Header tabs in tab order, so index i belongs to page i; onPageSelected walks this list to
     * highlight the current tab.
     */
    private ArrayList<TextView> tv_arrays = new ArrayList<TextView>();
    /**
     * Per-tab flags kept parallel to tv_arrays: the first tab starts true, and page 1 is set true
     * each time its saved plans are loaded.
     */
    private ArrayList<Boolean> tv_arraysVisibility = new ArrayList<Boolean>();
    private ViewPager viewPager;
    /**
     * Index of the page on screen, set in onPageSelected; the edit button and onResume branch on
     * it.
     */
    private int currentPage = 0;
    private List<HeroPlayListModel.HeroPlayListMasterModel> playList = new ArrayList<HeroPlayListModel.HeroPlayListMasterModel>();
    /**
     * When true, saved-plan rows show check boxes and a tap toggles selection instead of returning
     * the plan.
     */
    private boolean isEditState = false;
    /**
     * Cancel/delete bar on the second page; it is looked up in initSavedPlan and stays null until
     * that page has first loaded.
     */
    private LinearLayout funcLayout;
    private String roleId;
    /**
     * Names of the saved plans checked for deletion, in tap order; emptied on each rebuild and
     * after a delete.
     */
    private ArrayList<String> selectedPlanName = new ArrayList<String>();
    private ListView playListView;
    private ListView talentListView;
    /**
     * The "type" extra; any non-null value turns the header button into "add plan" instead of
     * "edit".
     */
    private String isView;
    private SavedPlanAdapter savedPlanAdapter;
    /**
     * Equipment by id, used by NameAdapter to find icon urls for saved plans.
     */
    private Map<String, EquipmentModel.EquipmentMasterModel> equipmentMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_plan_list);
        // initView must run first because setupView, reached from initData, uses viewPager and
        // horizonMenu.
        initView();
        equipmentMap = EquipmentCache.getEquipmentMap();
        initData();

    }

    private void initView() {
        horizonMenu = (HorizontalScrollView) findViewById(R.id.horizonMenu);
        viewPager = (ViewPager) findViewById(R.id.vPager);
    }

    private void initData() {
        // initTitle reads roleId from the extras, so it has to run before loadPlayList, which
        // queries by that id.
        initTitle();
        loadPlayList();
        bindBackButton();
        setupView();

    }

    private void loadPlayList() {
        // The result may be null or empty; setPlayListView then leaves the first list without an
        // adapter.
        playList = HeroRepository.getPlayList(roleId);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void bindBackButton() {
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.banner_title)).setText("选择方案");
        // getExtras returns null when the intent carries no extras, so the next line requires this
        // activity to be started with a bundle.
        Bundle bundle = getIntent().getExtras();
        roleId = bundle.getString("roleid");
        isView = bundle.getString("type");
        TextView operate = (TextView) findViewById(R.id.operate);
        operate.setText("添加方案");
        // With a "type" extra the button opens AddEquipPlanActivity for the same role; onResume
        // reloads saved plans on return if the second page is showing.
        if (isView != null) {
            operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("roleid", roleId);
                    ActivityNavigator.startActivity(EquipPlanListActivity.this, AddEquipPlanActivity.class, bundle);

                }
            });
        } else {
            operate.setText("编辑");
            operate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the first page, editing switches to the second page; once that scroll
                    // settles, initSavedPlan reads isEditState and shows the bar.
                    if (currentPage == 0) {
                        isEditState = true;
                        viewPager.setCurrentItem(1);
                    } else {
                        // On the second page, edit mode is entered only when the bar is hidden;
                        // notifying the adapter redraws the rows with check boxes.
                        if (funcLayout.getVisibility() != View.VISIBLE) {
                            isEditState = true;
                            savedPlanAdapter.notifyDataSetChanged();
                            funcLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void setupView() {
        // 初始化头标
        initHorizontalItem(R.id.linearLayoutMenu);
        // pageViews: 页面集合
        initPager();
    }

    /**
     * 初始化水平头标内容
     */
    private void initHorizontalItem(int resId) {
        LinearLayout linearLayout = (LinearLayout) findViewById(resId);
        for (int i = 0; i < tabTitles.length; i++) {
            TextView tv = new TextView(this);
            tv.setText(tabTitles[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setBackgroundResource(R.drawable.global_horizontal_item_bg);
            tv.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            // Each tab gets getTabWidth(2) as width and weight 1, so the two tabs share the header
            // row.
            tv.setLayoutParams(new LinearLayout.LayoutParams(ImageLoader.getTabWidth(2), LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            tv.setGravity(Gravity.CENTER);
            tv_arrays.add(tv);
            linearLayout.addView(tv);
            tv.setOnClickListener(new MyOnClickListener(i));
            // The first tab starts selected to match page 0, which initPager shows first.
            if (i == 0) {
                tv.setSelected(true);
                tv_arraysVisibility.add(true);
            } else {
                tv_arraysVisibility.add(false);
            }
        }

    }

    /**
     * pageView的内容
     */
    private void initPager() {
        pageViews = new ArrayList<View>();
        getLayoutInflater();
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Order in pageViews is the page index: 0 holds play plans and 1 holds saved plans, which
        // initSavedPlan reaches through pageViews.get(1).
        View pageView1 = mInflater.inflate(R.layout.equip_plan_list, null);
        View pageView2 = mInflater.inflate(R.layout.user_equip_plan_list, null);

        this.playListView = (ListView) pageView1.findViewById(R.id.play_list);
        this.talentListView = (ListView) pageView2.findViewById(R.id.talent_listview);

        pageViews.add(pageView1);
        pageViews.add(pageView2);

        // Needs playListView, assigned just above.
        setPlayListView();
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    private void setPlayListView() {
        // A null or empty play list gets no adapter, so the first page shows no rows.
        if (playList != null && playList.size() > 0) {
            PlaylistAdapter adapter = new PlaylistAdapter();
            playListView.setAdapter(adapter);
        }
    }

    private void initSavedPlan() {
        // Earlier selections are dropped because the new adapter reloads the plans and their check
        // states from PlanRepository for roleId.
        selectedPlanName.clear();
        savedPlanAdapter = new SavedPlanAdapter();
        talentListView.setAdapter(savedPlanAdapter);

        // Shown on every rebuild that finds no plans, so each time the second page settles while
        // empty.
        if (savedPlanAdapter.getCount() == 0) {
            ToastUtil.showToast("暂无保存的方案");
        }

        funcLayout = (LinearLayout) pageViews.get(1).findViewById(R.id.talent_list_func);
        // Keeps the bar in step with isEditState, for example after the header button set it on
        // page 0 and switched pages.
        if (isEditState == true) {
            funcLayout.setVisibility(View.VISIBLE);
        } else {
            funcLayout.setVisibility(View.GONE);
        }

        pageViews.get(1).findViewById(R.id.talent_list_func_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving edit mode and notifying the adapter redraws the rows with their check
                // boxes hidden.
                isEditState = false;
                savedPlanAdapter.notifyDataSetChanged();
                funcLayout.setVisibility(View.GONE);
            }
        });

        pageViews.get(1).findViewById(R.id.talent_list_func_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEditState is cleared before the adapter is replaced, so the reloaded rows show
                // no check boxes after the deletion.
                isEditState = false;
                deleteSelectedPlans();
                savedPlanAdapter = new SavedPlanAdapter();
                talentListView.setAdapter(savedPlanAdapter);
                funcLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 删除保存的方案
     */
    private void deleteSelectedPlans() {
        // Plans are deleted by name, since selectedPlanName holds names rather than positions.
        PlanRepository.deletePlans(selectedPlanName);
        selectedPlanName.clear();
    }

    /**
     * 头标点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index for this tab; tapping shows that page, which fires onPageSelected and then,
         * once settled, onPageScrollStateChanged.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    };

    /**
     * 滑动页面监听
     */
    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        public MyPageChangeListener() {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d("k", "onPageScrollStateChanged - " + state);
            // Saved plans load only after the pager rests on index 1, whether reached by swipe,
            // tab tap or the edit button.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (currentPage == 1) {
                    initSavedPlan();
                    tv_arraysVisibility.set(currentPage, true);
                }
            }

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            if (position > currentPage) {
                //向后滑动
                int smoothScrollXValue = ImageLoader.getTabWidth(2);
                horizonMenu.smoothScrollBy(smoothScrollXValue, 0);
            } else if (position < currentPage) {
                //向前滑动
                int smoothScrollXValue = ImageLoader.getTabWidth(2);
                horizonMenu.smoothScrollBy(-smoothScrollXValue, 0);
            }
            // Exactly the tab at the new position ends up selected; all others are cleared.
            for (int i = 0; i < tv_arrays.size(); i++) {
                if (position != i) {
                    tv_arrays.get(i).setSelected(false);
                } else {
                    tv_arrays.get(i).setSelected(true);
                }
            }
        }
    }

    /**
     * Rows over playList. Each row's plan detail is read and parsed inside getView, and the row
     * itself returns the plan on tap.
     */
    private class PlaylistAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return playList.size();
        }

        public HeroPlayListModel.HeroPlayListMasterModel getPlayAt(int index) {
            return playList.get(index);
        }

        @Override
        public Object getItem(int position) {
            return getPlayAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // A new row is inflated on each call and convertView is not used, so the detail read
            // below repeats whenever a row is redrawn.
            View view = inflater.inflate(R.layout.equip_plan_list_item, parent, false);
            final HeroPlayListModel.HeroPlayListMasterModel item = playList.get(position);
            HeroPlayDetailModel playModel = null;
            try {
                // The path comes from the plan's season and id. Its content is read, decoded with
                // AnzoTool and parsed. Any exception along the way leaves playModel null.
                String requestUrl = ImageLoader.getPlayDetailPath(item.getSeason(), item.getId());
                String url = SeasonUtil.readContent(EquipPlanListActivity.this, requestUrl);
                String result = AnzoTool.decodeString(EquipPlanListActivity.this, url);
                playModel = (HeroPlayDetailModel) ApiClient.parseObject(result, HeroPlayDetailModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no parsed model, the inflated row is returned with layout defaults and no click
            // handler.
            if (playModel != null) {
                TextView planTextView = (TextView) view.findViewById(R.id.play_title);
                final String title = playModel.getTitle();
                String content = "";
                NoScrollGridView gridView = (NoScrollGridView) view.findViewById(R.id.play_equip_grid);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.content);

                try {
                    planTextView.setText(Html.fromHtml(playModel.getTitle()));
                    // Only the late-game equipment is shown and returned.
                    List<HeroPlayDetailModel.equipsModel> entries = playModel.getLateEquips();
                    if (entries != null && entries.size() > 0) {
                        List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < entries.size(); i++) {
                            Map<String, String> entry = new HashMap<String, String>();
                            entry.put("id", entries.get(i).getId());
                            entry.put("pic_url", entries.get(i).getPic_url());
                            // Builds ids with a trailing comma, e.g. ids A and B give "A,B,", the
                            // same comma-separated form the saved-plan rows split.
                            content = content + entries.get(i).getId() + ",";
                            maps.add(entry);
                        }
                        gridView.setAdapter(new MapGridAdapter(EquipPlanListActivity.this, maps));
                    }
                    // Copied into a final local so the click listener can use it.
                    final String idsContent = content;
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("plan_name", title);
                            intent.putExtra("content", idsContent);
                            // Returns the raw title (the row shows it through Html.fromHtml) and
                            // the id list under code 101, then closes.
                            setResult(101, intent);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return view;
        }

    }

    /**
     * Grid of equipment icons, one cell per map, using its "pic_url" entry.
     */
    private class MapGridAdapter extends BaseAdapter {
        private List<Map<String, String>> maps;

        public MapGridAdapter(Context context, List<Map<String, String>> maps) {
            this.maps = maps;
        }

        @Override
        public int getCount() {
            return maps.size();
        }

        public Map<String, String> getMapAt(int index) {
            return maps.get(index);

        }

        @Override
        public Object getItem(int position) {
            return getMapAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.global_equip_grid_cell, parent, false);
            Map<String, String> map = maps.get(position);
            ImageView gridImageView = (ImageView) view.findViewById(R.id.cell_img);
            ImageLoader.loadImage(map.get("pic_url"), gridImageView, PathConfig.EQUIP_IMAGE_OPTIONS);
            return view;
        }

    }

    /**
     * Grid cells for one saved plan; each entry is an equipment id looked up in equipmentMap to
     * get its icon.
     */
    private class NameAdapter extends BaseAdapter {
        private String[] ids;

        public NameAdapter(String[] ids) {
            this.ids = ids;
        }

        @Override
        public int getCount() {
            return ids.length;
        }

        public String getNameAt(int index) {
            return ids[index];

        }

        @Override
        public Object getItem(int position) {
            return getNameAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.global_equip_grid_cell, parent, false);
            String name = ids[position];
            ImageView gridImageView = (ImageView) view.findViewById(R.id.cell_img);
            // An id missing from equipmentMap, such as the empty middle entry of
            // "A,,B".split(","), makes get return null and getPic_url throw. The catch leaves that
            // cell without an image.
            try {
                ImageLoader.loadImage(equipmentMap.get(name).getPic_url(), gridImageView, PathConfig.EQUIP_IMAGE_OPTIONS);
            } catch (Exception e) {
                Log.d("数据错误", "有空字符串");
            }
            return view;
        }

    }

    /**
     * Holds one saved plan per entry with "name" and "content" keys. checkBox is a parallel list
     * of per-row check states, filled once when the adapter is built.
     */
    private class SavedPlanAdapter extends BaseAdapter {
        private ArrayList<Map<String, String>> planName = new ArrayList<Map<String, String>>();
        private ArrayList<Boolean> checkBox = new ArrayList<Boolean>();

        SavedPlanAdapter() {
            try {
                // On an exception the lists keep whatever was filled before it, possibly nothing.
                PlanRepository.loadPlans(planName, checkBox, roleId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return planName.size();
        }

        public Map<String, String> getPlanAt(int index) {
            // Returns null instead of throwing for a position past the end.
            if (planName == null || index >= planName.size()) {
                return null;
            }

            return planName.get(index);

        }

        @Override
        public Object getItem(int position) {
            return getPlanAt(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.equip_simulator_list_item, parent, false);

            if (planName == null || position >= planName.size() || planName.get(position) == null) {
                return view;
            }

            Map<String, String> map = planName.get(position);
            TextView title = (TextView) view.findViewById(R.id.talent_list_item_name);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.content);
            String name = map.get("name");
            // "A,B,".split(",") gives ["A","B"], because String.split drops trailing empty
            // strings.
            String ids[] = map.get("content").split(",");
            GridView gridView = (GridView) view.findViewById(R.id.equip_grid);
            gridView.setAdapter(new NameAdapter(ids));
            // The grid is made non-clickable; taps on a row are handled by the content layout's
            // listener below.
            gridView.setClickable(false);
            title.setText(name);
            final ImageView checkbox = (ImageView) view.findViewById(R.id.talent_list_item_image);
            if (isEditState == true) {
                //editState
                checkbox.setVisibility(View.VISIBLE);
                // A position with no check entry is treated as unchecked.
                final boolean isSelected = (checkBox != null && position < checkBox.size()) ? checkBox.get(position) : false;
                if (isSelected) {
                    checkbox.setImageResource(R.drawable.global_checkbox_checked);
                } else {
                    checkbox.setImageResource(R.drawable.global_checkbox_unchecked);
                }

            } else {
                checkbox.setVisibility(View.GONE);
                // Clears the image while hidden, so the check state is redrawn only in edit mode.
                checkbox.setImageResource(0);
            }

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a position beyond the list when the click arrives.
                    if (planName == null || position >= planName.size()) {
                        return;
                    }

                    String name = planName.get(position).get("name");
                    String content = planName.get(position).get("content");

                    if (isEditState == true) {
                        // Uses the row view captured from this getView call, so only this row's
                        // check image changes.
                        final ImageView check = (ImageView) view.findViewById(R.id.talent_list_item_image);
                        if (checkBox == null || position >= checkBox.size()) {
                            return;
                        }

                        // Flips the stored state and mirrors it in selectedPlanName. remove drops
                        // one occurrence, so plans with equal names share entries there.
                        boolean selected = !checkBox.get(position);
                        checkBox.set(position, selected);
                        if (selected == true) {
                            check.setImageResource(R.drawable.global_checkbox_checked);
                            selectedPlanName.add(name);
                        } else {
                            check.setImageResource(R.drawable.global_checkbox_unchecked);
                            selectedPlanName.remove(name);
                        }
                    } else {
                        // Outside edit mode the plan is returned exactly like a play plan, with
                        // code 101 and its stored content.
                        Intent intent = new Intent();
                        intent.putExtra("plan_name", name);
                        intent.putExtra("content", content);
                        setResult(101, intent);
                        finish();
                    }
                }
            });
            layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press enters edit mode the same way as the header button on this
                    // page.
                    if (isEditState == false) {
                        isEditState = true;
                        savedPlanAdapter.notifyDataSetChanged();
                        funcLayout.setVisibility(View.VISIBLE);
                    }
                    // Returning false leaves the long press unconsumed, so the framework may still
                    // deliver a click when the finger lifts.
                    return false;
                }
            });
            return view;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
        // Coming back while the second page is showing reloads saved plans, for example after
        // adding one.
        if (currentPage == 1) {
            initSavedPlan();
            tv_arraysVisibility.set(currentPage, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

}
