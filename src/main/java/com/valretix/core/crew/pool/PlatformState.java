/*
 * Base state of a per-platform state machine. The string constants name each state, and newState
 * builds a state object from one of those codes. Every event method defaults to doing nothing, so
 * a subclass overrides only the events it handles. Only dispose and reset act by default: each
 * asks the PlatformPool for the platform's ad type to move the platform from this state into a
 * newly created dispose or unload state. onLoadFail returns false unless overridden.
 */
package com.valretix.core.crew.pool;

import com.valretix.core.bus.AdBus;
import com.valretix.core.crew.pool.state.IPlatformState;
import com.valretix.core.crew.pool.state.PlatformBlockingState;
import com.valretix.core.crew.pool.state.PlatformCacheState;
import com.valretix.core.crew.pool.state.PlatformDisposeState;
import com.valretix.core.crew.pool.state.PlatformInUseState;
import com.valretix.core.crew.pool.state.PlatformLoadingState;
import com.valretix.core.crew.pool.state.PlatformUnloadState;

/**
 * 各个平台的状态 作为一个状态机用
 */
public abstract class PlatformState implements IPlatformState {

    public static final int STATE_SKIP = 1;

    /**
     * 未初始化状态
     */
    public static final String STATE_UNLOAD = "unload";

    /**
     * 准备载入状态，单独这个状态如果不做预加载的话，感觉没有意义。目前准备载入状态包兼容上层平台处在 loading 中的逻辑，准备载入主要针对的是上层
     * 平台处在缓存/使用/阻塞中需要重置其他平台的逻辑
     */
    public static final String STATE_READY_TO_LOAD = "ready_to_load";

    /**
     * 加载中状态
     */
    public static final String STATE_LOADING = "loading";

    /**
     * 缓存状态，已经预加载完成
     */
    public static final String STATE_CACHE = "cache";

    /**
     * 销毁状态，当由于超过某个上限需要销毁某个平台时，平台可以从任意状态迁移到销毁状态
     */
    public static final String STATE_DISPOSE = "dispose";

    /**
     * 使用状态，播放过程中或已经播放完成
     */
    public static final String STATE_USE = "inUse";

    /**
     * 阻塞状态
     */
    public static final String STATE_BLOCKING = "blocking";

    /**
     * Builds a fresh object on each call. ready_to_load has no case here, so it yields an unload
     * state, as does any unknown code. A null code throws NullPointerException from the string
     * switch.
     */
    public static PlatformState newState(String statusCode) {
        switch (statusCode) {
            case STATE_BLOCKING:
                return new PlatformBlockingState();
            case STATE_LOADING:
                return new PlatformLoadingState();
            case STATE_USE:
                return new PlatformInUseState();
            case STATE_DISPOSE:
                return new PlatformDisposeState();
            case STATE_CACHE:
                return new PlatformCacheState();
            case STATE_UNLOAD:
            default:
                return new PlatformUnloadState();
        }
    }


    /**
     * 要销毁一个平台
     */
    @Override
    public void dispose(PlatformOwner platform) {
        // Because dispose is defined here, it works from any state that does not override it: a
        // debug note is posted, then the pool moves the platform from this state to a new dispose
        // state.
        AdBus.getInstance().postDebugInfo(platform.getPlatform(), "the ad will be dispose due to limit.");
        PlatformPool.getInstance(platform.getAdType()).moveTo(platform, this, new PlatformDisposeState());
    }

    @Override
    public void inUse(PlatformOwner platform) {
    }

    /**
     * 可能是准备预加载，可能是准备加载
     */
    @Override
    public void preload(PlatformOwner platform) {
    }

    /**
     * 加载广告
     */
    @Override
    public void onConsume(PlatformOwner platform) {
    }

    /**
     * 超时处理
     */
    @Override
    public void onPreloadTimeOut(PlatformOwner platform) {
    }

    /**
     * 预加载失败
     */
    @Override
    public void onPreloadFail(PlatformOwner platform) {
    }

    /**
     * 预加载成功
     */
    @Override
    public void onPreloadSuccess(PlatformOwner platform) {
    }


    /**
     * 重置平台，通知剧院释放该平台后迁移到未初始化状态
     * <p>
     * 状态迁移方向为 this -> UnLoad
     */
    @Override
    public void reset(PlatformOwner platform) {
        // The theater release runs before the move, while the platform has not yet left this
        // state; only afterwards does it go to a new unload state.
        platform.getTheater().onRelease(platform.getMediaBlockId(), platform);
        PlatformPool.getInstance(platform.getAdType()).moveTo(platform, this, new PlatformUnloadState());
    }

    @Override
    public void ready(PlatformOwner platform) {
    }

    /**
     * Returns false unless a subclass overrides it.
     */
    @Override
    public boolean onLoadFail(PlatformOwner platform) {
        return false;
    }

    @Override
    public void releaseInUse(PlatformOwner platform) {
    }

    @Override
    public void onShowFailed(PlatformOwner platform) {
    }

    @Override
    public void releaseBlock(PlatformOwner platform) {

    }
}
