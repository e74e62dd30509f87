/*
 * Drives the album screens in Robolectric. One test starts the overview screen directly with a
 * game alias, waits for its groups and the first group's albums, then follows each started intent
 * into one album and then one article. The other test opens an album by its route URI and pages
 * its presenter's list.
 */
package com.pelrodex.news.album.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.showsText;
import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the album overview (opened by the news list's album card), then one album (news /albumDetail) and its article. */
@RunWith(AppTestRunner.class)
public class MainAlbumActivityTest {

    @Test
    public void browsesAlbumGroupsThenOpensAlbum() {
        NewsTests.startApp();
        // An explicit component intent, so startNext builds MainAlbumActivity itself; the
        // game_alias extra stands in for what the album card passes.
        MainAlbumActivity overview = NewsTests.startNext(RuntimeEnvironment.getApplication().getPackageManager(),
                new Intent(RuntimeEnvironment.getApplication(), MainAlbumActivity.class).putExtra("game_alias", "lol"));
        waitFor("the album groups", () -> showsText(overview.getWindow().getDecorView(), "攻略专辑")
                && showsText(overview.getWindow().getDecorView(), "人物专题"));
        // the first group starts open: its albums show
        waitFor("the first group's albums", () -> showsText(overview.getWindow().getDecorView(), "新手成长专辑"));

        RecyclerView list = overview.findViewById(R.id.main_album_recycler_view);
        // The child at index 1 must be the row that opens album 801. tap idles the looper, so the
        // click's navigation is recorded before getNextStartedActivity reads it.
        NewsTests.tap(list.getChildAt(1));
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals("801", next.getStringExtra("subId"));
        AlbumDetailActivity album = NewsTests.startNext(overview.getPackageManager(), next);
        waitFor("the album's header", () -> showsText(album.getWindow().getDecorView(), "新手成长专辑"));
        RecyclerView articles = album.findViewById(R.id.recyclerView);
        // below the album's header: the user scrolls to the first article
        waitFor("the album's articles", () -> {
            // The scroll is retried on every turn, because the adapter may be set, or filled, only
            // after the album's data arrives. Position 1 is the first row below the header.
            if (articles.getAdapter() != null) articles.scrollToPosition(1);
            return showsText(articles, "打野路线入门");
        });
        // the article opens with its content
        com.pelrodex.home.HomeTests.clickText(articles, "打野路线入门");
        NewsDetailActivity article = NewsTests.startNext(album.getPackageManager(), shadowOf(album).getNextStartedActivity());
        waitFor("the article", () -> "打野路线入门".contentEquals(((android.widget.TextView) article.findViewById(R.id.article_title)).getText()));
    }

    @Test
    public void albumRouteAndPaging() {
        NewsTests.startApp();
        AlbumDetailActivity album = NewsTests.openRoute("pelrodex://news:8888/albumDetail?subId=801&game_alias=lol");
        // The first page holds three albums. loadMore appends one, so the size becomes 4, and the
        // new last item at index 3 must have id 1005.
        waitFor("the first page", () -> album.presenter.getAlbumList().size() == 3);
        album.presenter.loadMore();
        waitFor("the second page", () -> album.presenter.getAlbumList().size() == 4);
        assertEquals("1005", album.presenter.getAlbumList().get(3).getId());
    }
}
