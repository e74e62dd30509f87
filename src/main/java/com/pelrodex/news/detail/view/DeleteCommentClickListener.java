/*
 * Confirm handler in the delete dialog for a top-level comment. It always closes the dialog. Only
 * when the network is up and the captured position still holds an item does it post a
 * DeleteCommentEvent with that comment's id on the default EventBus, for subscribers to act on.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

import org.greenrobot.eventbus.EventBus;

class DeleteCommentClickListener implements View.OnClickListener {
    final NewsDetailAdapter adapter;
    final AnzoUiDialog1Fragment fragment;
    final int position;

    DeleteCommentClickListener(NewsDetailAdapter adapter, AnzoUiDialog1Fragment fragment, int position) {
        this.adapter = adapter;
        this.fragment = fragment;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        // When offline, the dialog closes and nothing is posted, so nothing is deleted.
        if (!NetworkUtil2.isNetworkAvailable(adapter.activity)) {
            fragment.dismiss();
            return;
        }
        fragment.dismiss();
        // The position was fixed when the dialog was built. If the list is null or has since
        // shrunk, for example position 3 with 3 items, the click is dropped.
        if (adapter.items == null || adapter.items.size() <= position) {
            return;
        }
        Object object = adapter.items.get(position);
        if (object == null) {
            return;
        }
        // The item at this position is used as a comment bean; only its id goes into the event.
        CommentDetailBean bean = (CommentDetailBean) object;
        DeleteCommentEvent event = new DeleteCommentEvent();
        event.setCommentId(bean.getId());
        EventBus.getDefault().post(event);
    }
}
