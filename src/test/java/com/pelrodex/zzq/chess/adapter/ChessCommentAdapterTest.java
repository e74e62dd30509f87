/*
 * Checks ChessCommentAdapter's row layout by creating and binding view holders by hand on a plain
 * FrameLayout, with no RecyclerView. With one latest and one hot comment the rows run title,
 * comment, title, comment; a null hot list leaves only the latest section's title and comment.
 */
package com.pelrodex.zzq.chess.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.zzq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class ChessCommentAdapterTest {

    @Test
    public void eachTitleNamesTheCommentsBelowIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChessCommentAdapter adapter = new ChessCommentAdapter(activity);
        adapter.setLatestComments(new ArrayList<>(Collections.singletonList(new CommentDetailBean())));
        adapter.setHotComments(new ArrayList<>(Collections.singletonList(new CommentDetailBean())));
        FrameLayout parent = new FrameLayout(activity);
        // rows: title, the latest comment, title, the hot comment
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2));
        adapter.onBindViewHolder(second, 2);
        assertEquals("最新评论", ((TextView) first.itemView.findViewById(R.id.comment_title)).getText().toString());
        assertEquals("热门评论", ((TextView) second.itemView.findViewById(R.id.comment_title)).getText().toString());
    }

    @Test
    public void fewerThanTenCommentsShowWithoutHotComments() {
        ChessCommentAdapter adapter = new ChessCommentAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        adapter.setLatestComments(new ArrayList<>(Collections.singletonList(new CommentDetailBean())));
        // the controller drops the hot list to null below 10 comments in all
        adapter.setHotComments(null);
        // One title plus one comment makes 2, so a null hot list adds no title row of its own.
        assertEquals(2, adapter.getItemCount());
    }
}
