/* Stand-in for the calsator ad SDK's HTTP request holder (not in the tree): the fields the requesters fill. */
package com.calsator.libs.http;

import java.util.Map;

public class HttpRequest {
    public String url;
    public String body;
    public String method;
    public String contentType;
    public Map<String, String> headers;
}
