/*
 * Bottom-sheet dialog that edits the filter fields of ActivityHero's visible fragment.
 * buildSections turns the current settings into a list of sections, each an option grid with a
 * starting selection. As rows are bound, one option adapter per section is recorded in
 * sectionAdapters. On confirm, the selected option of each section is read back by position and
 * written to the fragment, then applyFilter runs and the dialog closes. The card view adds a sort
 * section first, which shifts every later section by one.
 */
package com.pelrodex.lol.activitys.hero;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DialogHeroFilter extends BottomSheetDialogFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Must be set through setActivity before the dialog shows; buildSections and onClick read it
     * without checks.
     */
    ActivityHero activity;

    private RecyclerView contentRecycler;
    private FilterSectionAdapter filterAdapter;

    /**
     * Pending collect-only choice; it is written to the fragment only on confirm, so reset and
     * toggles before then change nothing.
     */
    private boolean meCollectSelected;

    /**
     * Indexed like the section list: position 0 is the sort section in card view and the lane
     * section otherwise.
     */
    private List<FilterSectionAdapter.FilterOptionAdapter> sectionAdapters = new ArrayList<>();
    /**
     * Starting option index for each section, in section order, used once when that section's
     * option adapter is first created.
     */
    private List<Integer> selectedIndexes = new ArrayList<>();

    private int peekHeight;
    private ImageView selectImage;

    private void buildSections() {
        meCollectSelected = activity.currentFragment().meCollectOnly;
        selectImage.setImageResource(meCollectSelected ? R.mipmap.lol_select_ic : R.mipmap.lol_unselect_ic);
        selectedIndexes.clear();

        List<InnerBean> datas = new ArrayList<>();

        if (activity.showType == 0) {
            InnerBean sort = new InnerBean();
            datas.add(sort);
            sort.title = "排序方式";
            sort.showString.add("发布时间");
            sort.showString.add("名字排序");
            // sortType is stored 1-based, so sortType 2 preselects the second option (index 1).
            selectedIndexes.add(activity.cardFragment.sortType - 1);
        }


        InnerBean lane = new InnerBean();
        datas.add(lane);
        lane.title = "英雄定位";
        lane.showString.add("全部");
        lane.showString.add("法师");
        lane.showString.add("刺客");
        lane.showString.add("射手");
        lane.showString.add("坦克");
        lane.showString.add("战士");
        lane.showString.add("辅助");
        if (TextUtils.isEmpty(activity.currentFragment().laneFilter)) {
            selectedIndexes.add(0);
        } else {
            // laneFilter holds the option label itself, so indexOf recovers its position; a label
            // not in the list gives -1.
            selectedIndexes.add(lane.showString.indexOf(activity.currentFragment().laneFilter));
        }


        InnerBean rolePosition = new InnerBean();
        datas.add(rolePosition);
        rolePosition.title = "对战位置";
        rolePosition.showString.add("全部");
        rolePosition.showString.add("上路");
        rolePosition.showString.add("中路");
        rolePosition.showString.add("打野");
        rolePosition.showString.add("下路");
        rolePosition.showString.add("辅助");

        // rolePosition, pricePointFilter and goldPriceFilter are stored as option indexes, where 0
        // is the first option and means no filter in ActivityHero.
        selectedIndexes.add(activity.currentFragment().rolePosition);

        InnerBean pricePoint = new InnerBean();
        datas.add(pricePoint);
        pricePoint.title = "点券价格";
        pricePoint.showString.add("全部");
        pricePoint.showString.add("2000以下");
        pricePoint.showString.add("2500-3000");
        pricePoint.showString.add("3000以上");

        selectedIndexes.add(activity.currentFragment().pricePointFilter);

        InnerBean goldPrice = new InnerBean();
        datas.add(goldPrice);
        goldPrice.title = "金币价格";
        goldPrice.showString.add("全部");
        goldPrice.showString.add("3150以下");
        goldPrice.showString.add("3150-4800");
        goldPrice.showString.add("6300");

        selectedIndexes.add(activity.currentFragment().goldPriceFilter);

        filterAdapter.setItems(datas);
    }

    public void setActivity(ActivityHero activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvReset) {
            meCollectSelected = false;
            selectImage.setImageResource(R.mipmap.lol_unselect_ic);
            // Reset only moves every section, sort included, back to its first option inside the
            // dialog; the fragment is untouched until confirm.
            for (FilterSectionAdapter.FilterOptionAdapter adapter : sectionAdapters) {
                adapter.selectItem(0);
            }
        } else if (v.getId() == R.id.llMeCollect) {
            meCollectSelected = !meCollectSelected;
            selectImage.setImageResource(meCollectSelected ? R.mipmap.lol_select_ic : R.mipmap.lol_unselect_ic);
        } else if (v.getId() == R.id.tvConfirm) {
            int base = 0;

            // base counts the sort section, so lane, role, price and gold sit at base+0 to base+3:
            // positions 1 to 4 in card view and 0 to 3 in list view.
            if (activity.showType == 0) {
                base = 1;

                FilterSectionAdapter.FilterOptionAdapter adapter = sectionAdapters.get(0);
                if (adapter.getSelectedItems().size() != 0) {
                    String selected = adapter.getSelectedItems().get(0);
                    int selectedIndex = adapter.items.indexOf(selected);
                    // Converts back to the 1-based sortType, so index 1 gives 2; with no
                    // selection, the old sortType stays.
                    activity.cardFragment.sortType = selectedIndex + 1;
                }
            }

            activity.currentFragment().meCollectOnly = meCollectSelected;

            String selectedLane = sectionAdapters.get(base + 0).selectedItems.get(0);
            // The first lane option is stored as null so matchesLaneFilter lets every hero
            // through; any other label is stored as text.
            if ("全部".equals(selectedLane)) {
                activity.currentFragment().laneFilter = null;
            } else {
                activity.currentFragment().laneFilter = selectedLane;
            }
            FilterSectionAdapter.FilterOptionAdapter adapter1 = sectionAdapters.get(base + 1);
            String selected = adapter1.getSelectedItems().get(0);
            int selectedIndex1 = adapter1.items.indexOf(selected);
            activity.currentFragment().rolePosition = selectedIndex1;

            FilterSectionAdapter.FilterOptionAdapter pricePointAdapter = sectionAdapters.get(base + 2);
            String pricePoint = pricePointAdapter.getSelectedItems().get(0);
            int selectPricePoint = pricePointAdapter.items.indexOf(pricePoint);
            // The option index itself becomes the filter value: picking "2500-3000", index 2, sets
            // pricePointFilter 2, which ActivityHero reads as 2500 to 3000 inclusive.
            activity.currentFragment().pricePointFilter = selectPricePoint;

            FilterSectionAdapter.FilterOptionAdapter goldPricePointAdapter = sectionAdapters.get(base + 3);
            String goldPricePoint = goldPricePointAdapter.getSelectedItems().get(0);
            int selectgoldPricePoint = goldPricePointAdapter.items.indexOf(goldPricePoint);
            activity.currentFragment().goldPriceFilter = selectgoldPricePoint;

            // applyFilter runs with the fields just written, before the dialog is dismissed.
            activity.applyFilter();

            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per dialog instance; a later onCreateView returns the cached view
        // with the same adapters and selections, without rebuilding sections.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_hero_filter, container, false);

            contentRecycler = rootView.findViewById(R.id.rvContent);
            contentRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
            contentRecycler.setAdapter(filterAdapter = new FilterSectionAdapter(getActivity()));
            selectImage = rootView.findViewById(R.id.ivSelect);

            // The collect-only row is visible and clickable only for a logged-in session.
            if (UserSession.getInstance().isLoggedIn()) {
                rootView.findViewById(R.id.llMeCollect).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.llMeCollect).setOnClickListener(this);
            } else {
                rootView.findViewById(R.id.llMeCollect).setVisibility(View.GONE);
                rootView.findViewById(R.id.llMeCollect).setOnClickListener(null);
            }

            // Used for both the window height and the sheet's peek height: 160dp short of the
            // screen height, as given by ScreenUtil2.
            peekHeight = ScreenUtil2.getScreenHeight(getActivity()) - ScreenUtil2.dpToPx(160.0F, getActivity());

            rootView.findViewById(R.id.tvReset).setOnClickListener(this);
            rootView.findViewById(R.id.tvConfirm).setOnClickListener(this);

            // Runs last because it needs filterAdapter, selectImage and activity to be in place.
            buildSections();
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // BottomSheetDialogFragment creates a BottomSheetDialog by default, which this cast relies
        // on.
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.setCanceledOnTouchOutside(true);

        Window bottomWindow = dialog.getWindow();
        bottomWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, peekHeight);
        bottomWindow.setGravity(Gravity.BOTTOM);

        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        // A transparent background lets the layout's own background show instead of the sheet's
        // default.
        bottomSheet.setBackgroundColor(getResources().getColor(R.color.transparent));

        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(peekHeight);

        // Not hideable and forced expanded, so dragging down cannot hide the sheet, while a touch
        // outside still cancels it.
        behavior.setHideable(false);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private class FilterSectionAdapter extends AdapterBase<InnerBean> {

        public FilterSectionAdapter(Activity a) {
            super(a, R.layout.adapter_item_herofilter);
        }

        @Override
        protected void bindItem(HolderBaseAdapter holder, InnerBean item, int position) {
            TextView title = holder.findView(R.id.tvTitle);
            RecyclerView content = holder.findView(R.id.rvContent);
            content.setLayoutManager(new GridLayoutManager(DialogHeroFilter.this.getContext(), 4));

            AdapterBase optionAdapter;

            // Rows are recycled, so each section keeps its own option adapter in sectionAdapters,
            // created with its initial selection on the section's first bind. Later binds reuse it
            // and keep the user's choices, and sectionAdapters receives each adapter once.
            if (sectionAdapters.size() > position) {
                optionAdapter = sectionAdapters.get(position);
            } else {
                optionAdapter = new FilterOptionAdapter(DialogHeroFilter.this.getActivity());
                optionAdapter.setItems(item.showString);

                if (selectedIndexes != null && selectedIndexes.size() > position) {
                    optionAdapter.selectItem(selectedIndexes.get(position));
                }

                if (!sectionAdapters.contains(optionAdapter))
                    sectionAdapters.add((FilterOptionAdapter) optionAdapter);
            }

            // Skips setAdapter when the row already shows this section's adapter, so rebinding
            // does not reattach the same grid.
            if (content.getAdapter() != optionAdapter) {
                content.setAdapter(optionAdapter);
            }

            title.setText(item.title);
        }

        private class FilterOptionAdapter extends AdapterBase<String> {

            public FilterOptionAdapter(Activity a) {
                super(a, R.layout.adapter_item_hero_item);

                selectMode = 1;
            }

            @Override
            protected void bindItem(HolderBaseAdapter holder, String item, int position) {
                View root = holder.findView(R.id.rlParent);
                TextView content = holder.findView(R.id.tvContent);

                content.setText(item);

                // Selection is checked by label through the base adapter's isSelected, not by
                // position.
                if (isSelected(item)) {
                    root.setBackgroundResource(R.drawable.solid_circle_eaf6fe);
                    content.setTextColor(Color.parseColor("#32A5FF"));
                } else {
                    root.setBackgroundResource(R.drawable.solid_circle_ebebeb);
                    content.setTextColor(Color.parseColor("#6B6B6B"));
                }
            }
        }
    }

    /**
     * One section: a title and its option labels, whose order defines the indexes stored in the
     * fragment.
     */
    private class InnerBean implements Serializable {
        String title;
        List<String> showString = new ArrayList<>();
    }
}
