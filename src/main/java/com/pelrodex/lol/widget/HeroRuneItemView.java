/*
 * One rune slot made of an icon, a shape overlay and a focus frame, inflated into this layout.
 * bindRune loads the rune picture through Glide and lets RuneIconLoadListener draw it, in color
 * when selected and in gray otherwise. It also routes icon clicks to the given select listener.
 * performClick forwards to the icon, so code can trigger that listener.
 */
package com.pelrodex.lol.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.pelrodex.lol.R;
import com.pelrodex.lol.rune.beans.RuneData;

public class HeroRuneItemView extends RelativeLayout {

  private Context context;
  private View container;
  /**
   * Package-visible so RuneIconLoadListener can set the loaded image directly.
   */
  ImageView iconView;
  private ImageView shapeView;
  ImageView focusView;
  RuneData runeData;

  public HeroRuneItemView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public HeroRuneItemView(Context context,
      AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeroRuneItemView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  /**
   * Builds an opaque gray copy of the source. Each pixel's red, green and blue are weighted 0.5,
   * 0.7 and 0.3, summed, capped at 255 and written to all three channels, and the source alpha is
   * dropped. Pure white gives 382, which is capped to 255; pure red gives 127.
   */
  public static Bitmap toGrayscale(Bitmap src) {
    int width, height;
    height = src.getHeight();
    width = src.getWidth();

    double r, g, b;
    int color;
    int[] grayArray = new int[width * height];
    src.getPixels(grayArray, 0, width, 0, 0, width, height);
    for (int h = 0; h < height; h++) {
      for (int k = 0; k < width; k++) {
        color = grayArray[h * width + k];
        r = (color & 0x00ff0000) >> 16;
        g = (color & 0x0000ff00) >> 8;
        b = color & 0x000000ff;
        color = (int) (r * 0.5 + g * 0.7 + b * 0.3);
        color = Math.min(color, 255);
        color = 0xff000000 | (color << 16) | (color << 8) | color;
        grayArray[h * width + k] = color;
      }
    }
    // RGB_565 stores no alpha, which matches the opaque pixels built above.
    Bitmap bitmapGray = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    bitmapGray.setPixels(grayArray, 0, width, 0, 0, width, height);
    return bitmapGray;
  }

  public void initView() {
    container = LayoutInflater.from(context).inflate(
        R.layout.lol_layout_hero_rune_icon_item, null);
    iconView = container.findViewById(R.id.image);
    shapeView = container.findViewById(R.id.shape);
    focusView = container.findViewById(R.id.focus_shape);
    addView(container);
  }

  public void bindRune(RuneData runeData, boolean selected,
      RuneSelectListener listener) {
    this.runeData = runeData;
    Glide.with(context).load(runeData.getRunePic()).listener(new RuneIconLoadListener(this, selected)).into(iconView);
    // The shape overlay appears only on unselected runes.
    shapeView.setVisibility(selected ? GONE : VISIBLE);
    iconView.setOnClickListener(new HeroRuneItemClickListener(this, listener));
  }

  @Override
  public boolean performClick() {
    return iconView.performClick();
  }

  public void setRuneFocus(boolean isFocus) {
    if (isFocus) {
      focusView.setVisibility(VISIBLE);
    } else {
      focusView.setVisibility(GONE);
    }
  }

  public interface RuneSelectListener {
    void onRuneSelected(RuneData runeData);
  }

}
