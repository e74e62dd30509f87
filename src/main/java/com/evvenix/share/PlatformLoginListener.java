/*
 * Adapts ShareSDK platform callbacks to owner.listener. For loginType 2, onComplete builds a
 * ThirdLoginBean from the platform's PlatformDb and the result map, trying several
 * platform-specific keys for nickname, avatar and sex. For other login types it reports an empty
 * bean. onError shows an install hint when the error text names a missing QQ or WeChat client,
 * then forwards the error.
 */
package com.evvenix.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;

class PlatformLoginListener implements PlatformActionListener {
    final ShareHelper owner;
    /**
     * The value 2 triggers profile extraction; every other value passes an empty ThirdLoginBean.
     */
    final int loginType;

    PlatformLoginListener(ShareHelper owner, int loginType) {
        this.owner = owner;
        this.loginType = loginType;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Cancellation is forwarded with the platform name and action unchanged.
        owner.listener.onCancel(platform.getName(), action);
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        if (loginType == 2) {
            PlatformDb pdb = platform.getDb();
            // A missing db or result map is reported through onError with code -10000 and no
            // platform, and onAuthComplete is not called.
            if (null == pdb || null == res || null == platform) {
                this.onError(null, -10000, null);
                return;
            }
            // Tries screen_name, then nick, then nickname, and the first non-null value wins. For
            // example, nick "a" with nickname "b" gives "a", and with all three missing the name
            // is "".
            String name = "";
            if (res.get("screen_name") == null) {
                if (res.get("nick") == null) {
                    if (res.get("nickname") == null) {
                        name = "";
                    } else {
                        name = res.get("nickname").toString();
                    }
                } else {
                    name = res.get("nick").toString();
                }
            } else {
                name = res.get("screen_name").toString();
            }
            // Avatar fallback order is avatar_large, figureurl_qq_2, figureurl_2, avatar_hd,
            // headimgurl. The first non-null value is taken through toString, and none gives "".
            String headPhoto = "";
            if (res.get("avatar_large") == null) {
                if (res.get("figureurl_qq_2") == null) {
                    if (res.get("figureurl_2") == null) {
                        if (res.get("avatar_hd") == null) {
                            if (res.get("headimgurl") == null) {
                                headPhoto = "";
                            } else {
                                headPhoto = res.get("headimgurl").toString();
                            }
                        } else {
                            headPhoto = res.get("avatar_hd").toString();
                        }
                    } else {
                        headPhoto = res.get("figureurl_2").toString();
                    }
                } else {
                    headPhoto = res.get("figureurl_qq_2").toString();
                }
            } else {
                headPhoto = res.get("avatar_large").toString();
            }
            String sex = "";
            // gender takes priority over sex; with neither present, sex stays "".
            if (res.get("gender") == null) {

                if (res.get("sex") == null) {

                } else {
                    sex = res.get("sex").toString();
                }
            } else {
                sex = res.get("gender").toString();
            }
            ThirdLoginBean threeLoginBean = new ThirdLoginBean();
            threeLoginBean.setNickname(name);
            // openid and token come from the PlatformDb rather than from the result map.
            threeLoginBean.setOpenid(pdb.getUserId());
            threeLoginBean.setThird_name(platform.getName());
            threeLoginBean.setThird_token(pdb.getToken());
            threeLoginBean.setAvatar(headPhoto);
            threeLoginBean.setSexual(sex);
            owner.listener.onAuthComplete(platform.getName(), action, threeLoginBean);

        } else {
            // Other login types get no profile parsing: listeners receive a bean on which this
            // code sets no fields.
            owner.listener.onAuthComplete(platform.getName(), action, new ThirdLoginBean());
        }
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {

        // Matches on the exception's toString text, so any throwable whose text contains the class
        // name triggers the hint. The QQ and WeChat checks are independent, and the error is
        // forwarded in every case.
        if (arg2 != null && arg2.toString() != null && arg2.toString().contains("QQClientNotExistException")) {
            ToastUtil.showToast("请安装QQ客户端");
        }
        if (arg2 != null && arg2.toString() != null && arg2.toString().contains("WechatClientNotExistException")) {
        	ToastUtil.showToast("请安装微信客户端");
        }

        // onComplete 在数据缺失时以空 platform 调用此处
        owner.listener.onError(arg0 == null ? null : arg0.getName(), arg1, arg2);

    }
}
