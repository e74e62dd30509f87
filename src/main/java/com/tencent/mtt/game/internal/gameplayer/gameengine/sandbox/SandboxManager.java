/*
 * Holds the sandbox's static state and the checks the SDK calls back into. enable() records the
 * app's parent loader, a trusted loader, the game paths, the app data dir and the downloader's
 * allowed dirs, then loads the SDK bridge. If getSdkStatus reports the SDK usable, it installs the
 * Java hooks with a HookCallbackAdapter. The SDK then calls the static checks: auditFileAccess
 * returns true to block a path, isTrustedStack and isSafeLoader judge callers by the loader that
 * defined their classes, and hookSo2 forwards loaded library names. reset() clears the path state
 * so enable() can run again.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameDownloader;
import com.tencent.mtt.game.base.d.GameEnvironment;
import com.tencent.mtt.game.export.GamePlayerEngine;
import com.tencent.mtt.game.export.stat.GamePlayerStatistics;
import com.tencent.mtt.game.internal.gameplayer.GameEngineInfo;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * <p/>
 * 沙箱管理类， 负责沙箱的统一调度管理。
 */
public class SandboxManager {

    /** 具备沙箱权限的类加载器 */
    static final int TRUSTED_JAVA_LOADER = 3;

    /** native加载器 */
    static final int TRUSTED_NATIVE_LOADER = 2;

    /** 不可信的加载器*/
    static final int DANGEROUS_JAVA_LOADER = 1;

    /** sandbox启动状态错误时返回码 - sdk不可用  */
    private static final int RESULT_SDK_ERROR = -3;

    /** sandbox启动状态错误时返回码 - 加载器错误  */
    private static final int RESULT_LOADER_ERROR = -2;

    /** 应用ClassLoader的父加载器 */
    private static ClassLoader parentLoader;

    /** hook 使用的ClassLoader */
    private static ClassLoader hookLoader;

    /** hook sdk接口的封装 */
    private static SandboxBridge hookBridge;

    /** trusted classes safe to load */
    private static Set<String> trustedClasses = new HashSet<>();

    /** trusted classloader */
    private static Set<ClassLoader> trustedLoaders = new HashSet<>();

    /** sandbox是否已经开启 */
    private static boolean hooked = false;

    /** sandbox信息的初始化是否完成 */
    private static boolean ready = false;

    /** 游戏路径等信息 */
    private static GameEngineInfo pathConfig = null;

    /**
     * Android data dir, like /data/user/0/[package_name]/
     */
    private static String dataDir = "";

    /**
     * Trusted Android dirs under dataDir
     */
    private static Set<String> allowedDirs = new HashSet<>();

    /** 访问沙箱接口的Context */
    static Context appContext;

    /**
     * 添加可信的ClassLoader
     */
    static void addTrustedLoader(ClassLoader cl) {
        // Loaders here rank as TRUSTED_JAVA_LOADER. reset() does not clear this set.
        trustedLoaders.add(cl);
    }

    /**
     * Returns true to block and false to allow; nothing is blocked before enable() sets
     * pathConfig, or for an empty path. Type 3 allows paths under the data path or starting with
     * the lib name. Types 1 and 2 allow paths outside dataDir; inside it they allow only
     * allowedDirs, the lib name prefix and, for type 1, the data path. Any other type is blocked.
     */
    static boolean auditFileAccess(String path, int type, boolean isNative) {
        // hooked后信息都设置好了
        if (pathConfig == null || TextUtils.isEmpty(path)) return false;
        Log.d("SandboxManager", "Auditing file access" + (isNative ? " from native " : "") + ": " + path + " ; " + type);

        if (type == 3) {
            // native层的libc.so单独放行
            if (isNative && "libc.so".equals(path)) {
                return false;
            }

            if (TextUtils.isEmpty(pathConfig.getDataPath())) {
                return false;
            }

            String target = normalizePath(path);
            if (target.startsWith(pathConfig.getDataPath()))
                return false;

            if (target.startsWith(pathConfig.getLibName()))
                return false;

        } else if (type == 1 || type == 2) { // dataDir下只允许访问可信目录中的文件
            String target = normalizePath(path);
            if (!target.startsWith(dataDir))
                return false;
            for (String dir : allowedDirs) {
                if (target.startsWith(dir))
                    return false;
            }
            if (target.startsWith(pathConfig.getLibName()))
                return false;
            if (type == 1 && target.startsWith(pathConfig.getDataPath()))
                return false;
        }
        // Never thrown; it only gives the error log a stack trace of the blocked caller.
        RuntimeException ex = new RuntimeException();
        Log.e("SandboxManager", "Blocking file access" + (isNative ? " from native " : "")
                + ": " + path + " ; " + type, ex);

        GamePlayerStatistics.getInstance().reportBlockedFileAccess(path, type, isNative);
        return true;
    }

