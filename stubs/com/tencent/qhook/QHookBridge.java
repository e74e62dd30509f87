/* Stand-in for the method hooking library behind QHookHelper (not served): it is not available, so nothing is hooked. */
package com.tencent.qhook;

public class QHookBridge {
    public static boolean isSdkAvailable() {
        return false;
    }

    /** The parameter types of the constructor, then the callback. */
    public static void findAndHookConstructor(Class<?> clazz, Object... parameterTypesAndCallback) {
    }

    /** The parameter types of the method, then the callback. */
    public static void findAndHookMethod(Class<?> clazz, String methodName, Object... parameterTypesAndCallback) {
    }
}
