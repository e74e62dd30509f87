/*
 * Keeps log lines in memory and counts their total length in characters. When that count has
 * reached the limit before an add, the oldest lines are dropped until the count falls below half,
 * and a notice is put at the front of the list.
 */
package com.valretix.checker.logger;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LogInMem implements ILogStrategy {
    
    private static final int DEFAULT_MAX_BUFFER = 16 * 1024; // 默认最大缓存
    private List<String> logs = new LinkedList<>();
    /**
     * Sum of String.length over the stored lines, so it counts characters, not bytes.
     */
    private int currentMem;
    private int mMaxHold;
    private int mThreshold;
    
    public LogInMem() {
        this(DEFAULT_MAX_BUFFER);
    }
    
    private LogInMem(int maxRate) {
        mMaxHold = maxRate;
        mThreshold = maxRate >> 1; // 超出容量时清除旧Log直到低于一半
    }
    
    @Override
    public void addLog(String log) {
        // With the default 16384, a count of 16400 removes the oldest entries until the count is
        // below 8192, and only then is the new line added. The notice line itself is not added to
        // currentMem.
        if( currentMem >= mMaxHold ) {
            Iterator<String> iterator = logs.iterator();
            while( iterator.hasNext() && currentMem >= mThreshold ) {
                String next = iterator.next();
                currentMem -= next.length();
                iterator.remove();
            }
            logs.add(0, "为避免占用内存,清除旧Log" + "\n" +
                    "当前最大缓存:" + mMaxHold + "\n" +
                    "当前缓存门限:" + mThreshold + "\n");
        }
        currentMem += log.length();
        logs.add(log);
    }
    
    @Override
    public void clear() {
        logs.clear();
        currentMem = 0;
    }
    
    @Override
    public List<String> getLogs() {
        // Returns the internal list itself, so the caller sees later adds and clears.
        return logs;
    }
}
