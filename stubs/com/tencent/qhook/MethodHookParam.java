/* Stand-in for the method hooking library's call parameters (not served): the hooked call's object, arguments and the throwable that cancels it. */
package com.tencent.qhook;

public class MethodHookParam {
    public Object thisObject;
    public Object[] args;
    public Throwable throwable;
}
