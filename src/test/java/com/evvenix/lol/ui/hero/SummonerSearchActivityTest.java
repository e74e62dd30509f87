package com.evvenix.lol.ui.hero;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.lol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static com.pelrodex.lol.LolTests.waitFor;
import static org.junit.Assert.assertEquals;

/** Job: player search by name (opened by class; nothing in the app opens it); the keyword joins the search history. */
@RunWith(AppTestRunner.class)
public class SummonerSearchActivityTest {

    @Test
    public void aSearchedNameIsOfferedByTheHistoryNextTime() {
        SummonerSearchActivity search = Robolectric.buildActivity(SummonerSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.keyword)).setText("疾风剑豪");
        search.findViewById(R.id.search).performClick();
        assertEquals("疾风剑豪", RuntimeEnvironment.getApplication()
                .getSharedPreferences("summonerHistorySearchKey", 0).getString("key1", null));
        // the search goes through a Lua script, which this build cannot run: the list ends empty
        waitFor("the empty result", () -> search.getSupportFragmentManager().findFragmentByTag("搜索结果") != null
                && search.getSupportFragmentManager().findFragmentByTag("搜索结果").getView().findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        SummonerSearchActivity again = Robolectric.buildActivity(SummonerSearchActivity.class).setup().get();
        ListView history = (ListView) again.findViewById(R.id.history_search_list);
        View row = history.getAdapter().getView(0, null, history);
        TextView key = (TextView) row.findViewById(R.id.key_item);
        assertEquals("疾风剑豪", key.getText().toString());
        key.performClick();
        assertEquals("疾风剑豪", ((EditText) again.findViewById(R.id.keyword)).getText().toString());
    }
}
