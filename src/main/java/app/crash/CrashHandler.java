/*
 * Installs itself as the process-wide uncaught-exception handler and, on a crash, reports the
 * throwable to the Umeng analytics SDK and then kills the app's processes. init must run first
 * with a non-null context: it stores that context, keeps the previous default handler and
 * registers this singleton in its place. uncaughtException passes the throwable to
 * handleException, and only a null throwable is forwarded to the previous handler.
 */
package app.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseApplication;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String, String> deviceInfo = new HashMap<>();
    private Context context;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * A null context leaves the handler uninstalled, because handleException needs the context to
     * reach the activity manager.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        // The previous default is read before it is replaced, so it can still be called for a null
        // throwable.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so forwarding happens only
        // then, and only if a previous handler existed; in every other case the thread sleeps two
        // seconds.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
        }
    }

    // Reports the crash, then kills every other process of the app and this one.
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        MobclickAgent.reportError(BaseApplication.appContext, ex);
        BaseActivity.initPresenter();
        // The context given to init is used here, so no activity needs to be current when a
        // crash happens.
        ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityMgr.getRunningAppProcesses();
        // Every listed process other than this one is killed first, because killing the current
        // process earlier would end the loop before the others were reached.
        for (int i = 0; i < processInfos.size(); i++) {
            ActivityManager.RunningAppProcessInfo pi = processInfos.get(i);
            if (pi.pid != Process.myPid()) {
                Process.killProcess(pi.pid);
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
        return true;
    }
}
