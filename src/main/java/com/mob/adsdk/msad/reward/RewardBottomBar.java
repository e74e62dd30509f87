/*
 * Builds the bar shown beneath a rewarded ad inside a RelativeLayout: an app icon, a title, a
 * description, an action button drawn over a rounded back view, and a logo. Children position
 * themselves against the resource ids reward_bottom_icon, reward_bottom_back and
 * reward_bottom_title, and RelativeLayout ignores a rule whose id has no matching child. Each
 * public call adds new child views rather than updating existing ones. attachBanner and
 * attachBottomBar size the bar and insert it into a parent layout.
 */
package com.mob.adsdk.msad.reward;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mob.adsdk.utils.ResourceHelper;
import com.mob.adsdk.utils.ViewUtils;
import com.mob.tools.utils.ResHelper;

public final class RewardBottomBar extends RelativeLayout {
	/**
	 * Every child view and every dp-to-pixel conversion uses this context from the constructor.
	 */
	private Context context;
	private TextView titleView;
	private TextView descView;
	private TextView openButton;
	private BackView backView;
	private IconView iconView;
	
	public RewardBottomBar(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * 添加操作点击的View,大小和位置根据是否居中展示进行调整
	 */
	private void addActionViews(boolean isCenter) {
		// The back view carries the reward_bottom_back id because the title and description are
		// placed LEFT_OF it.
		backView = new BackView(context);
		backView.setId(ResourceHelper.getResId(context, "id", "reward_bottom_back"));
		backView.setCornerRadius(ResHelper.dipToPx(context, 30));
		backView.prepare();
		backView.applyStyle();
		// Both the centered and the right-aligned cases use this 82 by 32 dp size.
		LayoutParams backLp = new LayoutParams(ResHelper.dipToPx(context, 82), ResHelper.dipToPx(context, 32));
		// When centered, the pill sits in the middle of the bar. Otherwise it hugs the right edge
		// with a 10 dp right margin and a 7 dp left margin, which keeps a gap from the text to its
		// left.
		if (isCenter) {
			backLp.addRule(CENTER_IN_PARENT, RelativeLayout.TRUE);
		}else{
			backLp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			backLp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
			backLp.rightMargin=ResHelper.dipToPx(context, 10);
			backLp.leftMargin=ResHelper.dipToPx(context, 7);
		}
		addView(backView,backLp);
		openButton = new TextView(context);
		openButton.setBackgroundDrawable(null);
		openButton.setGravity(Gravity.CENTER);
		openButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		openButton.setTextColor(Color.WHITE);
		openButton.setText("打开");
		// Reusing backLp gives the button the same bounds as the back view, so the pill acts as
		// the button's background. setButtonText always overwrites this text.
		addView(openButton,backLp);
	}
	private void addLogo(){
		ImageView logo = new ImageView(context);
		logo.setScaleType(ImageView.ScaleType.FIT_XY);
		Resources res = context.getResources();  
		Bitmap bitmap = BitmapFactory.decodeResource(res, ResourceHelper.getResDrawableId(context, "madsdk_logo")); 
		logo.setImageBitmap(bitmap);
		// The 32 by 14 dp logo is pinned to the bottom-right corner. Its 10 dp right margin
		// matches the back view's margin in the non-centered layout.
		RelativeLayout.LayoutParams lp = new LayoutParams(ResHelper.dipToPx(context, 32), ResHelper.dipToPx(context, 14));
		lp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		lp.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		lp.rightMargin=ResHelper.dipToPx(context, 10);
		addView(logo, lp);
	}
	/**
	 * 添加应用图标
	 */
	public IconView addIcon() {
		iconView = new IconView(context);
		iconView.setCornerRadius(ResHelper.dipToPx(context, 15));
		iconView.setId(ResourceHelper.getResId(context, "id", "reward_bottom_icon"));
		// A 56 dp square, vertically centered at the left edge. Its 7 dp right margin spaces it
		// from the title and description, which sit RIGHT_OF this id.
		RelativeLayout.LayoutParams lp = new LayoutParams(ResHelper.dipToPx(context, 56), ResHelper.dipToPx(context, 56));
		lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		lp.leftMargin=ResHelper.dipToPx(context, 11);
		lp.rightMargin=ResHelper.dipToPx(context, 7);
		addView(iconView, lp);
		// Only the corner radius, id and placement are set here; the image is not.
		return iconView;
	}
	/**
	 * 添加Banner底栏
	 * @param parentView 父布局
	 * @param isCenter 是否为centerBanner
	 */
	public void attachBanner(RelativeLayout parentView,boolean isCenter) {
		int radiusDp = 15;
		// The 15 dp rounded background is applied on every call, even when the bar is already
		// attached.
		setBackgroundDrawable(ViewUtils.createRoundBackground(ResHelper.dipToPx(context, radiusDp)));
		// Each call adds another logo view.
		addLogo();
		// Layout params and insertion happen only while the bar has no parent, so a bar that is
		// already attached keeps its current position.
		if (getParent() == null) {
			RelativeLayout.LayoutParams barLayoutParams;
			if (isCenter) {
				// The center banner is a fixed 358 by 80 dp card in the parent's bottom-right
				// corner. Otherwise the bar is full width and 80 dp tall, with an 8 dp left
				// margin.
				barLayoutParams = new LayoutParams(ResHelper.dipToPx(context, 358), ResHelper.dipToPx(context, 80));
				barLayoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				barLayoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			} else {
				barLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResHelper.dipToPx(context, 80));
				barLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				barLayoutParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
				barLayoutParams.leftMargin=ResHelper.dipToPx(context, 8);
			}
			// Both variants keep 8 dp from the parent's bottom and right edges.
			barLayoutParams.bottomMargin=ResHelper.dipToPx(context, 8);
			barLayoutParams.rightMargin=ResHelper.dipToPx(context, 8);
			parentView.addView(this, barLayoutParams);
		}
	}
	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		// A null or empty title adds no view, and then a BELOW reward_bottom_title rule from
		// setDescription(desc, true) has no anchor.
		if (!TextUtils.isEmpty(title)) {
			titleView = new TextView(context);
			titleView.setTextColor(Color.BLACK);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			titleView.setId(ResourceHelper.getResId(context, "id", "reward_bottom_title"));
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleLp.addRule(RelativeLayout.RIGHT_OF, ResourceHelper.getResId(context, "id", "reward_bottom_icon"));
			titleLp.addRule(RelativeLayout.LEFT_OF, ResourceHelper.getResId(context, "id", "reward_bottom_back"));
			titleLp.addRule(RelativeLayout.ALIGN_TOP, ResourceHelper.getResId(context, "id", "reward_bottom_icon"));
			titleLp.topMargin = ResHelper.dipToPx(context, 5);
			addView(titleView, titleLp);
			titleView.setText(title);
		}
	}
	/**
	 * 设置描述
	 * @param desc 描述内容
	 * @param hasTitle 是否具有标题
	 */
	public void setDescription(String desc, boolean hasTitle) {
		if (!TextUtils.isEmpty(desc)) {
			descView = new TextView(context);
			descView.setTextColor(Color.BLACK);
			descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			descView.setEllipsize(TextUtils.TruncateAt.END);
			LayoutParams descLp;
			descLp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			descLp.addRule(RelativeLayout.RIGHT_OF, ResourceHelper.getResId(context, "id", "reward_bottom_icon"));
			descLp.addRule(RelativeLayout.LEFT_OF, ResourceHelper.getResId(context, "id", "reward_bottom_back"));
			// With a title, the description is one line placed under it. Without one, it takes up
			// to two lines, centered vertically in the bar.
			if (hasTitle) {
				descView.setSingleLine(true);
				descLp.addRule(RelativeLayout.BELOW, ResourceHelper.getResId(context, "id", "reward_bottom_title"));
			}else{
				descView.setMaxLines(2);
				descLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			}
			descLp.topMargin = ResHelper.dipToPx(context, 5);
			addView(descView, descLp);
			// Each non-empty description also adds a logo view.
			addLogo();
			descView.setText(desc);
		}
	}
	/**
	 * 添加底栏
	 * @param parentView 父布局
	 * @param isCenter 是否为centerBottombar
	 */
	public void attachBottomBar(RelativeLayout parentView, boolean isCenter) {
		addLogo();
		if (getParent() == null) {
			RelativeLayout.LayoutParams barLayoutParams;
			// Unlike attachBanner, the background is set only when the bar is not yet attached.
			// The center variant is a rounded 180 by 48 dp card at the bottom-right. The other
			// variant is a transparent, full-width 32 dp strip with an 8 dp left margin.
			if (isCenter) {
				setBackgroundDrawable(ViewUtils.createRoundBackground(ResHelper.dipToPx(context, 15)));
				barLayoutParams = new LayoutParams(ResHelper.dipToPx(context, 180), ResHelper.dipToPx(context, 48));
				barLayoutParams.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				barLayoutParams.addRule(ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			} else {
				setBackgroundDrawable(null);
				barLayoutParams = new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ResHelper.dipToPx(context, 32));
				barLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				barLayoutParams.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
				barLayoutParams.leftMargin=ResHelper.dipToPx(context, 8);
			}
			barLayoutParams.bottomMargin=ResHelper.dipToPx(context, 8);
			barLayoutParams.rightMargin=ResHelper.dipToPx(context, 8);
			parentView.addView(this, barLayoutParams);
		}
	}
	/***
	 * 添加按钮并设置按钮文本,文本为空时使用默认文本
	 * @param btn 设置按钮文本
	 * @param isCenter 是否居中
	 */
	public void setButtonText(String btn, boolean isCenter) {
		// Both branches add a new back view and button. A null or empty label falls back to the
		// default text below, not the text set in addActionViews.
		if (!TextUtils.isEmpty(btn)) {
			addActionViews(isCenter);
			openButton.setText(btn);
			return;
		}
		addActionViews(isCenter);
		openButton.setText("点击打开");
	}
}
