/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): what the QYS network needs in the app. */
package com.valretix.room_qys.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Checker
public class QYSChecker implements IChecker {
    @Override
    public String getName() {
        return "QYS";
    }

    @Override
    public Collection<String> getSupportType() {
        return Arrays.asList("Video", "Splash", "Interstitial", "Banner", "Template");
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
        return Arrays.asList("com.calsator.libs.open.BannerAd2", "com.calsator.libs.open.SplashAd2");
    }

    @Override
    public Map<String, List<String>> getResource() {
        return Collections.emptyMap();
    }
}
