/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): what a director asks of its theater. */
package com.valretix.core.crew;

import java.util.Map;

public interface ITheater {
    void setScript(IScript script);

    void setDirector(IDirect director);

    boolean genericPlatform();

    boolean canPass(String mediaBlockId);

    Map<String, Boolean> getCachePlatformName(String mediaBlockId);

    boolean isReady(String mediaBlockId);

    void load(String mediaBlockId);

    void show(IDeploy deploy, String mediaBlockId);

    void standBy(IDeploy deploy, String mediaBlockId);

    boolean isShareMethod();

    void releaseMediaBlockId(String mediaBlockId);

    String getPlatformListString();

    int upperLevelLoadSize();

    int lowerLevelLoadSize();
}
