/*
 * Shows a bottom sheet of share targets and turns a tapped entry into a ShareSDK share, a local
 * image save, or a call to the caller's item handler. A tap runs onPlatformClick, which checks
 * storage permission and then handleShare, which checks the network and pulls a ShareContent from
 * the data source; shareToPlatform then fills ShareParams per platform and calls share. Callbacks
 * go through one lazily built PlatformActionListener shared by share and login. The data source
 * also supplies the fields that submitShareRecord reports through NetShare. Call setDataSource and
 * addDetailBeans before show3 or createDialog, or taps only toast an error.
 */
package com.evvenix.share;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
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

import app.device.StoragePermissionUtil;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareContent;
import com.evvenix.share.net.NetShare;
import com.evvenix.share.view.ShareBottomDialog;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.FileUtils;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class ShareHelper2 implements ShareBottomDialog.OnPlatformClickListener {
    /**
     * Used as the bottom sheet's column count in createDialog.
     */
    private int dialogStyle = 5;

    /**
     * Holds the platform from the last loginPlatform call.
     */
    private Platform currentPlatform;

    /**
     * Keeps the context and platform list that createDialog copies into each new dialog through
     * apply.
     */
    ShareBottomDialog.ShareDialogBuilder dialogConfig = new ShareBottomDialog.ShareDialogBuilder();
    /**
     * Supplies share content, start notifications and the report fields; when null, handleShare
     * shows a toast and submitShareRecord does nothing.
     */
    ShareListener dataSource;

    private Context context;
    private ShareItemListener actionHandler;
    private ShareBottomDialog bottomDialog;
    private PlatformActionListener actionListener;

    /* 动作结果。没错就是分享之后的回调，登录完成之后的回调。 */
    private PlatformActionListener createActionListener(final int action) {
        // The listener is built once and then reused, so the action value from the first call
        // stays in it whatever later callers pass.
        if (actionListener == null) {
            actionListener = new ShareActionCallback(this, action);
        }
        return actionListener;
    }

    /**
     * Writes the bitmap as a JPEG under AppConstants.rootDir, asks the media scanner to index it,
     * and toasts the folder on success.
     */
    private void saveBitmap(Bitmap image) {
        try {
            String rootPath = AppConstants.rootDir;
            // "image" is added straight onto rootDir with no separator in between.
            String picPath = rootPath + "image";
            File rootPathFile = new File(rootPath);
            File picPathFile = new File(picPath);
            if (!rootPathFile.exists()) {
                rootPathFile.mkdirs();
            }
            if (!picPathFile.exists()) {
                picPathFile.mkdir();
            }
            // The file name is the current time in milliseconds, as in <millis>.jpg, so repeated
            // saves do not overwrite each other.
            String imagePath = picPathFile + File.separator
                    + System.currentTimeMillis() + ".jpg";

            File file = new File(imagePath);
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; the result only decides whether the toast
            // is shown.
            boolean success = image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            Uri uri = Uri.fromFile(file);

            // The scan broadcast is sent even when compress returned false.
            dialogConfig.context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (success)
                ToastUtil.showToast(dialogConfig.context,
                        "图片已保存到" + AppConstants.appTagSecondary + "/image");
        } catch (Exception e) {
            // Any failure, such as a null bitmap or an unwritable folder, is printed and dropped,
            // with no toast to the user.
            e.printStackTrace();
        }
    }

    /**
     * The switch handles the checks and local actions for each label; if breakWhenErr gets set,
     * the method returns before any ShareSDK call.
     */
    private void shareToPlatform(String displayed, ShareContent shareObj) {
        boolean breakWhenErr = false;
        Platform.ShareParams shareParams = new Platform.ShareParams();

        // Labels outside the five platforms map to an empty name, and the branches that handle
        // them never touch this platform.
        Platform platform = ShareSDK.getPlatform(toPlatformName(displayed));
        switch (displayed) {
            case "微信":
            case "朋友圈":
                if (!platform.isClientValid()) {
                    ToastUtil.showToast("请安装微信客户端");
                    breakWhenErr = true;
                }
                break;
            case "QQ":
                // When the QQ client is present the case falls through, so QQ also gets the
                // titleUrl handling.
                if (!platform.isClientValid()) {
                    ToastUtil.showToast("请安装QQ客户端");
                    breakWhenErr = true;
                    break;
                }
                // QQ 继续走 QQ空间 的 titleUrl 处理
            case "QQ空间":
                if (!TextUtils.isEmpty(shareObj.getTitleUrl()))
                    shareParams.setTitleUrl(shareObj.getTitleUrl());

                // This guard keeps the QQ Zone client check off the QQ path that fell through.
                if(displayed.equals("QQ空间")){
                    if(!platform.isClientValid()){
                        ToastUtil.showToast("请安装QQ客户端");
                        breakWhenErr = true;
                    }
                }
                break;
            case "微博":
                String appName = dialogConfig.context.getResources().getString(R.string.app_name);
                String text = "";
                // With title "T" and url "U" the text becomes "T U" plus the app-name suffix; with
                // only one of them it is that value alone.
                if (!TextUtils.isEmpty(shareObj.getTitle()) && !TextUtils.isEmpty(shareObj.getUrl())) {
                    text = shareObj.getTitle() + " " + shareObj.getUrl();
                } else if (!TextUtils.isEmpty(shareObj.getTitle())) {
                    text = shareObj.getTitle();
                } else if (!TextUtils.isEmpty(shareObj.getUrl())) {
                    text = shareObj.getUrl();
                }
                text += "（分享自" + appName + "）";
                shareParams.setText(text);
                // The url and title url are cleared so the link travels only inside the text.
                shareParams.setUrl("");
                shareParams.setTitleUrl("");
                break;
            case "保存图片":
                // Saving runs locally and the SDK share is skipped.
                saveBitmap(shareObj.getData());
                breakWhenErr = true;
                break;
            default:
                // Any other label goes to the caller's handler, if one is set, and skips the SDK
                // share.
                if (actionHandler != null)
                    actionHandler.onItemSelected(displayed);
                breakWhenErr = true;
                break;
        }
        if (breakWhenErr)
            return;

        // Weibo is left out because its text was already built above and would otherwise be
        // replaced.
        if (!"微博".equals(displayed)) {
            if (!TextUtils.isEmpty(shareObj.getText()))
                shareParams.setText(shareObj.getText());
            if (!TextUtils.isEmpty(shareObj.getTitle()))
                shareParams.setTitle(shareObj.getTitle()); // 分享标题
            if (!TextUtils.isEmpty(shareObj.getUrl()))
                shareParams.setUrl(shareObj.getUrl());     // 分享网址
        }

        // A ready image path wins over the bitmap. A bitmap is written to sharepic.png in a folder
        // named by appTagPrimary on external storage.
        if (!TextUtils.isEmpty(shareObj.getImagePath())) {
            shareParams.setImagePath(shareObj.getImagePath()); // 确保SDcard下面存在此张图片
        } else if (shareObj.getData() != null) {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + AppConstants.appTagPrimary;
            String fileName = path + "/" + "sharepic.png";
            File pathFile = new File(path);
            // An existing folder is passed to FileUtils.deleteFile with true before the bitmap is
            // written; a missing folder is created.
            if (pathFile.exists()) {
                FileUtils.deleteFile(pathFile, true);
            } else {
                pathFile.mkdirs();
            }
            FileUtils.saveBitmap(shareObj.getData(), fileName);
            shareParams.setImagePath(fileName);
        }
        // An image URL is set in addition to any local path.
        if (!TextUtils.isEmpty(shareObj.getImageUrl()))
            shareParams.setImageUrl(shareObj.getImageUrl());
        int type = toShareType(shareObj.getShareType());
        shareParams.setShareType(type);

        // Action 1 is passed here and 2 in loginPlatform, but the listener keeps whichever value
        // built it first.
        platform.setPlatformActionListener(createActionListener(1)); // 设置分享事件回调
        // The data source is told the share has started before the SDK call, so it hears this
        // before the callback fires.
        if (dataSource != null)
            dataSource.onShareStart(displayed);
        platform.share(shareParams);
    }

    /**
     * 判断平台是否可用于登录。
     */
    public static boolean isSupportedPlatform(Platform platform) {
        // Returns false for a null platform, and for WeChat without its client, which also shows a
        // toast; otherwise true unless the name is in the list below, so "QQ" gives true and
        // "WechatMoments" gives false.
        if (platform == null)
            return false;

        String simpleName = platform.getName();
        if ("Wechat".equals(simpleName)) {
            if (!platform.isClientValid()) {
                ToastUtil.showToast("请安装微信客户端");
                return false;
            }
        }
        return !"WechatMoments".equals(simpleName) && // 朋友圈
                !"WechatFavorite".equals(simpleName) && // 微信收藏
                !"ShortMessage".equals(simpleName) && // 信息
                !"Email".equals(simpleName) && // 邮箱
                !"Telegram".equals(simpleName) && // 电报
                !"Pinterest".equals(simpleName) && // 拼趣
                !"Yixin".equals(simpleName) && // 易信
                !"YixinMoments".equals(simpleName) && // 易信朋友圈
                !"WhatsApp".equals(simpleName) && // WhatsApp
                !"Pocket".equals(simpleName) && // Pocket
                !"BaiduTieba".equals(simpleName) && // 百度贴吧
                !"Laiwang".equals(simpleName) && // 来往
                !"LaiwangMoments".equals(simpleName) && // 来往朋友圈
                !"Alipay".equals(simpleName) && // 支付宝好友
                !"AlipayMoments".equals(simpleName) && // 支付宝生活圈
                !"FacebookMessenger".equals(simpleName) && // Facebook Messenger
                !"Dingding".equals(simpleName) && // 钉钉
                !"Youtube".equals(simpleName) && // Youtube
                !"Meipai".equals(simpleName); // 美拍
    }

    /**
     * Only the five social labels need a network; for them, no connection ends the method before
     * the data source is asked.
     */
    void handleShare(PlatformDetailBean platformBean) {
        String name = platformBean.getNameCh();
        if (("朋友圈".equals(name) ||
                "微信".equals(name) ||
                "QQ".equals(name) ||
                "QQ空间".equals(name) ||
                "微博".equals(name)
         ) && !NetworkUtil2.isNetworkAvailable(dialogConfig.context)) {
            return;
        }

        // A missing data source or a null ShareContent stops the tap with a toast.
        if (dataSource == null) {
            ToastUtil.showToast(context, "暂时无法获取分享数据，请稍后重试");
            return;
        }
        ShareContent cache = dataSource.getShareContent(platformBean.getNameCh());
        if (cache == null) {
            ToastUtil.showToast(context, "分享异常，请稍后再试");
            return;
        }
        // The content is fetched a second time here, not reused from cache.
        shareToPlatform(name, dataSource.getShareContent(platformBean.getNameCh()));
    }

    /**
     * A "share_text" value gives 1, "share_image" gives 2 and "share_emoji" gives 9; webpage, mini
     * program, null and any unknown value all give 4.
     */
    private int toShareType(String originType) {
        /*SHARE_TEXT:文本类型
            SHARE_IMAGE:图片类型
            SHARE_WEBPAGE:网页类型
            SHARE_AUDIO:音乐网页类型
            SHARE_VIDEO:视频网页类型
            SHARE_EMOJI:emoji图片
            SHARE_FILE:文件分享
            SHARE_APPS:应用分享
            SHARE_MINI_PROGRAM:微信小程序分享*/
        if ("share_text".equals(originType)) {
            return 1;
        } else if ("share_image".equals(originType)) {
            return 2;
        } else if ("share_webpage".equals(originType)) {
            return 4;
        } else if ("share_emoji".equals(originType)) {
            return 9;
        } else if ("share_wxminiprogram".equals(originType)) {
            return 4;
        } else {
            return 4;
        }
    }

    /**
     * Maps the Chinese display labels to ShareSDK platform names, or to an empty string for any
     * other label.
     */
    private String toPlatformName(String displayed) {
        if ("微信".equals(displayed))
            return Wechat.NAME;
        if ("朋友圈".equals(displayed))
            return WechatMoments.NAME;
        if ("微博".equals(displayed))
            return SinaWeibo.NAME;
        if ("QQ".equals(displayed))
            return QQ.NAME;
        if ("QQ空间".equals(displayed))
            return QZone.NAME;
        return "";
    }

    /* 提交分享 */
    final void submitShareRecord() {
        // Nothing is sent when there is no data source or no field map.
        if (dataSource == null)
            return;

        Map<String, String> platformNameMap = dataSource.getPlatformNames();
        if (platformNameMap == null)
            return;

        // The map is read by these bracketed keys; business and sub-business go on as found, even
        // when null.
        String signature = platformNameMap.get("params[game_alias]");
        String businessId = platformNameMap.get("params[business]");
        String id = platformNameMap.get("params[id]");
        String subBusiness = platformNameMap.get("params[sub_business]");

        // An empty signature falls back to AppStateUtil.getSignature, and a missing id is sent as
        // an empty string.
        if (TextUtils.isEmpty(signature))
            signature = AppStateUtil.getSignature();
        if (TextUtils.isEmpty(id))
            id = "";
        // The request runs on the RxJava io scheduler, and both consumers are called on the
        // Android main thread.
        NetShare.INSTANCE.shareOkSub(signature, businessId, subBusiness, id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ShareReportConsumer(this), new ErrorConsumer(this));
    }

    /**
     * The same context goes to the builder, which the dialogs, toasts and clipboard use, and to
     * the field that handleShare uses for its toasts.
     */
    public ShareHelper2(Context context) {
        dialogConfig.context = context;
        this.context = context;
    }

    public ShareHelper2 setDataSource(ShareListener listener) {
        dataSource = listener;
        return this;
    }

    public ShareHelper2 setActionHandler(ShareItemListener handler) {
        actionHandler = handler;
        return this;
    }

    /**
     * The first list is kept as given and later lists are appended into it, so the caller's first
     * list grows too.
     */
    public ShareHelper2 addDetailBeans(List<PlatformDetailBean> beans) {
        if (dialogConfig.platforms == null)
            dialogConfig.platforms = beans;
        else
            dialogConfig.platforms.addAll(beans);
        return this;
    }

    /**
     * A new dialog is built on each call with this helper as its click listener; apply must run
     * before createView so the view sees the platform list.
     */
    public ShareBottomDialog createDialog() {
        ShareBottomDialog dialog = new ShareBottomDialog(dialogConfig.context);
        dialog.setColumnCount(dialogStyle);
        dialog.setListener(this);
        dialogConfig.apply(dialog);
        dialog.createView();
        return dialog;
    }

    public ShareBottomDialog show3(){
        // The storage check runs only for an Activity context; any other context opens the sheet
        // directly.
        if (dialogConfig.context instanceof Activity
                && ContextCompat.checkSelfPermission(dialogConfig.context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder permissionDialog = new AlertDialog.Builder(dialogConfig.context);
            permissionDialog.setMessage("分享功能需要请求本地存储权限");
            permissionDialog.setPositiveButton("同意", new StorageRequestClickListener2(this));
            permissionDialog.setNegativeButton("不允许", new StorageDeniedClickListener(this));
            permissionDialog.show();
        } else{
            bottomDialog = createDialog();
            bottomDialog.showAtBottom();
        }
        // On the permission path this returns whatever dialog was stored before, which is null on
        // a first call.
        return bottomDialog;
    }

    @Override
    public void onPlatformClick(final PlatformDetailBean platform) {
        String[] permissions = new String[]{
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"};
        // Both storage permissions are checked against BaseActivity.currentActivity, not the
        // helper's context.
        boolean permission = StoragePermissionUtil.checkPermissions(
                BaseActivity.currentActivity,
                permissions);
        if (!permission) {
            AlertDialog.Builder permissionDialog = new AlertDialog.Builder(BaseActivity.currentActivity);
            permissionDialog.setMessage("分享功能需请求本地存储权限");
            // The listener gets the permissions and the tapped platform so it can carry on with
            // that share.
            permissionDialog.setPositiveButton("同意", new RxPermissionClickListener(this, permissions, platform));
            permissionDialog.setNegativeButton("不允许", new PermissionDeniedClickListener2(this));
            permissionDialog.show();
        } else {
            handleShare(platform);
        }
    }

    public void copyToClipboard(String content) {
        ClipboardManager manager = (ClipboardManager) dialogConfig.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with a null label.
        ClipData clipData = ClipData.newPlainText(null, content);
        manager.setPrimaryClip(clipData);
    }

    /**
     * Calls refresh on the stored dialog and does nothing when show3 never created one.
     */
    public void dismissDialog() {
        if (bottomDialog != null)
            bottomDialog.refresh();
    }


    /**
     * 登录。
     * @param displayed 微信,朋友圈,微博,QQ,QQ空间
     * @return 平台是否支持登陆
     */
    public boolean loginPlatform(String displayed) {
        // A label outside the five platforms gives an empty name here.
        String NAME = toPlatformName(displayed);
        currentPlatform = ShareSDK.getPlatform(NAME);

        // A null or unsupported platform returns false before any listener is set or any login is
        // started.
        if (!isSupportedPlatform(currentPlatform))
            return false;

        currentPlatform.SSOSetting(false);

        // The login result comes back through the shared listener.
        currentPlatform.setPlatformActionListener(createActionListener(2));

        // Here the data source gets the SDK platform name, while shares pass it the display label.
        if (dataSource != null)
            dataSource.onShareStart(currentPlatform.getName());

        // showUser with null asks the platform for the user who is logging in, which starts
        // authorization.
        currentPlatform.showUser(null);

        return true;
    }
}
