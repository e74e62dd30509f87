/*
 * Vertical list of comparison rows, with one inflated row per model: a left and a right progress
 * bar, their texts and a description. Construction reads the item spacing attribute and adds one
 * blank row. setDataList replaces all children with rendered rows, but only for a non-empty list.
 * Each row is filled through three protected update methods, so a subclass such as
 * MatchHistoryProgress can restyle rows while rendering stays here.
 */
package com.pelrodex.lol.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.GraphStripModel;

import java.util.List;

public class GraphProgressView extends android.widget.LinearLayout {

  /**
   * Pixel gap above every rendered row except the one at index 0, read from the item_space
   * attribute and 0 when the attribute is absent.
   */
  private int itemSpace;
  private List<GraphStripModel> stripModels;
  /**
   * Kept so subclasses can reach resources when they style rows.
   */
  protected Context context;

  public GraphProgressView(Context context) {
    super(context);
    this.context = context;
    init(context, null, 0);
  }

  public GraphProgressView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init(context, attrs, 0);
  }

  public GraphProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    init(context, attrs, defStyleAttr);
  }

  /**
   * Removing all children also drops the blank row that init added.
   */
  private void renderItems() {
    // remove all child views
    removeAllViews();

    for (int i = 0; i < stripModels.size(); i++) {
      final GraphStripModel model = stripModels.get(i);
      // A null model is skipped, but its index still counts: for [null, a], row a is added at i =
      // 1 and gets the top margin even though it is the first child.
      if (model == null) {
        continue;
      }
      View itemData = createItemView();
      final TextView hostProgressText = (TextView) itemData
          .findViewById(R.id.compare_text_left);
      final TextView guestProgressText = (TextView) itemData
          .findViewById(R.id.compare_text_right);
      final ProgressBar hostProgressBar = (ProgressBar) itemData
          .findViewById(R.id.compare_progress_left);
      final ProgressBar guestProgressBar = (ProgressBar) itemData
          .findViewById(R.id.compare_progress_right);
      final TextView descText = (TextView) itemData.findViewById(R.id.compare_desc);

      updateDescText(descText, model);
      updateProgressBars(hostProgressBar, guestProgressBar, model);
      updateProgressTexts(hostProgressText, guestProgressText, model);

      // The row was inflated without a parent, so its root layout parameters are not applied; new
      // wrap_content params are set here instead.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      if (i > 0) {
        params.topMargin = itemSpace;
      }
      itemData.setLayoutParams(params);
      addView(itemData);
    }
  }

  private void init(Context context, AttributeSet attrs, int defStyleAttr) {
    setOrientation(VERTICAL);

    TypedArray typedArray = context
        .obtainStyledAttributes(attrs, R.styleable.lol_GraphProgressView, defStyleAttr, 0);

    this.itemSpace = typedArray.getDimensionPixelSize(R.styleable.lol_GraphProgressView_item_space,
        0);
    // Placeholder row, shown until setDataList renders real data.
    addView(createItemView());
  }

  private View createItemView() {
    return LayoutInflater.from(context).inflate(R.layout.lol_item_match_history, null, false);
  }

  protected void updateProgressBars(ProgressBar hostBar, ProgressBar guestBar,
      GraphStripModel model) {

    int host_rate = model.getHost_rate();
    int guest_rate = model.getGuest_rate();

    hostBar.setProgress(host_rate);
    guestBar.setProgress(guest_rate);
  }

  protected void updateProgressTexts(TextView hostText, TextView guestText,
      GraphStripModel model) {

    String host_progress_text = model.getHost_progress_text();
    String guest_progress_text = model.getGuest_progress_text();

    // A null or empty text is shown as an empty string.
    if (TextUtils.isEmpty(host_progress_text)) {
      hostText.setText("");
    } else {
      hostText.setText(host_progress_text);
    }
    if (TextUtils.isEmpty(guest_progress_text)) {
      guestText.setText("");
    } else {
      guestText.setText(guest_progress_text);
    }
  }

  protected void updateDescText(TextView descText,
      GraphStripModel model) {
    String desc_text = model.getDesc_text();
    if (TextUtils.isEmpty(desc_text)) {
      desc_text = "";
    }
    descText.setText(desc_text);
  }

  public final void setDataList(List<GraphStripModel> dataList) {
    stripModels = dataList;
    // A null or empty list leaves the current children in place, so the blank placeholder or the
    // previous rows stay visible.
    if (stripModels != null && stripModels.size() != 0) {
      renderItems();
    }
  }

}
