package com.tencent.mtt.game.internal.gameplayer.gameengine.sandbox;

/**
 * <p/>
 * 沙箱sdk桥接接口
 */
public interface SandboxBridge {

    /**  hook java方法 */
    void doHookJava(HookCallback callback) throws NoSuchMethodException;

    /** 判断沙箱sdk是否可用 */
    boolean isSdkAvailable();
}
