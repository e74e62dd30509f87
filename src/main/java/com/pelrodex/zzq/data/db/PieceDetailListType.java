/*
 * Captures List<PlanChessBean> as a Gson TypeToken so that queryByGameAlias can parse
 * piece_ids_detail_data; owner is only stored.
 */
package com.pelrodex.zzq.data.db;

import com.google.gson.reflect.TypeToken;
import com.pelrodex.zzq.plan.entity.PlanChessBean;

import java.util.List;

class PieceDetailListType extends TypeToken<List<PlanChessBean>> {
    final ChessPlanDataHelper owner;

    PieceDetailListType(ChessPlanDataHelper owner){
        this.owner = owner;
    }
}
