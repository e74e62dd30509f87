/*
 * Opens the image viewer activity by class name. It passes a one-entry "pic_list" holding the big
 * picture URL of the header fragment's current detail, so detail must already be set when the
 * click arrives.
 */
package com.pelrodex.zzq.chess.fragment;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

import java.util.ArrayList;

class ImageClickListener implements View.OnClickListener {

    final ChessHeaderFragment fragment;

    ImageClickListener(ChessHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        ArrayList<String> list = new ArrayList<>();

        list.add(fragment.detail.getBig_pic());
        bundle.putStringArrayList("pic_list", list);

        ActivityUtil.startActivityByName(fragment.getActivity(),
                "com.pelrodex.news.detail.view.ImageDetailActivity", bundle);
    }
}
