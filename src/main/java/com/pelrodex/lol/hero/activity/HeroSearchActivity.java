/*
 * Hero search screen built on LOLSearchActivity. onCreate attaches a HeroSearchFragment that
 * receives the intent's extras, and searches and resets are passed on to that fragment. Search
 * history is kept in PreferenceStore under one key as a comma-joined string of at most five
 * entries. loadHistory reads it and releaseResources writes it back.
 */
package com.pelrodex.lol.hero.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelrodex.lol.hero.fragment.HeroSearchFragment;

import app.device.PreferenceStore;

import java.util.LinkedList;
import java.util.List;

public class HeroSearchActivity extends LOLSearchActivity {

  private HeroSearchFragment searchFragment;

  @Override
  public void onSearch(String keyword) {
    searchFragment.search(keyword);
  }

  public boolean isHistoryEnabled() {
    return false;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    searchFragment = new HeroSearchFragment();
    searchFragment.setArguments(getIntent().getExtras());
    addFragment(searchFragment);
  }

  @Override
  public LinkedList<String> loadHistory() {
    String data = PreferenceStore.getString("lol_search_record", "search_hero_history");
    // A missing or empty stored string gives null, not an empty list.
    if (TextUtils.isEmpty(data)) {
      return null;
    }
    String[] array = data.split(",");
    if (array == null || array.length == 0) {
      return null;
    }
    LinkedList<String> linkedList = new LinkedList<>();
    int length = array.length;
    // Only the first five entries are kept. For example, "a,b,c,d,e,f" loads as a through e.
    if (array.length > 5) {
      length = 5;
    }
    for (int i = 0; i < length; ++i) {
      linkedList.add(array[i]);
    }
    return linkedList;
  }

  @Override
  protected void releaseResources() {
    super.releaseResources();
    List<String> historyList = getHistoryList();
    if (historyList == null) {
      return;
    }
    int size = historyList.size();
    // An empty history removes the key instead of storing an empty string.
    if (size == 0) {
      PreferenceStore.remove("lol_search_record", "search_hero_history");
      return;
    }
    if (size > 5) {
      size = 5;
    }
    StringBuilder builder = new StringBuilder();
    // The entries ["x", "y"] are stored as "x,y", which is the form loadHistory splits.
    for (int i = 0; i < size; ++i) {
      if (i > 0) {
        builder.append(",");
      }
      builder.append(historyList.get(i));
    }
    PreferenceStore.putString("lol_search_record", "search_hero_history", builder.toString());
  }

  @Override
  protected void onSearchReset() {
    super.onSearchReset();
    searchFragment.clearResults();
  }
}