    /**
     * 取得去除了"."和".."路径段的绝对路径
     */
    private static String normalizePath(String path) {
        // Resolves relative paths against the working directory and drops . and .. segments, e.g.
        // /data/user/0/pkg/files/../cache/a becomes /data/user/0/pkg/cache/a. File.toURI adds a
        // trailing slash to an existing directory.
        return new File(path).getAbsoluteFile().toURI().normalize().getPath();
    }

    static boolean isSafeLoader(ClassLoader cl) {
        // Unsafe if any loader on the parent chain, stopping at the system loader or null, is the
        // one that defined RestrictedClassLoader. A null loader or the system loader is safe at
        // once.
        while (cl != null && cl != ClassLoader.getSystemClassLoader()) {
            if (cl == RestrictedClassLoader.class.getClassLoader()) return false;
            cl = cl.getParent();
        }
        return true;
    }

    /**
     * Skips frames up to and including the first frame from caller, then takes the first
     * non-native frame ranked 3 or 2: rank 3 means trusted and rank 2 untrusted, while ranks 0 and
     * 1 are passed over. With no caller frame, or no deciding frame after it, the stack is
     * untrusted.
     */
    static boolean isTrustedStack(Class caller, StackTraceElement[] stackTrace) {
        // 跳过调用者自身之前的栈帧，再逐帧判断来源
        boolean found = true;
        for (StackTraceElement e : stackTrace) {
            if (found && caller.getName().equals(e.getClassName())) {
                found = false;
                continue;
            }
            if (!found && !e.isNativeMethod()) {
                int cls = classifyClassName(e.getClassName());
                if (cls == TRUSTED_JAVA_LOADER) return true;
                if (cls == TRUSTED_NATIVE_LOADER) return false;
            }
        }
        return false;
    }

    /**
     * Checked in order: RestrictedClassLoader instances and registered trusted loaders give 3, and
     * the latter also cache the name for classifyClassName. The host loader or hookLoader give 2,
     * the system loader or the app's parent loader give 0, any other loader gives 1, and a null
     * class gives 0.
     */
    static int classifyClass(Class cls) {
        if (cls == null) return 0;
        ClassLoader rcl = RestrictedClassLoader.class.getClassLoader();
        ClassLoader cl = cls.getClassLoader();
        if (cl instanceof RestrictedClassLoader) {
            return TRUSTED_JAVA_LOADER;
        } else if (trustedLoaders.contains(cl)) {
            // safe class from trusted loader
            trustedClasses.add(cls.getName());
            return TRUSTED_JAVA_LOADER;
        } else if ((cl == rcl || cl == hookLoader)) {
            return TRUSTED_NATIVE_LOADER;
        } else if (cl == ClassLoader.getSystemClassLoader()
                || cl == parentLoader) {
            return 0;
        } else {
            // not safe
            return DANGEROUS_JAVA_LOADER;
        }
    }

