package com.evvenix.net.upgrade;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvenix.net.R;
import com.evvenix.net.dialog.ConfirmDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.pelrodex.news.NewsTests;
import com.pelrodex.user.setting.activity.AboutUsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the version check offers a newer package (AboutUs → UpgradeManager), the APK downloads (ApkDownloadManager) with a notification whose button restarts and whose removal deletes. */
@RunWith(AppTestRunner.class)
public class UpgradeManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        // the download library's statics outlive this app: its service goes with it
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindService();
        FileDownloadMonitor.releaseGlobalMonitor();
    }

    /** An installed app of this version checks by hand (about us) and accepts the offer on mobile data; the download starts. */
    private void acceptOffer(int installedVersion, String version) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = installedVersion;
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(com.pelrodex.user.R.id.tv_version_check).performClick();
        UpgradeManager manager = UpgradeManager.getInstance();
        waitFor("the upgrade popup", () -> manager.popupWindow != null && manager.popupWindow.isShowing());
        View popup = manager.popupWindow.getContentView();
        assertEquals("最新版本: " + version, ((TextView) popup.findViewById(R.id.text_update_NewVersion)).getText().toString());
        popup.findViewById(R.id.btn_confirm).performClick();
        waitFor("the mobile data question", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** The one download notification, as the user sees it. */
    private View notificationView() {
        assertEquals(1, shadowOf(notifications).getActiveNotifications().length);
        Notification n = shadowOf(notifications).getActiveNotifications()[0].getNotification();
        return n.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private boolean shows(int id, String text) {
        return shadowOf(notifications).getActiveNotifications().length == 1 && text.equals(text(notificationView(), id));
    }

    @Test
    public void newerVersionDownloadsWithANotificationThatRestartsAndDeletes() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the system binds the download library's service (Robolectric runs no bound service by itself)
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binder);
        // one JVM holds both of the library's processes: the app's side takes the download events, as in its own process
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // the download library's monitor counts the attempts that end
        AtomicInteger overs = new AtomicInteger();
        FileDownloadMonitor.setGlobalMonitor(new FileDownloadMonitor.IMonitor() {
            public void onRequestStart(int count, boolean serial, FileDownloadListener lis) { }
            public void onRequestStart(BaseDownloadTask task) { }
            public void onTaskBegin(BaseDownloadTask task) { }
            public void onTaskStarted(BaseDownloadTask task) { }
            public void onTaskOver(BaseDownloadTask task) { overs.incrementAndGet(); }
        });
        NewsTests.startApp();

        // 6.1.0, the version the app is, is offered 6.2.0: the APK downloads under a notification, then the installer opens
        acceptOffer(601000, "6.2.0");
        assertEquals("GaHuLOL  6.2.0", text(notificationView(), R.id.download_name));
        waitFor("the installer", () -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && "application/vnd.android.package-archive".equals(started.getType());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        assertEquals(0, shadowOf(notifications).getActiveNotifications().length);
        assertTrue(ApkDownloadManager.downloadTasks.isEmpty());

        // 5.9.0 is offered a package whose file the server doesn't have: the download fails, is retried once,
        // then the notification's button offers a new try
        acceptOffer(590000, "6.1.5");
        waitFor("the failed download", () -> shows(R.id.download_opration, app.getString(R.string.re_download)));
        assertEquals(View.VISIBLE, notificationView().findViewById(R.id.failed_view).getVisibility());
        int tries = overs.get();
        int id = shadowOf(notifications).getActiveNotifications()[0].getId();
        app.sendBroadcast(new Intent("" + id));
        waitFor("the new try to fail", () -> overs.get() > tries && shows(R.id.download_opration, app.getString(R.string.re_download)));

        // removing the notification deletes the download
        // (the failed try's notice may still be on its way back: what shows again is removed again)
        waitFor("the deletion", () -> {
            StatusBarNotification[] shown = shadowOf(notifications).getActiveNotifications();
            for (StatusBarNotification notice : shown) {
                try {
                    notice.getNotification().deleteIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    throw new AssertionError(e);
                }
            }
            return shown.length == 0;
        });
        assertTrue(ApkDownloadManager.downloadTasks.isEmpty());
    }
}
