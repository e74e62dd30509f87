/*
 * Hosts a search field over a frame that switches between a history fragment and a results
 * fragment, both supplied by the subclass. A search starts from the keyboard's search action or
 * from a SearchKeywordEvent posted by history and hot-search row clicks. performSearch resolves
 * the keyword, calls the onSearch hook, shows the results fragment, records the keyword in history
 * and hands it to the results fragment. Clearing or tapping the field returns to history, and the
 * activity stays registered on EventBus from onCreate to onDestroy.
 */
package com.pelrodex.view.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.mvp.Presenter;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.view.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 搜索页面
 *
 * @param <T>
 */
public abstract class SearchActivity<T extends Presenter> extends BaseActivity<T> {


    private HistoryFragment historyFragment;
    private SearchFragment searchFragment;
    private FragmentManager fragmentManager;
    private int maxLength;

    private FrameLayout filterLayout;
    /**
     * Shown as the field hint, and searched for a blank field when hasDefaultKeyword returns true.
     */
    private String hint;
    private String keyword;

    /**
     * Set by SearchTextWatcher so that it skips the text-change pass triggered by its own
     * truncation.
     */
    boolean skipTextChange;

    EditText searchInput;

    ImageView clearButton;

    private TextWatcher textWatcher;

    private View.OnClickListener clickListener;

    private TextView.OnEditorActionListener editorActionListener;

    /**
     * performSearch runs this after showSearchFragment, whose commit is asynchronous, so
     * updateKeyword may reach a fragment whose view is not yet created.
     */
    private void updateSearchFragment() {
        if (searchFragment == null) {
            searchFragment = createSearchFragment();
            if (searchFragment == null) {
                return;
            }
        }
        searchFragment.updateKeyword(keyword);
    }

    /**
     * 更新历史搜索词
     */
    private void updateHistoryFragment() {
        // An empty keyword, possible when shouldSkipEmptyCheck is true, reaches addHistory, which
        // ignores it.
        if (historyFragment == null) {
            historyFragment = createHistoryFragment();
            if (historyFragment == null) {
                return;
            }
        }
        historyFragment.addHistory(keyword);
    }

    /**
     * 保存关键字
     *
     * @return
     */
    private boolean prepareKeyword() {
        // Resets keyword so a blank field never reuses the previous search. Blank means null,
        // empty or whitespace-only. A blank field takes the hint when hasDefaultKeyword is true,
        // is accepted as an empty keyword when shouldSkipEmptyCheck is true, and otherwise gets a
        // toast while false stops the search. Non-blank input is trimmed, so "  cat " searches
        // "cat".
        keyword = "";
        if (searchInput.getText() == null
                || TextUtils.isEmpty(searchInput.getText().toString())
                || TextUtils.isEmpty(searchInput.getText().toString().trim())) {
            if (hasDefaultKeyword()) {
                keyword = hint;
            } else if (shouldSkipEmptyCheck()) {
                return true;
            } else {
                ToastUtil.showToast("请输入搜索关键字");
                return false;
            }
        } else {
            keyword = searchInput.getText().toString().trim();
        }
        return true;
    }

    private void initListeners() {
        // Must run before initViews, which attaches these objects; the other order would attach
        // nulls.
        clickListener = new SearchActivityClickListener(this);
        textWatcher = new SearchTextWatcher(this);
        editorActionListener = new SearchEditorActionListener(this);
    }

    private void initViews() {


        searchInput = findViewById(R.id.search_key);
        clearButton = findViewById(R.id.search_delete);
        filterLayout = findViewById(R.id.search_filter_layout);

        // A zero or negative maxLength leaves input unlimited here, though SearchTextWatcher still
        // cuts text at 20 characters.
        if (maxLength > 0) {
            searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        if (hint != null) {
            searchInput.setHint(hint);
        }

        // Focuses the field and opens the keyboard 500 ms after setup.
        searchInput.postDelayed(new SearchFocusRunnable(this),500);
        clearButton.setOnClickListener(clickListener);
        findViewById(R.id.cancel).setOnClickListener(clickListener);
        searchInput.setOnClickListener(clickListener);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_activity_search);
        initListeners();
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager re-adds the saved fragments, so the fields point at
        // them instead of creating duplicates, and the history fragment is shown only on a fresh
        // start.
        if (savedInstanceState != null) {
            restoreFragments();
        }
        initViews();
        if (savedInstanceState == null) {
            showHistoryFragment();
        }
        EventBus.getDefault().register(this);
    }

