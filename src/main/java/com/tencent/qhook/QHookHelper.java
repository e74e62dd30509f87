/*
 * Installs hooks through QHookBridge on the FileInputStream, FileOutputStream and RandomAccessFile
 * constructors, the BaseDexClassLoader constructor and Runtime.load, so that calls made on a stack
 * accepted by delegate.isTrustedStack are first checked by delegate.auditFileAccess. When the
 * audit returns true, the callback sets param.throwable to an access-denied exception carrying the
 * path. doHookJava must be called on the singleton to install anything, and every callback closes
 * over the same delegate. The Runtime.load hook also uses the shared sSandboxedSos set: its before
 * step records library paths that passed the audit, and its after step calls delegate.hookSo for
 * them.
 */
package com.tencent.qhook;

import com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox.HookCallback;
import com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox.SandboxBridge;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class QHookHelper implements SandboxBridge {

    private static QHookHelper sInstance;
    /**
     * Library paths recorded by the Runtime.load before step and read by its after step; this
     * class adds entries but does not remove them, so a path recorded once triggers hookSo on each
     * later load of that path.
     */
    Set sSandboxedSos = new HashSet();

    /**
     * Catching Throwable rather than Exception also turns errors such as a failed native link into
     * a false result.
     */
    @Override
    public boolean isSdkAvailable() {
        try {
            return QHookBridge.isSdkAvailable();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates the instance lazily on first call; the constructor is private, so this method is the
     * only way to obtain one.
     */
    public static QHookHelper getInstance() {
        if (sInstance == null) {
            sInstance = new QHookHelper();
        }

        return sInstance;
    }

    private QHookHelper() {}

    /**
     * A null delegate returns before any hook is installed; otherwise four callbacks are built and
     * registered in order, and each one reads the delegate on every hooked call.
     */
    @Override
    public void doHookJava(final HookCallback delegate) throws NoSuchMethodException {
        if (delegate == null) {
            return ;
        }

        // hook file creation by constructors
        Class<FileInputStream> clazz = FileInputStream.class;
        HookMethodCallback hookMethodCallback = new HookMethodCallback() {
            @Override
            public void beforeHookedMethod(MethodHookParam param) {
                String filepath = "";
                boolean intercept = false;
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                // The audit runs only when the delegate accepts the current stack and a non-null
                // first argument exists; in every other case intercept stays false and the
                // constructor proceeds.
                if (delegate.isTrustedStack(FileInputStream.class, traceElements) && param.args != null && param.args.length != 0 && param.args[0] != null) {
                    Object leading = param.args[0];
                    if (leading instanceof String) {
                        filepath = (String)leading;
                    } else if (leading instanceof File) {
                        // A File is turned into its absolute path, so new File("a.txt") is audited
                        // as the working directory joined with a.txt rather than as the bare name.
                        filepath = ((File)leading).getAbsolutePath();
                    }

                    // Read streams pass code 1 to auditFileAccess; the write hook passes 2 and the
                    // loader hooks pass 3.
                    intercept = delegate.auditFileAccess(filepath, 1);
                }

                if (intercept) {
                    // The message keeps the path that was audited, which is an empty string when
                    // the first argument was neither a String nor a File.
                    param.throwable = new FileNotFoundException("Access denied: " + filepath);
                }
            }

            @Override
            public void afterHookedMethod(MethodHookParam param) {
            }
        };
        // The same callback serves both the File and the String constructors, because it reads
        // only args[0].
        QHookBridge.findAndHookConstructor(clazz, File.class, hookMethodCallback);
        QHookBridge.findAndHookConstructor(FileInputStream.class, String.class, hookMethodCallback);
        Class<FileOutputStream> clazz2 = FileOutputStream.class;
        HookMethodCallback hookMethodCallback2 = new HookMethodCallback() {
            @Override
            public void beforeHookedMethod(MethodHookParam param) {
            String filepath = "";
            boolean intercept = false;
            StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
            // Same checks as the read callback, but the audit is reported with code 2.
            if (delegate.isTrustedStack(FileOutputStream.class, traceElements) && param.args != null && param.args.length != 0 && param.args[0] != null) {
                Object leading = param.args[0];
                if (leading instanceof String) {
                    filepath = (String)leading;
                } else if (leading instanceof File) {
                    filepath = ((File)leading).getAbsolutePath();
                }

                intercept = delegate.auditFileAccess(filepath, 2);
            }

            if (intercept) {
                param.throwable = new FileNotFoundException("Access denied: " + filepath);
            }
            }

            @Override
            public void afterHookedMethod(MethodHookParam param) {

            }
        };
        QHookBridge.findAndHookConstructor(clazz2, File.class, hookMethodCallback2);
        // The overloads with a boolean append flag are hooked too; the callback ignores that flag
        // and audits only the path in args[0].
        QHookBridge.findAndHookConstructor(FileOutputStream.class, File.class, Boolean.TYPE, hookMethodCallback2);
        QHookBridge.findAndHookConstructor(FileOutputStream.class, String.class, hookMethodCallback2);
        QHookBridge.findAndHookConstructor(FileOutputStream.class, String.class, Boolean.TYPE, hookMethodCallback2);

        Class<RandomAccessFile> clazz3 = RandomAccessFile.class;
        HookMethodCallback hookMethodCallback3 = new HookMethodCallback() {
            @Override
            public void beforeHookedMethod(MethodHookParam param) {
                String filepath = "";
                boolean rw = false;
                boolean intercept = false;
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                // Both the path and the mode must be non-null, because the mode decides which
                // audit code is used.
                if (delegate.isTrustedStack(RandomAccessFile.class, traceElements) && param.args != null && param.args.length >= 2 && param.args[0] != null && param.args[1] != null) {
                    Object sctx = param.args[0];
                    if (sctx instanceof String) {
                        filepath = (String)param.args[0];
                    } else if (sctx instanceof File) {
                        File leading = (File)sctx;
                        filepath = leading.getAbsolutePath();
                    }

                    Object leadingx = param.args[1];
                    if (leadingx instanceof String) {
                        // A String mode without "w" (for example "r") sets rw and is audited with
                        // code 1; a mode containing "w" (for example "rw"), or a mode that is not
                        // a String, leaves rw false and is audited with code 2.
                        rw = !((String)leadingx).contains("w");
                    }

                    if (rw) {
                        intercept = delegate.auditFileAccess(filepath, 1);
                    } else {
                        intercept = delegate.auditFileAccess(filepath, 2);
                    }
                }

                if (intercept) {
                    param.throwable = new FileNotFoundException("Access denied: " + filepath);
                }
            }

            @Override
            public void afterHookedMethod(MethodHookParam param) {

            }
        };
        QHookBridge.findAndHookConstructor(clazz3, File.class, String.class, hookMethodCallback3);
        QHookBridge.findAndHookConstructor(RandomAccessFile.class, String.class, String.class, hookMethodCallback3);

        // hook dex opt by constructors
        Class<BaseDexClassLoader> clazz4 = BaseDexClassLoader.class;
        HookMethodCallback hookMethodCallback4 = new HookMethodCallback() {
            @Override
            public void beforeHookedMethod(MethodHookParam param) {
                String filepath = "";
                boolean intercept = false;
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                boolean isTrustedStack = delegate.isTrustedStack(BaseDexClassLoader.class, traceElements);
                // The hooked constructor takes dexPath, optimized directory, library path and
                // parent, so args[0] is the dex path and args[3] is the parent loader.
                if (isTrustedStack && param.args != null && param.args.length >= 4 && param.args[0] != null && param.args[3] != null) {
                    Object sctx = param.args[0];
                    Object leading = param.args[3];
                    if (leading instanceof ClassLoader) {
                        ClassLoader leadingx = (ClassLoader)leading;
                        // a parent loader flagged by the delegate denies the load outright
                        if (delegate.isSafeLoader(leadingx)) {
                            intercept = true;
                        }
                    }

                    String dexPath = "";
                    if (sctx instanceof String) {
                        dexPath = (String)sctx;
                    }

                    // The dex path may list several entries joined by File.pathSeparator; each
                    // entry is audited separately.
                    StringTokenizer st = new StringTokenizer(dexPath, File.pathSeparator);

                    while(!intercept && st.hasMoreTokens()) {
                        filepath = st.nextToken();
                        // The loop stops at the first denied entry, so filepath names that entry:
                        // for "a.dex:b.apk" with only b.apk denied, the message reads "Access
                        // denied: b.apk". When the parent loader caused the denial, the loop never
                        // runs and the path stays empty.
                        intercept = delegate.auditFileAccess(filepath, 3);
                    }
                }

                if (intercept) {
                    // Loader denials use IllegalAccessException, unlike the FileNotFoundException
                    // thrown by the stream hooks.
                    param.throwable = new IllegalAccessException("Access denied: " + filepath);
                } else {
                    // The else branch is also reached when the stack was not accepted, so
                    // isTrustedStack is checked again; only an accepted, non-denied construction
                    // registers the new loader through addTrustedLoader.
                    if (isTrustedStack) {
                        Object thisObj = param.thisObject;
                        if (thisObj != null && thisObj instanceof ClassLoader) {
                            delegate.addTrustedLoader((ClassLoader)thisObj);
                        }
                    }

                }
            }

            @Override
            public void afterHookedMethod(MethodHookParam param) {
            }
        };
        QHookBridge.findAndHookConstructor(clazz4, String.class, File.class, String.class, ClassLoader.class, hookMethodCallback4);

        // hook load() of Runtime
        Class<Runtime> clazz5 = Runtime.class;
        // Hooks Runtime.load(String, ClassLoader); the before step audits the library path with
        // code 3, and the after step hands recorded paths to delegate.hookSo.
        HookMethodCallback hookMethodCallback5 = new HookMethodCallback() {
            @Override
            public void beforeHookedMethod(MethodHookParam param) {
                boolean intercept = false;
                String filepath = "";
                boolean isTrustedStack = false;
                StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
                if (delegate.isTrustedStack(Runtime.class, traceElements)) {
                    isTrustedStack = true;
                    // A denial here sets UnsatisfiedLinkError, the error type native loading
                    // normally raises, so callers see the same failure type.
                    if (param.args != null && param.args.length >= 1 && param.args[0] != null) {
                        Object sctx = param.args[0];
                        if (sctx instanceof String) {
                            filepath = (String) sctx;
                        }

                        intercept = delegate.auditFileAccess(filepath, 3);
                        if (intercept) {
                            param.throwable = new UnsatisfiedLinkError("Access denied: " + filepath);
                        }

                    }
                }

                // Every accepted, non-denied stack records filepath, even when args was missing
                // and the path stayed empty.
                if (!intercept && isTrustedStack) {
                    sSandboxedSos.add(filepath);
                }
            }

            @Override
            public void afterHookedMethod(MethodHookParam param) {
                // The after step runs without a stack check and acts only on paths the before step
                // recorded.
                if (param.args != null && param.args.length >= 1 && param.args[0] != null) {
                    String filepath = "'";
                    Object sctx = param.args[0];
                    if (sctx instanceof String) {
                        filepath = (String)sctx;
                    }

                    // Only recorded paths reach hookSo, so denied libraries and loads from stacks
                    // that were not accepted are skipped.
                    if (sSandboxedSos.contains(filepath)) {
                        delegate.hookSo(filepath);
                    }
                }
            }
        };
        QHookBridge.findAndHookMethod(clazz5, "load", String.class, ClassLoader.class, hookMethodCallback5);
    }
}
