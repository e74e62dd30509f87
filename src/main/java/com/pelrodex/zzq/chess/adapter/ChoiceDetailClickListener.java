/*
 * Shows a ChoiceInfoFragment for the tapped chess entry. The position in the view's first tag
 * selects the item from the adapter. The item's id, game alias and the whole bean go into the
 * fragment's arguments, along with a choice_chess flag set to true. A missing tag or a null item
 * ends the tap with nothing shown.
 */
package com.pelrodex.zzq.chess.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.fragment.ChoiceInfoFragment;
import com.pelrodex.zzq.entity.ChessDetailBean;

class ChoiceDetailClickListener implements View.OnClickListener {

    final BaseChoiceAdapter adapter;

    ChoiceDetailClickListener(BaseChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object position = view.getTag(R.id.tag_first);
        if (position == null) return;
        // The cast unboxes an Integer, so a first tag of any other type throws ClassCastException.
        int p = (int) position;
        ChessDetailBean chessDetail = adapter.getItem(p);
        if (chessDetail == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("chess_id", chessDetail.getId());
        bundle.putSerializable("param_data", chessDetail);
        bundle.putString("game_alias", chessDetail.getGame_alias());
        bundle.putBoolean("choice_chess", true);

        // A new fragment is built on every tap and shown under the tag "info" through the
        // activity's support fragment manager.
        ChoiceInfoFragment f = new ChoiceInfoFragment();
        f.setArguments(bundle);
        f.show(adapter.activity.getSupportFragmentManager(), "info");
    }
}
