/* Stand-in for the calsator ad SDK's RewardVideoCallbackEvent message (not in the tree): a type (1 success, 2 failure, ...) and a message. */
package com.calsator.libs.event;

public class RewardVideoCallbackEvent {
    private int type;
    private String message;

    public void setType(int type) { this.type = type; }

    public void setMessage(String message) { this.message = message; }
}
