/* Stand-in for the Mob ad SDK (its class is not in the tree): one of the SDK's own (Mob) ads as the ad
 * server answers it: its info, content, tracking points and report parameters. */
package com.mob.adsdk.service;

import com.mob.adsdk.info.AdInfo;
import com.mob.adsdk.msad.TouchTracker;
import com.mob.adsdk.msad.nativ.AdType;

import java.util.ArrayList;
import java.util.HashMap;

public class AdSlot2 {
    public AdInfo info;
    public Content adInfo;
    public AdType adType;
    public int slotType;
    public int creativeType;
    public int adCount;
    public int downPolicy;
    public String videoUrl;
    public TouchTracker request;
    public TouchTracker reportData;
    public TouchTracker touchTracker;
    public HashMap<String, Object> extras = new HashMap<>();
    public HashMap<String, Object> params = new HashMap<>();
    public HashMap<String, Object> clickParams = new HashMap<>();
    public HashMap<String, Object> reportParams = new HashMap<>();

    /** The ad's creative: texts, images and tracking urls. */
    public static class Content {
        public String title;
        public String content;
        public String description;
        public String iconUrl;
        public int width;
        public int height;
        public int creativeType;
        public int interactionType;
        public int targetType;
        public ArrayList<String> srcUrls;
        public ArrayList<String> imageUrls;
        public ArrayList<String> monitorUrls;
        public ArrayList<String> exposureTracking;
        public ArrayList<String> videoStartTracking;
        public ArrayList<String> videoCompleteTracking;
    }
}
