/*
 * Routes JavaScript bridge events from the news detail WebView into NewsDetailActivity by
 * overriding handlers of JSCallHelper_new. It answers a visibility query by calling back into the
 * page, and it opens the image gallery or a plan detail when an image is tapped. It also shows a
 * comment dialog whose send button posts through the activity's commentViewModel, and it forwards
 * vote selections to detailViewModel. Every handler returns 0 except handleImage, which returns
 * the base class's result after doing its own navigation.
 */
package com.pelrodex.news.detail.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import app.device.GsonProvider;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.detail.entity.NewsDetailBean;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.webview.js.JSCallHelper_new;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class NewsJsCallHelper extends JSCallHelper_new {
    final NewsDetailActivity newsDetailActivity;

    NewsJsCallHelper(NewsDetailActivity newsDetailActivity, Activity activity, WebView webView) {
        super(activity, webView);
        this.newsDetailActivity = newsDetailActivity;
    }

    @Override
    // com.pelrodex.view.webview.js.JSCallHelper_new
    protected int handleReservedTwo(Map<String, Object> map) {
        // Always replies that the cards-down element is shown. The map is serialised with Gson and
        // passed to the page's callBackIsShow function as a single-quoted JSON string, with keys
        // in HashMap iteration order.
        HashMap hashMap = new HashMap();
        hashMap.put("dataType", "is_show_cards_down");
        hashMap.put("dataIsShow", "1");
        this.newsDetailActivity.webView.loadUrl("javascript:callBackIsShow('" + GsonProvider.getGson().toJson(hashMap) + "')");
        return 0;
    }

    @Override
    // com.pelrodex.view.webview.js.JSCallHelper_new
    protected int handleImage(Map<String, Object> map) {
        // This value is read before the map is checked, and it must be non-null for the gallery
        // branch.
        NewsDetailBean value = this.newsDetailActivity.detailViewModel.newsDetailLiveData.getValue();
        // A missing, null or empty plan_id opens the image gallery; a non-empty one opens the plan
        // detail instead.
        if (map == null || !map.containsKey("plan_id") || TextUtils.isEmpty((String) map.get("plan_id"))) {
            if (value.getImage_urls() != null && !value.getImage_urls().isEmpty()) {
                // The start index is the position of the tapped url in the image list, or -1 when
                // that url is not in the list.
                ImageDetailActivity.startWithDetails(this.newsDetailActivity, value.getImage_urls(), value.getImage_urls().indexOf(map.get("url")), value.getDescription(), value.getShare_url(), this.newsDetailActivity.gameAlias, this.newsDetailActivity.topicId, true);
            }
            // Both branches end in the base handler, so its own handling of the image event still
            // runs.
            return super.handleImage(map);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_recommend", true);
        bundle.putString("game_alias", this.newsDetailActivity.gameAlias);
        bundle.putString("plan_id", (String) map.get("plan_id"));
        RouterUtil.openPlanDetail(this.newsDetailActivity, bundle);
        return super.handleImage(map);
    }

    @Override
    // com.pelrodex.view.webview.js.JSCallHelper_new
    protected int handleReservedThree(Map<String, Object> map) {
        String str;
        // Declared final so the send-button lambda can dismiss the dialog and read its input.
        final VoteCommentDialogFragment dialogFragment = new VoteCommentDialogFragment();
        try {
            // A non-String preparedComment throws ClassCastException, which is caught and treated
            // the same as a missing value.
            str = (String) map.get("preparedComment");
        } catch (Exception e) {
            str = null;
        }
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("hint", str);
        dialogFragment.setArguments(bundle);
        dialogFragment.showStyleDialog(this.newsDetailActivity);
        dialogFragment.setHint(str);
        // Runs on each tap of the dialog's right button, so a rejected attempt can be retried from
        // the same dialog.
        dialogFragment.setRightClickListener(view -> {
            // A logged-out user is routed to login while the dialog stays open with its text.
            if (!UserSession.getInstance().isLoggedIn()) {
                RouterUtil.navigate(this.newsDetailActivity, RouterConfig.routerHostUser, "/login");
                return;
            }
            // The dialog is dismissed before the rate-limit check, so text refused by PostLimiter
            // is not kept in the dialog.
            dialogFragment.dismiss();
            SendCommentInfo sendCommentInfo = new SendCommentInfo();
            sendCommentInfo.setContent(dialogFragment.getInputText());
            sendCommentInfo.setTopicId(this.newsDetailActivity.topicId);
            sendCommentInfo.setGameAlias(this.newsDetailActivity.gameAlias);
            // PostLimiter is checked with 2 when isReply() is true and with 1 otherwise. When
            // posting is refused, a rest toast is shown and nothing is sent.
            if (sendCommentInfo.isReply()) {
                if (!PostLimiter.getInstance().canPost(2)) {
                    PostLimiter.getInstance().showRestToast(this.newsDetailActivity);
                    return;
                }
            } else if (!PostLimiter.getInstance().canPost(1)) {
                PostLimiter.getInstance().showRestToast(this.newsDetailActivity);
                return;
            }
            this.newsDetailActivity.commentViewModel.sendComment(sendCommentInfo);
        });
        return 0;
    }

    @Override
    // com.pelrodex.view.webview.js.JSCallHelper_new
    protected int handleUnsupportedEvent(Map<String, Object> map) {
        try {
            // The vote_option_ids are joined with commas, so ["3","7"] becomes "3,7". A missing
            // list yields an empty string.
            List<String> list = (List) map.get("vote_option_ids");
            StringBuilder sb = new StringBuilder();
            if (list != null) {
                for (String str : list) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(str);
                }
            }
            this.newsDetailActivity.detailViewModel.upLoadVote(this.newsDetailActivity.gameAlias, this.newsDetailActivity.topicId, (String) map.get("vote_id"), sb.toString());
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
