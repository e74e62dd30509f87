/* Stand-in for MobTools (not served): the HTTP answer handed to a HttpResponseCallback. */
package com.mob.tools.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public interface HttpConnection {
    int getResponseCode() throws IOException;

    InputStream getInputStream() throws IOException;

    InputStream getErrorStream() throws IOException;

    Map<String, List<String>> getHeaderFields() throws IOException;
}
