/*
 * Parses a server ad-config reply for one ad type into a map from media block id to ADSpaceInfo,
 * and keeps the decoded config for later queries. parseConfig decodes the body, stores it in
 * mConfig, saves it through ConfigManager and hands it to parseFrom. parseFrom builds mSpaceInfo,
 * reports the config id and records 1500 when no space is configured. STATE_CODE keeps the last
 * server ret or 1500, and isNeedRefresh reads it together with mConfig. Subclasses supply the ad
 * type, whether a cached config stands in for an empty reply, and an extra refresh flag.
 */
package com.valretix.core.crew;

import android.text.TextUtils;
import android.util.Log;

import com.valretix.ads.checker.CheckPlugin;
import com.valretix.adutil.collect.ADTransportManager;
import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bean.AggregationConfigParser;
import com.valretix.core.config.ConfigManager;
import com.valretix.core.crew.bean.ADSpaceInfo;
import com.valretix.core.crew.bean.Result;
import com.valretix.ioc.module.ICheckerPlug;
import com.valretix.ioc.module.base.IMoudule;
import com.valretix.ioc.module.base.ModuleManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class Script implements IScript {
    private String TAG = "tag_valretixScript";
    /**
     * Last server status: it starts at 1, is set to the decoded ret on each parsed reply, and is
     * set to 1500 when a config holds no space.
     */
    private int STATE_CODE = 1;

    /**
     * 单个SDK类型的广告位信息
     */
    Map<String, ADSpaceInfo> mSpaceInfo = new HashMap<>();

    /**
     * 请求加载聚合后返回的代码配置信息
     */
    protected AggregationConfigParser.RealConfig mConfig = null;

    /**
     * 广告类型
     */
    private int mType = setADType();

    private ICheckerPlug mCheckModulePlug;

    /**
     * mType is already set when this body runs, since field initializers come first, so a subclass
     * setADType that reads its own fields sees their defaults. The checker plug stays null when
     * ModuleManager has no ICheckerPlug module, and parseFrom then skips reporting the config id.
     */
    public Script() {
        TAG = "ValretixAds_" + getClass().getSimpleName();
        final IMoudule module = ModuleManager.getInstance().getModule(ICheckerPlug.class);
        if (module != null) {
            mCheckModulePlug = (ICheckerPlug) module;
        }
    }

    /**
     * 设置ADType
     */
    protected abstract int setADType();

    /**
     * Results map as follows: OK after a successful parseFrom; 5004 for an empty body or empty
     * data; 5008 or 5009 for server ret 3002 or 3003; 5002 for any other non-zero ret; 5003 for an
     * exception or a null decoder result.
     */
    @Override
    public Result parseConfig(String data) {

        try {

            // An empty body ends in a 5004 failure, unless the cache setting is on and a cached
            // config is stored for this ad type; that config is then parsed and applied.
            if (TextUtils.isEmpty(data)) {
                // 请求配置失败、返回空则使用cache配置
                if (useCacheOnGetConfigFailed()) {
                    AggregationConfigParser.RealConfig cacheConfig = ConfigManager.get().getConfig(getADType());
                    if (cacheConfig != null) {
                        mConfig = cacheConfig;
                        return parseFrom(mConfig);
                    }
                }
                CheckPlugin.get().reportConfigError("\u5f02\u5e38", 5004, mType);
                return new Result(false, 5004, "Data returned from server is empty.");
            } else {
                LogUtil.d(TAG, "receive aggregation data --> " + data);
                AggregationConfigParser aggregationConfigParser = AggregationConfigParser.decode(data);

                if (aggregationConfigParser != null) {
                    // Stored before the ret check, so a 3002 or 3003 reply keeps isNeedRefresh
                    // false even while mConfig is null.
                    STATE_CODE = aggregationConfigParser.ret;
                    if (aggregationConfigParser.ret == 0) {
                        if (aggregationConfigParser.data != null) {
                            mConfig = aggregationConfigParser.data;
                            LogUtil.d(TAG, "[type=" + mType + "] Load network config successfully.");
                            ConfigManager.get().saveNetworkConfig(aggregationConfigParser.data, mType, !useCacheOnGetConfigFailed());
                            return parseFrom(mConfig);
                        } else {
                            // 成功获取到了数据，但是却为空
                            CheckPlugin.get().reportConfigError("\u5f02\u5e38", 5004, mType);
                            LogUtil.e(TAG, "[type=" + mType + "] Data returned from server is empty.");

                            // With the cache setting on, nothing is returned here and control
                            // falls through to the 5003 result after the try block, without
                            // reading the cache.
                            if (!useCacheOnGetConfigFailed()) {
                                return new Result(false, 5004, "Data returned from server is empty.");
                            }
                        }
                    } else {
                        CheckPlugin.get().reportConfigError("\u5f02\u5e38", aggregationConfigParser.ret, mType);
                        // Example: ret 3003 reports 3003, saves a null config and returns 5009.
                        ConfigManager.get().saveNetworkConfig(null, mType, !useCacheOnGetConfigFailed());
                        LogUtil.e(TAG, "[type=" + mType + "] Data error from server.  Error code is " + aggregationConfigParser.ret + ", error message is " + aggregationConfigParser.msg);
                        if (aggregationConfigParser.ret == 3002) {
                            return new Result(false, 5008, "App state is closed.");
                        } else if (aggregationConfigParser.ret == 3003) {
                            return new Result(false, 5009, "the state of type of ad is closed.");
                        } else {
                            return new Result(false, 5002, "Data error from server.  " + aggregationConfigParser.ret + " " + aggregationConfigParser.msg);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "Failed to parse response of ad config");
            CheckPlugin.get().reportConfigError("\u5f02\u5e38", 5003, mType);
            return new Result(false, 5003, "Syntax error in network configuration.");
        }

        // Reached when decode returns null, or when empty data meets the cache setting being on.
        CheckPlugin.get().reportConfigError("\u5f02\u5e38", 5003, mType);
        return new Result(false, 5003, "Syntax error in network configuration.");
    }

    /**
     * 是否需要更新数据
     *
     * @return true or false
     */
    @Override
    public boolean isNeedRefresh() {
        // Example: after a reply with ret 5 and no earlier config, STATE_CODE is 5 and mConfig is
        // null, so this returns true unless isNeedRefreshOnChild returns true.
        return mConfig == null && (STATE_CODE != 3002 && STATE_CODE != 3003 && STATE_CODE != 1500 && !isNeedRefreshOnChild());
    }

    /**
     * 子类实现该接口是否需要刷新数据
     *
     * @return true or false
     */
    protected abstract boolean isNeedRefreshOnChild();

    /**
     * 解析得到的数据
     *
     * @param data 原数据
     * @return 处理结果
     */
    private Result parseFrom(AggregationConfigParser.RealConfig data) {
        try {

            LogUtil.d(TAG, "start to parse AD space");
            // Replaces the whole map, so space info from an earlier config is gone even if a later
            // step here throws.
            mSpaceInfo = ADSpaceInfo.from(data);
            // 上报configId
            AggregationConfigParser.ServerInfo serverInfo = data.serverInfo;
            if (serverInfo != null) {
                if (mCheckModulePlug != null) {
                    mCheckModulePlug.reportConfigId(serverInfo.configId);
                }
            }


            if (mSpaceInfo.size() == 0) {
                // 空得到的Map
                STATE_CODE = 1500;
                CheckPlugin.get().reportConfigError("\u5f02\u5e38", 1500, mType);
                return new Result().setCode(STATE_CODE).setMsg("No available platform. use developer method to get more msg").setOK(false);
            } else {
                ADTransportManager.collectADInfo(mType, mSpaceInfo.keySet().iterator());
            }
        } catch (Exception e) {
            e.printStackTrace();

            // 无法解析配置
            Log.d(TAG, "try to parse Aggregation data , but failed, caused by : " + e.getMessage());
            CheckPlugin.get().reportConfigError("\u5f02\u5e38", 5001, mType);
            // A null map from ADSpaceInfo.from makes the size call above throw. Putting an empty
            // map in its place keeps the getters from handing out null. The report uses 5001 while
            // the Result carries 5005.
            if (mSpaceInfo == null) {
                mSpaceInfo = new HashMap<String, ADSpaceInfo>();
            }

            return new Result(false, 5005, "failed to parse configError details：" + e.getMessage());
        }

        // 成功
        return new Result(true, 1, "success");
    }

    /**
     * 配置数据拉取失败时是否使用cache
     *
     * @return true or false
     */
    protected abstract boolean useCacheOnGetConfigFailed();


    /**
     * 获取某广告位ID的信息
     *
     * @param meidaBlockId String 广告位ID
     * @return 广告位信息
     */
    @Override
    public ADSpaceInfo getADSpaceInfoBy(String meidaBlockId) {
        // Returns null for a block id absent from the current config, including before any parse,
        // since the map starts empty.
        return mSpaceInfo.get(meidaBlockId);
    }

    /**
     * 加载总的广告位信息
     *
     * @return map
     */
    @Override
    public Map<String, ADSpaceInfo> getADSpaceInfo() {
        return mSpaceInfo;
    }

    /**
     * 返回类型
     *
     * @return 类型
     */
    @Override
    public int getADType() {
        return mType;
    }

    /**
     * 获取server信息
     *
     * @return api返回的server的信息
     */
    @Override
    public AggregationConfigParser.ServerInfo getServerInfo() {
        if (mConfig != null && mConfig.serverInfo != null) {
            return mConfig.serverInfo;
        }
        return null;
    }

    /**
     * 获取global的配置信息
     *
     * @return global配置
     */
    @Override
    public AggregationConfigParser.GlobalConfig getGlobalInfo() {
        if (mConfig != null && mConfig.globalConfig != null) {
            return mConfig.globalConfig;
        }
        return null;
    }


    /**
     * 获得广告位ID集合
     *
     * @return 广告位ID 的列表
     */
    @Override
    public Set<String> getInvalidMediaBlockId() {
        if (mSpaceInfo == null) {
            return new HashSet<>();
        }
        // Returns the map's key view rather than a copy; once a later parse replaces the map, this
        // set no longer follows it.
        return mSpaceInfo.keySet();
    }
}
