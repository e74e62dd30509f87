/*
 * Background task that initializes the parsing library's Module with the given script path and the
 * application context, and logs any non-zero return code.
 */
package com.evvenix.parser;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.Logger;

class TordarelInitTask implements Runnable {

    final ParserManager parser;

    final String scriptPath;

    TordarelInitTask(ParserManager parserManager, String scriptPath) {
        this.parser = parserManager;
        this.scriptPath = scriptPath;
    }

    @Override
    public void run() {
        // 解析库的初始化接口
        int ret = ParserManager.module.init(
                scriptPath,
                "YOUR_TORDAREL_APP_KEY",
                BaseApplication.appContext);
        // 解析库初始化完成
        parser.initialized = true;
        // initialized is set whatever init returned, so it marks that an attempt has finished, not
        // that it succeeded.
        if (ret != 0) {
            Logger.log("tordarel_init", "初始化失败，返回值：" + ret);
        }
    }
}
