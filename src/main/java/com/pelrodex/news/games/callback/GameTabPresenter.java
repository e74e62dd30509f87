/*
 * Manages the user's chosen game tabs. loadAllGameTabs fetches focused and unfocused lists off the
 * main thread, commitSelection sends the focused ids to the server, and selectTab announces a
 * chosen tab over EventBus. The callback classes write focusedTabs and unfocusedTabs directly and
 * call updateSelectedIds to snapshot the focused ids. isSelectionChanged compares the live list
 * against that snapshot. All subscriptions share one lazily created CompositeDisposable that
 * destroy disposes.
 */
package com.pelrodex.news.games.callback;

import android.text.TextUtils;

import app.device.PreferenceStore;

import com.pelrodex.base.mvp.AbstractPresenter;
import com.pelrodex.news.event.NewsTabEvent;
import com.pelrodex.news.main.entity.NewsTabBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.router.entity.TabChangeEventBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents functionalities of manage game tabs.
 */
public class GameTabPresenter extends AbstractPresenter {
    /**
     * Read once when the presenter is constructed, with a default of false, and passed unchanged
     * with each loadAllGameTabs request.
     */
    private boolean firstStartGame = PreferenceStore.getBoolean("first_start_game",
            false);
    TabCallback listener;
    /**
     * getFocusedTabs returns this same list object, so edits made through it change what
     * isSelectionChanged compares and what commitSelection sends.
     */
    List<NewsTabBean> focusedTabs;
    List<NewsTabBean> unfocusedTabs;
    /**
     * Holds the focused ids as of the last load or successful commit. It is null until
     * updateSelectedIds first runs.
     */
    private List<String> selectedIds;
    private CompositeDisposable disposables;

    public GameTabPresenter() {
    }

    /**
     * Joins the non-empty ids of the focused tabs with commas in list order, skipping null tabs
     * and empty ids; for example, ids "3" and "7" give "3,7". Returns an empty string when there
     * are no focused tabs.
     */
    private String buildTabIdList() {
        StringBuilder idsBuilder = new StringBuilder();
        if (this.focusedTabs != null && !this.focusedTabs.isEmpty()) {
            for (int i = 0; i < this.focusedTabs.size(); i++) {
                NewsTabBean newsTabBean = this.focusedTabs.get(i);
                if (newsTabBean != null) {
                    String id = newsTabBean.getId();
                    if (!TextUtils.isEmpty(id)) {
                        if (i != 0) {
                            idsBuilder.append(",");
                        }
                        idsBuilder.append(id);
                    }
                }
            }
            return idsBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Posts the whole focused list as a tab event, then a separate TabChangeEventBean(true) to
     * signal that the data changed.
     */
    private void postTabEvents() {
        NewsTabEvent newsTabEvent = new NewsTabEvent();
        newsTabEvent.setAddTabList(this.focusedTabs);
        EventBus.getDefault().post(newsTabEvent);
        //data has changed
        EventBus.getDefault().post(new TabChangeEventBean(true));
    }

    /**
     * Records the ids of the focused tabs as the current selection.
     */
    final void updateSelectedIds() {
        // Reuses the existing list object instead of replacing it, and requires focusedTabs to be
        // non-null. Null tabs are skipped, so the snapshot can be shorter than the focused list.
        if (this.selectedIds == null) {
            this.selectedIds = new ArrayList<>();
        } else {
            this.selectedIds.clear();
        }
        for (NewsTabBean tab : this.focusedTabs) {
            if (tab == null) {
                continue;
            }
            this.selectedIds.add(tab.getId());
        }
    }

    @Override
    public void destroy() {
        if (this.disposables != null) {
            this.disposables.dispose();
        }
    }

    /**
     * Select a tab under the position. Post a tab event carrying the selected tab id.
     *
     * @param index the position to select a tab.
     */
    public void selectTab(int index) {
        // An out-of-range index or a null tab still posts an event, with a null selected id.
        // focusedTabs must be non-null here.
        String id = null;
        if (index >= 0 && index < this.focusedTabs.size()) {
            NewsTabBean bean = this.focusedTabs.get(index);
            if (bean != null) {
                id = bean.getId();
            }
        }
        NewsTabEvent newsTabEvent = new NewsTabEvent();
        newsTabEvent.setSelectedTabId(id);
        EventBus.getDefault().post(newsTabEvent);
    }

    public void setListener(TabCallback listener) {
        this.listener = listener;
    }

    /**
     * Commits the setting of selected game tabs if it changed, and posts the tab events
     * right away.
     */
    public void commitSelection() {
        if (!isSelectionChanged()) {
            return;
        }
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        // The request runs on the io scheduler and its result is delivered on the main thread.
        // NoopErrorCallback ignores any failure.
        disposables.add(
                NewsNetModel.INSTANCE.commitSelectedGames(buildTabIdList())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new CommitResultCallback(this),
                                new NoopErrorCallback(this)
                        )
        );
        // The events go out at once, before the server answers, so listeners see the new selection
        // even if the commit later fails.
        postTabEvents();
    }

    /**
     * Loads all game tabs.
     */
    public void loadAllGameTabs() {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        disposables.add(
                NewsNetModel.INSTANCE.getAllGameTabs("0", firstStartGame)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AllGamesCallback(this),
                                new LoadErrorCallback(this))
        );
    }

    /**
     * Gets the unfocused list of tabs.
     *
     * @return the unfocused list of tabs.
     */
    public List<NewsTabBean> getUnfocusedTabs() {
        return this.unfocusedTabs;
    }

    /**
     * Gets the focused list of tabs.
     *
     * @return the focused list of tabs.
     */
    public List<NewsTabBean> getFocusedTabs() {
        return this.focusedTabs;
    }

    /**
     * Determines whether the selection is changed
     *
     * @return true if the selection is changed or else false
     */
    public boolean isSelectionChanged() {
        // Before any snapshot exists, having a focused list at all, even an empty one, counts as a
        // change.
        if (this.selectedIds == null) {
            // nothing recorded yet
            return this.focusedTabs != null;
        }
        if (this.focusedTabs == null) {
            return true;
        }
        if (this.selectedIds.size() != this.focusedTabs.size()) {
            return true;
        }
        if (this.selectedIds.size() == 0) {
            return false;
        }

        // Ids are compared position by position, so a reorder such as [3, 7] to [7, 3] counts as a
        // change. Null tabs are skipped.
        for (int i = 0; i < this.focusedTabs.size(); i++) {
            NewsTabBean tab = this.focusedTabs.get(i);
            if (tab == null) {
                continue;
            }
            String id = tab.getId();
            if (id == null) {
                if (this.selectedIds.get(i) != null) {
                    return true;
                }
                continue;
            }
            if (!id.equals(selectedIds.get(i))) {
                return true;
            }
        }
        return false;
    }
}
