/*
 * Turns a source video URL into playback lines grouped by quality by running one or two background
 * parse tasks, chosen from remote config, and then reporting to a VideoParseCallback. startParse
 * stores the callback under a timestamp key and picks a mode. Each task starts a timeout timer,
 * turns its JSON response into sd, hd and shd lists, and passes them to notifySuccess or
 * notifyError. Tasks for one key share the callbacks, uiPosted and qualityResults entries. Only
 * the task with syncCallback set reports; releaseTask drops the key once no task for it remains.
 */
package com.evvenix.parser;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.evvenix.parser.entity.TordarelParserData;
import com.evvenix.parser.entity.MultiVideoBean;
import com.evvenix.parser.entity.ParserResultData;
import com.evvenix.parser.entity.VideoData;
import com.evvenix.player.model.QualityContast;
import com.evvenix.player.model.VideoQualityModel;
import com.evvenix.player.model.WQVideoModel;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.Logger;

import app.device.GsonProvider;
import app.device.UcmConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频解析
 */

public class VideoParserManager {

    private String tag = "VideoParserManager";
    /**
     * Created lazily by getInstance and then reused by every caller.
     */
    private static VideoParserManager instance;
    /**
     * Set by each parseWithType call and read later on task threads by buildRequestJson and
     * addStreamSegments, so a newer call changes it for tasks still running.
     */
    private boolean isLive;
    /**
     * Parsed once from the f_config_video_parser value; it stays null while that value is missing
     * or fails to parse, so loadConfig tries again on the next call.
     */
    private JSONObject config;
    /**
     * Kept across calls, so keys put by an earlier request stay in it and go into later custom
     * requests unless they are overwritten.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Parallel to timers: the timer at each index belongs to the task at the same index, and
     * releaseTask removes both together.
     */
    private List<AsyncTask> tasks = new ArrayList<>();
    private List<CountDownTimer2> timers = new ArrayList<>();

    /**
     * Uppercase markers matched by substring against a stream's quality after it is upper-cased in
     * buildResult.
     */
    private static String qualitySd = "SD";
    private static String qualityHd = "HD";
    private static String qualitySuperHd = "SUPERHD";
    private static String qualityShd = "SHD";
    private static String quality720p = "720P";
    private static String quality1080p = "1080P";

    /**
     * Set to true when startParse starts tasks, and set back to false when a result or error is
     * reported.
     */
    private boolean parsing;

    /**
     * 清晰度
     */
    private static final String[] qualityKeys = new String[]{"sd", "hd", "shd"};
    /**
     * The index of each key is also the position at which mergeQualityModel inserts a missing
     * quality, which matches the sd, hd, shd order of buildQualityModels.
     */
    private Map<String, VideoParseCallback> callbacks = new HashMap<>();
    /**
     * Set to true once notifyError has posted for a key, so any later notifyError for that key,
     * such as a late timeout, posts nothing more.
     */
    private Map<String, Boolean> uiPosted = new HashMap<>();
    /**
     * Builds the instance on the first call and returns the same one afterwards.
     */
    public static VideoParserManager getInstance() {
        if (instance == null) {
            synchronized (VideoParserManager.class) {
                instance = new VideoParserManager();
            }
        }
        return instance;
    }

    /**
     * 解析结果是否仍在缓存有效期内
     */
    public static boolean isCacheValid(VideoData data) {
        if (data == null) {
            return false;
        }
        // Compared against System.currentTimeMillis(), so the parse time is read as epoch
        // milliseconds.
        long parserTime = data.getParserTime();
        long now = System.currentTimeMillis();
        String value = UcmConfig.getInstance().getValue("f_tordarel_parser_cache");
        int cacheSeconds = 0;
        // A missing or non-numeric value leaves cacheSeconds at 0, which like an explicit 0 means
        // the 10-second default; a value of "30" gives 30 * 1000 = 30000 ms.
        try {
            cacheSeconds = Integer.valueOf(value);
        } catch (Exception e) {
        }
        // 未配置时默认 10 秒
        return now - parserTime < (cacheSeconds == 0 ? 10 : cacheSeconds) * 1000;
    }

    public boolean isParsing() {
        return parsing;
    }

    /**
     * Per key, the list that both tasks of one parse merge their quality models into and that is
     * handed to the callback.
     */
    private Map<String, List<VideoQualityModel>> qualityResults = new HashMap<>();

