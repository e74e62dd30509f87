/* Stand-in for the Mob ad SDK (its class is not in the tree): a rendered ad's video events (none is called). */
package com.mob.adsdk.nativ.express;

public interface ExpressAdMediaListener {
}
