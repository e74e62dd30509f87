/*
 * Pooled, mutable ad event that carries a platform, an event type, a code, a message and free-form
 * params. obtain reuses up to five recycled instances. recycle resets the fields before returning
 * an instance to the pool. copyFrom makes an unpooled copy for holders that outlive the recycle.
 */
package com.valretix.core.bus;

import com.valretix.platform.base.BasicPlatform;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * 浮标和 开发者模式通过这个事件工作...
 */

public class AdEvent {
    private static final int MAX_POOL_SIZE = 5;
    private static Queue<AdEvent> pool = new ArrayDeque<>(MAX_POOL_SIZE);
    private static final int IDLE_CODE = -1;

    private BasicPlatform platform;
    /**
     * IDLE_CODE (-1) marks a type or code that has not been set; recycle restores it.
     */
    private int what = IDLE_CODE;
    private int code = IDLE_CODE;
    private String msg = "";
    Object params;

    private AdEvent(BasicPlatform pl, int event) {
        this.platform = pl;
        this.what = event;
    }

    public static AdEvent copyFrom(AdEvent source) {
        return new AdEvent(source.getPlatform(), source.what).setParams(source.getParams())
                .setCode(source.getCode()).setMsg(source.getMsg());
    }

    public static AdEvent obtain(BasicPlatform pl, int event) {
        // A pooled instance was already reset by recycle, so only the type and platform need
        // setting: code stays -1, msg stays empty and params stays null.
        AdEvent event1 = pool.poll();
        if (event1 == null) {
            return new AdEvent(pl, event);
        } else {
            return event1.setWhat(event).setPlatform(pl);
        }
    }

    public String getBindMessage() {
        return "code=" + code + ", message=" + msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getParams() {
        return params;
    }

    public BasicPlatform getPlatform() {
        return platform;
    }

    public int getWhat() {
        return what;
    }

    public void recycle() {
        platform = null;
        what = IDLE_CODE;
        code = IDLE_CODE;
        msg = "";
        params = null;

        // When five events are already pooled, this one is dropped and left for garbage
        // collection.
        if (pool.size() < MAX_POOL_SIZE) {
            pool.offer(this);
        }
    }

    public AdEvent setCode(int code) {
        this.code = code;
        return this;
    }

    public AdEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public AdEvent setParams(Object params) {
        this.params = params;
        return this;
    }

    public AdEvent setPlatform(BasicPlatform platform) {
        this.platform = platform;
        return this;
    }

    public AdEvent setWhat(int what) {
        this.what = what;
        return this;
    }
}
