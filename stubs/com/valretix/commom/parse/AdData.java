/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a self-served (Adx) ad as it is parcelled;
 * no Adx server is served, so none is ever read. */
package com.valretix.commom.parse;

import android.os.Parcel;

public class AdData {
    AdData(Parcel source) {
    }

    /** The ad type's name for logs. */
    public static String getAdTypeName(int adType) {
        switch (adType) {
            case 1:
                return "video";
            case 2:
                return "interstitial";
            case 4:
                return "splash";
            case 5:
            case 10:
                return "native";
            case 7:
                return "banner";
            case 8:
                return "feed";
            case 11:
                return "express";
            default:
                return String.valueOf(adType);
        }
    }

    public static class AdInfo {
        AdInfo(Parcel source) {
        }
    }

    public static class BasicInfo {
        BasicInfo(Parcel source) {
        }
    }

    public static class EventTraking {
        EventTraking(Parcel source) {
        }
    }

    public static class ExtraInfo {
        ExtraInfo(Parcel source) {
        }
    }
}
