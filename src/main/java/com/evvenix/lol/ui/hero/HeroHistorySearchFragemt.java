/*
 * Shows up to three recent search keywords stored in the "historySearchKey" preferences under
 * key1, key2 and key3, and hands a tapped keyword to the KeywordListener given through
 * setListener. loadHistory refills the historyWords list that the ArrayAdapter is built on, and
 * updateVisibility then shows or hides the list, title and divider; this pair runs when the
 * activity is created and whenever the fragment becomes visible again. A footer row after the
 * words clears both the list and the stored keys.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvenix.lol.R;
import com.evvenix.lol.ui.frament.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HeroHistorySearchFragemt extends BaseFragment implements AdapterView.OnItemClickListener {

    private View rootView;
    private View historyTitle;
    private View divider;
    private ListView historyList;
    private ArrayAdapter<String> historyAdapter;
    private List<String> historyWords;
    private LinearLayout footerView;
    /**
     * Stays true for the fragment instance, so the footer is added to a list only on the first
     * onCreateView.
     */
    private boolean footerAdded;

    // 搜索listener
    private HeroSearchActivity.KeywordListener listener;


    public void setListener(HeroSearchActivity.KeywordListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hero_history_search, container, false);
        historyTitle = rootView.findViewById(R.id.search_history_title);
        divider = rootView.findViewById(R.id.line);
        historyList = (ListView) rootView.findViewById(R.id.history_search_list);
        historyList.setOnItemClickListener(this);

        footerView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.clear_history_word, historyList, false);
        if (!footerAdded) {
            historyList.addFooterView(footerView);
            footerAdded = true;
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // loadHistory must run first: it creates historyWords, which updateVisibility reads and
        // the adapter wraps.
        loadHistory();
        updateVisibility();
        historyAdapter = new ArrayAdapter<String>(getActivity(), R.layout.history_search_item, R.id.key_item, historyWords);
        historyList.setAdapter(historyAdapter);
        super.onActivityCreated(savedInstanceState);
    }

    public void updateVisibility(){
        // With no words the title and divider turn INVISIBLE, keeping their space, while the list
        // becomes GONE.
        if (!historyWords.isEmpty()) {
            historyList.setVisibility(View.VISIBLE);
            historyTitle.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            historyTitle.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
            if (historyList != null) historyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The stored keys may have changed while hidden, so the words are reloaded in place and
        // the adapter notified.
        if (!hidden) {
            loadHistory();
            updateVisibility();
            historyAdapter.notifyDataSetChanged();

        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Rows 0 to size - 1 are keywords, e.g. with two words positions 0 and 1 select a keyword
        // and position 2 is the footer.
        if (!historyWords.isEmpty() && position != 3 && position <  historyWords.size()) {
            if (listener != null)
                listener.onKeywordSelected("" + historyWords.get(position));
        }
        // the footer row after the last word clears the history
        if (!historyWords.isEmpty() && position ==  historyWords.size()) {
            // Empties the in-memory list and hides the views first so the screen updates, then
            // removes the stored keys.
            historyWords.clear();
            historyTitle.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.INVISIBLE);
            historyAdapter.notifyDataSetChanged();
            if (historyList != null) historyList.setVisibility(View.GONE);
            clearHistory();
        }

    }

    // load
    public void loadHistory() {
        // Reuses the existing list instead of creating a new one, because the adapter was built on
        // that list and would not see a replacement.
        if (historyWords == null) {
            historyWords = new ArrayList<String>();
        } else {
            historyWords.clear();
        }
        SharedPreferences spf = getActivity().getSharedPreferences("historySearchKey", Context.MODE_PRIVATE);
        String key1 = spf.getString("key1", "");
        String key2 = spf.getString("key2", "");
        String key3 = spf.getString("key3", "");
        // Missing keys read as the empty string and are skipped, so words keep key1, key2, key3
        // order with gaps closed, e.g. only key2 set gives one word at position 0.
        if (!key1.isEmpty()) {
            historyWords.add(key1);
        }
        if (!key2.isEmpty()) {
            historyWords.add(key2);
        }
        if (!key3.isEmpty()) {
            historyWords.add(key3);
        }
    }

    /**
     * commit() writes the removal synchronously before returning.
     */
    private void clearHistory() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("historySearchKey", Context.MODE_PRIVATE).edit();
        editor.remove("key1");
        editor.remove("key2");
        editor.remove("key3");
        editor.commit();
    }

}
