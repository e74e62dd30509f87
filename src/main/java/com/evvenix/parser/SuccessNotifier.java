/*
 * Runnable that, when run, hands the stored parsed VideoData to the callback's onResult, the
 * success counterpart of the error notifier.
 */
package com.evvenix.parser;

import com.evvenix.parser.entity.VideoData;

class SuccessNotifier implements Runnable {
    final VideoParserManager parser;
    final VideoParseCallback callback;
    final VideoData data;

    SuccessNotifier(VideoParserManager parser, VideoParseCallback callback, VideoData data) {
        this.parser = parser;
        this.callback = callback;
        this.data = data;
    }


    @Override
    public void run() {
        callback.onResult(data);
    }
}
