/*
 * Backs a ByteArrayOutputStream with arrays borrowed from a ByteArrayPool. Arrays are swapped for
 * larger pooled ones as the stream grows, and they go back to the pool on close or finalization.
 */
package com.tencent.x5gamesdk.pool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayStream extends ByteArrayOutputStream {
   private final ByteArrayPool pool;

   public PooledByteArrayStream(ByteArrayPool pool, int size) {
      this.pool = pool;
      // The first buffer is at least 256 bytes, even for smaller or negative sizes.
      this.buf = pool.getBuf(Math.max(size, 256));
   }

   private void ensureCapacity(int extra) {
      if(this.count + extra > this.buf.length) {
         // Growth asks for twice the needed size: with count 250 in a 256-byte buffer, writing 10
         // bytes requests 520. The old bytes are copied before the old array is returned, so no
         // data is lost.
         byte[] newBuf = this.pool.getBuf((this.count + extra) * 2);
         System.arraycopy(this.buf, 0, newBuf, 0, this.count);
         this.pool.returnBuf(this.buf);
         this.buf = newBuf;
      }
   }

   @Override
   public void close() throws IOException {
      this.pool.returnBuf(this.buf);
      this.buf = null;
      super.close();
   }

   @Override
   public void finalize() {
      // After close the buffer is null, and returnBuf ignores null, so finalizing a closed stream
      // returns nothing twice.
      this.pool.returnBuf(this.buf);
   }

   @Override
   public synchronized void write(int oneByte) {
      this.ensureCapacity(1);
      super.write(oneByte);
   }

   @Override
   public synchronized void write(byte[] buffer, int offset, int length) {
      this.ensureCapacity(length);
      super.write(buffer, offset, length);
   }
}
