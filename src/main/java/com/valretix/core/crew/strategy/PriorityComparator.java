/*
 * Orders owners by their advertisers' priority in ascending order; e.g. priorities 1 and 3 compare
 * as 1 - 3 = -2, so 1 sorts first.
 */
package com.valretix.core.crew.strategy;

import com.valretix.core.crew.pool.PlatformOwner;

import java.util.Comparator;

class PriorityComparator implements Comparator<PlatformOwner> {

    final PriorityStrategy strategy;

    PriorityComparator(PriorityStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public int compare(PlatformOwner v1, PlatformOwner v2) {
        return v1.getAdvertisers().getPriority() - v2.getAdvertisers().getPriority();
    }
}
