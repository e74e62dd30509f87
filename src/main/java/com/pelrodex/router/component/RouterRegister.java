/*
 * Process-wide registry that maps string paths to service objects and class names to started
 * component instances. Services are added, looked up and removed under the instance lock.
 * Components are created by reflection, started with onCreate when registered and stopped with
 * onStop when unregistered.
 */
package com.pelrodex.router.component;

import android.text.TextUtils;

import java.util.HashMap;

public class RouterRegister {

    /**
     * volatile so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile RouterRegister mInstance;
    private HashMap<String, IComApplication> mComponentMap = new HashMap<String, IComApplication>();
    private HashMap<String, Object> mServiceMap = new HashMap<String, Object>();

    private RouterRegister() {
    }

    public static RouterRegister getInstance() {
        if (null == mInstance) {
            synchronized (RouterRegister.class) {
                if (null == mInstance) {
                    mInstance = new RouterRegister();
                }
            }
        }
        return mInstance;
    }

    /**
     * Empty paths and null services are ignored; a second add under the same path replaces the
     * first.
     */
    public synchronized void addService(String path, Object iService) {
        if (TextUtils.isEmpty(path) || null == iService) {
            return;
        }
        mServiceMap.put(path, iService);
    }

    /**
     * Returns null for an empty path or an unknown path; callers cast the Object to the interface
     * they expect.
     */
    public synchronized Object getService(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return mServiceMap.get(path);
    }

    /**
     * The named class needs an accessible no-arg constructor and must implement IComApplication. A
     * name already in the map is skipped, so onCreate runs once per name. Any exception, including
     * one from onCreate, leaves nothing stored and is swallowed.
     */
    public void registerComponent(String classPath) {
        if (TextUtils.isEmpty(classPath)) {
            return;
        }
        if (mComponentMap.containsKey(classPath)) {
            return;
        }

        try {
            IComApplication co = (IComApplication) Class.forName(classPath).newInstance();
            co.onCreate();
            mComponentMap.put(classPath, co);
        } catch (Exception e) {
        }
    }

    public synchronized void removeService(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mServiceMap.remove(path);
    }

    /**
     * A registered name gets onStop on its stored instance before removal. An unknown name gets
     * onStop on a freshly built instance, and any exception is printed.
     */
    public void unRegisterComponent(String classPath) {
        if (TextUtils.isEmpty(classPath)) {
            return;
        }

        if (mComponentMap.containsKey(classPath)) {
            mComponentMap.get(classPath).onStop();
            mComponentMap.remove(classPath);
            return;
        }
        try {
            IComApplication co = (IComApplication) Class.forName(classPath).newInstance();
            co.onStop();
            mComponentMap.remove(classPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
