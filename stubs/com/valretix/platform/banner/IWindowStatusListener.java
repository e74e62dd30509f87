/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): window status callbacks (none is called). */
package com.valretix.platform.banner;

public interface IWindowStatusListener {
}
