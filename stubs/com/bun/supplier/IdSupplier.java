/* Stand-in for the MSA OAID SDK (not served): the device ids handed to the callback. */
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
