/*
 * Forwards a tap on one task image to the fragment's PicClickCallback, with this image's index.
 */
package com.pelrodex.user.loltask.ui.fragment;

import android.view.View;

import java.util.ArrayList;

class TaskPicClickListener implements View.OnClickListener {
    final int position;
    final ArrayList picList;
    final TaskDetailFragment owner;
    TaskPicClickListener(TaskDetailFragment owner, ArrayList picList, int position) {
        this.owner = owner;
        this.picList = picList;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (owner.picClickListener != null) {
            ArrayList<String> list = new ArrayList<String>();
            // Each tap sends a new copy of the list, so the receiver can change it without
            // changing the list this listener holds. The raw ArrayList type makes the copy an
            // unchecked conversion to strings.
            list.addAll(picList);
            owner.picClickListener.onPicClick(list, position);
        }
    }
}
