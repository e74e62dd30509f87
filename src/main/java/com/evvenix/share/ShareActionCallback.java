/*
 * Adapts ShareSDK platform callbacks to the manager's dataSource and logs each event first.
 * Behaviour depends on actionType, which is fixed at construction. Value 2 treats a completion as
 * a third-party login and builds a ThirdLoginBean from the platform's stored credentials and
 * user-info map. Any other value reports completion with an empty bean and then calls
 * manager.submitShareRecord. Errors, including the one made up for missing login data, go through
 * onError, which may toast an install prompt before forwarding.
 */
package com.evvenix.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import com.evvenix.share.entity.ThirdLoginBean;
import com.pelrodex.base.util.ToastUtil;

import app.ui.LogUtils;

import java.util.HashMap;

class ShareActionCallback implements PlatformActionListener {
    final ShareHelper2 manager;
    final int actionType;

    ShareActionCallback(ShareHelper2 manager, int actionType) {
        this.manager = manager;
        this.actionType = actionType;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        LogUtils.logInfo("shareManagger callback : oncancel");
        manager.dataSource.onCancel(platform.getName(), i);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        LogUtils.logInfo("shareManagger callback : onComplete");
        if (actionType == 2) { // handle oauth
            PlatformDb db = platform.getDb();
            // A missing db or user map turns the completion into an error with code -10000 and no
            // throwable, so dataSource never receives a half-filled login bean.
            if ((db == null) || (hashMap == null) || (platform == null)) {
                onError(null, -10000, null);
            } else {
                // Nickname keys are tried in the order screen_name, nick, nickname, and the first
                // non-null value's toString wins; for example, a map holding only nick="abc" gives
                // "abc", and no match leaves an empty string.
                String name = "";
                if (hashMap.get("screen_name") == null) {
                    if (hashMap.get("nick") == null) {
                        if (hashMap.get("nickname") == null) {

                        } else {
                            name = hashMap.get("nickname").toString();
                        }
                    } else {
                        name = hashMap.get("nick").toString();
                    }
                } else {
                    name = hashMap.get("screen_name").toString();
                }

                // Avatar keys are tried in the order avatar_large, figureurl_qq_2, figureurl_2,
                // avatar_hd, headimgurl, and the first non-null one is used; if none is present,
                // the avatar stays empty.
                String figureurl = "";
                if (hashMap.get("avatar_large") == null) {
                    if (hashMap.get("figureurl_qq_2") == null) {
                        if (hashMap.get("figureurl_2") == null) {
                            if (hashMap.get("avatar_hd") == null) {
                                if (hashMap.get("headimgurl") == null) {

                                } else {
                                    figureurl = hashMap.get("headimgurl").toString();
                                }
                            } else {
                                figureurl = hashMap.get("avatar_hd").toString();
                            }
                        } else {
                            figureurl = hashMap.get("figureurl_2").toString();
                        }
                    } else {
                        figureurl = hashMap.get("figureurl_qq_2").toString();
                    }
                } else {
                    figureurl = hashMap.get("avatar_large").toString();
                }

                // gender is preferred over sex, and the value passes through as its string form
                // without conversion; if neither key exists, it stays empty.
                String gender = "";
                if (hashMap.get("gender") == null) {
                    if (hashMap.get("sex") == null) {
                    } else {
                        gender = hashMap.get("sex").toString();
                    }
                } else {
                    gender = hashMap.get("gender").toString();
                }

                // openid and token come from the platform's local db rather than the map, and
                // third_name is the ShareSDK platform name.
                ThirdLoginBean thirdLoginBean = new ThirdLoginBean();
                thirdLoginBean.setNickname(name);
                thirdLoginBean.setOpenid(db.getUserId());
                thirdLoginBean.setThird_name(platform.getName());
                thirdLoginBean.setThird_token(db.getToken());
                thirdLoginBean.setAvatar(figureurl);
                thirdLoginBean.setSexual(gender);
                manager.dataSource.onAuthComplete(platform.getName(), i, thirdLoginBean);
            }
        } else {
            // Non-login completions still go through onAuthComplete, with a blank ThirdLoginBean,
            // and only after that is the share record submitted.
            manager.dataSource.onAuthComplete(platform.getName(), i, new ThirdLoginBean());
            manager.submitShareRecord();
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtils.logInfo("shareManagger callback : onerror");
        // A missing client is detected by the exception class name appearing in the throwable's
        // string form. The two checks are independent, and the error is forwarded either way.
        if (throwable != null && throwable.toString() != null && throwable.toString().contains("QQClientNotExistException")) {
            ToastUtil.showToast("请安装QQ客户端");
        }
        if (throwable != null && throwable.toString() != null && throwable.toString().contains("WechatClientNotExistException")) {
            ToastUtil.showToast("请安装微信客户端");
        }
        // onComplete 在授权数据缺失时以 null 平台调用
        manager.dataSource.onError(platform != null ? platform.getName() : null, i, throwable);
    }
}
