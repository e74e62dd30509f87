/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): picks a platform among the loaded ones. */
package com.valretix.core.crew.strategy;

import com.valretix.core.crew.pool.PlatformOwner;

import java.util.Collection;

public interface IOptionStrategy {
    PlatformOwner choose(Collection<PlatformOwner> platforms);
}
