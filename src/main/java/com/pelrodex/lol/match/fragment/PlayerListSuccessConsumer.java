/*
 * Success callback after a player list sort. Both adapters get the fragment's playerListModel
 * rather than the emitted argument, sortField is reset to position, and the loading dialog is
 * closed.
 */
package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.entity.MatchPlayerListModel;

import io.reactivex.functions.Consumer;

class PlayerListSuccessConsumer implements Consumer<MatchPlayerListModel> {
    final MatchTabPlayerFragment fragment;

    PlayerListSuccessConsumer(MatchTabPlayerFragment matchTabPlayerFragment) {
        this.fragment = matchTabPlayerFragment;
    }

    @Override
    public void accept(MatchPlayerListModel matchPlayerListModel) throws Exception {
        this.fragment.nameAdapter.setData(this.fragment.playerListModel);
        this.fragment.dataAdapter.setData(this.fragment.playerListModel);
        this.fragment.sortField = "position";
        this.fragment.loadingDialog.dismiss();
    }
}
