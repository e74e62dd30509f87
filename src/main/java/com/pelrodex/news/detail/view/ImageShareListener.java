/*
 * Supplies share data for the image detail screen and reacts to share results. getPlatformNames
 * returns request parameters holding the game alias, the topic id and fixed business values.
 * getShareContent either reuses the activity's own share content or builds image content for the
 * current image. It adds a title and link only for the 微博 platform name. Result callbacks show a
 * success or failure toast, and a cancel calls ViewUtils.init on the activity.
 */
package com.pelrodex.news.detail.view;

import android.text.TextUtils;
import android.view.View;

import com.evvenix.next.view.ViewUtils;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class ImageShareListener implements ShareListener {
  final ImageDetailActivity activity;

  ImageShareListener(ImageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public Map<String, String> getPlatformNames() {
    HashMap<String, String> req = new HashMap<>();
    req.put("params[game_alias]", activity.gameAlias);
    req.put("params[business]", "info");
    req.put("params[id]", activity.topicId);
    req.put("params[sub_business]", "image");
    return req;
  }

  @Override
  public ShareContent getShareContent(String package_name) {
    // While the input bar is visible, the activity's own share content is returned, typed as a
    // mini program for 微信 and as a web page for every other platform.
    if (activity.inputLayout.getVisibility() == View.VISIBLE) {
      if ("微信".equals(package_name)) {
        // This sets the type on the activity's own object, so the platform asked about last
        // decides it.
        activity.shareContent.setShareType("share_wxminiprogram");
      } else {
        activity.shareContent.setShareType("share_webpage");
      }
      return activity.shareContent;
    }
    ShareContent mShareContent = new ShareContent();
    String filePath = activity.getCurrentImageUrl();
    File file = new File(filePath);
    // A path that exists as a local file is shared as a file; anything else is treated as a remote
    // URL.
    if (file.exists()) {
      mShareContent.setImagePath(filePath);
    } else {
      mShareContent.setImageUrl(filePath);
    }
    if ("微博".equals(package_name)) {
      String title;
      // The formation flag wins. Otherwise an empty shareTitle gives a fixed fallback, and a
      // non-empty one is placed in brackets after a fixed prefix.
      if (activity.isFormationBigPic) {
        title = "我在趣玩盒分享了一个部落冲突神阵！快戳进来看看鸭～";
      } else if (TextUtils.isEmpty(activity.shareTitle)) {
        title = "游戏资讯，玩家动态，尽在趣玩盒";
      } else {
        title = "来自趣玩盒图片:[" + activity.shareTitle + "]";
      }

      // When empty, the link is picked by AppStateUtil flags, first match wins. It is then written
      // back to activity.shareUrl, so later shares reuse it.
      if (TextUtils.isEmpty(activity.shareUrl)) {
        if (AppStateUtil.isFlagTwoEnabled()) {
          activity.shareUrl = "https://www.gamebox.example/index-lol.html";
        } else if (AppStateUtil.isLscsGame()) {
          activity.shareUrl = "https://www.gamebox.example/index-lscs.html";
        } else {
          activity.shareUrl = "http://www.gamebox.example/index-esportsapp.html";
        }
      }
      mShareContent.setTitle(title);
      mShareContent.setUrl(activity.shareUrl);
    }
    // Chosen by suffix only and case-sensitively: a.gif becomes an emoji share, while a.GIF or
    // a.png becomes an image share.
    if (filePath.endsWith(".gif")) {
      mShareContent.setShareType("share_emoji");
    } else {
      mShareContent.setShareType("share_image");
    }
    return mShareContent;
  }

  @Override
  public void onAuthComplete(String package_name, int platform, ThirdLoginBean loginBean) {
    ToastUtil.showToast(activity, "分享成功");
  }

  @Override
  public void onShareStart(String package_name) {

  }

  @Override
  public void onError(String platform_name, int platform, Throwable err) {
    ToastUtil.showToast(activity, "分享失败");
  }

  @Override
  public void onCancel(String platform_name, int platform) {
    ViewUtils.init(activity);
  }
}
