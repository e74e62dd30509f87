/* Stand-in for the Mob ad SDK (its class is not in the tree): the policy answer, and the ad networks by
 * their adx ids (the numbers their plugin packages carry). */
package com.mob.adsdk.utils;

public class AdConfigResponse {
    public final String raw;

    public AdConfigResponse(String raw) {
        this.raw = raw;
    }

    public enum AdPlatform {
        GDT(4), CSJ(5), KUAISHOU(6), BAIDU(13), GOOGLE(22);

        private final int adxId;

        AdPlatform(int adxId) {
            this.adxId = adxId;
        }

        public int getAdxId() {
            return adxId;
        }
    }

    public enum Platform {
        GDT(4);

        private final int code;

        Platform(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public enum AdxType {
        BAIDU(13);

        private final int id;

        AdxType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
