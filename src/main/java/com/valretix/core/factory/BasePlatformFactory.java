/*
 * Keeps one factory per ad type and builds platform adapters by reflection. The constructor calls
 * ChannelTower.injectADConfigTo(this), then the subclass adds its own name-to-class entries, and
 * the map's keys are joined into the supported-name list. obtainAdPlugin turns a name, meal id,
 * block id and third-party block id into a cache key. It returns or refuses an existing instance
 * depending on canCreateMultiInstance, and otherwise loads the configured class, checks it, caches
 * it and initializes it. Subclasses supply fillSpecialPlatform and may override
 * canCreateMultiInstance and platformCanBeUse.
 */
package com.valretix.core.factory;

import android.text.TextUtils;

import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.plugins.ChannelTower;
import com.valretix.plugins.factory.ITelevision;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BasePlatformFactory<Platform extends BasicPlatform> implements IPlatformFactory, ITelevision {
    /**
     * Shared by all subclasses and keyed by adType; entries are added only inside getInstance.
     */
    private static final Map<Integer, BasePlatformFactory> sFactories = new HashMap<>();
    /**
     * Maps a platform name, possibly with a "_V" meal suffix, to the adapter class name that
     * obtainAdPlugin loads.
     */
    protected HashMap<String,String> mPlatformFacadeMap = new HashMap<>();
    /**
     * 支持的广告列表
     */
    protected String mAdPlatformNameList = "";
    protected ClassLoader mClassLoader;
    /**
     * Cache of created adapters, keyed by the realKey built in obtainAdPlugin.
     */
    protected HashMap<String, Platform> mPlatformInstance = new HashMap<>();
    public String TAG;

    protected BasePlatformFactory() {
        TAG = "ValretixAds_" + getClass().getSimpleName();
        mClassLoader = getClass().getClassLoader();
        ChannelTower.injectADConfigTo(this);
        // Runs after injectADConfigTo, so the subclass's puts replace any same-named entry already
        // in the map. Subclass field initializers have not run yet at this point.
        fillSpecialPlatform(mPlatformFacadeMap);
        Iterator<String> ite = getConfigBox().keySet().iterator();
        StringBuilder builder = new StringBuilder();
        while (ite.hasNext()) {
            builder.append(ite.next());
            builder.append(",");
        }
        int len = builder.length();
        if (len > 0) {
            // Trims the trailing comma, e.g. "A,B," becomes "A,B"; an empty map leaves an empty
            // string.
            builder.setLength(len - 1);
        }
        mAdPlatformNameList = builder.toString();
        LogUtil.d(TAG, "the AD type of sdk support " + mAdPlatformNameList);
    }

    public static BasePlatformFactory getInstance(int adType) {
        // The unlocked first read skips the lock once a factory exists. The second read inside the
        // lock makes a thread that waited reuse a factory created meanwhile.
        BasePlatformFactory ins = sFactories.get(adType);
        if (ins == null) {
            synchronized (BasePlatformFactory.class) {
                ins = sFactories.get(adType);
                if (ins == null) {
                    if (adType == 4) {
                        ins = new SplashFactory();
                    } else if (adType == 1) {
                        ins = new VideoFactory();
                    } else if (adType == 2) {
                        ins = new InterstitialFactory();
                    } else if (adType == 7) {
                        ins = new BannerFactory();
                    } else if (adType == 11) {
                        ins = new ExpressFactory();
                    } else if (adType == 10) {
                        ins = new NativeAdFactory();
                    } else if (adType == 8) {
                        ins = new FeedAdFactory();
                    }
                    sFactories.put(adType, ins);
                }
            }

        }
        return ins;
    }


    /**
     * 是否可以创建多个同一实例的广告脚瓜，默认为否
     */
    protected boolean canCreateMultiInstance() {
        return false;
    }

    /**
     * 各个子类SP用于填充的特有的广告平台
     * @param box 需要填充的HashMap
     */
    protected abstract void fillSpecialPlatform(HashMap<String, String> box);

    @Override
    public Map<String, String> getConfigBox() {
        return mPlatformFacadeMap;
    }

    @Override
    public String getPlatformList() {
        return mAdPlatformNameList;
    }

    @Override
    public Platform obtainAdPlugin(String name, String appId, String appKey, String appSecret, String thirdPartyBlockID, int blockId,
                                   int platformMealId, boolean isCacheAfterLoad, boolean isNeedUpdateReport) {
        if (!TextUtils.isEmpty(name)) {
            String realName = name;

            //由于一个广告服务商在一个广告位上面可能存在多个套餐，那么就需要使用具有套餐特点的标识来进行控制
            // 所以目前约定所有对外的唯一实例标识都加上套餐ID
            if (platformMealId > 1) {
                realName = name + "_V" + platformMealId;
            }

            //有些广告平台能够在同一广告位创建多个算广告实例，以下是约定的用于唯一标示每个广告实例
            String realKey = (blockId > 0 ? (realName + blockId) : realName) + thirdPartyBlockID;
            //导航池中是否已经存在
            if (mPlatformInstance.containsKey(realKey)) {
                //如果平台服务商支持创建多个实例，则直接返回已经创建好的实例
                if (canCreateMultiInstance()) {
                    return mPlatformInstance.get(realKey);
                } else {
                    LogUtil.w(TAG, "不能创建多实例：" + realKey + " third party block id is " + thirdPartyBlockID);
                    return null;
                }
            } else {
                //导航池中不存在时，需要去实例工厂创建
                if (mPlatformFacadeMap.containsKey(realName)) {
                    String className = mPlatformFacadeMap.get(realName);
                    try {
                        Class pluginClass = mClassLoader.loadClass(className);
                        if (pluginClass != null) {
                            Platform plugin = (Platform) pluginClass.newInstance();
                            if (plugin.isSDKInclude() && plugin.isSupported()) {
                                // If platformCanBeUse rejects the plugin, nothing is cached and
                                // null is returned without a log.
                                if (platformCanBeUse(plugin)) {
                                    //先缓存 再初始化
                                    mPlatformInstance.put(realKey, plugin);
                                    // Because the put came first, an exception from init is caught
                                    // below but the plugin stays cached under realKey, so later
                                    // calls take the existing-instance branch.
                                    plugin.init(appId, appKey, appSecret, thirdPartyBlockID, blockId, isCacheAfterLoad, isNeedUpdateReport);
                                    return plugin;
                                }
                            } else {
                                LogUtil.e(TAG, realName + " adapter is did not't support in current env.");
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "can't create platform due to " + e.getMessage());
                        LogUtil.e(TAG, e.getStackTrace().toString());
                    }
                } else {
                    LogUtil.e(TAG, "did nor support " + realName + " on this sdk");
                }
            }
        }
        return null;
    }

    protected boolean platformCanBeUse(Platform plugin) {
        return true;
    }
}
