/*
 * Binds NewsDetailActivity. Four optional views are stored on the target, and eleven ids get click
 * listeners through bind, whose return values are kept in clickViews. Most listeners are named
 * classes that take this binding and the target; four anonymous ones call upAction, downAction,
 * collect and shareWechat directly. unbind clears the fields and listeners and may run only once.
 */
package com.pelrodex.news.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrodex.news.R;

/**
 * Binds NewsDetailActivity's optional views and click handlers. The activity binds twice, once to
 * its own layout and once to the header, so every view here may be absent from the source.
 */
public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private NewsDetailActivity target;

  /**
   * Holds what bind returned, in the same order, so unbind can detach the listeners; slots for ids
   * absent from source are null.
   */
  private View[] clickViews;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    target.webRoot = Utils.findOptionalViewAsType(source, R.id.web_root, "field 'webRoot'", RelativeLayout.class);
    target.articleTitle = Utils.findOptionalViewAsType(source, R.id.article_title, "field 'articleTitle'", TextView.class);
    target.time = Utils.findOptionalViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.author = Utils.findOptionalViewAsType(source, R.id.author, "field 'author'", TextView.class);
    // Each bind call looks up one id, attaches its listener if the view is found and returns the
    // view. A listener is still created for an absent id and is then dropped; for example, a
    // source without play_iv leaves that slot null.
    clickViews = new View[]{
        bind(source, R.id.detail_back, new NewsDetailBackListener(this, target)),
        bind(source, R.id.up_count, new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.upAction();
          }
        }),
        bind(source, R.id.down_count, new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.downAction();
          }
        }),
        bind(source, R.id.collect, new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.collect();
          }
        }),
        bind(source, R.id.detail_input, new NewsDetailInputListener(this, target)),
        bind(source, R.id.msg_count, new NewsDetailCommentListListener(this, target)),
        bind(source, R.id.detail_menu, new NewsDetailMenuListener(this, target)),
        bind(source, R.id.share_moment_img, new ShareMomentClickListener(this, target)),
        bind(source, R.id.share_sina_img, new NewsDetailShareSinaListener(this, target)),
        bind(source, R.id.share_wx_img, new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.shareWechat();
          }
        }),
        bind(source, R.id.play_iv, new NewsDetailStartPlayListener(this, target))};
  }

  /**
   * Sets the listener when the view is in the source; returns the view, or null when absent.
   */
  private static View bind(View source, int id, View.OnClickListener listener) {
    View view = source.findViewById(id);
    if (view != null) {
      view.setOnClickListener(listener);
    }
    return view;
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws instead of silently repeating.
    this.target = null;

    target.webRoot = null;
    target.articleTitle = null;
    target.time = null;
    target.author = null;

    // Skips null slots, which never received a listener.
    for (View view : clickViews) {
      if (view != null) {
        view.setOnClickListener(null);
      }
    }
    clickViews = null;
  }
}
