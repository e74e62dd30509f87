/*
 * Main-thread runnable that calls loadAd with the video's context, fetched at run time.
 */
package com.valretix.room_baidu.platform.video;

class LoadAdTask implements Runnable  {

    final BaiduVideo video;

    LoadAdTask(BaiduVideo video) {
        this.video = video;
    }

    @Override
    public void run() {
        video.loadAd(video.getContext());
    }
}
