/*
 * Drives AppFlashActivity through its start-up branches with Robolectric. The branches are the
 * first start with the agreement dialog (agree or browse only), a later start with a saved splash
 * image, the default splash, and the agreement-update dialog that holds the flow until it is
 * closed. Preferences written before start() choose the branch, and agreed() stands in for a start
 * after an accepted agreement. The next screen is started asynchronously, so waitForNext polls the
 * shadow activity through waitFor instead of checking once.
 */
package com.pelrodex.home.main.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.pelrodex.advert.AgreementDialog;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.home.HomeInitializer;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.startquestion.ActivityStartQuestion;
import com.pelrodex.home.main.view.AgreementUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.device.PreferenceStore;
import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the privacy agreement on the first start, then the splash and the screen after it. */
@RunWith(AppTestRunner.class)
public class AppFlashActivityTest {

    /**
     * Runs a new splash instance through setup() with an explicit intent; each call builds a fresh
     * activity, which is how the tests simulate a second start.
     */
    private static AppFlashActivity start() {
        return Robolectric.buildActivity(AppFlashActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFlashActivity.class)).setup().get();
    }

    /**
     * The existence of the "matchtips" notification channel serves as the observable sign that the
     * app's set-up has run.
     */
    private static boolean initRan() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return nm.getNotificationChannel("matchtips") != null;
    }

    private static Intent waitForNext(AppFlashActivity activity) {
        // A one-element array lets the lambda keep the intent it took, because
        // getNextStartedActivity removes it from the queue and a second call would return null.
        Intent[] next = new Intent[1];
        waitFor("the screen after the splash", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstStartAgreeRunsInitThenQuestionnaire() {
        AppFlashActivity activity = start();
        AgreementDialog dialog = (AgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        assertNotNull("the agreement dialog shows on the first start", dialog);
        assertFalse(HomeInitializer.getInstance().isPrivacyAllowed());
        assertFalse(initRan());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The right button agrees: the privacy gate opens, the consent flag is stored and the
        // set-up runs before the click returns, since the checks right after it do not wait.
        dialog.getView().findViewById(R.id.dialog_button_right).performClick();
        assertTrue(HomeInitializer.getInstance().isPrivacyAllowed());
        assertTrue(PreferenceStore.getBoolean("preference_base", "accepted_agreement", false));
        assertTrue(initRan());
        // the questionnaire was never answered, so it follows the splash
        assertEquals(ActivityStartQuestion.class.getName(), waitForNext(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void browseOnlyRunsInitButAsksAgainNextStart() {
        AppFlashActivity activity = start();
        AgreementDialog dialog = (AgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        // The left button browses without consent: the set-up still runs for this session, but the
        // flag is not stored, so the next start shows the dialog again.
        dialog.getView().findViewById(R.id.dialog_button_left).performClick();
        assertTrue(HomeInitializer.getInstance().isPrivacyAllowed());
        assertTrue(initRan());
        assertFalse(PreferenceStore.getBoolean("preference_base", "accepted_agreement", false));

        AppFlashActivity again = start();
        assertNotNull(again.getSupportFragmentManager().findFragmentByTag("dialogFragment"));
    }

    @Test
    public void initSetsTheRootCacheFolder() {
        agreed();
        // The assertion message is the cache path itself, so a failure shows where it actually
        // points.
        assertTrue(AppConstants.rootCacheDir, AppConstants.rootCacheDir.startsWith(AppConstants.rootDir));
    }

    @Test
    public void laterStartShowsSavedSplashImageThenHome() {
        agreed();
        // A stored questionnaire entry makes the splash lead to HomeActivity instead of the
        // questionnaire.
        PreferenceStore.putString("askQustion", "askQustion", "{}");
        PreferenceStore.putBoolean("home_app_flash", "flash_open", true);
        PreferenceStore.putString("home_app_flash", "flash_url", "http://files.example/img/splash.png");

        AppFlashActivity activity = start();
        assertNull("no dialog on a later start", activity.getSupportFragmentManager().findFragmentByTag("dialogFragment"));
        ImageView flash = activity.findViewById(R.id.default_flash);
        waitFor("the saved splash image", () -> flash.getDrawable() != null);
        // The drawable must not come from the built-in home_flash resource, which shows that the
        // saved image replaced the default.
        assertNotEquals(R.drawable.home_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());

        assertEquals(HomeActivity.class.getName(), waitForNext(activity).getComponent().getClassName());
    }

    @Test
    public void splashRules() {
        agreed();
        // switch off: the drawable, whatever url is saved
        PreferenceStore.putString("home_app_flash", "flash_url", "http://files.example/img/splash.png");
        AppFlashActivity activity = start();
        ImageView flash = activity.findViewById(R.id.default_flash);
        assertEquals(R.drawable.home_flash, shadowOf(flash.getDrawable()).getCreatedFromResId());
        activity.finish();

        // a newer agreement than the accepted one: the update dialog, and nothing goes on until it is closed
        PreferenceStore.putLong("home_update_agreement", "accepted_agreement_version", 100);
        // With 100 accepted and 120 current, the accepted agreement is older than the current one,
        // which brings up the update dialog instead of going on.
        PreferenceStore.putLong("home_update_agreement", "agreement_version", 120);
        activity = start();
        AgreementUpdateDialog update = (AgreementUpdateDialog) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
        assertNotNull(update);
        assertTrue(update.getContentMessage2().contains("《隐私政策》"));
        // Closing the update stores the current version, 120, as accepted, and only after that
        // does the splash start the next screen.
        update.getView().findViewById(com.pelrodex.view.R.id.dialog_btn_close).performClick();
        assertEquals(120, PreferenceStore.getLong("home_update_agreement", "accepted_agreement_version", 0));
        assertNotNull(waitForNext(activity));
    }

    @Test
    public void leavingAndComingBackLeavesTheAgreementUpdateOpen() {
        agreed();
        PreferenceStore.putLong("home_update_agreement", "accepted_agreement_version", 100);
        PreferenceStore.putLong("home_update_agreement", "agreement_version", 120);
        ActivityController<AppFlashActivity> controller = Robolectric.buildActivity(AppFlashActivity.class, new Intent(RuntimeEnvironment.getApplication(), AppFlashActivity.class)).setup();
        AppFlashActivity activity = controller.get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialogFragment"));

        // A pause and resume must not count as acknowledging the update: no activity is started
        // and the splash does not finish.
        controller.pause().resume();
        assertNull("nothing goes on before the update is acknowledged", shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
