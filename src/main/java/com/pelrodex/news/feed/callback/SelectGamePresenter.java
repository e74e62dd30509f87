/*
 * Keeps the user's selected game tabs for the news feed. It seeds them from the list
 * NewsHomeHelper stored locally, refreshes them from the server through AllGamesConsumer, saves
 * them on a background Flowable and posts the chosen ids in commitSelectedGames. selectedTabs,
 * gamesSelected and view are package-private and shared with the consumers in this package, which
 * decide what to report to the listener. A non-empty stored selection sets gamesSelected, so a
 * later empty or failed server response does not report "no games" over it.
 */
package com.pelrodex.news.feed.callback;

import android.text.TextUtils;

import com.pelrodex.news.presenter.BaseDisposablePresenter;
import com.pelrodex.news.component.NewsHomeHelper;
import com.pelrodex.news.main.entity.NewsTabBean;
import com.pelrodex.news.net.NewsNetModel;
import com.pelrodex.router.entity.ChoiceGameBean;

import app.device.PreferenceStore;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectGamePresenter extends BaseDisposablePresenter {
    /**
     * Read once at construction from the "first_start_game" preference (false when unset) and sent
     * with every all-games request.
     */
    private boolean firstStartGame;
    OnSelectedGamesListener view;
    /**
     * Current selection. It is null until filled from the local store, the server or setTabs.
     */
    List<NewsTabBean> selectedTabs;

    boolean gamesSelected;

    public SelectGamePresenter() {
        this.firstStartGame = PreferenceStore.getBoolean("first_start_game", false);
    }

    /**
     * Reports true to the view only when syncSelectedGames built a non-empty list. Otherwise it
     * just clears gamesSelected and reports nothing, leaving the answer to the network consumers.
     */
    private void updateSelectedState() {
        int selectedState = syncSelectedGames();
        if (selectedState != -1 && selectedTabs != null && selectedTabs.size() != 0) {
            gamesSelected = true;
            if (view != null) {
                view.onHasSelectedGames(true);
            }
        } else {
            gamesSelected = false;
        }
    }

    /**
     * Joins ids with commas, skipping null tabs, empty ids and "0". first records that an id is
     * already written, so commas fall only between ids. For example, ids "0", "5", "", "9" give
     * "5,9". A null or empty selection gives "".
     */
    private String buildSelectedIds() {
        StringBuilder builder = new StringBuilder();
        if (selectedTabs == null || selectedTabs.isEmpty()) {
            return "";
        }
        boolean first = false;
        for (int i = 0; i < selectedTabs.size(); i++) {
            NewsTabBean tabBean = selectedTabs.get(i);
            if (tabBean == null) {
                continue;
            }
            String id = tabBean.getId();
            if (TextUtils.isEmpty(id) || "0".equals(id)) {
                continue;
            }
            if (first) {
                builder.append(",");
            } else {
                first = true;
            }
            builder.append(id);
        }
        return builder.toString();
    }

    /**
     * Returns 1 only when selectedTabs was null and a stored list exists, after copying each
     * stored game into a new tab. It returns -1 when nothing is stored, when selectedTabs already
     * exists (left untouched) or on any exception. An empty stored list still returns 1 with an
     * empty selection, which updateSelectedState treats as none.
     */
    private int syncSelectedGames() {
        try {
            List<ChoiceGameBean> gameBeans = NewsHomeHelper.getSelectedGames();
            if (gameBeans == null) {
                return -1;//没有缓存或者有异常
            }
            if (selectedTabs == null) {
                selectedTabs = new ArrayList<>();
                for (ChoiceGameBean gameBean : gameBeans) {
                    if (gameBean == null) {
                        continue;
                    }
                    NewsTabBean tabBean = new NewsTabBean();
                    tabBean.setId(gameBean.getId());
                    tabBean.setName(gameBean.getGame_name());
                    tabBean.setGame_aliases(gameBean.getGame_alias());
                    selectedTabs.add(tabBean);
                }
                return 1;
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Subscribes with no handlers and does not add to disposables, so disposing the presenter does
     * not cancel the save.
     */
    final void saveSelectedGames() {
        Flowable.create(new SaveSelectedGamesSource(this),
                BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).subscribe();

    }

    public void setView(OnSelectedGamesListener view) {
        this.view = view;
    }

    public void commitRedDot(String tabId) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(
                NewsNetModel.INSTANCE.commitNewsRedDot(tabId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RedDotConsumer(this),
                                new RedDotErrorConsumer(this)));
    }

    /**
     * Ignores null or empty input. A null selection adopts the given list object itself; an
     * existing one is refilled in place. If its first tab has id "0", that tab stays in front: old
     * [t0, g1] with new [g2, g3] gives [t0, g2, g3]. Only the branch with a non-null, non-"0"
     * first tab saves.
     */
    public void setTabs(List<NewsTabBean> tabBeans) {
        if (tabBeans == null || tabBeans.isEmpty()) {
            return;
        }
        if (selectedTabs == null) {
            selectedTabs = tabBeans;
        } else {
            if (selectedTabs.size() == 0) {
                selectedTabs.addAll(tabBeans);
            } else {
                NewsTabBean oldTabBean = selectedTabs.get(0);
                if (oldTabBean == null) {
                    selectedTabs.clear();
                    selectedTabs.addAll(tabBeans);
                } else if ("0".equals(oldTabBean.getId())) {
                    selectedTabs.clear();
                    selectedTabs.add(oldTabBean);
                    selectedTabs.addAll(tabBeans);
                } else {
                    selectedTabs.clear();
                    selectedTabs.addAll(tabBeans);
                    saveSelectedGames();
                }
            }
        }
    }


    /**
     * Clearing the selection first lets syncSelectedGames rebuild it from the local store when
     * delayed is true. The all-games request always follows, and AllGamesConsumer overwrites
     * selectedTabs with its result.
     */
    public void loadGameTabs(boolean delayed) {
        selectedTabs = null;
        if (delayed) {
            updateSelectedState();
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(
                NewsNetModel.INSTANCE.getAllGameTabs("1", firstStartGame)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AllGamesConsumer(this),
                                new AllGamesErrorConsumer(this)));

    }

    /**
     * Sends buildSelectedIds(); an empty selection sends "".
     */
    public void commitSelectedGames() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(
                NewsNetModel.INSTANCE.commitSelectedGames(buildSelectedIds())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SelectGamesConsumer(this),
                                new SelectGamesErrorConsumer(this)));
    }

    public List<NewsTabBean> getSelectedTabs() {
        return selectedTabs;
    }

    public boolean getFirstStartGame() {
        return firstStartGame;
    }
}
