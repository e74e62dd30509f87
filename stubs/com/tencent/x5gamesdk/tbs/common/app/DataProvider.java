/* Stand-in for the X5 game SDK's core data provider (not served): holds no data. */
package com.tencent.x5gamesdk.tbs.common.app;

public class DataProvider {
    private static final DataProvider instance = new DataProvider();

    public static DataProvider getInstance() { return instance; }

    public byte[] getBytes() { return new byte[0]; }
}
