/*
 * Reads a field key and a title from two view tags and asks the fragment to show the statistic
 * dialog for them.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.R;

/**
 * 获取点击事件传递的参数
 */
class AreaTagClickListener implements View.OnClickListener {
    final MatchAreaInfoFragment areaFragment;

    AreaTagClickListener(MatchAreaInfoFragment matchAreaInfoFragment) {
        this.areaFragment = matchAreaInfoFragment;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag(R.id.tag_first);
        // A missing tag becomes an empty string, so showStatDialog never receives null here; a tag
        // that is not a String fails the cast.
        String field = object != null?(String) object : "";
        Object object1 = v.getTag(R.id.tag_second);
        String title = object1 != null?(String) object1 : "";
        areaFragment.showStatDialog(field, title);
    }
}
