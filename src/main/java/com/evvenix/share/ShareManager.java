/*
 * Shows the old share panel as a plain list dialog and hands the clicked platform to the activity,
 * which must implement PlatformCallBack.
 */
package com.evvenix.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.evvenix.share.interfaces.PlatformCallBack;
import com.evvenix.share.interfaces.ShareEnum;

/** The old share panel: lists the platforms and hands the pick to the activity's PlatformCallBack. */
public class ShareManager {
    /**
     * The order must match ShareEnum.PlatformType, because the clicked index is used as an ordinal
     * into values(); 0 is WX_FRIEND and 6 is MORE.
     */
    private static final String[] NAMES = {"微信", "朋友圈", "QQ", "QQ空间", "微博", "复制链接", "更多"};
    private final Activity activity;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every pick is reported with ActionType.SHARE.
     */
    public void show() {
        new AlertDialog.Builder(activity).setItems(NAMES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((PlatformCallBack) activity).onPlatformAction(ShareEnum.ActionType.SHARE, ShareEnum.PlatformType.values()[which]);
            }
        }).show();
    }
}
