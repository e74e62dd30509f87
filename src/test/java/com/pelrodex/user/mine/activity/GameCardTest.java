/*
 * Robolectric tests of the game card screens: the list activity's cards loaded from the server,
 * how the card screen reacts to two game aliases, and what a row shows for a card added by hand.
 * Each test logs in user 10001 first and logs out after.
 */
package com.pelrodex.user.mine.activity;

import android.content.Intent;

import com.pelrodex.router.component.IBLCTService;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppTestRunner.class)
public class GameCardTest {
    @Before
    public void setUp() {
        UserTests.setUpApp();
        UserTests.login("10001");
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
    }

    /** Job 12: my game cards come from user.gamebindcard; the card screen copes with the absent BLCT module. */
    @Test
    public void gameCards() {
        GameCardListActivity list = Robolectric.buildActivity(GameCardListActivity.class).setup().get();
        // Cards load asynchronously, so the test polls until the list holds exactly one card
        // before reading its name and label.
        UserTests.waitFor("cards", () -> list.gameCards.size() == 1);
        assertEquals("测试玩家的村庄", list.gameCards.get(0).getCard_name());
        assertEquals("#8YQ2LV", list.gameCards.get(0).getCard_label());

        // This sets the precondition for the next check: no BLCT service is registered, so the
        // blzz screen has to open without it.
        assertNull(RouterRegister.getInstance().getService(IBLCTService.class.getSimpleName()));
        MyGameCardActivity blzz = Robolectric.buildActivity(MyGameCardActivity.class, new Intent().putExtra("game_alias", "blzz")).setup().get();
        assertFalse(blzz.isFinishing());
        // With blzz the activity stays open but has added no fragment.
        assertTrue(blzz.getSupportFragmentManager().getFragments().isEmpty());

        MyGameCardActivity other = Robolectric.buildActivity(MyGameCardActivity.class, new Intent().putExtra("game_alias", "lol")).setup().get();
        // Any other alias, here lol, finishes the activity during setup and shows a toast instead.
        assertTrue(other.isFinishing());
        assertEquals("功能正在努力完善中，请关注哟", ShadowToast.getTextOfLatestToast());
    }

    /** A card whose name is filled but which has no label: its row shows the name. */
    @Test
    public void cardWithoutLabelShowsItsName() {
        GameCardListActivity list = Robolectric.buildActivity(GameCardListActivity.class).setup().get();
        UserTests.waitFor("cards", () -> list.gameCards.size() == 1);
        // Gson builds the card from JSON that sets card_name and has no card_label field, so the
        // label is left unset.
        list.gameCards.add(new com.google.gson.Gson().fromJson("{\"game_alias\": \"blzz\", \"game_name\": \"部落冲突\", \"card_name\": \"野区常客的村庄\", \"is_open\": true}",
                com.pelrodex.user.mine.entity.GameCardBean.class));
        // notifyDataSetChanged makes the adapter bind the added card; it is row 1, after the one
        // card loaded from the server.
        list.adapter.notifyDataSetChanged();
        android.view.View row = UserTests.row(list.findViewById(R.id.game_recycler_view), 1);
        assertEquals("野区常客的村庄", ((android.widget.TextView) row.findViewById(R.id.user_game_name)).getText().toString());
    }
}
