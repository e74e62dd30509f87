/* Stand-in for the Getui push SDK (not served): a pass-through message. */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public byte[] getPayload() {
        return payload;
    }
}
