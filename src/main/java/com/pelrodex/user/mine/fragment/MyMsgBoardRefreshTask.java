/*
 * Runnable that, when run, asks the fragment's gifPlayer to update playback for its recyclerView,
 * passing 0.
 */
package com.pelrodex.user.mine.fragment;

class MyMsgBoardRefreshTask implements Runnable {
    final MyMsgBoardFragment fragment;

    MyMsgBoardRefreshTask(MyMsgBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.gifPlayer.updatePlaying(fragment.recyclerView,0);
    }
}
