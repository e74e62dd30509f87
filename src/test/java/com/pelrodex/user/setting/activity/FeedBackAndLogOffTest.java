/*
 * Drives two settings flows from end to end: sending feedback with a picture and then following it
 * into the feedback list and its chat, and closing an account step by step. Each test logs in as
 * its own user id and clicks through the screens. UserTests.waitFor polls until asynchronous loads
 * or toasts arrive. pick answers the pending activity-for-result request in place of the image
 * picker, using a temporary PNG. tearDown logs out so that one test's session is not seen by the
 * next.
 */
package com.pelrodex.user.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the feedback screens read a picked picture's type before uploading it
public class FeedBackAndLogOffTest {
    /**
     * Prepares the application before each test; logging in is left to each test because the two
     * tests use different user ids.
     */
    @Before
    public void setUp() {
        UserTests.setUpApp();
    }

    /**
     * UserManager is reached through a single instance, so logging out here keeps one test's login
     * from carrying into the next.
     */
    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /** Job 10: feedback (picker, picture upload, feedback.adduserfeedback), then its row and chat in my feedback list. */
    @Test
    public void feedbackWithPictureAndChat() throws Exception {
        UserTests.login("10001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity types = UserTests.follow(settings, FeedBackActivity.class);
        // The top type texts load asynchronously, so the test polls until the first one shows
        // before clicking its row.
        UserTests.waitFor("types", () -> "功能异常".contentEquals(((TextView) types.findViewById(R.id.tv_one)).getText()));
        // the type list holds the top types only: each further row would be a type of its own
        assertEquals(0, ((RecyclerView) types.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        types.findViewById(R.id.rl_one).performClick();
        FeedBackContentActivity content = UserTests.follow(types, FeedBackContentActivity.class);
        LinearLayout options = content.findViewById(R.id.feedback_content);
        // The questions for the chosen type load asynchronously; two option rows are awaited
        // before the second one is selected.
        UserTests.waitFor("questions", () -> options.getChildCount() == 2);
        options.getChildAt(1).findViewById(R.id.select_linear).performClick();
        ((EditText) content.findViewById(R.id.feedback_define_desc)).setText("赛程页闪退");

        // the picture slot opens the app's image picker; the picked picture goes up with the feedback
        content.findViewById(R.id.select_pic).performClick();
        // The picture slot started ImageGridActivity for a result; pick answers that request so
        // the picture is attached before the commit.
        pick(content);
        content.findViewById(R.id.feedback_commit).performClick();
        // Both the upload and the submit are asynchronous, so success is detected only by the text
        // of the latest toast.
        UserTests.waitFor("sent", () -> "提交成功，感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));

        // my feedback shows the new one with its type labels and its picture
        FeedBackMyListActivity mine = UserTests.follow(content, FeedBackMyListActivity.class);
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        // Both the adapter count and the laid-out child count are awaited, because the row views
        // are read directly and exist only after layout.
        UserTests.waitFor("my feedback", () -> list.getAdapter().getItemCount() == 2);
        UserTests.waitFor("rows", () -> list.getChildCount() == 2);
        // The child at index 1 is the row expected to hold the new feedback and its type labels.
        View row = list.getChildAt(1);
        assertEquals("功能异常", ((TextView) row.findViewById(R.id.first_type)).getText().toString());
        assertEquals("闪退", ((TextView) row.findViewById(R.id.seconed_type)).getText().toString());
        UserTests.waitFor("its picture", () -> ((ImageView) row.findViewById(R.id.iv_content)).getDrawable() != null);

        // its chat opens with the question and its picture; a photo sent there is kept with its picture
        row.performClick();
        // The intent is peeked before following, so that the same intent can build a fresh chat
        // screen later on.
        Intent open = Shadows.shadowOf(mine).peekNextStartedActivity();
        FeedBackChatActivity chat = UserTests.follow(mine, FeedBackChatActivity.class);
        ListView posts = chat.findViewById(R.id.list_view);
        // The chat starts with a single post: the original question, with its type and subtype in
        // brackets.
        UserTests.waitFor("question", () -> posts.getChildCount() == 1);
        assertEquals("[功能异常-闪退]", ((TextView) posts.getChildAt(0).findViewById(R.id.question_type)).getText().toString());
        assertEquals("赛程页闪退", ((TextView) posts.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        UserTests.waitFor("question picture", () -> ((ImageView) posts.getChildAt(0).findViewById(R.id.image_content)).getDrawable() != null);
        chat.findViewById(R.id.btn_send_photo).performClick();
        pick(chat);
        // The feedback id from the chat's intent is used to query the chat data directly, so the
        // photo is confirmed as stored and not only shown on screen.
        String id = chat.getIntent().getStringExtra("feedbackid");
        // blockingFirst waits for the request's first emission; two entries mean the question plus
        // the sent photo.
        UserTests.waitFor("photo kept", () -> UserNetHelper.INSTANCE.getChatListData(id, "0").blockingFirst().getData().size() == 2);
        // A new chat screen built from the same intent loads the posts again, which shows that the
        // photo is kept beyond the screen that sent it.
        FeedBackChatActivity again = Robolectric.buildActivity(FeedBackChatActivity.class, open).setup().get();
        ListView reopened = again.findViewById(R.id.list_view);
        UserTests.waitFor("both posts", () -> reopened.getChildCount() == 2);
        // After the reload, the first post still carries its question type label.
        assertEquals(View.VISIBLE, reopened.getChildAt(0).findViewById(R.id.question_type).getVisibility());
        UserTests.waitFor("photo", () -> ((ImageView) reopened.getChildAt(1).findViewById(R.id.image_content)).getDrawable() != null);
    }

    /** Answers the image picker that the screen started with one picture, as the picker does (result 1004). */
    private static void pick(Activity screen) throws Exception {
        // The screen's next activity-for-result request must be the picker, opened with request
        // code 1111; otherwise these assertions fail before any result is sent.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1111, picker.requestCode);
        assertEquals("com.pelrodex.view.imagepicker.ui.ImageGridActivity", picker.intent.getComponent().getClassName());
        // An 8 by 8 RGB PNG written with ImageIO gives a real image file on disk for the screen to
        // read.
        File png = File.createTempFile("shot", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        ImageItem shot = new ImageItem();
        shot.path = png.getPath();
        shot.name = png.getName();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(shot);
        // receiveResult passes result code 1004 and the one-item list under extra_result_items to
        // the screen, as the result of the same request intent.
        Shadows.shadowOf(screen).receiveResult(picker.intent, 1004, new Intent().putExtra("extra_result_items", items));
    }

    /** Job 10: closing the account goes through agreement, SMS code, the safety and property checks, and the last step. */
    @Test
    public void closeAccountInSteps() {
        UserTests.login("10006");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.log_off).performClick();
        LogOffAgreementActivity agreement = UserTests.follow(settings, LogOffAgreementActivity.class);
        // The final button starts disabled and can only be used once the agreement choice is
        // ticked.
        assertFalse(agreement.findViewById(R.id.log_off).isEnabled());
        agreement.findViewById(R.id.agreement_choice).performClick();
        agreement.findViewById(R.id.log_off).performClick();
        LogOffPhoneActivity phone = UserTests.follow(agreement, LogOffPhoneActivity.class);
        // The phone field shows the account's number with its middle digits masked.
        assertEquals("138****0006", ((TextView) phone.findViewById(R.id.phone_edit)).getText().toString());
        phone.findViewById(R.id.get_code).performClick();
        ((EditText) phone.findViewById(R.id.code_edit)).setText("000000");
        // A wrong code is tried first: the screen must stay open and show the error toast before
        // the right code is entered.
        phone.findViewById(R.id.log_off_next).performClick();
        UserTests.waitFor("wrong code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phone.findViewById(R.id.code_edit)).setText("123456");
        phone.findViewById(R.id.log_off_next).performClick();
        // The phone screen finishes once the code is accepted; the test waits for that before
        // following on to the safety step.
        UserTests.waitFor("safety step", phone::isFinishing);
        LogOffCheckFifthSafeActivity safe = UserTests.follow(phone, LogOffCheckFifthSafeActivity.class);
        assertEquals("下一步", ((TextView) safe.findViewById(R.id.submitBtn)).getText().toString());
        safe.findViewById(R.id.submitBtn).performClick();
        LogOffCheckPropertyActivity property = UserTests.follow(safe, LogOffCheckPropertyActivity.class);
        // The property check lists its items asynchronously, so two rows are awaited before going
        // on.
        UserTests.waitFor("properties", () -> ((LinearLayout) property.findViewById(R.id.ll_account_property)).getChildCount() == 2);
        property.findViewById(R.id.submitBtn).performClick();
        LogOffEndActivity end = UserTests.follow(property, LogOffEndActivity.class);
        end.findViewById(R.id.log_off).performClick();
        UserTests.waitFor("closed", () -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // blockingFirst rethrows a failed request as a RuntimeException; once the account is
        // closed the lookup must fail, and any successful emission leaves gone false.
        boolean gone;
        try {
            UserNetHelper.INSTANCE.getUserInfo("10006").blockingFirst();
            gone = false;
        } catch (RuntimeException e) {
            gone = true;
        }
        assertTrue(gone);
    }
}
