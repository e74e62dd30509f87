/*
 * Runs on the parser's executor to uninitialize the shared Module, skipping the call when no
 * Module exists.
 */
package com.evvenix.parser;

class TordarelUninitTask implements Runnable {

    final ParserManager parser;

    TordarelUninitTask(ParserManager parser) {
        this.parser = parser;
    }

    @Override
    public void run() {
        // 卸载解析库
        if (ParserManager.module != null) {
            ParserManager.module.uninit();
        }
    }
}
