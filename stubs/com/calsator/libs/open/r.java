/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the reward video listener, the tree's VideoAdListener. */
package com.calsator.libs.open;

public interface r extends VideoAdListener {
}
