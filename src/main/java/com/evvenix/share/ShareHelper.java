/*
 * Builds and shows a bottom share picker and runs the chosen share through ShareSDK. showDialog
 * checks storage permission, then createDialog registers this object as the picker's click
 * listener. Each click goes through onPlatformClick's storage check and then shareWithCheck's
 * network and content checks. After that, share maps the label to a ShareSDK platform, fills
 * ShareParams and starts the share. The same Chinese picker labels drive getPlatformName, the
 * switch in share and the ShareListener calls, so those strings must stay in step.
 */
package com.evvenix.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.view.EmptyShareBottomDialog;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;

import app.device.StoragePermissionUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * @Description: 分享工具类
 */
public class ShareHelper implements EmptyShareBottomDialog.OnEmptyPlatformClickListener {
    /**
     * Set only by showDialog; createDialog alone does not store its result, so dismissDialog
     * reaches only a picker opened through showDialog.
     */
    private EmptyShareBottomDialog dialog;
    /**
     * Column count given to each picker in createDialog.
     */
    private int dialogStyle = 5;
    private Context context;
    ShareListener listener;
    private PlatformActionListener actionListener;
    private ShareItemListener itemListener;

    /**
     * Built once and cached, so the type passed on the first call sticks for later calls; share
     * always asks for type 1.
     */
    private PlatformActionListener getActionListener(int type) {
        if (actionListener == null) {
            actionListener = new PlatformLoginListener(this, type);
        }
        return actionListener;
    }

    /**
     * Its context is the one used for resources, the network check, the media-scan broadcast and
     * the save toast, and the builder is applied to every new picker.
     */
    EmptyShareBottomDialog.EmptyShareDialogBuilder dialogParams = new EmptyShareBottomDialog.EmptyShareDialogBuilder();

    /**
     * Maps picker labels to ShareSDK platform names; any other label, such as the save-image item,
     * gives an empty string.
     */
    private String getPlatformName(String shareItemName) {
        if ("微信".equals(shareItemName)) {
            return Wechat.NAME;
        } else if ("朋友圈".equals(shareItemName)) {
            return WechatMoments.NAME;
        } else if ("微博".equals(shareItemName)) {
            return SinaWeibo.NAME;
        } else if ("QQ".equals(shareItemName)) {
            return QQ.NAME;
        } else if ("QQ空间".equals(shareItemName)) {
            return QZone.NAME;
        }
        return "";
    }

