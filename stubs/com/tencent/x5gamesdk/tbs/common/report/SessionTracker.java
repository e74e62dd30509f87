/* Stand-in for the X5 game SDK's session statistics (not served): records nothing. */
package com.tencent.x5gamesdk.tbs.common.report;

public class SessionTracker {
    private static final SessionTracker instance = new SessionTracker();

    public static SessionTracker getInstance() { return instance; }

    public void startSession() {}
}
