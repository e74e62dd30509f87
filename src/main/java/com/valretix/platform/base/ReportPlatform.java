package com.valretix.platform.base;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief :  provide ability to other component to know something what happen in this class.
 * such as : media could receive some event to show exactly which events should be cared,
 * business class could get report keep the same format etc.
 */
public abstract class ReportPlatform extends AtomPlatform implements IReportPlatform {

    public static final int AD_CLICK = 8;

    public static final int AD_RESET_SELF = 4104;

    public static final int AD_SKIP = 64;

    public static final int AD_PLAY = 4;

    public static final int AD_FLOAT_WINDOW_PLATFORM_INFO = 8196;

    public static final int AD_FLOAT_WINDOW_CONFIG_INFO = 8198;

    public static final int AD_FLOAT_WINDOW_PLATFORM_EASY_INFO = 8197;

    public static final int AD_DEBUG_INFO = 8195;

    /**
     * 激励视频在达到播放时间的时候可以触发激励
     */
    public static final int AD_REWARD = 32;

    public static final int AD_TICK = 4102;

    /**
     * Auto-reported events are single bits inside the low REPORT_SIZE bits: 2, 4, 8, 16, 32, 64
     * and 128. Codes of 4097 and above fall outside the mask.
     */
    public static final int AD_CACHE_READY = 2;


    public static final int AD_CACHE_START = 128;

    /**
     * when start show,must call close when close
     */
    public static final int AD_CLOSE = 16;

    /**
     * tell the report it should send or not
     */
    protected int REPORT_MASK;


    public static final int AD_LENOVO_VIDEO_STATED = 8194;

    public static final int AD_SDK_SHOW = 4100;

    public static final int AD_CONSUME = 4103;

    public static final int AD_SDK_INIT_FAILED = 4101;

    public static final int AD_PRELOAD_FAILED = 4097;

    public static final int AD_LOAD_FAILED = 4098;

    /**
     * when show something failed, can only use in play and cache ready state,
     * or you just do nothing to break the state machine
     */
    public static final  int AD_SHOW_FAILED = 4099;

    /**
     * number of bits in the report mask; a bit set to "1" means the report is sent at that point.
     */
    protected static  int REPORT_SIZE = 8;


    /**
     * report event ids of the platform events that are reported automatically.
     */
    private static final Map<Integer, String> mReportEvent = new HashMap<>();

    static {

        mReportEvent.put(AD_CACHE_READY, "04");
        mReportEvent.put(AD_PLAY, "05");
        mReportEvent.put(AD_CLICK, "06");
        mReportEvent.put(AD_CLOSE, "07");
        mReportEvent.put(AD_REWARD, "08");

        mReportEvent.put(AD_CACHE_START, "03");
        mReportEvent.put(AD_SDK_SHOW, "14");
        mReportEvent.put(AD_SKIP, "16");

    }


    public ReportPlatform() {
        // With REPORT_SIZE 8 this gives 255, which turns every auto-report bit on.
        REPORT_MASK = (1 << REPORT_SIZE) - 1;
    }

    /**
     * clears the given bits in the report mask, turning those reports off.
     */
    protected void cancelAutoReport(int bitMask) {
        // For example, cancelAutoReport(AD_CLICK | AD_CLOSE) turns 255 into 231.
        REPORT_MASK = ~bitMask & REPORT_MASK;
    }

    /**
     * get report event has its' own mask,different events may has the same mask (1,0) (0,1)
     */
    @Override
    public int getEventMask(int event) {
        return REPORT_MASK;
    }

    /**
     * make sure one event has on bit
     */
    @Override
    public int getReportBitMask() {
        return REPORT_MASK;
    }

    /**
     * small tip:if the report center know the bit's meaning ,let him know what's the event which ad mean
     */
    @Override
    public String getReportEvent(int event) {
        // Events not in the map give null.
        return mReportEvent.get(event);
    }

    /**
     * whether all bits of the event are set in the report mask
     */
    @Override
    public boolean supportAutoReport(int event) {
        // Here & binds tighter than ^. AD_CLICK gives 8 ^ (255 & 8) = 0, so it is supported.
        // AD_LOAD_FAILED (4098) keeps bit 4096 and is never supported.
        return (event ^ REPORT_MASK & event) == 0;
    }

}
