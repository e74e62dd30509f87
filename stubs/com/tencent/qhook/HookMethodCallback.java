/* Stand-in for the method hooking library's hook callback (not served). */
package com.tencent.qhook;

public abstract class HookMethodCallback {
    public void beforeHookedMethod(MethodHookParam param) {}
    public void afterHookedMethod(MethodHookParam param) {}
}
