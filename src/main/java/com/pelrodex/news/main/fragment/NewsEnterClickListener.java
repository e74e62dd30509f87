/*
 * Handles taps on the entry tool views of the news list. The view's tag_first tag is either -1,
 * which toggles the tool panel, or an index into the enter configs returned for the fragment's
 * game alias and tab. That config's login flag, redirect type and redirect uri decide whether
 * login starts or which route opens.
 */
package com.pelrodex.news.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.EnterConfigBean;

import java.util.List;

class NewsEnterClickListener implements View.OnClickListener {
    final NewsListFragment fragment;

    NewsEnterClickListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        List<EnterConfigBean> enterConfigBeans = fragment.dataManager.getEnterConfigs(fragment.activity, fragment.gameAlias, fragment.tabId);
        int position;
        // With no configs loaded every tap is ignored, the -1 panel toggle included.
        if (enterConfigBeans != null && !enterConfigBeans.isEmpty()) {
            Object tag = v.getTag(R.id.tag_first);
            if (tag == null) {
                return;
            }
            // The tag must hold an Integer; -1 flips toolSpanLayout between VISIBLE and GONE
            // instead of opening a tool.
            position = (int) tag;
            if (position == -1) {
                if (fragment.toolSpanLayout.getVisibility() == View.VISIBLE) {
                    fragment.toolSpanLayout.setVisibility(View.GONE);
                } else {
                    fragment.toolSpanLayout.setVisibility(View.VISIBLE);
                }
                return;
            }

            EnterConfigBean enterConfigBean = enterConfigBeans.get(position);
            if (enterConfigBean == null) {
                return;
            }
            String redirectType = enterConfigBean.getRedirect_type();
            String redirectUri = enterConfigBean.getRedirect_uri();
            if (TextUtils.isEmpty(redirectType) || TextUtils.isEmpty(redirectUri)) {
                ToastUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.news_enter_tool_empty));
                return;
            }
            // Login flag "1" with no logged-in user saves the type and uri in enterToolType and
            // enterToolRoute, starts login for result with request code 11001, and opens nothing
            // on this tap.
            if ("1".equals(enterConfigBean.getLogin())) {
                if (!UserSession.getInstance().isLoggedIn()) {
                    // 先登录
                    fragment.enterToolType = redirectType;
                    fragment.enterToolRoute = redirectUri;
                    RouterUtil.startLoginForResult(fragment.activity, 11001);
                    return;
                }
            }
            // Type "2" opens the uri as a web page, "1" opens it as a URI, and "0" opens it as a
            // route with the topic id as game_tag_id, toasting if the route cannot open; other
            // types do nothing.
            if ("2".equals(redirectType)) {
                Bundle param = new Bundle();
                param.putString("url", redirectUri);
                RouterUtil.openWeb(fragment.activity, param);
            } else if ("1".equals(redirectType)) {
                RouterUtil.openUri(fragment.activity, redirectUri);
            } else if ("0".equals(redirectType)) {
                Bundle param = new Bundle();
                param.putString("game_tag_id", fragment.dataManager.getTopicId());
                boolean open = RouterUtil.openRoute(fragment.activity, redirectUri, param);
                if (!open) {
                    ToastUtil.showToast(fragment.activity, fragment.getResources().getString(R.string.news_enter_tool_empty));
                }
            }
        }
    }
}
