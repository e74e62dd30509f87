/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): one line of the checker's log. */
package com.valretix.checker.bean;

public class LogBean {
    private String message;
    private String time;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
