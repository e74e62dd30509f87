/*
 * Base screen for keyword search: a subclass supplies the saved history through loadHistory and
 * runs the search in onSearch. onCreate connects the input and buttons to small listener classes
 * and loads the history. It also focuses the input after 500 ms and starts a one-second timer
 * whose tick goes to SearchDelayConsumer. Keywords pass through saveKeyword, which keeps the
 * history most recent first, and the history popup drops down below the title layout.
 */
package com.pelrodex.lol.hero.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.callback.MatchListCallback;
import com.pelrodex.lol.hero.view.LOLSearchPopupWindow;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class LOLSearchActivity extends BaseActivity {
    private View searchBack;
    ImageView deleteButton;
    EditText keywordInput;
    private View titleLayout;
    private CompositeDisposable disposables;
    /**
     * Most recent keyword first, at most five entries after saveKeyword; it is null if loadHistory
     * returns null, until saveKeyword creates it.
     */
    LinkedList<String> historyList;

    LOLSearchPopupWindow historyPopup;

    private View.OnClickListener clickListener;
    private TextWatcher textWatcher;
    private TextView.OnEditorActionListener editorActionListener;
    private MatchListCallback searchSelectListener;

    private void initListeners() {
        clickListener = new SearchClickListener(this);
        searchSelectListener = new SearchHistoryCallback(this);
        textWatcher = new SearchTextWatcher(this);
        editorActionListener = new SearchEditorActionListener(this);
    }

    /**
     * Does nothing when the popup was never built or is already hidden.
     */
    final void dismissHistoryPopup() {
        if (historyPopup == null) {
            return;
        }
        if (!historyPopup.isShowing()) {
            return;
        }
        historyPopup.dismiss();
    }

    /**
     * Hides the keyboard, moves the trimmed keyword to the front without duplicates and cuts the
     * list to five before calling onSearch. Example: with [a, b, c, d, e], searching c gives [c,
     * a, b, d, e], and searching f gives [f, a, b, c, d] once e is dropped.
     */
    final void saveKeyword() {
        KeyboardUtil.hideKeyboard(keywordInput);
        String keyword = keywordInput.getText().toString().trim();
        if (historyList == null) {
            historyList = new LinkedList<>();
        }
        int index = historyList.indexOf(keyword);
        if (index != -1) {
            historyList.remove(index);
        }
        historyList.add(0, keyword);
        while (historyList.size() > 5) {
            historyList.removeLast();
        }
        onSearch(keyword);
    }

    /**
     * Shows nothing while the history is null or empty. The popup is built once, on first use,
     * with the current list and the history callback, and is only shown again as a drop-down below
     * the title layout.
     */
    final void showHistoryPopup() {
        if (historyList == null || historyList.isEmpty()) {
            return;
        }
        if (historyPopup == null) {
            historyPopup = new LOLSearchPopupWindow(this);
            historyPopup.setSearchData(historyList);
            historyPopup.setDismissListener(searchSelectListener);
        }
        if (historyPopup.isShowing()) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
        historyPopup.showAsDropDown(titleLayout);
    }

    /**
     * Adds the fragment to search_container and commits; a null fragment is ignored.
     */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.search_container, fragment);
        transaction.commit();
    }

    public abstract void onSearch(String keyword);

    /**
     * Returns the field itself rather than a copy, so changes made through it and by saveKeyword
     * affect the same list.
     */
    public List<String> getHistoryList() {
        return historyList;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_search_hero);
        initListeners();
        searchBack = findViewById(R.id.search_back);
        deleteButton = findViewById(R.id.search_delete);
        keywordInput = findViewById(R.id.keyword);
        titleLayout = findViewById(R.id.search_title_layout);
        searchBack.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        keywordInput.addTextChangedListener(textWatcher);
        keywordInput.setOnEditorActionListener(editorActionListener);
        keywordInput.setHint("英雄名字/昵称/职业");
        keywordInput.postDelayed(new SearchFocusRunnable(this), 500);
        historyList = loadHistory();
        disposables = new CompositeDisposable();
        disposables.add(
                Flowable.timer(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SearchDelayConsumer(this), new SearchErrorConsumer(this))
        );
    }

    /**
     * Runs the subclass hook first, then dismisses a showing popup and disposes the timer
     * subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
        if (historyPopup != null && historyPopup.isShowing()) {
            historyPopup.dismiss();
        }
        disposables.dispose();
    }

    public abstract LinkedList<String> loadHistory();

    /**
     * Empty hook that onDestroy calls before its own cleanup.
     */
    protected void releaseResources() {
    }

    protected void onSearchReset() {
    }

}
