/*
 * Robolectric tests of the profile editor for user 10004: signature and nickname, sex and city,
 * and the avatar. setUp logs in 10004, opens that user's own profile and clicks its edit button,
 * so every test starts from the editor the profile launched. Changes go through the editor's
 * dialogs or picker results, and server() reads the user back with blockingFirst, so the tests
 * check what was saved and not only what the screen shows.
 */
package com.pelrodex.user.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.InputDialogFragment;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class UserEditInfoActivityTest {
    /**
     * edit is set in setUp and read by input to find its dialog.
     */
    private UserEditInfoActivity edit;

    @Before
    public void setUp() {
        UserTests.setUpApp();
        UserTests.login("10004");
        // the app opens the editor from the own profile's edit button
        Intent own = new Intent().putExtra("user_id", "10004");
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, own).setup().get();
        // The wait for a non-empty name lets the profile finish loading before its edit button is
        // clicked.
        UserTests.waitFor("profile", () -> ((TextView) center.findViewById(R.id.tv_name)).getText().length() > 0);
        center.findViewById(R.id.tv_edit).performClick();
        edit = UserTests.follow(center, UserEditInfoActivity.class);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    private static UserBean server() {
        return UserNetHelper.INSTANCE.getMyUserInfo("10004").blockingFirst().getData();
    }

    /** Types into the app's input dialog and confirms it. */
    private void input(String text) {
        // The dialog is shown asynchronously, so the wait needs an InputDialogFragment whose view
        // exists.
        UserTests.waitFor("input dialog", () -> {
            for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
                if (f instanceof InputDialogFragment && f.getView() != null) return true;
            }
            return false;
        });
        // Each InputDialogFragment in the manager gets the text and a confirm click, so if more
        // than one were present each would receive it.
        for (Fragment f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof InputDialogFragment) {
                EditText field = f.getView().findViewById(R.id.edit);
                field.setText(text);
                f.getView().findViewById(R.id.sdl_button_positive).performClick();
            }
        }
    }

    /** Job 5: signature and nickname through the input dialog (user.setusersignature, useritem.changenickname). */
    @Test
    public void signatureAndNickname() {
        edit.findViewById(R.id.personal_signature_layout).performClick();
        input("只玩中路");
        // The new signature shows only once the server call returns, so the wait comes before the
        // server value is read.
        UserTests.waitFor("signature", () -> "只玩中路".contentEquals(((TextView) edit.findViewById(R.id.personal_signature_tv)).getText()));
        assertEquals("只玩中路", server().getSignature());

        edit.findViewById(R.id.personal_nickname_layout).performClick();
        input("法王本王");
        // For the nickname the success toast marks the end of the call; the new name must also
        // reach the cached user in UserManager.
        UserTests.waitFor("nickname", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("法王本王", ((TextView) edit.findViewById(R.id.personal_nickname_tv)).getText().toString());
        assertEquals("法王本王", server().getNickname());
        assertEquals("法王本王", UserManager.getInstance().getUser().getNickname());
    }

    /** Job 5: sex through ChangeSexDialog (user.setuserinfo) and the city from LocationCityActivity's list (asset area.json). */
    @Test
    public void sexAndCity() {
        edit.findViewById(R.id.personal_sex_layout).performClick();
        // The sex choice opens as a sheet tagged dialogFragment; clicking dialog_btn_close sends
        // the checked radio button.
        android.view.View sheet = UserTests.sheet(edit, "dialogFragment");
        ((RadioGroup) sheet.findViewById(R.id.RadioGroup)).check(R.id.female_radio);
        sheet.findViewById(R.id.dialog_btn_close).performClick();
        UserTests.waitFor("sex", () -> "性别修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("女", ((TextView) edit.findViewById(R.id.personal_sex_tv)).getText().toString());
        // The server stores this choice as 2 while the screen shows 女.
        assertEquals(2, server().getSex());

        edit.findViewById(R.id.personal_city_layout).performClick();
        // peek leaves the started intent queued for follow to take next, and pick is kept so the
        // result can be handed back.
        Intent pick = shadowOf(edit).peekNextStartedActivityForResult().intent;
        LocationCityActivity city = UserTests.follow(edit, LocationCityActivity.class);
        // row stays -1 unless 杭州 is found, and the loop keeps the last match.
        int row = -1;
        for (int i = 0; i < city.listView.getAdapter().getCount(); i++) {
            if ("杭州".equals(((com.pelrodex.user.mine.entity.CityBean) city.listView.getAdapter().getItem(i)).getName())) row = i;
        }
        // row > 0 also requires the city not to be the first entry of the list.
        assertTrue(row > 0);
        // performItemClick with a null view and an id equal to the position selects that city, and
        // the picker finishes with a result.
        city.listView.performItemClick(null, row, row);
        assertTrue(city.isFinishing());
        // Robolectric does not pass results between activities here, so the picker's code and
        // intent are delivered to the editor by hand.
        shadowOf(edit).receiveResult(pick, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        UserTests.waitFor("city saved", () -> "杭州".equals(server().getCity()));
        assertEquals("杭州", ((TextView) edit.findViewById(R.id.personal_city_tv)).getText().toString());
    }

    /** Job 5: a picture chosen for the avatar is uploaded (user.newavatar) and becomes the account's avatar. */
    @Test
    public void avatarUpload() throws Exception {
        // A small temp file with a .png suffix is written to act as the picked image.
        File png = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        edit.findViewById(R.id.personal_avatar_layout).performClick();
        // The picker's result is built by hand: one ImageItem with the file's path and a name,
        // under the extra_result_items key.
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        item.name = "avatar.png";
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // onActivityResult is called directly with the codes and the extra the editor reads, in
        // place of running the picker.
        edit.onActivityResult(1111, 1004, new Intent().putExtra("extra_result_items", picked));
        // The wait ends when the cached avatar points to the file server, that is, after the
        // upload has returned.
        UserTests.waitFor("uploaded", () -> UserManager.getInstance().getUser().getAvatar_small().startsWith("http://files.example/files/"));
        assertEquals(server().getAvatar_small(), UserManager.getInstance().getUser().getAvatar_small());
    }
}
