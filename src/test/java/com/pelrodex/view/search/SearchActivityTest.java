/*
 * Checks the news search screen's base: hot words cached by NewsHomePresenter and a search history
 * kept across starts. rows reads the keyword text of each laid-out row of a list, and search types
 * a keyword, fires the IME search action and idles the main looper. The first test reaches search
 * from HomeActivity's search icon, then builds search screens from that same intent three times to
 * show that the history is kept until it is cleared. The second test recreates the screen and
 * counts HistoryFragments.
 */
package com.pelrodex.view.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.feed.callback.NewsHomePresenter;
import com.pelrodex.news.search.view.NewsSearchActivity;
import com.pelrodex.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.device.PreferenceStore;
import start.AppTestRunner;

import static com.pelrodex.news.NewsTests.findText;
import static com.pelrodex.news.NewsTests.tap;
import static com.pelrodex.news.NewsTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search base (history and hot words) of the news search opened from the news tab; what NewsSearchActivityTest leaves. */
@RunWith(AppTestRunner.class)
public class SearchActivityTest {

    /** The texts of a keyword list's rows, in order. */
    private static List<String> rows(NewsSearchActivity search, int list) {
        RecyclerView view = search.findViewById(list);
        List<String> texts = new ArrayList<>();
        // Having isShown in the loop condition makes a hidden list read as empty, so a GONE list
        // gives no rows.
        for (int i = 0; view.isShown() && i < view.getChildCount(); i++) {
            texts.add(((TextView) view.getChildAt(i).findViewById(R.id.keyword)).getText().toString());
        }
        return texts;
    }

    private static void search(NewsSearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.search_key);
        input.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the editor's action handling as the
        // keyboard's search key would; idling then lets the posted work finish.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void hotWordsAndHistoryKeptAcrossStartsUntilCleared() {
        NewsTests.startApp();
        // the hot words are those that the news list's presenter cached (nothing in the live tabs asks for them)
        new NewsHomePresenter().requestHotSearch();
        // The presenter's request is asynchronous, so the test waits until the PreferenceStore
        // entry read with these two arguments is non-null.
        waitFor("the cached hot words", () -> PreferenceStore.getString("search_history", "hot_search_null_null") != null);
        HomeActivity home = NewsTests.startNext(RuntimeEnvironment.getApplication().getPackageManager(),
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        tap(home.findViewById(com.pelrodex.home.R.id.ivSearch));
        // The search icon must start NewsSearchActivity; its intent is reused for every search
        // screen built below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsSearchActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<NewsSearchActivity> first = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup();
        NewsSearchActivity search = first.get();
        waitFor("the hot words", () -> rows(search, R.id.hot_recycle).size() == 3);
        assertEquals(Arrays.asList("版本强势英雄", "打野路线", "新皮肤"), rows(search, R.id.hot_recycle));
        assertEquals("版本强势英雄", ((EditText) search.findViewById(R.id.search_key)).getHint().toString());
        // The history list stays hidden while it has no entries.
        assertEquals(View.GONE, search.findViewById(R.id.history_recycle).getVisibility());

        // a hot word, a typed word, and an empty search (the hint's word) are searched and kept, newest first
        tap(findText(search.findViewById(R.id.hot_recycle), "打野路线"));
        assertEquals("打野路线", ((EditText) search.findViewById(R.id.search_key)).getText().toString());
        search(search, "英雄");
        search(search, "  ");
        search(search, "英雄");
        tap(search.findViewById(R.id.search_key));
        waitFor("the history", () -> rows(search, R.id.history_recycle).size() == 3);
        // The searches, in order, are the tapped hot word, the typed word, a blank search that
        // takes the hint's word, and the typed word again. Newest first with the repeat moved to
        // the top gives three entries, not four.
        assertEquals(Arrays.asList("英雄", "版本强势英雄", "打野路线"), rows(search, R.id.history_recycle));
        // The first screen is taken down fully before the second is built, so the second has to
        // load the history again.
        first.pause().stop().destroy();

        // the next start shows it; clearing empties it, also for the start after
        ActivityController<NewsSearchActivity> second = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup();
        waitFor("the kept history", () -> rows(second.get(), R.id.history_recycle).size() == 3);
        assertEquals(Arrays.asList("英雄", "版本强势英雄", "打野路线"), rows(second.get(), R.id.history_recycle));
        tap(second.get().findViewById(R.id.delete_history));
        // Clearing empties the list and, as the next line checks, also hides the delete button.
        assertEquals(0, rows(second.get(), R.id.history_recycle).size());
        assertEquals(View.GONE, second.get().findViewById(R.id.delete_history).getVisibility());
        second.pause().stop().destroy();
        // A third screen checks that the cleared history stays hidden while the hot words still
        // load.
        NewsSearchActivity third = Robolectric.buildActivity(NewsSearchActivity.class, intent).setup().get();
        waitFor("the hot words", () -> rows(third, R.id.hot_recycle).size() == 3);
        assertEquals(View.GONE, third.findViewById(R.id.history_recycle).getVisibility());
    }

    @Test
    public void rotationKeepsOneHistoryWithItsHotWords() {
        NewsTests.startApp();
        new NewsHomePresenter().requestHotSearch();
        waitFor("the cached hot words", () -> PreferenceStore.getString("search_history", "hot_search_null_null") != null);
        ActivityController<NewsSearchActivity> controller = Robolectric.buildActivity(NewsSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsSearchActivity.class)).setup();
        waitFor("the hot words", () -> rows(controller.get(), R.id.hot_recycle).size() == 3);

        // recreate rebuilds the activity from its saved state, and the fragment manager restores
        // its fragments; the count checks that setting up again does not add a second
        // HistoryFragment beside the restored one.
        controller.recreate();
        NewsSearchActivity search = controller.get();
        int histories = 0;
        for (android.support.v4.app.Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            histories += fragment instanceof HistoryFragment ? 1 : 0;
        }
        assertEquals(1, histories);
        // The hot words must load again on the recreated screen.
        waitFor("the hot words again", () -> rows(search, R.id.hot_recycle).size() == 3);
    }
}
