/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): what a network needs in the app: classes,
 * manifest entries, resources. */
package com.valretix.core.check;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IChecker {
    String getName();

    Collection<String> getSupportType();

    Collection<String> getManifestDeclare();

    Collection<String> getAssets();

    Collection<String> getMetaData();

    Collection<String> getClassName();

    Map<String, List<String>> getResource();
}
