/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): a native ad as a template page shows it. */
package com.valretix.adutil.parser;

public class NativeCustomBean {
    private final String blockId;
    private final NativeAdBean bean;

    public NativeCustomBean(String blockId, NativeAdBean bean, String extra1, String extra2, String templateType, String extra3) {
        this.blockId = blockId;
        this.bean = bean;
    }

    public String getBlockId() {
        return blockId;
    }

    public String getTitle() {
        return bean == null ? "" : bean.title;
    }
}
