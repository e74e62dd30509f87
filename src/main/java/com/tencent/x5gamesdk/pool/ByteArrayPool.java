/*
 * Reuses byte arrays while capping the total bytes held at sizeLimit. Each returned buffer goes
 * into two lists: buffersByUse in return order and buffersBySize sorted by length. getBuf takes a
 * buffer out of both lists, and returnBuf puts one into both. When the total exceeds the limit,
 * the oldest returned buffers are evicted first.
 */
package com.tencent.x5gamesdk.pool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool {
   static ByteArrayPool sInstance;
   private static int DEFAULT_POOL_SIZE = 10240;
   protected static final Comparator LENGTH_COMPARATOR = new BufferLengthComparator();
   private List buffersByUse = new LinkedList();
   private List buffersBySize = new ArrayList(64);
   private int currentSize = 0;
   private final int sizeLimit;

   public ByteArrayPool(int sizeLimit) {
      this.sizeLimit = sizeLimit;
   }

   public static ByteArrayPool getInstance() {
      if(sInstance != null) {
         return sInstance;
      } else {
         synchronized(ByteArrayPool.class) {
            if(sInstance == null) {
               sInstance = new ByteArrayPool(DEFAULT_POOL_SIZE);
            }
         }

         return sInstance;
      }
   }

   /**
    * Evicts from the head of buffersByUse, the earliest returned buffer: with the 10240 default,
    * returning three 4096-byte buffers brings the total to 12288, and dropping the first one
    * leaves 8192.
    */
   private void trimToSize() {
      synchronized(this) {
         while(true) {
            if(this.currentSize <= this.sizeLimit) {
               return;
            }

            byte[] buffer = (byte[])this.buffersByUse.remove(0);
            this.buffersBySize.remove(buffer);
            this.currentSize -= buffer.length;
         }
      }
   }

   /**
    * Because buffersBySize is ascending, the first match is the smallest buffer that fits. With
    * 512 and 2048 held, getBuf(1000) returns the 2048 array, so callers must not assume the length
    * equals the request. When nothing fits, a new array is allocated and not counted.
    */
   public byte[] getBuf(int length) {
      synchronized(this) {
         for(int index = 0; index < this.buffersBySize.size(); ++index) {
            byte[] buffer = (byte[])this.buffersBySize.get(index);
            if(buffer.length >= length) {
               this.currentSize -= buffer.length;
               this.buffersBySize.remove(index);
               this.buffersByUse.remove(buffer);
               return buffer;
            }
         }

         return new byte[length];
      }
   }

   public synchronized void returnBuf(byte[] buffer) {
      // Null buffers and buffers longer than the whole limit are dropped instead of pooled.
      if(buffer != null && buffer.length <= this.sizeLimit) {
         this.buffersByUse.add(buffer);
         int position = Collections.binarySearch(this.buffersBySize, buffer, LENGTH_COMPARATOR);
         if(position < 0) {
            // A negative binarySearch result encodes the insertion point as -(point)-1, so the
            // list stays sorted; equal lengths reuse the found index.
            position = -position - 1;
         }

         this.buffersBySize.add(position, buffer);
         this.currentSize += buffer.length;
         this.trimToSize();
      }
   }
}
