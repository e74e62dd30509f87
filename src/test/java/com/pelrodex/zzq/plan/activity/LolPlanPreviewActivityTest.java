/*
 * Checks the plan preview screen from four ways in: an event posted for a featured chess card, a
 * router call given only a plan id, the recommended library, and the user's own library. Each path
 * ends in a LolPlanPreviewActivity. The test waits for its pieces, fetters or empty state to load
 * before it asserts on the board, title and bottom bar. The library tests also check that a plan
 * whose pieces do not fit is held back, and that a plan made only of old pieces opens read-only.
 */
package com.pelrodex.zzq.plan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.eventbus.ActivityEvent;
import com.pelrodex.zzq.PlanJumper;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.ZzqTests;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import start.AppTestRunner;

import static com.pelrodex.zzq.ZzqTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: a plan's preview, opened from the featured tab's chess card (PlanJumper) and from the recommended library. */
@RunWith(AppTestRunner.class)
public class LolPlanPreviewActivityTest {

    @Test
    public void featuredCardOpensThePlanPreview() {
        // Created before the post below, which relies on the jumper being there to handle the
        // event.
        PlanJumper.getInstance();
        // A bare activity serves as the screen the card sits on, and the preview is started from
        // it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // AdapterLOLChess posts the card's row (map-shaped once parsed) with the activity
        Map<String, Object> card = new HashMap<>();
        card.put("id", "901");
        card.put("name", "斗士法师速推阵容");
        card.put("piece_ids", "1-1-1-1,1-2-2-2,2-3-1-3");
        // The event carries both the activity to start from and the card's row.
        ActivityEvent event = new ActivityEvent();
        event.activity = home;
        event.data = card;
        EventBus.getDefault().post(event);

        LolPlanPreviewActivity preview = ZzqTests.next(home);
        waitFor("the plan's fetters", () -> preview.fetterAdapter.getData().size() == 4);
        assertEquals("斗士法师速推阵容", preview.titleText.getText().toString());
        assertEquals(3, preview.chessDetails.size());
        // cell "2-3" (row 2, column 3) holds the one-star 拉克丝
        assertEquals("拉克丝", preview.boardBeans.get(9).getChessDetailBean().getName());
        assertEquals("1", preview.boardBeans.get(9).getStar());
        // 盖伦 and 拉克丝 make the only active fetter, sorted first
        assertEquals("德玛西亚", preview.fetterAdapter.getData().get(0).getName());
        // Two pieces count towards that fetter.
        assertEquals(2, preview.fetterAdapter.getData().get(0).getCurrentNum());
        // the user sees the analysis under the board, and the save bar stays on screen
        waitFor("the laid-out analysis", () -> preview.findViewById(R.id.chart_data).getHeight() > 0);
        // The chart must take less than half the window's height.
        assertTrue(preview.findViewById(R.id.chart_data).getHeight() < preview.getWindow().getDecorView().getHeight() / 2);
        assertTrue(preview.findViewById(R.id.ll_save).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void planIdAloneIsFetchedFromTheServer() {
        Bundle extras = new Bundle();
        extras.putString("plan_id", "902");
        extras.putBoolean("is_recommend", true);
        // openPlanDetail returns true once it has started the preview. With only plan_id given,
        // the plan itself has to be fetched.
        assertTrue(RouterUtil.openPlanDetail(RuntimeEnvironment.getApplication(), extras));
        LolPlanPreviewActivity preview = ZzqTests.next(RuntimeEnvironment.getApplication());
        waitFor("the fetched plan's pieces", () -> preview.chessDetails.size() == 3);
        assertEquals("忍者刺客切后排", preview.plan.getName());
        // Index 3 is row 1, column 4.
        assertEquals("劫", preview.boardBeans.get(3).getChessDetailBean().getName());

        // an id the server does not know (404 envelope): the empty board, no plan
        extras.putString("plan_id", "999");
        assertTrue(RouterUtil.openPlanDetail(RuntimeEnvironment.getApplication(), extras));
        LolPlanPreviewActivity unknown = ZzqTests.next(RuntimeEnvironment.getApplication());
        waitFor("the empty board", () -> unknown.findViewById(R.id.rl_no_chess).getVisibility() == View.VISIBLE);
        assertEquals(null, unknown.plan);
        // With no plan, the content area is hidden and the empty board is shown.
        assertEquals(View.GONE, unknown.findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void recommendedLibraryOpensAPlanAndHoldsBackMixedSeasons() {
        LolRecLibraryActivity library = Robolectric.buildActivity(LolRecLibraryActivity.class, new Intent()).setup().get();
        // Both lists must be loaded before checkPlanAndOpen is called.
        waitFor("the recommended plans", () -> library.planList.size() == 3 && library.ownedPieceNames != null);
        // plan 902 mixes the old piece 6 with current ones: a tip, no preview
        library.checkPlanAndOpen(1);
        // Nothing was started for plan 902.
        assertEquals(null, org.robolectric.Shadows.shadowOf(library).getNextStartedActivity());
        library.checkPlanAndOpen(0);
        LolPlanPreviewActivity preview = ZzqTests.next(library);
        // A plan opened from the recommended library carries is_recommend set to true.
        assertTrue(preview.getIntent().getBooleanExtra("is_recommend", false));
        waitFor("the plan's pieces", () -> preview.chessDetails.size() == 3);
    }

    @Test
    public void myLibraryFromTheBoardListsLocalPlansAndOpensOne() {
        // A local plan of two current pieces, saved before the board opens.
        ZzqTests.savePlan("我的双法", "lolchess", "1-1-1-2,1-2-1-3", "1700000200");
        LolBoardActivity board = ZzqTests.openTool(LolBoardActivity.class.getName());
        // tv_func on the board opens the user's own library.
        board.findViewById(R.id.tv_func).performClick();
        LolMyLibraryActivity library = ZzqTests.next(board);
        waitFor("my plans and the old pieces", () -> library.planList.size() == 1 && library.ownedPieceNames != null);
        // signed out with local plans: the log-in prompt shows
        assertEquals(View.VISIBLE, library.findViewById(R.id.ll_no_login).getVisibility());
        // Opens position 0, the one local plan. The user's own plans open with is_recommend set to
        // false.
        library.checkPlanPieces(0);
        LolPlanPreviewActivity preview = ZzqTests.next(library);
        assertEquals(false, preview.getIntent().getBooleanExtra("is_recommend", true));
        waitFor("the plan's pieces", () -> preview.chessDetails.size() == 2);
    }

    @Test
    public void myOldVersionPlanOpensWithoutTheSaveBar() {
        // A plan whose only piece, id 6, is an old-version piece.
        ZzqTests.savePlan("旧版诺手", "lolchess", "1-1-1-6", "1700000300");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LolMyLibraryActivity.class).putExtra("game_alias", "lolchess");
        LolMyLibraryActivity library = Robolectric.buildActivity(LolMyLibraryActivity.class, intent).setup().get();
        waitFor("my plan and the old pieces", () -> library.planList.size() == 1 && library.ownedPieceNames != null);
        // piece 6 is an old-version piece: the plan opens read-only
        library.checkPlanPieces(0);
        LolPlanPreviewActivity preview = ZzqTests.next(library);
        // is_all_old_piece set to true marks the read-only preview, whose bottom buttons are
        // hidden.
        assertTrue(preview.getIntent().getBooleanExtra("is_all_old_piece", false));
        waitFor("the plan's piece", () -> preview.chessDetails.size() == 1);
        assertEquals(View.GONE, preview.findViewById(R.id.rl_bottom_bt).getVisibility());
    }
}
