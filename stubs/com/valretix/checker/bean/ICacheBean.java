/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): an entry of the checker's cache list. */
package com.valretix.checker.bean;

public interface ICacheBean {
    String getStatus();

    String getMsg();
}
