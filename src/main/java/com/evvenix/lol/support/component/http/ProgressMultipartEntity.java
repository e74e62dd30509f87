/*
 * Reports upload progress by wrapping the stream passed to writeTo in a counting stream. The
 * listener gets the running total of body bytes after every write, on the thread writing the body.
 * The count starts again at zero on each writeTo call.
 */
package com.evvenix.lol.support.component.http;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Multipart body that reports how many bytes of it have been written. */
public class ProgressMultipartEntity extends MultipartEntity {
    public static long totalLength;
    private final ProgressListener listener;

    public ProgressMultipartEntity(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(new FilterOutputStream(out) {
            long written;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Writes straight to out, because FilterOutputStream's own array write would route
                // each byte through write(int) and count it twice.
                out.write(b, off, len);
                written += len;
                listener.onProgress(written);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                listener.onProgress(++written);
            }
        });
    }

    public interface ProgressListener {
        void onProgress(long num);
    }
}
