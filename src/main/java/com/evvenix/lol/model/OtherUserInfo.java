/*
 * Extends User with one attention flag, which is false until setAttention(true) is called.
 */
package com.evvenix.lol.model;

public class OtherUserInfo extends User {
    private boolean isAttention;

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean isAttention) {
        this.isAttention = isAttention;
    }

}
