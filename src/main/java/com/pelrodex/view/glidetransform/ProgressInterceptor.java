/*
 * OkHttp interceptor that wraps the body of any response whose request URL has a registered
 * listener, so that reading the body reports cumulative percent. Listeners live in a static
 * ConcurrentHashMap keyed by the URL string; addListener has to come before the request starts,
 * and removeListener after it ends, or no progress is reported and the entry stays in the map.
 */
package com.pelrodex.view.glidetransform;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * OkHttp 拦截器：按请求地址把下载进度（0-100）报给登记的监听。
 */
public class ProgressInterceptor implements Interceptor {
    static final Map<String, ProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public static void addListener(String url, ProgressListener listener) {
        LISTENERS.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENERS.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Looked up with the request URL as OkHttp prints it, so a listener registered under a
        // differently encoded or ordered string is not found.
        final ProgressListener listener = LISTENERS.get(chain.request().url().toString());
        final ResponseBody body = response.body();
        if (listener == null || body == null) {
            return response;
        }
        final BufferedSource source = Okio.buffer(new ForwardingSource(body.source()) {
            long read;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // Reports on every read, on whatever thread consumes the body.
                long count = super.read(sink, byteCount);
                long total = body.contentLength();
                // At end of stream read returns -1, which must not be added to the running total.
                read += count == -1 ? 0 : count;
                // Only reported when the server sent a length; a chunked response has
                // contentLength -1, so its listener is never called.
                if (total > 0) {
                    // e.g. 300000 of 1200000 bytes read: 100 * 300000 / 1200000 = 25. Multiplying
                    // before dividing keeps the precision in long arithmetic before the cast.
                    listener.onProgress((int) (100 * read / total));
                }
                return count;
            }
        });
        // The new body passes type and length through from the original and hands out only the
        // counting source.
        return response.newBuilder().body(new ResponseBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return body.contentLength();
            }

            @Override
            public BufferedSource source() {
                return source;
            }
        }).build();
    }
}
