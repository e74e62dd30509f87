/*
 * Checks the comment gate behind IUserService.checkEvaluation. setUp prepares the app, registers
 * UserComponent so the service can be fetched from RouterRegister, and builds a bare activity
 * whose fragment manager hosts the dialogs. Each check passes a callback that increments sent[0],
 * so the count shows how often a comment was let through. A user who has not passed goes through
 * the warning, quiz and completion dialogs; a passed user gets the callback with no dialog.
 * tearDown logs out so no user carries over into the next test.
 */
package com.pelrodex.user.evaluation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrodex.router.component.IUserService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.component.UserComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class TestingDialogFragmentTest {
    private AppCompatActivity activity;
    /**
     * Counts the callback's runs. JUnit makes a new instance for each test method, so every test
     * starts at zero.
     */
    private final int[] sent = {0};

    @Before
    public void setUp() {
        UserTests.setUpApp();
        // The component must be registered before checkEvaluation looks up the service. Without it
        // the lookup yields null and the call fails.
        RouterRegister.getInstance().registerComponent(UserComponent.class.getName());
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    private void checkEvaluation() {
        // Services are keyed by the interface's simple name, here "IUserService".
        IUserService service = (IUserService) RouterRegister.getInstance().getService(IUserService.class.getSimpleName());
        service.checkEvaluation(activity, activity.getSupportFragmentManager(), () -> sent[0]++);
    }

    private View dialog(String tag) {
        return UserTests.sheet(activity, tag);
    }

    private void pick(View testing, int option) {
        RecyclerView options = testing.findViewById(R.id.recyclerView_requestion);
        // Waits until the list has a child at the option's index, since clicking before layout
        // would find no view.
        UserTests.waitFor("options", () -> options.getChildCount() > option);
        options.getChildAt(option).performClick();
        // Waits for the list to finish layout, so the assertions that follow see the state the
        // click produced.
        UserTests.waitFor("layout", () -> !options.isLayoutRequested());
    }

    /** Job 9: a user who has not passed gets the warning, answers every question right, and the comment then goes out. */
    @Test
    public void quizBeforeCommenting() {
        UserTests.login("10002");
        checkEvaluation();
        dialog("TestWarningDialogFragment1").findViewById(R.id.btn_right).performClick();
        View testing = dialog("TestingDialogFragment");
        TextView title = testing.findViewById(R.id.tv_question_titile);
        // The expected title prefix marks question 1 of 2.
        UserTests.waitFor("first question", () -> title.getText().toString().startsWith("1/ 2."));
        View submit = testing.findViewById(R.id.btn_submit);
        pick(testing, 0);
        // Option 0 of the first question is expected to be wrong: submit stays disabled and the
        // error tip shows. Option 1 is expected to be right and to enable submit.
        assertFalse(submit.isEnabled());
        assertEquals(activity.getString(R.string.news_anwser_error_tip), ((TextView) testing.findViewById(R.id.tv_error_tip)).getText().toString());
        pick(testing, 1);
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The second question is multi-choice, and options 0 and 2 together are expected to be its
        // answer.
        assertTrue(title.getText().toString(), title.getText().toString().endsWith("(多选)"));
        pick(testing, 0);
        pick(testing, 2);
        assertTrue(submit.isEnabled());
        // Nothing goes out while the quiz is open. Only the completion dialog's right button runs
        // the callback.
        assertEquals(0, sent[0]);
        submit.performClick();
        dialog("TestCompleteDialogFragment").findViewById(R.id.btn_right).performClick();
        assertEquals(1, sent[0]);

        // the pass is kept: the next comment goes out at once
        checkEvaluation();
        // Waited for rather than asserted at once, because the second check may answer
        // asynchronously.
        UserTests.waitFor("sent again", () -> sent[0] == 2);
    }

    /** A user who passed (the demo account) comments without any quiz. */
    @Test
    public void passedUserCommentsAtOnce() {
        UserTests.login("10001");
        checkEvaluation();
        // The callback may come later, so the test waits for it before checking that no warning
        // was shown.
        UserTests.waitFor("sent", () -> sent[0] == 1);
        Fragment warning = activity.getSupportFragmentManager().findFragmentByTag("TestWarningDialogFragment1");
        assertNull(warning);
    }
}
