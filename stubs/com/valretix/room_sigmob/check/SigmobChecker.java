/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): what the Sigmob network needs in the app. */
package com.valretix.room_sigmob.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Checker
public class SigmobChecker implements IChecker {
    @Override
    public String getName() {
        return "Sigmob";
    }

    @Override
    public Collection<String> getSupportType() {
        return Arrays.asList("Video", "Splash", "Interstitial");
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
        return Arrays.asList("com.sigmob.windad.WindAds", "com.sigmob.windad.rewardedVideo.WindRewardedVideoAd");
    }

    @Override
    public Map<String, List<String>> getResource() {
        return Collections.emptyMap();
    }
}
