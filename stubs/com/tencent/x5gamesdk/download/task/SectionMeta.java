/* Stand-in for the X5 game SDK's download file meta data (not served). */
package com.tencent.x5gamesdk.download.task;

public class SectionMeta {
    public String newName;

    public void commit() {}
}
