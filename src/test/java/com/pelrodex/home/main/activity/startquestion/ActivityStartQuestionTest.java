/*
 * Runs the first-run questionnaire through three questions, each reached by clicking an option's
 * text. It checks that start enables only after a multiple-choice pick and that starting finishes
 * the screen toward HomeActivity. Finally it checks that a fresh recommend-list request returns
 * the chosen answers in its user tag.
 */
package com.pelrodex.home.main.activity.startquestion;

import android.view.View;
import android.widget.TextView;

import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;
import com.pelrodex.home.net.HomeNetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static com.pelrodex.home.HomeTests.agreed;
import static com.pelrodex.home.HomeTests.clickText;
import static com.pelrodex.home.HomeTests.findText;
import static com.pelrodex.home.HomeTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the first-run questionnaire (question.list, question.form), then home. */
@RunWith(AppTestRunner.class)
public class ActivityStartQuestionTest {

    @Test
    public void answerAllThenHome() {
        agreed();
        ActivityStartQuestion activity = Robolectric.buildActivity(ActivityStartQuestion.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView question = activity.findViewById(R.id.tv_question_titile);
        // Each wait checks the title and an option label together, so the next click never lands
        // on the previous question's options.
        waitFor("the first question", () -> "你最常玩哪个位置？".equals(question.getText().toString()) && findText(root, "中单") != null);

        // a single choice goes on to the question its option names
        clickText(root, "中单");
        waitFor("the second question", () -> "你的游戏水平如何？".equals(question.getText().toString()) && findText(root, "资深玩家") != null);
        clickText(root, "资深玩家");
        waitFor("the last question", () -> "你还关注哪些玩法？（可多选）".equals(question.getText().toString()) && findText(root, "排位赛") != null);

        // the last one is multiple choice: start waits for a choice
        TextView start = activity.findViewById(R.id.tvStart);
        // On the last question, start is already visible but stays disabled until at least one
        // option is chosen.
        assertEquals(View.VISIBLE, start.getVisibility());
        assertFalse(start.isEnabled());
        clickText(root, "云顶之弈");
        clickText(root, "排位赛");
        // Two options are chosen before start is clicked; the tft tag checked below holds two
        // values.
        assertTrue(start.isEnabled());
        start.performClick();
        // Finishing is awaited before the started intent is read, so the intent is in place when
        // it is taken.
        waitFor("home", () -> activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the server keeps the answers
        BeanRecommen mixture = HomeNetHelper.INSTANCE.getRecommenList().blockingFirst().getData();
        assertEquals("mid", mixture.getUser_tag().getLane());
        // Level comes back as a string and is compared as "3", not as a number.
        assertEquals("3", mixture.getUser_tag().getLevel());
        assertEquals("tft,rank", mixture.getUser_tag().getTft());
    }
}
