/*
 * Publishes the history of a SearchHistory helper to a search screen, with the list in
 * searchResults and the page state in pageStatus LiveData. search calls clearHistory and
 * searchFiltered calls addRecord on one lazily built helper; both then call updateResults to
 * publish the history again.
 */
package com.pelrodex.zzq.chess.control;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.evvenix.net.exception.PageStatus;
import com.pelrodex.zzq.helper.SearchHistory;

import java.util.List;

public class ZZQSearchViewModel extends ViewModel {
    public MutableLiveData<List<String>> searchResults = new MutableLiveData<>();
    public MutableLiveData<PageStatus> pageStatus = new MutableLiveData<>();
    private SearchHistory searchHelper;

    public void search(String searchKey) {
        SearchHistory helper = getSearchHelper(searchKey);
        helper.clearHistory(searchKey);
        updateResults(searchKey);
    }

    public void searchFiltered(String searchKey, String tag) {
        SearchHistory helper = getSearchHelper(searchKey);
        helper.addRecord(searchKey, tag);
        updateResults(searchKey);
    }

    /**
     * Only the searchKey of the first call builds the helper, with 5 as its other argument; keys
     * passed later are not used to build a new one.
     */
    public SearchHistory getSearchHelper(String searchKey) {
        if (searchHelper == null) {
            searchHelper = new SearchHistory(5, searchKey);
        }
        return searchHelper;
    }

    public void updateResults(String searchKey) {
        SearchHistory helper = getSearchHelper(searchKey);
        List<String> keys = helper.getHistory();
        // A null or empty history sets NO_DATA and leaves searchResults at its last value.
        if (keys == null || keys.isEmpty()) {
            pageStatus.setValue(PageStatus.NO_DATA);
            return;
        }
        pageStatus.setValue(PageStatus.COMPLETE);
        // setValue must run on the main thread, as LiveData requires.
        searchResults.setValue(keys);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
