/*
 * Carries out the host actions the game SDK asks for: sharing, desktop shortcuts, opening links
 * and the user center. When the host supplies a share center, user-center and share calls go to it
 * unchanged. Otherwise shareTypes starts with the four types 1, 3, 4 and 8, and initShareCenters
 * removes the types whose built-in WeChat or QQ proxy cannot be loaded by reflection. share then
 * either sends a known type straight to dispatchShare or opens ShareChooserDialog. A button tap
 * reaches dispatchShare through ShareSelectionCallback, and a cancel reaches ShareCancelListener.
 * Shortcuts are installed with the launcher install broadcast and detected by scanning the
 * launcher's shortcut table.
 */
package com.tencent.h5game.sdk.priv;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.h5game.sdk.H5GameShareResult;
import com.tencent.h5game.sdk.interfaces.IHostLinkOpener;
import com.tencent.h5game.sdk.interfaces.IHostShareCenter;
import com.tencent.x5gamesdk.common.utils.UrlUtils;
import com.tencent.x5gamesdk.tbs.common.utils.DeviceUtils;
import com.tencent.x5gamesdk.tbs.common.resource.ResourceLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameShareHandler implements HostActionHandler {
   private IHostLinkOpener linkOpener;
   /**
    * Checked together with the install-shortcut permission in isShortcutSupported; the default
    * true leaves support up to the permission check alone.
    */
   private boolean shortcutEnabled = true;
   private IHostShareCenter hostShareCenter;
   private IHostShareCenter qqShareCenter;
   private IHostShareCenter wxShareCenter;
   /**
    * Holds the type codes offered to the user: 1 and 8 are the WeChat types, 3 and 4 the QQ types,
    * as the labels in showShareDialog show.
    */
   private Set shareTypes = null;
   private Context context;
   private String shortcutChannel = "";
   /**
    * share() appends this as a ch query parameter when it is non-empty and the url has no ch of
    * its own.
    */
   private String shareChannel = "";

   public GameShareHandler(Context context) {
      this.context = context;
      // All four types start enabled; initShareCenters trims the set to the proxies that actually
      // load.
      this.shareTypes = new HashSet();
      this.shareTypes.add(4);
      this.shareTypes.add(3);
      this.shareTypes.add(1);
      this.shareTypes.add(8);
   }

   @Override
   public boolean supportUserCenter() {
      // With no host share center the user center is reported as unsupported, and visitUserCenter
      // does nothing.
      return null != this.hostShareCenter ? this.hostShareCenter.supportUserCenter() : false;
   }

   @Override
   public void visitUserCenter(int type, String data) {
      if (null != this.hostShareCenter) {
         this.hostShareCenter.visitUserCenter(type, data);
      }

   }

   public void removeShareType(int type) {
      this.shareTypes.remove(type);
   }

   public void setShareChannel(int type, String channel) {
      // One channel is kept for every type and replaces any earlier value.
      this.shareChannel = channel;
   }

   public void showShareDialog(Context context, int platform, String url, String title, String description, String imageUrl, ValueCallback callback) {
      ShareChooserDialog dialog = new ShareChooserDialog(context);
      ArrayList items = new ArrayList();

      // HashSet iteration order, not insertion order, decides the order of the buttons; codes
      // outside 1, 3, 4 and 8 get no button.
      for (Integer type : (Set<Integer>) this.shareTypes) {
         if (null == type) {
            continue;
         }

         ShareItem item;
         switch (type) {
         case 1:
            item = new ShareItem(type, "微信好友", "share_btn_wechat");
            break;
         case 3:
            item = new ShareItem(type, "QQ空间", "share_btn_qzone");
            break;
         case 4:
            item = new ShareItem(type, "QQ好友", "share_btn_qq");
            break;
         case 8:
            item = new ShareItem(type, "微信朋友圈", "share_btn_timeline");
            break;
         default:
            continue;
         }

         items.add(item);
      }

      // If initShareCenters removed all four types because neither proxy loaded, the callback gets
      // a failed result with code -100 and no dialog opens.
      if (items.isEmpty()) {
         callback.onReceiveValue(H5GameShareResult.createFailedResult(-100));
         return;
      }

      // A tap on a button leads to dispatchShare with that item's type, and a cancel goes to
      // ShareCancelListener; both report to the same callback.
      dialog.setShareItems(items, new ShareSelectionCallback(this, callback, context, platform, url, title, description, imageUrl));
      dialog.setOnCancelListener(new ShareCancelListener(this, callback));
      dialog.show();
   }

   public void setLinkOpener(IHostLinkOpener linkOpener) {
      this.linkOpener = linkOpener;
   }

   public void setShareCenter(IHostShareCenter shareCenter) {
      this.hostShareCenter = shareCenter;
   }

   public void setShortcutOptions(boolean enabled, String channel) {
      this.shortcutEnabled = enabled;
      this.shortcutChannel = channel;
   }

   @Override
   public void addShortcut(String appId, Bitmap icon, String name, ValueCallback callback) {
      // An existing shortcut is reported as true without sending another broadcast.
      if (this.hasShortcut(appId)) {
         callback.onReceiveValue(true);
      } else {
         Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
         installIntent.putExtra("android.intent.extra.shortcut.NAME", name);
         if (null != icon) {
            installIntent.putExtra("android.intent.extra.shortcut.ICON", icon);
         }

         // Asks the launcher not to create a second copy of a shortcut with the same name.
         installIntent.putExtra("duplicate", false);
         // The start intent is limited to this app's package and carries the app id and an
         // optional GameCh channel; hasShortcut later searches for these same strings.
         Intent startIntent = new Intent("com.tencent.tbs.gamesdk.ACTION_START_GAME");
         startIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startIntent.setPackage(this.context.getApplicationInfo().packageName);
         startIntent.putExtra("GameAppid", appId);
         if (!TextUtils.isEmpty(this.shortcutChannel)) {
            startIntent.putExtra("GameCh", this.shortcutChannel);
         }

         installIntent.putExtra("android.intent.extra.shortcut.INTENT", startIntent);
         this.context.sendBroadcast(installIntent);
         // True is reported once the broadcast is sent; the launcher's handling of it is not
         // checked.
         callback.onReceiveValue(true);
      }
   }

   @Override
   public boolean isShortcutSupported() {
      boolean supported = false;
      // A value of 0 is PackageManager.PERMISSION_GRANTED, so support needs both the flag and the
      // granted permission.
      if (this.shortcutEnabled && this.context.checkCallingOrSelfPermission("com.android.launcher.permission.INSTALL_SHORTCUT") == 0) {
         supported = true;
      }

      return supported;
   }

   // Searches the launcher's shortcut table for a start-game intent of this app.
   @Override
   public boolean hasShortcut(String appId) {
      // Uses the default launcher, falling back to any installed launcher when there is none.
      String launcher = LauncherShortcutUtils.getDefaultLauncher(this.context);
      if (TextUtils.isEmpty(launcher)) {
         launcher = LauncherShortcutUtils.getAnyLauncher(this.context);
      }

      boolean found = false;
      Cursor cursor = null;

      try {
         Uri uri = LauncherShortcutUtils.getShortcutUri(this.context, launcher);
         // Without a shortcut content URI for that launcher, no shortcut is reported.
         if (uri == null) {
            return false;
         }

         cursor = this.context.getContentResolver().query(uri, new String[]{"intent"}, null, null, null);
         if (cursor != null) {
            while (cursor.moveToNext()) {
               String intent = cursor.getString(0);
               // Matching is by substring on the stored intent text, and a row counts only if it
               // contains the app id, the start-game action and this package name.
               if (!TextUtils.isEmpty(intent) && intent.contains(appId) && intent.contains("com.tencent.tbs.gamesdk.ACTION_START_GAME") && intent.contains(this.context.getApplicationInfo().packageName)) {
                  found = true;
                  break;
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (cursor != null) {
            cursor.close();
         }
      }

      return found;
   }

   public void initShareCenters() {
      // Prepares a Looper on a calling thread that has none before the proxies are obtained.
      if (null == Looper.myLooper()) {
         Looper.prepare();
      }

      // The built-in proxies are only probed when the host has not set its own share center.
      if (null == this.hostShareCenter) {
         Object proxy;
         try {
            // Calls the static getInstance through reflection; if the class is absent or the
            // object is not an IHostShareCenter, the field stays null.
            proxy = Class.forName("com.tencent.h5game.sdk.wxsupply.BuiltinWXAPIProxy").getMethod("getInstance").invoke(null);
            if (null != proxy && proxy instanceof IHostShareCenter) {
               this.wxShareCenter = (IHostShareCenter) proxy;
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

         try {
            proxy = Class.forName("com.tencent.h5game.sdk.qcsupply.BuiltinQCAPIProxy").getMethod("getInstance").invoke(null);
            if (null != proxy && proxy instanceof IHostShareCenter) {
               this.qqShareCenter = (IHostShareCenter) proxy;
            }
         } catch (Throwable e) {
            e.printStackTrace();
         }

         // Removing the types of a missing proxy keeps them out of the dialog and sends them to
         // the dialog path in share() rather than to dispatchShare.
         if (null == this.wxShareCenter) {
            this.shareTypes.remove(1);
            this.shareTypes.remove(8);
         }

         if (null == this.qqShareCenter) {
            this.shareTypes.remove(4);
            this.shareTypes.remove(3);
         }

      }
   }

   @Override
   public boolean doOpenUrl(String url) {
      // A host link opener handles every url; without one, only http and https urls are opened.
      if (null != this.linkOpener) {
         return this.linkOpener.doOpenUrl(url);
      } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
         return false;
      } else {
         try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(uri);
            // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            return true;
         } catch (Throwable e) {
            e.printStackTrace();
            return false;
         }
      }
   }

   @Override
   public void share(Context context, int platform, String url, String title, String description, String imageUrl, int shareType, ValueCallback callback) {
      // A host share center takes the whole request, and no channel is added.
      if (null != this.hostShareCenter) {
         this.hostShareCenter.share(context, platform, url, title, description, imageUrl, shareType, callback);
      } else {
         Uri uri = Uri.parse(url);
         // For example, with shareChannel abc, a url without ch gets ch=abc appended by
         // UrlUtils.appendQuery, while a url that already has ch is passed on unchanged.
         String shareUrl = uri.getQueryParameter("ch");
         if (!TextUtils.isEmpty(this.shareChannel) && TextUtils.isEmpty(shareUrl)) {
            shareUrl = "ch=" + this.shareChannel;
            shareUrl = UrlUtils.appendQuery(url, shareUrl);
         } else {
            shareUrl = url;
         }

         // A non-zero type still in shareTypes skips the dialog; type 0 or a removed type shows
         // the chooser instead.
         if (0 != shareType && this.shareTypes.contains(shareType)) {
            this.dispatchShare(context, platform, shareUrl, title, description, imageUrl, shareType, callback);
         } else {
            this.showShareDialog(context, platform, shareUrl, title, description, imageUrl, callback);
         }
      }

   }

   // WeChat types (1, 8) go to the WeChat proxy, QQ types (3, 4) to the QQ proxy.
   public void dispatchShare(Context context, int platform, String url, String title, String description, String imageUrl, int shareType, ValueCallback callback) {
      IHostShareCenter center;
      if (shareType == 8 || shareType == 1) {
         center = this.wxShareCenter;
      } else if (shareType == 4 || shareType == 3) {
         center = this.qqShareCenter;
      } else {
         // A type outside 1, 3, 4 and 8 returns here without calling the callback.
         return;
      }

      if (null == center) {
         // A type whose proxy failed to load reports a failed result with code 0.
         callback.onReceiveValue(H5GameShareResult.createFailedResult(0));
         return;
      }

      center.share(context, platform, url, title, description, imageUrl, shareType, callback);
   }

   /**
    * One dialog button: iconName is the drawable name that ResourceLoader resolves from the
    * resource apk chosen at initialization.
    */
   public static class ShareItem {
      int type;
      String label;
      String iconName;

      public ShareItem(int type, String label, String iconName) {
         this.type = type;
         this.label = label;
         this.iconName = iconName;
      }
   }

   public interface ShareItemListener {
      void onItemSelected(ShareItem item);
   }

   /**
    * Full-window panel dialog that dims what lies behind it by half and shows a 100dp white row of
    * share buttons along the bottom edge.
    */
   public static class ShareChooserDialog extends Dialog {
      LinearLayout contentLayout;
      private float density = 1.0F;

      public ShareChooserDialog(Context context) {
         super(context, android.R.style.Theme_Panel);
         this.density = DeviceUtils.getDensity(context.getApplicationContext());
         this.contentLayout = new LinearLayout(context);
         this.contentLayout.setBackgroundColor(Color.WHITE);
         this.contentLayout.setOrientation(LinearLayout.HORIZONTAL);
         this.contentLayout.setGravity(Gravity.CENTER_VERTICAL);
         // Height is converted from dp, for example 100dp at density 3.0 gives 300 pixels.
         FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.dpToPx(100.0F));
         layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
         this.contentLayout.setLayoutParams(layoutParams);
         this.addContentView(this.contentLayout, layoutParams);
         Window window = this.getWindow();
         // The window fills the screen so that the dim and the bottom gravity of the row apply to
         // the whole display.
         window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
         window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
         WindowManager.LayoutParams attributes = window.getAttributes();
         attributes.dimAmount = 0.5F;
         window.setAttributes(attributes);
      }

      int dpToPx(float dp) {
         // The cast truncates, so 40dp at density 1.33 becomes 53 pixels rather than 53.2.
         return (int) (dp * this.density);
      }

      public void setShareItems(List items, ShareItemListener listener) {
         // Clears earlier buttons so that calling this again replaces the row instead of adding to
         // it.
         this.contentLayout.removeAllViews();

         for (ShareItem item : (List<ShareItem>) items) {
            if (null != item) {
               LinearLayout itemLayout = new LinearLayout(this.getContext());
               itemLayout.setOrientation(LinearLayout.VERTICAL);
               itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
               // A weight of 1 on every item splits the row's width equally among the buttons.
               LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
               itemParams.bottomMargin = this.dpToPx(20.0F);
               itemParams.topMargin = this.dpToPx(20.0F);
               itemLayout.setLayoutParams(itemParams);
               ImageView iconView = new ImageView(this.getContext());
               iconView.setLayoutParams(new LinearLayout.LayoutParams(this.dpToPx(40.0F), this.dpToPx(40.0F)));
               iconView.setImageDrawable(ResourceLoader.getDrawable(item.iconName));
               itemLayout.addView(iconView);
               TextView labelView = new TextView(this.getContext());
               labelView.setGravity(Gravity.CENTER);
               labelView.setText(item.label);
               labelView.setTextColor(Color.BLACK);
               labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
               itemLayout.addView(labelView);
               // Each button gets its own click listener holding its item, which it passes on
               // before it dismisses the dialog.
               itemLayout.setOnClickListener(new ShareItemClickListener(this, listener, item));
               this.contentLayout.addView(itemLayout);
            }
         }

      }
   }
}
