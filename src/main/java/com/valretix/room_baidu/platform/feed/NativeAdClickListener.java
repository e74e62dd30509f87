/*
 * BaiduVideoFeed attaches this to each clickable view the caller supplies; a tap passes the tapped
 * view to the response's own handleClick.
 */
package com.valretix.room_baidu.platform.feed;

import android.view.View;

import com.baidu.mobad.feeds.NativeResponse;

class NativeAdClickListener implements View.OnClickListener {

    final BaiduVideoFeed feed;
    final NativeResponse response;

    NativeAdClickListener(BaiduVideoFeed feed, NativeResponse response) {
        this.feed = feed;
        this.response = response;
    }

    @Override
    public void onClick(View view) {
        //处理点击事件
        response.handleClick(view);
    }
}
