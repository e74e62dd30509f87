package com.pelrodex.lol.match.fragment;

import com.pelrodex.lol.match.entity.MatchPlayerListModel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collections;
import java.util.List;

/**
 * Sorts the fragment's player list in place and emits the same model object, not a copy.
 */
class PlayerListSortSubscriber implements ObservableOnSubscribe<MatchPlayerListModel> {
    final boolean ascending;
    final MatchTabPlayerFragment fragment;

    PlayerListSortSubscriber(MatchTabPlayerFragment matchTabPlayerFragment, boolean z) {
        this.fragment = matchTabPlayerFragment;
        this.ascending = z;
    }

    @Override
    public void subscribe(ObservableEmitter<MatchPlayerListModel> sVar) throws Exception {
        List list = this.fragment.playerListModel.getList();
        // The ascending flag goes to FieldComparator with the current sort field. Being an inner class of the fragment, it is
        // created through the fragment instance.
        Collections.sort(list, this.fragment.new FieldComparator(this.ascending, this.fragment.sortField));
        this.fragment.playerListModel.setList(list);
        // Only onNext is called, with no onComplete. A sort exception ends up in the error path.
        sVar.onNext(this.fragment.playerListModel);
    }
}
