/*
 * Supplies share content and callbacks for a ChessDetailActivity. Every share sends the activity's
 * shareBitmap as an image, and the 微博 share type also gets the share URL and a title formatted
 * with paramName. getPlatformNames returns request parameters naming the game alias and the piece
 * business. A completed share or an error shows a toast, and a cancel re-initializes ViewUtils for
 * the activity.
 */
package com.pelrodex.zzq.chess.activity;

import com.evvenix.next.view.ViewUtils;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.zzq.R;

import java.util.HashMap;
import java.util.Map;

class ChessShareListener implements ShareListener {
    final ChessDetailActivity activity;

    ChessShareListener(ChessDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> platforms = new HashMap<>();
        // Keys use the params[...] form, and id and sub_business are sent as empty strings.
        platforms.put("params[game_alias]", activity.gameAlias);
        platforms.put("params[business]", "piece");
        platforms.put("params[id]", "");
        platforms.put("params[sub_business]", "");
        return platforms;
    }

    @Override
    public void onShareStart(String s) {

    }

    @Override
    public void onAuthComplete(String s, int i, ThirdLoginBean thirdLoginBean) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public ShareContent getShareContent(String shareType) {
        ShareContent shareContent = new ShareContent();
        shareContent.setShareType("share_image");
        // ChessDetailClickListener reaches showShareDialog only when shareBitmap is already
        // non-null, and ShareImageResultConsumer does so only after the build reports true.
        shareContent.setData(activity.shareBitmap);
        if ("微博".equals(shareType)) {
            shareContent.setUrl(activity.getResources().getString(R.string.share_url));
            shareContent.setTitle(String.format(activity.getResources().getString(R.string.zzq_chess_share_content_lol), activity.paramName));
        }
        return shareContent;
    }

    @Override
    public void onCancel(String s, int i) {
        ViewUtils.init(activity);
    }

    @Override
    public void onError(String s, int i, Throwable throwable) {
        ToastUtil.showToast(activity, "分享失败");
    }
}
