/*
 * Connects a RecommendHolder to its row view. The constructor finds six required views by id,
 * casts each one to ImageView or TextView and assigns it to the matching holder field. unbind
 * drops the stored holder first and then sets each of the six fields to null, so it can succeed
 * only once for each binding.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

public class NewsDetailAdapter$RecommendHolder_ViewBinding implements Unbinder {
  private NewsDetailAdapter.RecommendHolder target;

  @UiThread
  public NewsDetailAdapter$RecommendHolder_ViewBinding(NewsDetailAdapter.RecommendHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the source view, so the row layout
    // must contain every one of these ids; the quoted text names the field in that failure.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sourceTime = Utils.findRequiredViewAsType(source, R.id.source_time, "field 'sourceTime'", TextView.class);
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCount'", TextView.class);
    target.videoTag = Utils.findRequiredViewAsType(source, R.id.video_tag, "field 'videoTag'", ImageView.class);
    target.videoLenth = Utils.findRequiredViewAsType(source, R.id.video_time, "field 'videoLenth'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailAdapter.RecommendHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.sourceTime = null;
    target.commentCount = null;
    target.videoTag = null;
    target.videoLenth = null;
  }
}
