/*
 * Describes the GDT ad SDK to the checker framework. It gives the ad types the SDK serves, the
 * manifest components, SDK classes and Android resources an app must carry, an empty asset list
 * and no metadata. The list getters build new collections from literals on every call, so callers
 * get fresh objects rather than shared state.
 */
package com.valretix.room_gdt.check;

import com.valretix.core.check.IChecker;
import com.valretix.plugins.factory.Checker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Checker
public class GDTChecker implements IChecker {

    @Override
    public String getName() {
        return "GDT";
    }

    @Override
    public Collection<String> getSupportType() {
        // Includes "Banner", the type that GDT2Banner declares in its IChannel annotation.
        return Arrays.asList(
                "Video",
                "Splash",
                "Native",
                "Interstitial",
                "NativeV2",
                "Template",
                "Banner"
        );
    }

    @Override
    public Collection<String> getManifestDeclare() {
        return Arrays.asList(
                "com.qq.e.ads.ADActivity",
                "com.qq.e.comm.DownloadService",
                "com.qq.e.ads.PortraitADActivity",
                "com.qq.e.ads.LandscapeADActivity"
        );
    }

    @Override
    public Collection<String> getAssets() {
        // An empty list rather than null, so no assets are required.
        return Arrays.asList();
    }

    @Override
    public Collection<String> getMetaData() {
        // Callers get null here, unlike getAssets, which returns an empty list.
        return null;
    }

    @Override
    public Collection<String> getClassName() {
        // Fully qualified SDK class names; banner2.UnifiedBannerView is the class that GDT2Banner
        // and LoadBannerTask build.
        return Arrays.asList(
                "com.qq.e.ads.interstitial2.UnifiedInterstitialAD",
                "com.qq.e.ads.rewardvideo.RewardVideoAD",
                "com.qq.e.ads.nativ.NativeUnifiedAD",
                "com.qq.e.ads.nativ.NativeExpressAD",
                "com.qq.e.ads.banner2.UnifiedBannerView"
        );
    }

    @Override
    public Map<String, List<String>> getResource() {
        // Keys are Android resource types and values are resource names, so "drawable" maps to
        // ["gdt_ic_browse"] and "xml" maps to ["gdt_file_path"]; a new map is built on every call.
        Map<String, List<String>> resourceMap = new HashMap<>();
        List<String> list1 = new ArrayList<>();
        list1.add("gdt_ic_browse");
        List<String> list2 = new ArrayList<>();
        list2.add("gdt_file_path");

        resourceMap.put("drawable", list1);
        resourceMap.put("xml", list2);
        return resourceMap;

    }
}
