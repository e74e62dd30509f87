/*
 * Body of the Flowable that SelectGamePresenter.saveSelectedGames runs on the io scheduler. It
 * converts the presenter's selectedTabs into ChoiceGameBean records and hands them to
 * NewsHomeHelper.saveSelectedGames. The emitter is never used; the save is the only effect.
 */
package com.pelrodex.news.feed.callback;

import android.text.TextUtils;

import com.pelrodex.news.component.NewsHomeHelper;
import com.pelrodex.news.main.entity.NewsTabBean;
import com.pelrodex.router.entity.ChoiceGameBean;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class SaveSelectedGamesSource implements FlowableOnSubscribe<Boolean> {
    final SelectGamePresenter presenter;

    SaveSelectedGamesSource(SelectGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
        // A null or empty selection returns before any save, so this call overwrites nothing.
        if (presenter.selectedTabs == null ||
                presenter.selectedTabs.isEmpty()) {
            return;
        }
        List<ChoiceGameBean> games = new ArrayList<>();
        // Null tabs and tabs with empty ids are skipped. The "0" id is not filtered here, unlike
        // in buildSelectedIds.
        for (int i = 0; i < presenter.selectedTabs.size(); i++) {
            NewsTabBean tabBean = presenter.selectedTabs.get(i);
            if (tabBean == null) {
                continue;
            }
            String id = tabBean.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            ChoiceGameBean bean = new ChoiceGameBean();
            bean.setGame_alias(tabBean.getGame_aliases());
            bean.setGame_name(tabBean.getName());
            bean.setId(id);
            games.add(bean);

        }
        // If every tab was skipped, nothing is saved.
        if (games.size() == 0) {
            return;
        }
        NewsHomeHelper.saveSelectedGames(games);
    }
}
