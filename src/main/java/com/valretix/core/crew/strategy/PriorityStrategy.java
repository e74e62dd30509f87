/*
 * Picks the owner with the lowest priority value by sorting a copy of the collection; an empty
 * collection makes get(0) throw IndexOutOfBoundsException.
 */
package com.valretix.core.crew.strategy;

import com.valretix.core.crew.pool.PlatformOwner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 优先级策略
 */
public class PriorityStrategy implements IOptionStrategy {

    @Override
    public PlatformOwner choose(Collection<PlatformOwner> platforms) {
        List<PlatformOwner> platList = new ArrayList<>(platforms);
        Collections.sort(platList, new PriorityComparator(this));
        return platList.get(0);
    }

}
