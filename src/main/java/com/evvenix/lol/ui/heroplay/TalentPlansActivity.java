/*
 * Shows the saved talent plans read through FileTool, newest id first, and lets the user pick one
 * to return to the calling screen or long-press one to delete it. onCreate has to run loadPlans
 * and initListeners before initView, because initView passes planList to the adapter and attaches
 * the listener fields, which would still be null otherwise. The adapter, the title count and the
 * stored data all work from the same planList instance. A delete removes the item from it in
 * place, rewrites storage and refreshes the adapter. A pick sets RESULT_OK with the plan's fields
 * as extras and closes the screen.
 */
package com.evvenix.lol.ui.heroplay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.ui.BaseActivity;
import com.evvenix.lol.ui.adapter.PlanAdapter;
import com.evvenix.lol.ui.hero.talent_page.FileTool;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TalentPlansActivity extends BaseActivity {
    private ArrayList<s6_talentBean.s6_talentBeanData> planList;

    private PlanAdapter planAdapter;
    private Dialog deleteDialog;
    private TextView plansTitleView;
    private FileTool fileTool;
    private View.OnClickListener buttonClickListener;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_plans);
        // Created before loadPlans, which reads the plan list through it.
        fileTool = new FileTool();
        loadPlans();
        initListeners();
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.banner_title)).setText(getResources().getString(R.string.talent_plans_title));
        plansTitleView = (TextView) findViewById(R.id.talent_plans_title);
        // The count fills the format placeholder, so 3 saved plans put 3 in the title; the same
        // text is rebuilt after each delete.
        String titleText = String.format(getResources().getString(R.string.my_plans_title), planList.size());
        plansTitleView.setText(titleText);
        findViewById(R.id.operate).setVisibility(View.GONE);
        findViewById(R.id.banner_back).setOnClickListener(buttonClickListener);
        ListView listView = (ListView) findViewById(R.id.talent_plans_list);
        // The adapter holds the same list object, so removals in the click handler appear once
        // notifyDataSetChanged is called.
        planAdapter = new PlanAdapter(this, planList);
        listView.setAdapter(planAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * Sorts the loaded plans by numeric id, highest first; a null or empty result is replaced by a
     * new empty list so later size() calls and the adapter always get a list.
     */
    private void loadPlans(){
        planList = fileTool.getPlanList();
        if (planList != null && planList.size() != 0) {
            Collections.sort(planList, new Comparator<s6_talentBean.s6_talentBeanData>() {
                @Override
                public int compare(s6_talentBean.s6_talentBeanData lhs, s6_talentBean.s6_talentBeanData rhs) {
                    return compareByIdDesc(lhs, rhs);
                }

                public int compareByIdDesc(s6_talentBean.s6_talentBeanData m1, s6_talentBean.s6_talentBeanData m2) {
                    int mm = 0;
                    try {
                        // The ids are parsed and subtracted, so ids "5" and "12" give 12 - 5 = 7,
                        // which is positive and puts 12 before 5. A non-numeric id lands in the
                        // catch, returns 0 so the pair counts as equal, and reverses planList.
                        mm = Integer.valueOf(m2.getId()) - Integer.valueOf(m1.getId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Collections.reverse(planList);
                    }
                    return mm;
                }
            });
        } else {
            planList = new ArrayList<>();
        }
    }

    /**
     * Inflates new content on every call but reuses one Dialog instance. The list position is
     * stored on the delete button so the shared click listener can read it back.
     */
    private void showDeleteDialog(int position, String planName) {
        View dialog = LayoutInflater.from(TalentPlansActivity.this).inflate(R.layout.talent_dlg, null);
        TextView content = (TextView) dialog.findViewById(R.id.talent_text_Content);
        // The view with id talent_btn_sure gets the negative label and only closes the dialog;
        // talent_btn_close gets the delete label and removes the plan.
        TextView negative_button = (TextView) dialog.findViewById(R.id.talent_btn_sure);
        TextView positive_button = (TextView) dialog.findViewById(R.id.talent_btn_close);
        content.setText(String.format(getResources().getString(R.string.delete_talent_plan), planName));
        negative_button.setText(getResources().getString(R.string.negative_button));
        positive_button.setText(getResources().getString(R.string.delete_button));
        negative_button.setOnClickListener(buttonClickListener);
        positive_button.setOnClickListener(buttonClickListener);
        if (deleteDialog == null) {
            deleteDialog = new Dialog(TalentPlansActivity.this, R.style.custom_dialog);
            deleteDialog.setCancelable(true);
            deleteDialog.setCanceledOnTouchOutside(true);
        }
        positive_button.setTag(position);
        deleteDialog.setContentView(dialog);
        // An open dialog is closed first so it shows again with the new content.
        if (deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog.show();
    }

    /**
     * One click listener serves the banner back button and both dialog buttons, and tells them
     * apart by view id.
     */
    private void initListeners() {
        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.banner_back:
                        ActivityNavigator.goBack(TalentPlansActivity.this);
                        break;
                    case R.id.talent_btn_sure:
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                        break;
                    case R.id.talent_btn_close:
                       // Reads the index stored by showDeleteDialog. The size check below skips
                       // the removal if that index is no longer in the list.
                       int pos = (Integer) v.getTag();
                        if (planList != null && planList.size() > pos) {
                         planList.remove(pos);
                            String text = String.format(getResources().getString(R.string.my_plans_title), planList.size());
                            plansTitleView.setText(text);
                          // Writes the shortened list back so the deletion persists.
                          fileTool.updatePlanData(planList);
                        }
                        planAdapter.notifyDataSetChanged();
                        if (deleteDialog != null && deleteDialog.isShowing()) {
                            deleteDialog.dismiss();
                        }
                        break;
                }
            }
        };
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the end of the list are ignored.
                if (position < planList.size()) {
                   s6_talentBean.s6_talentBeanData data = planList.get(position);
                    if (data != null) {
                        Intent intent = new Intent();
                        intent.putExtra("talent_info", data.getTalent_info());
                        intent.putExtra("play_name", data.getName());
                        intent.putExtra("deceitful", data.getDeceitful());
                        intent.putExtra("ferocious", data.getFerocious());
                        intent.putExtra("resolutely", data.getResolutely());
                        setResult(RESULT_OK, intent);
                        ActivityNavigator.goBack(TalentPlansActivity.this);
                    }
                }
            }
        };

        itemLongClickListener = new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < planList.size()) {
                    s6_talentBean.s6_talentBeanData data = planList.get(position);
                    if (data != null) {
                        showDeleteDialog(position, data.getName());
                    }
                }
                // Returning true consumes the long press, so the plain item click does not also
                // fire and return the plan.
                return true;
            }
        };
    }
}
