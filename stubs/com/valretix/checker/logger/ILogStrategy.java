/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): where the checker keeps its log. */
package com.valretix.checker.logger;

import java.util.List;

public interface ILogStrategy {
    void addLog(String log);

    List<String> getLogs();

    void clear();
}
