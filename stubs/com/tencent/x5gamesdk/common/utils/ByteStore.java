/* Stand-in for the X5 game SDK's byte store (not served): a first-in first-out list of bytes. */
package com.tencent.x5gamesdk.common.utils;

import java.util.ArrayDeque;
import java.util.Iterator;

class ByteStore {
    private final ArrayDeque<Byte> bytes;

    ByteStore() {
        bytes = new ArrayDeque<>();
    }

    ByteStore(int capacity) {
        bytes = new ArrayDeque<>(capacity);
    }

    byte pop() { return bytes.removeFirst(); }
    void push(byte b) { bytes.addLast(b); }
    int size() { return bytes.size(); }
    Iterator iterator() { return bytes.iterator(); }
}
