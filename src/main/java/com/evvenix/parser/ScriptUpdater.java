/*
 * Checks remote config for a newer parsing script and, when one is offered, downloads it as a zip
 * into files/temp and swaps it in. checkUpdate first prepares the bundled script, then returns
 * unless the switch flag is "1". parseConfig fills url and remoteVersion, which startDownload and
 * later loadScript read, so it must run before them. DownloadListener2 unzips the download and
 * calls loadScript, which reinitializes the parser with the new file.
 */
package com.evvenix.parser;

import android.text.TextUtils;

import app.device.UcmConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.FileUtils;

import java.io.File;

public class ScriptUpdater {

    private static ScriptUpdater instance;

    /**
     * These static paths are computed when the class loads, so the application context must
     * already be set by then.
     */
    public static String TEMP_DIR = BaseApplication.appContext.getFilesDir() + "/temp";

    public static String ZIP_PATH = TEMP_DIR + "/script.zip";

    public static ScriptUpdater getInstance() {
        if (instance == null) {
            synchronized (ParserManager.class) {
                instance = new ScriptUpdater();
            }
        }
        return instance;
    }

    // 新解析脚本的地址
    private String url;

    // 新解析脚本的版本号
    private int remoteVersion;

    /**
     * Queues uninit and then init on the parser's single thread, so the old script is released
     * before the new one loads. On success the new script is copied to files/script.spp and
     * remoteVersion is saved; otherwise the bundled script is prepared again.
     */
    final void loadScript() {
        try {
            String scriptPath = TEMP_DIR + "/script.spp";
            if (new File(scriptPath).exists()) {
                ParserManager.getInstance().uninitScript();
                if (ParserManager.getInstance().initScript(scriptPath) == 0) {
                    FileUtils.copyFile(scriptPath, BaseApplication.appContext.getFilesDir() + "/script.spp");
                    VersionManager.getInstance().saveLocalVersion(VersionEnum.TORDAREL_SCRIPT_VERSION, remoteVersion + "");
                } else {
                    ParserManager.getInstance().prepareScript();
                }
            }

        } catch (Exception e) {
        }
    }

    public void checkUpdate() {
        ParserManager.getInstance().prepareScript();
        if (!"1".equals(UcmConfig.getInstance().getValue("f_switch_tordarel_script"))) {
            return;
        }

        // 解析配置获得version、url
        int newVersion = parseConfig();

        // 判断是否需要更新
        int localVersion = 0;
        try {
            // compareVersion returns the larger of the bundled and saved versions; e.g. bundled 3,
            // saved 5 and config 6 give 5 < 6, so a download starts. A failed parse leaves 0,
            // which favours updating.
            localVersion = Integer.valueOf(VersionManager.getInstance().compareVersion(VersionEnum.TORDAREL_SCRIPT_VERSION));
        } catch (Exception e) {
        }
        if (localVersion < newVersion && !TextUtils.isEmpty(url)) {
            // 需要更新时，先删除文件夹中原有的
            String scriptPath = TEMP_DIR + "/script.spp";
            File f = new File(scriptPath);
            if (f.exists()) {
                f.delete();
            }
            String zipPath = TEMP_DIR + "/script.zip";
            File zip = new File(zipPath);
            if (zip.exists()) {
                zip.delete();
            }
            // 创建对应文件夹，文件不存在不会自动创建
            File tempFile = new File(TEMP_DIR);
            tempFile.mkdirs();

            // 下载站点解析程序中的解析脚本
            startDownload();
        }
    }


    // 使用FileDownloader下载解析脚本
    public void startDownload() {
        // 创建下载任务
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        // 指定下载文件的路径
        task.setPath(ScriptUpdater.ZIP_PATH);
        // 设置监听器
        task.setListener(new DownloadListener2(this));
        // 开始下载
        task.start();
    }

    public int parseConfig() {
        try {
            String configContent = UcmConfig.getInstance().getValue("f_config_video_parser");
            JSONObject config = JSON.parseObject(configContent);
            JSONObject tordaRel = config.getJSONObject("tordarel_script");
            remoteVersion = tordaRel.getIntValue("version");
            url = tordaRel.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return remoteVersion;
    }
}
