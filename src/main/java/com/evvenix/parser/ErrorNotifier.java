/*
 * Runnable that, when run, passes a stored error code and message to the callback's error method;
 * it runs on whatever thread executes it.
 */
package com.evvenix.parser;

class ErrorNotifier implements Runnable {
    final VideoParserManager parser;
    final VideoParseCallback callback;
    final int errorCode;
    final String errorMessage;

    ErrorNotifier(VideoParserManager parser, VideoParseCallback callback, int errorCode, String errorMessage) {
        this.parser = parser;
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }


    @Override
    public void run() {
        callback.error(errorCode, errorMessage);
    }
}
