/* Stand-in for the calsator ad SDK under its shrunk name (the callers write it so): the splash listener, the tree's SplashAdListener2. */
package com.calsator.libs.open;

public interface u extends SplashAdListener2 {
}
