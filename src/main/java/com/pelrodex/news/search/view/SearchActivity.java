/*
 * Search screen that keeps a results fragment and a history fragment in one container and switches
 * between them with hide and show. The keyboard's search action trims the input and sends it
 * through SearchKeywordDispatcher. The listener registered in onCreate receives it, shows the
 * results and writes the keyword back into the input. Tapping the input or the delete icon shows
 * history, and onDestroy takes the listener off the dispatcher.
 */
package com.pelrodex.news.search.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.SharedElementUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.R2;
import com.pelrodex.news.search.SearchKeywordDispatcher;
import com.pelrodex.news.search.SearchListener;

public class SearchActivity extends BaseActivity {

    @BindView(R2.id.search_key)
    EditText mInput;
    @BindView(R2.id.search_delete)
    ImageView searchDelete;
    boolean isSearching;

    private SearchArticleTabFragment articleFragment;
    private SearchHistoryFragment historyFragment;

    /**
     * Set in initViews; showHistory and showResult use it, so they must not run before initViews.
     */
    private FragmentManager fragmentManager;

    // Kept so onDestroy can take it off the dispatcher, which outlives this screen.
    private SearchListener searchListener;

    private void initViews() {

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Fields start null, so on creation the results fragment is always added, with the launch
        // extras as its arguments.
        if (articleFragment == null) {
            articleFragment = new SearchArticleTabFragment();
            articleFragment.setArguments(this.getIntent().getExtras());
            fragmentTransaction.add(R.id.search_frame, articleFragment);
        }
        // Allowing state loss keeps the commit from throwing if state was already saved, at the
        // risk of the change being dropped on restore.
        fragmentTransaction.commitAllowingStateLoss();

        mInput.addTextChangedListener(new SearchTextWatcher(this));
        mInput.setOnEditorActionListener(((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                // Covers null, empty and whitespace-only input: "  " trims to "" and shows the
                // toast instead of searching.
                if (mInput.getText() == null || TextUtils.isEmpty(mInput.getText().toString()) || TextUtils.isEmpty(mInput.getText().toString().trim())) {
                    ToastUtil.showToast("搜索关键字不能为空");
                } else {
                    // Trimmed, so " cat " is dispatched as "cat".
                    String mCurrentKey = mInput.getText().toString().trim();
                    Logger.print("search");
                    SearchKeywordDispatcher.getInstance().search(mCurrentKey);
                }
                // Returning true consumes the search action; other actions return false and get
                // default handling.
                return true;
            }
            return false;
        }));

    }

    @OnClick({R2.id.search_key})
    @Optional
    void changePage() {
        showHistory();
    }

    @OnClick({R2.id.search_delete})
    @Optional
    void deleteKeyword() {
        mInput.setText("");
        showHistory();
    }

    @OnClick({R2.id.cancel})
    @Optional
    void cancel() {
        onBackPressed();
    }

    private void showHistory() {
        // History is already showing, so return early and add no redundant transaction on repeated
        // taps.
        if (historyFragment != null && historyFragment.isVisible()) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();


        if (historyFragment == null) {
            historyFragment = new SearchHistoryFragment();
            fragmentTransaction.add(R.id.search_frame, historyFragment);
        }

        if (articleFragment != null && !articleFragment.isHidden()) {
            fragmentTransaction.hide(articleFragment);
        }
        fragmentTransaction.show(historyFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void showResult() {
        // Runs before the visibility check, so the keyboard closes even when results are already
        // shown.
        KeyboardUtil.hideSoftInput(mInput);

        if (articleFragment != null && articleFragment.isVisible()) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (articleFragment == null) {
            articleFragment = new SearchArticleTabFragment();
            articleFragment.setArguments(this.getIntent().getExtras());
            fragmentTransaction.add(R.id.search_frame, articleFragment);
        }
        if (historyFragment != null && !historyFragment.isHidden()) {
            fragmentTransaction.hide(historyFragment);
        }
        fragmentTransaction.show(articleFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_search);
        ButterKnife.bind(this);
        SharedElementUtils.setupSharedElementTransition(this);
        initViews();
        // Shows history first; results appear only once the dispatcher delivers a keyword.
        changePage();
        SearchKeywordDispatcher.getInstance().addListener(searchListener = keyword -> {
            showResult();
            // The dispatcher skips empty keywords, so keyword is non-null here and setSelection
            // puts the cursor after its last character.
            mInput.setText(keyword);
            mInput.setSelection(keyword.length());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the long-lived dispatcher would keep this activity reachable and call into
        // it after destruction.
        SearchKeywordDispatcher.getInstance().removeListener(searchListener);
    }

}
