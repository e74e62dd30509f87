/*
 * Routes every HookCallback method to the matching static SandboxManager method. The sandbox SDK
 * receives an instance through SandboxBridge.doHookJava, and this routing lets it reach the
 * manager's shared static state.
 */
package com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox;

final class HookCallbackAdapter implements HookCallback {
    @Override
    public void hookSo(String fullLibPath) {
        SandboxManager.hookSo2(fullLibPath);
    }

    @Override
    public boolean isTrustedStack(Class caller, StackTraceElement[] stackTrace) {
        return SandboxManager.isTrustedStack(caller, stackTrace);
    }

    @Override
    public boolean isSafeLoader(ClassLoader cl) {
        return SandboxManager.isSafeLoader(cl);
    }

    @Override
    public boolean auditFileAccess(String path, int access) {
        // Checks arriving here are Java-side, so isNative is false. A true result means the access
        // is blocked.
        return SandboxManager.auditFileAccess(path, access, false);
    }

    @Override
    public void addTrustedLoader(ClassLoader rcl) {
        SandboxManager.addTrustedLoader(rcl);
    }

}
