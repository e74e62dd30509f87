/*
 * Runs the chess search screen, switching a result fragment and a history fragment inside
 * search_frame. onCreate binds views, installs the result fragment and the input listeners, calls
 * changePage so history shows first, then registers for ValueHolder events. A search, whether
 * typed with the keyboard's search action or received as an event, shows the result fragment, runs
 * the search and saves the key to history. Each show method creates its fragment on first use with
 * the intent extras as arguments, hides the other fragment and commits allowing state loss.
 */
package com.pelrodex.zzq.chess.activity;

import android.content.Intent;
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
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.SharedElementUtils;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.event.ValueHolder;
import com.pelrodex.zzq.chess.fragment.SearchChessFragment;
import com.pelrodex.zzq.chess.fragment.ZZQSearchHistoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZZQSearchActivity extends BaseActivity{

    @BindView(R.id.search_key) EditText mInput;
    /**
     * ZZQSearchTextWatcher shows this icon when the input has text and hides it when the input is
     * empty.
     */
    @BindView(R.id.search_delete) ImageView searchDelete;
    private SearchChessFragment searchFragment;
    private ZZQSearchHistoryFragment historyFragment;
    /**
     * Set in setupListeners and used by both show methods, which is why onCreate calls
     * setupListeners before changePage.
     */
    private FragmentManager fragmentManager;
    // set while the text watcher trims the input, so that the resulting change is skipped
    boolean ignoreTextChange;

    /**
     * Adds the result fragment to search_frame if it does not exist yet, then attaches the text
     * watcher and the handler for the keyboard's search action.
     */
    private void setupListeners() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (searchFragment == null) {
            searchFragment = new SearchChessFragment();
            Intent intent = getIntent();
            if (intent != null) {
                searchFragment.setArguments(intent.getExtras());
            }
            fragmentTransaction.add(R.id.search_frame, searchFragment);
        }
        // Commits even when nothing was added. commitAllowingStateLoss lets the transaction go
        // through after the activity's state is saved, at the cost of it possibly being lost on
        // restore.
        fragmentTransaction.commitAllowingStateLoss();
        mInput.addTextChangedListener(new ZZQSearchTextWatcher(this));
        // Only IME_ACTION_SEARCH is consumed by returning true; other actions return false so
        // their default handling still runs.
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                }
                // The key must be non-empty after trimming. For example, "  abc " searches for
                // "abc", while "   " only shows the empty-keyword toast.
                if (mInput.getText() != null && !TextUtils.isEmpty(mInput.getText().toString()) && !TextUtils.isEmpty(mInput.getText().toString().trim())) {
                    String key = mInput.getText().toString().trim();
                    showSearchFragment();
                    searchFragment.search(key);
                    // historyFragment is non-null here because onCreate's changePage already
                    // created it.
                    historyFragment.saveHistory(key);
                } else {
                    ToastUtil.showToast("搜索关键字不能为空");
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Bound to taps on the input and called once from onCreate; it brings the history list
     * forward.
     */
    @OnClick(R.id.search_key)
    @Optional
    void changePage() {
        showHistoryFragment();
    }

    private void showHistoryFragment() {
        // Returns early when history is already on screen, which avoids an empty transaction.
        if (historyFragment != null && historyFragment.isVisible()) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (historyFragment == null) {
            historyFragment = new ZZQSearchHistoryFragment();
            Intent intent = getIntent();
            if (intent != null) {
                historyFragment.setArguments(intent.getExtras());
            }
            fragmentTransaction.add(R.id.search_frame, historyFragment);
        }
        // The result fragment is hidden only if it is currently shown, so the two fragments are
        // never visible together.
        if (searchFragment != null && !searchFragment.isHidden()) {
            fragmentTransaction.hide(searchFragment);
        }
        fragmentTransaction.show(historyFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showSearchFragment() {
        // The keyboard is hidden even when the result fragment is already visible, because this
        // call comes before the early return.
        KeyboardUtil.hideKeyboard(mInput);
        if (searchFragment != null && searchFragment.isVisible()) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (searchFragment == null) {
            searchFragment = new SearchChessFragment();
            Intent intent = getIntent();
            if (intent != null) {
                searchFragment.setArguments(intent.getExtras());
            }
            fragmentTransaction.add(R.id.search_frame, searchFragment);
        }
        // Mirrors showHistoryFragment: history is hidden only if it is shown, then the result
        // fragment is shown.
        if (historyFragment != null && !historyFragment.isHidden()) {
            fragmentTransaction.hide(historyFragment);
        }
        fragmentTransaction.show(searchFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.cancel)
    @Optional
    void cancel() {
        // Goes through onBackPressed, so cancel closes the screen the same way the system back key
        // does.
        onBackPressed();
    }

    @OnClick(R.id.search_delete)
    @Optional
    void deleteKeyword() {
        // Clearing the text fires the text watcher, which hides the delete icon.
        mInput.setText("");
        showHistoryFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_search_chess);
        ButterKnife.bind(this);
        SharedElementUtils.setupSharedElementTransition(this);
        setupListeners();
        // Runs after setupListeners, so fragmentManager is set and the result fragment is already
        // added. This call adds history and hides the result fragment, so the screen opens on
        // history.
        changePage();
        // Registered last in onCreate and unregistered in onDestroy before super runs.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchEvent(ValueHolder valueHolder) {
        if (valueHolder == null) return;
        String key = valueHolder.getValue();
        if (TextUtils.isEmpty(key)) return;
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (im.isActive()) {
            im.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        // setText fires the text watcher, which makes the delete icon visible for the new key.
        mInput.setText(key);
        mInput.setSelection(key.length());
        showSearchFragment();
        searchFragment.search(key);
        historyFragment.saveHistory(key);
    }
}
