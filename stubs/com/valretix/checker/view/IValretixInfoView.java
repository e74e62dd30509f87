/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the checker's info window. */
package com.valretix.checker.view;

import com.valretix.checker.bean.CacheBean;
import com.valretix.checker.bean.LogBean;

public interface IValretixInfoView {
    void receiveCacheStatus(CacheBean bean);

    void receiveCallCallLog(int type, String blockId, String action);

    void receiveConfig(int type, String content);

    void receiveConfigId(String configId);

    void receiveLog(LogBean log);
}
