/*
 * A speech-bubble view holding one bold, single-line label, which slides out beside an anchor
 * point and slides back when dismissed. setAlignRight has to be called before show, because show
 * and dismiss both read alignRight to choose the offset and the slide direction. show measures the
 * bubble, places it through translations and attaches it to the given parent. dismiss plays the
 * reverse slide with a DismissAnimationListener attached, and BubbleDismissTask, which is built
 * around such a listener, detaches the bubble and fires the OnDismissListener. The inner text view
 * draws its own background and can mirror it, so one drawable serves both sides.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mtt.game.base.d.GameResourceHelper;
import com.tencent.mtt.game.base.d.GameScreenMetrics;

public class MessageBubble extends LinearLayout {

	/**
	 * The text view is this many dp tall whatever the text.
	 */
	private static final int BUBBLE_HEIGHT_DP = 25;
	/**
	 * Full side margin in dp used by setAlignRight; half of it pads each side of the text.
	 */
	private static final int BUBBLE_PADDING_DP = 20;
	private static final int MARGIN_DP = 5;

	private String message = "";
	@SuppressWarnings("FieldCanBeLocal")
	private RelativeLayout.LayoutParams layoutParams;
	private boolean alignRight;
	private BubbleTextView bubbleText;

	OnDismissListener dismissListener;
	Handler handler = new Handler(Looper.getMainLooper());

	public MessageBubble(Context context, String message) {
		super(context);
		this.message = message;
		initViews();
	}

	private void initViews() {
		bubbleText = new BubbleTextView(getContext());
		bubbleText.setBackgroundDrawable(GameResourceHelper.getDrawable("game_player_menu_popup_msg"));
		bubbleText.setText(message);
		bubbleText.setTextColor(Color.parseColor("#ff6960"));
		bubbleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		bubbleText.setSingleLine(true);
		bubbleText.getPaint().setFakeBoldText(true);
		bubbleText.setGravity(Gravity.CENTER_VERTICAL);
		bubbleText.setPadding(GameScreenMetrics.dpToPx(10), 0, GameScreenMetrics.dpToPx(10), 0);

		addView(bubbleText, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, GameScreenMetrics.dpToPx(BUBBLE_HEIGHT_DP)));
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = GameScreenMetrics.dpToPx(MARGIN_DP);
		layoutParams.leftMargin = GameScreenMetrics.dpToPx(MARGIN_DP);
		setLayoutParams(layoutParams);
	}

	/**
	 * Does nothing when the bubble is not attached. Slides the text by one of its own widths
	 * toward the anchor side (left when aligned right), with an anticipate-overshoot curve over
	 * 500 ms.
	 */
	public void dismiss() {
		if (getParent() == null)
			return;

		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF,
				alignRight ? -1 : 1, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setInterpolator(new AnticipateOvershootInterpolator(1.5f));
		animation.setDuration(500);
		animation.setAnimationListener(new DismissAnimationListener(this));
		bubbleText.startAnimation(animation);
	}

	public void show(ViewGroup parent, int x, int y) {
		// Measured with no constraints so that the measured size is known before the first layout.
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// When not aligned right, the bubble's right edge sits at x; otherwise its left edge does.
		// y is then centred: with x=300, a width of 120 and a height of 75, the bubble is placed
		// at 180 (less MARGIN_DP) and 262.
		if (!alignRight) {
			x -= getMeasuredWidth();
		}
		y -= (getMeasuredHeight() / 2);
		ViewTransformUtil.setTranslationX(this, alignRight ? x + GameScreenMetrics.dpToPx(MARGIN_DP) : x - GameScreenMetrics.dpToPx(MARGIN_DP));
		ViewTransformUtil.setTranslationY(this, y);
		// The text starts one own width away on the anchor side and overshoots into place, so it
		// seems to come out of the hover button.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, alignRight ? -1 : 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0);
		animation.setInterpolator(new OvershootInterpolator(1.5f));
		animation.setDuration(500);
		bubbleText.startAnimation(animation);
		parent.addView(this, layoutParams);
	}

	public void setOnDismissListener(OnDismissListener l) {
		dismissListener = l;
	}

	public void setAlignRight(boolean alignRight) {
		// The padding is reset to 10 dp per side, and the 20 dp margin goes on the right of the
		// text when aligned right and on the left otherwise; the drawn background is then mirrored
		// to match.
		bubbleText.setPadding(GameScreenMetrics.dpToPx(BUBBLE_PADDING_DP / 2),
				0, GameScreenMetrics.dpToPx(BUBBLE_PADDING_DP / 2), 0);
		if (alignRight) {
			((LinearLayout.LayoutParams) bubbleText.getLayoutParams()).rightMargin = GameScreenMetrics.dpToPx(BUBBLE_PADDING_DP);
			((LinearLayout.LayoutParams) bubbleText.getLayoutParams()).leftMargin = 0;
		} else {
			((LinearLayout.LayoutParams) bubbleText.getLayoutParams()).leftMargin = GameScreenMetrics.dpToPx(BUBBLE_PADDING_DP);
			((LinearLayout.LayoutParams) bubbleText.getLayoutParams()).rightMargin = 0;
		}
		bubbleText.setFlipped(alignRight);
		this.alignRight = alignRight;
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	@SuppressLint("ViewConstructor")
	private class BubbleTextView extends TextView {
		private boolean flipped;

		public BubbleTextView(Context context) {
			super(context);
			setBackgroundColor(Color.TRANSPARENT);
		}

		private Drawable background;

		public void setFlipped(boolean flipped) {
			// Returns early when nothing changed, which avoids a needless redraw.
			if (this.flipped == flipped) {
				return;
			}
			this.flipped = flipped;
			invalidate();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onDraw(Canvas canvas) {
			// The background is drawn here, before the text, so it can be mirrored. Translating by
			// the width and scaling x by -1 maps x to width-x, which flips the drawable inside the
			// same bounds. save and restore keep the mirror from applying to the text drawn by
			// super.onDraw.
			if (background != null) {
				if (flipped) {
					canvas.save();
					canvas.translate(getWidth(), 0);
					canvas.scale(-1, 1);
					background.setBounds(0, 0, getWidth(),
							getHeight());
					background.draw(canvas);
					canvas.restore();
				} else {
					background.setBounds(0, 0, getWidth(),
							getHeight());
					background.draw(canvas);
				}
			}
			super.onDraw(canvas);
		}

		/**
		 * Keeps the drawable for onDraw instead of passing it to View, so the base view does not
		 * draw it and onDraw can mirror it.
		 */
		@Override
		public void setBackgroundDrawable(Drawable d) {
			background = d;
			invalidate();
		}
	}
}
