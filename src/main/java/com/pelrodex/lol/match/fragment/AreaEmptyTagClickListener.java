/*
 * Opens the match whose id is stored as the clicked view's tag, or shows an empty-detail toast
 * when no tag was set.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;

/**
 * 打开比赛详情，无比赛时提示
 */
class AreaEmptyTagClickListener implements View.OnClickListener {
    final MatchAreaInfoFragment areaFragment;

    AreaEmptyTagClickListener(MatchAreaInfoFragment matchAreaInfoFragment) {
        this.areaFragment = matchAreaInfoFragment;
    }

    @Override
    public void onClick(View v) {
        // When present, the tag must be a String because it is cast directly; a null tag means the
        // view has no match to open.
        Object obj = v.getTag();
        if (obj == null) {
            ToastUtil.showToast(areaFragment.context, areaFragment.getResources().getString(R.string.lol_match_detail_empty));
        } else {
            areaFragment.openMatchDetail((String) obj);
        }
    }
}
