package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: runs the app under Robolectric from its manifest (the real Application, then the
 * Activity or route URI named by the first argument) and prints what the screen shows.
 * Usage: Launch <activity class | route URI> <png path> <qualifiers>
 */
public class Launch {
    public static void main(String[] args) {
        System.setProperty("start.target", args[0]);
        System.setProperty("start.png", args.length > 1 ? args[1] : "target/start.png");
        System.setProperty("start.qualifiers", args.length > 2 ? args[2] : "w360dp-h640dp-xhdpi");
        if (AppStarter.nativeGraphicsAvailable()) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = new JUnitCore().run(AppStarter.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
