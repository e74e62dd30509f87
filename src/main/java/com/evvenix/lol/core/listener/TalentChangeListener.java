/*
 * Callback receiving an added count and a remaining count of points.
 */
package com.evvenix.lol.core.listener;

public interface TalentChangeListener {

    void consumePoints(int nAddCount, int nRestCount);
}
