/* Stand-in for ShareSDK's WeChat helper (not served): a message WeChat hands to the app; none arrives here. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
