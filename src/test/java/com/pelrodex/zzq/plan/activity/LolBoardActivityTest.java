/*
 * Builds line-ups on the three board screens while signed out and checks what each one saves to
 * the local plan database. A tap on a cell starts the piece chooser, and choose answers it with a
 * piece id and a star. save fills the plan name into the save dialog, and stored reads the plan
 * back by game and name. The saved piece_ids string lists each piece as row-column-star-id, joined
 * by commas, so the asserts pin both placement and star. The last test opens a board from a stored
 * plan and checks both answers of the overwrite dialog.
 */
package com.pelrodex.zzq.plan.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.ZzqTests;
import com.pelrodex.zzq.chess.activity.ChessChoiceActivity;
import com.pelrodex.zzq.data.db.ChessPlanDataHelper;
import com.pelrodex.zzq.plan.entity.PlanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.zzq.ZzqTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: build a line-up on a board and save it to chess_plan.db (signed out). */
@RunWith(AppTestRunner.class)
public class LolBoardActivityTest {

    /** The chooser that a tap on a cell opened answers with a piece and star, as ChessChoiceActivity does. */
    private static void choose(Activity board, String chessId, String star) {
        // Each call takes one started intent, so calls must pair one to one with cell taps. With
        // no tap made first there is no intent to check.
        Intent chooser = shadowOf(board).getNextStartedActivity();
        assertEquals(ChessChoiceActivity.class.getName(), chooser.getComponent().getClassName());
        // Delivers the result straight to the board as if the chooser had finished with RESULT_OK,
        // so no chooser screen is ever run. The extras carry the piece id and its star.
        shadowOf(board).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("chess_id", chessId).putExtra("param_level", star));
    }

    /** Fills in the save dialog the board opened and taps save. */
    private static void save(String name) {
        // Reads the latest dialog shown, so this must follow the click that opens the save dialog
        // and come before any other dialog opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_plan_name)).setText(name);
        dialog.findViewById(R.id.tv_save).performClick();
    }

    /**
     * Returns the first plan of that game whose name matches exactly. A missing plan fails the
     * test with an AssertionError instead of returning null.
     */
    private static PlanBean stored(String gameAlias, String name) {
        for (PlanBean plan : new ChessPlanDataHelper(RuntimeEnvironment.getApplication()).queryByGameAlias(gameAlias)) {
            if (name.equals(plan.getName())) {
                return plan;
            }
        }
        throw new AssertionError("no stored plan " + name);
    }

    @Test
    public void lolBoardFromTheDiscoverToolSavesALineUp() {
        LolBoardActivity board = ZzqTests.openTool(LolBoardActivity.class.getName());
        // Cell index 2 is saved below as row 1, column 3.
        board.onChessItemClick(2);
        choose(board, "3", "2");
        waitFor("拉克丝 on the board", () -> board.selectedChesses.size() == 1);
        // Index 8 is saved as row 2, column 2, which fits seven cells to a row: 8 = 7 + 1.
        board.onChessItemClick(8);
        choose(board, "1", "1");
        // each placement reloads the recommended line-ups for the pieces and redraws the analysis
        waitFor("盖伦 and the recommended line-ups", () -> board.selectedChesses.size() == 2 && board.recPlanAdapter.getData().size() == 3);
        assertEquals("拉克丝", board.boardBeans.get(2).getChessDetailBean().getName());
        assertEquals("2", board.boardBeans.get(2).getStar());

        // the save bar shows under the board and its analysis, within reach
        assertTrue(board.findViewById(R.id.ll_save).getGlobalVisibleRect(new Rect()));
        board.findViewById(R.id.ll_save).performClick();
        save("双德玛阵容");
        PlanBean plan = stored("lolchess", "双德玛阵容");
        // Worked through: 拉克丝 (id 3, two stars) at index 2 gives 1-3-2-3, and 盖伦 (id 1, one star)
        // at index 8 gives 2-2-1-1, in board order.
        assertEquals("1-3-2-3,2-2-1-1", plan.getPiece_ids());
        // Signed out, the plan is stored with sync status 0 and with the score c that this line-up
        // gets.
        assertEquals("0", plan.getSync_status());
        assertEquals("c", plan.getScore());
        // the saved plan opens in its preview
        LolPlanPreviewActivity preview = ZzqTests.next(board);
        waitFor("the saved plan's pieces", () -> preview.chessDetails.size() == 2);
    }

    @Test
    public void kingBoardSavesALineUpWithTalents() {
        Bundle extras = new Bundle();
        extras.putString("game_alias", "yxzj");
        ActivityUtil.startActivity(RuntimeEnvironment.getApplication(), KingBoardActivity.class, extras);
        // The board was started through the application, so the new activity is fetched from the
        // application, not from an earlier screen.
        KingBoardActivity board = ZzqTests.next(RuntimeEnvironment.getApplication());
        // The king board takes taps through its own handler. Index 0 is saved as row 1, column 1.
        board.onBoardItemClick(0);
        choose(board, "101", "1");
        waitFor("亚瑟 on the board", () -> board.chessBeans.size() == 1);

        board.findViewById(R.id.img_add_talent).performClick();
        // The talent dialog may not be showing yet, so the test waits for it before reading its
        // list.
        waitFor("the talent dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog talents = ShadowDialog.getLatestDialog();
        BaseQuickAdapter<?, ?> choices = (BaseQuickAdapter<?, ?>) ((RecyclerView) talents.findViewById(R.id.recyclerView_data)).getAdapter();
        // Picks the talent at position 1. The saved talent_ids below show it is 圣剑, with id 12.
        choices.setOnItemClick(null, 1);
        talents.findViewById(R.id.tv_finish_choice).performClick();
        assertEquals("圣剑", board.talentBeans.get(0).getName());
        // 圣剑 needs 亚瑟 (101) on the board
        assertEquals(true, board.talentBeans.get(0).isIs_active());

        assertTrue(board.findViewById(R.id.ll_save).getGlobalVisibleRect(new Rect()));
        board.findViewById(R.id.ll_save).performClick();
        save("亚瑟圣剑");
        PlanBean plan = stored("yxzj", "亚瑟圣剑");
        // One piece: id 101 at row 1, column 1, with one star.
        assertEquals("1-1-1-101", plan.getPiece_ids());
        assertEquals("12", plan.getTalent_ids());
    }

    @Test
    public void smartBoardSavesAnAutochessLineUp() {
        Bundle extras = new Bundle();
        extras.putString("game_alias", "autochess");
        ActivityUtil.startActivity(RuntimeEnvironment.getApplication(), SmartBoardActivity.class, extras);
        SmartBoardActivity board = ZzqTests.next(RuntimeEnvironment.getApplication());
        // Slot 0 with three stars gives 1-1-3-201 below.
        board.onChessSlotClick(0);
        choose(board, "201", "3");
        waitFor("斧王 on the board", () -> board.chessList.size() == 1);
        board.findViewById(R.id.ll_save).performClick();
        save("斧王开局");
        List<PlanBean> plans = new ChessPlanDataHelper(RuntimeEnvironment.getApplication()).queryByGameAlias("autochess");
        // Exactly one autochess plan exists, so the save wrote a single row.
        assertEquals(1, plans.size());
        assertEquals("1-1-3-201", plans.get(0).getPiece_ids());
    }

    @Test
    public void kingBoardOverwritesTheCopyItJustSaved() {
        ChessPlanDataHelper store = new ChessPlanDataHelper(RuntimeEnvironment.getApplication());
        // Seeds a stored plan with a fixed create time, which later shows that the original row
        // was left untouched.
        ZzqTests.savePlan("亚瑟单核", "yxzj", "1-1-1-101", "1700000400");
        Bundle extras = new Bundle();
        // The board opens on the stored plan itself, passed as plan_data, so saving asks whether
        // to overwrite.
        extras.putSerializable("plan_data", stored("yxzj", "亚瑟单核"));
        extras.putString("game_alias", "yxzj");
        ActivityUtil.startActivity(RuntimeEnvironment.getApplication(), KingBoardActivity.class, extras);
        KingBoardActivity board = ZzqTests.next(RuntimeEnvironment.getApplication());
        waitFor("亚瑟 on the board", () -> board.chessBeans.size() == 1);

        // save as a new copy, then save again over that copy
        board.findViewById(R.id.ll_save).performClick();
        save("亚瑟副本");
        waitFor("the overwrite question", () -> board.overwriteDialog.getDialog() != null);
        // The left button keeps the opened plan and saves a new copy named 亚瑟副本.
        board.overwriteDialog.getDialog().findViewById(R.id.dialog_button_left).performClick();
        board.findViewById(R.id.ll_save).performClick();
        save("亚瑟副本改");
        waitFor("the overwrite question", () -> board.overwriteDialog.getDialog() != null);
        // The right button writes over the copy just saved and renames it 亚瑟副本改.
        board.overwriteDialog.getDialog().findViewById(R.id.dialog_button_right).performClick();

        // Two rows remain: the original and the renamed copy. A third row would mean the second
        // save made another copy instead of overwriting.
        assertEquals(2, store.queryByGameAlias("yxzj").size());
        assertEquals("1700000400", stored("yxzj", "亚瑟单核").getCreate_time());
        // Fails through stored if the renamed copy is missing.
        stored("yxzj", "亚瑟副本改");
    }
}
