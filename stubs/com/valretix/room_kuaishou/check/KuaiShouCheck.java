/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): what the Kuaishou network needs in the app. */
package com.valretix.room_kuaishou.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Checker
public class KuaiShouCheck implements IChecker {
    @Override
    public String getName() {
        return "Kuaishou";
    }

    @Override
    public Collection<String> getSupportType() {
        return Arrays.asList("Video", "Splash", "Interstitial", "NativeV2", "Template", "Feed");
    }

    @Override
    public Collection<String> getManifestDeclare() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getAssets() {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getMetaData() {
        return null;
    }

    @Override
    public Collection<String> getClassName() {
        return Arrays.asList("com.kwad.sdk.api.KsAdSDK", "com.kwad.sdk.api.KsLoadManager");
    }

    @Override
    public Map<String, List<String>> getResource() {
        return Collections.emptyMap();
    }
}
