/*
 * Plain carrier of a string key, an int total and an Integer-to-Integer map.
 */
package com.pelrodex.eventbus;

import java.util.Map;

public class StatsEvent {
    public String key;
    public int total;
    public Map<Integer, Integer> counts;
}
