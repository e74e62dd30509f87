/*
 * Shows up to three saved search keywords for hero or summoner search, with a footer row that
 * clears them all; the "type" argument picks which SharedPreferences file is read and cleared.
 * onCreateView inflates the list and adds the footer, then onActivityCreated loads the keywords
 * into mKeyList, sets list visibility and builds the adapter. The adapter's callbacks edit
 * mKeyList and report picks and deletions to the InputListener set by the host. onHiddenChanged
 * reloads from storage each time the fragment is shown again, so keywords the host saved while it
 * was hidden appear. mKeyList is cleared and refilled in place rather than replaced, then the
 * adapter is notified.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evvenix.lol.R;
import com.evvenix.lol.ui.adapter.HistorySearchAdapter;
import com.evvenix.lol.ui.frament.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Footer row from clear_history_word; the ListView reports a click on it at position
     * mKeyList.size().
     */
    private LinearLayout footerView;

    private ListView listView;
    private HistorySearchAdapter adapter;
    private InputListener mInputListener;
    private List<String> mKeyList;
    /**
     * Keeps addFooterView to at most one call per fragment instance; it is never reset.
     */
    private boolean isAddFooter;

    private View view;
    /**
     * Only TYPE_SUMMONER selects the summoner file; any other value, including 0 when no arguments
     * were set, uses the hero file.
     */
    private int type;
    public static int TYPE_HERO = 1;
    public static int TYPE_SUMMONER = 2;

    public void setInputListener(InputListener inputListener) {
        this.mInputListener = inputListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hero_history_search, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is missing.
            type = bundle.getInt("type");
        }

        listView = (ListView) view.findViewById(R.id.history_search_list);
        listView.setOnItemClickListener(this);
        // listView is passed only for layout params; attachToRoot is false, so the footer is
        // attached by addFooterView below.
        footerView = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.clear_history_word, listView, false);
        if (!isAddFooter) {
            // The footer is added here, before setAdapter in onActivityCreated, which older
            // platform versions require.
            listView.addFooterView(footerView);
            isAddFooter = true;
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mKeyList must be filled first: orShowHistory and the adapter both read it.
        readHistoryKeyWord();
        orShowHistory();

        adapter = new HistorySearchAdapter(getActivity(), mKeyList, new HistorySearchAdapter.EventListener() {
            @Override
            public void onItemClick(int position) {
                // Hands the tapped keyword to the host, which fills the search box and runs the
                // search; positions outside mKeyList are ignored.
                if (!mKeyList.isEmpty() && position != 3) {
                    if (position < mKeyList.size() && mInputListener != null) {
                        mInputListener.newSearchInput(mKeyList.get(position) + "");
                    }
                }
                // The row just past the last keyword is the clear-all footer: empty the list, hide
                // it and wipe all three stored slots.
                if (mKeyList.isEmpty() == false && position == mKeyList.size()) {
                    mKeyList.clear();
                    adapter.notifyDataSetChanged();
                    if (listView != null)
                        listView.setVisibility(View.GONE);
                    clearHistoryKeyWord();
                }
            }

            @Override
            public void onDelClick(int position) {
                if (mInputListener != null) {
                    // The host removes the keyword from storage first, then the local list drops
                    // it; the list hides when the last one goes.
                    mInputListener.delSearchKey(mKeyList.get(position) + "");
                    mKeyList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (mKeyList.isEmpty() && listView != null) {
                        listView.setVisibility(View.GONE);
                    }
                }
            }
        });
        listView.setAdapter(adapter);
        super.onActivityCreated(savedInstanceState);
    }

    public void orShowHistory() {
        // Visible when any keyword is loaded, otherwise gone.
        if (!mKeyList.isEmpty()) {
            listView.setVisibility(View.VISIBLE);
        } else if (listView != null)
            listView.setVisibility(View.GONE);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The host writes new keywords straight to preferences while this fragment is hidden,
            // so the list is reread before showing.
            readHistoryKeyWord();
            orShowHistory();
            adapter.notifyDataSetChanged();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Footer click: with two keywords the footer sits at position 2, equal to mKeyList.size().
        if (!mKeyList.isEmpty() && position == mKeyList.size()) {
            mKeyList.clear();
            adapter.notifyDataSetChanged();
            if (listView != null)
                listView.setVisibility(View.GONE);
            clearHistoryKeyWord();
        }
    }

    /**
     * 读取所有的历史搜索记录
     */
    public void readHistoryKeyWord() {
        // The same list instance is reused so it can be refilled in place.
        if (mKeyList == null) {
            mKeyList = new ArrayList<String>();
        } else {
            mKeyList.clear();
        }

        SharedPreferences shared = null;
        if (TYPE_SUMMONER == type) {
            shared = getActivity().getSharedPreferences("summonerHistorySearchKey", Context.MODE_PRIVATE);
        } else {
            shared = getActivity().getSharedPreferences("historySearchKey", Context.MODE_PRIVATE);
        }
        // Slots key1 to key3 are read in order and empty ones skipped, e.g. key1 "a", key2 "",
        // key3 "c" gives ["a", "c"].
        String key1 = shared.getString("key1", "");
        String key2 = shared.getString("key2", "");
        String key3 = shared.getString("key3", "");
        if (!key1.isEmpty()) {
            mKeyList.add(key1);
        }

        if (!key2.isEmpty()) {
            mKeyList.add(key2);
        }

        if (!key3.isEmpty()) {
            mKeyList.add(key3);
        }
    }

    /**
     * Removes all three slots and writes them with the synchronous commit.
     */
    private void clearHistoryKeyWord() {
        SharedPreferences shared = null;
        if (TYPE_SUMMONER == type) {
            shared = getActivity().getSharedPreferences("summonerHistorySearchKey", Context.MODE_PRIVATE);
        } else {
            shared = getActivity().getSharedPreferences("historySearchKey", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = shared.edit();
        editor.remove("key1");
        editor.remove("key2");
        editor.remove("key3");
        editor.commit();
    }

    /**
     * 搜索输入接口
     */
    public interface InputListener {

        public void delSearchKey(String key);

        public void newSearchInput(String key);
    }
}
