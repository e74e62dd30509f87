/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the event reports. The report server is not
 * served: reports are taken and not sent. */
package com.valretix.adutil.network;

public final class ReportHelper {
    public static String OAID = "";
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    public void postReport(Builder builder) {
    }

    public void reportChecker(Builder builder) {
    }

    public void reportBanner(Builder builder) {
    }

    public void reportVideo(Builder builder) {
    }

    public void reportInterstitial(Builder builder) {
    }

    public void reportSplash(Builder builder) {
    }

    public void reportExpressNative(Builder builder) {
    }

    public void reportFixedNative(Builder builder) {
    }

    public void reportFeedAd(Builder builder) {
    }

    public static class Builder {
        public Builder setEventType(String eventType) {
            return this;
        }

        public Builder setBlockId(String blockId) {
            return this;
        }

        public Builder setThirdBlockID(String thirdBlockId) {
            return this;
        }

        public Builder setDspId(String dspId) {
            return this;
        }

        public Builder setDspVersion(String version) {
            return this;
        }

        public Builder setSspType(int type) {
            return this;
        }

        public Builder setAdType(int adType) {
            return this;
        }

        public Builder recordCacheTime(long requestTime) {
            return this;
        }
    }
}
