/*
 * Keeps recent search keywords in a LinkedList, newest first. The list is read from
 * PreferenceStore group search_history, under the subclass key, in onCreate, and written back as
 * one comma-joined string in onDestroy. Subclasses supply the size limit and the key, and read the
 * live list through getHistory. addHistory and clearHistory change only memory until the fragment
 * is destroyed.
 */
package com.pelrodex.view.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.device.PreferenceStore;
import com.pelrodex.base.BaseFragment;

import java.util.LinkedList;
import java.util.List;

/**
 * 搜索历史列表
 **/
public abstract class HistoryFragment extends BaseFragment {

    /**
     * 最大记录条数
     */
    private int maxHistory;

    private String historyKey;

    /**
     * Null until a non-empty stored value is loaded or the first keyword is added.
     */
    private LinkedList<String> history;

    /**
     * 加载历史
     */
    private void loadHistory() {
        String text = PreferenceStore.getString("search_history", historyKey);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String[] array = text.split(",");
        // A text made only of commas splits into zero elements, leaving history null.
        if (array == null || array.length == 0) {
            return;
        }
        history = new LinkedList<>();
        // Keeps at most maxHistory leading entries: stored "a,b,c" with a limit of 2 loads [a, b].
        int length = array.length > maxHistory ? maxHistory : array.length;
        for (int i = 0; i < length; i++) {
            history.add(array[i]);
        }
    }

    /**
     * 保存历史
     */
    private void saveHistory() {

        if (history == null) {
            return;
        }

        // An emptied list deletes the stored key instead of writing an empty string.
        if (history.isEmpty()) {
            PreferenceStore.remove("search_history", historyKey);
            return;
        }

        int size = history.size() > maxHistory ? maxHistory : history.size();

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < size; i++) {
            if (i > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(history.get(i));
        }
        PreferenceStore.putString("search_history", historyKey, stringBuilder.toString());
    }

    /**
     * 添加携带关键字
     *
     * @param keyword
     */
    public void addHistory(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        if (history == null) {
            history = new LinkedList<>();
        } else {// 相同的词语,先移除,再添加到第一个
            // Re-adding a keyword moves it to the front: adding b to [a, b, c] gives [b, a, c].
            int index = history.indexOf(keyword);
            if (index != -1) {
                history.remove(index);
            }
        }
        // 添加到开头
        history.add(0, keyword);
        // 移除多余的记录
        while (history.size() > 5) {
            // Trims the in-memory list to five entries, dropping the oldest from the tail.
            history.removeLast();
        }
    }

    /**
     * 清理历史
     */
    public void clearHistory() {
        if (history != null && !history.isEmpty()) {
            history.clear();
        }
    }

    /**
     * 获取最大保存条数,子类覆写
     *
     * @return
     */
    protected abstract int getMaxHistory();

    /**
     * 获取key,子类覆写
     *
     * @return
     */
    public abstract String getHistoryKey();

    protected List<String> getHistory() {
        return history;
    }

    /**
     * 历史界面显示的回调
     */
    public void onHistoryShown() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values must be read before loadHistory, which uses them.
        maxHistory = getMaxHistory();
        historyKey = getHistoryKey();
        loadHistory();
    }

    @Override
    public void onDestroy() {
        saveHistory();
        super.onDestroy();
    }
}
