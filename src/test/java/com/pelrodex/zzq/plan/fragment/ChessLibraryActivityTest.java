/*
 * Exercises the line-up library screen, whose recommended and my-plans tabs are fragments looked
 * up in the activity. Plans are either seeded into the local database with ZzqTests.savePlan or
 * come from the server once a test user signs in. Tapping a recommended plan opens the board that
 * matches the game alias. One test recreates the activity and checks that the new fragment
 * instance reloads after the login result.
 */
package com.pelrodex.zzq.plan.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.zzq.ZzqTests;
import com.pelrodex.zzq.data.db.ChessPlanDataHelper;
import com.pelrodex.zzq.plan.activity.ChessLibraryActivity;
import com.pelrodex.zzq.plan.activity.KingBoardActivity;
import com.pelrodex.zzq.plan.activity.LolBoardActivity;
import com.pelrodex.zzq.plan.entity.PlanBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.AppTestRunner;

import static com.pelrodex.zzq.ZzqTests.waitFor;
import static org.junit.Assert.assertEquals;

/** Job 1: the line-up library with its recommended and my (local, signed out) plans. */
@RunWith(AppTestRunner.class)
public class ChessLibraryActivityTest {

    @After
    public void signOut() {
        // Runs after every test, so a login in one test never carries into the next.
        UserManager.getInstance().logout();
    }

    /**
     * Starts the library through the app's start helper with the game alias as an extra, and
     * returns the activity it started.
     */
    private static ChessLibraryActivity openLibrary(String gameAlias) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("game_alias", gameAlias);
        ActivityUtil.startActivity(app, ChessLibraryActivity.class, extras);
        return ZzqTests.next(app);
    }

    @Test
    public void libraryShowsRecommendedAndMyPlansAndOpensTheBoard() {
        // Saved before the library opens, so the my-plans tab finds it on its first load.
        ZzqTests.savePlan("我的速推", "lolchess", "1-1-1-1,1-2-1-2", "1700000100");

        ChessLibraryActivity library = openLibrary("lolchess");
        RecommendChessFragment recommended = ZzqTests.fragment(library, RecommendChessFragment.class);
        MyChessFragment my = ZzqTests.fragment(library, MyChessFragment.class);
        waitFor("the recommended plans", () -> recommended.adapter.getData().size() == 3);
        assertEquals("斗士法师速推阵容", recommended.adapter.getData().get(0).getName());
        // By the time the recommended list has loaded, the my-plans tab already holds the local
        // plan.
        assertEquals(1, my.adapter.getData().size());
        assertEquals("我的速推", my.adapter.getData().get(0).getName());

        // Position 1 is the second recommended plan, and the board receives it whole as plan_data.
        recommended.adapter.setOnItemClick(null, 1);
        LolBoardActivity board = ZzqTests.next(library);
        waitFor("the plan's pieces on the board", () -> board.getIntent().getSerializableExtra("plan_data") != null);
        assertEquals("忍者刺客切后排", ((PlanBean) board.getIntent().getSerializableExtra("plan_data")).getName());
    }

    @Test
    public void signedInMinePlansComeFromTheServerAndAreCached() {
        // Signed in as user 10001, the user's plans come from the server and are also written to
        // the local database.
        UserTests.login("10001");
        ChessLibraryActivity library = openLibrary("lolchess");
        MyChessFragment my = ZzqTests.fragment(library, MyChessFragment.class);
        waitFor("the cloud plans", () -> my.adapter.getData().size() == 1);
        assertEquals("我的法师阵容", my.adapter.getData().get(0).getName());
        ChessPlanDataHelper db = new ChessPlanDataHelper(RuntimeEnvironment.getApplication());
        waitFor("the cached copy", () -> db.queryByGameAlias("lolchess").size() == 1);
        // The cached row keeps the server's id, 951.
        assertEquals("951", db.queryByGameAlias("lolchess").get(0).getId());
    }

    @Test
    public void yxzjPlansOpenTheKingBoard() {
        ChessLibraryActivity library = openLibrary("yxzj");
        RecommendChessFragment recommended = ZzqTests.fragment(library, RecommendChessFragment.class);
        waitFor("the recommended plans", () -> recommended.adapter.getData().size() == 3);
        // For yxzj, the same click opens the king board and passes the game alias on.
        recommended.adapter.setOnItemClick(null, 0);
        KingBoardActivity board = ZzqTests.next(library);
        assertEquals("yxzj", board.getIntent().getStringExtra("game_alias"));
    }

    @Test
    public void aRecreatedLibraryReloadsMyPlansAfterLogin() {
        ZzqTests.savePlan("我的速推", "lolchess", "1-1-1-1", "1700000100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChessLibraryActivity.class).putExtra("game_alias", "lolchess");
        ActivityController<ChessLibraryActivity> controller = Robolectric.buildActivity(ChessLibraryActivity.class, intent).setup();
        // Makes sure the first instance's fragment exists before the activity is recreated.
        ZzqTests.fragment(controller.get(), MyChessFragment.class);
        // the screen is rotated, then the user comes back from a successful login
        controller.recreate();
        // controller.get() now returns the new instance, so the fragment has to be looked up again
        // from it.
        ChessLibraryActivity library = controller.get();
        MyChessFragment my = ZzqTests.fragment(library, MyChessFragment.class);
        // Delivers the result straight to the recreated activity. The my-plans tab must reload
        // from this call alone.
        library.onActivityResult(111, Activity.RESULT_OK, null);
        waitFor("my plans reloaded", () -> my.adapter.getData().size() == 1);
    }
}
