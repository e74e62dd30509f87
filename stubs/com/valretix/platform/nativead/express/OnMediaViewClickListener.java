/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): told when an express ad's media is clicked. */
package com.valretix.platform.nativead.express;

public interface OnMediaViewClickListener {
    void onClick(Object ad);
}
