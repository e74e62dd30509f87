/*
 * Walks the chess flow from the pieces list to a piece's detail and then to its comments and
 * change records, using ZzqTests' openTool, next, fragment and waitFor. The first test keeps to
 * one path: it filters through the list presenter, taps a row, and waits for the header's loaded
 * detail. It then signs in, sends a comment and reads the change records fragment on the comments
 * screen. The other tests start ChessCommentActivity and ChessDetailActivity straight from
 * intents: one hands a further page to ChessChangedLoadMoreConsumer, and one opens the detail from
 * a zzq link.
 */
package com.pelrodex.zzq.chess.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.pelrodex.router.component.RouterRegister;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.component.UserComponent;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.ZzqTests;
import com.pelrodex.zzq.chess.activity.ChessCommentActivity;
import com.pelrodex.zzq.chess.activity.ChessDetailActivity;
import com.pelrodex.zzq.chess.activity.ChessListActivity;
import com.pelrodex.zzq.chess.entity.ChessChangedBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.List;

import app.device.GsonProvider;
import start.AppTestRunner;

import static com.pelrodex.zzq.ZzqTests.fragment;
import static com.pelrodex.zzq.ZzqTests.waitFor;
import static org.junit.Assert.assertEquals;

/** Job 4: pieces list (with its trait filters) → piece detail → comments and change records. */
@RunWith(AppTestRunner.class)
public class ChessListFragmentTest {

    @After
    public void signOut() {
        // The first test signs in through UserTests.login, so every test ends signed out.
        UserManager.getInstance().logout();
    }

    @Test
    public void piecesListDetailAndComments() {
        ChessListActivity list = ZzqTests.openTool(ChessListActivity.class.getName());
        ChessListFragment pieces = fragment(list, ChessListFragment.class);
        RecyclerView rows = pieces.getView().findViewById(R.id.chess_list_view);
        // The lolchess list holds six pieces before any filter.
        waitFor("the lolchess pieces", () -> rows.getAdapter().getItemCount() == 6);

        // filter by the trait 德玛西亚 (race index 1), as the race tab's popup does
        pieces.presenter.setTab(10002);
        pieces.presenter.setRaceIndex(1);
        pieces.presenter.applyFilter();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("盖伦", pieces.presenter.getFilteredList().get(0).getName());

        waitFor("a laid-out row", () -> rows.findViewHolderForAdapterPosition(1) != null);
        // After filtering, row 1 is the second of the two 德玛西亚 pieces, 拉克丝, whose detail opens.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        ChessDetailActivity detail = ZzqTests.next(list);
        LolChessCloudHeaderFragment header = fragment(detail, LolChessCloudHeaderFragment.class);
        // The detail and the comment count are both awaited, since either may still be missing
        // when the header first shows; the count here is 12.
        waitFor("拉克丝's detail and comment count", () -> header.detail != null && header.counter == 12);
        assertEquals("光辉女郎", header.detail.getNickname());

        // comments need a signed-in user and the user service's answer check
        RouterRegister.getInstance().registerComponent(UserComponent.class.getName());
        UserTests.login("10001");
        header.getView().findViewById(R.id.chess_comment_count_layout).performClick();
        ChessCommentActivity comments = ZzqTests.next(detail);
        ChessCommentFragment talk = fragment(comments, ChessCommentFragment.class);
        waitFor("the hot comments", () -> talk.presenter.getHotComments() != null);
        ((EditText) talk.getView().findViewById(R.id.chess_send_comment_edit)).setText("拉克丝控制很强");
        talk.getView().findViewById(R.id.chess_comment_send).performClick();
        // The sent comment comes back at index 0 of the presenter's list.
        waitFor("the sent comment in the list", () -> talk.presenter.getComments() != null && !talk.presenter.getComments().isEmpty());
        assertEquals("拉克丝控制很强", talk.presenter.getComments().get(0).getContent());

        // the change records of the piece (piece.changelist)
        ChessChangedFragment changes = fragment(comments, ChessChangedFragment.class);
        waitFor("拉克丝's change records", () -> changes.items != null);
        assertEquals(1, changes.items.size());
        assertEquals("法力值由100降低到80", changes.items.get(0).getContent());
    }

    @Test
    public void aNextPageOfChangeRecordsIsAddedBelowTheFirst() throws Exception {
        Intent intent = new Intent().setClassName("com.evvenix.lol", ChessCommentActivity.class.getName())
                .putExtra("chess_id", "3").putExtra("item_id", "i3").putExtra("game_alias", "lolchess");
        ChessCommentActivity comments = Robolectric.buildActivity(ChessCommentActivity.class, intent).setup().get();
        ChessChangedFragment changes = fragment(comments, ChessChangedFragment.class);
        waitFor("拉克丝's first page of change records", () -> changes.items != null);
        // the next page (after the last id) answers one more record
        Result<List<ChessChangedBean>> next = new Result<>();
        next.setData(Collections.singletonList(GsonProvider.getGson().fromJson("{\"id\":\"c99\",\"content\":\"攻击力提高\"}", ChessChangedBean.class)));
        // Handing a Result straight to the consumer checks the append path without requesting a
        // second page.
        new ChessChangedLoadMoreConsumer(changes).accept(next);
        // One record on the first page plus one appended makes 2, and the first page's record
        // stays at index 0.
        assertEquals(2, changes.adapter.getItemCount());
        assertEquals("法力值由100降低到80", changes.items.get(0).getContent());
    }

    @Test
    public void detailOpenedByLinkShowsThePieceOnceLoaded() {
        // a link carries only the ids, so the header is shown before the piece's detail arrives
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("zzq://chess?chess_id=101&item_id=i101&game_alias=yxzj"))
                .setClassName("com.evvenix.lol", ChessDetailActivity.class.getName());
        // ZzqTests.start uses the class set on the intent, so the zzq link needs no manifest
        // match; the ids come from the link's query.
        ChessDetailActivity detail = ZzqTests.start(link);
        LolChessHeaderFragment header = fragment(detail, LolChessHeaderFragment.class);
        // The header is shown before the detail arrives, so the test waits for the detail before
        // reading the name.
        waitFor("亚瑟's detail", () -> header.detail != null);
        assertEquals("亚瑟", ((TextView) header.getView().findViewById(R.id.chess_name)).getText().toString());
    }
}
