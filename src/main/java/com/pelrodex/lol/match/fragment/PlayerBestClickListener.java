/*
 * Opens the match detail screen for the player's best-rated game using the MatchDetailTag stored
 * on the ll_best view. When there is no match id, it shows a failure toast instead.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.activity.MatchDetailActivity;
import com.pelrodex.lol.match.entity.MatchDetailTag;

/**
 * 最佳评价
 */
class PlayerBestClickListener implements View.OnClickListener {
    final MatchPlayerInfoFragment playerInfoFragment;

    PlayerBestClickListener(MatchPlayerInfoFragment matchPlayerInfoFragment) {
        this.playerInfoFragment = matchPlayerInfoFragment;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_best) {
            // The view's tag must be a MatchDetailTag; any other tag fails the cast, and a null
            // tag fails on getMatchId.
            MatchDetailTag tag = (MatchDetailTag) v.getTag();
            if (!TextUtils.isEmpty(tag.getMatchId())) {
                Bundle bundle = new Bundle();
                bundle.putString("match_id", tag.getMatchId());
                // The round travels together with the match id under the key round_index.
                bundle.putString("round_index", tag.getRound());
                ActivityUtil.startActivity(playerInfoFragment.getActivity(), MatchDetailActivity.class, bundle);
            } else {
                // A fixed toast replaces navigation when the tag carries a null or empty id.
                ToastUtil.showToast("\u6bd4\u8d5b\u8be6\u60c5\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
            }
        }
    }
}
