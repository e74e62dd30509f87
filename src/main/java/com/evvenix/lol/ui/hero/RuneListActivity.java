/*
 * Lists the rune plans kept by PlanStorage and lets the user either pick one, which returns its
 * name to the caller, or enter an edit mode to mark several and delete them. PlanAdapter loads the
 * plans when constructed and also serves as the list's click listener. The activity's editMode
 * flag decides both how rows draw and what a tap does. Names ticked in edit mode collect in
 * selectedPlans, which the delete button passes to PlanStorage before a new adapter reloads the
 * stored plans.
 */
package com.evvenix.lol.ui.hero;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.store.PlanStorage;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Desc:符文方案列表
 */
public class RuneListActivity extends BaseActivity {

    private ListView talentListView;
    private PlanAdapter planAdapter;
    private LinearLayout funcLayout;
    private boolean editMode = false;
    /**
     * Names ticked in edit mode: a name is added when its row is checked and removed when it is
     * unchecked.
     */
    private ArrayList<String> selectedPlans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_list);
        initViews();
    }

    private void initViews() {
        talentListView = (ListView) findViewById(R.id.talent_listview);
        planAdapter = new PlanAdapter();
        talentListView.setAdapter(planAdapter);
        // The same PlanAdapter object is both adapter and click listener; the delete handler
        // replaces both together.
        talentListView.setOnItemClickListener(planAdapter);

        TextView titleView = (TextView) findViewById(R.id.banner_title);
        titleView.setText("符文方案列表");
        final TextView operateView = (TextView) findViewById(R.id.operate);
        operateView.setText("编辑");
        // With no stored plan times, a toast appears and the edit button is hidden, so edit mode
        // cannot be entered.
        if (planAdapter.planTimes.size() == 0) {
            ToastUtil.showToast("暂无保存的方案");
            operateView.setVisibility(View.GONE);
        }
        funcLayout = (LinearLayout) findViewById(R.id.talent_list_func);
        funcLayout.setVisibility(View.GONE);

        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RuneListActivity.this.finish();
            }
        });

        operateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only enters edit mode; cancel or delete is the way out.
                if (!editMode) {
                    editMode = true;
                    planAdapter.notifyDataSetChanged();
                    funcLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        findViewById(R.id.talent_list_func_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel hides the checkboxes but leaves selectedFlags and selectedPlans as they
                // are.
                editMode = false;
                planAdapter.notifyDataSetChanged();
                funcLayout.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.talent_list_func_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = false;
                // After deleting, a new adapter reloads the plans from storage, so the removed
                // names drop out and every flag is back to its loaded value.
                PlanStorage.deletePlans(selectedPlans);
                planAdapter = new PlanAdapter();
                talentListView.setAdapter(planAdapter);
                talentListView.setOnItemClickListener(planAdapter);
                funcLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    private class PlanAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        /**
         * Parallel data filled by loadPlans: planNames gives row order and count, planTimes maps a
         * name to its time text, and selectedFlags holds each row's checked state by position.
         */
        private Map<String, String> planTimes = new HashMap<String, String>();
        private ArrayList<String> planNames = new ArrayList<String>();
        private ArrayList<Boolean> selectedFlags = new ArrayList<Boolean>();

        PlanAdapter() {
            try {
                // Any load exception is printed, and the adapter keeps whatever the collections
                // already held.
                PlanStorage.loadPlans(planTimes, planNames, selectedFlags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return planNames.size();
        }

        public String getPlanName(int position) {
            // Positions past the end of planNames give null rather than an exception.
            if (planNames != null && position < planNames.size()) {
                return planNames.get(position);
            }
            return null;
        }

        @Override
        public Object getItem(int position) {
            return getPlanName(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.talent_list_item, parent, false);
            TextView nameView = (TextView) view.findViewById(R.id.talent_list_item_name);
            TextView timeView = (TextView) view.findViewById(R.id.talent_list_item_time);
            String planName = getPlanName(position);
            String planTime = planTimes.get(planName);
            nameView.setText(planName);
            timeView.setText(planTime);
            ImageView checkboxImage = (ImageView) view.findViewById(R.id.talent_list_item_image);
            // Checkbox images appear only in edit mode; outside it, setImageResource(0) clears the
            // image.
            if (editMode) {
                if (selectedFlags != null && position < selectedFlags.size() && selectedFlags.get(position)) {
                    checkboxImage.setImageResource(R.drawable.global_checkbox_checked);
                } else {
                    checkboxImage.setImageResource(R.drawable.global_checkbox_unchecked);
                }
            } else {
                checkboxImage.setImageResource(0);
            }
            return view;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String planName = getPlanName(position);
            if (editMode) {// 编辑模式，多选
                ImageView checkboxImage = (ImageView) view.findViewById(R.id.talent_list_item_image);
                // Toggles the flag at this position and updates only the tapped row's image,
                // keeping selectedPlans in step; e.g. a first tap turns false into true and adds
                // the name, and a second tap turns it back and removes it.
                if (selectedFlags != null && position < selectedFlags.size()) {
                    boolean seleted = selectedFlags.get(position);
                    selectedFlags.set(position, !seleted);
                    if (!seleted) {
                        checkboxImage.setImageResource(R.drawable.global_checkbox_checked);
                        selectedPlans.add(planName);
                    } else {
                        checkboxImage.setImageResource(R.drawable.global_checkbox_unchecked);
                        selectedPlans.remove(planName);
                    }
                }
            } else {// 正常模式，单选
                // In normal mode the chosen name goes back under "RUNE_PLAN_NAME" with result code
                // 100, and the list closes.
                Intent i = new Intent();
                i.putExtra("RUNE_PLAN_NAME", planName);
                setResult(100, i);
                finish();
            }
        }

    }

}
