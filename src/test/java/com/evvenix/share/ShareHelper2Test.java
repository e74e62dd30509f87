package com.evvenix.share;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.view.ShareBottomDialog;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.detail.view.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: share a page from the news detail's menu (ShareHelper2 + ShareBottomDialog); a finished share is counted (NetShare). */
@RunWith(AppTestRunner.class)
public class ShareHelper2Test {

    private static boolean reported() {
        return ShadowLog.getLogsForTag("devTest").stream().anyMatch(l -> l.msg.startsWith("分享上报成功"));
    }

    /** The app's reason dialog agreed to, then the system's request for the permission granted by the user. */
    private static void agreeAndGrant(Activity activity, String permission) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the request for " + permission, () -> shadowOf(activity).getLastRequestedPermission() != null
                && Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(permission));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // the system's answer, as the permission screen hands it back
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
    }

    @Test
    public void newsPageSharedFromTheBottomDialogAndAFinishedShareIsCounted() throws Exception {
        NewsTests.startApp();
        NewsDetailActivity activity = NewsTests.openRoute("pelrodex://news:8888/newsDetail?id=1001&game_alias=lol");
        waitFor("the article", () -> NewsTests.showsText(activity.getWindow().getDecorView(), "版本强势英雄盘点"));

        // sharing needs storage: the app says why, the user agrees and grants it, then opens the menu again
        NewsTests.tap(activity.findViewById(com.pelrodex.news.R.id.detail_menu));
        agreeAndGrant(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewsTests.tap(activity.findViewById(com.pelrodex.news.R.id.detail_menu));
        ShareBottomDialog dialog = (ShareBottomDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.share_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((PlatformDetailBean) grid.getAdapter().getItem(i)).getNameCh());
        assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "QQ空间", "微博", "收藏", "刷新", "复制链接"), names);

        // Weibo needs no client: the page goes to the SDK, whose stand-in answers "not done"; nothing is counted
        grid.performItemClick(null, names.indexOf("微博"), 0);
        agreeAndGrant(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        java.lang.reflect.Field field = Platform.class.getDeclaredField("listener");
        field.setAccessible(true);
        Platform weibo = ShareSDK.getPlatform("SinaWeibo");
        waitFor("the page handed to the SDK", () -> {
            try {
                return field.get(weibo) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(dialog.isShowing());
        assertFalse(reported());

        // the SDK reporting the share as done: the count goes to item.shareoutcount
        ((PlatformActionListener) field.get(weibo)).onComplete(weibo, Platform.ACTION_SHARE, new HashMap<>());
        waitFor("the share count reported", ShareHelper2Test::reported);
    }
}