    private void restoreFragments() {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof HistoryFragment) {
                historyFragment = (HistoryFragment) fragment;
            } else if (fragment instanceof SearchFragment) {
                searchFragment = (SearchFragment) fragment;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no keyword event is delivered once teardown begins.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 创建搜索结果展示的页面,子类实现
     *
     * @return SearchFragment
     */
    protected abstract SearchFragment createSearchFragment();

    /**
     * 创建历史关键字展示页面,子类实现
     *
     * @return HistoryFragment
     */
    protected abstract HistoryFragment createHistoryFragment();

    /**
     * 关键字为空时是否仍然执行搜索,默认返回 false
     *
     * @return
     */
    protected boolean shouldSkipEmptyCheck() {
        return false;
    }


    protected boolean hasDefaultKeyword() {
        return false;
    }


    protected void setHint(String hint) {
        this.hint = hint;
        if (searchInput == null) {
            return;
        }
        if (hint == null) {
            return;
        }
        searchInput.setHint(hint);
    }


    protected void onSearch(String keyword) {

    }

    protected void hideKeyboard() {
        // Used by the cancel button: hides the keyboard, then passes the activity to
        // ActivityUtil.finishActivity.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
        ActivityUtil.finishActivity(this);
    }

    protected void onSearchFieldClick() {

    }

    protected void performSearch() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }

        if (!prepareKeyword()) {
            return;
        }

        // Order matters: the results fragment is shown before the history and results fragments
        // get the keyword, so updateSearchFragment reuses the instance that showSearchFragment
        // created.
        onSearch(keyword);
        //显示搜索fragment
        showSearchFragment();
        updateHistoryFragment();
        updateSearchFragment();
    }

    /**
     * 显示历史记录fragment
     */
    protected void showHistoryFragment() {
        // Nothing to do if already visible. On first use the fragment is created and added; if the
        // subclass returns null, the transaction is dropped uncommitted.
        if (historyFragment != null && historyFragment.isVisible()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (historyFragment == null) {
            historyFragment = createHistoryFragment();
            if (historyFragment == null) {
                return;
            }
            transaction.add(R.id.search_frame, historyFragment);
        }
        //隐藏搜索fragment
        if (searchFragment != null && !searchFragment.isHidden()) {
            transaction.hide(searchFragment);
        }
        //显示历史记录fragment
        transaction.show(historyFragment);
        // Allows a commit after state is saved, at the cost that the change can be lost on
        // restore. The commit runs later, so on first show onHistoryShown below is called before
        // the fragment's view exists.
        transaction.commitAllowingStateLoss();
        historyFragment.onHistoryShown();
    }

    /**
     * 显示搜索结果fragment
     */
    protected void showSearchFragment() {
        KeyboardUtil.hideKeyboard(searchInput);
        if (searchFragment != null && searchFragment.isVisible()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (searchFragment == null) {
            searchFragment = createSearchFragment();
            if (searchFragment == null) {
                return;
            }
            searchFragment.setArguments(getIntent().getExtras());
            transaction.add(R.id.search_frame, searchFragment);
        }
        //隐藏历史记录fragment
        if (historyFragment != null && !historyFragment.isHidden()) {
            transaction.hide(historyFragment);
        }
        //显示询问结果fragment
        transaction.show(searchFragment);
        transaction.commitAllowingStateLoss();
    }



    /**
     * Delivered on the main thread from history and hot-search row clicks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchKeword(SearchKeywordEvent keywordEvent) {
        if (keywordEvent == null) {
            return;
        }
        keyword = keywordEvent.getContent();
        // Setting the text runs SearchTextWatcher, and performSearch then rebuilds keyword from
        // the field, so the search uses the trimmed field text.
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
        performSearch();
    }

}
