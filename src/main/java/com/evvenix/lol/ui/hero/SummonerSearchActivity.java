/*
 * Hosts summoner search: a search bar on top and, in one container below, either the saved
 * history, the results or voice input, switched by changeFragment. A search starts from the search
 * button, the keyboard's search action, or a history or voice pick through mInputListener; each
 * runs doSearch. doSearch shows the results fragment with the trimmed keyword, then saves it at
 * the front of up to three slots in the summonerHistorySearchKey preferences. The history fragment
 * reads those same slots, and deletions it reports go through delOneHistoryKeyWord. On create the
 * activity also requests game bind data when the user is logged in and no uid is stored.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.BaseBean;
import com.evvenix.gamebind.lol.LolBindInfoManager;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.module.user.dao.GameBindDao;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.volley.IRequestStatusListener;
import com.evvenix.support.component.volley.VolleyError;
import com.evvenix.ui.BaseActivity;

import app.device.UcmConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SummonerSearchActivity extends BaseActivity {
    private SearchHistoryFragment searchHistoryFragment;
    private SummonerSearchResultFragment summonerSearchResultFragment;
    private HeroSearchVoiceFragment heroSearchVoiceFragment;
    private EditText mEditText;
    private ImageView search_delete;
    private ImageView search_voice;

    /**
     * Read once in setViews and reused whenever the input empties, to decide whether the voice
     * button returns.
     */
    private boolean mVoiceSearchSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summoner_search);
        hiddenAcitonBar();
        setViews();
        // setViews must run before this, because the history fragment is given mInputListener and
        // focus is then requested on mEditText; the keyboard is set to show on entry.
        changeFragment(1);
        mEditText.requestFocus();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        fetchGameBindInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAgent.onResume(this);
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, whatever path leads here.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through finish, so the keyboard hide above also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void fetchGameBindInfo() {
        // Runs only for a logged-in user with no stored uid; the listener ignores every callback,
        // so this screen does nothing with the response.
        if (AppEngine.getInstance().getUserInfoHelper().isLogin() && TextUtils.isEmpty(LolBindInfoManager.getTgpUid())) {
            GameBindDao gameBindDao = new GameBindDao();
            gameBindDao.setListener(new IRequestStatusListener() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSuccess(int what, BaseBean responseParams) {

                }

                @Override
                public void onError(VolleyError error, int what) {

                }
            });
            gameBindDao.getGameBindData(new HashMap<String, String>(), "SummonerSearchActivity", 105, true);
        }
    }

    private void setViews() {
        search_voice = (ImageView) findViewById(R.id.search_voice);
        search_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeFragment(3);
            }
        });
        // The voice button is enabled for any config value except "0".
        mVoiceSearchSwitch = !"0".equals(UcmConfig.getInstance().getValue("g_lol_ad_search_switch"));
        search_voice.setVisibility(mVoiceSearchSwitch ? View.VISIBLE : View.GONE);

        search_delete = (ImageView) findViewById(R.id.search_delete);
        search_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also switches back to the history list.
                mEditText.setText("");
                changeFragment(1);
            }
        });
        RelativeLayout search_input = (RelativeLayout) findViewById(R.id.search_input);
        findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // finish runs 100 ms after the keyboard hide request, posted through mEditText.
                mEditText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);

            }
        });


        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doSearch();
            }
        });

        mEditText = (EditText) findViewById(R.id.keyword);
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = null;
                if (s != null) {
                    content = s.toString();
                }
                // Over 20 characters only shows a warning; the text is not cut here, whereas
                // newSearchInput cuts picked keywords to 20.
                if (!content.isEmpty()) {
                    if (content.length() > 20) {
                        ToastUtil.showToast(BaseActivity.getCurrentActivity(), "输入长度不能超过20！");
                    }
                }
                // Blank input hides the delete button and restores voice per the switch; on the
                // first non-blank change the delete button appears and voice is hidden.
                if (mEditText.getText().toString().trim().isEmpty()) {

                    search_delete.setVisibility(View.GONE);
                    search_voice.setVisibility(mVoiceSearchSwitch ? View.VISIBLE : View.GONE);

                } else {
                    if (search_delete.getVisibility() == View.GONE) {
                        search_delete.setVisibility(View.VISIBLE);
                        search_voice.setVisibility(View.GONE);
                    }
                }
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                }
                // Returns true for every editor action, so all of them are consumed, not only
                // search.
                return true;
            }
        });
        if (ThemeUtil.isNight()) {
            search_input.setBackgroundResource(R.drawable.b2_c8px_night);
        } else {
            search_input.setBackgroundResource(R.drawable.b2_c8px);
        }
    }

    /**
     * Types: 1 history, 2 results, 3 voice.
     */
    private void changeFragment(int type) {
        changeFragment(type, "");
    }

    private void changeFragment(int type, String key) {
        // Every existing fragment is hidden first and only the requested one shown, so one is
        // visible at a time; each is created once and reused.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (searchHistoryFragment != null) {
            transaction.hide(searchHistoryFragment);
        }
        if (summonerSearchResultFragment != null) {
            transaction.hide(summonerSearchResultFragment);
        }
        if (heroSearchVoiceFragment != null) {
            transaction.hide(heroSearchVoiceFragment);
        }
        if (type == 1) {//搜索历史记录
            if (searchHistoryFragment == null) {
                searchHistoryFragment = new SearchHistoryFragment();
                Bundle bundle = new Bundle();
                // TYPE_SUMMONER makes the history fragment read summonerHistorySearchKey, the same
                // file this activity writes.
                bundle.putInt("type", SearchHistoryFragment.TYPE_SUMMONER);
                searchHistoryFragment.setArguments(bundle);
                searchHistoryFragment.setInputListener(mInputListener);
                if (!searchHistoryFragment.isAdded()) {
                    transaction.add(R.id.herosearchcontent, searchHistoryFragment, "历史搜索");
                }
            }
            transaction.show(searchHistoryFragment);
        } else if (type == 2) {//搜索结果
            // The first search passes the keyword through arguments; later ones reuse the fragment
            // and call doSearchAction directly.
            if (summonerSearchResultFragment == null) {
                summonerSearchResultFragment = new SummonerSearchResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key", key);
                summonerSearchResultFragment.setArguments(bundle);
                if (!summonerSearchResultFragment.isAdded()) {
                    transaction.add(R.id.herosearchcontent, summonerSearchResultFragment, "搜索结果");
                }
            } else {
                summonerSearchResultFragment.doSearchAction(this, key);
            }
            transaction.show(summonerSearchResultFragment);
        } else if (type == 3) {
            if (heroSearchVoiceFragment == null) {
                heroSearchVoiceFragment = new HeroSearchVoiceFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                heroSearchVoiceFragment.setArguments(bundle);
                heroSearchVoiceFragment.setInputListener(mInputListener);
                if (!heroSearchVoiceFragment.isAdded()) {
                    transaction.add(R.id.herosearchcontent, heroSearchVoiceFragment, "语音搜索");
                }
            }
            transaction.show(heroSearchVoiceFragment);
        }
        // Unlike commit, this does not throw if state has already been saved, but the change can
        // then be lost on restore.
        transaction.commitAllowingStateLoss();

    }

    public void doSearch() {
        String key = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showToast(this, getString(R.string.search_content_attention));
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            // The results fragment is shown before saving; the hidden history fragment rereads
            // preferences the next time it is shown.
            changeFragment(2, key);
            saveHistoryKeyWord(key);
        }
    }

    /**
     * 保存搜索的历史记录
     * @param keyWord 搜索的关键字
     */
    private void saveHistoryKeyWord(String keyWord) {
        // Moves the keyword to the front without duplicates and keeps three, e.g. [a, b, c] plus
        // "b" gives [b, a, c], while plus "d" gives [d, a, b, c] and stores d, a, b.
        if (!TextUtils.isEmpty(keyWord)) {
            List<String> keyWords = readHistoryKeyWord();
            if (keyWords.contains(keyWord)) {
                keyWords.remove(keyWord);
            }
            keyWords.add(0, keyWord);
            SharedPreferences shared = getSharedPreferences("summonerHistorySearchKey", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            int size = keyWords.size();
            for (int i = 0; i < size; i++) {
                // Only slots key1 to key3 exist, so indexes from 3 up are dropped.
                if (i > 2) {
                    break;
                } else {
                    String string = keyWords.get(i);
                    editor.putString("key" + (i + 1), string);
                }
            }
            // apply writes asynchronously but updates the in-memory preferences at once, so a read
            // straight after sees the new slots.
            editor.apply();
        }
    }
    /**
     * 读取所有的历史搜索记录
     *
     * @return 所有的历史搜索记录
     */
    public List<String> readHistoryKeyWord() {
        List<String> keyList = new ArrayList<String>();
        SharedPreferences shared = getSharedPreferences("summonerHistorySearchKey", Context.MODE_PRIVATE);
        String key1 = shared.getString("key1", "");
        String key2 = shared.getString("key2", "");
        String key3 = shared.getString("key3", "");
        if (!key1.isEmpty()) {
            keyList.add(key1);
        }

        if (!key2.isEmpty()) {
            keyList.add(key2);
        }

        if (!key3.isEmpty()) {
            keyList.add(key3);
        }
        return keyList;
    }
    /**
     * 删除一个历史搜索记录
     *
     * @param key 需要删除的历史搜索记录关键字
     */
    public void delOneHistoryKeyWord(String key) {
        if (!TextUtils.isEmpty(key)) {
            // All three slots are rewritten and the tail padded with "", e.g. deleting a from [a,
            // b, c] stores b, c, "", and readers skip the empty slot.
            List<String> keyWords = readHistoryKeyWord();
            if (keyWords.contains(key)) {
                keyWords.remove(key);
            }
            SharedPreferences shared = getSharedPreferences("summonerHistorySearchKey", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            int size = keyWords.size();
            String string = "";
            for (int i = 0; i <= 2; i++) {
                if (i < size) {
                    string = keyWords.get(i);
                } else {
                    string = "";
                }
                editor.putString("key" + (i + 1), string);
            }
            editor.apply();
        }
    }

    /**
     * Shared by the history and voice fragments to start a search or delete a saved keyword.
     */
    private SearchHistoryFragment.InputListener mInputListener = new SearchHistoryFragment.InputListener() {

        @Override
        public void newSearchInput(String key) {
            try {
                // An empty key only clears the box without searching; a key over 20 characters is
                // cut to its first 20, e.g. 25 characters becomes 20 with the cursor at the end,
                // then searched; exceptions are swallowed.
                if (TextUtils.isEmpty(key)) {
                    mEditText.setText("");
                } else if (key.length() <= 20) {
                    mEditText.setText(key);
                    mEditText.setSelection(key.length());
                    doSearch();
                } else {
                    mEditText.setText(key.substring(0, 20));
                    mEditText.setSelection(20);
                    doSearch();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void delSearchKey(String key) {
            // Updates stored history only; the history fragment removes the row from its own list
            // itself.
            delOneHistoryKeyWord(key);

        }

    };

}
