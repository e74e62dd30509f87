/*
 * Runs an interactive six-tier talent tree inside a supplied view. Tiers 1, 3 and 5 have two slots
 * that share up to five points, and tiers 2, 4 and 6 have two or three slots of which one can take
 * a single point. The per-slot counts are int fields that every method reads and writes, and
 * setSumPoint derives the remaining budget by subtracting their sum from SumPoint. Tapping a slot
 * opens a dialog whose minus, add and max buttons change those counts; the talent_lN_add methods
 * then redraw each tier and unlock the next, and talent_dlg_initView_l1/_2 fill the dialog from
 * the names and descriptions that setJson loads. initView must run before the other methods
 * because it binds the views and the points label they write to; getPointData and setData turn the
 * counts into a 22-digit string and back.
 */
package com.evvenix.lol.ui.hero.talent_page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.config.LolDataHelper;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.ui.hero.talent_page.model.talentBean;
import com.evvenix.support.component.util.AndroidApiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for each slot layout registered in initView, with the l2_right_add
 * slot registered only in season 7. Every click goes through onClick to showTalentInfo.
 */
public class DeceitfulPage implements View.OnClickListener {
	/**
	 * Root view that every slot layout, label and icon is looked up in, so it must contain all the
	 * ids used in initView.
	 */
	private View view;
	private Context context;
	/**
	 * Talent ids from the deceitful_id string array. They are indexed by talentIndex(slot
	 * position) to find the name and description of each slot in jsonMode.
	 */
	private String[]mTalentsId;
	
	private ScrollView talent_scrollview;
	/**
	 * Replaced each time showTalentInfo runs, and the old one is dismissed first, so at most one
	 * dialog is showing.
	 */
	private Dialog talentDialog;//弹出来的天赋信息
	/**
	 * The whole parsed JSON list. Only its second entry is kept, as jsonMode.
	 */
	private List<talentBean> mTalentsList;
	/**
	 * The entry that getTalentInfoById searches. It stays null if setJson fails or the list has
	 * fewer than two entries, and every lookup then returns an empty bean.
	 */
	private talentBean jsonMode;	

	/**
	 * Points in each slot. Through the dialog buttons a five-point pair such as l1_Left plus
	 * l1_right never goes above 5, and each single-point tier holds at most one 1. setData can
	 * load any single digit.
	 */
	private int l1_Left = 0;
	private int l1_right = 0;
	
	private int l2_Left = 0;
	private int l2_right = 0;
	/**
	 * Third slot of tier 2. It is shown, clickable and serialized only in season 7; in other
	 * seasons only setData or cleanPonit could change it.
	 */
	private int l2_right_add=0;
	
	private int l3_Left = 0;
	private int l3_right = 0;
	
	private int l4_Left = 0;
	private int l4_right = 0;
	
	private int l5_Left = 0;
	private int l5_right = 0;
	
	private int l6_Left = 0;
	/**
	 * Middle slot of tier 6, the one three-slot tier present in every season.
	 */
	private int l6_center = 0;
	private int l6_right = 0;
	
	/**
	 * Total budget, passed to initView or setSumPoint(int). The remaining count is derived from it
	 * and never stored back into it.
	 */
	private int  SumPoint=0;
	/**
	 * Set only by setSumPoint and clamped at 0. The add handlers and the gating in showTalentInfo
	 * read it, so every talent_lN_add ends with setSumPoint to keep it current.
	 */
	private int  RemainingPoint = 0;
	/**
	 * Reset to 0 when a dialog opens and set by the handlers to the edited slot's new count. Only
	 * the first level label reads it, and initDlg overwrites that label.
	 */
	private int  level=0;//当前天赋等级
	/**
	 * Stored by initView. A value of 0 opens every dialog with all three buttons disabled.
	 */
	private int from_type=0;
	/**
	 * The default is replaced by the constructor. A value of 7 selects the alternate JSON file,
	 * shows the third tier-2 slot, keeps talentIndex from shifting positions, and changes the
	 * digit layout of setData and getPointData.
	 */
	private int mSeason=GlobalDefine.LOL_CURRENT_SEASON;
	
	/**
	 * Page container. initView gives it the large background drawable.
	 */
	private LinearLayout talent;
	/**
	 * Labels showing "n/5" for the five-point slots, painted with the gradient shader from
	 * initView.
	 */
	private TextView talent_l1_text_left,talent_l1_text_right;
	private TextView talent_l3_text_left,talent_l3_text_right;
	private TextView talent_l5_text_left,talent_l5_text_right;
	/**
	 * offensiveText comes from setTextView and shows the page total; talent_point comes from
	 * initView and shows the remaining budget.
	 */
	private TextView offensiveText,talent_point;
	
	/**
	 * Slot icons. Judging by where they are set, images ending in 1 mark a slot holding points, 2
	 * an open slot and 3 a locked slot.
	 */
	private ImageView talentImage_l1_left;
	private ImageView talentImage_l1_right;
	
	private ImageView talentImage_l3_left;
	private ImageView talentImage_l3_right;
	
	private ImageView talentImage_l5_left;
	private ImageView talentImage_l5_right;
	
	private ImageView talentImage_l6_left;
	private ImageView talentImage_l6_center;
	private ImageView talentImage_l6_right;
	
	private ImageView talentImage_l2_left;
	private ImageView talentImage_l2_right;
	private ImageView talentImage_l2_right_add;
	
	private ImageView talentImage_l4_right;
	private ImageView talentImage_l4_left;
	
	
	/**
	 * Frames behind the single-point slots. They switch between text_1_n and a tier highlight:
	 * text_2, text_4 or text_6.
	 */
	private ImageView talentImage_l2_left_background;
	private ImageView talentImage_l2_right_background;
	private ImageView talentImage_l2_right_add_background;
	
	private ImageView talentImage_l4_left_background;
	private ImageView talentImage_l4_right_background;
	
	private ImageView talentImage_l6_left_background;
	private ImageView talentImage_l6_center_background;
	private ImageView talentImage_l6_right_background;
	
	
	/**
	 * Clickable slot areas. The five-point ones also switch their background between text_1 and
	 * text_1_n as their count changes.
	 */
	private RelativeLayout talent_l1_left, talent_l1_right;
	private RelativeLayout talent_l2_left, talent_l2_right, talent_l2_right_add;
	private RelativeLayout talent_l3_left, talent_l3_right;
	private RelativeLayout talent_l4_left, talent_l4_right;
	private RelativeLayout talent_l5_left, talent_l5_right;
	private RelativeLayout talent_l6_left, talent_l6_center, talent_l6_right;
	
	/**
	 * Bound again to the views of each new dialog in showTalentInfo. hideRemind, setremind,
	 * setButton and the other methods that use them work only after a dialog has been shown.
	 */
	private TextView dialog_s6_desc;
	private TextView dialog_s6_remind;
	private TextView dialog_s6_name;
	private TextView dialog_s6_level;
	private TextView dialog_s6_next_desc;
	private ImageView dialog_s6_minus_image;
	private ImageView dialog_s6_max_image;
	private ImageView dialog_s6_add_image;

	
	
	/**
	 * Stores the view, context and season and reads the id array. No view is bound here; that
	 * waits for initView.
	 */
	public DeceitfulPage(View view,Context context,int season) {
		this.view=view;
		this.context=context;
		this.mSeason=season;
		mTalentsId=context.getResources().getStringArray(R.array.deceitful_id);
	}
	
	/**
	 * Replaces the budget and refreshes the labels. It needs initView to have run, because
	 * setSumPoint() writes into talent_point.
	 */
	public void setSumPoint(int count) {
		this.SumPoint = count;
		setSumPoint();
	}

