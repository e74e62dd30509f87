/*
 * Keeps one lazily created registry that maps interface class names to module instances built by
 * reflection. Each name is registered at most once. getModule looks a module up by the Class
 * object's name, so a module must be registered before it can be fetched.
 */
package com.valretix.ioc.module.base;

import com.valretix.commom.utils.LogUtil;
import com.valretix.ioc.module.ICheckerPlug;

import java.util.HashMap;
import java.util.Map;

/**
 * 模块管理容器.
 */
@SuppressWarnings("WeakerAccess")
public class ModuleManager {

    private final static String TAG = "ValretixAds_ModuleManager";

    /**
     * The JVM creates the instance when this nested class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class InstanceHolder {
        private static ModuleManager instance = new ModuleManager();
    }

    public static ModuleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 用来保存已创建的component的map
     */
    private Map<String, IMoudule> mModule;

    private ModuleManager() {
        mModule = new HashMap<>();
    }

    /**
     * 注册模块到模块管理器.
     * 采用反射的方式加载模块
     *
     * @param moduleInterfaceName 模块接口名称
     * @param implClassName       模块实现类名称
     */
    private void registerModule(String moduleInterfaceName, String implClassName) {
        if (mModule.containsKey(moduleInterfaceName)) {
            return;
        }
        try {
            // Needs an accessible no-argument constructor. A missing class or a failing
            // constructor ends in the catch, is only logged, and leaves the name unmapped, so a
            // later call tries again.
            Object obj = Class.forName(implClassName).newInstance();
            if (obj instanceof IMoudule) {
                // An object that does not implement IMoudule is silently dropped.
                mModule.put(moduleInterfaceName, (IMoudule) obj);
            }
        } catch (Exception e) {
            // 模块创建不成功
            LogUtil.w(TAG, "can't create module " + e.getMessage());
        }
    }

    /**
     * 获取模块.
     */
    @SuppressWarnings("unchecked")
    public IMoudule getModule(Class module) {
        // Returns null when the module was never registered or its creation failed.
        return mModule.get(module.getName());
    }

    /**
     * 注册核验模块.
     */
    public void registerCheckerModule() {
        if (mModule.containsKey(ICheckerPlug.class.getName())) {
            return;
        }
        registerModule(ICheckerPlug.class.getName(), "com.valretix.checker.checker.CheckerPlugImpl");
    }

}
