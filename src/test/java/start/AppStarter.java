/*
 * Drives the app as a user would, inside Robolectric: it builds the activity that a class name or
 * a route URI names, follows the screens that open on their own, and clicks views found by their
 * text. It then prints every visible text of the screen, its dialogs and its pop-ups, and writes a
 * PNG when native graphics can load. All settings come from system properties (start.qualifiers,
 * start.target, start.click, start.png), so start() expects them to be set, as Launch does. run()
 * and settle() serve every step: each screen is built, then the main looper runs until that screen
 * opens another one or 10 s pass.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Run by {@link Launch} (its name keeps surefire away): starts the app and prints the screen. */
@RunWith(AppTestRunner.class)
public class AppStarter {

    /**
     * On Linux only an amd64 or x86_64 arch counts as able, and any other OS counts as able.
     * Launch asks the same question before it picks NATIVE graphics mode, so when run through
     * Launch, start() draws a bitmap only where that mode was set.
     */
    static boolean nativeGraphicsAvailable() {
        String os = System.getProperty("os.name", "").toLowerCase();
        String arch = System.getProperty("os.arch", "");
        return !os.contains("linux") || arch.equals("amd64") || arch.equals("x86_64");
    }

    @Test
    public void start() throws Exception {
        // This is applied before any activity is built, so every screen gets this size and
        // density, for example Launch's default w360dp-h640dp-xhdpi.
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers"));
        System.out.println("=== application: " + RuntimeEnvironment.getApplication().getClass().getName() + " ===");
        String target = System.getProperty("start.target");
        Intent intent;
        Class<? extends Activity> cls;
        if (target.contains("://")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("no activity answers " + target);
            }
            cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        } else {
            cls = Class.forName(target).asSubclass(Activity.class);
            intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        // The first screen may hand over straight away (launcher to splash to home), and follow()
        // lands on the last of these before any click is tried.
        Activity shown = follow(run(cls, intent));
        // clicks a user would make, by the text of the view (-Dstart.click=text1,text2)
        for (String text : System.getProperty("start.click", "").split(",")) {
            if (text.isEmpty()) {
                continue;
            }
            View view = null;
            List<View> windows = onScreen(shown);
            // Windows are searched from the top down, so a dialog's text wins over the same text
            // on the screen beneath it. Within a window, the first depth-first match is taken.
            for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
                view = find(windows.get(i), text);
            }
            if (view == null) {
                throw new IllegalArgumentException("nothing shows the text " + text);
            }
            // The text is often a label inside a clickable row, so the click goes to the nearest
            // ancestor that has a click listener. If none has one, the outermost view is clicked.
            while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            System.out.println("=== click: " + text + " ===");
            view.performClick();
            // settle() runs before follow(), so a screen that the click opens, possibly only after
            // a request answers, is already queued. Later clicks are then matched against that new
            // screen.
            settle(shown);
            shown = follow(shown);
        }
        for (View window : onScreen(shown)) {
            System.out.println("=== " + name(shown, window) + " ===");
            print(window, 0, new HashSet<>());
        }
        // Only the latest dialog is overlaid, centred on the screen. For example, a 600×400 dialog
        // on a 1080×1920 decor is drawn at (240, 760).
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (nativeGraphicsAvailable()) {
            View decor = shown.getWindow().getDecorView();
            // Math.max(1, …) keeps createBitmap from throwing on a decor that was never laid out
            // and measures 0.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("=== screenshot: " + System.getProperty("start.png") + " ===");
        } else {
            System.out.println("=== no screenshot: native graphics don't load on this machine ===");
        }
    }

    /** Follows the screens the app opens by itself (launcher -> splash -> home), a few hops at most. */
    private static Activity follow(Activity shown) throws ClassNotFoundException {
        // Five hops at most, so two screens that open each other cannot loop forever. An intent
        // without a component ends the chain, because no class name can be read from it.
        for (int hop = 0; hop < 5; hop++) {
            Intent started = Shadows.shadowOf(shown).getNextStartedActivity();
            if (started == null || started.getComponent() == null) {
                break;
            }
            System.out.println("=== " + shown.getClass().getName() + " opened " + started.getComponent().getClassName() + " ===");
            shown = run(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        }
        return shown;
    }

    /** The shown screen's window and the windows over it (dialogs, pop-ups), from the bottom up. */
    private static List<View> onScreen(Activity shown) {
        // Windows of type TYPE_BASE_APPLICATION are dropped, and the shown screen's decor is put
        // first, so the list always starts with it. The remaining windows keep the window
        // manager's order.
        List<View> all = ((ShadowWindowManagerImpl) Shadow.extract(shown.getWindowManager())).getViews();
        View decor = shown.getWindow().getDecorView();
        List<View> over = new ArrayList<>();
        for (View window : all) {
            // an app's dialogs and pop-ups stand over its screens, whatever the order they were added in
            if (window.isShown() && ((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                over.add(window);
            }
        }
        over.add(0, decor);
        return over;
    }

    /**
     * Labels a window for the printout: the screen itself, a shown dialog whose decor it is, or
     * else a pop-up window.
     */
    private static String name(Activity shown, View window) {
        if (window == shown.getWindow().getDecorView()) {
            return "activity: " + shown.getClass().getName();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().getDecorView() == window) {
                return "dialog: " + dialog.getClass().getName();
            }
        }
        return "pop-up window";
    }

    private static View find(View view, String text) {
        // Only visible TextViews (buttons included, since they extend TextView) whose whole text
        // equals the argument match. contentEquals compares against any CharSequence, including a
        // styled Spannable.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the main looper in step with the clock (the app's requests answer on io threads) until the screen
     * opens another one, or for 10 s at most.
     */
    private static void settle(Activity activity) {
        long end = System.currentTimeMillis() + 10000;
        // peekNextStartedActivity leaves the intent queued, so follow() can still take it
        // afterwards with getNextStartedActivity.
        while (System.currentTimeMillis() < end && Shadows.shadowOf(activity).peekNextStartedActivity() == null) {
            // Each pass advances the looper's clock by 50 ms and then sleeps 50 ms of real time.
            // This lets delayed posts fire and gives io-thread answers time to reach the main
            // looper.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends early, so the interrupt is not
                // swallowed.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static Activity run(Class<? extends Activity> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before settle() runs the looper.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(activity);
        return activity;
    }

    private static void print(View view, int depth, Set<View> seen) {
        // The seen set keeps any view from printing twice, and a hidden view is skipped together
        // with its whole subtree.
        if (!view.isShown() || !seen.add(view)) {
            return;
        }
        // EditText input is not printed. Other TextViews print only when non-empty and at least
        // partly visible on screen, indented two spaces per level, so depth 3 gives six spaces.
        if (view instanceof TextView && !(view instanceof android.widget.EditText)) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0 && view.getGlobalVisibleRect(new Rect())) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < depth; i++) {
                    sb.append("  ");
                }
                System.out.println(sb + view.getClass().getSimpleName() + ": " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1, seen);
            }
        }
    }
}
