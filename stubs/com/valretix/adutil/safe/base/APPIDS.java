/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the advertising ids of the device. */
package com.valretix.adutil.safe.base;

public class APPIDS {
    private String oaid;
    private String vaid;
    private String aaid;

    public String getOAID() {
        return oaid;
    }

    public void setOAID(String oaid) {
        this.oaid = oaid;
    }

    public void setVAID(String vaid) {
        this.vaid = vaid;
    }

    public void setAAID(String aaid) {
        this.aaid = aaid;
    }
}
