/*
 * Orders byte arrays by ascending length, for the binary search in the size-sorted pool list.
 */
package com.tencent.x5gamesdk.pool;

import java.util.Comparator;

final class BufferLengthComparator implements Comparator<byte[]> {

   @Override
   public int compare(byte[] obj, byte[] nextBuffer) {
      return obj.length - nextBuffer.length;
   }
}
