/*
 * Dex class loader whose classes are checked after loading. It delegates parent-first to the
 * loader that defined this class and classifies each result with SandboxManager. It logs classes
 * from the host or hook loader and drops classes from unknown loaders.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox;

import android.util.Log;

import dalvik.system.DexClassLoader;

/**
 * <p/>
 * 受限的ClassLoader，自身注册为可信加载器，
 * 加载类后按其类加载器来源进行检查，来自不可信加载器的类不予返回
 */

public class RestrictedClassLoader extends DexClassLoader {

    public RestrictedClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath) {
        super(dexPath, optimizedDirectory, librarySearchPath, RestrictedClassLoader.class.getClassLoader());
        SandboxManager.addTrustedLoader(this);
    }

    @Override
    protected Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
        Class cls = super.loadClass(className, resolve);
        final int loaderType = SandboxManager.classifyClass(cls);
        if(loaderType == SandboxManager.TRUSTED_NATIVE_LOADER) {
            Log.w("RestrictedClassLoader", "loading classes from me:" + cls.getName());
        } else if(loaderType == SandboxManager.DANGEROUS_JAVA_LOADER) {
            Log.e("RestrictedClassLoader", "loading classes from dangerous loader:" + cls.getName());
            // Returns null rather than throwing, so callers get no class from a loader ranked
            // dangerous.
            cls = null;
        }
        return cls;
    }

}
