/*
 * Single lazily created factory for native adapters, built by reflection. The constructor seeds
 * the name-to-class map with "Valretix", calls ChannelTower.injectADConfigTo(this) and joins the
 * map's keys into the supported-name list. obtainAdPlugin creates, initializes and caches one
 * BaseNativePlatform per key, and returns null for any key already cached. onDestory clears that
 * cache so the same keys can be built again. isPluginIncluded separately tests whether a
 * configured class can be instantiated and reports both isSDKIncluded and isSupported.
 */
package com.valretix.core.factory;

import android.text.TextUtils;

import com.valretix.commom.utils.LogUtil;
import com.valretix.platform.core.IPlatform;
import com.valretix.platform.nativead.BaseNativePlatform;
import com.valretix.plugins.ChannelTower;
import com.valretix.plugins.factory.ITelevision;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Native广告脚瓜实例工厂
 */
public class OldNativeFactory implements ITelevision {
    private static final String TAG = "ValretixAds_OldNativeFactory";
    private ClassLoader mClassLoader;
    /**
     * Created plugins keyed by platform name, string block id and release flag; entries are added
     * to it only by obtainAdPlugin.
     */
    private HashMap<String, BaseNativePlatform> mPlatformMap = new HashMap<>();
    private HashMap<String,String> platformFacadeMap = new HashMap<>();
    private static OldNativeFactory INSTANCE = null;
    /**
     * Fixed in the constructor, so keys added to the map afterwards do not appear in it.
     */
    private final String adPlatformNameList;

    private OldNativeFactory(){
        // "Valretix" is put here and again after the name list is built, so if injection replaced its
        // class name, the second put sets it back.
        platformFacadeMap.put("Valretix", "com.valretix.platform.nativead.ValretixNative");
        mClassLoader = OldNativeFactory.class.getClassLoader();
        ChannelTower.injectADConfigTo(this);
        //加入服务商列表
        Iterator<String> ite = getConfigBox().keySet().iterator();
        StringBuilder builder = new StringBuilder();
        while (ite.hasNext()) {
            builder.append(ite.next());
            builder.append(",");
        }

        int len = builder.length();
        if (len > 0) {
            builder.setLength(len - 1);
        }
        adPlatformNameList = builder.toString();
        platformFacadeMap.put("Valretix", "com.valretix.platform.nativead.ValretixNative");
        LogUtil.d(TAG, "support " + adPlatformNameList);
    }

    public static OldNativeFactory getInstance(){
        // Double-checked: the lock is taken only while INSTANCE is still null, and the inner check
        // keeps a waiting thread from building a second instance.
        if(INSTANCE == null){
            synchronized (OldNativeFactory.class){
                if(INSTANCE == null){
                    INSTANCE = new OldNativeFactory();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Returns true only when the configured class loads, builds through its public no-argument
     * constructor, is an IPlatform and reports both isSDKIncluded and isSupported. Any Throwable
     * along the way yields false, and the instance it builds is discarded.
     */
    private boolean isPluginIncluded(String platform) {
        boolean exist = false;
        if (platformFacadeMap.containsKey(platform)) {
            String className = platformFacadeMap.get(platform);
            try {

                Class pluginClass = mClassLoader.loadClass(className);
                if(pluginClass != null) {
                    Constructor longConstructor = pluginClass.getConstructor();
                    longConstructor.setAccessible(true);
                    Object object = longConstructor.newInstance();
                    if (object instanceof IPlatform) {
                        IPlatform plugin = (IPlatform) object;
                        if (plugin.isSDKIncluded() && plugin.isSupported()) {
                            exist = true;
                        }
                    }
                }
            } catch (Throwable e) {

            }
        }
        return exist;
    }


    @Override
    public Map<String, String> getConfigBox() {
        return platformFacadeMap;
    }

    public String getPlatformList() {
        return adPlatformNameList;
    }

    /**
     * The key joins the platform name (with its "_V" meal suffix when the meal id is above 1), the
     * string block id and the release flag, e.g. "Valretix"
     * + "abc" + true gives "Mobgiabctrue".
     */
    public BaseNativePlatform obtainAdPlugin(String platform,String appId,String appKey,String appSecret,
                                                     String blockID,int blockId, int platformMealId,
                                                     boolean isReleasedAfterShown,boolean isNeedUpdateReport) {
        if (!TextUtils.isEmpty(platform)) {
            String realPlatform = platform;

            //由于一个广告服务商在一个广告位上面可能存在多个套餐，那么就需要使用具有套餐特点的标识来进行控制
            // 所以目前约定所有对外的唯一实例标识都加上套餐ID
            if(platformMealId > 1) {
                // A meal id above 1 selects "name_V<id>" from the facade map, e.g. "Valretix" with
                // meal 2 becomes "Valretix_V2".
                realPlatform = platform + "_V" + platformMealId;
            }

            //以下是约定的用于唯一标示每个广告实例
            String realKey = realPlatform + blockID + isReleasedAfterShown;
            //导航池中是否已经存在
            if (mPlatformMap.containsKey(realKey)) {
                // A cached key always yields null here, never the cached plugin, until onDestory
                // empties the map.
                return null;
            } else {
                //导航池中不存在时，需要去实例工厂创建
                if (platformFacadeMap.containsKey(realPlatform)) {
                    String className = platformFacadeMap.get(realPlatform);
                    try {

                        Class pluginClass = mClassLoader.loadClass(className);
                        if (pluginClass != null) {
                            Object object = pluginClass.newInstance();
                            // Classes that are not BaseNativePlatform, or that fail isSDKInclude
                            // or isSupported, return null and are not cached.
                            if (object instanceof BaseNativePlatform) {
                                BaseNativePlatform plugin = (BaseNativePlatform) object;
                                if (plugin.isSDKInclude() && plugin.isSupported()) {
                                    //先初始化 再缓存
                                    plugin.init(appId,appKey,appSecret,blockID,blockId,isReleasedAfterShown,isNeedUpdateReport);
                                    // Caching after init means a plugin whose init throws is never
                                    // stored. Only the three caught reflection exceptions are
                                    // swallowed, so a runtime exception from init leaves the
                                    // method.
                                    mPlatformMap.put(realKey, plugin);
                                    return plugin;
                                }
                            }
                        }
                    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                    }
                }
            }
        }
        return null;
    }

    public void onDestory(){
        // After clearing, obtainAdPlugin builds new instances for keys it previously refused.
        mPlatformMap.clear();
    }

    @Override
    public String televisionType() {
        return "Native";
    }
}
