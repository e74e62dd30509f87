package com.pelrodex.user.mine.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.activity.UserCenterActivity;

/**
 * Child clicks of a dynamic row: the row or the deleted-top tip opens the topic (the tip with the
 * keyboard), the avatar or nickname opens the author's profile.
 */
class DynamicChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MyDynamicFragment fragment;

    DynamicChildClickListener(MyDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.rl_root_view) {
            fragment.openTopicDetail(position, false);
        } else if (id == R.id.tv_top_del_tip) {
            fragment.openTopicDetail(position, true);
        } else if (id == R.id.iv_headpic || id == R.id.tv_nickname) {
            UserCenterActivity.start(fragment.getActivity(), fragment.dynamicList.get(position).getUser_id());
        }
    }
}