    private void share(String shareItemName, ShareContent shareContent) {
        // Set by branches that finish locally (save image, unrecognised items) so the method
        // returns before any platform share.
        boolean needDespatchTask = false;
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // The platform is looked up for every label before the switch, including labels that never
        // use it.
        Platform platform = ShareSDK.getPlatform(getPlatformName(shareItemName));
        switch (shareItemName) {
            case "朋友圈":
            case "微信":
                if (!platform.isClientValid()) {
                    ToastUtil.showToast("请安装微信客户端");
                    return;
                }
                break;
            case "QQ空间":
            case "QQ":
                if (!platform.isClientValid()) {
                    ToastUtil.showToast("请安装QQ客户端");
                    return;
                }
            // 仅QQ和QQ空间分享时才传分享url
            if (!TextUtils.isEmpty(shareContent.getTitleUrl())) {
                shareParams.setTitleUrl(shareContent.getTitleUrl());
            }
            if (shareItemName.equals("QQ空间")) {
                if (!platform.isClientValid()) {
                    ToastUtil.showToast("请安装QQ客户端");
                    return;
                }
            }
            break;
            // The content's bitmap is written to local storage through saveBitmap, and no platform
            // is involved.
            case "保存图片"://保存the pic
                needDespatchTask = true;
                saveBitmap(shareContent.getData());
                break;
            case "微博":
                // Weibo gets one text made of title, URL and a suffix naming the app, with empty
                // parts dropped; for example, title "T", url "U" and app name "N" give "T
                // U（分享自N）", while no title and no URL give just "（分享自N）".
                String event_name = dialogParams.context.getResources().getString(R.string.app_name);
                if (!(TextUtils.isEmpty(shareContent.getTitle()) || TextUtils.isEmpty(shareContent.getUrl()))) {
                    shareParams.setText(shareContent.getTitle() + " " + shareContent.getUrl() + "（分享自" + event_name + "）");
                } else if (!TextUtils.isEmpty(shareContent.getTitle())) {
                    shareParams.setText(shareContent.getTitle() + "（分享自" + event_name + "）");
                } else if (!TextUtils.isEmpty(shareContent.getUrl())) {
                    shareParams.setText(shareContent.getUrl() + "（分享自" + event_name + "）");
                } else {
                    shareParams.setText("（分享自" + event_name + "）");
                }
                // Both URL fields are set to empty strings, so any link travels only inside the
                // text composed above.
                shareParams.setUrl("");
                shareParams.setTitleUrl("");
                break;
            // Labels not matched above go to itemListener when one is set, and nothing is shared.
            default:
                needDespatchTask = true;
                if (itemListener != null) {
                    itemListener.onItemSelected(shareItemName);
                }
                break;
        }
        if (needDespatchTask) {
            return;
        }

        // Weibo is excluded so its composed text is not overwritten by the raw text and its URL
        // stays blank.
        if (!"微博".equals(shareItemName)) {
            if (!TextUtils.isEmpty(shareContent.getText())) {
                shareParams.setText(shareContent.getText());
            }
            if (!TextUtils.isEmpty(shareContent.getTitle())) {
                shareParams.setTitle(shareContent.getTitle());
            }
            if (!TextUtils.isEmpty(shareContent.getUrl())) {
                shareParams.setUrl(shareContent.getUrl());
            }
        }


        // A ready image path takes priority; otherwise the in-memory bitmap is written to a fixed
        // sharepic.png under external storage, and that path is used.
        if (!TextUtils.isEmpty(shareContent.getImagePath())) {
            shareParams.setImagePath(shareContent.getImagePath());
        } else if (shareContent.getData() != null) {
            String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + AppConstants.appTagPrimary;
            String shareImagePath = rootDir + "/sharepic.png";
            File dirFile = new File(rootDir);
            // An existing directory is passed to FileUtils.deleteFile before the write, and a
            // missing one is created.
            if (dirFile.exists()) {
                FileUtils.deleteFile(dirFile, true);
            } else {
                dirFile.mkdirs();
            }
            FileUtils.saveBitmap(shareContent.getData(), shareImagePath);
            shareParams.setImagePath(shareImagePath);
        }

        // An image URL is set in addition to any local image path, not instead of it.
        if (!TextUtils.isEmpty(shareContent.getImageUrl())) {
            shareParams.setImageUrl(shareContent.getImageUrl());
        }
        shareParams.setShareType(getShareType(shareContent.getShareType()));
        // 设置分享事件回调
        platform.setPlatformActionListener(getActionListener(1));
        // onShareStart fires before the share call and receives the picker label, not the SDK
        // name.
        if (listener != null) {
            listener.onShareStart(shareItemName);
        }
        // 执行分享
        platform.share(shareParams);
    }

