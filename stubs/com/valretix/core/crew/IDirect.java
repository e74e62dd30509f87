/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): what deploys and theaters ask of a director. */
package com.valretix.core.crew;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface IDirect {
    void load(String mediaBlockId);

    boolean isReady(String mediaBlockId);

    void show(IDeploy deploy, String mediaBlockId);

    void standBy(IDeploy deploy, String mediaBlockId);

    void setDeploy(String mediaBlockId, IDeploy deploy);

    void setShareDeploy(IDeploy deploy);

    <D extends Deploy> D getDeploy(String mediaBlockId);

    List<IDeploy> getAllDeploy();

    void destroyDeploy(IDeploy deploy, String mediaBlockId);

    void destroyDeploy(IDeploy deploy, Collection<String> mediaBlockIds);

    Set<String> getLoadMediaIdForShare();

    void clearMediaIdForShare();

    IScript getScript();

    ITheater getTheater();
}
