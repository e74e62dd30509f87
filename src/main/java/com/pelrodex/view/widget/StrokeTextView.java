/*
 * Outlined text view built from two text views. A hidden companion, created with the same
 * attributes, strokes the glyph outlines in strokeColor at strokeWidth (defaults 1 dp and the
 * transparent colour resource), and this view draws the normal filled text on top. The companion
 * is never added to the view tree, so this view passes it text, typeface, layout params, measure
 * specs and bounds itself.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;

/**
 * 描边文字类
 */
public class StrokeTextView extends AppCompatTextView{

  private AppCompatTextView strokeView;



  public StrokeTextView(Context context) {
    super(context);
    init(context, null, 0);
  }
  public StrokeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs, 0);
  }
  public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  public void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    // Reading the same attribute set gives the companion the same text size, padding and other XML
    // settings as this view.
    strokeView = new AppCompatTextView(context, attrs, defStyleAttr);

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView,
        defStyleAttr, 0);
    int strokeWidth = attributes.getDimensionPixelSize(R.styleable.StrokeTextView_strokeWidth,
        ScreenUtil2.dpToPx(1.0F, context));
    int color = attributes.getColor(R.styleable.StrokeTextView_strokeColor,
        context.getResources().getColor(R.color.transparent));
    TextPaint paint = strokeView.getPaint();
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    // The stroke is drawn in the text colour, so the stroke colour is applied as the companion's
    // text colour.
    strokeView.setTextColor(color);
    // Gravity is copied only once here; later setGravity calls on this view are not mirrored.
    strokeView.setGravity(getGravity());
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The outline is drawn first, so the filled text covers the inner half of each stroke and only
    // the outer edge shows.
    strokeView.draw(canvas);
    super.onDraw(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The companion gets the same bounds so its text lines up with this view's.
    strokeView.layout(left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    CharSequence strokeText = strokeView.getText();
    CharSequence text = getText();
    // Text and typeface are copied only when the text differs, so a typeface change with unchanged
    // text is not mirrored. postInvalidate schedules a redraw with the new outline.
    if(strokeText == null || !strokeText.equals(text)){
      strokeView.setText(text);
      strokeView.setTypeface(getTypeface());
      postInvalidate ();
    }
    strokeView.measure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    super.setLayoutParams(params);
    strokeView.setLayoutParams(params);
  }




}
