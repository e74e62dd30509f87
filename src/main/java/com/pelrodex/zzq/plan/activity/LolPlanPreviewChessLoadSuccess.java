/*
 * Fills the preview board from a list of piece details. Entry i of the captured indexes names the
 * board cell and star for detail i. Each cell and detail gets that star, and chessDetails is
 * rebuilt before refreshBoard. A null or empty list shows the load error instead.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.entity.ChessDetailBean;
import com.pelrodex.zzq.plan.entity.ChessIndexBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class LolPlanPreviewChessLoadSuccess implements Consumer<Result<List<ChessDetailBean>>> {

    final LolPlanPreviewActivity activity;
    /**
     * Raw list of ChessIndexBean, matched to the response by position. It needs at least as many
     * entries as the response has details.
     */
    final List indexes;

    LolPlanPreviewChessLoadSuccess(LolPlanPreviewActivity activity, List indexes) {
        this.activity = activity;
        this.indexes = indexes;
    }

    @Override
    public void accept(Result<List<ChessDetailBean>> listResult) throws Exception {
        this.activity.loadingDialog.dismiss();
        if (listResult.getData() != null && listResult.getData().size() > 0) {
            List<ChessDetailBean> list = listResult.getData();
            // chessDetails is cleared only when data exists, so an empty response leaves the old
            // list in place.
            this.activity.chessDetails.clear();
            for (int i = 0; i < list.size(); ++i) {
                ChessDetailBean cdb = list.get(i);
                // With indexes entry 0 giving index 4 and star "2", detail 0 goes into boardBeans
                // cell 4, and both that cell and the detail get star "2".
                this.activity.boardBeans.get( ((ChessIndexBean)this.indexes.get(i)).getIndex()).setChessDetailBean(list.get(i));
                this.activity.boardBeans.get( ((ChessIndexBean)this.indexes.get(i)).getIndex()).setStar(((ChessIndexBean)this.indexes.get(i)).getStar());
                cdb.setStar(((ChessIndexBean)this.indexes.get(i)).getStar());
                this.activity.chessDetails.add(cdb);
            }
            this.activity.refreshBoard();
        } else {
            this.activity.showLoadError();
        }
    }
}
