/* Stand-in for the calsator ad SDK's reply envelope {code, msg, data} (not in the tree). */
package com.calsator.libs.request;

public class ResponseBean {
    public int code = -1;
    public String msg;
    public String data;
}