    /**
     * Type "1" marks a live stream; any other value, null included, means video on demand.
     */
    public void parseWithType(String sourceUrl, String type, VideoParseCallback callback) {
        isLive = "1".equals(type);
        startParse(sourceUrl,callback);
    }

    public void startParse(String sourceUrl, VideoParseCallback callback) {
        Logger.log("sourceUrl",sourceUrl);
        // Keys are millisecond timestamps, so a second call in the same millisecond maps to the
        // same entries and replaces the earlier callback.
        String callbackKey = System.currentTimeMillis() + "";
        callbacks.put(callbackKey, callback);
        uiPosted.put(callbackKey, false);
        // The key is registered before this check, but a null callback starts no task.
        if (callback == null) {
            return;
        }
        int model = resolveParseMode(sourceUrl, "parser_model");
        List<VideoQualityModel> result = new ArrayList<>();
        // The list is stored before any task starts, so both tasks of a two-task mode merge into
        // the same object.
        qualityResults.put(callbackKey, result);
        parsing = true;
        // Mode 0 runs tordarel only, 1 runs lua only, and 2 and 3 run both; other values start no
        // task. In modes 2 and 3 only one task reports to the callback (tordarel in 2, lua in 3); the
        // other only merges its lines into the shared list.
        switch (model) {
            // tordarel
            case 0:
                startTordarelParse(sourceUrl, model,callbackKey);
                break;
            // lua
            case 1:
                startLuaParse(sourceUrl, model,callbackKey);
                break;
            case 2:
            case 3:
                startBothParse(sourceUrl, model,callbackKey);
            default:
                break;
        }
    }