    /**
     * Tries cached trusted names, then the host loader, then hookLoader, then each trusted loader,
     * caching any name found there. A name none of them finds ranks as DANGEROUS_JAVA_LOADER.
     * Class.forName with true also runs static initializers.
     */
    private static int classifyClassName(String className) {
        if (trustedClasses.contains(className)) return TRUSTED_JAVA_LOADER;
        try {
            // loading myself
            return classifyClass(Class.forName(className, true, RestrictedClassLoader.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
        }

        try {
            return classifyClass(Class.forName(className, true, hookLoader));
        } catch (ClassNotFoundException e) {
        }

        // check for trusted loader(s)
        for (ClassLoader cl : trustedLoaders) {
            try {
                cl.loadClass(className);
                trustedClasses.add(className);
                return TRUSTED_JAVA_LOADER;
            } catch (ClassNotFoundException e) {
            }
        }
        // we have done enough, this might be a bad guy.
        return DANGEROUS_JAVA_LOADER;
    }

    /**
     * False when loadHookHelper produced no bridge or the SDK throws NoSuchMethodException.
     */
    public static boolean hookJava() {
        if (hookBridge == null) return false;
        try {
            // 调用sdk接口hook java方法
            hookBridge.doHookJava(new HookCallbackAdapter());
            return true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * <p/>
     * 进行sandbox的开启工作
     */
    public static synchronized void enable(GameEngineInfo pathConfig, ClassLoader cl) {
        // Only a successful hookJava sets hooked, so after a failed attempt the next call redoes
        // this setup. Because allowedDirs is a set, repeated entries are not duplicated.
        if (hooked) return;
        Context context = GameEnvironment.getContext();
        parentLoader = context.getClassLoader().getParent();
        addTrustedLoader(cl);
        SandboxManager.pathConfig = pathConfig;
        try {
            dataDir = context.getFilesDir().getParent();
        } catch (Throwable ignored) {
            dataDir = "/data/data/" + context.getApplicationInfo().packageName + "/";
        }

        GameDownloader gameDownloader = GameServiceLocator.getInstance().getDownloader(context);
        if (gameDownloader != null) {
            allowedDirs.add(gameDownloader.getRootPath() + "game_token/");
            allowedDirs.add(gameDownloader.getRootPath() + "game_cache/");
            allowedDirs.add(gameDownloader.getRootPath() + "game_dex/");
        }
        // 初始化沙箱环境信息
        initSandbox(GameEnvironment.getContext());

        // 沙箱sdk尚未初始化完成
        if (!ready) return;

        if (hookJava()) {
            hooked = true;
            GamePlayerStatistics.getInstance().reportSandboxStatus(true, 0);
        }

    }

    /**
     * 沙箱环境的初始化
     */
    private static void initSandbox(Context context) {
        // 已经初始化完成
        if (ready) return;
        // ready stays false on a negative status, so every enable() probes the SDK again and
        // reports the failure again.
        appContext = context.getApplicationContext();

        int status = getSdkStatus();
        if (status >= 0) {
            Log.d("SandboxManager", "can use sandbox");
            ready = true;
        } else {
            // 上报沙箱启动状态日志
            GamePlayerStatistics.getInstance().reportSandboxStatus(false, status);
        }
    }

    /**
     * 取得沙箱sdk的状态信息
     */
    public static int getSdkStatus() {
        // Gives -1 outside test mode without loading anything, -2 when no bridge loaded, -3 when
        // the bridge says the SDK is unavailable, and 0 otherwise.
        if (!GameEnvironment.isTestMode()) return -1;
        loadHookHelper();
        SandboxBridge hooker = hookBridge;
        if (hooker == null) return RESULT_LOADER_ERROR;
        return hooker.isSdkAvailable() ? 0 : RESULT_SDK_ERROR;
    }

    /**
     * 加载hook需要使用的的对象
     */
    private synchronized static void loadHookHelper() {

        // 加载沙箱sdk
        if (hookLoader == null) {
            hookLoader = SandboxManager.class.getClassLoader();

            Class clazz = null;
            // 查找是否已经加载过，如果加载过则使用已经存在的加载器，
            // 否则重新构建加载器
            try {
                clazz = hookLoader.loadClass("com.tencent.qhook.QHookHelper");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // 加载不成功，使用子类优先的加载器重新加载
            if (clazz == null) {
                // Falls back to a child-first loader over tbs_game_sandbox_dex.jar, so the jar's
                // classes win over the host's copies. If either path is empty, hookLoader stays
                // null and the next call searches again.
                hookLoader = null;

                if (!TextUtils.isEmpty(GamePlayerEngine.sRscDexPath) && !TextUtils.isEmpty(GamePlayerEngine.sDstDexPath)) {
                    // load new qhook
                    String path = GamePlayerEngine.sRscDexPath + File.separator + "tbs_game_sandbox_dex.jar";
                    String dex = GamePlayerEngine.sDstDexPath;

                    try {
                        hookLoader = new ChildFirstDexLoader(path, dex, SandboxManager.class.getClassLoader());
                    } catch (Throwable t) {
                        t.printStackTrace();
                        hookLoader = null;
                    }
                }
            }
        }
        if (hookLoader == null) return;

        // A non-null hookLoader is kept even if this lookup fails, so later calls only retry
        // getInstance. hookBridge is set only for a SandboxBridge instance.
        try {
            Object obj = hookLoader.loadClass("com.tencent.qhook.QHookHelper").getMethod("getInstance").invoke(null);
            if (obj != null && obj instanceof SandboxBridge) {
                hookBridge = (SandboxBridge) obj;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * so加载拦截器
     */
    protected static void hookSo2(String absPath) {
        // Forwards just the file name, e.g. /data/app/lib/arm/libgame.so becomes libgame.so. A
        // path with no name part, such as /, is ignored.
        if (TextUtils.isEmpty(absPath)) return;
        File file = new File(absPath);
        String fileName = file.getName();   // 去路径
        if (TextUtils.isEmpty(fileName)) return;

        GameSoHook.getInstance().hookSo(fileName);
    }

    public static synchronized void reset() {
        // Loaders, cached class names, hookLoader, hookBridge and ready are kept, so a later
        // enable() skips SDK loading. Until then auditFileAccess allows everything, since
        // pathConfig is null.
        if (hooked) {
            pathConfig = null;
            dataDir = "";
            allowedDirs.clear();
            hooked = false;
        }
    }

    /**
     * <p/>
     * 子类优先的ClassLoader,用于加载沙箱和hook等子组件
     */
    static private class ChildFirstDexLoader extends DexClassLoader {
        public ChildFirstDexLoader(String dexPath, String optimizedDirectory, ClassLoader parent) {
            super(dexPath, optimizedDirectory, null, parent);
        }

        /**
         * Looks in already-loaded classes, then this loader's own dex, then the parent. The
         * resolve flag is ignored and classes from the own dex are always resolved.
         */
        @Override
        protected Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
            // First, check if the class has already been loaded
            Class clazz = findLoadedClass(className);
            if (clazz == null) {
                try {
                    clazz = findClass(className);
                } catch (ClassNotFoundException e) {
                }
                if (clazz == null)
                    return getParent().loadClass(className); // delegate to parent
                resolveClass(clazz);
            }
            return clazz;
        }
    }

}
