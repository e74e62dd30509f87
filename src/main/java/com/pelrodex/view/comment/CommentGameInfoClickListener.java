/*
 * Opens a game-specific player page when a comment's game info is tapped. The router host, path
 * and arguments are chosen by the comment's game alias, and any other alias does nothing.
 */
package com.pelrodex.view.comment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.comment.entity.CommentDetailBean;

class CommentGameInfoClickListener implements View.OnClickListener {
  final CommentAdapter adapter;
  final CommentDetailBean bean;

  CommentGameInfoClickListener(CommentAdapter adapter, CommentDetailBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Override
  public void onClick(View v) {
    String host;
    String uri;
    Bundle bundle;
    // For "blzz" and "brawlstars", the comment author's user id goes under "chess_id" and the card
    // label under "param_tag".
    if ("blzz".equals(bean.getGame_alias())) {
      host = RouterConfig.routerHostBlzz;
      uri = "/cocTagInfo";
      bundle = new Bundle();
      bundle.putString("chess_id", bean.getUser_id());
      bundle.putString("param_tag", bean.getCard_label());
    } else if ("swxf".equals(bean.getGame_alias())) {
      // For "swxf", a comment by the signed-in user opens that user's own record page with an
      // empty bundle. Anyone else's comment opens the other-user page with that author's id.
      if (bean.getUser_id().equals(UserSession.getInstance().getUserId())) {
        host = RouterConfig.routerHostSwxf;
        uri = "/overWatchRecord";
        bundle = new Bundle();
      } else {
        host = RouterConfig.routerHostSwxf;
        uri = "/swxfOtherData";
        bundle = new Bundle();
        bundle.putString("user_id", bean.getUser_id());
      }
    } else if ("brawlstars".equals(bean.getGame_alias())) {
      host = RouterConfig.routerHostHyld;
      uri = "/hyldPlayInfoByTag";
      bundle = new Bundle();
      bundle.putString("chess_id", bean.getUser_id());
      bundle.putString("param_tag", bean.getCard_label());
    } else {
      // An unknown or null alias leads to no navigation.
      return;
    }
    // The adapter's activity is used as the navigation context.
    RouterUtil.navigate(adapter.activity, host, uri, bundle);
  }
}