    /**
     * 判断解析任务的类型：lua 还是dolit
     */
    public int resolveParseMode(String value, String key) {
        // The parser_model or parser_type value is a JSON object whose keys are URL substrings and
        // whose values are mode numbers as strings. For example, with a key "abc" mapped to "2",
        // any URL containing abc gets mode 2.
        loadConfig();
        if(config==null){
            return 0;
        }
        String strParser = config.getString(key);
        if (TextUtils.isEmpty(strParser)) {
            return 0;

        }
        int model = 0;
        try {
            Map<String, String> parserList = JSON.parseObject(strParser, new TypeReference<Map<String, String>>() {
            });
            // The first key found in the URL during iteration decides the mode; if no key matches,
            // or if the JSON or the number is malformed, the result stays 0.
            for (String key0 : parserList.keySet()) {
                if (value.contains(key0)) {
                    String strModel = parserList.get(key0);
                    model = Integer.valueOf(strModel.trim());
                    break;
                }
            }
        } catch (Exception e) {
        }
        return model;
    }
    /**
     * Lazily reads the remote parser config; parse failures are swallowed and leave config null.
     */
    public void loadConfig(){
        if(config == null) {
            try {
                String json = UcmConfig.getInstance().getValue("f_config_video_parser");
                config = GsonProvider.getGson().fromJson(json, JSONObject.class);
            }catch (Exception e){
            }
        }
    }
    /**
     * Each task is configured before executeOnExecutor, because onPreExecute reads mode and
     * callbackKey to decide whether it reports and to start its timer.
     */
    public void startTordarelParse(String url,int mode,String callbackKey){
        TordarelParseTask tordarelParseTask = new TordarelParseTask();
        tordarelParseTask.setUrl(url);
        tordarelParseTask.setCallbackKey(callbackKey);
        tordarelParseTask.setMode(mode);
        tordarelParseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startLuaParse(String url, int mode, String callbackKey) {
        LuaParseTask luaParseTask = new LuaParseTask();
        luaParseTask.setUrl(url);
        luaParseTask.setCallbackKey(callbackKey);
        luaParseTask.setMode(mode);
        luaParseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    /**
     * Both tasks get the same key and mode, so they share one callback and one result list; mode
     * decides which of them reports.
     */
    public void startBothParse(String url, int mode, String callbackKey) {
        startLuaParse(url, mode,callbackKey);
        startTordarelParse(url, mode,callbackKey);
    }

    /**
     * Starts a countdown that cancels the task and reports a timeout error through notifyError if
     * it reaches zero first. The task and timer are recorded at the same index.
     */
    public CountDownTimer2 startTimeoutTimer(final AsyncTask task, final boolean syncCallback,final String callbackKey) {
        String value = UcmConfig.getInstance().getValue("f_tordarel_parser_timeout");
        // A blank or missing value becomes a 20-second timeout. A non-numeric value leaves
        // timeoutSeconds at 0, so the timer is built with a zero duration.
        if(TextUtils.isEmpty(value)||TextUtils.isEmpty(value.trim())){
            value = "20";
        }
        int timeoutSeconds = 0;
        try {
            timeoutSeconds = Integer.valueOf(value);
        } catch (Exception e) {
        }
       final CountDownTimer2 countDownTimer = new CountDownTimer2(timeoutSeconds * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                task.cancel(true);
                VideoParserManager.this.notifyError(syncCallback,callbackKey, VideoStatus.CODE_SIX,"timeout");
            }
        };
        countDownTimer.start();
        tasks.add(task);
        timers.add(countDownTimer);
        return countDownTimer;
   }

    /**
     * Removes this task and its timer, then clears the key's callback, posted flag and result list
     * only when no other lua or tordarel task with that key is still recorded.
     */
    private void releaseTask(AsyncTask task, String callbackKey) {
        int index = tasks.indexOf(task);
        if (index >= 0) {
            tasks.remove(index);
            timers.remove(index);
        }
        for (AsyncTask other : tasks) {
            if ((other instanceof LuaParseTask && callbackKey.equals(((LuaParseTask) other).callbackKey))
                    || (other instanceof TordarelParseTask && callbackKey.equals(((TordarelParseTask) other).callbackKey))) {
                return;
            }
        }
        callbacks.remove(callbackKey);
        uiPosted.remove(callbackKey);
        qualityResults.remove(callbackKey);
    }

    /**
     * Runs in the background on the thread pool. Its response goes through the same parseResponse
     * and buildQualityModels path as the tordarel task.
     */
    public class LuaParseTask extends AsyncTask {

        private String callbackKey;
        private boolean syncCallback = false;
        private String url;
        private int mode;
        private ParserResultData result;
        private long startTime;
        private CountDownTimer2 timer;

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCallbackKey(String callbackKey) {
            this.callbackKey = callbackKey;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                String json = "";
                resolveParseMode(url, "parser_type");

                Log.d("videoResult_lua", "start:" + url);
                Log.d("videoResult_lua", "result:" + json);
                long now = System.currentTimeMillis();
                Log.d("videoResult_lua", "[time] " + ((now - startTime) / 1000));

                result = VideoParserManager.this.parseResponse(json, callbackKey, syncCallback);
            } catch (Exception e) {
                VideoParserManager.this.notifyError(syncCallback,callbackKey, 1006,"parser unkown error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The timer is cancelled before the cancellation check; a cancelled task returns here
            // and is released by onCancelled instead.
            timer.cancel();
            if (isCancelled()) {
                return;
            }
            // parseResponse has usually already called notifyError for a null result. That call
            // set uiPosted when this task reports, so the second error posts nothing.
            if (result == null) {
                VideoParserManager.this.notifyError(syncCallback,callbackKey, 1001,"parserResultData is null");
                releaseTask(this, callbackKey);
                return;
            }

            VideoParserManager.this.notifySuccess(syncCallback,callbackKey,buildQualityModels(result));
            super.onPostExecute(o);
            releaseTask(this, callbackKey);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The lua task reports in modes 1 and 3; in mode 2 it only merges its lines into the
            // shared list.
            if (3 == mode || 1 == mode) {
                syncCallback = true;
            }
            startTime = System.currentTimeMillis();
            // The timer starts here on the main thread, before doInBackground, so the timeout
            // covers the whole background parse.
            timer = startTimeoutTimer(this,syncCallback,callbackKey);
        }

        /**
         * Called instead of onPostExecute after cancellation, including cancellation by the
         * timeout timer, so the task is still released.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            releaseTask(this, callbackKey);
        }
    }

    /**
     * Runs the request through ParserManager's module on the thread pool and feeds the JSON reply
     * to parseResponse.
     */
    public class TordarelParseTask extends AsyncTask {

        private boolean syncCallback = false;
        private String url;
        private int mode;
        private String  callbackKey;

        private ParserResultData result;
        private long startTime;
        private CountDownTimer2 timer;
        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCallbackKey(String callbackKey) {
            this.callbackKey = callbackKey;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                /**
                 * 解析，参数为json，结果返回json
                 */
                Log.d("videoResult_tordarel", "start:" + url);
                 ParserManager.getInstance();
                String json = "";

                // The request is the JSON built by buildRequestJson from the URL, the live flag
                // and any custom config parameters.
                json = ParserManager.getModule().parse(buildRequestJson(url));

                Log.d("videoResult_tordarel", "result:" + json);
                long now = System.currentTimeMillis();
                Log.d("videoResult_tordarel", "[time] " + ((now - startTime) / 1000));
                result = parseResponse(json,callbackKey,syncCallback);
            } catch (Exception e) {
                VideoParserManager.this.notifyError(syncCallback,callbackKey, 1006,"parser unkown error");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            timer.cancel();
            if (isCancelled()) {
                return;
            }
            // Unlike the lua task, this task releases itself on both the error and the success
            // path through a single call after the branch.
            if(result == null){
                VideoParserManager.this.notifyError(syncCallback,callbackKey, 1001,"parserResultData is null");
            }
            else{
                VideoParserManager.this.notifySuccess(syncCallback,callbackKey,buildQualityModels(result));
                super.onPostExecute(o);
            }
            releaseTask(this, callbackKey);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The tordarel task reports in modes 0 and 2. In mode 3 it only contributes lines.
            if (2 == mode ||0 == mode) {
                syncCallback = true;
            }
            startTime = System.currentTimeMillis();
            timer = startTimeoutTimer(this, syncCallback,callbackKey);
            ParserManager.getInstance();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            releaseTask(this, callbackKey);
        }
    }

    /**
     * 合并清晰度结果
     *
     * @param priority 优先级
     */
    public void mergeQualityLists(List<VideoQualityModel> source, List<VideoQualityModel> dest, boolean priority) {
        if (dest.size() == 0) {
            dest.addAll(source);
        } else {
            for (VideoQualityModel sourceItem : source) {
                if (sourceItem == null || sourceItem.getVideoLineUrls() == null || sourceItem.getVideoLineUrls().isEmpty()) {
                    continue;
                }
                String quality = sourceItem.getQuality();
                // Only the keys sd, hd and shd are merged; items with any other quality are
                // dropped.
                if (qualityKeys[0].equals(quality)) {
                    mergeQualityModel(sourceItem, dest, priority, 0);
                } else if (qualityKeys[1].equals(quality)) {
                    mergeQualityModel(sourceItem, dest, priority, 1);

                } else if (qualityKeys[2].equals(quality)) {
                    mergeQualityModel(sourceItem, dest, priority, 2);
                }
            }
            renumberLines(dest);
        }
    }

    /**
     * 给每个清晰度下的线路重排号码
     */
    public void renumberLines(List<VideoQualityModel> dest) {
        // Titles restart at 1 in each quality. For example, three merged sd lines become 线路1, 线路2
        // and 线路3, whatever task they came from.
        for (VideoQualityModel dest0 : dest) {
            List<WQVideoModel> videoLineUrls = dest0.getVideoLineUrls();
            for (int i = 0; i < videoLineUrls.size(); i++) {
                WQVideoModel line = videoLineUrls.get(i);
                line.setTitle("线路" + (i + 1));
            }
        }
    }

    /**
     * @param number 清晰度序号，0:sd,1:hd,2:shd
     */
    public void mergeQualityModel(VideoQualityModel source, List<VideoQualityModel> dest, boolean priority, int number) {
        // Finds the dest entry whose quality matches qualityKeys[number], skipping null entries.
        VideoQualityModel item = null;
        for (VideoQualityModel dest0 : dest) {
            if(dest0 == null){
                continue;
            }
            String destQuality = dest0.getQuality();
            if (qualityKeys[number].equals(destQuality)) {
                item = dest0;
                break;
            }
        }
        if (item != null) {
            // A task with priority puts its lines before those already present, otherwise they go
            // after. For example, if lua merged 2 sd lines first, a reporting tordarel task with 3
            // sd lines puts its 3 first and lua's 2 after.
            if (priority && item.getVideoLineUrls().size() != 0) {
                item.getVideoLineUrls().addAll(0, source.getVideoLineUrls());

            } else {
                item.getVideoLineUrls().addAll(source.getVideoLineUrls());

            }
        } else {
            /**
             * 不存在这个清晰度，按序号插入，超出则放在最后
             */
            if (number < dest.size()) {
                // The source model object itself is inserted. For example, dest [hd] with an sd
                // source and number 0 becomes [sd, hd], and dest [sd] with an shd source and
                // number 2 becomes [sd, shd].
                dest.add(number, source);

            } else {
                dest.add(source);

            }
        }
    }


    public void notifyError(boolean syncCallback,String callbackKey, int code, String error) {
        // Only the task that reports may post, and only once per key.
        if (!syncCallback) {
            return;
        } else if(uiPosted.get(callbackKey)){
            return;
        }
        VideoParseCallback callback = callbacks.get(callbackKey);
        if(callbacks == null){
            return;
        }
        parsing = false;
        List<VideoQualityModel> results = getQualityResults(callbackKey);

        // If the other task already merged lines, the parse is reported as a success with them
        // instead of an error. In mode 2, a tordarel timeout still delivers lua's lines.
        if (results != null && !results.isEmpty()) {
            VideoData videoData = new VideoData();
            videoData.setList(results);
            uiPosted.put(callbackKey,true);
            // Errors and fallback successes are posted to the current activity's UI thread,
            // because this method is also called from doInBackground and from the timer.
            BaseActivity.currentActivity.runOnUiThread(new SuccessNotifier(callback,videoData));

        } else {
            // Both paths mark the key as posted.
            uiPosted.put(callbackKey,true);
            BaseActivity.currentActivity.runOnUiThread(new ErrorNotifier(callback,code,error));

        }
    }

    public void notifySuccess(boolean syncCallback,String callbackKey, List<VideoQualityModel> list) {
        List<VideoQualityModel> results = getQualityResults(callbackKey);

        // Every task merges its lines, and the reporting task merges with priority, so its lines
        // lead in each quality.
        mergeQualityLists(list,results,syncCallback);
        if (syncCallback) {
            VideoParseCallback callback = callbacks.get(callbackKey);
            if(callbacks == null){
                return;
            }
            parsing = false;
            VideoData videoData = new VideoData();
            videoData.setList(results);
            // The callback gets the stored list itself, and runs on the thread that calls
            // notifySuccess, which is the main thread when called from onPostExecute. Lines merged
            // later by the other task also appear in that list.
            callback.onResult(videoData);
        }
    }

    class SuccessNotifier implements Runnable {
        VideoParseCallback callback;
        VideoData data;
        public SuccessNotifier(VideoParseCallback callback, VideoData data) {
            this.callback = callback;
            this.data = data;
        }

        public void run() {
            callback.onResult(data);
        }
    }

    class ErrorNotifier implements Runnable {
        VideoParseCallback callback;
        int code;
        String error;
        public ErrorNotifier(VideoParseCallback callback, int code, String error) {
            this.callback = callback;
            this.code = code;
            this.error = error;
        }

        public void run() {
            callback.error(code, error);
        }
    }

    /**
     * Builds the request sent to the tordarel parser. The default is
     * {"type":"live"|"vod","url":...,"backupUrl":true}.
     */
    private String buildRequestJson(String url) {
        String type = "";
        if (isLive) {
            type = "live";
        } else {
            type = "vod";
        }
        String json = "{\"type\":\"" + type + "\",\"url\":\"" + url + "\",\"backupUrl\":true}";
        if (config == null) {
            return json;
        }
        /**
         * webserver 可用自定义添加参数 tordarel_config
         */
        loadConfig();
        // backupUrl is put first, so custom keys can override it, while type and url are put after
        // the custom map, so the custom map cannot override them.
        params.put("backupUrl", "true");
        JSONObject tordarelConfig = config.getJSONObject("tordarel_config");
        // Any failure here, such as a missing tordarel_config object, keeps the default request.
        try {
            String customStr = "";

            if (isLive) {
                customStr = tordarelConfig.getString("live");
            } else {
                customStr = tordarelConfig.getString("vod");
            }
            // An empty custom string for the current type keeps the default request, even though
            // params has already been changed.
            if (!TextUtils.isEmpty(customStr)) {
                Map<String, String> custom = JSON.parseObject(customStr, new TypeReference<Map<String, String>>() {
                });
                params.putAll(custom);
                params.put("type", type);
                params.put("url", url);
                json = JSON.toJSONString(params);
            }

        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Turns the parser's JSON reply into sd, hd and shd lists. An empty reply, a reply that does
     * not parse, or a reply without streams reports an error and returns null.
     */
    public ParserResultData parseResponse(String json, String callbackKey, boolean syncCallback) {
        if (TextUtils.isEmpty(json)) {
            VideoParserManager.this.notifyError(syncCallback,callbackKey, 1001,"parser result is null");
            return null;
        } else {
            TordarelParserData tordarelParserData = null;
            try {
                tordarelParserData = GsonProvider.getGson().fromJson(json, TordarelParserData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A response code of 5 calls prepareScript; the response is still checked for streams
            // afterwards.
            if (tordarelParserData != null && tordarelParserData.getCode() == 5) {
                ParserManager.getInstance().prepareScript();
            }

            if (tordarelParserData != null && tordarelParserData.getData() != null && tordarelParserData.getData().getStreams() != null && tordarelParserData.getData().getStreams().size() > 0) {
                /**
                 * 解析为sd、hd、shd
                 */
                return buildResult(tordarelParserData.getData());
            }
            VideoParserManager.this.notifyError(syncCallback,callbackKey, 1001,"parser failed");

            return null;
        }
    }

    /**
     * 解析为sd、hd、shd
     */
    public ParserResultData buildResult(TordarelParserData.DataBean dataBean) {
        ParserResultData parserResultData = new ParserResultData();
        List<ParserResultData.VideoData> sdList = new ArrayList<>();
        List<ParserResultData.VideoData> hdList = new ArrayList<>();
        List<ParserResultData.VideoData> shdList = new ArrayList<>();
        List<ParserResultData.VideoData> p720 = new ArrayList<>();
        List<ParserResultData.VideoData> p1080 = new ArrayList<>();

        // Each stream is placed by its upper-cased quality label. SUPERHD and SHD are tested
        // before HD because both contain "HD", and HD is tested before SD.
        List<TordarelParserData.DataBean.StreamsBean> streams = dataBean.getStreams();
        for (TordarelParserData.DataBean.StreamsBean streamsBean : streams) {
            if (streamsBean == null) {
                continue;
            }
            String quality = streamsBean.getQuality();
            // A stream without a quality label counts as HD; a label that matches none of the
            // markers, such as "4K", is dropped.
            if (TextUtils.isEmpty(quality)) {
                quality = qualityHd;
            }
            quality = quality.toUpperCase();
            if (quality.contains(qualitySuperHd) || quality.contains(qualityShd)) {
                addStreamSegments(streamsBean,shdList);

            } else if (quality.contains(qualityHd)) {

                addStreamSegments(streamsBean,hdList);
            } else if (quality.contains(qualitySd)) {
                addStreamSegments(streamsBean,sdList);
            } else if (quality.contains(quality720p)) {
                addStreamSegments(streamsBean,p720);

            } else if (quality.contains(quality1080p)) {
                addStreamSegments(streamsBean,p1080);

            }
        }
        parserResultData.setmSdList(sdList);
        parserResultData.setmHdList(hdList);
        // 720P and 1080P streams are used only when no SHD stream was found, and 720P is
        // preferred: with both present, shd gets only the 720P lines.
        if (shdList.isEmpty() && !p720.isEmpty()) {
            shdList.addAll(p720);
        }
        if (shdList.isEmpty() && !p1080.isEmpty()) {
            shdList.addAll(p1080);
        }

        parserResultData.setmShdList(shdList);

        return parserResultData;
    }

    public VideoQualityModel buildQualityModel(String quality, ParserResultData videoData) {
        int i = 0;
        List<ParserResultData.VideoData> list = null;
        // The quality must be sd, hd or shd, the keys this switch handles.
        switch (quality) {
            case "sd":
                list = videoData.getmSdList();
                break;
           case "hd":
               list = videoData.getmHdList();
               break;
            case "shd":
               list = videoData.getmShdList();
                break;
        }
        VideoQualityModel qualityModel = new VideoQualityModel(quality);
        ArrayList<WQVideoModel> lines = new ArrayList<>();
        for (ParserResultData.VideoData item : list) {
            WQVideoModel wqlineModel = new WQVideoModel();
            wqlineModel.setUrl(item.getUrl());
            i++;
            // Titles are numbered from 1 in list order, and size and seconds are stored as
            // strings.
            wqlineModel.setTitle("线路" + i);
            wqlineModel.setmSize(item.getSize() + "");
            wqlineModel.setmSeconds(item.getSeconds() + "");
            wqlineModel.setHeader(parseHeaders(item.getHeader()));
            lines.add(wqlineModel);
        }
        qualityModel.setVideoLineUrls(lines);
        return qualityModel;
    }



    /**
     * 生成最终播放链接
     */

    public String buildConcatUrl(List<MultiVideoBean> multiList, String name, String path) {
        // An empty list gives an empty URL. Otherwise the segments are written to a file named
        // index.concat under the given path, and whatever FfconcatWriter returns becomes the line
        // URL.
        if (multiList.size() == 0) {
            return "";
        }
        return FfconcatWriter.writeFfconcatFile(multiList, name, path, "index.concat");
    }

    public List<VideoQualityModel> buildQualityModels(ParserResultData parserResultData) {
        List<VideoQualityModel> qualityList = new ArrayList<>();
        /**
         * 按 sd、hd、shd 的顺序加入解析到的清晰度
         */
        if (parserResultData.getmSdList().size() > 0) {
            qualityList.add(buildQualityModel(QualityContast.QUALITY_SD, parserResultData));
        }
        if (parserResultData.getmHdList().size() > 0) {
            qualityList.add(buildQualityModel(QualityContast.QUALITY_HD, parserResultData));
        }
        if (parserResultData.getmShdList().size() > 0) {
            qualityList.add(buildQualityModel(QualityContast.QUALITY_SHD, parserResultData));
        }
        return qualityList;

    }
    /**
     * Returns the key's stored list. After releaseTask has removed the key, it returns a fresh
     * list that is not stored, so merges into it are not kept.
     */
    public List<VideoQualityModel> getQualityResults(String callbackKey) {
        if(qualityResults == null){
            qualityResults = new HashMap<>();
        }
        List<VideoQualityModel> list = qualityResults.get(callbackKey);
        if(list == null){
            list = new ArrayList<>();
        }
        return list;
    }
    /**
     * 添加单段或者多段视频到一组结果当中,
     */
    public void addStreamSegments(TordarelParserData.DataBean.StreamsBean streamsBean, List<ParserResultData.VideoData> list) {
        List<TordarelParserData.DataBean.StreamsBean.SegsBean> segs = streamsBean.getSegs();
        // For live streams, the stream's own URL and backups are appended as an extra segment,
        // which also changes the stream bean. A live stream that already had one segment therefore
        // ends up with two and takes the multi-segment path.
        if(isLive){
            TordarelParserData.DataBean.StreamsBean.SegsBean segsBean = new TordarelParserData.DataBean.StreamsBean.SegsBean();
            if(!TextUtils.isEmpty(streamsBean.getUrl())){
                segsBean.setUrl(streamsBean.getUrl());
                segsBean.setBackupUrl(streamsBean.getBackupUrl());
                if (segs == null){
                    segs = new ArrayList<>();
                    streamsBean.setSegs(segs);
                }
                segs.add(segsBean);
            }
        }
        if (segs != null && !segs.isEmpty()) {
            // Each stream adds one list entry per line. Multi-segment streams go through
            // buildMultiSegments; single-segment streams go through buildBackupSegments.
            list.addAll(hasMultipleSegments(segs) ? buildMultiSegments(segs, streamsBean.getHeaders()) : buildBackupSegments(segs, streamsBean.getHeaders()));
        }
    }

    /**
     * 是否为多段视频
     */
    public boolean hasMultipleSegments(List<TordarelParserData.DataBean.StreamsBean.SegsBean> segs){
        return segs.size() > 1;
    }
    /**
     * 获取有备份地址的段的最大线路，比如第一段有3个备份地址，第二段有4个，那么取到4，
     * 那么第N条线路前取各段中某条线路加入到列表当中，然后最后加入一个合成的地址
     */
    public int maxBackupCount(List<TordarelParserData.DataBean.StreamsBean.SegsBean> segs) {
        // Segments without backups count as 0. For backup lists of sizes 3 and 4, the result is 4,
        // giving 5 lines in buildMultiSegments.
        int max = 0;

        for (TordarelParserData.DataBean.StreamsBean.SegsBean seg : segs) {
            List<String> backupUrl = seg.getBackupUrl();
            if (backupUrl != null && !backupUrl.isEmpty() && max < backupUrl.size()) {
                max = backupUrl.size();
            }
        }
        return max;
    }

    /**
     * 每个视频只有1段。他可能有多个备份地址
     */
    public List<ParserResultData.VideoData> buildBackupSegments(List<TordarelParserData.DataBean.StreamsBean.SegsBean> segs, List<String> heads) {
        List<ParserResultData.VideoData> list = new ArrayList<>();
        TordarelParserData.DataBean.StreamsBean.SegsBean seg = segs.get(0);
        List<String> backupUrl = seg.getBackupUrl();
        int count = 0;
        if (backupUrl != null && !backupUrl.isEmpty()) {
            count = backupUrl.size();

        }
        // Produces count + 1 lines: the primary URL, then each backup in order. For example,
        // primary A with backups [B, C] gives lines A, B and C, each with the segment's duration,
        // as an int, and its size.
        for (int i = 0; i < count + 1; i++) {
            ParserResultData.VideoData videoData = new ParserResultData.VideoData();
            String url = null;
            if (i == 0) {
                url = seg.getUrl();

            } else {
                url = backupUrl.get(i - 1);

            }
            videoData.setMulti(false);
            videoData.setUrl(url);
            videoData.setSeconds((int) seg.getDuration());
            videoData.setSize(seg.getSize());
            videoData.setHeader(heads);
            list.add(videoData);
        }
        return list;
    }

    /**
     * 构建多段视频数,如果没有备份视频那就是直接转成多段，如果有备份视频，那么就取备份视频创建
     */
    public List<ParserResultData.VideoData> buildMultiSegments(List<TordarelParserData.DataBean.StreamsBean.SegsBean> segs, List<String> heads) {
        List<ParserResultData.VideoData> list = new ArrayList<>();
        int maxBackupCount = maxBackupCount(segs);
        for (int i = 0; i <= maxBackupCount; i++) {
            ParserResultData.VideoData videoData = new ParserResultData.VideoData();
            videoData.setMulti(true);
            List<MultiVideoBean> multiList  = new ArrayList<>();
            long totalSize = 0;
            int totalSeconds = 0;
            for (TordarelParserData.DataBean.StreamsBean.SegsBean seg : segs) {
                String url = null;
                if (i == 0) {
                    url = seg.getUrl();
                } else {
                    List<String> backupUrl = seg.getBackupUrl();
                    if(backupUrl != null && !backupUrl.isEmpty()){
                        // For example, with seg1 backups [b1] and seg2 backups [c1, c2], the lines
                        // are [a1, a2], [b1, c1] and [a1, c2].
                        if(backupUrl.size() > i-1){
                            url = backupUrl.get(i-1);

                        }else{
                            url = seg.getUrl();
                        }
                    }
                    else{
                        url = seg.getUrl();
                    }
                }
                MultiVideoBean bean = new MultiVideoBean();
                bean.setUrl(url);
                bean.setSeconds(seg.getDuration()+"");
                bean.setBytes(seg.getSize()+"");
                multiList.add(bean);
                // Duration is summed after an int cast, so fractional seconds are dropped; size is
                // summed as a long.
                totalSeconds = (int) (totalSeconds + seg.getDuration());
                totalSize += seg.getSize();
            }
            videoData.setHeader(heads);
            videoData.setSeconds(totalSeconds);
            videoData.setSize(totalSize);
            videoData.setMultiList(multiList);
            // Each line writes its own concat file under a directory named by the current
            // millisecond timestamp.
            videoData.setUrl(buildConcatUrl(multiList, "", System.currentTimeMillis() + ""));
            list.add(videoData);
        }
        return list;
    }

    public Map<String, String> parseHeaders(List<String> strHeaders) {
        // Returns null rather than an empty map when there are no header strings.
        if (strHeaders == null || strHeaders.isEmpty()) {
            return null;
        }
        Map<String, String> map = new HashMap<>();

        try {
            for (String header : strHeaders) {
                if (TextUtils.isEmpty(header)) {
                    continue;

                }
                String[] headers = header.replaceFirst(":", "@@").split("@@");
                String value = headers.length > 1 ? headers[1] : null;
                // Headers without a colon, or with a blank value, are skipped.
                if (headers != null && headers.length > 1&&!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
                    map.put(headers[0], value.trim());
                }
            }
        } catch (Exception e) {
            Log.e("", "");
        }
        return map;
    }
}
