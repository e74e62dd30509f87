/* Stand-in for Walle (not served here): reads the channel written into the APK's signing block (ID 0x71777777, a JSON
   object with "channel"); null when the APK carries none, as in this build. */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Scans back from the end of the APK for the record that holds the central directory offset, then
 * walks the length-prefixed id and value pairs stored just before it. Any exception gives null.
 */
public final class WalleChannelReader {

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            long length = apk.length();
            for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xffff); eocd--) {
                apk.seek(eocd);
                if (Integer.reverseBytes(apk.readInt()) != 0x06054b50) continue;
                apk.seek(eocd + 16);
                long centralDir = Integer.reverseBytes(apk.readInt()) & 0xffffffffL;
                ByteBuffer tail = read(apk, centralDir - 24, 24);
                if (tail.getLong(8) != 0x20676953204b5041L || tail.getLong(16) != 0x3234206b636f6c42L) return null;
                long size = tail.getLong(0);
                ByteBuffer pairs = read(apk, centralDir - size, (int) size - 24);
                while (pairs.remaining() >= 12) {
                    long pairLength = pairs.getLong();
                    int id = pairs.getInt();
                    if (id == 0x71777777) {
                        byte[] value = new byte[(int) pairLength - 4];
                        pairs.get(value);
                        return new JSONObject(new String(value, "UTF-8")).optString("channel", null);
                    }
                    pairs.position(pairs.position() + (int) pairLength - 4);
                }
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long at, int size) throws java.io.IOException {
        byte[] bytes = new byte[size];
        file.seek(at);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
