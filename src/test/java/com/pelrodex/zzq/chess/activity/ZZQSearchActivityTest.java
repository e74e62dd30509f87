/*
 * Tests the chess search and choice screens under Robolectric, using ZzqTests' helpers. The search
 * screen is opened from ChessListActivity's action button; keywords are typed into mInput and
 * submitted with the IME search action. Results come from the fragments the screen adds, polled
 * with waitFor, and the kept keywords are read back per game with SearchHistory(5, alias).
 * ChessChoiceActivity is started with game, race and trait extras, and a tapped star returns the
 * piece and the level as the activity result.
 */
package com.pelrodex.zzq.chess.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;

import com.pelrodex.zzq.R;
import com.pelrodex.zzq.ZzqTests;
import com.pelrodex.zzq.chess.fragment.ChessChoiceFragment;
import com.pelrodex.zzq.chess.fragment.SearchChessFragment;
import com.pelrodex.zzq.chess.fragment.ZZQSearchHistoryFragment;
import com.pelrodex.zzq.helper.SearchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

import start.AppTestRunner;

import static com.pelrodex.zzq.ZzqTests.fragment;
import static com.pelrodex.zzq.ZzqTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: search the pieces (with the search history) and choose a piece for a board cell. */
@RunWith(AppTestRunner.class)
public class ZZQSearchActivityTest {

    @Test
    public void searchFindsAPieceAndKeepsTheKeyword() {
        // openTool passes the list's class name as the tool's native view, so the list opens
        // through ToolNavigator as the discover tab would open it.
        ChessListActivity list = ZzqTests.openTool(ChessListActivity.class.getName());
        list.findViewById(R.id.activity_action).performClick();
        // next(list) builds the screen from the intent that the action button started.
        ZZQSearchActivity search = ZzqTests.next(list);
        // the field is one line of text whose keyboard key is the search key the screen listens for
        assertEquals(EditorInfo.IME_ACTION_SEARCH, search.mInput.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT, search.mInput.getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        // a part of the title the list shows finds the piece
        search.mInput.setText("光辉");
        // Calling onEditorAction with the search action takes the same path as the keyboard's
        // search key.
        search.mInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchChessFragment results = fragment(search, SearchChessFragment.class);
        RecyclerView rows = results.getView().findViewById(R.id.chess_search_list_view);
        // The result is polled rather than read at once; "光辉" is part of one piece's title, so
        // exactly one row appears.
        waitFor("the found piece", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // a search that finds nothing lists nothing
        search.mInput.setText("提莫");
        search.mInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("no piece", () -> rows.getAdapter().getItemCount() == 0);
        // the keyword is kept per game, newest first
        search.mInput.setText("盖伦");
        search.mInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Three searches were kept newest first (盖伦, 提莫, 光辉), including the one that found
        // nothing, and only under lolchess, the list's game.
        assertEquals(Arrays.asList("盖伦", "提莫", "光辉"), new SearchHistory(5, "lolchess").getHistory());
        assertEquals(0, new SearchHistory(5, "yxzj").getHistory().size());

        // the next search screen lists them; deleting clears them
        list.findViewById(R.id.activity_action).performClick();
        ZZQSearchActivity next = ZzqTests.next(list);
        ZZQSearchHistoryFragment history = fragment(next, ZZQSearchHistoryFragment.class);
        // The second search screen reads the same stored keywords, so it lists three.
        waitFor("the listed keywords", () -> ((RecyclerView) history.getView().findViewById(R.id.history_recycle)).getAdapter().getItemCount() == 3);
        history.getView().findViewById(R.id.delete_history).performClick();
        // Deleting clears the stored history, not only the rows on screen.
        assertEquals(0, new SearchHistory(5, "lolchess").getHistory().size());
    }

    @Test
    public void aLongKeywordIsCutAtTwentyCharacters() {
        ChessListActivity list = ZzqTests.openTool(ChessListActivity.class.getName());
        list.findViewById(R.id.activity_action).performClick();
        ZZQSearchActivity search = ZzqTests.next(list);
        search.mInput.setText("abcdefghijklmnopqrstuvwxy");
        // Twenty-five letters are set in code and the field keeps the first twenty, so the limit
        // applies to text set in code as well as to typed text.
        assertEquals("abcdefghijklmnopqrst", search.mInput.getText().toString());
    }

    @Test
    public void choiceReturnsThePieceAndStarAndAutoFiltersByTrait() {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("com.evvenix.lol", ChessChoiceActivity.class.getName())
                .putExtra("game_alias", "lolchess").putExtra("race_id", "r1").putExtra("filter_name", "德玛西亚");
        // The extras alone make the list filter by the trait 德玛西亚, with no tap on a filter.
        ChessChoiceActivity choice = Robolectric.buildActivity(ChessChoiceActivity.class, intent).setup().get();
        ChessChoiceFragment pieces = fragment(choice, ChessChoiceFragment.class);
        RecyclerView rows = pieces.getView().findViewById(R.id.chess_list_view);
        // Two pieces carry that trait.
        waitFor("the 德玛西亚 pieces", () -> rows.getAdapter().getItemCount() == 2);
        waitFor("a laid-out row", () -> rows.findViewHolderForAdapterPosition(1) != null);
        // tap the second star of 拉克丝
        android.view.ViewGroup stars = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.chess_star_layout);
        // Child 1 is the second star, returned as param_level "2"; the piece in row 1 has chess_id
        // "3".
        stars.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertEquals("3", shadowOf(choice).getResultIntent().getStringExtra("chess_id"));
        assertEquals("2", shadowOf(choice).getResultIntent().getStringExtra("param_level"));
    }
}