	/**
	 * Picks the data file by season, parses it into talentBean objects and keeps the second one.
	 * Any exception is printed and leaves jsonMode as it was, null on first use.
	 */
	public void setJson() {
		try {
			String dataFile="talent/talentData.json";
			if(mSeason==7){
				dataFile="talent/talentDataV1.json";
			}
			// The local named context holds the file text and hides the field, so the Android
			// context is reached through this.context.
			String context = LolDataHelper.getTextFromLocal(this.context,dataFile);
			mTalentsList = JSON.parseArray(context,talentBean.class);
			// The size check is needed because index 1 is read. A list with a single entry leaves
			// jsonMode null.
			if(mTalentsList!=null && mTalentsList.size()>1){
				jsonMode = mTalentsList.get(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run once, before any dialog or other public method. It loads the talent data, stores
	 * the budget and label, binds every view, sets listeners and shows the starting icons.
	 */
	public void initView(int count, TextView point,int from_type) {
		this.from_type=from_type;
		setJson();
		this.SumPoint = count;
		this.talent_point = point;
		// talent_point is assigned on the line above because setSumPoint() writes the remaining
		// count into it straight away.
		setSumPoint();
		talent = (LinearLayout) view.findViewById(R.id.talent);
		talent_l1_left = (RelativeLayout) view.findViewById(R.id.talent_l1_left);
		talent_l1_left.setOnClickListener(this);
		talent_l1_right = (RelativeLayout) view.findViewById(R.id.talent_l1_right);
		talent_l1_right.setOnClickListener(this);
		
		talent_l2_left = (RelativeLayout) view.findViewById(R.id.talent_l2_left);
		talent_l2_left.setOnClickListener(this);
		talent_l2_right = (RelativeLayout) view.findViewById(R.id.talent_l2_right);
		talent_l2_right.setOnClickListener(this);
		talent_l2_right_add = (RelativeLayout) view.findViewById(R.id.talent_l2_right_add);
		// Outside season 7 the third tier-2 slot keeps its layout visibility and gets no listener,
		// so it can never be clicked.
		if(mSeason==7){
			talent_l2_right_add.setVisibility(View.VISIBLE);
			talent_l2_right_add.setOnClickListener(this);
		}
		
		talent_l3_left = (RelativeLayout) view.findViewById(R.id.talent_l3_left);
		talent_l3_left.setOnClickListener(this);
		talent_l3_right = (RelativeLayout) view.findViewById(R.id.talent_l3_right);
		talent_l3_right.setOnClickListener(this);
		
		
		talent_l4_left = (RelativeLayout) view.findViewById(R.id.talent_l4_left);
		talent_l4_left.setOnClickListener(this);
		talent_l4_right = (RelativeLayout) view.findViewById(R.id.talent_l4_right);
		talent_l4_right.setOnClickListener(this);
		
		talent_l5_left = (RelativeLayout) view.findViewById(R.id.talent_l5_left);
		talent_l5_left.setOnClickListener(this);
		talent_l5_right = (RelativeLayout) view.findViewById(R.id.talent_l5_right);
		talent_l5_right.setOnClickListener(this);
		
		talent_l6_left = (RelativeLayout) view.findViewById(R.id.talent_l6_left);
		talent_l6_left.setOnClickListener(this);
		talent_l6_center = (RelativeLayout) view.findViewById(R.id.talent_l6_center);
		talent_l6_center.setOnClickListener(this);
		talent_l6_right = (RelativeLayout) view.findViewById(R.id.talent_l6_right);
		talent_l6_right.setOnClickListener(this);
		
		talentImage_l1_left = (ImageView) view.findViewById(R.id.talentImage_l1_left);
		talentImage_l1_right = (ImageView) view.findViewById(R.id.talentImage_l1_right);
		
		talentImage_l2_left = (ImageView) view.findViewById(R.id.talentImage_l2_left);
		talentImage_l2_right = (ImageView) view.findViewById(R.id.talentImage_l2_right);
		talentImage_l2_right_add = (ImageView) view.findViewById(R.id.talentImage_l2_right_add);
		talentImage_l3_left = (ImageView) view.findViewById(R.id.talentImage_l3_left);
		talentImage_l3_right = (ImageView) view.findViewById(R.id.talentImage_l3_right);
		
		talentImage_l4_left = (ImageView) view.findViewById(R.id.talentImage_l4_left);
		talentImage_l4_right = (ImageView) view.findViewById(R.id.talentImage_l4_right);
		
		talentImage_l5_left = (ImageView) view.findViewById(R.id.talentImage_l5_left);
		talentImage_l5_right = (ImageView) view.findViewById(R.id.talentImage_l5_right);
		
		talentImage_l6_left=(ImageView) view.findViewById(R.id.talentImage_l6_left);
		talentImage_l6_center=(ImageView) view.findViewById(R.id.talentImage_l6_center);
		talentImage_l6_right=(ImageView) view.findViewById(R.id.talentImage_l6_right);
		
		// Vertical gradient from y 0 to 20 pixels between the two theme colors. CLAMP keeps the
		// end color below 20 pixels. This one shader object is shared by the six count labels.
		Shader mShader = new LinearGradient(0, 0, 0, 20,context.getResources().getColor(R.color.text_start),context.getResources().getColor(R.color.text_end), Shader.TileMode.CLAMP);
		
		talent_l1_text_left = (TextView) view.findViewById(R.id.talent_l1_text_left);
		talent_l1_text_left.getPaint().setShader(mShader);
		
		talent_l1_text_right = (TextView) view.findViewById(R.id.talent_l1_text_right);
		talent_l1_text_right.getPaint().setShader(mShader);
		
		talent_l3_text_left = (TextView) view.findViewById(R.id.talent_l3_text_left);
		talent_l3_text_left.getPaint().setShader(mShader);
		
		talent_l3_text_right = (TextView) view.findViewById(R.id.talent_l3_text_right);
		talent_l3_text_right.getPaint().setShader(mShader);
		
		talent_l5_text_left = (TextView) view.findViewById(R.id.talent_l5_text_left);
		talent_l5_text_left.getPaint().setShader(mShader);
		
		talent_l5_text_right = (TextView) view.findViewById(R.id.talent_l5_text_right);
		talent_l5_text_right.getPaint().setShader(mShader);
		
		LinearLayout layout=(LinearLayout) view.findViewById(R.id.talent_l1_layout_right);
		// An alpha of 51 out of 255 draws the background at about 20 percent opacity.
		layout.getBackground().setAlpha(51);
		

		talentImage_l2_left_background = (ImageView) view.findViewById(R.id.talentImage_l2_left_background);
		talentImage_l2_right_background = (ImageView) view.findViewById(R.id.talentImage_l2_right_background);
		talentImage_l2_right_add_background=(ImageView) view.findViewById(R.id.talentImage_l2_right_add_background);

		talentImage_l4_left_background = (ImageView) view.findViewById(R.id.talentImage_l4_left_background);
		talentImage_l4_right_background = (ImageView) view.findViewById(R.id.talentImage_l4_right_background);

		talentImage_l6_left_background = (ImageView) view.findViewById(R.id.talentImage_l6_left_background);
		talentImage_l6_center_background = (ImageView) view.findViewById(R.id.talentImage_l6_center_background);
		talentImage_l6_right_background = (ImageView) view.findViewById(R.id.talentImage_l6_right_background);
		// If this large drawable cannot be decoded for lack of memory, the error is printed and
		// the page carries on without the background.
		try {
			talent.setBackgroundResource(R.drawable.talent_page_2);
		} catch (OutOfMemoryError e) {
			
			e.printStackTrace();
		}
		
		// Called only after every icon view above is bound, because initImageView writes to all of
		// them.
		initImageView();

		talent_scrollview = (ScrollView) view.findViewById(R.id.talent_scrollview);
		// On each touch-down inside the scroll view the soft keyboard is hidden. The listener
		// returns false, so scrolling still gets the event.
		talent_scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AndroidApiUtils.hideInput(DeceitfulPage.this.context, v);
				}

				return false;
			}
		});
		
	
	}
	
	
	/**
	 * Sets the starting icons. Tier 1 gets its open images (_12/_22) and every other tier its
	 * locked images (_x3), so at first only tier 1 looks available. cleanPonit also calls it to
	 * reset the page.
	 */
	private void initImageView() {
		talentImage_l1_left.setImageResource(R.drawable.talent_2_1_12);
		talentImage_l1_right.setImageResource(R.drawable.talent_2_1_22);
		
		talentImage_l2_left.setImageResource(R.drawable.talent_2_2_13);
		talentImage_l2_right.setImageResource(R.drawable.talent_2_2_23);
		talentImage_l2_right_add.setImageResource(R.drawable.talent_2_2_33);
		
		talentImage_l3_left.setImageResource(R.drawable.talent_2_3_13);
		talentImage_l3_right.setImageResource(R.drawable.talent_2_3_23);
		
		talentImage_l4_left.setImageResource(R.drawable.talent_2_4_13);
		talentImage_l4_right.setImageResource(R.drawable.talent_2_4_23);
		
		talentImage_l5_left.setImageResource(R.drawable.talent_2_5_13);
		talentImage_l5_right.setImageResource(R.drawable.talent_2_5_23);
		
		talentImage_l6_left.setImageResource(R.drawable.talent_2_6_13);
		talentImage_l6_center.setImageResource(R.drawable.talent_2_6_23);
		talentImage_l6_right.setImageResource(R.drawable.talent_2_6_33);
		
		
	}
	

	
	/**
	 * 点击天赋后弹出详情对话框
	 * @param id 被点击天赋的控件id
	 * @param hintIndexText 为1时隐藏"最大"按钮
	 * @param drawble_id 天赋图标
	 * @param from_id 天赋所在层
	 */
	private void showTalentInfo(final int id, int hintIndexText,
			int drawble_id, int from_id) {
		
		// The old dialog is dismissed because the dialog_s6_* fields are about to be bound to the
		// new one and the old one could no longer be updated.
		if (talentDialog != null && talentDialog.isShowing()) {
			talentDialog.dismiss();
		}

		// level is reset, so the first label reads 0/5 until initDlg writes the slot's real rank.
		level = 0;
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_s6_talent, null);
		talentDialog = new Dialog(context, R.style.DialogStyle);
		talentDialog.setCanceledOnTouchOutside(true);
		talentDialog.setContentView(v);
		talentDialog.setCancelable(true);
		talentDialog.show();
		
