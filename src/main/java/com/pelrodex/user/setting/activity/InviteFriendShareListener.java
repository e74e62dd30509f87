/*
 * Share callbacks for inviting friends. Each stage of a share (start, error, cancel, completion)
 * shows a short toast. getShareContent builds a webpage share whose text is the invite message
 * filled in with the current user id, and getPlatformNames returns extra request parameters that
 * tag the share as an invite.
 */
package com.pelrodex.user.setting.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;

import java.util.HashMap;
import java.util.Map;

class InviteFriendShareListener implements ShareListener {

  final InviteFriendActivity activity;

  InviteFriendShareListener(InviteFriendActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onShareStart(String name) {
    ToastUtil.showToast(activity, "分享中");
  }

  @Override
  public void onError(String name, int action, Throwable t) {
    ToastUtil.showToast(activity, "分享失败");
  }

  @Override
  public void onCancel(String name, int action) {
    ToastUtil.showToast(activity, "分享取消");
  }

  @Override
  public void onAuthComplete(String name, int action, ThirdLoginBean login) {
    // The success toast is tied to auth completion; none of the other callbacks reports success.
    ToastUtil.showToast(activity, "分享成功");
  }

  @Override
  public ShareContent getShareContent(String platformName) {
    ShareContent shareInfo = new ShareContent();
    shareInfo.setShareType("share_webpage");
    String nick = activity.getResources().getString(R.string.user_about_share_invite);
    // The current user's id fills the format placeholder in the invite string resource, so every
    // invite carries the sharer's id.
    String inviteContent = String.format(nick, UserSession.getInstance().getUserId());
    // Only when platformName is this literal is the invite message used as the title; every other
    // platform gets the fixed share title resource.
    if (platformName == "朋友圈") {
      shareInfo.setTitle(inviteContent);
    } else {
      shareInfo.setTitle(activity.getResources().getString(R.string.user_about_share_title));
    }
    shareInfo.setTitleUrl(activity.getResources().getString(R.string.user_about_share_titleurl));
    // Whichever title is chosen, the body text is always the invite message.
    shareInfo.setText(inviteContent);
    shareInfo.setUrl(activity.getResources().getString(R.string.user_about_share_url));
    shareInfo.setSite("示例应用");
    shareInfo.setSiteUrl(activity.getResources().getString(R.string.user_about_share_titleurl));
    // The launcher icon is attached as the share image; if decoding throws, the content is
    // returned without image data.
    try {
      Bitmap b = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
      shareInfo.setData(b);
    } catch (Exception e) {
    }
    return shareInfo;
  }

  @Override
  public Map<String, String> getPlatformNames() {
    // Keys use the params[...] form; game_alias carries the app signature and business is fixed to
    // invite.
    Map<String, String> extArgs = new HashMap<>();
    extArgs.put("params[game_alias]", AppStateUtil.getSignature());
    extArgs.put("params[business]", "invite");
    extArgs.put("params[id]", "");
    extArgs.put("params[sub_business]", "");
    return extArgs;
  }
}
