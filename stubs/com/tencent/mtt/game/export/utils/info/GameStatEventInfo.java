/* Stand-in for the H5 game SDK's quality event (not served): one statistics record; -100 marks an unset number. */
package com.tencent.mtt.game.export.utils.info;

public class GameStatEventInfo {
    public int eventType = -100;
    public int eventResult = -100;
    public int errorCode = -100;
    public int extraErrCode = -100;
    public int shareItem = -100;
    public int loginType = -100;
    public int phase = -100;
    public long cost = -100;
    public String expand;
    public String qbopenid;
    public String gameId;
    public String pluginVer;
    public String engineName;
    public boolean mIsSync;

    private static GameStatEventInfo create(int eventType, int eventResult) {
        GameStatEventInfo info = new GameStatEventInfo();
        info.eventType = eventType;
        info.eventResult = eventResult;
        return info;
    }

    public static GameStatEventInfo createSuccessStatEvent(int eventType, Object... details) { return create(eventType, 0); }
    public static GameStatEventInfo createTriggerStatEvent(int eventType) { return create(eventType, 1); }
    public static GameStatEventInfo createErrorStatEvent(int eventType, Object... details) { return create(eventType, 2); }
}
