/*
 * Owns the parsing library's Module and a single background thread on which that library is
 * initialized and uninitialized. prepareScript copies the bundled script.spp asset to
 * files/script.spp when needed and then queues initialization. The initialized flag is set by that
 * background task and read by the download listener. The executor exists only after getInstance
 * has created the singleton.
 */
package com.evvenix.parser;

import android.content.Context;

import cn.tordarel.siteparser.Module;

import com.pelrodex.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ParserManager {

    private static ParserManager instance;

    /**
     * Single-thread executor, so init and uninit tasks run one at a time in submission order.
     */
    private static ExecutorService executor;

    private static Context appContext = BaseApplication.appContext;

    static Module module = new Module();

    /**
     * 解析库是否完成初始化
     */
    public boolean initialized;

    public static ParserManager getInstance() {
        if (instance == null) {
            synchronized (ParserManager.class) {
                if (instance == null) {
                    instance = new ParserManager();
                    executor = Executors.newSingleThreadExecutor();
                    getModule();
                }
            }
        }
        return instance;
    }

    public static Module getModule() {
        if (module == null) {
            module = new Module();
        }
        return module;
    }

    /**
     * 将assets文件夹下的解析脚本拉到本地
     *
     * @param scriptPath 本地保存脚本的路径
     */
    public void copyScriptAsset(String scriptPath) {
        // 复制script.spp到本地
        File scriptFile = new File(scriptPath);
        // The asset is copied when its bundled version is at least the locally saved one, or when
        // no local file exists; e.g. bundled 5 and saved 7 keep an existing file.
        if (VersionManager.getInstance().isTordarelScriptUpToDate() || !scriptFile.exists()) {
            File file = new File(scriptPath);
            if (file.exists()) file.delete();
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = appContext.getResources().getAssets().open("script.spp");
                fos = new FileOutputStream(new File(scriptPath));
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } catch (Exception e) {
                // A partly written file is deleted, so initScript later finds no script and
                // returns -1.
                scriptFile.delete();
            } finally {
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 初始化脚本，异步操作。
     *
     * @param scriptPath 脚本所在路径。
     * @return 脚本不存在时返回-1，否则返回0
     */
    public int initScript(String scriptPath) {
        // 判断script是否存在
        File script = new File(scriptPath);
        if (!script.exists()) {
            return -1;
        }
        // 异步初始化
        executor.execute(new TordarelInitTask(this, scriptPath));
        // Returns 0 as soon as the task is queued; whether the library init succeeded is only
        // logged by TordarelInitTask.
        return 0;
    }

    public void prepareScript() {
        // 脚本的保存路径
        String scriptPath = BaseApplication.appContext.getFilesDir() + "/script.spp";

        // 将脚本拷贝到本地
        copyScriptAsset(scriptPath);

        // 初始化脚本
        initScript(scriptPath);
    }

    /**
     * 卸载脚本，异步操作。
     */
    public void uninitScript() {
        executor.execute(new TordarelUninitTask(this));
    }

}