    /**
     * Maps the content's type string to a Platform constant; null, unknown strings and
     * share_wxminiprogram all end at SHARE_WEBPAGE.
     */
    private int getShareType(String share_type) {
        if ("share_text".equals(share_type)) {
            return Platform.SHARE_TEXT;
        } else if ("share_image".equals(share_type)) {
            return Platform.SHARE_IMAGE;
        } else if ("share_webpage".equals(share_type)) {
            return Platform.SHARE_WEBPAGE;
        } else if ("share_emoji".equals(share_type)) {
            return Platform.SHARE_EMOJI;
        } else if ("share_wxminiprogram".equals(share_type)) {

        }
        return Platform.SHARE_WEBPAGE;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to a file named after the current millisecond in
     * the image folder. It then asks the media scanner to index the file and toasts the folder on
     * success. Any exception is only printed.
     */
    private void saveBitmap(Bitmap bm) {
        try {
            String rootDir = AppConstants.rootDir;
            // The folder path is AppConstants.rootDir with "image" appended directly, and no
            // separator is added here.
            String foldPath = rootDir + "image";
            File fDir = new File(rootDir);
            File f = new File(foldPath);
            // The root is created with mkdirs first, so the single-level mkdir below has a parent.
            if (!fDir.exists()) {
                fDir.mkdirs();
            }
            if (!f.exists()) {
                f.mkdir();
            }
            //the pic name
            String picName = System.currentTimeMillis() + ".jpg";


            File savePos = new File(f, picName);
            FileOutputStream out = new FileOutputStream(savePos);
            boolean isSuccess = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(savePos);
            // The scan broadcast is sent whatever compress returned; only the toast depends on
            // isSuccess.
            dialogParams.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                ToastUtil.showToast(dialogParams.context, "图片已保存到" + AppConstants.appTagSecondary + "/image");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is kept in dialogParams for the picker and helpers, and in the field used by
     * shareWithCheck's toasts.
     */
    public ShareHelper(Context context) {
        dialogParams.context = context;
        this.context = context;
    }

    public ShareHelper setShareListener(ShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds a fresh picker on each call, with dialogStyle columns and this object as click
     * listener, and applies dialogParams before createView.
     */
    public EmptyShareBottomDialog createDialog() {
        EmptyShareBottomDialog dialog = new EmptyShareBottomDialog(dialogParams.context);
        dialog.setColumnCount(dialogStyle);
        dialog.setListener(this);
        dialogParams.apply(dialog);
        dialog.createView();
        return dialog;
    }

    /**
     * Reached directly from onPlatformClick when storage access is already granted.
     */
    void shareWithCheck(PlatformDetailBean bean) {
        String platformNameCh = bean.getNameCh();
        if ("朋友圈".equals(platformNameCh) ||
                "微信".equals(platformNameCh) ||
                "QQ".equals(platformNameCh) ||
                "QQ空间".equals(platformNameCh) ||
                "微博".equals(platformNameCh)) {
            // Only the five network platforms need connectivity, so save-image and other items go
            // ahead offline; when offline it returns without sharing.
            if (!NetworkUtil2.isNetworkAvailable(dialogParams.context)) {
                return;
            }
        }

        // Without a listener there is no content source, so the user gets a retry toast instead.
        if (listener == null) {
            ToastUtil.showToast(context, "暂时无法获取分享数据，请稍后重试");
            return;
        }
        // Content is requested by the picker label; a null result shows an error toast and nothing
        // is shared.
        ShareContent shareContent = listener.getShareContent(bean.getNameCh());
        if (shareContent != null) {
            share(platformNameCh, listener.getShareContent(bean.getNameCh()));
        } else {
            ToastUtil.showToast(context, "分享异常，请稍后再试");
            return;
        }
    }

    /**
     * @Description:点击分享方式的回调
     */
    @Override
    public void onPlatformClick(PlatformDetailBean bean) {
        // Every item, save-image included, needs both read and write storage permission. If either
        // is missing, a prompt offers to request them and hands the bean to the request listener;
        // otherwise sharing goes on at once.
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!StoragePermissionUtil.checkPermissions(BaseActivity.currentActivity, permissions)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.currentActivity);
            builder.setMessage("分享功能需请求本地存储权限");
            builder.setPositiveButton("同意", new PermissionRequestClickListener(this ,permissions, bean));
            builder.setNegativeButton("不允许", new PermissionDeniedToastListener(this));
            builder.show();
        } else {
            shareWithCheck(bean);
        }
    }

    /**
     * Calls refresh on the dialog stored by showDialog, and does nothing when none is stored.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.refresh();
        }
    }

    /**
     * The permission check runs only for an Activity context; for any other context the picker is
     * shown directly.
     */
    public EmptyShareBottomDialog showDialog() {
        if (dialogParams.context instanceof Activity) {
            if (ContextCompat.checkSelfPermission(dialogParams.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(dialogParams.context);
                builder.setMessage("分享功能需要请求本地存储权限");
                builder.setPositiveButton("同意", new StorageRequestClickListener(this));
                builder.setNegativeButton("不允许", new PermissionDeniedClickListener(this));
                builder.show();
                // With permission missing, no picker is created and the previously stored dialog,
                // possibly null, is returned.
                return dialog;
            }
        }
        // The new picker replaces the stored one, so dismissDialog acts on the latest.
        dialog = createDialog();
        dialog.showAtBottom();
        return dialog;
    }
}
