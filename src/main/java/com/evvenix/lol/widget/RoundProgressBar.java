/*
 * Draws itself with one shared Paint: a full ring in the circle color, a progress arc over it
 * starting at twelve o'clock, and the integer percent centred inside.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with a 0-100 progress and shows the percentage in its middle. */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int cricleColor = Color.LTGRAY;
	private int cricleProgressColor = Color.rgb(70, 128, 209);
	private int textColor = Color.DKGRAY;
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(float progress) {
		// Clamped to 0 to 100 and truncated, e.g. 150 becomes 100 and 42.7 becomes 42.
		this.progress = (int) Math.max(0, Math.min(100, progress));
		invalidate();
	}

	/**
	 * The color setters do not invalidate, so a new color appears only at the next redraw.
	 */
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public void setCricleColor(int cricleColor) {
		this.cricleColor = cricleColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size / 10;
		// The stroke is a tenth of the shorter side, and the radius leaves one stroke width of
		// margin. For example, a 200 by 100 view gives a stroke of 10 and a radius of 40.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2 - stroke;
		oval.set(cx - r, cy - r, cx + r, cy + r);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(cricleColor);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(cricleProgressColor);
		// An angle of -90 degrees is the top; a progress of 25 sweeps 90 degrees clockwise.
		canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setTextSize(r / 2);
		paint.setTextAlign(Paint.Align.CENTER);
		// Subtracting half of descent plus ascent moves the baseline so the text is centred
		// vertically.
		canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
