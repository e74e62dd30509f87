/*
 * Queue of bytes that forwards push, pop, size and iteration to a ByteStore it owns, so ordering
 * and empty-pop behavior come from that store; clear swaps in a new store.
 */
package com.tencent.x5gamesdk.common.utils;

import java.util.Iterator;

public class ByteQueue implements Iterable
{
    private int capacity = -1;
    private ByteStore buffer = null;

    public ByteQueue()
    {
        this.buffer = new ByteStore();
    }

    public byte pop()
    {
        return this.buffer.pop();
    }

    public void push(byte aData)
    {
        this.buffer.push(aData);
    }

    public int size()
    {
        return this.buffer.size();
    }

    public void clear()
    {
        // A capacity of -1 means no size is passed to the new store.
        if (this.capacity == -1)
        {
            this.buffer = new ByteStore();
        }
        else
        {
            this.buffer = new ByteStore(this.capacity);
        }
    }

    @Override
    public Iterator iterator()
    {
        return this.buffer.iterator();
    }
}
