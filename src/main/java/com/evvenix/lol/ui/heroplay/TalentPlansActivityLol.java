/*
 * Shows the saved talent plans read through FileTool as a list sorted by descending numeric id.
 * Tapping a plan returns its data to the calling screen as the activity result. A long press opens
 * a confirmation dialog that deletes the plan. mTalentPlans is the one list shared by the adapter,
 * the click listeners and the delete path, so a removal updates the list view, the count label and
 * the stored plan data together. onCreate has to build the data and the listeners before initView
 * uses them.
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
import com.evvenix.lol.ui.adapter.TalentPlansAdapter;
import com.evvenix.lol.ui.hero.talent_page.FileTool;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TalentPlansActivityLol extends BaseActivity {

	private FileTool mFileTool;
	private View.OnClickListener mClickListener;
	private AdapterView.OnItemClickListener mItemClickListener;
	private AdapterView.OnItemLongClickListener mItemLongClickListener;
	
	/**
	 * The same list instance is handed to TalentPlansAdapter, so removing an element here and then
	 * calling notifyDataSetChanged is what refreshes the visible rows.
	 */
	private ArrayList<s6_talentBean.s6_talentBeanData> mTalentPlans;
	private TalentPlansAdapter mPlansAdapter;
	private TextView mPlansCountTv;

	/**
	 * A single dialog is reused for every delete prompt; it is created lazily on the first long
	 * press and keeps its cancel-on-outside-touch settings afterwards.
	 */
	private Dialog mPlanDialog;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        this.setContentView(R.layout.activity_talent_plans);
        this.hiddenAcitonBar();
        
        mFileTool = new FileTool();
        
        // Order matters here: initView reads mTalentPlans.size() and attaches mClickListener and
        // the item listeners, so both must already exist when it runs.
        initData();
        
        creatListener();
        
        initView();
	}
	
	private void initView() {
		TextView title = (TextView) findViewById(R.id.banner_title);
		title.setText(getResources().getString(R.string.talent_plans_title));
		
		mPlansCountTv = (TextView) findViewById(R.id.talent_plans_title);
		// my_plans_title is a format string that receives the plan count; with 3 plans it shows
		// that text with 3 filled in, and the same formatting is repeated after each delete.
		String format = String.format(getResources().getString(R.string.my_plans_title), mTalentPlans.size());
		mPlansCountTv.setText(format);
		
		View operate = findViewById(R.id.operate);
		operate.setVisibility(View.GONE);
		
		View btn_back = findViewById(R.id.banner_back);
		btn_back.setOnClickListener(mClickListener);
		
		
		ListView planList = (ListView) findViewById(R.id.talent_plans_list);
		mPlansAdapter = new TalentPlansAdapter(this, mTalentPlans);
		planList.setAdapter(mPlansAdapter);
		planList.setOnItemClickListener(mItemClickListener);
		planList.setOnItemLongClickListener(mItemLongClickListener);
	}

	private void initData() {
		mTalentPlans = mFileTool.getPlanList();
		// A null or empty result is replaced by a fresh empty list, so the adapter, the count
		// label and the listeners never see null.
		if(mTalentPlans == null || mTalentPlans.size() == 0){
			mTalentPlans = new ArrayList<s6_talentBean.s6_talentBeanData>();
		}else{
			Collections.sort(mTalentPlans, new Comparator<s6_talentBean.s6_talentBeanData>() {

	            @Override
	            public int compare(s6_talentBean.s6_talentBeanData obj1, s6_talentBean.s6_talentBeanData obj2) {
	            	// The result stays 0 for a pair whose ids cannot both be parsed as integers.
	            	int result = 0;
	            	try {
	            		// The result is obj2 minus obj1, which puts higher ids first: for ids 5
	            		// and 12, compare(5, 12) returns 12 - 5 = 7, so 5 sorts after 12.
	            		result = Integer.valueOf(obj2.getId()) - Integer.valueOf(obj1.getId()) ;
					} catch (NumberFormatException e) {
						e.printStackTrace();
						Collections.reverse(mTalentPlans);
					}
	            	
	                return result;
	            }
	        });
		}
	}

	/**
	 * position is an index into mTalentPlans; it is stored as the delete button's tag so that the
	 * shared click listener knows which plan to remove.
	 */
	private void deleteDialog(final int position,String planName) {
		
		View contentView = LayoutInflater.from(this).inflate(R.layout.talent_dlg, null);
		
		TextView content = (TextView) contentView.findViewById(R.id.talent_text_Content);
		
		// talent_btn_sure is labelled with negative_button and closes the dialog, while
		// talent_btn_close is labelled with delete_button and deletes; mClickListener dispatches
		// on these ids.
		TextView negative = (TextView) contentView.findViewById(R.id.talent_btn_sure);
		TextView positive = (TextView) contentView.findViewById(R.id.talent_btn_close);
		
		content.setText(String.format(getResources().getString(R.string.delete_talent_plan), planName));
		negative.setText(getResources().getString(R.string.negative_button));
		positive.setText(getResources().getString(R.string.delete_button));
		
		negative.setOnClickListener(mClickListener);
		positive.setOnClickListener(mClickListener);
		
		if(mPlanDialog == null){
			mPlanDialog = new Dialog(this, R.style.custom_dialog);
			mPlanDialog.setCancelable(true);
			mPlanDialog.setCanceledOnTouchOutside(true);
		}
		// The shared click listener reads this tag back with an Integer cast, so it must always be
		// set before the dialog is shown.
		positive.setTag(position);
		// The content view is replaced on every call, so the text and tag from an earlier prompt
		// do not carry over into the reused dialog.
		mPlanDialog.setContentView(contentView);
		
		if (mPlanDialog.isShowing()) {
			mPlanDialog.dismiss();
		}
		mPlanDialog.show();
	}

	private void creatListener() {
		mClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.banner_back:
					ActivityNavigator.goBack(TalentPlansActivityLol.this);
					break;
				case R.id.talent_btn_sure://dialog取消按钮
					if(mPlanDialog!=null && mPlanDialog.isShowing()){
						mPlanDialog.dismiss();
					}
					break;
				case R.id.talent_btn_close://dialog删除按钮
					// This bounds check covers a tag that no longer fits the list; the adapter is
					// notified and the dialog is closed either way.
					int currentTag = (Integer) v.getTag();
					if(mTalentPlans!=null && mTalentPlans.size()>currentTag){
						
						mTalentPlans.remove(currentTag);
						
						String format = String.format(getResources().getString(R.string.my_plans_title), mTalentPlans.size());
						mPlansCountTv.setText(format);
						
						// The list left after the removal is written back through FileTool, so the
						// deletion persists to the next load.
						mFileTool.updatePlanData(mTalentPlans);
					}
					mPlansAdapter.notifyDataSetChanged();
					if(mPlanDialog!=null && mPlanDialog.isShowing()){
						mPlanDialog.dismiss();
					}
					break;

				}
			}
		};
		
		mItemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clicks at positions past the end of the list are ignored.
				if (position < mTalentPlans.size()) {
					s6_talentBean.s6_talentBeanData beanData = mTalentPlans.get(position);
					if (beanData != null) {
						Intent intent = new Intent();

						// These extras go back to the caller with RESULT_OK, so they only reach a
						// screen that started this activity for a result.
						intent.putExtra("talent_info", beanData.getTalent_info());
						intent.putExtra("play_name", beanData.getName());
						
						intent.putExtra("deceitful", beanData.getDeceitful());
						intent.putExtra("ferocious", beanData.getFerocious());
						intent.putExtra("resolutely", beanData.getResolutely());
						setResult(RESULT_OK, intent);
						ActivityNavigator.goBack(TalentPlansActivityLol.this);
					}
				}
			}

		};
		
		mItemLongClickListener = new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position < mTalentPlans.size()) {
					s6_talentBean.s6_talentBeanData beanData = mTalentPlans.get(position);
					if (beanData != null) {
						deleteDialog(position,beanData.getName());
					}
				}
				// Returning true consumes the long press, so the normal item click does not also
				// run and return the plan.
				return true;
			}
		};

	}

}