		RelativeLayout talent_layoutHead=(RelativeLayout) v.findViewById(R.id.dlg_head);
		// An alpha of 190 out of 255 leaves the header about 75 percent opaque.
		talent_layoutHead.getBackground().setAlpha(190);
		
		
		dialog_s6_max_image = (ImageView) v.findViewById(R.id.dialog_s6_max_image);
		// onClick passes 1 for tiers 2, 4 and 6. The max button therefore shows only for
		// five-point slots, which are the only ids its switch handles.
		if(hintIndexText == 1){
			RelativeLayout layout=(RelativeLayout) v.findViewById(R.id.dialog_s6_max_layout);
			layout.setVisibility(View.GONE);
		}else{
			RelativeLayout layout=(RelativeLayout) v.findViewById(R.id.dialog_s6_max_layout);
			layout.setVisibility(View.VISIBLE);
		}
		// Max moves the tier's points, plus the remaining budget, into this slot, up to 5.
		// Example: remaining 2 with l1_Left 1 and l1_right 1 gives 4, so left becomes 4 and right
		// 0. With remaining 3 the sum is 5, so left becomes 5.
		dialog_s6_max_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				switch (id) {
				case R.id.talent_l1_left:
					if ((RemainingPoint + l1_Left + l1_right) < 5) {
						l1_Left = l1_Left + RemainingPoint + l1_right;
						l1_right = 0;
						level = l1_Left;
					} else {
						l1_Left = 5;
						l1_right = 0;
						level = 5;
					}
					talent_dlg_initView_l1(0, l1_Left);
					talent_l1_add();
					// Once the next tier holds points, minus is disabled here, because removing
					// points would leave that tier resting on an incomplete one.
					if ((l2_Left + l2_right + l2_right_add) > 0) {
						setMinButton();
					}
					// After max the neighbour slot is empty, so there is nothing to warn about
					// losing.
					hideRemind();
					break;

				case R.id.talent_l1_right:
					if ((RemainingPoint + l1_Left + l1_right) < 5) {
						l1_right = l1_Left + RemainingPoint + l1_right;
						level = l1_right;
						l1_Left = 0;
					} else {
						l1_Left = 0;
						l1_right = 5;
						level = 5;
					}
					talent_dlg_initView_l1(1, l1_right);
					talent_l1_add();
					if ((l2_Left + l2_right + l2_right_add) > 0) {
						setMinButton();
					}
					hideRemind();
					break;

				case R.id.talent_l3_left:
					if ((RemainingPoint + l3_Left + l3_right) < 5) {
						l3_Left = l3_Left + RemainingPoint + l3_right;
						level = l3_Left;
						l3_right = 0;
					} else {
						l3_Left = 5;
						l3_right = 0;
						level = 5;
					}
					talent_dlg_initView_l1(5, l3_Left);
					talent_l3_add();
					if ((l4_Left + l4_right) > 0) {
						setMinButton();
					}
					hideRemind();
					break;

				case R.id.talent_l3_right:
					if ((RemainingPoint + l3_Left + l3_right) < 5) {
						l3_right = l3_Left + RemainingPoint + l3_right;
						level = l3_right;
						l3_Left = 0;
					} else {
						l3_Left = 0;
						l3_right = 5;
						level = 5;
					}
					talent_dlg_initView_l1(6, l3_right);
					talent_l3_add();
					if ((l4_Left + l4_right) > 0) {
						setMinButton();
					}
					hideRemind();
					break;

				case R.id.talent_l5_left:
					if ((RemainingPoint + l5_Left + l5_right) < 5) {
						l5_Left = l5_Left + RemainingPoint + l5_right;
						level = l5_Left;
						l5_right = 0;
					} else {
						l5_Left = 5;
						l5_right = 0;
						level = 5;
					}
					talent_dlg_initView_l1(9, l5_Left);
					talent_l5_add();
					if ((l6_Left + l6_right) > 0) {
						setMinButton();
					}
					hideRemind();
					break;

				case R.id.talent_l5_right:
					if ((RemainingPoint + l5_Left + l5_right) < 5) {
						l5_right = l5_Left + RemainingPoint + l5_right;
						level = l5_right;
						l5_Left = 0;
					} else {
						l5_Left = 0;
						l5_right = 5;
						level = 5;
					}
					talent_dlg_initView_l1(10, l5_right);
					talent_l5_add();
					if ((l6_Left + l6_right) > 0) {
						setMinButton();
					}
					hideRemind();
					break;

				}
			}
		});
		
		
		dialog_s6_add_image = (ImageView) v.findViewById(R.id.dialog_s6_add_image);
		// Add changes the counts of the slot whose id was captured when the dialog opened.
		// RemainingPoint still holds the value from the last setSumPoint, because the refresh runs
		// only afterwards inside talent_lN_add.
		dialog_s6_add_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (id) {
				case R.id.talent_l1_left:
					// When the tier is already full, add takes no budget and moves one point over
					// from the neighbour, for example 3/2 becoming 4/1. A slot already at 5 stays
					// unchanged.
					if ((l1_Left + l1_right) >= 5) {
						if (l1_Left < 5) {
							l1_Left = l1_Left + 1;
							l1_right = l1_right - 1;
							if (l1_right < 0) {
								l1_right = 0;
							}
						}
					} else {
						// With no budget left and no points in the neighbour, it shows a
						// points-used-up toast and returns without redrawing.
						if (RemainingPoint <= 0 && l1_right <= 0) {
							ToastUtil.showToast("点数已经用完!");
							return;
						}
						if (l1_Left < 5) {
							l1_Left = l1_Left + 1;
						}
						// With no budget but a filled neighbour, one point moves across. Example:
						// remaining 0, left 2, right 2 gives left 3, right 1.
						if (RemainingPoint <= 0 && l1_right > 0) {
							l1_right = l1_right - 1;
						}
					}
					level = l1_Left;
					talent_dlg_initView_l1(0, l1_Left);
					talent_l1_add();
					if ((l2_Left + l2_right + l2_right_add) > 0) {
						setMinButton();
					}
					// The reminder only matters once the tier is full. It is hidden when this slot
					// holds all five, and otherwise names the right-hand neighbour, because
					// is_mini true reads position type+1.
					if ((l1_Left + l1_right) >= 5) {
						if (l1_Left == 5) {
							hideRemind();
						} else {
							setremind(0, l1_Left, true);
						}
					}
					break;

				case R.id.talent_l1_right:
					if ((l1_Left + l1_right) >= 5) {
						if (l1_right < 5) {
							l1_right = l1_right + 1;
							l1_Left = l1_Left - 1;
							if (l1_Left < 0) {
								l1_Left = 0;
							}
						}
					} else {
						if (RemainingPoint <= 0 && l1_Left <= 0) {
							ToastUtil.showToast("点数已经用完!");
							return;
						}
						if (l1_right < 5) {
							l1_right = l1_right + 1;
						}
						if (RemainingPoint <= 0 && l1_Left > 0) {
							l1_Left = l1_Left - 1;
						}
					}
					level = l1_right;
					talent_dlg_initView_l1(1, l1_right);
					talent_l1_add();
					if ((l2_Left + l2_right + l2_right_add) > 0) {
						setMinButton();
					}
					if ((l1_Left + l1_right) >= 5) {
						if (l1_right == 5) {
							hideRemind();
						} else {
							setremind(1, l1_right, false);
						}
					}
					break;

				// Picking a single-point slot sets it to 1 and clears the other slots of the tier,
				// so switching costs no budget. The button is disabled in showTalentInfo when the
				// tier is empty and nothing remains.
				case R.id.talent_l2_left:
					l2_Left = 1;
					l2_right = 0;
					l2_right_add=0;
					level = l2_Left;
					hideRemind();
					setAddImage(true);
					// setMinus only changes the minus image to its greyed variant; whether the
					// button is enabled was already decided when the dialog opened.
					if ((l3_Left + l3_right) > 0) {
						setMinus();
					}
					talent_dlg_initView_2(2, l2_Left);
					talent_l2_add();
					break;

				case R.id.talent_l2_right:
					l2_Left = 0;
					l2_right = 1;
					l2_right_add=0;
					level = l2_right;
					hideRemind();
					setAddImage(true);
					if ((l3_Left + l3_right) > 0) {
						setMinus();
					}
					talent_dlg_initView_2(3, l2_right);
					talent_l2_add();
					break;


				// Reached only in season 7, since the slot has no listener in other seasons.
				case R.id.talent_l2_right_add:
					l2_Left = 0;
					l2_right = 0;
					l2_right_add=1;
					level = l2_right_add;
					hideRemind();
					setAddImage(true);
					if ((l3_Left + l3_right) > 0) {
						setMinus();
					}
					talent_dlg_initView_2(4, l2_right_add);
					talent_l2_add();
					break;

				// Same rules as tier 1, using positions 5 and 6. Points in tier 4 disable minus.
				case R.id.talent_l3_left:
					if ((l3_Left + l3_right) >= 5) {
						if (l3_Left < 5) {
							l3_Left = l3_Left + 1;
							l3_right = l3_right - 1;
							if (l3_right < 0) {
								l3_right = 0;
							}
						}
					} else {
						if (RemainingPoint <= 0 && l3_right <= 0) {
							ToastUtil.showToast("点数已经用完!");
							return;
						}
						if (l3_Left < 5) {
							l3_Left = l3_Left + 1;
						}
						if (RemainingPoint <= 0 && l3_right > 0) {
							l3_right = l3_right - 1;
						}
					}
					level = l3_Left;
					talent_dlg_initView_l1(5, l3_Left);
					talent_l3_add();
					if ((l4_Left + l4_right) > 0) {
						setMinButton();
					}
					if ((l3_Left + l3_right) >= 5) {
						if (l3_Left == 5) {
							hideRemind();
						} else {
							setremind(5, l3_Left, true);
						}
					}
					break;

				case R.id.talent_l3_right:
					if ((l3_Left + l3_right) >= 5) {
						if (l3_right < 5) {
							l3_right = l3_right + 1;
							l3_Left = l3_Left - 1;
							if (l3_Left < 0) {
								l3_Left = 0;
							}
						}
					} else {
						if (RemainingPoint <= 0 && l3_Left <= 0) {
							ToastUtil.showToast("点数已经用完!");
							return;
						}
						if (l3_right < 5) {
							l3_right = l3_right + 1;
						}
						if (RemainingPoint <= 0 && l3_Left > 0) {
							l3_Left = l3_Left - 1;
						}
					}
					level = l3_right;
					talent_dlg_initView_l1(6, l3_right);
					talent_l3_add();
					if ((l4_Left + l4_right) > 0) {
						setMinButton();
					}
					if ((l3_Left + l3_right) >= 5) {
						if (l3_right == 5) {
							hideRemind();
						} else {
							setremind(6, l3_right, false);
						}
					}
					break;

				// Same as tier 2, but tier 4 has only two slots, and points in tier 5 grey out
				// minus.
				case R.id.talent_l4_left:
					l4_Left = 1;
					l4_right = 0;
					level = l4_Left;
					hideRemind();
					setAddImage(true);
					if ((l5_Left + l5_right) > 0) {
						setMinus();
					}
					talent_dlg_initView_2(7, l4_Left);
					talent_l4_add();
					break;

				case R.id.talent_l4_right:
					l4_Left = 0;
					l4_right = 1;
					level = l4_right;
					hideRemind();
					setAddImage(true);
					if ((l5_Left + l5_right) > 0) {
						setMinus();
					}
					talent_dlg_initView_2(8, l4_right);
					talent_l4_add();
					break;

				// Same rules as tier 1, using positions 9 and 10. Any point in the three tier-6
				// slots disables minus.
				case R.id.talent_l5_left:
					if ((l5_Left + l5_right) >= 5) {
						if (l5_Left < 5) {
							l5_Left = l5_Left + 1;
							l5_right = l5_right - 1;
							if (l5_right < 0) {
								l5_right = 0;
							}
						}
					} else {
						if (RemainingPoint <= 0 && l5_right <= 0) {
							ToastUtil.showToast("点数已经用完!");
							return;
						}
						if (l5_Left < 5) {
							l5_Left = l5_Left + 1;
						}
						if (RemainingPoint <= 0 && l5_right > 0) {
							l5_right = l5_right - 1;
						}
					}
					level = l5_Left;
					talent_dlg_initView_l1(9, l5_Left);
					talent_l5_add();
					if ((l6_Left + l6_center + l6_right) > 0) {
						setMinButton();
					}
					if ((l5_Left + l5_right) >= 5) {
						if (l5_Left == 5) {
							hideRemind();
						} else {
							setremind(9, l5_Left, true);
						}
					}
					break;

				case R.id.talent_l5_right:
					if ((l5_Left + l5_right) >= 5) {
						if (l5_right < 5) {
							l5_right = l5_right + 1;
							l5_Left = l5_Left - 1;
							if (l5_Left < 0) {
								l5_Left = 0;
							}
						}
					} else {
						if (RemainingPoint <= 0 && l5_Left <= 0) {
							ToastUtil.showToast("点数已经用完!");
							return;
						}
						if (l5_right < 5) {
							l5_right = l5_right + 1;
						}
						if (RemainingPoint <= 0 && l5_Left > 0) {
							l5_Left = l5_Left - 1;
						}
					}
					level = l5_right;
					talent_dlg_initView_l1(10, l5_right);
					talent_l5_add();
					if ((l6_Left + l6_center + l6_right) > 0) {
						setMinButton();
					}
					if ((l5_Left + l5_right) >= 5) {
						if (l5_right == 5) {
							hideRemind();
						} else {
							setremind(10, l5_right, false);
						}
					}
					break;

				// Tier 6 is the last tier, so no following tier is checked.
				case R.id.talent_l6_left:
					l6_Left=1;
					l6_center=0;
					l6_right=0;
					level=l6_Left;
					hideRemind();
					setAddImage(true);
					talent_dlg_initView_2(11, l6_Left);
					talent_l6_add();
					
					break;
					
				case R.id.talent_l6_center:
					l6_Left=0;
					l6_center=1;
					l6_right=0;
					level=l6_center;
					hideRemind();
					setAddImage(true);
					talent_dlg_initView_2(12, l6_center);
					talent_l6_add();
					
					break;
					
				case R.id.talent_l6_right:
					l6_Left=0;
					l6_center=0;
					l6_right=1;
					level=l6_right;
					hideRemind();
					setAddImage(true);
					talent_dlg_initView_2(13, l6_right);
					talent_l6_add();
					
					break;
				}

			}
		});

		dialog_s6_minus_image = (ImageView) v.findViewById(R.id.dialog_s6_minus_image);
		// Minus removes one point from the captured slot and redraws the tier and the dialog.
		dialog_s6_minus_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (id) {
				case R.id.talent_l1_left:
					// A tier-1 point can be removed only while tier 2 is empty; otherwise the
					// click does nothing.
					if ((l2_Left + l2_right + l2_right_add) <= 0) {
						if (l1_Left > 0) {
							l1_Left = l1_Left - 1;
							level = l1_Left;
							// Once the pair falls below 5, choosing this slot no longer costs the
							// neighbour points, so the warning goes.
							if ((l1_Left + l1_right) < 5) {
								hideRemind();
							}
							talent_dlg_initView_l1(0, l1_Left);
							talent_l1_add();
						} else {
							l1_Left = 0;
						}

					}
					break;

				case R.id.talent_l1_right:
					if ((l2_Left + l2_right + l2_right_add) <= 0) {
						if (l1_right > 0) {
							l1_right = l1_right - 1;
							level = l1_right;
							if ((l1_Left + l1_right) < 5) {
								hideRemind();
							}
							talent_dlg_initView_l1(1, l1_right);
							talent_l1_add();
						} else {
							l1_right = 0;
						}
					}
					break;

				// This handler does not check tier 3. The button was disabled by setMinButton in
				// showTalentInfo when tier 3 holds points.
				case R.id.talent_l2_left:
					if (l2_Left > 0) {
						l2_Left = l2_Left - 1;
						level = l2_Left;
						setAddImage(false);
						talent_dlg_initView_2(2, l2_Left);
						talent_l2_add();
					} else {
						l2_Left = 0;
					}
					break;

				case R.id.talent_l2_right:
					if (l2_right > 0) {
						l2_right = l2_right - 1;
						level = l2_right;
						setAddImage(false);
						talent_dlg_initView_2(3, l2_right);
						talent_l2_add();
					} else {
						l2_right = 0;
					}
					break;


				case R.id.talent_l2_right_add:
					if (l2_right_add > 0) {
						l2_right_add = l2_right_add - 1;
						level = l2_right_add;
						setAddImage(false);
						talent_dlg_initView_2(4, l2_right_add);
						talent_l2_add();
					} else {
						l2_right_add = 0;
					}
					break;

				// Relies on the same gating: case 3 in showTalentInfo disables minus while tier 4
				// holds points.
				case R.id.talent_l3_left:
				    if (l3_Left > 0) {
					l3_Left = l3_Left - 1;
					level = l3_Left;
					if ((l3_Left + l3_right) < 5) {
						hideRemind();
					}
					talent_dlg_initView_l1(5, l3_Left);
					talent_l3_add();
				    } else {
					l3_Left = 0;
				    }
					break;

				case R.id.talent_l3_right:
				    if (l3_right > 0) {
					l3_right = l3_right - 1;
					level = l3_right;
					if ((l3_Left + l3_right) < 5) {
						hideRemind();
					}
					talent_dlg_initView_l1(6, l3_right);
					talent_l3_add();
				    } else {
					l3_right = 0;
				    }
					break;

				case R.id.talent_l4_left:
				    if (l4_Left > 0) {
					l4_Left = l4_Left - 1;
					level = l4_Left;
					setAddImage(false);
					talent_dlg_initView_2(7, l4_Left);
					talent_l4_add();
				    } else {
					l4_Left = 0;
				    }
					break;

				case R.id.talent_l4_right:
				    if (l4_right > 0) {
					l4_right = l4_right - 1;
					level = l4_right;
					setAddImage(false);
					// The two redraws here run in the other order, but they touch different views
					// and only read the counts, so the result is the same.
					talent_l4_add();
					talent_dlg_initView_2(8, l4_right);
				    } else {
					l4_right = 0;
				    }
					break;

				case R.id.talent_l5_left:
				    if (l5_Left > 0) {
					l5_Left = l5_Left - 1;
					level = l5_Left;
					if ((l5_Left + l5_right) < 5) {
						hideRemind();
					}
					talent_dlg_initView_l1(9, l5_Left);
					talent_l5_add();
				    } else {
					l5_Left = 0;
				    }
					break;

				case R.id.talent_l5_right:
				    if (l5_right > 0) {
					l5_right = l5_right - 1;
					level = l5_right;
					if ((l5_Left + l5_right) < 5) {
						hideRemind();
					}
					talent_dlg_initView_l1(10, l5_right);
					talent_l5_add();
				    } else {
					l5_right = 0;
				    }
					break;
				
				// Nothing depends on tier 6, so its point can always be removed.
				case R.id.talent_l6_left:
				    if (l6_Left>0) {
					l6_Left=l6_Left-1;
					level=l6_Left;
					setAddImage(false);
					talent_dlg_initView_2(11, l6_Left);
					talent_l6_add();
				    }else{
					l6_Left=0;
				    }
				    
					break;
					
				case R.id.talent_l6_center:
				    if (l6_center>0) {
					l6_center=l6_center-1;
					level=l6_center;
					setAddImage(false);
					talent_dlg_initView_2(12, l6_center);
					talent_l6_add();
				    }else{
					l6_center=0;
				    }
					break;
					
				case R.id.talent_l6_right:
				    if (l6_right>0) {
					l6_right=l6_right-1;
					level=l6_right;
					setAddImage(false);
					talent_dlg_initView_2(13, l6_right);
					talent_l6_add();
				    }else{
					l6_right=0;
				    }
					break;
				}

			}
		});

		// The slot's icon. An exception while setting it is swallowed and the image is left out.
		ImageView dlg_image = (ImageView) v.findViewById(R.id.dialog_s6_image);
	    try {
		dlg_image.setImageResource(drawble_id);
	    } catch (Exception e) {
	    }

		dialog_s6_name = (TextView) v.findViewById(R.id.dialog_s6_name);
		
		// Same vertical gradient as the page labels, applied to the talent name.
		Shader mShader = new LinearGradient(0, 0, 0, 20, context.getResources().getColor(R.color.text_start), context.getResources().getColor(R.color.text_end), Shader.TileMode.CLAMP);
		dialog_s6_name.getPaint().setShader(mShader);// 设置渐变色
		dialog_s6_level = (TextView) v.findViewById(R.id.dialog_s6_level);
		// Shows the level reset to 0 above; initDlg below writes the clicked slot's real rank.
		dialog_s6_level.setText("等级: " + level + "/5");

		dialog_s6_remind = (TextView) v.findViewById(R.id.dialog_s6_remind);
		// Hidden by default. initDlg shows it only when choosing this slot would clear another.
		dialog_s6_remind.setVisibility(View.GONE);
		
		dialog_s6_desc = (TextView) v.findViewById(R.id.dialog_s6_desc);
		dialog_s6_next_desc = (TextView) v.findViewById(R.id.dialog_s6_next_desc);

		// initDlg runs before the gating because talent_dlg_initView_l1 repaints the button
		// images. Running setButton and setMinButton after it keeps the disabled images in place.
		initDlg(id);
		// A from_type of 0 disables all three buttons, whatever the tier state.
		if (from_type==0) {
			setButton();
		}

		// from_id is the tier number. A tier is locked (all buttons disabled) while the tier
		// before it is incomplete, meaning below five points for tiers 2, 4 and 6 and empty for
		// tiers 3 and 5, or while it is empty and no budget remains. Minus is disabled while the
		// next tier holds points. Example: SumPoint 6 with tier 1 at 5/0 leaves remaining 1, so
		// tier 2 opens with working buttons.
		switch (from_id) {
		case 1:
						
			// An empty tier 1 with no budget has nothing to add or remove.
			if (l1_Left + l1_right <= 0 && RemainingPoint <= 0) {
				setButton();
			}
			
			if ((l2_Left + l2_right + l2_right_add) > 0) {
				setMinButton();
			}
			
			break;

		case 2:
			// Tier 2 stays locked until tier 1 holds five points.
			if ((l1_Left + l1_right) < 5) {
				setButton();
			}
			
			if ((l3_Left + l3_right) > 0) {
				setMinButton();
			}
			
			
			if (l2_Left + l2_right + l2_right_add <= 0 && RemainingPoint <= 0) {
					setButton();
			}
			
			break;

		case 3:	
			// Tier 3 needs one point in tier 2.
			if ((l2_Left+l2_right+l2_right_add)<1) {
				setButton();
			}
			
			if ((l4_Left + l4_right) > 0) {
				setMinButton();
			}
			
			if (l3_Left + l3_right <= 0 && RemainingPoint <= 0) {
				setButton();
			}
			
			break;
			
			
		case 4:
			if ((l3_Left+l3_right) < 5) {
				setButton();
			}
			
			if ((l5_Left+l5_right)>0) {
				setMinButton();
			}
			
			if (l4_Left + l4_right <= 0 && RemainingPoint <= 0) {
				setButton();
			}
			
			break;
			
		case 5:

			if ((l6_Left+l6_center+ l6_right)>0) {
				setMinButton();
			}
			
			if ((l4_Left+l4_right)<1) {
				setButton();
			}
			
			if (l5_Left + l5_right <= 0 && RemainingPoint <= 0) {
				setButton();
			}
			
			break;
			
		case 6:
			
			if ((l5_Left+l5_right) < 5) {
				setButton();
			}
			if (l6_Left + l6_center + l6_right <= 0 && RemainingPoint <= 0) {
				setButton();
			}
			
			break;

		default:
			break;
		}

	}
	
	/**
	 * Disables all three buttons and gives each its _p image. Calling it several times in one
	 * dialog does no harm.
	 */
	private void setButton(){
		dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
		dialog_s6_minus_image.setEnabled(false);
		dialog_s6_max_image.setImageResource(R.drawable.dlg_max_p);
		dialog_s6_max_image.setEnabled(false);
		dialog_s6_add_image.setImageResource(R.drawable.dlg_add_p);
		dialog_s6_add_image.setEnabled(false);
	}
	
	
	/**
	 * Disables only minus, so add and max still work.
	 */
	private void setMinButton(){
		dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
		dialog_s6_minus_image.setEnabled(false);
	}

	/**
	 * Maps a slot position to an index in mTalentsId. Outside season 7, position 4 becomes 3 and
	 * 13 becomes 12; in season 7 every position maps to itself.
	 */
	private int talentIndex(int pos) {
		if (mSeason != 7 && pos >= 4) {
			return pos - 1;
		}
		return pos;
	}

	/**
	 * Fills the dialog for the clicked slot: the conflict reminder, the add and minus images, and
	 * the name, level and descriptions. It never enables or disables buttons; that is left to
	 * showTalentInfo.
	 */
	private void initDlg(int id) {
		// Slot positions (l1_Left = 0 through l6_right = 13). talentIndex maps each to its entry in
		// mTalentsId: outside season 7 there is no l2_right_add, so that position repeats 3 and every
		// later slot reads one entry lower. For example, l3_Left reads entry 4 instead of 5.
		int[] indexs=new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13};
		if(mSeason==7){
			indexs=new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13};
		}
		switch (id) {
		case R.id.talent_l1_left:
			// With the tier full, the reminder names the neighbour and is hidden again when this
			// slot holds all five. Example: at 3/2 opening the left slot warns about the right
			// one; at 5/0 it shows nothing.
			if ((l1_Left + l1_right) >= 5) {
				setremind(indexs[0], l1_Left, true);
				if (l1_Left == 5) {
					hideRemind();
				}

			}
			talent_dlg_initView_l1(indexs[0], l1_Left);
			break;

		case R.id.talent_l1_right:
			if ((l1_Left + l1_right) >= 5) {
				setremind(indexs[1], l1_right, false);
				if (l1_right == 5) {
					hideRemind();
				}
			}
			talent_dlg_initView_l1(indexs[1], l1_right);
			break;

		case R.id.talent_l2_left:
			// A single-point tier warns only when another of its slots holds the point. It passes
			// 3, the middle tier-2 position, and a type that tells setremind6 which other two to
			// name.
			if (l2_right+l2_right_add > 0) {
				setremind6(3, 1);
			}
			
			// The add and minus images show whether this slot currently holds the point.
			if (l2_Left > 0) {
				setAddImage(true);
			} else {
				setAddImage(false);
			}
			talent_dlg_initView_2(indexs[2], l2_Left);
			break;

		case R.id.talent_l2_right:
			if (l2_Left + l2_right_add > 0) {
				setremind6(3, 2);
			}
			
			if (l2_right > 0) {
				setAddImage(true);
			} else {
				setAddImage(false);
			}
			talent_dlg_initView_2(indexs[3], l2_right);
			break;

		case R.id.talent_l2_right_add:
			if (l2_right+l2_Left > 0) {
				setremind6(3, 3);
			}
			
			if (l2_right_add > 0) {
				setAddImage(true);
			} else {
				setAddImage(false);
			}
			
			talent_dlg_initView_2(indexs[4], l2_right_add);
			break;

		case R.id.talent_l3_left:
			if ((l3_Left + l3_right) >= 5) {
				setremind(indexs[5], l3_Left, true);
				if (l3_Left == 5) {
					hideRemind();
				}
			}
			talent_dlg_initView_l1(indexs[5], l3_Left);
			break;

		case R.id.talent_l3_right:
			if ((l3_Left + l3_right) >= 5) {
				setremind(indexs[6], l3_right, false);
				if (l3_right == 5) {
					hideRemind();
				}
			}
			talent_dlg_initView_l1(indexs[6], l3_right);
			break;

		case R.id.talent_l4_left:
			// Tier 4 has two slots, so it uses the two-slot warning. is_mini true names the
			// right-hand slot.
			if (l4_right > 0) {
				setremind(indexs[7], l4_Left, true);
			}
			if (l4_Left > 0) {
				setAddImage(true);
			} else {
				setAddImage(false);
			}
			talent_dlg_initView_2(indexs[7], l4_Left);
			break;

		case R.id.talent_l4_right:
			if (l4_Left > 0) {
				setremind(indexs[8], l4_right, false);
			}
			if (l4_right > 0) {
				setAddImage(true);
			} else {
				setAddImage(false);
			}
			talent_dlg_initView_2(indexs[8], l4_right);
			break;

		case R.id.talent_l5_left:
			if ((l5_Left + l5_right) >= 5) {
				setremind(indexs[9], l5_Left, true);
				if (l5_Left == 5) {
					hideRemind();
				}
			}
			talent_dlg_initView_l1(indexs[9], l5_Left);
			break;

		case R.id.talent_l5_right:
			if ((l5_Left + l5_right) >= 5) {
				setremind(indexs[10], l5_right, false);
				if (l5_right == 5) {
					hideRemind();
				}
			}
			talent_dlg_initView_l1(indexs[10], l5_right);
			break;
		case R.id.talent_l6_left:
			// Tier 6 passes its middle position 12, which talentIndex turns into 11 outside season
			// 7.
			if (l6_center+l6_right > 0) {
				setremind6(indexs[12], 1);
			}
			
			if (l6_Left > 0) {
				setAddImage(true);
			} else {
				setAddImage(false);
			}
			talent_dlg_initView_2(indexs[11], l6_Left);
			
			break;

		case R.id.talent_l6_center:
			if (l6_Left+l6_right > 0) {
				setremind6(indexs[12], 2);
			}
			
			if (l6_center > 0) {
				setAddImage(true);
			} else {
				setAddImage(false);
			}
			talent_dlg_initView_2(indexs[12], l6_center);
			break;

		case R.id.talent_l6_right:
			if (l6_Left+l6_center > 0) {
				setremind6(indexs[12], 3);
			}
			
			if (l6_right > 0) {
				setAddImage(true);
			} else {
				setAddImage(false);
			}
			talent_dlg_initView_2(indexs[13], l6_right);
			break;
		}
	}

	/**
	 * true gives add the _p image that setButton uses for disabled buttons and gives minus the _d
	 * image; false swaps them. Only the images change, never the enabled state.
	 */
	private void setAddImage(boolean type) {
		if (type) {
			dialog_s6_add_image.setImageResource(R.drawable.dlg_add_p);
			dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_d);
		} else {
			dialog_s6_add_image.setImageResource(R.drawable.dlg_add_d);
			dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
		}
	}

	/**
	 * Changes the minus image only; the button stays clickable unless setButton or setMinButton
	 * disabled it.
	 */
	private void setMinus() {
		dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
	}

	/**
	 * Shows the warning that choosing one slot of a three-way tier clears the other two. index is
	 * the slot position of the middle slot, mapped to mTalentsId by talentIndex. type 1, 2 or 3 is
	 * the chosen left, middle or right slot, and the other two are named. For example, in season 7
	 * index 12 with type 1 names entries 12 and 13. Any exception is swallowed, and the reminder
	 * keeps its previous state.
	 */
	public void setremind6(int index, int type) {
		// Moves from slot position to mTalentsId index before the neighbours are worked out as
		// index-1 and index+1.
		index = talentIndex(index);
		// The text is a fixed prefix, one or two talent names joined by 和, and a fixed suffix.
		StringBuffer sb = new StringBuffer("选择这个将会移除在");
		try {
			// Builds and shows the text only when index is a valid array position.
			if(mTalentsId.length>=index+1){	
				switch (type) {
				case 1:
					sb.append(getTalentInfoById(mTalentsId[index]).getName());
					sb.append("和").append(getTalentInfoById(mTalentsId[index+1]).getName());
					break;
				case 2:
					sb.append(getTalentInfoById(mTalentsId[index-1]).getName());
					sb.append("和").append(getTalentInfoById(mTalentsId[index+1]).getName());
					break;
				case 3:
					sb.append(getTalentInfoById(mTalentsId[index-1]).getName());
					sb.append("和").append(getTalentInfoById(mTalentsId[index]).getName());
					break;

				default:
					break;
				}
				sb.append("的天赋点数。");
				dialog_s6_remind.setText(sb.toString());
				dialog_s6_remind.setVisibility(View.VISIBLE);			
			}
		} catch (Exception e) {
			
		}

	}
	
	/**
	 * 根据天赋id找到天赋信息
	 */
	private talentBean.talentBeanData getTalentInfoById(String id){
		// Returns an empty new bean when there is no data, no id or no match, so callers get a
		// bean even then. The loop does not break, so if an id appears twice the last entry wins.
		talentBean.talentBeanData mTalent=new talentBean.talentBeanData();
		if(jsonMode==null||TextUtils.isEmpty(id)){			
			return mTalent;
		}
		ArrayList<talentBean.talentBeanData> datas=jsonMode.getData();
		if(datas==null||datas.size()==0){
			return mTalent;
		}
		for(talentBean.talentBeanData talent:datas){
			// Null entries in the data list are skipped instead of failing the search.
			if(talent==null)continue;
			if(id.equals(talent.getID())){
				mTalent=talent;
			}
		}
		
		return mTalent;		
	}
	

	/**
	 * Fills the dialog for a five-point slot. The description field is split on '|' into one text
	 * per rank. Example: "a|b|c|d|e" at rank 2 shows "b" as the current effect and "c" as the next
	 * level. A description with fewer parts throws into the catch, and the views after that point
	 * keep their old content.
	 */
	private void talent_dlg_initView_l1(int fromId, int rank) {
		fromId = talentIndex(fromId);
		if (dialog_s6_level != null) {
			dialog_s6_level.setText("等级: " + rank + "/5");
		}
		try {
			// Checks the mapped index against the array before any lookup.
			if(mTalentsId.length>=fromId){
				
				String name=getTalentInfoById(mTalentsId[fromId]).getName();
				dialog_s6_name.setText(name);
				
				String CN=getTalentInfoById(mTalentsId[fromId]).getCN();
				
				// The pipe is escaped because split takes a regular expression, in which a bare
				// '|' means alternation.
				String[] cns=CN.split("\\|");
							
				// Rank 0 has no current effect to show, so the description is hidden and minus
				// gets its _p image.
				if (rank == 0) {
					dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_p);
					dialog_s6_desc.setVisibility(View.GONE);
				} else {
					dialog_s6_minus_image.setImageResource(R.drawable.dlg_minus_d);
					dialog_s6_desc.setVisibility(View.VISIBLE);
					dialog_s6_desc.setText(cns[rank - 1]);
				}
				
				
				// At rank 5 there is no next level, so the next-level text is hidden.
				if (rank >= 5) {
					dialog_s6_next_desc.setVisibility(View.GONE);
				} else {					
					dialog_s6_next_desc.setText("下一级" + "\n" + cns[rank]);
					dialog_s6_next_desc.setVisibility(View.VISIBLE);
				}

				// At rank 5, max and add get _p images. Lowering rank to 4 keeps cns[rank] on the
				// line after the else in range while that text stays hidden.
				if (rank == 5) {
					rank=4;
					
					dialog_s6_max_image.setImageResource(R.drawable.dlg_max_p);
					dialog_s6_add_image.setImageResource(R.drawable.dlg_add_p);
				} else {
					dialog_s6_max_image.setImageResource(R.drawable.dlg_max_d);
					dialog_s6_add_image.setImageResource(R.drawable.dlg_add_d);
				}
			    // For ranks below 5 this writes the same next-level text as above. At rank 5 it
			    // writes the last part into the hidden view.
			    dialog_s6_next_desc.setText("下一级" + "\n" + cns[rank]);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Fills the dialog for a single-point slot: the level label reads out of 1, the whole
	 * description is shown without splitting, and the next-level text is hidden.
	 */
	private void talent_dlg_initView_2(int fileid, int rank) {
		fileid = talentIndex(fileid);
		
		//只存在0,1的情况就不判断了
		if (dialog_s6_level != null) {
			dialog_s6_level.setText("等级: " + rank + "/1");
		}
		try {
			if(mTalentsId.length>=fileid){
				
				String name=getTalentInfoById(mTalentsId[fileid]).getName();
				dialog_s6_name.setText(name);
				
				String CN=getTalentInfoById(mTalentsId[fileid]).getCN();
				
				dialog_s6_desc.setText(CN);
				dialog_s6_next_desc.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}		
	}

	/**
	 * Warning for a two-slot tier. type is the chosen slot's position, mapped to mTalentsId by
	 * talentIndex. is_mini true names the right neighbour (type+1), false the left one (type-1),
	 * whose points choosing this slot would take.
	 */
	public void setremind(int type, int rank, Boolean is_mini) {
		// Maps the slot position before the neighbour is read as type+1 or type-1.
		type = talentIndex(type);
		StringBuffer sb = new StringBuffer("选择这个将会移除在");
		try {
			if(mTalentsId.length>=type+1){
				
				if (is_mini) {
					sb.append(getTalentInfoById(mTalentsId[type+1]).getName());
				}else{
					sb.append(getTalentInfoById(mTalentsId[type-1]).getName());
				}
				sb.append("的天赋点数。");
				dialog_s6_remind.setText(sb.toString());
				dialog_s6_remind.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Works only after showTalentInfo has bound dialog_s6_remind.
	 */
	public void hideRemind() {
		dialog_s6_remind.setVisibility(View.GONE);
	}

	/**
	 * Redraws tier 1's labels, icons and backgrounds. When the pair reaches 5 and tier 2 is empty,
	 * tier 2 gets its open images; below 5, tier 2 goes back to locked. It ends with setSumPoint,
	 * so the next click sees the current budget.
	 */
	public void talent_l1_add() {
		talent_l1_text_left.setText(l1_Left + "/5");
		talent_l1_text_right.setText(l1_right + "/5");
		
		if (l1_Left > 0) {
			talentImage_l1_left.setImageResource(R.drawable.talent_2_1_11);
		} else {
			talentImage_l1_left.setImageResource(R.drawable.talent_2_1_12);
		}
		
		if(l1_right>0){
			talentImage_l1_right.setImageResource(R.drawable.talent_2_1_21);
		}else{
			talentImage_l1_right.setImageResource(R.drawable.talent_2_1_22);
		}
		
		if ((l1_Left + l1_right) >= 5) {
				
			// If tier 2 already holds a point, its images are left for talent_l2_add to draw.
			if (l2_right+l2_Left+l2_right_add <= 0) {
				talentImage_l2_left.setImageResource(R.drawable.talent_2_2_12);
				talentImage_l2_right.setImageResource(R.drawable.talent_2_2_22);
				talentImage_l2_right_add.setImageResource(R.drawable.talent_2_2_32);
			} 
			
			
		}else{
			talentImage_l2_left_background.setImageResource(R.drawable.text_1_n);
			talentImage_l2_right_background.setImageResource(R.drawable.text_1_n);
			talentImage_l2_right_add_background.setImageResource(R.drawable.text_1_n);
			
			talentImage_l2_left.setImageResource(R.drawable.talent_2_2_13);
			talentImage_l2_right.setImageResource(R.drawable.talent_2_2_23);
			talentImage_l2_right_add.setImageResource(R.drawable.talent_2_2_33);
			
		}
		
		// The slot area behind a five-point slot is highlighted with text_1 while it holds any
		// points.
		if(l1_Left>0){
			talent_l1_left.setBackgroundResource(R.drawable.text_1);
		}else{
			talent_l1_left.setBackgroundResource(R.drawable.text_1_n);
		}
		if(l1_right>0){
			talent_l1_right.setBackgroundResource(R.drawable.text_1);
		}else{
			talent_l1_right.setBackgroundResource(R.drawable.text_1_n);
		}
		
		setSumPoint();
	}

	/**
	 * Redraws tier 2. The chosen slot gets the text_2 frame and its _x1 icon, the others their
	 * open images, and tier 3 opens if it is empty. With tier 2 empty, its images are open or
	 * locked depending on whether tier 1 is full, and tier 3 shows locked.
	 */
	public void talent_l2_add() {
		if ((l2_right + l2_Left+l2_right_add) > 0) {
			// Checked in the order left, right, then right_add. The handlers set exactly one of
			// them, but if setData loaded more than one, the first in this order is drawn as
			// chosen.
			if (l2_Left == 1) {
				talentImage_l2_left_background.setImageResource(R.drawable.text_2);
				talentImage_l2_left.setImageResource(R.drawable.talent_2_2_11);
				

				talentImage_l2_right_background.setImageResource(R.drawable.text_1_n);
				talentImage_l2_right.setImageResource(R.drawable.talent_2_2_22);
				
				talentImage_l2_right_add_background.setImageResource(R.drawable.text_1_n);
				talentImage_l2_right_add.setImageResource(R.drawable.talent_2_2_32);
				
			} else if(l2_right == 1){
				talentImage_l2_left_background.setImageResource(R.drawable.text_1_n);
				talentImage_l2_left.setImageResource(R.drawable.talent_2_2_12);

				talentImage_l2_right_background.setImageResource(R.drawable.text_2);
				talentImage_l2_right.setImageResource(R.drawable.talent_2_2_21);
				

				talentImage_l2_right_add_background.setImageResource(R.drawable.text_1_n);
				talentImage_l2_right_add.setImageResource(R.drawable.talent_2_2_32);
			
			}else if (l2_right_add==1) {
				talentImage_l2_left_background.setImageResource(R.drawable.text_1_n);
				talentImage_l2_left.setImageResource(R.drawable.talent_2_2_12);

				talentImage_l2_right_background.setImageResource(R.drawable.text_1_n);
				talentImage_l2_right.setImageResource(R.drawable.talent_2_2_22);
				
				talentImage_l2_right_add_background.setImageResource(R.drawable.text_2);
				talentImage_l2_right_add.setImageResource(R.drawable.talent_2_2_31);
			}

			// Tier 3 is drawn open only while it has no points, so talent_l3_add's own icons are
			// not overwritten.
			if ((l3_right + l3_Left) <= 0) {
				talentImage_l3_left.setImageResource(R.drawable.talent_2_3_12);
				talentImage_l3_right.setImageResource(R.drawable.talent_2_3_22);
			}
		}else{
			if ((l1_Left + l1_right) >= 5) {
				talentImage_l2_left_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l2_right_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l2_right_add_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l2_left.setImageResource(R.drawable.talent_2_2_12);
				talentImage_l2_right.setImageResource(R.drawable.talent_2_2_22);
				talentImage_l2_right_add.setImageResource(R.drawable.talent_2_2_32);
			}else{
				talentImage_l2_left_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l2_right_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l2_right_add_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l2_left.setImageResource(R.drawable.talent_2_2_13);
				talentImage_l2_right.setImageResource(R.drawable.talent_2_2_23);
				talentImage_l2_right_add.setImageResource(R.drawable.talent_2_2_33);
				
			}
			talentImage_l3_left.setImageResource(R.drawable.talent_2_3_13);
			talentImage_l3_right.setImageResource(R.drawable.talent_2_3_23);
		}
		setSumPoint();
	}

	/**
	 * Redraws tier 3 the same way talent_l1_add does tier 1, showing tier 4 open once the pair
	 * reaches 5 and tier 4 is empty.
	 */
	public void talent_l3_add() {
		talent_l3_text_left.setText(l3_Left + "/5");
		talent_l3_text_right.setText(l3_right + "/5");
		if ((l3_right + l3_Left) > 0) {
			if (l3_Left > 0) {
				talentImage_l3_left.setImageResource(R.drawable.talent_2_3_11);
			} else {
				talentImage_l3_left.setImageResource(R.drawable.talent_2_3_12);
			}
			if (l3_right > 0) {
				talentImage_l3_right.setImageResource(R.drawable.talent_2_3_21);
			} else {
				talentImage_l3_right.setImageResource(R.drawable.talent_2_3_22);
			}
			if ((l3_Left + l3_right) >= 5) {
				
				// 第四层尚未选择时，将其点亮为可选
				if ((l4_right + l4_Left) > 0) {
					
				} else {
					talentImage_l4_left.setImageResource(R.drawable.talent_2_4_12);
					talentImage_l4_right.setImageResource(R.drawable.talent_2_4_22);
				}
				
			} 
			
		} else {
			// An empty tier 3 shows its open images when tier 2 holds a point. Otherwise it keeps
			// the images talent_l2_add gave it.
			if ((l2_Left+l2_right+l2_right_add) >= 1) {
				talentImage_l3_left.setImageResource(R.drawable.talent_2_3_12);
				talentImage_l3_right.setImageResource(R.drawable.talent_2_3_22);
			}
		}

		if (l3_Left > 0) {
			talent_l3_left.setBackgroundResource(R.drawable.text_1);
		} else {
			talent_l3_left.setBackgroundResource(R.drawable.text_1_n);
		}
		if (l3_right > 0) {
			talent_l3_right.setBackgroundResource(R.drawable.text_1);
		} else {
			talent_l3_right.setBackgroundResource(R.drawable.text_1_n);
		}
		setSumPoint();
	}

	/**
	 * Redraws tier 4 like tier 2, using the text_4 frame, and shows tier 5 open while tier 5 holds
	 * no points.
	 */
	public void talent_l4_add() {
		if ((l4_right + l4_Left) > 0) {
			if (l4_Left == 1) {
				talentImage_l4_left_background.setImageResource(R.drawable.text_4);
				talentImage_l4_left.setImageResource(R.drawable.talent_2_4_11);
				
				talentImage_l4_right_background.setImageResource(R.drawable.text_1_n);
				talentImage_l4_right.setImageResource(R.drawable.talent_2_4_22);
			} else if (l4_right == 1) {
			
				talentImage_l4_left_background.setImageResource(R.drawable.text_1_n);
				talentImage_l4_left.setImageResource(R.drawable.talent_2_4_12);
				
				talentImage_l4_right_background.setImageResource(R.drawable.text_4);
				talentImage_l4_right.setImageResource(R.drawable.talent_2_4_21);
				
			}

			if ((l5_right + l5_Left) <= 0) {
				talentImage_l5_left.setImageResource(R.drawable.talent_2_5_12);
				talentImage_l5_right.setImageResource(R.drawable.talent_2_5_22);
			}
		}else{
			// With tier 4 empty, its images are open if tier 3 is full and locked otherwise, and
			// tier 5 is drawn locked.
			if ((l3_Left + l3_right) >= 5) {
				
				talentImage_l4_left_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l4_right_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l4_left.setImageResource(R.drawable.talent_2_4_12);
				talentImage_l4_right.setImageResource(R.drawable.talent_2_4_22);
			}else{
				talentImage_l4_left_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l4_right_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l4_left.setImageResource(R.drawable.talent_2_4_13);
				talentImage_l4_right.setImageResource(R.drawable.talent_2_4_23);
			}
			

			talentImage_l5_left.setImageResource(R.drawable.talent_2_5_13);
			talentImage_l5_right.setImageResource(R.drawable.talent_2_5_23);
		}

		setSumPoint();
	}

	/**
	 * Redraws tier 5 like tier 3 and shows tier 6 open once the pair reaches 5 and tier 6 is
	 * empty.
	 */
	public void talent_l5_add() {
		talent_l5_text_left.setText(l5_Left + "/5");
		talent_l5_text_right.setText(l5_right + "/5");
		if ((l5_right + l5_Left) > 0) {
			if (l5_Left > 0) {
				talentImage_l5_left.setImageResource(R.drawable.talent_2_5_11);
			} else {
				talentImage_l5_left.setImageResource(R.drawable.talent_2_5_12);
			}
			if (l5_right > 0) {
				talentImage_l5_right.setImageResource(R.drawable.talent_2_5_21);
			} else {
				talentImage_l5_right.setImageResource(R.drawable.talent_2_5_22);
			}
			if ((l5_Left + l5_right) >= 5) {
				// 第六层尚未选择时，将其点亮为可选
				if ((l6_right + l6_center+l6_Left) > 0) {
					
				} else {
					talentImage_l6_left.setImageResource(R.drawable.talent_2_6_12);
					talentImage_l6_center.setImageResource(R.drawable.talent_2_6_22);
					talentImage_l6_right.setImageResource(R.drawable.talent_2_6_32);
					
				}

			}
		} else {
			// An empty tier 5 shows as open once tier 4 holds a point.
			if ((l4_Left + l4_right) >= 1) {
				talentImage_l5_left.setImageResource(R.drawable.talent_2_5_12);
				talentImage_l5_right.setImageResource(R.drawable.talent_2_5_22);
			}
		}

		if (l5_Left > 0) {
			talent_l5_left.setBackgroundResource(R.drawable.text_1);
		} else {
			talent_l5_left.setBackgroundResource(R.drawable.text_1_n);
		}
		if (l5_right > 0) {
			talent_l5_right.setBackgroundResource(R.drawable.text_1);
		} else {
			talent_l5_right.setBackgroundResource(R.drawable.text_1_n);
		}
		setSumPoint();
	}

	/**
	 * Redraws tier 6 with the text_6 frame. When it is empty it draws all three slots with open
	 * images, whatever tier 5 holds.
	 */
	public void talent_l6_add() {
		if((l6_Left+l6_center+l6_right)>0){
			if(l6_Left>0){
				talentImage_l6_left.setImageResource(R.drawable.talent_2_6_11);
				talentImage_l6_left_background.setImageResource(R.drawable.text_6);
				
				talentImage_l6_center.setImageResource(R.drawable.talent_2_6_22);
				talentImage_l6_center_background.setImageResource(R.drawable.text_1_n);
			
				talentImage_l6_right.setImageResource(R.drawable.talent_2_6_32);
				talentImage_l6_right_background.setImageResource(R.drawable.text_1_n);
			
			}else if(l6_center>0){
				talentImage_l6_left.setImageResource(R.drawable.talent_2_6_12);
				talentImage_l6_left_background.setImageResource(R.drawable.text_1_n);
			
				
				talentImage_l6_center.setImageResource(R.drawable.talent_2_6_21);
				talentImage_l6_center_background.setImageResource(R.drawable.text_6);
				
				talentImage_l6_right.setImageResource(R.drawable.talent_2_6_32);
				talentImage_l6_right_background.setImageResource(R.drawable.text_1_n);
				
			}else if(l6_right>0){
				talentImage_l6_left.setImageResource(R.drawable.talent_2_6_12);
				talentImage_l6_left_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l6_center.setImageResource(R.drawable.talent_2_6_22);
				talentImage_l6_center_background.setImageResource(R.drawable.text_1_n);
				
				talentImage_l6_right.setImageResource(R.drawable.talent_2_6_31);
				talentImage_l6_right_background.setImageResource(R.drawable.text_6);
			}
			
		}else{
			talentImage_l6_left.setImageResource(R.drawable.talent_2_6_12);
			talentImage_l6_left_background.setImageResource(R.drawable.text_1_n);
			
			talentImage_l6_center.setImageResource(R.drawable.talent_2_6_22);
			talentImage_l6_center_background.setImageResource(R.drawable.text_1_n);
			
			talentImage_l6_right.setImageResource(R.drawable.talent_2_6_32);
			talentImage_l6_right_background.setImageResource(R.drawable.text_1_n);
		}
		setSumPoint();
	}


	/**
	 * Opens the dialog for the tapped slot. hintIndexText is 0 for five-point slots, which shows
	 * max, and 1 for single-point slots. The icon is the slot's holding-points image, and the last
	 * argument is the tier number 1 to 6 used for gating.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.talent_l1_left:
			showTalentInfo(R.id.talent_l1_left, 0, R.drawable.talent_2_1_11, 1);
			break;
			
		case R.id.talent_l1_right:
			showTalentInfo(R.id.talent_l1_right, 0, R.drawable.talent_2_1_21, 1);
			break;
		
			
			
		case R.id.talent_l2_left:

			showTalentInfo(R.id.talent_l2_left, 1, R.drawable.talent_2_2_11, 2);
			break;

		case R.id.talent_l2_right:
			showTalentInfo(R.id.talent_l2_right, 1, R.drawable.talent_2_2_21, 2);
			break;

		case R.id.talent_l2_right_add:
			showTalentInfo(R.id.talent_l2_right_add, 1, R.drawable.talent_2_2_31, 2);
			break;
			
			
		case R.id.talent_l3_left:
			showTalentInfo(R.id.talent_l3_left, 0, R.drawable.talent_2_3_11, 3);
			break;

		case R.id.talent_l3_right:
			showTalentInfo(R.id.talent_l3_right, 0, R.drawable.talent_2_3_21, 3);
			break;

		case R.id.talent_l4_left:
			showTalentInfo(R.id.talent_l4_left, 1, R.drawable.talent_2_4_11, 4);
			break;

		case R.id.talent_l4_right:
			showTalentInfo(R.id.talent_l4_right, 1, R.drawable.talent_2_4_21, 4);
			break;

		case R.id.talent_l5_left:
			showTalentInfo(R.id.talent_l5_left, 0, R.drawable.talent_2_5_11, 5);
			break;

		case R.id.talent_l5_right:
			showTalentInfo(R.id.talent_l5_right, 0, R.drawable.talent_2_5_21, 5);
			break;

		case R.id.talent_l6_left:
			showTalentInfo(R.id.talent_l6_left, 1, R.drawable.talent_2_6_11, 6);
			
			break;

		case R.id.talent_l6_center:
			showTalentInfo(R.id.talent_l6_center, 1, R.drawable.talent_2_6_21, 6);
			
			break;

		case R.id.talent_l6_right:
			showTalentInfo(R.id.talent_l6_right, 1, R.drawable.talent_2_6_31, 6);
			
			break;
		}
	}

	/**
	 * Subtracts every slot count from the budget. Example: SumPoint 30 with tier 1 at 5/0, tier 2
	 * at 1 and tier 3 at 3/0 spends 9, so the label shows 21 remaining and the total label shows
	 * 9.
	 */
	public void setSumPoint() {
		RemainingPoint = SumPoint - l1_Left - l1_right - l2_Left - l2_right-l2_right_add - l3_Left - l3_right - l4_Left - l4_right-l5_Left-l5_right-l6_Left-l6_center-l6_right;
		// Clamped so a loaded layout or a budget lowered below what is spent shows 0 rather than a
		// negative count.
		if (RemainingPoint < 0) {
			RemainingPoint = 0;
		}
		talent_point.setText("可用点"+RemainingPoint);
		int sum = l1_Left + l1_right + l2_Left + l2_right+l2_right_add + l3_Left + l3_right + l4_Left + l4_right+l5_Left+l5_right
				+l6_Left+l6_center+l6_right;
		// offensiveText is optional here because setTextView may not have been called yet.
		if (offensiveText != null) {
			offensiveText.setText("诡诈 "+sum);
		}

	}
	
	/**
	 * 获取所有已点天赋点数
	 */
	public int getPoint() {
		// Gives the same total setSumPoint shows, without touching any view.
		int sum = l1_Left + l1_right + l2_Left + l2_right+l2_right_add + l3_Left + l3_right + l4_Left + l4_right+l5_Left+l5_right
				+l6_Left+l6_center+l6_right;
		return sum;
	}
	

	/**
	 * 一键清空
	 */
	public void cleanPonit() {
		// Zeroes every slot, including l2_right_add, then puts back the starting icons, labels and
		// frames.
		l1_Left=0;
		l1_right=0;
		l2_Left=0;
		l2_right=0;
		l2_right_add=0;
		l3_Left=0;
		l3_right=0;
		l4_Left=0;
		l4_right=0;
		l5_Left=0;
		l5_right=0;
		l6_Left=0;
		l6_center=0;
		l6_right=0;
		initImageView();
		talent_l1_text_left.setText("0/5");
		talent_l1_text_right.setText("0/5");
		
		talent_l3_text_left.setText("0/5");
		talent_l3_text_right.setText("0/5");
		
		talent_l5_text_left.setText("0/5");
		talent_l5_text_right.setText("0/5");
		
		// offensiveText is used without a null check, so setTextView must have run before a reset.
		offensiveText.setText("诡诈 0");
		// With every count at 0, the remaining budget goes back to the full SumPoint.
		setSumPoint();
		
		talentImage_l2_right_background.setImageResource(R.drawable.text_1_n);
		talentImage_l2_left_background.setImageResource(R.drawable.text_1_n);
		talentImage_l2_right_add_background.setImageResource(R.drawable.text_1_n);
		
		talentImage_l4_right_background.setImageResource(R.drawable.text_1_n);
		talentImage_l4_left_background.setImageResource(R.drawable.text_1_n);
		
		talentImage_l6_right_background.setImageResource(R.drawable.text_1_n);
		talentImage_l6_left_background.setImageResource(R.drawable.text_1_n);
		talentImage_l6_center_background.setImageResource(R.drawable.text_1_n);
	}

	public void setTextView(TextView offensiveText) {
		this.offensiveText = offensiveText;
	}

	/**
	 * 设置天赋信息，每一位数字对应一个天赋的点数
	 */
	public void setData(String a) {
		// A string shorter than 13 characters, the digit count outside season 7, leaves every
		// count unchanged.
		if(TextUtils.isEmpty(a) || a.length() < 13){
			return;
		}
        
		// Room for the 22 digits getPointData writes. Characters after the 22nd are ignored.
		int[] points=new int[22];
		for (int i = 0; i < points.length; i++) {
			points[i]=0;
		}
		int length=(a.length()>22?22:a.length());
		int index=0;
		try {
			for (int i = 0; i < length; i++) {
				index=i+1;
				try {
					// Each character is one count, and a non-digit counts as 0. Example outside
					// season 7: "5010500150001" loads tiers 1, 3 and 5 at 5/0, the left slot of
					// tier 2, and the right slots of tiers 4 and 6.
					points[i]=Integer.parseInt(a.substring(i, index));
				} catch (Exception e) {
					points[i]=0;
				}
			}
			if(mSeason==7){
				l1_Left=points[0];
				l1_right=points[1];
				l2_Left=points[2];
				l2_right=points[3];
				l2_right_add=points[4];
				l3_Left=points[5];
				l3_right=points[6];
				l4_Left=points[7];
				l4_right=points[8];
				l5_Left=points[9];
				l5_right=points[10];
				l6_Left=points[11];
				l6_center=points[12];
				l6_right=points[13];
			}else{
				l1_Left=points[0];
				l1_right=points[1];
				l2_Left=points[2];
				l2_right=points[3];
				l3_Left=points[4];
				l3_right=points[5];
				l4_Left=points[6];
				l4_right=points[7];
				l5_Left=points[8];
				l5_right=points[9];
				l6_Left=points[10];
				l6_center=points[11];
				l6_right=points[12];
			}
							
		} catch (Exception e) {
			return;
		}
		// Redrawn in tier order. Each method paints the next tier's lock state, and that tier's
		// own method then repaints it if it holds points; each call also refreshes the budget.
		talent_l1_add();
		talent_l2_add();		
		talent_l3_add();
		talent_l4_add();
		talent_l5_add();
		talent_l6_add();

		
	}

	/**
	 * 返回用户设置的天赋信息
	 */
	public String getPointData() {
		// Writes one digit per slot in the order setData reads them for the same season. This
		// works because a slot holds at most 5 through the dialog.
		StringBuffer sb = new StringBuffer();
		sb.append(l1_Left);
		sb.append(l1_right);

		sb.append(l2_Left);
		sb.append(l2_right);		
		if(mSeason==7){
			sb.append(l2_right_add);
		}

		sb.append(l3_Left);
		sb.append(l3_right);
	
		sb.append(l4_Left);
		sb.append(l4_right);
		
		sb.append(l5_Left);
		sb.append(l5_right);
		
		sb.append(l6_Left);
		sb.append(l6_center);
		sb.append(l6_right);
 
		// 用0补齐到22位
		if(mSeason==7){
			// Season 7 writes 14 digits plus 8 zeros; other seasons write 13 plus 9, so the string
			// is always 22 characters. Example outside season 7: only tier 1 at 5/0 gives "5"
			// followed by 21 zeros.
			sb.append("00000000");
		}else{
			sb.append("000000000");
		}
		return sb.toString();
	}

	
	
	
}
