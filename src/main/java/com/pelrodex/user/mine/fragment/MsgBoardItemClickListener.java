/*
 * Maps MsgBoardAdapter actions one-to-one onto MyMsgBoardFragment. Item taps open comment detail,
 * image taps preview by row position and image index, user taps open the user center, and delete
 * taps go to confirmDelete.
 */
package com.pelrodex.user.mine.fragment;

import com.pelrodex.user.mine.adapter.MsgBoardAdapter;

class MsgBoardItemClickListener implements MsgBoardAdapter.CommentActionListener {

    MsgBoardItemClickListener(MyMsgBoardFragment fragment) {
        this.fragment = fragment;
    }

    final MyMsgBoardFragment fragment;

    @Override
    public void onItemClick(int position) {
        fragment.openCommentDetail(position);
    }

    @Override
    public void onImageClick(int position, int index) {
        fragment.showImagePreview(position, index);
    }

    @Override
    public void onUserClick(String userId) {
        fragment.openUserCenter(userId);
    }

    @Override
    public void onDeleteClick(int position) {
        fragment.confirmDelete(position);
    }
}
