/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): what the XinYi network needs in the app. */
package com.valretix.room_xinyi.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Checker
public class XinYiChecker implements IChecker {
    @Override
    public String getName() {
        return "XinYi";
    }

    @Override
    public Collection<String> getSupportType() {
        return Arrays.asList("Splash", "Interstitial", "Banner");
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
        return Arrays.asList("com.xy.sdk.SDK", "com.xy.sdk.Controller");
    }

    @Override
    public Map<String, List<String>> getResource() {
        return Collections.emptyMap();
    }
}
