/*
 * Fills a ChessBodyFragment's recommended cast section from a response. The full list is copied
 * into recommendCasts, but the adapter first gets only one cast. With two or more casts, the more
 * button shows an expand label and drawable. With exactly one, the button stays hidden. With an
 * empty list, the whole section is hidden.
 */
package com.pelrodex.zzq.chess.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

class ChessBodyRecommendConsumer implements Consumer<Result<List<ChessRecomondCastBean>>> {

    final ChessBodyFragment fragment;

    ChessBodyRecommendConsumer(ChessBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Result<List<ChessRecomondCastBean>> result) throws Exception {
        // A null result or null payload returns at once and leaves every view as it was.
        if (result == null || result.getData() == null) {
            return;
        }
        if (result.getData() == null || result.getData().size() == 0) {
            fragment.moreButton.setVisibility(View.INVISIBLE);
            fragment.moreButton.setClickable(false);
            fragment.recommendLayout.setVisibility(View.GONE);
            return;
        }
        fragment.recommendCasts.clear();
        fragment.recommendCasts.addAll(result.getData());
        // 数据是一个，就只显示一个
        if (result.getData().size() == 1) {
            fragment.castAdapter.setNewData(fragment.recommendCasts);
            fragment.moreButton.setVisibility(View.INVISIBLE);
            fragment.moreButton.setClickable(false);
            return;
        }
        // With three casts, for example, the adapter gets a new one-element list holding the
        // first, while recommendCasts keeps all three.
        List<ChessRecomondCastBean> casts = new ArrayList<>();
        casts.add(fragment.recommendCasts.get(0));
        fragment.castAdapter.setNewData(casts);
        fragment.moreButton.setVisibility(View.VISIBLE);
        fragment.moreButton.setClickable(true);

        // The bounds must be set by hand because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the drawable's current bounds.
        Drawable topDrawable = fragment.getResources().getDrawable(R.drawable.zzq_collapse_ic_bottom);
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        fragment.moreButton.setText(fragment.getString(R.string.zzq_roll_open));
        fragment.moreButton.setCompoundDrawables(null, null, topDrawable, null);
    }
}
