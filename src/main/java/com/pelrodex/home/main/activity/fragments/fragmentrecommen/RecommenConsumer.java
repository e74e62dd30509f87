/*
 * Applies a successful recommendation response to the fragment: it resets the refresh UI, saves
 * the user tag for later resubmission and fills the list with the first stage.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import com.evvenix.net.Result;
import com.pelrodex.home.main.activity.startquestion.BeanQuestion;

import java.util.List;

import app.device.PreferenceStore;
import app.device.GsonProvider;
import io.reactivex.functions.Consumer;

class RecommenConsumer implements Consumer<Result<BeanRecommen>> {
    final FragmentRecommen fragment;

    RecommenConsumer(FragmentRecommen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<BeanRecommen> beanRecommenResult) throws Exception {
        // Clearing the state views and ending both animations covers the initial load, retry,
        // pull-to-refresh and event reloads; setNoMoreData(false) lets load-more run again.
        fragment.loadStatusView.removeStateViews();
        fragment.refreshLayout.finishLoadMore();
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.setEnableRefresh(true);
        fragment.refreshLayout.setNoMoreData(false);

        BeanRecommen beanRecommen = beanRecommenResult.getData();
        BeanQuestion beanQuestion = beanRecommen.getUser_tag();
        // Saved as JSON so submitSavedQuestion can send it back after a login or logout.
        String json = GsonProvider.getGson().toJson(beanQuestion);
        PreferenceStore.putString("askQustion", "askQustion", json + "");
        BeanRecommen.GameInfoBean gameInfoBean = beanRecommen.getGame_info();
        fragment.gameMessageText.setText(gameInfoBean.getDesc());

        fragment.recommenBean = beanRecommen;
        // Re-enables the single load-more step, which RefreshListener disables before appending
        // the second stage.
        fragment.canRefresh = true;
        List itemList = fragment.recommenBean.getFirst_stage();
        // Unless feedback_status is 1, the bean itself is appended to its own first_stage list as
        // a trailing item; setItems then replaces the whole list.
        if (beanRecommen.getFeedback_status() != 1) {
            itemList.add(beanRecommen);
        }
        fragment.recommenAdapter.setItems(itemList);
    }
}
