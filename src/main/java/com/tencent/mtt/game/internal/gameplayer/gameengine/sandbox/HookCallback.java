/*
 * Callbacks the sandbox SDK invokes: a native-library load notice plus trust checks on call
 * stacks, class loaders and file access.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox;

/**
 * <p/>
 * 沙箱sdk hook回调接口
 */
public interface HookCallback {

    /** so加载拦截器 **/
    void hookSo(String fullLibPath);

    /** 判断调用栈是否可信 */
    boolean isTrustedStack(Class caller, StackTraceElement[] stackTrace);

    boolean isSafeLoader(ClassLoader cl1);

    boolean auditFileAccess(String path, int access);

    void addTrustedLoader(ClassLoader rcl);
}
