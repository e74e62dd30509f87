/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the dialog (interstitial) listener, the tree's DialogAdListener. */
package com.calsator.libs.open;

public interface i extends DialogAdListener {
}
