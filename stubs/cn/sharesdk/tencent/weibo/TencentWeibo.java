/* Stand-in for ShareSDK (not served): the TencentWeibo platform's name and share parameters. */
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

public class TencentWeibo {
    public static final String NAME = "TencentWeibo";

    public static class ShareParams extends Platform.ShareParams {
    }
}
