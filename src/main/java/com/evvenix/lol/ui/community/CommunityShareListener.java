/*
 * Supplies a community item's title, text and picture to the share component and shows a toast for
 * each finished share. The five strings are fixed at construction. Each call to getPlatformNames
 * or getShareContent builds a new object from them, and the result callbacks touch none of that
 * state.
 */
package com.evvenix.lol.ui.community;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** Share content of a community item (title, text, picture) and the toasts of the share's result. */
public class CommunityShareListener implements ShareListener {
    private final String picUrl, title, desc, id, type;

    public CommunityShareListener(String picUrl, String title, String desc, String id, String type) {
        this.picUrl = picUrl;
        this.title = title;
        this.desc = desc;
        this.id = id;
        this.type = type;
    }

    @Override
    public Map<String, String> getPlatformNames() {
        Map<String, String> map = new HashMap<String, String>();
        // Despite the method's name, the map holds the item's business type and id under
        // form-style parameter keys, not platform names.
        map.put("params[business]", type);
        map.put("params[id]", id);
        return map;
    }

    @Override
    public ShareContent getShareContent(String platformName) {
        ShareContent content = new ShareContent();
        content.setShareType("share_image");
        content.setTitle(title);
        content.setText(desc);
        // Any picUrl starting with "http" (so https too) is sent as a remote image; everything
        // else, null included, is set as a local file path.
        if (picUrl != null && picUrl.startsWith("http")) {
            content.setImageUrl(picUrl);
        } else {
            content.setImagePath(picUrl);
        }
        return content;
    }

    @Override
    public void onShareStart(String platformName) {
    }

    @Override
    public void onAuthComplete(String platformName, int i, ThirdLoginBean bean) {
        ToastUtil.showToast("分享成功");
    }

    @Override
    public void onCancel(String platformName, int i) {
        ToastUtil.showToast("分享取消");
    }

    @Override
    public void onError(String platformName, int i, Throwable error) {
        ToastUtil.showToast("分享失败");
    }
}
