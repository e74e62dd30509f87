/*
 * Handles the server's answer to a favorite toggle on the match detail screen. When the commit
 * succeeds, it flips matchDetail's is_fav, shows a toast, and sets the favorite menu item's icon
 * to match the new state. A failed commit changes nothing.
 */
package com.pelrodex.lol.match.activity;

import com.evvenix.net.Result;
import com.evvenix.share.entity.PlatformDetailBean;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class MatchDetailFavoriteConsumer implements Consumer<Result<CommitSuccessBean>> {

    final MatchDetailActivity activity;
    /**
     * Favorite state at the moment the request was sent. It decides which way the toggle went.
     */
    final String favFlag;

    MatchDetailFavoriteConsumer(MatchDetailActivity activity, String s) {
        this.activity = activity;
        this.favFlag = s;
    }

    @Override
    public void accept(Result<CommitSuccessBean> sendCommentResultResult) throws Exception {

        if (sendCommentResultResult.getData().isIs_success()) {//提交成功
            PlatformDetailBean bean;
            int iconRes;
            // Any flag other than "0" takes the unfavorite branch. For example, "1" or null both
            // end with is_fav set to "0", because "0".equals(null) is false.
            if ("0".equals(favFlag)) {//未收藏，准备进行收藏操作
                activity.matchDetail.setIs_fav("1");
                ToastUtil.showToast("已收藏到个人中心");//提示收藏到成功
                bean = activity.favoritePlatform;
                iconRes = R.drawable.tc_sc_ic_p;
            } else {//已收藏，准备进行取消收藏操作
                activity.matchDetail.setIs_fav("0");
                ToastUtil.showToast("取消收藏成功");//提示取消成功
                bean = activity.favoritePlatform;
                iconRes = R.drawable.tc_sc_ic_d;
            }
            // The icon is changed on the shared platformBean, then the menu dialog is refreshed to
            // redraw it.
            bean.setPlatformIcon(iconRes);
            activity.moreShareHelper.dismissDialog();
        }
    }
}
