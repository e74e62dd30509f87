/*
 * RecyclerView holder base; each subclass fills its own views for a given adapter position through
 * bindData.
 */
package com.pelrodex.lol.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseLolViewHolder extends RecyclerView.ViewHolder {
  public BaseLolViewHolder(@NonNull View itemView) {
    super(itemView);
  }

  public abstract void bindData(int position);
}
