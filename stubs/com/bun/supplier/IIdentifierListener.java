/* Stand-in for the MSA OAID SDK (not served): the callback with the device ids. */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
