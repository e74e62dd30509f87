/* Stand-in for the X5 game SDK's HTTP answer (not served): the headers a download reads. */
package com.tencent.x5gamesdk.common.network;

public class HttpResponse {
    public String getContentRange() { return null; }
    public String getETag() { return null; }
    public long getContentLength() { return -1; }
    public String getContentDisposition() { return null; }
    public ContentType getContentType() { return new ContentType(); }

    public static class ContentType {
        public String getMimeType() { return ""; }
        public String getValue() { return ""; }
    }
}
